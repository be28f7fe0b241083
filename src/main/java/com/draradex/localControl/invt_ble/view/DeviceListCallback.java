/*
 * Maps the scanner's BleOperationCallback events onto DeviceListActivity. These events drive the
 * refresh spinner, show toasts, add devices to the adapter, and open the Bluetooth-enable request
 * or the location settings screen. It reads the activity's package-visible adapter and autoConnect
 * fields.
 */
package com.draradex.localControl.invt_ble.view;

import app.ble.callback.BleOperationCallback;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localControl.invt_ble.AppResources;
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
        activity.showToastRes(AppResources.string.local_invt_ble_no_permission);
    }

    @Override
    public void onDeviceReady(BleDevice device) {
        activity.adapter.addDevice(device);
    }

    @Override
    public void onTimeout() {
        // Request code 1 equals the activity's REQUEST_ENABLE, and its result triggers a rescan in
        // onActivityResult.
        BleConnectionManager.getInstance().requestEnableBluetooth(activity.asActivity(), 1);
    }

    @Override
    public void onCancel() {
        activity.showToastRes(AppResources.string.local_invt_ble_open_gps);
        // The settings screen opens 500 ms after the toast, posted to the current thread's looper.
        // Request code 2 equals REQUEST_LOCATION_SETTINGS.
        new Handler().postDelayed(() -> {
            //显示系统定位服务设置页面
            Intent locationSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(locationSettings, 2);
        }, 500);
    }

    @Override
    public void onFinish() {
        activity.getBinding().refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRetry() {
        activity.showToastRes(AppResources.string.local_invt_ble_not_support);
    }

    @Override
    public void onDeviceFound(BleDevice bleDevice) {
        bleDevice.getBleName();
        // The found device is selected only in auto-connect mode, which disables the other list
        // items.
        if (activity.autoConnect) {
            activity.selectDevice(bleDevice);
        }
    }

    @Override
    public void onComplete() {
        activity.adapter.setItems(null);
    }

    @Override
    public void onErrorCode(int code) {}
}
