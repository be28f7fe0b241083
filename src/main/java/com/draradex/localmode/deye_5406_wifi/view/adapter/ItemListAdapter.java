/*
 * Shows items as a title with a value area in three states. While an item is loading, a loading
 * layout shows instead of any value. Otherwise it shows one value as text, the -- placeholder when
 * there is none, or a nested AlarmValueAdapter grid when there are several. A click indicator is
 * shown only when clicks would reach a listener and the item is not loading.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterItemListBinding;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

import java.util.List;

import util.DisplayUtils;

public final class ItemListAdapter extends AbsBaseAdapter<BaseItemEntity, LocalDeye5406AdapterItemListBinding, ItemListAdapter.ItemListHolder> {

    @Override
    protected LocalDeye5406AdapterItemListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5406AdapterItemListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected ItemListHolder createViewHolder(LocalDeye5406AdapterItemListBinding binding) {
        return new ItemListHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemListHolder holder, int position) {
        BaseItemEntity item = getItem(position);
        holder.binding.tvTitle.setText(item.getItemTitle());
        // Read on each bind to cap the title width. On a 1080 px wide screen the title may take
        // 756 px, or the full 1080 px while the values grid is visible.
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // INVISIBLE rather than GONE keeps the loading layout's space in the row.
        holder.binding.layoutLoading.getRoot().setVisibility(item.isLoading() ? View.VISIBLE : View.INVISIBLE);
        // Holders are reused, so every visibility is set again on each bind rather than relying on
        // what a previous item left. rvValues starts as GONE in both branches.
        if (item.isLoading()) {
            holder.binding.tvValue.setVisibility(View.GONE);
            holder.binding.rvValues.setVisibility(View.GONE);
        } else {
            holder.binding.tvValue.setVisibility(View.VISIBLE);
            holder.binding.rvValues.setVisibility(View.GONE);
            List<String> viewValues = item.getViewValues();
            // A null list and an empty list both show the -- placeholder.
            if (viewValues == null || viewValues.size() == 0) {
                holder.binding.tvValue.setText("--");
            } else if (viewValues.size() == 1) {
                holder.binding.tvValue.setText(viewValues.get(0));
                holder.binding.tvValue.setVisibility(View.VISIBLE);
            } else {
                // Two or more values hide the text and show all of them in the nested grid. For
                // example, three values fill three of the four columns in one row.
                holder.binding.tvValue.setVisibility(View.GONE);
                holder.binding.rvValues.setVisibility(View.VISIBLE);
                holder.alarmValueAdapter.setItems(viewValues);
            }
        }
        // Hidden when no listener is set, when the adapter is disabled or when the item is
        // loading. The first two conditions match the guard in the holder's click handler.
        holder.binding.clickIndicator.setVisibility(getItemClickListener() == null || !isEnabled()
                || item.isLoading() ? View.GONE : View.VISIBLE);
        // the title is limited to 70% of the screen width unless the value list is shown
        holder.binding.tvTitle.setMaxWidth(holder.binding.rvValues.getVisibility() == View.VISIBLE ? screenWidth : (int) (screenWidth * 0.7));
    }

    class ItemListHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5406AdapterItemListBinding binding;
        /**
         * Created once per holder and reused; each multi-value bind replaces its contents through
         * setItems.
         */
        private AlarmValueAdapter alarmValueAdapter;

        public ItemListHolder(@NonNull LocalDeye5406AdapterItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                if (getItemClickListener() != null && isEnabled()) {
                    getItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
            // the values grid does not scroll on its own inside the list item
            binding.rvValues.setLayoutManager(new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            alarmValueAdapter = new AlarmValueAdapter();
            binding.rvValues.setAdapter(alarmValueAdapter);
        }
    }
}
