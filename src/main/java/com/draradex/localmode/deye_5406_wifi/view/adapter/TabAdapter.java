/*
 * Shows tab entries as an icon and a title, choosing each tab's own normal or selected icon from
 * the base adapter's selected position. Unlike the catalog, item-list and single-choice adapters,
 * a click reaches the item click listener whenever one is set, without checking whether the
 * adapter is enabled.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.bean.TabEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterTabListBinding;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalDeye5406AdapterTabListBinding, TabAdapter.TabHolder> {

    @Override
    protected LocalDeye5406AdapterTabListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5406AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected TabHolder createViewHolder(LocalDeye5406AdapterTabListBinding binding) {
        return new TabHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        TabEntity tabEntity = getItem(position);
        holder.binding.ivIcon.setImageResource(isSelected(position) ? tabEntity.getIconRes_select() : tabEntity.getIconRes_normal());
        holder.binding.tvTitle.setText(tabEntity.getTitleRes());
        // Title colours come from static fields on TabEntity, so all tabs share one pair of
        // colours, while icons are set per tab.
        holder.binding.tvTitle.setTextColor(getContext().getResources().getColor(isSelected(position)
                ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }

    class TabHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5406AdapterTabListBinding binding;

        public TabHolder(@NonNull LocalDeye5406AdapterTabListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is looked up at click time, so the listener gets the tab's current
            // index.
            binding.getRoot().setOnClickListener(v -> {
                if (getItemClickListener() != null) {
                    getItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
