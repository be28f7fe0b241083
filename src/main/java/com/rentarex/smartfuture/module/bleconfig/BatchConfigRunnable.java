/*
 * Runs one batch network-configuration attempt on the UI thread. It checks runtime permissions and
 * inputs, builds two AT commands from the WiFi and mesh settings and the device serials, then
 * scans for devices named "AP_" plus a serial. BatchScanCallback records the strongest matching
 * device and connects to it. BatchConnectCallback then hands the command list to
 * BleConfigModule.writeConfig, which sends the commands in order. The three objects share state
 * through single-element arrays created here: the chosen device, its signal strength and the
 * reconnect budget.
 */
package com.rentarex.smartfuture.module.bleconfig;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.helper.BleSearchHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import network.wifi.AppUtils;
import network.wifi.StringUtils;

/**
 * Holds the arguments of startBatchConfig. The fields are package-visible because both callbacks
 * read activity, module, promise and delay from this instance.
 */
class BatchConfigRunnable implements Runnable {
    final BleConfigModule module;
    final Activity activity;
    final Promise promise;
    final String meshId;
    final String wifiName;
    final ReadableArray deviceList;
    final String wifiPassword;
    final String meshKey;
    final int delay;

    BatchConfigRunnable(BleConfigModule module, Activity activity, Promise promise, String meshId,
                        String wifiName, ReadableArray deviceList, String wifiPassword, String meshKey, int delay) {
        this.module = module;
        this.activity = activity;
        this.promise = promise;
        this.meshId = meshId;
        this.wifiName = wifiName;
        this.deviceList = deviceList;
        this.wifiPassword = wifiPassword;
        this.meshKey = meshKey;
        this.delay = delay;
    }

    @Override
    public void run() {
        // Before Android 12, scanning needs fine location permission, and this is checked only
        // when AppUtils.isEnabled() returns true; a missing grant resolves -3. On Android 12 and
        // later the next two checks require BLUETOOTH_SCAN and BLUETOOTH_CONNECT, and each
        // resolves -4 when missing. Every early exit returns before any Bluetooth call is made.
        if (AppUtils.isEnabled() && !AppUtils.isAndroid12OrLater()
                && ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            if (this.promise != null) {
                this.promise.resolve(-3);
            }

            return;
        }

        if (AppUtils.isAndroid12OrLater()
                && ContextCompat.checkSelfPermission(this.activity, "android.permission.BLUETOOTH_SCAN") != 0) {
            if (this.promise != null) {
                this.promise.resolve(-4);
            }

            return;
        }

        if (AppUtils.isAndroid12OrLater()
                && ContextCompat.checkSelfPermission(this.activity, "android.permission.BLUETOOTH_CONNECT") != 0) {
            if (this.promise != null) {
                this.promise.resolve(-4);
            }

            return;
        }

        // An empty meshId or WiFi name resolves -2. startBatchConfig passes "" when the key is
        // absent, so a missing key also ends here.
        if (TextUtils.isEmpty(this.meshId)) {
            if (this.promise != null) {
                this.promise.resolve(-2);
            }

        } else if (TextUtils.isEmpty(this.wifiName)) {
            if (this.promise != null) {
                this.promise.resolve(-2);
            }

        } else {
            List sns = new ArrayList();
            List apNames = new ArrayList();
            List devicePasswords = new ArrayList();
            int i;
            // Entries lacking either deviceSn or deviceKey are skipped without error. For serial
            // "A1" the scan target name becomes "AP_A1".
            if (this.deviceList != null && this.deviceList.size() > 0) {
                for(i = 0; i < this.deviceList.size(); ++i) {
                    ReadableMap deviceItem = this.deviceList.getMap(i);
                    if (deviceItem.hasKey("deviceSn") && deviceItem.hasKey("deviceKey")) {
                        String sn = deviceItem.getString("deviceSn");
                        sns.add(sn);
                        apNames.add("AP_" + sn);
                        devicePasswords.add(deviceItem.getString("deviceKey"));
                    }
                }
            }

            // If every entry was skipped, or the list was null or empty, the result is -2 and no
            // scan starts.
            if (sns.isEmpty()) {
                if (this.promise != null) {
                    this.promise.resolve(-2);
                }

            } else {
                UUID[][] uuids = {{UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"),
                        UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb"),
                        UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb")}};
                // The connection manager is a shared singleton, so it is re-initialised and any
                // existing link is dropped before this attempt reuses it.
                BleConnectionManager.getInstance().initWithTimeouts(this.activity, 10000L, 10000L);
                BleConnectionManager.getInstance().configure(uuids, 233, 0L);
                BleConnectionManager.getInstance().disconnect();
                cn.com.heaton.blelibrary.ble.a.x().M();
                // meshId is sent as hexadecimal, so "4660" becomes "1234". An empty password is
                // sent as the literal none.
                String configCommand = String.format(
                        "AT+YZSNCONFIG=%s,%s,%s,%s\r\n",
                        StringUtils.escapeSpecialChars(this.wifiName),
                        TextUtils.isEmpty(this.wifiPassword) ? "none" : StringUtils.escapeSpecialChars(this.wifiPassword),
                        Integer.toHexString(StringUtils.parseIntOrZero(this.meshId)),
                        this.meshKey);
                // Writes the serial count and then every serial, comma-separated; serials A1 and
                // B2 give "AT+YZSNSTARTA=2,A1,B2\r\n".
                StringBuilder startConfigCommand = new StringBuilder("AT+YZSNSTARTA=").append(sns.size()).append(",");

                for(i = 0; i < sns.size(); ++i) {
                    startConfigCommand.append((String)sns.get(i));
                    if (i < sns.size() - 1) {
                        startConfigCommand.append(",");
                    }
                }

                startConfigCommand.append("\r\n");
                List commands = new ArrayList();
                commands.add(configCommand);
                commands.add(startConfigCommand.toString());
                // Single-element arrays let the callbacks update shared values. devices[0] starts
                // empty, bestRssi[0] starts at -10000 so any real reading beats it, and retries[0]
                // allows three reconnects.
                BleDevice[] devices = new BleDevice[]{null};
                int[] bestRssi = new int[]{-10000};
                int[] retries = new int[]{3};
                // The connect listener is registered before the scan starts, so it is already in
                // place when BatchScanCallback calls connectDefault.
                BleConnectionManager.getInstance().setStateListener(
                        new BatchConnectCallback(this, retries, devices, commands));
                BleSearchHelper scanCallback = new BleSearchHelper(
                        this.activity, new BatchScanCallback(this, apNames, devices, bestRssi), 10000L, false);
                scanCallback.searchByNames(apNames);
            }
        }
    }
}
