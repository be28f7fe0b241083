/*
 * Keeps a list of Bluetooth LE devices that grows one device at a time, and shows each device's
 * name and address. A loading indicator is visible only on the row at the selected position. Rows
 * come from view bindings through the base adapter's hooks, and a tap is sent to the item click
 * listener only when a listener is set and the adapter is enabled.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localControl.invt_ble.databinding.LocalInvtBleAdapterDeviceListBinding;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;

public final class DeviceListAdapter extends AbsBaseAdapter<BleDevice, LocalInvtBleAdapterDeviceListBinding, DeviceListAdapter.DeviceListViewHolder> {

    /**
     * Ignores null. There is no duplicate check, so a device added twice is listed twice.
     */
    public void addDevice(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        getItems().add(bleDevice);
        // Notifies only the new last slot. For example, with 3 devices listed, the new one lands
        // at index 3 and only that row is bound; the others stay as drawn.
        notifyItemInserted(getItems().size() - 1);
    }

    @Override
    protected LocalInvtBleAdapterDeviceListBinding inflateBinding(@NonNull ViewGroup parent) {
        return LocalInvtBleAdapterDeviceListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected DeviceListViewHolder createViewHolder(LocalInvtBleAdapterDeviceListBinding binding) {
        return new DeviceListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceListViewHolder holder, int position) {
        BleDevice bleDevice = getItems().get(position);

        holder.binding.nameText.setText(bleDevice.getBleName());
        holder.binding.addressText.setText(bleDevice.getBleAddress());
        // INVISIBLE rather than GONE keeps the indicator's space reserved, so the row layout stays
        // the same when the selection moves from row to row.
        holder.binding.loadingBinding.getRoot().setVisibility(isSelectedPosition(position) ? View.VISIBLE : View.INVISIBLE);
    }

    class DeviceListViewHolder extends RecyclerView.ViewHolder {
        private final LocalInvtBleAdapterDeviceListBinding binding;

        public DeviceListViewHolder(@NonNull LocalInvtBleAdapterDeviceListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is read when the tap happens, not when the row was bound, so a recycled
            // holder reports the device it currently shows.
            binding.getRoot().setOnClickListener(view -> {
                if (getAdapter().getItemClickListener() != null && getAdapter().isEnabled()) {
                    getAdapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        private DeviceListAdapter getAdapter() {
            return DeviceListAdapter.this;
        }
    }
}
