/*
 * Base RecyclerView adapter that holds a list of items, a selected position and an enabled flag,
 * and leaves building each row's view binding to subclasses. Each holder wires its root view to
 * pass taps, with the row's adapter position, to the registered listener, but only while the
 * adapter is enabled. Changing the list, the flag or the selection redraws every row through
 * notifyDataSetChanged, and binding data into rows is left to subclasses.
 */
package com.draradex.localmode.daqin_b50d.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<AbsBaseAdapter<T, V>.MyHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final V binding;

        public MyHolder(@NonNull V binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The enabled flag and the listener are read at tap time, so later changes to either
            // also apply to holders that were already created.
            this.binding.getRoot().setOnClickListener(view -> {
                if (getAdapter().isEnabled()
                        && getAdapter().getItemClickListener() != null) {
                    getAdapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        public V getBinding() {
            return binding;
        }

        private AbsBaseAdapter getAdapter() {
            return AbsBaseAdapter.this;
        }
    }

    private Context context;

    private List<T> items = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    /**
     * Starts at 0, so the first row counts as selected before any call to setSelectedPosition.
     */
    private int selectedPosition;

    private boolean enabled = true;

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract V createBinding(@NonNull ViewGroup parent);


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent here, so getContext returns null until the first
        // holder has been created.
        context = parent.getContext();
        V binding = createBinding(parent);
        return new MyHolder(binding);
    }


    public final void setItems(List<T> items) {
        // A null list is stored as a new empty list, so getItems and getItemCount never see null.
        // A non-null list is kept as the same object.
        this.items = items == null ? new ArrayList<>() : items;
        this.notifyDataSetChanged();
    }

    @NonNull
    public final List<T> getItems() {
        return items;
    }

    public final T getItem(int position) {
        return getItems().get(position);
    }

    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public final void setSelectedPosition(int position) {
        // Skips the redraw when the position is already selected. For example, calling this with 0
        // on a fresh adapter changes nothing.
        if (isSelected(position)) {
            return;
        }

        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isSelected(int position) {
        return selectedPosition == position;
    }

    @NonNull
    public final Context getContext() {
        return context;
    }
}
