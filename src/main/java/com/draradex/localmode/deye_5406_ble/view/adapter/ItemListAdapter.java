/*
 * Shows titled items whose value area has three states: a loading indicator, a single text value
 * ("--" when there is none), or a four-column grid of several values drawn by a nested
 * AlarmValueAdapter. Each holder builds its grid and nested adapter once and only swaps the values
 * on rebind. The title's width limit and the right arrow follow that state and whether taps are
 * enabled.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterItemListBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

import java.util.List;

import util.DisplayUtils;

public final class ItemListAdapter extends AbsBaseAdapter<BaseItemEntity, LocalDeye5406AdapterItemListBinding, ItemListAdapter.ItemListHolder> {
    @Override
    protected LocalDeye5406AdapterItemListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5406AdapterItemListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected ItemListHolder makeViewHolder(LocalDeye5406AdapterItemListBinding binding) {
        return new ItemListHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemListHolder holder, int position) {
        BaseItemEntity item = getItem(position);
        holder.binding.title.setText(item.getItemTitle());
        int screenWidthPixels = DisplayUtils.getScreenWidth(getContext());
        holder.binding.loading.setVisibility(item.isLoading() ? View.VISIBLE : View.INVISIBLE);
        if (item.isLoading()) {
            holder.binding.value.setVisibility(View.GONE);
            holder.binding.gridView.setVisibility(View.GONE);
        } else {

            // Binding starts from the single-value layout and switches to the grid only for two or
            // more values. Every visibility is set on each bind because holders are recycled.
            holder.binding.value.setVisibility(View.VISIBLE);
            holder.binding.gridView.setVisibility(View.GONE);
            List<String> values = item.getViewValues();
            if (values == null || values.size() == 0) {
                holder.binding.value.setText("--");
            } else {
                if (values.size() == 1) {
                    holder.binding.value.setText(values.get(0));
                    holder.binding.value.setVisibility(View.VISIBLE);
                } else {
                    // With two or more values, for example three alarms, the text view is hidden
                    // and the grid shows them four to a row.
                    holder.binding.value.setVisibility(View.GONE);
                    holder.binding.gridView.setVisibility(View.VISIBLE);
                    holder.alarmAdapter.setItems(values);
                }


            }


        }

        // The arrow appears only when a tap would be forwarded. It is also hidden while the item
        // is loading, although the holder's click listener still forwards taps on loading rows.
        holder.binding.rightArrow.setVisibility(getItemClickListener() != null && isEnabled() && !item.isLoading() ? View.VISIBLE : View.GONE);

        // 报警数据未显示时，标题最多占屏宽的 70%
        holder.binding.title.setMaxWidth(holder.binding.gridView.getVisibility() == View.VISIBLE ? screenWidthPixels : (int) (screenWidthPixels * 0.7));
    }

    class ItemListHolder extends RecyclerView.ViewHolder {
        private final LocalDeye5406AdapterItemListBinding binding;
        private AlarmValueAdapter alarmAdapter;

        public ItemListHolder(@NonNull LocalDeye5406AdapterItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(view -> {
                if (adapter().getItemClickListener() != null && adapter().isEnabled()) {
                    adapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });


            // Vertical scrolling is turned off so the nested grid never scrolls inside its row.
            // getContext() here is the enclosing adapter's, since the holder is an inner class.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            binding.gridView.setLayoutManager(gridLayoutManager);
            alarmAdapter = new AlarmValueAdapter();
            binding.gridView.setAdapter(alarmAdapter);
        }

        /**
         * @return 方法所在的外部类的上下文对象
         */
        private ItemListAdapter adapter() {
            return ItemListAdapter.this;
        }
    }

}
