/*
 * Keeps one shared instance, created lazily on the first getInstance call, that holds the current
 * device serial number; getDeviceSN returns null until setDeviceSN has run.
 */
package com.draradex.localmode.deye_5411_full.bean;

import androidx.annotation.NonNull;

public class DeviceEntity {
    private static DeviceEntity sDeviceEntity;
    private DeviceEntity() {}
    public static DeviceEntity getInstance(){
        if (sDeviceEntity == null){
            sDeviceEntity = new DeviceEntity();
        }
        return sDeviceEntity;
    }
    private String deviceSN;

    public String getDeviceSN() {
        return deviceSN;
    }
    public void setDeviceSN(@NonNull String deviceSN) {
        this.deviceSN = deviceSN;
    }
}
