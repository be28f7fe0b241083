/*
 * Reacts to connection events for a batch configuration attempt. A successful connection starts
 * sending the prepared commands from index 0 through BleConfigModule.writeConfig, using the delay
 * and promise held by BatchConfigRunnable. A connection error reconnects to the device chosen by
 * BatchScanCallback while the shared retry counter stays above zero. Once the counter is used up,
 * it resolves -8 and releases the connection.
 */
package com.rentarex.smartfuture.module.bleconfig;

import app.ble.callback.ConnectionListener;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import toast.ToastHelper;

import java.util.List;

import network.wifi.AppUtils;

class BatchConnectCallback implements ConnectionListener {
   final BatchConfigRunnable runnable;
   final int[] retries;
   final BleDevice[] devices;
   final List commands;

   BatchConnectCallback(BatchConfigRunnable runnable, int[] retries, BleDevice[] devices, List commands) {
      this.runnable = runnable;
      this.retries = retries;
      this.devices = devices;
      this.commands = commands;
   }

   @Override
   public void onScanStart() {
   }

   @Override
   public void onConnecting(BleDevice bleDevice) {
   }

   @Override
   public void onDisconnected(BleDevice bleDevice) {
   }

   @Override
   public void onConnectSuccess(BleDevice bleDevice) {
      // The log and toast appear only when AppUtils.isTorchSupported() returns true; writing
      // starts either way.
      if (AppUtils.isTorchSupported()) {
         Log.e("BleConfigModule", "连接设备成功");
         ToastHelper.showSuccess(this.runnable.activity, "连接蓝牙成功：" + bleDevice.getBleName());
      }

      // Index 0 starts the chain at the first command, the configuration line, followed by the
      // start line.
      BleConfigModule.writeConfig(this.runnable.module, this.commands, 0, this.runnable.delay, this.runnable.promise);
   }

   @Override
   public void onStatusChange(int mtu, int state) {
      if (AppUtils.isTorchSupported()) {
         Log.e("BleConfigModule", "当前蓝牙设备MTU: " + mtu);
         ToastHelper.show(this.runnable.activity, "当前蓝牙设备MTU: " + mtu);
      }

   }

   @Override
   public void onError(int errorCode) {
      // retries is shared with BatchConfigRunnable, which starts it at 3. The first three errors
      // each disconnect and reconnect to devices[0], and the fourth resolves -8. If no device was
      // recorded, the first error ends the attempt.
      if (this.retries[0] > 0 && this.devices[0] != null) {
         BleConnectionManager.getInstance().disconnect();
         if (AppUtils.isTorchSupported()) {
            Log.e("BleConfigModule", "开始重新连接设备: " + String.valueOf(this.devices[0]));
            ToastHelper.show(this.runnable.activity, "开始重新连接蓝牙：" + this.devices[0].getBleName());
         }

         this.retries[0]--;
         BleConnectionManager.getInstance().connectDefault(this.devices[0]);
      } else {
         if (this.runnable.promise != null) {
            this.runnable.promise.resolve(-8);
         }

         BleConfigModule.releaseBleConnection(this.runnable.module);
      }

   }
}
