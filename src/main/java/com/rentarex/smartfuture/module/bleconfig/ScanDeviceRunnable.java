/*
 * Starts a device scan on the UI thread for startScanDevice and schedules periodic pushes of what
 * it finds. After the same permission checks as batch configuration, it re-initialises the shared
 * BleConnectionManager with the scan time and drops any current link. It then searches with
 * ScanDeviceCallback, which fills foundDevices. Finally it replaces the module's timer with a new
 * one that runs ScanPushTimerTask every pushPeriod, and resolves the promise with 1 at once. Found
 * devices therefore reach JavaScript as events rather than through the promise.
 */
package com.rentarex.smartfuture.module.bleconfig;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Promise;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.helper.BleSearchHelper;

import java.util.List;
import java.util.Timer;

import network.wifi.AppUtils;

class ScanDeviceRunnable implements Runnable {
   final BleConfigModule module;
   final Activity activity;
   final Promise promise;
   final long scanTime;
   /**
    * Same list instance as the one created in startScanDevice; ScanDeviceCallback writes it and
    * ScanPushTimerTask reads it.
    */
   final List foundDevices;
   final String bleName;
   final long pushPeriod;

   ScanDeviceRunnable(BleConfigModule module, Activity activity, Promise promise, long scanTime, List foundDevices, String bleName, long pushPeriod) {
      this.module = module;
      this.activity = activity;
      this.promise = promise;
      this.scanTime = scanTime;
      this.foundDevices = foundDevices;
      this.bleName = bleName;
      this.pushPeriod = pushPeriod;
   }

   @Override
   public void run() {
      // Uses the same result codes as batch configuration. It resolves -3 for missing location
      // permission before Android 12, when AppUtils.isEnabled() returns true, and -4 for missing
      // scan or connect permission on Android 12 and later.
      if (AppUtils.isEnabled() && !AppUtils.isAndroid12OrLater() && ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
         if (this.promise != null) {
            this.promise.resolve(-3);
         }

         return;
      }

      if (AppUtils.isAndroid12OrLater() && ContextCompat.checkSelfPermission(this.activity, "android.permission.BLUETOOTH_SCAN") != 0) {
         if (this.promise != null) {
            this.promise.resolve(-4);
         }

         return;
      }

      if (AppUtils.isAndroid12OrLater() && ContextCompat.checkSelfPermission(this.activity, "android.permission.BLUETOOTH_CONNECT") != 0) {
         if (this.promise != null) {
            this.promise.resolve(-4);
         }

         return;
      }

      // The scan time is passed as the first timeout so the manager and BleSearchHelper use the
      // same duration.
      BleConnectionManager.getInstance().initWithTimeouts(this.activity, this.scanTime, 10000L);
      BleConnectionManager.getInstance().disconnect();
      BleConnectionManager.getInstance().cancelConnect();
      ScanDeviceCallback bleSearchCallback = new ScanDeviceCallback(this);
      BleSearchHelper searchHelper = new BleSearchHelper(this.activity, bleSearchCallback, this.scanTime);
      // A null name is searched as the empty string.
      String deviceName = this.bleName == null ? "" : this.bleName;
      searchHelper.searchByNameSn(deviceName);
      if (BleConfigModule.getTimer(this.module) != null) {
         BleConfigModule.getTimer(this.module).cancel();
         // 已取消的 Timer 不能再调度，需重新创建
         BleConfigModule.setTimer(this.module, null);
      }

      if (BleConfigModule.getTimer(this.module) == null) {
         BleConfigModule.setTimer(this.module, new Timer());
      }

      // The first push comes one period after scheduling, then one every period: with 2000 ms, at
      // 2000, 4000, 6000 ms and so on.
      BleConfigModule.getTimer(this.module).schedule(new ScanPushTimerTask(this), this.pushPeriod, this.pushPeriod);
      if (this.promise != null) {
         this.promise.resolve(1);
      }

   }
}
