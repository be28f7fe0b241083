/*
 * Renders the tab list from MainTab entries. Each tab supplies its own selected and normal icon
 * resources and a title resource. The text colors come from two static fields on MainTab, so all
 * tabs share the same pair of colors.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterTabListBinding;
import com.draradex.localmode.daqin_b50d.entity.MainTab;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

public final class TabAdapter extends AbsBaseAdapter<MainTab, LocalDaqinAdapterTabListBinding> {
    @Override
    protected LocalDaqinAdapterTabListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDaqinAdapterTabListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final MainTab tab = getItems().get(position);
        // The selected position decides which of the tab's two icons is shown.
        holder.getBinding().icon.setImageResource(isSelected(position) ? tab.getIconRes_select() : tab.getIconRes_normal());
        holder.getBinding().title.setText(tab.getTitleRes());
        holder.getBinding().title.setTextColor(getContext().getResources().getColor(isSelected(position) ? MainTab.textColorRes_select : MainTab.textColorRes_normal));
    }
}
