/*
 * Stand-in for the heaton BLE library's notify callback (cn.com.heaton.blelibrary, not served by
 * any registry): each notification or indication of the subscribed characteristic.
 */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotifyCallback<T> {
    public void onChanged(T device, BluetoothGattCharacteristic characteristic) {}
    public void onNotifySuccess(T device) {}
    public void onNotifyFailed(T device, int status) {}
}
