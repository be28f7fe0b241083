package com.draradex.localmodelibraryble.helper;

import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Checks on a scanned device before the library is asked to act on it.
 */
public final class BleDeviceHelper {
    private BleDeviceHelper() {
    }

    /** A device the library can address: it has a Bluetooth address. */
    public static boolean isValid(BleDevice device) {
        return device != null && !TextUtils.isEmpty(device.getBleAddress());
    }
}
