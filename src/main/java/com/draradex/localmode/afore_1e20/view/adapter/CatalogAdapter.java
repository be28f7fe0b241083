/*
 * Shows catalog titles as a list in which the one selected position, tracked by AbsBaseAdapter, is
 * marked with theme-colored text and a theme-colored underline. Row taps reach the item click
 * listener only when one is set and the adapter is clickable.
 */
package com.draradex.localmode.afore_1e20.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20AdapterCatalogListBinding;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;

public final class CatalogAdapter extends AbsBaseAdapter<CatalogEntity, LocalAfore1e20AdapterCatalogListBinding, CatalogAdapter.MyHolder> {

    @Override
    protected LocalAfore1e20AdapterCatalogListBinding getViewBinding(@NonNull ViewGroup parent) {
        return LocalAfore1e20AdapterCatalogListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalAfore1e20AdapterCatalogListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogAdapter.MyHolder holder, int position) {
        CatalogEntity data = getData(position);
        holder.mViewBinding.tvCatName.setText(data.getCatalogTitle());
        // Both colors are set on every bind, selected or not, because a recycled holder would
        // otherwise keep the highlight of a row it showed before.
        holder.mViewBinding.tvCatName.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_afore_1e20_theme : R.color.local_afore_1e20_text_default));
        holder.mViewBinding.ivCatLine.setBackgroundColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_afore_1e20_theme : R.color.local_afore_1e20_transparent));
    }

    /**
     * Inner rather than static so the click lambda can reach the adapter's listener and its
     * clickable flag.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private final LocalAfore1e20AdapterCatalogListBinding mViewBinding;

        public MyHolder(LocalAfore1e20AdapterCatalogListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            mViewBinding.getRoot().setOnClickListener(v -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    // The position is read at tap time, so it follows moves; it can be NO_POSITION
                    // (-1) while the row is being removed.
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
