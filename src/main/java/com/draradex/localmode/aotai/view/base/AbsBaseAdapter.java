/*
 * Generic RecyclerView adapter base that holds the item list, a single selected position and a
 * clickable flag, and leaves binding inflation and view holder creation to subclasses.
 * onCreateViewHolder asks the subclass for a binding and then wraps it in a view holder. It also
 * saves the parent's Context, so getContext returns null until the first holder is created. The
 * setters that change what rows show (list, selection, clickability) call notifyDataSetChanged,
 * which rebinds every row.
 */
package com.draradex.localmode.aotai.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Context context;
    /**
     * Starts empty, and setDatas never stores null here, so getItemCount always has a list to
     * measure.
     */
    private List<T> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private boolean itemClickable = true;
    /**
     * Defaults to 0, so the first row counts as selected until another index is set.
     */
    private int selectedIndex;

    public final Context getContext() {
        return context;
    }

    public final T getItem(int position) {
        // position must lie in 0..getItemCount()-1, or List.get throws.
        return getItems().get(position);
    }

    public final List<T> getItems() {
        return items;
    }

    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public final boolean isItemClickable() {
        return itemClickable;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    public final boolean isSelected(int position) {
        return position == getSelectedIndex();
    }

    public final void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
        notifyDataSetChanged();
    }

    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setSelectedIndex(int selectedIndex) {
        // Setting the index that is already selected returns early and skips a full rebind.
        if (selectedIndex == this.selectedIndex) return;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    protected abstract V createBinding(@NonNull ViewGroup parent);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed on every holder creation, so it always holds the latest parent's context.
        context = parent.getContext();
        return createViewHolder(createBinding(parent));
    }

    protected abstract VH createViewHolder(V binding);

    public final void setDatas(List<T> items) {
        // A null list becomes an empty one, so the count is 0. A non-null list is stored by
        // reference, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
