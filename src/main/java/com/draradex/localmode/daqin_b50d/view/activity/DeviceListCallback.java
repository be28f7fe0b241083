/*
 * Forwards BLE scan and connection events from the helper to DeviceListActivity, updating its
 * refresh indicator, device list and selection, and showing toasts or system screens when the scan
 * cannot go on.
 */
package com.draradex.localmode.daqin_b50d.view.activity;

import app.ble.callback.BleOperationCallback;

import android.content.Intent;
import android.os.Handler;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

class DeviceListCallback implements BleOperationCallback {

    final DeviceListActivity activity;

    DeviceListCallback(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.getBinding().refreshLayout.setRefreshing(false);
    }

    @Override
    public void onStop() {
        activity.showToastResId(R.string.local_daqin_no_permission);
    }


    @Override
    public void onComplete() {
        // Passing null empties the device list.
        activity.adapter.setItems(null);

    }

    @Override
    public void onDeviceFound(BleDevice device) {
        String name = device.getBleName();
        if(activity.isAutoConnect)
            activity.selectDevice(device);

    }

    @Override
    public void onDeviceReady(BleDevice device) {
        activity.adapter.addDevice(device);
    }

    @Override
    public void onTimeout() {
        // Request code 1 equals the activity's REQUEST_ENABLE_BLE; the result comes back through
        // onActivityResult, which rescans.
        BleConnectionManager.getInstance().requestEnableBluetooth(activity.getActivity(), 1);
    }

    @Override
    public void onCancel() {
        activity.showToastResId(R.string.local_daqin_open_gps);
        // After 500 ms the system location settings open with request code 2, the activity's
        // REQUEST_LOCATION_SETTINGS, and the return triggers a rescan.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            activity.startActivityForResult(intent, 2);
        }, 500);
    }

    @Override
    public void onFinish() {
        activity.getBinding().refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRetry() {
        activity.showToastResId(R.string.local_daqin_not_support);
    }


    @Override
    public void onErrorCode(int code) {
    }

}
