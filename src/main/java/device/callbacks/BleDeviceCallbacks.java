/*
 * Declares, inside an otherwise empty holder interface, a listener for Bluetooth LE scan,
 * connection, service-discovery and error events; only onDeviceFound receives an argument.
 */
package device.callbacks;

import org.jetbrains.annotations.NotNull;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface BleDeviceCallbacks {

    interface BleConnectionListener {
        void onScanStart();

        void onScanStop();

        void onDeviceFound(@NotNull BleDevice device);

        void onConnecting();

        void onConnected();

        void onDisconnected();

        void onServicesDiscovered();

        void onError();
    }
}
