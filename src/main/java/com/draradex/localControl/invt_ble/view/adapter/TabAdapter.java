/*
 * Shows tab entries, each with an icon and a title. The tab at the selected position uses its
 * select icon and the shared select text color, and the other tabs use the normal pair. Rows come
 * from view bindings through the base adapter's hooks. Unlike the list adapters, a tap is sent to
 * the item click listener whenever one is set.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.bean.TabEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterTabListBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalInvtBleAdapterTabListBinding, TabAdapter.TabViewHolder> {

    @Override
    protected LocalInvtBleAdapterTabListBinding inflateBinding(@NonNull ViewGroup parent) {
        return LocalInvtBleAdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected TabViewHolder createViewHolder(LocalInvtBleAdapterTabListBinding binding) {
        return new TabViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        TabEntity tabEntity = getItem(position);
        // Each tab entity carries its own pair of icon resources. The text colors below are static
        // fields of TabEntity, so every tab shares them.
        holder.binding.icon.setImageResource(isSelectedPosition(position) ? tabEntity.getIconRes_select() : tabEntity.getIconRes_normal());
        holder.binding.titleText.setText(tabEntity.getTitleRes());
        // The color is set on every bind, so a recycled holder drops the selected color when it is
        // bound to an unselected tab.
        holder.binding.titleText.setTextColor(getContext().getResources().getColor(
                isSelectedPosition(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal
        ));
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterTabListBinding binding;

        public TabViewHolder(@NonNull LocalInvtBleAdapterTabListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(view -> {
                // There is no isEnabled check here, so tab taps reach the listener even while the
                // adapter is disabled.
                if (getAdapter().getItemClickListener() != null) {
                    getAdapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        private TabAdapter getAdapter() {
            return TabAdapter.this;
        }
    }
}
