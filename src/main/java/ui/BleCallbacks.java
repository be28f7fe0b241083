/*
 * Listener for the lifecycle of a BLE scan and connection: scan start and stop, found devices,
 * connection state changes, service discovery and errors.
 */
package ui;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface BleCallbacks {
    interface BleListener {
    void onScanStart();
    void onScanStop();
    void onDeviceFound(BleDevice device);
    void onConnecting();
    void onConnected();
    void onDisconnected();
    void onServicesDiscovered();
    void onError();
    }
}
