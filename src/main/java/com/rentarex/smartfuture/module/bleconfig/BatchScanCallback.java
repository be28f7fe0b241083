/*
 * Scan callback for batch configuration that picks which advertised device to connect to.
 * onDeviceFound keeps the matching device with the strongest signal in the shared devices and
 * bestRssi arrays. onStart connects to whichever device is held at that moment, or resolves -7
 * when none is. Timeouts, retries and errors reported by the scan resolve the promise with -6, -5
 * or -7.
 */
package com.rentarex.smartfuture.module.bleconfig;

import app.ble.callback.BleOperationCallback;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import toast.ToastHelper;

import java.util.List;

import network.wifi.AppUtils;

class BatchScanCallback implements BleOperationCallback {
   final BatchConfigRunnable runnable;
   final List apNames;
   final BleDevice[] devices;
   final int[] bestRssi;

   BatchScanCallback(BatchConfigRunnable runnable, List apNames, BleDevice[] devices, int[] bestRssi) {
      this.runnable = runnable;
      this.apNames = apNames;
      this.devices = devices;
      this.bestRssi = bestRssi;
   }

   @Override
   public void onStart() {
      // The connection outcome is handled by the BatchConnectCallback registered in
      // BatchConfigRunnable, not here.
      if (this.devices[0] != null) {
         if (AppUtils.isTorchSupported()) {
            Log.e("BleConfigModule", "开始连接设备: " + String.valueOf(this.devices[0]));
            ToastHelper.show(this.runnable.activity, "开始连接蓝牙：" + this.devices[0].getBleName());
         }

         BleConnectionManager.getInstance().connectDefault(this.devices[0]);
      } else {
         if (AppUtils.isTorchSupported()) {
            Log.e("BleConfigModule", "没有扫描到目标设备");
            ToastHelper.show(this.runnable.activity, "没有扫描到目标设备");
         }

         if (this.runnable.promise != null) {
            this.runnable.promise.resolve(-7);
         }
      }

   }

   @Override
   public void onStop() {
   }

   @Override
   public void onDeviceReady(BleDevice bleDevice) {
   }

   @Override
   public void onTimeout() {
      if (this.runnable.promise != null) {
         this.runnable.promise.resolve(-6);
      }

   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onFinish() {
   }

   @Override
   public void onRetry() {
      if (this.runnable.promise != null) {
         this.runnable.promise.resolve(-5);
      }

   }

   @Override
   public void onErrorCode(int i) {
      // An error still connects to a device that is already recorded; only when none is recorded
      // does it resolve -7.
      if (this.devices[0] != null) {
         BleConnectionManager.getInstance().connectDefault(this.devices[0]);
      } else if (this.runnable.promise != null) {
         this.runnable.promise.resolve(-7);
      }

   }

   @Override
   public void onDeviceFound(BleDevice bleDevice) {
      // A device counts only when its name exactly equals one of the "AP_" names, via
      // checkIsTargetDevice. The strongest signal wins: readings of -70 and then -55 keep the -55
      // device, and a later -80 is ignored.
      if (bleDevice != null && BleConfigModule.matchTargetDevice(this.runnable.module, bleDevice.getBleName(), this.apNames)) {
         int currentRssi = bleDevice.getBleRssi();
         if (this.devices[0] == null || currentRssi > this.bestRssi[0]) {
            this.bestRssi[0] = currentRssi;
            this.devices[0] = bleDevice;
         }
      }

   }

   @Override
   public void onComplete() {
   }
}
