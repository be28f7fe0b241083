/*
 * RecyclerView adapter base that holds the item list, an enabled flag, a single selected position
 * and a click listener. Every setter that changes the list, the flag or the selection redraws all
 * rows. Subclasses supply the binding and the view holder, and onCreateViewHolder joins the two
 * while recording the parent's context for row code.
 */
package com.draradex.localmode.deye_5406_ble.view.base;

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
    private ItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first row counts as selected before any call to setSelectedPosition;
     * isSelected compares against this value.
     */
    private int selectedPosition;
    /**
     * Null until the first view holder is created.
     */
    private Context context;

    public final T getItem(int position) {
        return getItems().get(position);
    }

    public final List<T> getItems() {
        return items;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final ItemClickListener getItemClickListener() {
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
        // The caller's list is stored by reference, not copied; a null argument becomes an empty
        // list so getItemCount and getItem work on a real list.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public final void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setSelectedPosition(int position) {
        // A call with the position already held returns early and skips the full redraw.
        if (position == getSelectedPosition()) {
            return;
        }
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    protected abstract V createBinding(@NonNull ViewGroup parent);

    protected abstract VH makeViewHolder(V binding);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return makeViewHolder(createBinding(parent));
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
