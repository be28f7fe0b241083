package app.ble.util;

import android.net.wifi.WifiInfo;

import com.draradex.bleconfig.BleConfigStep;
import com.draradex.bleconfig.LinkingError2;
import com.draradex.bleconfig.SmartLinkedModule2;

/**
 * Callback interface for WiFi configuration events
 */
public interface WifiConfigCallback {
    /**
     * Called when WiFi configuration starts
     */
    void onConfigStart();

    /**
     * Called when a device is found during configuration
     *
     * @param scannedDevice The scanned device
     */
    void onDeviceFound(SmartLinkedModule2 scannedDevice);

    /**
     * Called when configuration stops
     */
    void onConfigStop();

    /**
     * Called when WiFi state changes during configuration
     *
     * @param connected Whether the device is connected
     * @param deviceId The device ID
     * @param wifiInfo WiFi information
     */
    void onWifiStateChanged(boolean connected, String deviceId, WifiInfo wifiInfo);

    /**
     * Called when configuration succeeds
     *
     * @param result The linking result
     */
    void onConfigSuccess(LinkingError2 result);

    /**
     * Called when configuration fails
     *
     * @param errorType The type of error that occurred
     */
    void onConfigError(BleConfigStep errorType);

    /**
     * Called when WiFi changes during configuration
     *
     * @param connected Whether WiFi is connected
     */
    void onWifiChanged(boolean connected);
}
