/*
 * Fills the tab bar with one item per TabEntity, showing its icon and title and switching both to
 * their selected variants on the selected tab. Taps go to the base adapter's item listener with
 * the tapped position; unlike the device list, they are never blocked.
 */
package com.draradex.localmode.dy_5407_ble.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.dy_5407_ble.bean.TabEntity;
import com.draradex.localmode.dy_5407_ble.databinding.LocalDeye5407AdapterTabListBinding;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalDeye5407AdapterTabListBinding, TabAdapter.TabViewHolder> {
    class TabViewHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5407AdapterTabListBinding binding;

        public TabViewHolder(@NonNull LocalDeye5407AdapterTabListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    protected LocalDeye5407AdapterTabListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5407AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected TabViewHolder createViewHolder(LocalDeye5407AdapterTabListBinding binding) {
        return new TabViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        TabEntity entity = getItem(position);
        // The selected state picks between the entity's two icon resources and the two shared
        // TabEntity text colours, so a tab's look follows isSelected at bind time.
        holder.binding.iconView.setImageResource(isSelected(position) ? entity.getIconRes_select() : entity.getIconRes_normal());
        holder.binding.titleText.setText(entity.getTitleRes());
        holder.binding.titleText.setTextColor(getContext().getResources().getColor(isSelected(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }
}
