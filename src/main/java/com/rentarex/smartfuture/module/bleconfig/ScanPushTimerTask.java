/*
 * Timer task that sends the current found-device list to JavaScript on each tick through
 * BleConfigModule.pushDeviceList, until the module's timer is cancelled.
 */
package com.rentarex.smartfuture.module.bleconfig;

import java.util.TimerTask;

class ScanPushTimerTask extends TimerTask {
   final ScanDeviceRunnable runnable;

   ScanPushTimerTask(ScanDeviceRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void run() {
      BleConfigModule.pushDeviceList(this.runnable.module, this.runnable.foundDevices);
   }
}
