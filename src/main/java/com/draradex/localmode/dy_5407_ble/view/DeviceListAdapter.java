/*
 * Backs the list of scanned BLE devices: each row shows a device's name and address, plus a
 * loading indicator on the selected row. Rows report taps through the base adapter's item listener
 * only while items are clickable, which DeviceListActivity turns off once a device is selected.
 */
package com.draradex.localmode.dy_5407_ble.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.dy_5407_ble.databinding.LocalDeye5407AdapterDeviceListBinding;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseAdapter;

/**
 * 连接设备列表
 */
public final class DeviceListAdapter extends AbsBaseAdapter<BleDevice, LocalDeye5407AdapterDeviceListBinding, DeviceListAdapter.DeviceViewHolder> {
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5407AdapterDeviceListBinding binding;

        public DeviceViewHolder(@NonNull LocalDeye5407AdapterDeviceListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // Taps are dropped when no listener is set or while clicks are disabled during a
            // connection attempt.
            if (getOnItemClickListener() != null && isItemClickable()) {
                getOnItemClickListener().onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void addDevice(BleDevice device) {
        if (device == null) {
            return;
        }
        getDatas().add(device);
        // The device is appended, so its index is the last one: with two rows already shown, it
        // becomes row 2.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    protected LocalDeye5407AdapterDeviceListBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDeye5407AdapterDeviceListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected DeviceViewHolder createViewHolder(LocalDeye5407AdapterDeviceListBinding binding) {
        return new DeviceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        BleDevice entity = getDatas().get(position);
        holder.binding.nameText.setText(entity.getBleName());
        holder.binding.addressText.setText(entity.getBleAddress());
        // INVISIBLE rather than GONE keeps the indicator's space on every row, so row layout does
        // not shift when the selection changes.
        holder.binding.loadingBinding.getRoot().setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
    }
}
