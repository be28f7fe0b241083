package contract;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/** What the 5406 BLE scan presenter shows on the device list. */
public interface ScanContract {

    interface View {
        void stopRefreshing();

        void showNoPermission();

        void addDevice(BleDevice device);

        void enableBluetooth();

        void openLocationSettings();

        void startRefreshing();

        void showNotSupported();

        void clearDevices();
    }
}
