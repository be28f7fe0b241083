/*
 * Shows catalog entries as text rows, and the row at the selected position gets theme-colored text
 * and a theme-colored underline bar. Rows are built from view bindings through the base adapter's
 * inflate and view-holder hooks, and onBindViewHolder then fills each holder. A tap is sent to the
 * adapter's item click listener only when a listener is set and the adapter is enabled.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localControl.invt_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterCatalogListBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

/**
 * Catalog 列表 Adapter
 */
public final class CatalogAdapter extends AbsBaseAdapter<CatalogEntity, LocalInvtBleAdapterCatalogListBinding, CatalogAdapter.CatalogViewHolder> {
    @Override
    protected LocalInvtBleAdapterCatalogListBinding inflateBinding(@NonNull ViewGroup parent) {
        // Passes attachToParent as false because RecyclerView adds the row to its parent itself,
        // and attaching it here would make that step fail.
        return LocalInvtBleAdapterCatalogListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected CatalogViewHolder createViewHolder(LocalInvtBleAdapterCatalogListBinding binding) {
        return new CatalogViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogViewHolder holder, int position) {
        CatalogEntity catalogEntity = getItem(position);

        holder.binding.catName.setText(catalogEntity.getCatalogTitle());

        // The text and the bar use the same selected-position check. A selected row gets theme
        // text and a theme bar; any other row gets default text and a transparent bar that keeps
        // its space. Both colors are set on every bind, so a recycled holder never keeps the
        // selected look.
        holder.binding.catName.setTextColor(getContext().getResources().getColor(
                isSelectedPosition(position) ? R.color.local_invt_ble_theme : R.color.local_invt_ble_text_default
        ));
        holder.binding.lineImage.setBackgroundColor(getContext().getResources().getColor(
                isSelectedPosition(position) ? R.color.local_invt_ble_theme : R.color.local_invt_ble_transparent
        ));
    }



    /**
     * An inner (non-static) class, so the click handler can reach the owning adapter's listener
     * and enabled flag through CatalogAdapter.this.
     */
    class CatalogViewHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterCatalogListBinding binding;

        public CatalogViewHolder(@NonNull LocalInvtBleAdapterCatalogListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is attached once per holder, not on each bind. It reads the position at
            // tap time, so a recycled holder reports the row it currently shows.
            binding.getRoot().setOnClickListener(view -> {
                // Both conditions are checked on each tap, so clearing the listener or disabling
                // the adapter takes effect at once, without a rebind.
                if (getAdapter().getItemClickListener() != null && getAdapter().isEnabled()) {
                    getAdapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        private CatalogAdapter getAdapter() {
            return CatalogAdapter.this;
        }
    }
}
