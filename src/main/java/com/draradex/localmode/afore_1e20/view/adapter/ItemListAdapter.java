/*
 * Lists items with a title and one of three value displays: a loading spinner, a single text
 * value, or a two-column grid of several values fed to a nested AlarmValueAdapter. The enter arrow
 * appears only when a tap would be delivered and the item is not loading.
 */
package com.draradex.localmode.afore_1e20.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20AdapterItemListBinding;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;

import java.util.List;

public final class ItemListAdapter extends AbsBaseAdapter<BaseItemEntity, LocalAfore1e20AdapterItemListBinding, ItemListAdapter.MyHolder> {
    @Override
    protected LocalAfore1e20AdapterItemListBinding getViewBinding(@NonNull ViewGroup parent) {
        return LocalAfore1e20AdapterItemListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalAfore1e20AdapterItemListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemListAdapter.MyHolder holder, int position) {
        BaseItemEntity data = getData(position);

        holder.mViewBinding.tvItemTitle.setText(data.getItemTitle());

        // All three value views are hidden first so a recycled holder does not keep the display
        // chosen for its previous item.
        holder.mViewBinding.pbLoading.getRoot().setVisibility(View.INVISIBLE);
        holder.mViewBinding.tvValue.setVisibility(View.GONE);
        holder.mViewBinding.gvValues.setVisibility(View.GONE);
        if(data.isLoading()) {
            holder.mViewBinding.pbLoading.getRoot().setVisibility(View.VISIBLE);
        } else {
            List<String> viewValues = data.getViewValues();
            // Example: null or [] shows "--", ["12"] shows 12 in tvValue, and ["A","B","C"] fills
            // the grid as one row of two and one row of one.
            if(viewValues == null || viewValues.size() == 0) {
                //空白显示默认值--
                holder.mViewBinding.tvValue.setVisibility(View.VISIBLE);
                holder.mViewBinding.tvValue.setText("--");
            } else if(viewValues.size() == 1) {
                holder.mViewBinding.tvValue.setVisibility(View.VISIBLE);
                holder.mViewBinding.tvValue.setText(viewValues.get(0));
            } else {
                //显示报警值
                holder.mViewBinding.gvValues.setVisibility(View.VISIBLE);
                holder.mAlarmValueAdapter.setDatas(viewValues);
            }
        }
        // Uses the same listener and clickable checks as the row's click handler, with the loading
        // state added.
        holder.mViewBinding.ivEnter.setVisibility(getOnItemClickListener() != null && getItemClickable() && !data.isLoading() ? View.VISIBLE : View.GONE);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalAfore1e20AdapterItemListBinding mViewBinding;
        /**
         * One nested adapter per holder, created once; each bind only swaps its data through
         * setDatas.
         */
        private AlarmValueAdapter mAlarmValueAdapter;

        public MyHolder(LocalAfore1e20AdapterItemListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            mViewBinding.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });

            // Vertical scrolling is turned off so the nested grid does not take scroll gestures
            // from the surrounding list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mViewBinding.gvValues.setLayoutManager(gridLayoutManager);
            mAlarmValueAdapter = new AlarmValueAdapter();
            mViewBinding.gvValues.setAdapter(mAlarmValueAdapter);
        }
    }
}
