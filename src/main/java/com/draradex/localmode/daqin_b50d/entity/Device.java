/*
 * Keeps one shared record of the current device's serial number and whether it is linked over
 * Bluetooth; the serial stays null until setDeviceSN is called.
 */
package com.draradex.localmode.daqin_b50d.entity;

import androidx.annotation.NonNull;

/**
 * 设备持久化对象，单例
 *
 * 
 */

public final class Device {
    // 设备SN
    private String deviceSN;
    // 当前设备是否通过蓝牙进行连接
    private boolean isBle = false;
    private static Device sDeviceEntity;

    private Device() {
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static Device getInstance() {
        if (sDeviceEntity == null) {
            sDeviceEntity = new Device();
        }
        return sDeviceEntity;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public boolean isBle() {
        return isBle;
    }

    public void setBle(boolean ble) {
        isBle = ble;
    }

    public void setDeviceSN(@NonNull String deviceSN) {
        this.deviceSN = deviceSN;
    }

}
