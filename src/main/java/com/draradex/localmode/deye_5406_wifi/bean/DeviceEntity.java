/*
 * Holds one process-wide current device serial number; getInstance lazily creates the shared
 * instance, and getDeviceSN returns a fixed built-in value whenever no serial, or an empty one,
 * has been set.
 */
package com.draradex.localmode.deye_5406_wifi.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 当前的设备信息实体
 *
 */
public class DeviceEntity {
    private static DeviceEntity sDeviceEntity;
    private String deviceSN;

    private DeviceEntity(){}

    public static DeviceEntity getInstance(){
        if (sDeviceEntity == null) {
            sDeviceEntity = new DeviceEntity();
        }
        return sDeviceEntity;
    }

    public String getDeviceSN() {
        if (TextUtils.isEmpty(deviceSN)) {
            deviceSN = "1881111239";
        }
        return deviceSN;
    }

    public void setDeviceSN(@NonNull String sn) {
        deviceSN = sn;
    }

}
