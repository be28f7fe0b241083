/*
 * Shows item entities as rows, each with a title and either a value text or a loading indicator,
 * depending on whether the item is still loading. An enter arrow appears only when tapping would
 * reach a listener and the item has finished loading. Rows come from view bindings through the
 * base adapter's hooks, and a tap is sent to the item click listener only when a listener is set
 * and the adapter is enabled.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterItemListBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

/**
 * Item列表 Adapter
 */
public final class ItemListAdapter extends AbsBaseAdapter<BaseItemEntity, LocalInvtBleAdapterItemListBinding, ItemListAdapter.ItemListViewHolder>{

    @Override
    protected LocalInvtBleAdapterItemListBinding inflateBinding(@NonNull ViewGroup parent) {
        return LocalInvtBleAdapterItemListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected ItemListViewHolder createViewHolder(LocalInvtBleAdapterItemListBinding binding) {
        return new ItemListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemListViewHolder holder, int position) {
        BaseItemEntity baseItemEntity = getItem(position);
        holder.binding.titleText.setText(baseItemEntity.getItemTitle());
        // 是否处于加载数据的状态
        holder.binding.loadingBinding.getRoot().setVisibility(baseItemEntity.isLoading() ? View.VISIBLE : View.INVISIBLE);
        if (baseItemEntity.isLoading()) { // 如果在加载数据，就隐藏Value部分控件
            holder.binding.valueText.setVisibility(View.GONE);
        } else {
            // Must be made VISIBLE again here, because a recycled holder may come from a loading
            // row where the value was hidden with GONE.
            holder.binding.valueText.setVisibility(View.VISIBLE);
            // The value text is read only for items that are not loading. Every value the item
            // provides arrives as one combined string.
            String allValue = baseItemEntity.getAllViewValues();
            holder.binding.valueText.setText(allValue);
        }
        // The arrow needs three things: a listener is set, the adapter is enabled, and the item is
        // not loading. For example, an enabled adapter with a listener still hides the arrow on a
        // loading row. These are read at bind time, so changing the listener or the enabled flag
        // needs a rebind before the arrows update.
        holder.binding.enterIcon.setVisibility(getItemClickListener() != null && isEnabled() && !baseItemEntity.isLoading()
                ? View.VISIBLE : View.GONE);
    }

    class ItemListViewHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterItemListBinding binding;

        public ItemListViewHolder(@NonNull LocalInvtBleAdapterItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is attached once per holder and reads the current position at tap time.
            // The listener and enabled checks are made on each tap, not at bind time.
            binding.getRoot().setOnClickListener(view -> {
                if (getAdapter().getItemClickListener() != null && getAdapter().isEnabled()) {
                    getAdapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        private ItemListAdapter getAdapter() {
            return ItemListAdapter.this;
        }
    }
}
