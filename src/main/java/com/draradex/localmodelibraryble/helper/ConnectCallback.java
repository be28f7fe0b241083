/*
 * Scan callback for a BleConnectHelper. It forwards scan lifecycle events to the helper's
 * listener, tags each valid device with the key mode read from its advertisement record, and
 * compares it against the keyword. The comparison is name containment when matchByName is set, or
 * exact address equality otherwise. On a match it stores the password on the device and reports
 * onDeviceFound. If reconnect is set, it stops the scan and posts a connect one second later
 * through ReconnectByNameTask or ReconnectByAddressTask.
 */
package com.draradex.localmodelibraryble.helper;

import android.os.Handler;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.util.StringUtils;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;

class ConnectCallback extends BleScanCallback<BleDevice> {
        final boolean matchByName;
        final String keyword;
        final String password;
        final boolean reconnect;
        final BleConnectHelper helper;

        ConnectCallback(BleConnectHelper parent, boolean matchByNameFlag, String searchKeyword, String devicePassword, boolean shouldReconnect) {
            this.helper = parent;
            this.matchByName = matchByNameFlag;
            this.keyword = searchKeyword;
            this.password = devicePassword;
            this.reconnect = shouldReconnect;
        }

        @Override
        public void onErrorCode(final int errorCode) {
            // The base class runs first, then the error code is passed unchanged to the helper's
            // listener.
            super.onErrorCode(errorCode);
            if (helper.listener != null) {
                helper.listener.onErrorCode(errorCode);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (helper.listener != null) {
                helper.listener.onStart();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // the listener's onFinish is the scan's start, its onStart the scan's end
            if (helper.listener != null) {
                helper.listener.onFinish();
            }
        }

        @Override
        public void onScanResult(BleDevice device, int rssi, byte[] scanRecord) {
            if (!BleConnectHelper.isValidDevice(device)) {
                return;
            }
            device.setBleRssi(rssi);
            // Key mode is read from the advertisement record
            int keyMode = StringUtils.parseFirstValue(scanRecord);
            device.setSecretKeyUseMode(keyMode);
            device.setSupportEncrypt(StringUtils.isResponseCode(keyMode));
            device.setUseA5V2Command(StringUtils.isCode51(keyMode));

            if (helper.listener != null) {
                helper.listener.onDeviceReady(device);
            }
            
            if (matchByName) {
                boolean matched = StringUtils.containsText(device.getBleName(), keyword);
                if (matched) {
                    // The password travels with the device, so connectDeviceWithPassword and later
                    // verification can use it.
                    device.setDevicePassword(password);
                    if (helper.listener != null) {
                        helper.listener.onDeviceFound(device);
                    }
                    if (reconnect) {
                        BleConnectHelper.stopScan();
                        // new Handler() binds to the current thread's Looper, so this callback
                        // must run on a Looper thread. The one-second delay lets the stopped scan
                        // settle before connecting.
                        new Handler().postDelayed(new ReconnectByNameTask(this, device), 1000L);
                    }
                    // Returning skips the address branch; devices that do not match fall through
                    // with nothing more done.
                    return;
                }
            } else {
                boolean matchedAddr = StringUtils.equalsExact(device.getBleAddress(), keyword);
                if (matchedAddr) {
                    device.setDevicePassword(password);
                    if (helper.listener != null) {
                        helper.listener.onDeviceFound(device);
                    }
                    // Without reconnect, a match is only reported; the scan keeps running and no
                    // connection is made.
                    if (reconnect) {
                        BleConnectHelper.stopScan();
                        new Handler().postDelayed(new ReconnectByAddressTask(this, device), 1000L);
                    }
                }
            }
        }
    }
