/*
 * Runnable posted after an address match. It calls the owning helper's connectDeviceWithPassword
 * with the matched device and the password stored in the ConnectCallback.
 */
package com.draradex.localmodelibraryble.helper;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

class ReconnectByAddressTask implements Runnable {
        final ConnectCallback connectCallback;
        final BleDevice device;

        ReconnectByAddressTask(ConnectCallback cb, BleDevice dev) {
            this.connectCallback = cb;
            this.device = dev;
        }

        @Override
        public void run() {
            connectCallback.helper.connectDeviceWithPassword(this.device, connectCallback.password);
        }
    }
