/*
 * Stand-in for the heaton BLE library's scan callback (cn.com.heaton.blelibrary, not served by any
 * registry). Callers override what they need.
 */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {
    public void onStart() {}
    public void onFinish() {}
    public void onScanResult(T device, int rssi, byte[] scanRecord) {}
    public void onErrorCode(int errorCode) {}
}
