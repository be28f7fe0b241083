/*
 * Shows a list of plain strings, one per row, with each string written into the value text view of
 * the row. ItemAdapter uses it to fill the nested grid when an item carries more than one value.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterAlarmValueBinding;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

public final class AlarmValueAdapter extends AbsBaseAdapter<String, LocalDaqinAdapterAlarmValueBinding> {
    @Override
    protected LocalDaqinAdapterAlarmValueBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDaqinAdapterAlarmValueBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.getBinding().value.setText(getItems().get(position));
    }
}
