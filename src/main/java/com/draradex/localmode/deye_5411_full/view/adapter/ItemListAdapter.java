/*
 * Shows one row per item with its title and either a loading indicator or its values. A single
 * value goes into tvValue, several values go into a nested four-column grid driven by an
 * AlarmValueAdapter that each holder owns, and no values shows "--". Taps go to the base adapter's
 * listener when it is set and clicks are enabled. The arrow shows only in that case, and only for
 * items that are not loading.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterItemListBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

import java.util.List;

public final class ItemListAdapter extends AbsBaseAdapter<BaseItemEntity, LocalDy5411AdapterItemListBinding, ItemListAdapter.ItemHolder> {

    @Override
    protected LocalDy5411AdapterItemListBinding createItemView(@NonNull ViewGroup parent) {
        return LocalDy5411AdapterItemListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected ItemHolder createViewHolder(LocalDy5411AdapterItemListBinding viewBinding) {
        return new ItemHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemListAdapter.ItemHolder holder, int position) {
        BaseItemEntity item = getItem(position);
        holder.binding.tvTitle.setText(item.getItemTitle());
        // INVISIBLE rather than GONE keeps the loading view's space, so the row does not jump in
        // size when loading ends.
        holder.binding.layoutLoading.getRoot().setVisibility(item.isLoading() ? View.VISIBLE : View.INVISIBLE);
        if(item.isLoading()){
            holder.binding.tvValue.setVisibility(View.GONE);
            holder.binding.rvValues.setVisibility(View.GONE);
        }else{
            holder.binding.tvValue.setVisibility(View.VISIBLE);
            holder.binding.rvValues.setVisibility(View.GONE);
            List<String> viewValues = item.getViewValues();
            if(viewValues == null || viewValues.size() == 0){
                holder.binding.tvValue.setText("--");
            }else{
                if(viewValues.size() == 1){
                    holder.binding.tvValue.setText(viewValues.get(0));
                }else{
                    holder.binding.tvValue.setVisibility(View.GONE);
                    holder.binding.rvValues.setVisibility(View.VISIBLE);
                    holder.alarmValueAdapter.setItems(viewValues);
                }
            }
        }

        holder.binding.ivArrow.setVisibility((getOnItemClickListener() == null || !isItemClickable() || item.isLoading()) ? View.GONE : View.VISIBLE);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final LocalDy5411AdapterItemListBinding binding;
        private AlarmValueAdapter alarmValueAdapter;

        public ItemHolder(@NonNull LocalDy5411AdapterItemListBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            viewBinding.getRoot().setOnClickListener(v -> {
                if(getOnItemClickListener() != null && isItemClickable()){
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
            // Vertical scrolling is turned off so the nested grid grows to its full height inside
            // the row instead of scrolling on its own.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            viewBinding.rvValues.setLayoutManager(manager);
            alarmValueAdapter = new AlarmValueAdapter();
            viewBinding.rvValues.setAdapter(alarmValueAdapter);
        }
    }

}
