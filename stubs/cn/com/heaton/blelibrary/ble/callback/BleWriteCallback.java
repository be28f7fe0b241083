/*
 * Stand-in for the heaton BLE library's write callback (cn.com.heaton.blelibrary, not served by any
 * registry): the outcome of one characteristic write.
 */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleWriteCallback<T> {
    public void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic) {}
    public void onWriteFailed(T device, int status) {}
}
