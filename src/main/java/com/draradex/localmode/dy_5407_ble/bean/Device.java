/*
 * Wraps one Bluetooth device together with its position in the device list, a flag for whether a
 * connection is in progress, and the last error message.
 */
package com.draradex.localmode.dy_5407_ble.bean;

import android.bluetooth.BluetoothDevice;

public class Device {
    /**
     * 蓝牙设备原始对象
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * 设备列表索引
     */
    private int index;
    /**
     * 是否是连接中状态
     */
    private boolean connecting;
    /**
     * 错误信息
     */
    private String errorMsg;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getIndex() {
        return index;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * index has no setter, so it is fixed here. connecting starts false and errorMsg starts null.
     */
    public Device(int index, BluetoothDevice bluetoothDevice) {
        this.index = index;
        this.bluetoothDevice = bluetoothDevice;
    }
}
