/*
 * Draws the tab row from TabEntity entries, using each tab's selected or normal icon and the
 * shared text colors of TabEntity for the selected tab and the rest. Selection is kept by
 * AbsBaseAdapter; MainActivity calls setSelectPosition on a tap before it switches fragments.
 */
package com.draradex.localmode.afore_1e20.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.afore_1e20.bean.TabEntity;
import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20AdapterTabListBinding;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalAfore1e20AdapterTabListBinding, TabAdapter.MyHolder> {
    @Override
    protected LocalAfore1e20AdapterTabListBinding getViewBinding(@NonNull ViewGroup parent) {
        return LocalAfore1e20AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalAfore1e20AdapterTabListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull TabAdapter.MyHolder holder, int position) {
        TabEntity data = getData(position);

        holder.mViewBinding.ivTabIcon.setImageResource(isSelected(position) ? data.getIconRes_select() : data.getIconRes_normal());
        holder.mViewBinding.tvTabTitle.setText(data.getTitleRes());
        // The text colors are static fields of TabEntity, so every tab uses the same pair and only
        // the icons differ per tab.
        holder.mViewBinding.tvTabTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private final LocalAfore1e20AdapterTabListBinding mViewBinding;

        public MyHolder(LocalAfore1e20AdapterTabListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;

            mViewBinding.getRoot().setOnClickListener(v -> {
                // Unlike the other adapters here, taps are not gated by getItemClickable; having a
                // listener set is enough.
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
