/*
 * Implements the scan view contract by acting directly on a DeviceListActivity. It turns the
 * refresh spinner on or off and shows toasts when permission is missing or BLE is unsupported. It
 * adds or clears devices in the activity's adapter, and opens the Bluetooth enable prompt or the
 * location settings using the activity's request codes.
 */
package com.draradex.localmode.deye_5406_ble.view;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import contract.ScanContract;

class BleCallback implements ScanContract.View {
    private final DeviceListActivity activity;

    BleCallback(DeviceListActivity application) {
        this.activity = application;
    }

    @Override
    public void stopRefreshing() {
        activity.getBinding().refreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoPermission() {
        activity.showToast(AppResources.string.local_deye_5406_no_permission);
    }

    @Override
    public void addDevice(BleDevice device) {
        activity.adapter.addDevice(device);
    }

    @Override
    public void enableBluetooth() {
        // Request code 1 matches REQUEST_ENABLE_BLE in DeviceListActivity, whose onActivityResult
        // restarts the scan for any request code.
        BleConnectionManager.getInstance().requestEnableBluetooth(activity.getActivity(), 1);
    }

    @Override
    public void openLocationSettings() {
        activity.showToast(AppResources.string.local_deye_5406_open_gps);
        // The toast shows first, and the settings screen opens half a second later with request
        // code 2, REQUEST_LOCATION_SETTINGS.
        new Handler().postDelayed(() -> {
            Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(locationSettingsIntent, 2);
        }, 500);
    }

    @Override
    public void startRefreshing() {
        activity.getBinding().refreshLayout.setRefreshing(true);
    }

    @Override
    public void showNotSupported() {
        activity.showToast(AppResources.string.local_deye_5406_not_support);
    }

    @Override
    public void clearDevices() {
        activity.adapter.setItems(null);
    }
}
