/*
 * Provides a generic RecyclerView adapter base that holds the item list, a clickable flag, a click
 * listener and a selected position. Subclasses supply the item binding and the view holder, and
 * onCreateViewHolder chains the two. It also captures the parent's context for later use. Changing
 * the items, the clickable flag or the selection rebinds the whole list.
 */
package com.draradex.localmode.deye_5411_full.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Never null, because setItems swaps null for an empty list. A non-null list is held by
     * reference, so later changes to it by the caller show up here.
     */
    private List<T> items = new ArrayList<>();
    private boolean itemClickable = true;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row counts as selected before any call to setSelectedPosition.
     */
    private int selectedPosition;
    /**
     * Null until the first onCreateViewHolder call.
     */
    private Context context;

    public final T getItem(int position) {
        // Follows the List.get contract: a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return getItems().get(position);
    }

    public final List<T> getItems() {
        return items;
    }

    public final boolean isItemClickable() {
        return itemClickable;
    }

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

    public final void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public final void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
        notifyDataSetChanged();
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final void setSelectedPosition(int selectedPosition) {
        // Skips a full rebind when nothing changes. For example, selecting 2 while 2 is already
        // selected returns here.
        if (selectedPosition == this.selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return createViewHolder(createItemView(parent));
    }

    protected abstract V createItemView(@NonNull ViewGroup parent);

    protected abstract VH createViewHolder(V itemView);

    /**
     * The adapter only stores and exposes this listener; invoking it is left to subclasses.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
