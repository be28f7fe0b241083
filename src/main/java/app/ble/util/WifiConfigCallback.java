package app.ble.util;

import android.net.wifi.WifiInfo;

import com.draradex.bleconfig.BleConfigStep;
import com.draradex.bleconfig.LinkingError2;
import com.draradex.bleconfig.SmartLinkedModule2;

/**
 * Events of a BLE Wi-Fi set-up run (configlib's BleLinker reports through it).
 */
public interface WifiConfigCallback {
    /**
     * Called when the Bluetooth link comes up or goes down
     *
     * @param connected Whether the device is connected
     */
    void onBluetoothStateChanged(boolean connected);

    /**
     * Called when WiFi state changes during configuration
     *
     * @param connected Whether the device is connected
     * @param ssid The SSID
     * @param wifiInfo WiFi information
     */
    void onWifiStateChanged(boolean connected, String ssid, WifiInfo wifiInfo);

    /**
     * Called when the run enters a step
     *
     * @param progress The step
     */
    void onProgress(BleConfigStep progress);

    /**
     * Called when WiFi configuration starts
     */
    void onStarted();

    /**
     * Called when configuration fails
     *
     * @param error The type of error that occurred
     */
    void onError(LinkingError2 error);

    /**
     * Called when the configured device is found on the network
     *
     * @param module The found device
     */
    void onModuleFound(SmartLinkedModule2 module);

    /**
     * Called when configuration stops
     */
    void onFinished();
}
