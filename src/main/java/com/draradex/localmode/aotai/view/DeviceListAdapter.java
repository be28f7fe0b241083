/*
 * RecyclerView adapter that shows each BleDevice's name and address, with a marker on the selected
 * row. Row taps reach the base class's item listener only while the adapter is clickable, which
 * DeviceListActivity switches off once a row is chosen.
 */
package com.draradex.localmode.aotai.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.aotai.databinding.Local3202AdapterDeviceListBinding;
import com.draradex.localmode.aotai.view.base.AbsBaseAdapter;

public final class DeviceListAdapter extends AbsBaseAdapter<BleDevice, Local3202AdapterDeviceListBinding, DeviceListAdapter.DeviceViewHolder> {

    /**
     * Null devices are ignored. Devices are appended without a duplicate check, and only the new
     * last row is notified. For example, with 3 items the new device becomes position 3.
     */
    public void addDevice(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        getItems().add(bleDevice);
        notifyItemInserted(getItems().size() - 1);
    }

    @Override
    protected Local3202AdapterDeviceListBinding createBinding(@NonNull ViewGroup parent) {
        return Local3202AdapterDeviceListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected DeviceViewHolder createViewHolder(Local3202AdapterDeviceListBinding binding) {
        return new DeviceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        BleDevice bleDevice = getItems().get(position);

        holder.binding.tvName.setText(bleDevice.getBleName());
        holder.binding.tvAddress.setText(bleDevice.getBleAddress());
        // INVISIBLE keeps the marker's space in the layout, so rows don't change size when the
        // selection moves.
        if ( isSelected(position) ) {
            holder.binding.lySelected.getRoot().setVisibility(View.VISIBLE);
        }
        else {
            holder.binding.lySelected.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private final Local3202AdapterDeviceListBinding binding;

        public DeviceViewHolder(@NonNull Local3202AdapterDeviceListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this::onItemClick);
        }

        /**
         * Both a listener and the clickable flag are required. The position reported is the
         * holder's current adapter position.
         */
        private void onItemClick(View v) {
            if ( getItemClickListener() != null && isItemClickable() ) {
                getItemClickListener().onItemClick(v, getAdapterPosition());
            }
        }
    }

}
