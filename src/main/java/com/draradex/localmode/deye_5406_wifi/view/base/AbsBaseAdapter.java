/*
 * RecyclerView adapter base that holds the item list, an enabled flag, a click listener and a
 * single selected position, and leaves binding inflation and holder creation to subclasses.
 * setItems, setEnabled and setSelectedPosition each redraw every row with notifyDataSetChanged.
 * getItemCount reads the same list that getItem indexes.
 */
package com.draradex.localmode.deye_5406_wifi.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> items = new ArrayList<>();
    private boolean enabled = true;
    private OnItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first row counts as selected before any call.
     */
    private int selectedPosition;
    /**
     * Null until the first onCreateViewHolder call, which takes it from the parent view group.
     */
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final T getItem(int position) {
        return getItems().get(position);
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

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    public final boolean isSelected(int position) {
        return position == getSelectedPosition();
    }

    public final void setItems(List<T> items) {
        // The list is kept as given rather than copied, so later changes the caller makes to it
        // show up here. Null becomes an empty list, so getItemCount returns 0.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setSelectedPosition(int selectedPosition) {
        // Setting the current value again returns early: selecting 2 while 2 is already selected
        // causes no redraw.
        if (selectedPosition == this.selectedPosition) return;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup vg, int viewType) {
        this.context = vg.getContext();
        V binding = createBinding(vg);
        return createViewHolder(binding);
    }

    protected abstract V createBinding(@NonNull ViewGroup parent);

    protected abstract VH createViewHolder(V binding);
}
