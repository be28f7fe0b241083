/*
 * Pairs an Android BluetoothDevice with its position in a list, a connecting flag and the last
 * connection error text.
 */
package com.draradex.localmode.dy_5407_full.bean;

import android.bluetooth.BluetoothDevice;

public class Device {

    private BluetoothDevice bluetoothDevice;//蓝牙设备
    private String errorMsg;//连接错误Msg
    private int index;//序号
    private boolean connecting;//是否是连接中的设备

    /**
     * errorMsg starts null and connecting starts false. The index has no setter, so it stays fixed
     * for the object's life.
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
