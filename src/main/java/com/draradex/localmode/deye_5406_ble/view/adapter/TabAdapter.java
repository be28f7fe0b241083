/*
 * Draws a set of tabs, each with an icon and a title that switch between normal and selected forms
 * according to isSelected. Unlike the other list adapters here, a tap is forwarded whenever a
 * listener is set, even while the adapter is disabled.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.bean.TabEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterTabListBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalDeye5406AdapterTabListBinding, TabAdapter.TabHolder> {
    @Override
    protected LocalDeye5406AdapterTabListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5406AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected TabHolder makeViewHolder(LocalDeye5406AdapterTabListBinding binding) {
        return new TabHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        TabEntity tabEntity = getItem(position);
        // Icons come from each tab entity. Both text colours are static fields on TabEntity and
        // are therefore shared by every tab.
        holder.binding.icon.setImageResource(isSelected(position) ? tabEntity.getIconRes_select() : tabEntity.getIconRes_normal());
        holder.binding.title.setText(tabEntity.getTitleRes());
        holder.binding.title.setTextColor(getContext().getResources().getColor(isSelected(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }

    class TabHolder extends RecyclerView.ViewHolder {
        private final LocalDeye5406AdapterTabListBinding binding;

        public TabHolder(@NonNull LocalDeye5406AdapterTabListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is read at tap time and may be RecyclerView.NO_POSITION (-1) if the tab
            // is being removed.
            binding.getRoot().setOnClickListener(view -> {
                if (adapter().getItemClickListener() != null) {
                    adapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        /**
         * @return 方法所在的外部类的上下文对象
         */
        private TabAdapter adapter() {
            return TabAdapter.this;
        }
    }
}
