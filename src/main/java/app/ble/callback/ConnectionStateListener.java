/*
 * Receives a BleDevice's moves between connecting, connected and disconnected; the disconnect
 * event adds an isActive flag.
 */
package app.ble.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface ConnectionStateListener {

    void onDisconnect(BleDevice bleDevice, boolean isActive);

    void onConnecting(BleDevice bleDevice);

    void onConnected(BleDevice bleDevice);
}
