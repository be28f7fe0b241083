/*
 * Renders a radio-style list of OptionRange entries and shows each entry's value as the title. The
 * row at the position the base adapter reports as selected gets the checked icon and theme text
 * color, and every other row gets the unchecked icon and default color. Selection comes from
 * isSelected, not from the entry itself.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterSingleChoiceBinding;
import com.draradex.localmode.daqin_b50d.entity.OptionRange;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

public final class BatteryWeekAdapter extends AbsBaseAdapter<OptionRange, LocalDaqinAdapterSingleChoiceBinding> {
    @Override
    protected LocalDaqinAdapterSingleChoiceBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDaqinAdapterSingleChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final OptionRange optionRange = getItems().get(position);
        // Both the icon and the color are set on every bind, in each branch, because holders are
        // recycled and a row that was once selected must be reset.
        holder.getBinding().icon.setImageResource(isSelected(position) ? R.drawable.local_daqin_ic_radio_check : R.drawable.local_daqin_ic_radio_uncheck);
        holder.getBinding().title.setText(optionRange.getValue());
        holder.getBinding().title.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_daqin_theme : R.color.local_daqin_text_default));
    }
}
