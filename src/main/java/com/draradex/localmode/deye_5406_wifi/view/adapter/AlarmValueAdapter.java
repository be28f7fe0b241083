/*
 * Shows a list of plain strings, one row per string, each written into the row's tvValue text.
 * ItemListAdapter nests one of these in a four-column grid for items that carry several values.
 * Rows have no click handling.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterAlarmValueBinding;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

public final class AlarmValueAdapter extends AbsBaseAdapter<String, LocalDeye5406AdapterAlarmValueBinding, AlarmValueAdapter.AlarmValueHolder> {

    @Override
    protected LocalDeye5406AdapterAlarmValueBinding createBinding(@NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the row view to its parent itself.
        return LocalDeye5406AdapterAlarmValueBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected AlarmValueHolder createViewHolder(LocalDeye5406AdapterAlarmValueBinding binding) {
        return new AlarmValueHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmValueHolder holder, int position) {
        holder.binding.tvValue.setText(getItem(position));
    }

    /**
     * Keeps the binding so onBindViewHolder can reach tvValue directly on each bind.
     */
    static class AlarmValueHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5406AdapterAlarmValueBinding binding;

        public AlarmValueHolder(@NonNull LocalDeye5406AdapterAlarmValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
