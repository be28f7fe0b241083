/*
 * Receives BLE connection progress: events carrying the BleDevice concerned, integer error codes,
 * and a status change paired with a retry count.
 */
package app.ble.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface ConnectionListener {

    void onScanStart();

    void onConnectSuccess(BleDevice bleDevice);

    void onConnecting(BleDevice bleDevice);

    void onDisconnected(BleDevice bleDevice);

    void onError(int code);

    void onStatusChange(int status, int retryCount);
}
