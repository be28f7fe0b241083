/*
 * Holds the row list, a selected position, a clickable flag and a click listener for subclasses to
 * use. Each setter except setOnItemClickListener redraws every row through notifyDataSetChanged.
 * Subclasses supply the binding and the holder, and onCreateViewHolder chains the two, ignoring
 * viewType, so the adapter has one row type.
 */
package com.draradex.localmode.afore_1e20.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter of the 1E20 screens: the rows, one selected position, a clickable flag and one
 * click listener. The context is the parent's, taken when the first holder is made.
 */
public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> mDatas = new ArrayList<>();
    /**
     * Starts at 0, so the first row counts as selected until setSelectPosition is called; -1 would
     * select none, as no row has that position.
     */
    private int mSelectPosition;
    private boolean mItemClickable = true;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until the first onCreateViewHolder call, so getContext returns null before any row is
     * created.
     */
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected abstract V getViewBinding(@NonNull ViewGroup parent);

    protected abstract VH getViewHolder(V viewBinding);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return getViewHolder(getViewBinding(parent));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public final Context getContext() {
        return mContext;
    }

    public final List<T> getDatas() {
        return mDatas;
    }

    public final void setDatas(List<T> datas) {
        // The given list is stored, not copied, so the caller's later changes show at once in
        // getDatas and getItemCount, but rows redraw only after a notify; null becomes a new empty
        // list.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public final T getData(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus 1.
        return mDatas.get(position);
    }

    public final int getSelectPosition() {
        return mSelectPosition;
    }

    public final void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public final boolean isSelected(int position) {
        return position == mSelectPosition;
    }

    public final boolean getItemClickable() {
        return mItemClickable;
    }

    public final void setItemClickable(boolean itemClickable) {
        // Rebinds every row through notifyDataSetChanged, even when the flag is unchanged.
        mItemClickable = itemClickable;
        notifyDataSetChanged();
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only stored, with no notify, unlike the other setters.
        mOnItemClickListener = onItemClickListener;
    }
}
