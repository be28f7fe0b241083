/*
 * Lists catalogue entries by title and marks the selected one by putting the theme colour on both
 * its text and a bar. Taps tell the adapter's item click listener which row was touched. Binding
 * only reads the selection through isSelected, and this class never changes the selection itself.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterCatalogListBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class CatalogAdapter extends
        AbsBaseAdapter<CatalogEntity, LocalDeye5406AdapterCatalogListBinding, CatalogAdapter.CatalogHolder> {
    @Override
    protected LocalDeye5406AdapterCatalogListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5406AdapterCatalogListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected CatalogHolder makeViewHolder(LocalDeye5406AdapterCatalogListBinding binding) {
        return new CatalogHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogHolder holder, int position) {
        CatalogEntity catalogEntity = getItem(position);
        holder.binding.name.setText(catalogEntity.getCatalogTitle());
        // Both colours are written in the selected and the unselected case, because a recycled
        // holder keeps whatever colours the last row bound to it had.
        holder.binding.name.setTextColor(getContext().getResources().getColor(isSelected(position) ? AppResources.color.local_deye_5406_theme : AppResources.color.local_deye_5406_text_default));
        holder.binding.bar.setBackgroundColor(getContext().getResources().getColor(isSelected(position) ? AppResources.color.local_deye_5406_theme : AppResources.color.local_deye_5406_transparent));
    }

    class CatalogHolder extends RecyclerView.ViewHolder {
        private final LocalDeye5406AdapterCatalogListBinding binding;

        public CatalogHolder(@NonNull LocalDeye5406AdapterCatalogListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // A tap is dropped when no listener is set or the adapter is disabled. The position is
            // read with getAdapterPosition at tap time and can be RecyclerView.NO_POSITION (-1) if
            // the row is being removed.
            binding.getRoot().setOnClickListener(view -> {
                if (adapter().getItemClickListener() != null && adapter().isEnabled()) {
                    adapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        /**
         * @return 方法所在的外部类的上下文对象
         */
        private CatalogAdapter adapter() {
            return CatalogAdapter.this;
        }
    }
}
