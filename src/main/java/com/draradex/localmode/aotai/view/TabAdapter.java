/*
 * Adapter for the tab bar. Each TabEntity shows its selected or normal icon and title colour
 * depending on isSelected, and every tap is forwarded to the item listener.
 */
package com.draradex.localmode.aotai.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.dy_5407_ble.bean.TabEntity;
import com.draradex.localmode.aotai.databinding.Local3202AdapterTabListBinding;
import com.draradex.localmode.aotai.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, Local3202AdapterTabListBinding, TabAdapter.TabViewHolder> {

    @Override
    protected Local3202AdapterTabListBinding createBinding(@NonNull ViewGroup parent) {
        return Local3202AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected TabViewHolder createViewHolder(Local3202AdapterTabListBinding binding) {
        return new TabViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        TabEntity entity = getItem(position);
        // Icon and text colour both follow isSelected. The two colours are static TabEntity fields
        // shared by every tab, while icons and titles are per entity.
        holder.binding.ivIcon.setImageResource(isSelected(position)  ? entity.getIconRes_select() : entity.getIconRes_normal());
        holder.binding.tvTitle.setText(entity.getTitleRes());
        holder.binding.tvTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        private final Local3202AdapterTabListBinding binding;

        public TabViewHolder(@NonNull Local3202AdapterTabListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // There is no clickable check here, unlike DeviceListAdapter. Repeat taps on the
            // current tab are filtered out by MainActivity.selectTab.
            if ( getItemClickListener() != null  ) {
                getItemClickListener().onItemClick(v, getAdapterPosition());
            }
        }
    }

}
