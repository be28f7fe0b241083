/*
 * Handles the operation callbacks that DeviceListActivity passes to BleConnectHelper, and maps
 * each one to a direct effect on that activity. The effects are the refresh spinner state, toasts,
 * adding or clearing adapter devices, the Bluetooth enable prompt with request code 1, or the
 * location settings screen with request code 2 after half a second.
 */
package com.draradex.localmode.deye_5406_ble.view;

import app.ble.callback.BleOperationCallback;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

class ScanCallback implements BleOperationCallback {

    final DeviceListActivity activity;

    ScanCallback(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.getBinding().refreshLayout.setRefreshing(false);
    }

    @Override
    public void onStop() {
        activity.showToast(AppResources.string.local_deye_5406_no_permission);
    }

    @Override
    public void onDeviceReady(BleDevice device) {
        activity.adapter.addDevice(device);
    }

    @Override
    public void onTimeout() {
        BleConnectionManager.getInstance().requestEnableBluetooth(activity.getActivity(), 1);
    }

    @Override
    public void onCancel() {
        activity.showToast(AppResources.string.local_deye_5406_open_gps);
        new Handler().postDelayed(() -> {
            Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(locationSettingsIntent, 2);
        }, 500);
    }

    @Override
    public void onFinish() {
        activity.getBinding().refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRetry() {
        activity.showToast(AppResources.string.local_deye_5406_not_support);
    }

    @Override
    public void onDeviceFound(BleDevice device) {
        device.getBleName();
        // Found devices are selected here, not added, and only when the activity's autoConnect
        // flag is set. selectDevice finds a match only if the same object is already in the
        // adapter.
        if (activity.autoConnect) {
            activity.selectDevice(device);
        }
    }

    @Override
    public void onComplete() {
        activity.adapter.setItems(null);
    }

    @Override
    public void onErrorCode(int code) {
    }
}
