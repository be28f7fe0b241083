/*
 * Chooses the strongest-signal device among scan results whose name exactly matches one of the
 * "AP_" target names, storing the device and its RSSI in arrays it shares with BatchConfigTask and
 * BleConnectCallback. When the scan finishes or is stopped it connects to that device, or resolves
 * -7 if nothing matched. A missing scan permission resolves -5 and a scan timeout resolves -6,
 * while restart, cancel, lost-device and Bluetooth-closed events do nothing.
 */
package com.draradex.rrgf.module.meshconfig;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import toast.ToastHelper;
import com.draradex.localmodelibraryble.callback.OnBleScanListener;
import com.draradex.localmodelibraryble.manager.BleManager;
import com.draradex.rrgf.utils.AppUtil;

import java.util.List;

/**
 * 蓝牙扫描回调
 */
class BleScanCallback implements OnBleScanListener {
    final BatchConfigTask batchConfigTask;
    final List bleNameList;
    final BleDevice[] targetDevice;
    final int[] currentRssi;

    BleScanCallback(final BatchConfigTask batchConfigTask,
                    final List bleNameList,
                    final BleDevice[] targetDevice,
                    final int[] currentRssi) {
        this.batchConfigTask = batchConfigTask;
        this.bleNameList = bleNameList;
        this.targetDevice = targetDevice;
        this.currentRssi = currentRssi;
    }

    @Override
    public void onDeviceLost(BleDevice device) {

    }

    /**
     * The connect reports to the BleConnectCallback registered before scanning, which writes the
     * commands or retries.
     */
    @Override
    public void onScanFinished() {
        //扫描结束，连接信号最强的目标设备
        if (targetDevice[0] != null) {
            if (AppUtil.isDebug()) {
                Log.e("MeshConfigModule", "开始连接设备: " + String.valueOf(targetDevice[0]));
                ToastHelper.show(batchConfigTask.activity, "开始连接蓝牙：" + targetDevice[0].getBleName());
            }
            BleManager.getInstance().connect(targetDevice[0]);
        } else {
            if (AppUtil.isDebug()) {
                Log.e("MeshConfigModule", "没有扫描到目标设备");
                ToastHelper.show(batchConfigTask.activity, "没有扫描到目标设备");
            }
            if (null != batchConfigTask.promise) {
                batchConfigTask.promise.resolve(-7);
            }
        }
    }

    /**
     * Matching goes through MeshConfigModule.checkIsTargetDevice, an exact and case-sensitive name
     * comparison against the list built by the task.
     */
    @Override
    public void onDeviceFound(BleDevice device) {
        //扫描到设备
        if (null != device && batchConfigTask.meshConfigModule.checkIsTargetDevice(device.getBleName(), bleNameList)) {
            //是选定的设备
            int newRssi = device.getBleRssi();
            // Keeps the highest RSSI seen, so readings of -70, -55 and -60 leave the -55 device
            // chosen; because the comparison is strict, a tie keeps the earlier device.
            if (targetDevice[0] == null || newRssi > currentRssi[0]) {
                //更新设备
                currentRssi[0] = newRssi;
                targetDevice[0] = device;
            }
        }
    }

    @Override
    public void onScanStopped() {
        // Same outcome as onScanFinished, but without the debug log or toast.
        if (targetDevice[0] != null) {
            BleManager.getInstance().connect(targetDevice[0]);
        } else {
            if (null != batchConfigTask.promise) {
                batchConfigTask.promise.resolve(-7);
            }
        }
    }

    @Override
    public void onNoPermission() {
        if (null != batchConfigTask.promise) {
            batchConfigTask.promise.resolve(-5);
        }
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanTimeout() {
        if (null != batchConfigTask.promise) {
            batchConfigTask.promise.resolve(-6);
        }
    }

    @Override
    public void onScanRestart() {

    }

    @Override
    public void onScanCancelled() {

    }

    @Override
    public void onBleClosed() {

    }

}
