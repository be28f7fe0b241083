/*
 * Shows BLE devices by name and address, with a marker on the selected row. Devices can be
 * appended one at a time while the list is on screen. Taps reach the item click listener only
 * while the adapter is enabled.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterDeviceListBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class DeviceListAdapter extends
        AbsBaseAdapter<BleDevice, LocalDeye5406AdapterDeviceListBinding, DeviceListAdapter.DeviceListHolder> {

    /**
     * Null devices are ignored and no duplicate check is made, so the same device passed twice
     * shows twice. The insert is announced at getItemCount() - 1, for example index 3 after a
     * fourth device, so only the new row is bound and not the whole list.
     */
    public void addDevice(BleDevice device){
        if (device == null){
            return;
        }
        getItems().add(device);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    protected LocalDeye5406AdapterDeviceListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5406AdapterDeviceListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected DeviceListHolder makeViewHolder(LocalDeye5406AdapterDeviceListBinding binding) {
        return new DeviceListHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceListHolder holder, int position) {
        BleDevice device = getItems().get(position);
        holder.binding.deviceName.setText(device.getBleName());
        holder.binding.deviceAddress.setText(device.getBleAddress());
        // INVISIBLE rather than GONE keeps the marker's space, so the row keeps the same shape
        // whether or not it is selected.
        holder.binding.selectStatus.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
    }

    class DeviceListHolder extends RecyclerView.ViewHolder {
        private final LocalDeye5406AdapterDeviceListBinding binding;

        public DeviceListHolder(@NonNull LocalDeye5406AdapterDeviceListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(view -> {
                if (adapter().getItemClickListener() != null && adapter().isEnabled()) {
                    adapter().getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        /**
         * @return 方法所在的外部类的上下文对象
         */
        private DeviceListAdapter adapter() {
            return DeviceListAdapter.this;
        }
    }
}
