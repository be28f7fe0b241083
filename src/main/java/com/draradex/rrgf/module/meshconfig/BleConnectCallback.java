/*
 * Handles BLE connection events for one batch configuration run. On success it passes the two
 * queued commands to MeshConfigModule.writeConfigCommand starting at index 0. On failure it
 * reconnects to the device the scan chose while the shared retry counter lasts, and after that it
 * resolves -8 and releases BleManager; other events do nothing.
 */
package com.draradex.rrgf.module.meshconfig;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import toast.ToastHelper;
import com.draradex.localmodelibraryble.callback.OnBleConnectListener;
import com.draradex.localmodelibraryble.manager.BleManager;
import com.draradex.rrgf.utils.AppUtil;

import java.util.List;

/**
 * 蓝牙连接回调
 */
class BleConnectCallback implements OnBleConnectListener {
    /**
     * reconnectNum and targetDevice are the same arrays the task gave BleScanCallback, so the
     * device picked during scanning is the one retried here.
     */
    final BatchConfigTask batchConfigTask;
    final int[] reconnectNum;
    final BleDevice[] targetDevice;
    final List commandList;

    BleConnectCallback(final BatchConfigTask batchConfigTask,
                       final int[] reconnectNum,
                       final BleDevice[] targetDevice,
                       final List commandList) {
        this.batchConfigTask = batchConfigTask;
        this.reconnectNum = reconnectNum;
        this.targetDevice = targetDevice;
        this.commandList = commandList;
    }

    @Override
    public void onConnectStart() {
    }

    @Override
    public void onConnectSuccess(BleDevice device) {
        // The log and toast appear only in debug builds; the command writes run either way.
        if (AppUtil.isDebug()) {
            Log.e("MeshConfigModule", "连接设备成功");
            ToastHelper.showSuccess(batchConfigTask.activity, "连接蓝牙成功：" + device.getBleName());
        }
        //连接成功后，写入发送指令
        batchConfigTask.meshConfigModule.writeConfigCommand(commandList, 0, batchConfigTask.interval, batchConfigTask.promise);
    }

    @Override
    public void onDisconnected(BleDevice device) {

    }

    @Override
    public void onStateChanged(int state, int errorCode) {

    }

    @Override
    public void onConnectFailed(int errorCode) {
        // With reconnectNum starting at 3, failures trigger up to three reconnects, and the fourth
        // failure, or any failure with no scanned device, resolves -8. The count drops before
        // connect is called, so a failure reported for that attempt sees the reduced value.
        if (reconnectNum[0] > 0 && targetDevice[0] != null) {
            //断开蓝牙连接后重新连接设备
            BleManager.getInstance().disconnect();
            if (AppUtil.isDebug()) {
                Log.e("MeshConfigModule", "开始重新连接设备: " + String.valueOf(targetDevice[0]));
                ToastHelper.show(batchConfigTask.activity, "开始重新连接蓝牙：" + targetDevice[0].getBleName());
            }
            reconnectNum[0]--;
            BleManager.getInstance().connect(targetDevice[0]);
        } else {
            if (null != batchConfigTask.promise) {
                batchConfigTask.promise.resolve(-8);
            }
            //断开蓝牙连接
            batchConfigTask.meshConfigModule.disConnectDeviceAndRelease();
        }
    }

    @Override
    public void onConnecting(BleDevice device) {

    }
}
