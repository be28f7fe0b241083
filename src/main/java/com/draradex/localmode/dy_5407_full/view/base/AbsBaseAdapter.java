/*
 * Generic RecyclerView adapter base that holds the item list, one selected position, a clickable
 * flag and an optional click listener, and leaves binding inflation and view holder creation to
 * subclasses. onCreateViewHolder records the parent's context and passes the new binding to
 * createViewHolder. Setters that change how rows look redraw every row with notifyDataSetChanged,
 * but setting the listener does not.
 */
package com.draradex.localmode.dy_5407_full.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    private List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to 0, so the first row counts as selected until a new position is set.
     */
    private int selectedPosition;
    /**
     * Null until the first onCreateViewHolder call.
     */
    private Context context;
    private boolean itemClickable = true;


    public final T getItem(int position) {
        // No bounds check: a position outside the list throws IndexOutOfBoundsException from the
        // list.
        return getItems().get(position);
    }

    public final List<T> getItems() {
        return items;
    }

    public final boolean isItemClickable() {
        return itemClickable;
    }

    @Nullable
    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final boolean isSelected(int position) {
        return position == getSelectedPosition();
    }

    public final void setItems(@Nullable List<T> items) {
        // Null becomes an empty list so getItemCount never fails. A non-null list is stored by
        // reference, so later changes by the caller show after the next notify.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public final void setItemClickable(boolean clickable) {
        itemClickable = clickable;
        notifyDataSetChanged();
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public final void setSelectedPosition(int selectedPosition) {
        // Setting the current position again does nothing. For example, with 2 selected,
        // setSelectedPosition(2) returns without a full redraw.
        if (selectedPosition == this.selectedPosition) return;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return createViewHolder(createBinding(parent));
    }



    protected abstract V createBinding(@NonNull ViewGroup parent);

    protected abstract VH createViewHolder(V binding);


}
