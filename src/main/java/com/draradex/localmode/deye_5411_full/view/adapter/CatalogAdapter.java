/*
 * Lists catalog titles and marks the row that the base adapter's isSelected reports, coloring its
 * title and indicator bar in the theme color. Row taps go to the base adapter's item click
 * listener with the row position, but only while that listener is set and item clicks are enabled.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterCatalogListBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

public final class CatalogAdapter extends AbsBaseAdapter<CatalogEntity, LocalDy5411AdapterCatalogListBinding, CatalogAdapter.CatalogHolder> {

    @Override
    protected LocalDy5411AdapterCatalogListBinding createItemView(@NonNull ViewGroup parent) {
        return LocalDy5411AdapterCatalogListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected CatalogHolder createViewHolder(LocalDy5411AdapterCatalogListBinding viewBinding) {
        return new CatalogHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogAdapter.CatalogHolder holder, int position) {
        CatalogEntity item = getItem(position);
        holder.binding.tvTitle.setText(item.getCatalogTitle());
        // Both colors are set on every bind, in either state, because a recycled holder keeps the
        // colors of the row it last showed.
        holder.binding.tvTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? AppResources.color.local_deye_5411_theme : AppResources.color.local_deye_5411_text_default));
        holder.binding.indicator.setBackgroundColor(getContext().getResources().getColor(isSelected(position) ?  AppResources.color.local_deye_5411_theme :  AppResources.color.local_deye_5411_transparent));
    }

    /**
     * Inner (non-static) so the click lambda reads the adapter's listener and clickable flag at
     * tap time, which lets them change after the holders exist.
     */
    class CatalogHolder extends RecyclerView.ViewHolder{
        private final LocalDy5411AdapterCatalogListBinding binding;

        public CatalogHolder(@NonNull LocalDy5411AdapterCatalogListBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            viewBinding.getRoot().setOnClickListener(v -> {
                if(getOnItemClickListener() != null && isItemClickable()){
                    // getAdapterPosition gives the row's current position, which may be
                    // RecyclerView.NO_POSITION (-1) while the layout is being updated.
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

}
