/*
 * Stand-in for the heaton BLE library's connect callback (cn.com.heaton.blelibrary, not served by
 * any registry). onConnectionChanged reports each change of the device's connection state
 * (0 disconnected, 1 connecting, 2 connected); onReady follows service discovery.
 */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {
    public void onConnectionChanged(T device) {}
    public void onConnectFailed(T device, int status) {}
    public void onReady(T device) {}
}
