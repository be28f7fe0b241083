package com.draradex.localmode.daqin_b50d.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterDeviceListBinding
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter

class DeviceListAdapter : AbsBaseAdapter<BleDevice?, LocalDaqinAdapterDeviceListBinding>() {

    // Adds the device only if no listed device has the same address
    fun addDevice(device: BleDevice?) {
        // Null devices are ignored, so the list never holds a null entry.
        if (device == null) {
            return
        }
        // Devices are matched by address alone, so a repeat scan result does not add a second row.
        val pos = items.indexOfFirst { it?.bleAddress == device.bleAddress }
        if (pos < 0) {
            items.add(device)
            notifyItemInserted(itemCount - 1)
        }
    }

    override fun createBinding(parent: ViewGroup): LocalDaqinAdapterDeviceListBinding {
        val binding: LocalDaqinAdapterDeviceListBinding = LocalDaqinAdapterDeviceListBinding.inflate(LayoutInflater.from(getContext()), parent, false)
        return binding
    }

    override fun onBindViewHolder(holder: AbsBaseAdapter<BleDevice?, LocalDaqinAdapterDeviceListBinding>.MyHolder, i: Int) {
        val device = items[i]
        // Only addDevice fills the list and it skips nulls, so this assertion holds for rows added
        // there.
        holder.getBinding().tvName.text = device!!.bleName
        holder.getBinding().tvAddress.text = device.bleAddress
        // INVISIBLE rather than GONE keeps the marker's space, so rows do not change size when the
        // selection moves.
        holder.getBinding().layoutSelected.root.visibility = if (isSelected(i)) View.VISIBLE else View.INVISIBLE
    }

}
