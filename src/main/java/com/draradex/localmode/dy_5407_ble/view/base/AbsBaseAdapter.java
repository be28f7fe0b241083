/*
 * Gives RecyclerView adapters a shared base that holds the row list, one selected position, an
 * item-clickable flag and a click listener. Subclasses supply only the binding and the view
 * holder. onCreateViewHolder is final: it records the parent's context, then feeds createBinding
 * into createViewHolder. The setters for the list, the selection and clickability each call
 * notifyDataSetChanged, which redraws every row; setting the listener does not.
 */
package com.draradex.localmode.dy_5407_ble.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Null until the first view holder is created, so getContext returns null before then.
     */
    private Context context;
    private List<T> datas = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    private boolean itemClickable = true;
    /**
     * Starts at 0, so the first row counts as selected until a position is set.
     */
    private int selectedPosition;

    @Override
    @NonNull
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return createViewHolder(createBinding(parent));
    }

    protected abstract V createBinding(@NonNull ViewGroup parent);

    protected abstract VH createViewHolder(V binding);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context getContext() {
        return context;
    }

    public final T getItem(int position) {
        return getDatas().get(position);
    }

    public final List<T> getDatas() {
        return datas;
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

    @Override
    public final int getItemCount() {
        return datas.size();
    }

    public final boolean isSelected(int position) {
        return position == getSelectedPosition();
    }

    public final void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
        notifyDataSetChanged();
    }

    public final void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public final void setSelectedPosition(int selectedPosition) {
        // Setting the current position again returns early and avoids a full redraw.
        if (selectedPosition == this.selectedPosition) {
            return;
        }

        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    public final void setDatas(List<T> datas) {
        // A null list becomes a new empty list. A non-null list is kept by reference, so later
        // outside edits appear after the next notify.
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }
}
