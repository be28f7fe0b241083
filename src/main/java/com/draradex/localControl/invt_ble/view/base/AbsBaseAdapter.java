/*
 * Provides a RecyclerView adapter base that holds the item list, a global enabled flag, one
 * selected position and an item click listener for subclasses to read when binding. Subclasses
 * supply only binding inflation and view holder creation. onCreateViewHolder joins the two and
 * records the parent's context. Every setter except the click listener triggers a full
 * notifyDataSetChanged.
 */
package com.draradex.localControl.invt_ble.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    /**
     * Stays null until the first onCreateViewHolder call, so getContext is only useful once views
     * are being created.
     */
    private Context context;
    private List<T> items = new ArrayList<>();
    private boolean enabled = true;
    /**
     * Defaults to 0, so the first item counts as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    private OnItemClickListener itemClickListener;

    public final T getItem(int index) {
        // An index outside 0..getItemCount()-1 throws from List.get.
        return getItems().get(index);
    }

    public final List<T> getItems() {
        return items;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final Context getContext() {
        return context;
    }

    public final void setItems(List<T> items) {
        // A null list becomes an empty one, so getItemCount and getItem never see null. Any other
        // list is kept as given, not copied.
        this.items = null == items ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }


    public final void setItemsEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }


    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public final void setSelectedPosition(int selectedPosition) {
        // Re-selecting the current position returns early, which avoids a full redraw. For
        // example, a page callback that repeats a tab click's position does nothing here.
        if (selectedPosition == this.selectedPosition) return;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    protected abstract V inflateBinding(@NonNull ViewGroup parent);

    protected abstract VH createViewHolder(@NonNull V binding);

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    public final boolean isSelectedPosition(int position) {
        return position == getSelectedPosition();
    }


    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent on every creation, so the context follows whatever RecyclerView
        // hosts the adapter.
        this.context = parent.getContext();
        V binding = inflateBinding(parent);
        return createViewHolder(binding);
    }

}
