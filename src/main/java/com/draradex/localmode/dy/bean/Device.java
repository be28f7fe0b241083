/*
 * Holds a Bluetooth device together with its list index, a connecting flag and the last error
 * message.
 */
package com.draradex.localmode.dy.bean;

import android.bluetooth.BluetoothDevice;

public class Device {
    private BluetoothDevice bluetoothDevice;
    private boolean connecting;
    private String errorMsg;
    private int index;

    /**
     * index is fixed here and has no setter; connecting starts false and errorMsg null.
     */
    public Device(int index, BluetoothDevice bluetoothDevice) {
        this.index = index;
        this.bluetoothDevice = bluetoothDevice;
    }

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
}
