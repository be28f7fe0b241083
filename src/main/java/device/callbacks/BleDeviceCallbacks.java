package device.callbacks;

import annotations.NonNull2;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface BleDeviceCallbacks {

    /**
     * Receives scan and connection lifecycle events. Only onDeviceFound carries data, a non-null
     * device.
     */
    interface BleConnectionListener {
        void onScanStart();

        void onScanStop();

        void onDeviceFound(@NonNull2 BleDevice device);

        void onConnecting();

        void onConnected();

        void onDisconnected();

        void onServicesDiscovered();

        void onError();
    }
}
