/*
 * Draws the tabs, choosing each tab's selected or normal icon and text color from isSelected. The
 * two text colors are static TabEntity fields shared by all tabs. Taps go to the item listener
 * without a clickable check, so tabs respond whenever a listener is set; MainActivity then calls
 * setSelectedPosition and switches fragments.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.bean.TabEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterTabListBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalDy5411AdapterTabListBinding, TabAdapter.TabHolder> {

    @Override
    protected LocalDy5411AdapterTabListBinding createItemView(@NonNull ViewGroup parent) {
        return LocalDy5411AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected TabHolder createViewHolder(LocalDy5411AdapterTabListBinding viewBinding) {
        return new TabHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull TabAdapter.TabHolder holder, int position) {
        TabEntity item = getItem(position);
        holder.binding.tabIcon.setImageResource(isSelected(position) ? item.getIconRes_select() : item.getIconRes_normal());
        holder.binding.tabTitle.setText(item.getTitleRes());
        holder.binding.tabTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }

    class TabHolder extends RecyclerView.ViewHolder {
        private final LocalDy5411AdapterTabListBinding binding;

        public TabHolder(@NonNull LocalDy5411AdapterTabListBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            viewBinding.getRoot().setOnClickListener(v -> {
                // Unlike the other adapters, this check ignores isItemClickable, so disabling item
                // clicks on the base adapter does not stop tab taps.
                if(getOnItemClickListener() != null){
                    getOnItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

}
