/*
 * Scan callback for startScanDevice that collects named devices into the list shared with
 * ScanPushTimerTask. onStart stops the periodic timer and pushes the list one final time.
 * onDeviceReady appends each reported device that has a name. Timeout, retry and error events
 * resolve the promise with -6, -5 or -7.
 */
package com.rentarex.smartfuture.module.bleconfig;

import app.ble.callback.BleOperationCallback;

import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

class ScanDeviceCallback implements BleOperationCallback {
   final ScanDeviceRunnable runnable;

   ScanDeviceCallback(ScanDeviceRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void onStart() {
      // Cancelling first stops later timer pushes; this push then sends the list as it stands.
      if (BleConfigModule.getTimer(this.runnable.module) != null) {
         BleConfigModule.getTimer(this.runnable.module).cancel();
         BleConfigModule.setTimer(this.runnable.module, null);
      }

      BleConfigModule.pushDeviceList(this.runnable.module, this.runnable.foundDevices);
   }

   @Override
   public void onStop() {
   }

   @Override
   public void onDeviceReady(BleDevice bleDevice) {
      // Devices with an empty name are dropped. Nothing here checks for an entry with the same
      // address, so each report appends a new item.
      if (this.runnable.foundDevices != null && bleDevice != null && !TextUtils.isEmpty(bleDevice.getBleName())) {
         RnBleDevice device = new RnBleDevice(bleDevice.getBleAddress(), bleDevice.getBleName(), bleDevice.getBleRssi(), bleDevice.getSecretKeyUseMode());
         this.runnable.foundDevices.add(device);
      }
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
      if (this.runnable.promise != null) {
         this.runnable.promise.resolve(-7);
      }

   }

   @Override
   public void onDeviceFound(BleDevice bleDevice) {
   }

   @Override
   public void onComplete() {
   }
}
