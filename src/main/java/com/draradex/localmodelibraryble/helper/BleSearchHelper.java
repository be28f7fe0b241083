/*
 * Runs a timed Bluetooth LE scan. Every valid device it sees is passed to the listener. When a
 * list of target names or addresses is given, each matching device also gets the password at the
 * same index, and the scan stops once every target has matched. The public search methods turn
 * single or empty targets into lists and check the activity and BLE support.
 * checkPermissionsAndScan then requests the runtime permissions for the OS level, and startScan
 * installs a scan callback on the shared BleConnectionManager. A Timer started with each scan
 * calls stopSearch on the UI thread after timeoutMillis, and stopSearch is also called on scan
 * errors and after the last target matches.
 */
package com.draradex.localmodelibraryble.helper;

import app.ble.callback.BleOperationCallback;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.tbruyelle.rxpermissions.RxPermissions;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;

import com.draradex.localmodelibraryble.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BleSearchHelper {
    private Activity activity;
    private BleOperationCallback listener;
    private long timeoutMillis = 10000;
    private Timer searchTimer;
    /**
     * When true, a scan below Android 12 is refused with onCancel if the system location setting
     * is off.
     */
    private boolean locationCheckEnabled = true;

    public BleSearchHelper(Activity activity, BleOperationCallback listener) {
        this(activity, listener, 10000);
    }

    public BleSearchHelper(Activity activity, BleOperationCallback listener, long timeoutMillis) {
        this(activity, listener, timeoutMillis, true);
    }

    public BleSearchHelper(Activity activity, BleOperationCallback listener, long timeoutMillis, boolean checkLocation) {
        this.activity = activity;
        this.listener = listener;
        // Any timeout under 2000 ms, including zero or a negative value, becomes 10000 ms. For
        // example, 1500 becomes 10000, while 2000 is kept as given.
        this.timeoutMillis = timeoutMillis < 2000L ? 10000L : timeoutMillis;
        this.locationCheckEnabled = checkLocation;
    }

    /**
     * Reads the secure LOCATION_MODE setting: any mode other than off counts as enabled, and a
     * missing setting counts as disabled.
     */
    public static boolean isLocationEnabled(Activity activity) {
        try {
            return Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null device, or one with an empty name or address, is dropped before any listener
     * callback.
     */
    public static boolean isValidDevice(BleDevice device) {
        return device != null && !TextUtils.isEmpty(device.getBleName()) && !TextUtils.isEmpty(device.getBleAddress());
    }

    /**
     * Failures each go to a different listener callback. A missing activity gives onErrorCode(6),
     * denied permissions give onStop, Bluetooth off gives onTimeout and location off gives
     * onCancel. Only when all checks pass does startScan run.
     */
    private void checkPermissionsAndScan(List<String> deviceKeys, List<String> types, boolean matchByName) {
        if (activity == null) {
            if (listener != null) listener.onErrorCode(6);
            return;
        }
        // Android 12 and later request the Bluetooth scan and connect permissions; older versions
        // request fine and coarse location instead.
        new RxPermissions(activity).request(
                StringUtils.isAndroid12OrLater()
                        ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}
                        : new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}
        ).subscribe(granted -> {
            if (granted) {
                if (!BleConnectionManager.getInstance().isBluetoothEnabled()) {
                    if (listener != null) listener.onTimeout();
                    return;
                }
                // Skipped on Android 12 and later, and whenever the helper was built with
                // checkLocation false.
                if (locationCheckEnabled && !StringUtils.isAndroid12OrLater() && !isLocationEnabled(activity)) {
                    if (listener != null) listener.onCancel();
                    return;
                }
                if (BleConnectionManager.getInstance().isBluetoothEnabled()) {
                    startScan(deviceKeys, types, matchByName);
                } else if (listener != null) {
                    listener.onTimeout();
                }
            } else if (listener != null) listener.onStop();
        });
    }

    /**
     * The old timer is cancelled first so it cannot fire during the new scan and stop it early;
     * only one timer is held in searchTimer.
     */
    private void restartSearch() {
        cancelTimeoutTimer();
        startTimeoutTimer();
    }

    private void startScan(List<String> deviceKeys, List<String> types, boolean matchByName) {
        // Keys already matched during this scan. The list is local, so each startScan begins with
        // nothing matched, and it is passed to isAllowed and containsAll on every result.
        List<String> found = new ArrayList();
        restartSearch();
        // The listener's onComplete fires here, after the timeout timer starts and before the scan
        // callback is installed.
        if (listener != null) listener.onComplete();

        // Replaces the scan callback on the shared manager, so results for this search reach only
        // this callback.
        BleConnectionManager.getInstance().setScanCallback(new BleScanCallback<BleDevice>() {
            @Override
            public void onStart() {
                super.onStart();
                // the listener's onFinish is the scan's start, its onStart the scan's end
                if (listener != null) listener.onFinish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listener != null) listener.onStart();
            }

            @Override
            public void onScanResult(BleDevice device, int rssi, byte[] scanRecord) {
                if (!isValidDevice(device)) return;
                device.setBleRssi(rssi);

                // The first value parsed from the advertisement record becomes the key use mode.
                // It also decides the encryption-support and A5V2-command flags on the device.
                int useMode = StringUtils.parseFirstValue(scanRecord);
                device.setSecretKeyUseMode(useMode);
                device.setSupportEncrypt(StringUtils.isResponseCode(useMode));
                device.setUseA5V2Command(StringUtils.isCode51(useMode));

                // Every valid device is reported here before any matching. With no keys, the scan
                // only reports devices until the timeout or an error stops it.
                if (listener != null) listener.onDeviceReady(device);
                if (deviceKeys == null || deviceKeys.isEmpty()) return;

                // Keys and types are parallel lists, and a matched device takes the password at
                // the key's index, or "" when types is null or shorter. For example, keys [A, B]
                // with types [p1] give A the password p1 and B an empty password.
                if (matchByName) {
                    for (int i = 0; i < deviceKeys.size(); i++) {
                        String targetName = deviceKeys.get(i);
                        String password = (types != null && types.size() > i) ? types.get(i) : "";
                        // The two branches differ only in which device field is compared and in
                        // the boolean passed to isAllowed and containsAll.
                        if (StringUtils.isAllowed(device.getBleName(), Collections.singletonList(targetName), found, false)) {
                            device.setDevicePassword(password);
                            if (listener != null) listener.onDeviceFound(device);
                            found.add(targetName);
                            // Stop once every requested device has been found
                            if (StringUtils.containsAll(deviceKeys, found, false)) {
                                stopSearch();
                            }
                            // A single scan result is matched against at most one key.
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < deviceKeys.size(); i++) {
                        String targetAddress = deviceKeys.get(i);
                        String password = (types != null && types.size() > i) ? types.get(i) : "";
                        if (StringUtils.isAllowed(device.getBleAddress(), Collections.singletonList(targetAddress), found, true)) {
                            device.setDevicePassword(password);
                            if (listener != null) listener.onDeviceFound(device);
                            found.add(targetAddress);
                            if (StringUtils.containsAll(deviceKeys, found, true)) {
                                stopSearch();
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onErrorCode(int errorCode) {
                super.onErrorCode(errorCode);
                if (listener != null) listener.onErrorCode(errorCode);
                // The error is forwarded first; the scan and its timeout timer are then stopped.
                stopSearch();
            }
        });
    }

    private void startTimeoutTimer() {
        // Each call creates a new Timer that fires once after timeoutMillis. stopSearch is moved
        // to the UI thread through the activity, which the search entry points have already
        // checked is not null.
        searchTimer = new Timer();
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(() -> stopSearch());
            }
        }, timeoutMillis);
    }

    private void cancelTimeoutTimer() {
        if (searchTimer != null) {
            searchTimer.cancel();
            // Clearing the reference lets cancelTimeoutTimer and stopSearch run more than once
            // without error.
            searchTimer = null;
        }
    }

    public void searchByAddress() {
        // Passing no target gives an unfiltered scan that reports every valid device.
        searchBySn(null);
    }

    public void searchBySn(String sn) {
        searchBySnAndPassword(sn, "");
    }

    /**
     * An empty sn turns into an unfiltered address search. An empty password leaves the password
     * list empty, so a matched device gets "".
     */
    public void searchBySnAndPassword(String sn, String password) {
        if (TextUtils.isEmpty(sn)) {
            searchByAddresses(null);
            return;
        }
        List<String> addresses = new ArrayList<>();
        addresses.add(sn);

        List<String> passwords = new ArrayList<>();
        if (!TextUtils.isEmpty(password)) passwords.add(password);

        searchByAddressesWithPasswords(addresses, passwords);
    }

    public void searchByAddresses(List<String> addresses) {
        searchByAddressesWithPasswords(addresses, null);
    }

    /**
     * The checks run in order: a missing activity gives onErrorCode(6), no BLE support gives
     * onRetry, and Bluetooth off gives onTimeout. Only then are permissions requested in
     * address-matching mode.
     */
    public void searchByAddressesWithPasswords(List<String> addresses, List<String> passwords) {
        if (activity == null) {
            if (listener != null) listener.onErrorCode(6);
            return;
        }
        if (!BleConnectionManager.getInstance().isBleSupported(activity)) {
            if (listener != null) listener.onRetry();
            return;
        }
        if (BleConnectionManager.getInstance().isBluetoothEnabled()) {
            checkPermissionsAndScan(addresses, passwords, false);
        } else {
            if (listener != null) listener.onTimeout();
        }
    }

    public void searchByName() {
        searchByNameSn(null);
    }

    public void searchByNameSn(String name) {
        searchByNameAndPassword(name, "");
    }

    public void searchByNameAndPassword(String name, String password) {
        if (TextUtils.isEmpty(name)) {
            searchByNames(null);
            return;
        }
        List<String> names = new ArrayList<>();
        names.add(name);

        List<String> passwords = new ArrayList<>();
        if (!TextUtils.isEmpty(password)) passwords.add(password);

        searchByNamesWithPasswords(names, passwords);
    }

    public void searchByNames(List<String> names) {
        searchByNamesWithPasswords(names, null);
    }

    /**
     * Unlike the address path, Bluetooth being on is not checked here; that check happens only
     * after permissions are granted in checkPermissionsAndScan.
     */
    public void searchByNamesWithPasswords(List<String> names, List<String> passwords) {
        if (activity == null) {
            if (listener != null) listener.onErrorCode(6);
            return;
        }
        if (BleConnectionManager.getInstance().isBleSupported(activity)) {
            checkPermissionsAndScan(names, passwords, true);
        } else {
            if (listener != null) listener.onRetry();
        }
    }

    public void setListener(BleOperationCallback listener) {
        this.listener = listener;
    }

    public void stopSearch() {
        cancelTimeoutTimer();
        BleConnectionManager.getInstance().stopScan();
    }
}
