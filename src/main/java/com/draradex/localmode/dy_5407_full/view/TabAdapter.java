/*
 * Draws each TabEntity as an icon and a title. Whether it shows the selected or the normal icon
 * and text color depends on the base adapter's selected position. Row taps go to the adapter's
 * item click listener along with the row's position. MainActivity sets the selected position in
 * switchTab and receives the taps through tabItemListener.
 */
package com.draradex.localmode.dy_5407_full.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.dy_5407_full.bean.TabEntity;
import com.draradex.localmode.dy_5407_full.databinding.LocalDeye5407AdapterTabListBinding;
import com.draradex.localmode.dy_5407_full.view.base.AbsBaseAdapter;

/**
 * 指定了TabEntity和TabViewHolder的相关实现
 */
public final class TabAdapter extends AbsBaseAdapter<TabEntity, LocalDeye5407AdapterTabListBinding, TabAdapter.TabViewHolder> {
    @Override
    protected LocalDeye5407AdapterTabListBinding createBinding(@NonNull ViewGroup parent) {
        // Inflated against parent for layout params but not attached, as RecyclerView attaches
        // item views itself.
        return LocalDeye5407AdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected TabViewHolder createViewHolder(LocalDeye5407AdapterTabListBinding binding) {
        return new TabViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        TabEntity entity = getItem(position);

        //图标
        holder.binding.tabIcon.setImageResource(isSelected(position) ? entity.getIconRes_select() : entity.getIconRes_normal());

        //标题
        holder.binding.tabTitle.setText(entity.getTitleRes());
        // The two text colors are static resources on TabEntity, shared by every tab.
        holder.binding.tabTitle.setTextColor(getContext().getResources().getColor(isSelected(position) ? TabEntity.textColorRes_select : TabEntity.textColorRes_normal));
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        private final LocalDeye5407AdapterTabListBinding binding;

        public TabViewHolder(@NonNull LocalDeye5407AdapterTabListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The listener is looked up on each tap, so one set after this holder was created
            // still applies.
            binding.getRoot().setOnClickListener(view -> {
                if (getOnItemClickListener() != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is
                    // changing, and that value is passed on as is.
                    getOnItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
