/*
 * Renders OptionRange entries as check rows whose state is read from each entry rather than from
 * the adapter's selection. Each row is judged on its own, so several rows can show as checked at
 * once.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterWeaksChoiceBinding;
import com.draradex.localmode.daqin_b50d.entity.OptionRange;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

public final class WeeksChoiceAdapter extends AbsBaseAdapter<OptionRange, LocalDaqinAdapterWeaksChoiceBinding> {
    @Override
    protected LocalDaqinAdapterWeaksChoiceBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDaqinAdapterWeaksChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final OptionRange optionRange = getItems().get(position);
        // A key of 1 marks the option as checked
        final boolean isConnect = optionRange.getKey() == 1;
        // The icon and the color follow the same flag, so a row's state changes only when its
        // entry's key changes and the row is rebound. For example, key 1 gives the checked icon
        // and theme color, and key 0 gives the unchecked icon and default color.
        holder.getBinding().icon.setImageResource(isConnect ? R.drawable.local_daqin_ic_radio_check : R.drawable.local_daqin_ic_radio_uncheck);
        holder.getBinding().title.setText(optionRange.getValue());
        holder.getBinding().title.setTextColor(getContext().getResources().getColor(isConnect ? R.color.local_daqin_theme : R.color.local_daqin_text_default));
    }
}
