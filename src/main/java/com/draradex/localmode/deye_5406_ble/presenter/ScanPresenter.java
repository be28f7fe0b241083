/*
 * Runs the location and Bluetooth checks that come before a BLE device scan. checkAndScan requests
 * the location permissions. On a grant it checks that location is on, that BLE is supported and
 * that Bluetooth is enabled, and sends the view to the matching prompt at the first check that
 * fails. When every check passes, the view's device list is cleared and a scan callback is
 * registered on the shared BleConnectionManager. That callback drives the view's refresh indicator
 * and adds each result that has both a name and an address.
 */
package com.draradex.localmode.deye_5406_ble.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import contract.ScanContract;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;

import com.draradex.localmodelibraryble.helper.BleConnectionManager;

public final class ScanPresenter extends BasePresenter<ScanContract.View> {

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public ScanPresenter(@NonNull Context context) {
        super(context);
    }

    private void checkBleState(Application application) {
        // Each failed check ends the chain here, so the later checks and startScan are skipped.
        if (!BleConnectionManager.getInstance().isBleSupported(application)) {
            getView().showNotSupported();
            return;
        }
        if (!BleConnectionManager.getInstance().isBluetoothEnabled()) {
            getView().enableBluetooth();
            return;
        }
        startScan();
    }

    private boolean isValidDevice(BleDevice device) {
        // A result with a null or empty name or address is dropped before it reaches the view.
        return !TextUtils.isEmpty(device.getBleName()) && !TextUtils.isEmpty(device.getBleAddress());
    }

    private boolean isLocationEnabled(Activity activity) {
        int locationMode;
        try {
            // Any mode other than LOCATION_MODE_OFF counts as on; if the setting cannot be found,
            // location is treated as off.
            locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {

            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    private void requestPermissions(Activity activity, Application application) {
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(LOCATION_PERMISSIONS)
                .subscribe(aBoolean -> {
                    // The permission result arrives through an asynchronous subscription, so the
                    // view is checked again here; without a view, getView would return null.
                    if(!isViewAttached()){
                        return;
                    }
                    if (aBoolean) {
                        if(isLocationEnabled(activity)){
                            checkBleState(application);
                        }else{
                            getView().openLocationSettings();
                        }
                    } else {
                        getView().showNoPermission();
                    }
                });
    }

    private void startScan(){
        // The old device list is cleared before the new callback is set.
        getView().clearDevices();
        BleConnectionManager.getInstance().setScanCallback(new BleScanCallback<BleDevice>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if(isViewAttached()){
                    getView().stopRefreshing();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if(isViewAttached()){
                    getView().startRefreshing();
                }
            }

            @Override
            public void onScanResult(BleDevice device, int rssi, byte[] scanRecord) {
                if(!isViewAttached()){
                    return;
                }
                if(!isValidDevice(device)){
                    return;
                }
                getView().addDevice(device);
            }
        });
    }

    public void checkAndScan(Activity activity, Application application) {
        requestPermissions(activity, application);
    }

    public void stopScan(){
        BleConnectionManager.getInstance().stopScan();
    }
}
