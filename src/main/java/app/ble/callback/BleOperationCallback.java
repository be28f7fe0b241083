/*
 * Receives a BLE operation's lifecycle events: phase changes with no data, integer error codes,
 * and the BleDevice when one is found or ready.
 */
package app.ble.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface BleOperationCallback {

    void onStart();

    void onStop();

    void onFinish();

    void onErrorCode(int code);

    void onDeviceFound(BleDevice bleDevice);

    void onDeviceReady(BleDevice bleDevice);

    void onTimeout();

    void onRetry();

    void onCancel();

    void onComplete();
}
