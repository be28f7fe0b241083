/*
 * Reports whether the app holds the runtime permissions for WiFi scanning and for Bluetooth
 * scanning and connecting, choosing which permissions to require from the device's SDK level.
 * Every check ends in hasPermission, which asks ContextCompat.checkSelfPermission.
 */
package com.draradex.configlib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    // 是否进行权限检测的开关
    public static boolean isPermissionCheckEnabled() {
        // Always true, so hasPermission never skips its check for this reason.
        return true;
    }

    /**
     * 是否Android 12以上
     */
    public static boolean isAndroid12OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * 是否Android 13以上
     */
    public static boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * 检查是否有WiFi扫描的权限
     */
    public static boolean hasWifiScanPermission(Context context) {
        if (isAndroid13OrAbove()) {
            // Android 13 and above need both fine location and NEARBY_WIFI_DEVICES; older versions
            // need fine location alone.
            return hasFineLocationPermission(context) &&
                    hasPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES);
        } else {
            return hasFineLocationPermission(context);
        }
    }

    /**
     * 检查是否有蓝牙扫描权限
     */
    public static boolean hasBluetoothScanPermission(Context context) {
        if (isAndroid12OrAbove()) {
            // From Android 12 the BLUETOOTH_SCAN permission alone is enough and location is not
            // checked; earlier versions rely on fine location.
            return hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
        } else {
            return hasFineLocationPermission(context);
        }
    }

    public static boolean hasBluetoothPermissions(Context context) {
        return hasBluetoothScanPermission(context) && hasBluetoothConnectPermission(context);
    }

    public static boolean hasBluetoothConnectPermission(Context context) {
        if (isAndroid12OrAbove()) {
            return hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            // Before Android 12 there is no separate connect permission, so this reports it as
            // granted.
            return true;
        }
    }

    public static boolean hasFineLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasPermission(Context context, String permission) {
        // An empty permission name counts as granted, while a null context counts as denied.
        if (!isPermissionCheckEnabled() || TextUtils.isEmpty(permission)) {
            return true;
        }

        if (context == null) {
            return false;
        }
        boolean flag = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        return flag;
    }
}
