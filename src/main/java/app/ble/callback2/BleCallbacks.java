package app.ble.callback2;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Contains all BLE-related callback interfaces
 */
public interface BleCallbacks {

    /**
     * Callback for BLE connection events
     */
    interface ConnectionListener {
        /**
         * Scan, connection and notification events of one BLE session; onDeviceFound carries the
         * library's BleDevice.
         */
        void onScanStart();
        void onScanStop();
        void onDeviceFound(BleDevice bleDevice);
        void onConnectStart();
        void onConnectSuccess();
        void onConnectFail();
        void onDisconnect();
        void onNotify();
    }
}
