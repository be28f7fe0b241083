/*
 * Drives a BLE scan for a ConnectionListener view through a fixed chain of checks. checkPermission
 * asks for both location permissions through RxPermissions and then checks that location services
 * are on. checkEnvironment then checks BLE support and whether Bluetooth is enabled. Only after
 * all of these does startScan register a scan callback on the shared BleConnectionManager
 * singleton. Each outcome is reported as one listener callback, and the asynchronous callbacks
 * return early once the view is detached.
 */
package com.draradex.localControl.invt_ble.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ble.callback2.BleCallbacks;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;

public final class BleScanPresenter extends BasePresenter<BleCallbacks.ConnectionListener> {

    /**
     * RxPermissions emits one boolean for this array, and it is true only when every listed
     * permission is granted.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    public BleScanPresenter(@NonNull Context context) {
        super(context);
    }

    /**
     * Disconnects, resets the shared manager, then switches Bluetooth off using the application
     * context.
     */
    public void resetBle(Application application) {
        BleConnectionManager.getInstance().disconnect();
        BleConnectionManager.getInstance().reset();
        BleConnectionManager.getInstance().disableBluetooth(application);
    }

    public void requestPermission(Activity activity, Application application) {
        checkPermission(activity, application);
    }

    public void stopScan() {
        BleConnectionManager.getInstance().stopScan();
    }

    private void checkEnvironment(Application application) {
        // Each failed check reports to the view and returns, so a scan starts only when BLE is
        // supported and Bluetooth is on.
        if (!BleConnectionManager.getInstance().isBleSupported(application)) {
            getView().onDisconnect();
            return;
        }
        if (!BleConnectionManager.getInstance().isBluetoothEnabled()) {
            getView().onConnectStart();
            return;
        }

        startScan();
    }

    private boolean isValidDevice(BleDevice bleDevice) {
        // Devices with a null or empty name or address are dropped, because TextUtils.isEmpty
        // treats both the same.
        return !TextUtils.isEmpty(bleDevice.getBleName()) && !TextUtils.isEmpty(bleDevice.getBleAddress());
    }

    /**
     * 判断位置信息是否开启
     *
     * @param context the context
     * @return true 表示开启
     */
    private boolean isLocationEnabled(Activity context) {
        int locationMode = 0;
        try {
            // If the setting cannot be found, location is treated as off.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Any mode other than LOCATION_MODE_OFF counts as enabled.
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    private void checkPermission(Activity activity, Application application) {
        new RxPermissions(activity)
                .request(PERMISSIONS)
                .subscribe(granted -> {
                    // The permission result arrives asynchronously, so the view may already be
                    // detached.
                    if (!isViewAttached()) return;
                    if (granted) {
                        //判断位置信息是否开启
                        if (isLocationEnabled(activity)) {
                            checkEnvironment(application);
                        } else {
                            // The case where permission is granted but location services are off
                            // is reported through onConnectSuccess.
                            getView().onConnectSuccess();
                        }
                    } else {
                        getView().onScanStop();
                    }
                });
    }

    private void startScan() {
        // onNotify goes out before the callback is registered; the scan's start, finish and result
        // events then map to onConnectFail, onScanStart and onDeviceFound.
        getView().onNotify();
        BleConnectionManager.getInstance().setScanCallback(new BleScanCallback<BleDevice>() {
            @Override
            public void onStart() {
                super.onStart();
                if (!isViewAttached()) return;
                getView().onConnectFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isViewAttached()) return;
                getView().onScanStart();
            }

            @Override
            public void onScanResult(BleDevice device, int rssi, byte[] scanRecord) {
                if (!isViewAttached()) return;
                if (isValidDevice(device)) {
                    getView().onDeviceFound(device);
                }
            }
        });
    }
}
