/*
 * Static helpers that read device and app facts from the Android framework: the OS release, model,
 * brand, manufacturer, locale country, default time zone, ANDROID_ID and the app's versionName,
 * plus two SDK-level permission checks and a network check. None of them keeps state, so they can
 * be called in any order. getDeviceId and getAppVersion return an empty string instead of null or
 * an exception.
 */
package com.draradex.configlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.TimeZone;

/**
 * The phone's facts that the configuration screens and the wifi_log rows record, and the permissions
 * each Android version asks for.
 */
public final class DeviceInfoUtils {

    /**
     * Private so that this holder of static methods is not instantiated from outside.
     */
    private DeviceInfoUtils() {
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    // Android 12 asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT at run time.
    public static boolean isBluetoothPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    // Android 13 asks for NEARBY_WIFI_DEVICES to scan and join Wi-Fi.
    public static boolean needNearbyWifiDevicesPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static String getCountryCode(Context context) {
        // Takes the first locale of the app's current configuration; for a locale with no region,
        // getCountry gives an empty string.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be absent, so null becomes an empty string and callers always get a
        // non-null value.
        return id == null ? "" : id;
    }

    public static String getAppVersion(Context context) {
        try {
            // Reads the versionName of the app's own package; flags 0 asks for no extra package
            // details.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure maps to an empty version string.
            return "";
        }
    }

    // True when no network interface other than loopback is up.
    public static boolean isNetworkUnavailable() {
        try {
            // When getNetworkInterfaces returns null, Collections.list throws
            // NullPointerException, and the catch below reports that as no network.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The first interface that is up and is not loopback is enough to report that a
                // network is available.
                if (nif.isUp() && !nif.isLoopback()) {
                    return false;
                }
            }
        } catch (SocketException | NullPointerException e) {
            return true;
        }
        // Reached when the list is empty or every interface is down or loopback.
        return true;
    }
}
