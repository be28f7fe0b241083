/*
 * Shows catalog entries as a list of titles with a side indicator, and highlights the row at the
 * base adapter's selected position. Each row passes its clicks to the adapter's item click
 * listener, but only while a listener is set and the adapter is enabled. Choosing which row is
 * selected is left to that listener.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterCatalogListBinding;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

public final class CatalogAdapter extends AbsBaseAdapter<CatalogEntity, LocalDeye5406AdapterCatalogListBinding, CatalogAdapter.CatalogHolder> {

    @Override
    protected LocalDeye5406AdapterCatalogListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5406AdapterCatalogListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected CatalogHolder createViewHolder(LocalDeye5406AdapterCatalogListBinding binding) {
        return new CatalogHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogHolder holder, int position) {
        CatalogEntity catalogEntity = getItem(position);
        holder.binding.tvTitle.setText(catalogEntity.getCatalogTitle());
        // The same isSelected check sets both the title colour and the indicator. A selected row
        // gets theme-coloured text and indicator; other rows get default text and a transparent
        // indicator that still takes up its space.
        holder.binding.tvTitle.setTextColor(getContext().getResources().getColor(isSelected(position)
                ? AppResources.color.local_deye_5406_theme : AppResources.color.local_deye_5406_text_default));
        holder.binding.viewIndicator.setBackgroundColor(getContext().getResources().getColor(isSelected(position)
                ? AppResources.color.local_deye_5406_theme : AppResources.color.local_deye_5406_transparent));
    }

    class CatalogHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5406AdapterCatalogListBinding binding;

        public CatalogHolder(@NonNull LocalDeye5406AdapterCatalogListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Registered once per holder. The position is read at click time through
            // getAdapterPosition, so it stays current after rows move.
            binding.getRoot().setOnClickListener(v -> {
                if (getItemClickListener() != null && isEnabled()) {
                    getItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
