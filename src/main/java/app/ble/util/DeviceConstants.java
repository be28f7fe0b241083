/*
 * Collects the fixed values used around BLE device set-up: millisecond timeouts and intervals,
 * retry counts, GATT UUID strings, broadcast action names and UDP ports. Every field is a public
 * static final compile-time constant, so the compiler inlines the value into callers, and callers
 * must be recompiled after a change.
 */
package app.ble.util;

import androidx.annotation.NonNull;

/**
 * Device configuration constants and settings
 */
public final class DeviceConstants {

    /**
     * All durations in this class are milliseconds. shortIntervalMs and shortDelayMs hold the same
     * 2000 but are separate fields, so changing one leaves the other as it is.
     */
    public static final int longTimeoutMs = 20000; // 20 seconds
    public static final int shortIntervalMs = 2000; // 2 seconds
    public static final int shortDelayMs = 2000; // 2 seconds
    @NonNull public static final String checkUrl = "https://service.example/deviceConfig-s/sdk/check";
    @NonNull public static final String deviceTypeId = "214028";
    @NonNull public static final String defaultAuthKey = "1111111111111111";
    @NonNull public static final String defaultAuthIv = "1111111111111111";
    public static final boolean enableRetry = true;
    public static final boolean enableLogging = true;
    public static final int frameMarker = 233;
    /**
     * The charset has 62 characters (10 digits, 26 lower-case and 26 upper-case letters), so with
     * randomStringLength of 8 there are 62^8, about 2.18e14, possible strings.
     */
    @NonNull public static final String randomCharset = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final int randomStringLength = 8;
    public static final boolean enableCache = true;
    public static final boolean enableAutoConnect = true;
    public static final boolean enableSecureMode = true;

    @NonNull
    public static final String noneValue = "none";

    /**
     * The UUIDs below use the 128-bit Bluetooth base form, so each can be passed straight to
     * java.util.UUID.fromString.
     */
    @NonNull
    public static final String serviceUuid = "0000fee7-0000-1000-8000-00805f9b34fb";

    @NonNull
    public static final String writeCharacteristicUuid = "0000fec8-0000-1000-8000-00805f9b34fb";

    @NonNull
    public static final String notifyCharacteristicUuid = "0000fec7-0000-1000-8000-00805f9b34fb";

    @NonNull
    public static final String readCharacteristicUuid = "0000fed4-0000-1000-8000-00805f9b34fb";

    @NonNull
    public static final String indicateCharacteristicUuid = "0000fed6-0000-1000-8000-00805f9b34fb";

    @NonNull
    public static final String descriptorUuid = "0000fea0-0000-1000-8000-00805f9b34fb";

    @NonNull
    public static final String configSuccessAction = "config_success";

    @NonNull
    public static final String configFailAction = "config_fail";

    @NonNull
    public static final String smartConfigAction = "smart_config";

    // Network settings
    public static final int udpLocalPort = 49999;
    public static final int udpRemotePort = 48899;
    public static final int wifiConnectTimeoutMs = 15000; // 15 seconds
    public static final int pingIntervalMs = 5000; // 5 seconds
    public static final int maxRetryCount = 6;
    public static final int stepDelayMs = 1000; // 1 second

    // Timeout settings
    public static final int connectTimeoutMs = 10000; // 10 seconds
    public static final int ackTimeoutMs = 3000; // 3 seconds
    public static final int retryTimes = 3;
    public static final int pollIntervalMs = 1000; // 1 second

    // BLE timeout settings (all in milliseconds)
    public static final int scanTimeoutMs = 10000; // 10 seconds
    public static final int sendTimeoutMs = 10000; // 10 seconds
    public static final int readTimeoutMs = 10000; // 10 seconds
    public static final int configTimeoutMs = 15000; // 15 seconds
    public static final int sessionTimeoutMs = 60000; // 60 seconds
    public static final int bindTimeoutMs = 12000; // 12 seconds

    /**
     * The class declares no constructor, so the implicit public one exists and any number of
     * instances can be made; this shared one carries no state of its own.
     */
    @NonNull
    public static final DeviceConstants instance = new DeviceConstants();

}
