/*
 * Shows a list of plain strings, one text per row, and is used by ItemListAdapter to draw an
 * item's several values in a four-column grid.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterAlarmValueBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class AlarmValueAdapter extends
        AbsBaseAdapter<String, LocalDeye5406AdapterAlarmValueBinding, AlarmValueAdapter.AlarmValueHolder> {
    @Override
    protected LocalDeye5406AdapterAlarmValueBinding createBinding(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself, and a view
        // that already has a parent cannot be added again.
        return LocalDeye5406AdapterAlarmValueBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected AlarmValueHolder makeViewHolder(LocalDeye5406AdapterAlarmValueBinding binding) {
        return new AlarmValueHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmValueHolder holder, int position) {
        // Only the text is set: rows have no click listener and no selected styling, so nothing
        // else needs resetting when a holder is recycled.
        holder.binding.alarm.setText(getItem(position));
    }

    static class AlarmValueHolder extends RecyclerView.ViewHolder {
        private final LocalDeye5406AdapterAlarmValueBinding binding;

        public AlarmValueHolder(@NonNull LocalDeye5406AdapterAlarmValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
