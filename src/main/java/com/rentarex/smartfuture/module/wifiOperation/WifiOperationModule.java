/*
 * Exposes Wi-Fi and location helpers to React Native JavaScript, and each method answers through
 * the Promise it is given. connectWifi (from Android 10), switchWifi and scanWifi first check
 * fine-location permission, and from API 33 nearby-Wi-Fi permission too. Most methods answer false
 * or an empty string instead of rejecting when something is missing or throws. connectWifi files a
 * WifiNetworkSpecifier request through ConnectivityManager on Android 10 and later and writes a
 * saved WifiConfiguration below that, while switchWifi always uses saved configurations. scanWifi
 * waits for the scan-results broadcast and folds results that share an SSID into one
 * WifiNetworkItem each, returned as a JSON string.
 */
package com.rentarex.smartfuture.module.wifiOperation;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.draradex.sensor.util.NoOpUtils;
import com.draradex.sensor.util.WifiSpecifierUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import network.wifi.WifiUtils;

public class WifiOperationModule extends ReactContextBaseJavaModule {
    private static final String TAG = "WifiOperationModule";
    /**
     * Static, so every construction overwrites one value that all instances of the module share.
     */
    private static ReactApplicationContext mReactContext;

    /**
     * reactContext is passed to the base class, which backs the getReactApplicationContext and
     * getCurrentActivity calls used by every method below.
     */
    public WifiOperationModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        // React Native registers the module under this string, so JavaScript reaches it as
        // NativeModules.NativeWifiOperationModule. Renaming it breaks every JS caller.
        return "NativeWifiOperationModule";
    }

    /**
     * Resolves true when the GPS provider or the network location provider is switched on. It
     * resolves false when both are off or when the context or LocationManager is missing.
     */
    @ReactMethod
    public void checkIsSupportLocation(Promise promise) {
        // Only IllegalViewOperationException is caught below, so any other exception from the
        // location calls is not turned into a rejection.
        try {
            boolean ret = false;
            if (getReactApplicationContext() != null) {
                LocationManager locationManager = (LocationManager) getReactApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    ret = gpsEnabled || networkEnabled;
                }
            }
            promise.resolve(ret);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * Resolves whether the Wi-Fi radio is enabled, and false when no WifiManager is available.
     * Like the other methods here, it fetches WIFI_SERVICE from the application context.
     */
    @ReactMethod
    public void checkIsWifiOpen(Promise promise) {
        try {
            if (getReactApplicationContext() != null) {
                WifiManager wifiManager = (WifiManager) getReactApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    if (promise != null) {
                        promise.resolve(false);
                    }
                } else {
                    boolean ret = wifiManager.isWifiEnabled();
                    if (promise != null) {
                        promise.resolve(ret);
                    }
                }
            }
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * Opens the system Wi-Fi settings screen from the current Activity. true only means the Intent
     * was started, not that the user changed anything. No Activity, or an exception from
     * startActivity, gives false.
     */
    @ReactMethod
    public void openWifiSettings(Promise promise) {
        try {
            boolean ret = false;
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                activity.startActivity(intent);
                ret = true;
                if (promise != null) {
                    promise.resolve(ret);
                }
            } else {
                if (promise != null) {
                    promise.resolve(false);
                }
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * Resolves the SSID that WifiUtils reports for the current Activity, or the boolean false when
     * there is no Activity or the lookup throws. Callers must therefore handle both a string and a
     * boolean.
     */
    @ReactMethod
    public void getCurrentWifiName(Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                String ssid = WifiUtils.INSTANCE.getCurrentSsid(activity);
                if (promise != null) {
                    promise.resolve(ssid);
                }
            } else {
                if (promise != null) {
                    promise.resolve(false);
                }
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * Connects to the named network and resolves true or false. From Android 10 it asks
     * ConnectivityManager for a specifier-matched Wi-Fi network; below that it writes a saved
     * WifiConfiguration and enables it. In both paths an empty password means an open network, and
     * any other password is used as a WPA2 passphrase.
     */
    @ReactMethod
    public void connectWifi(String ssid, String password, Promise promise) {
        try {
            // When a promise is present, an empty or null ssid is answered with false before any
            // permission or system call is made.
            if (TextUtils.isEmpty(ssid) && promise != null) {
                promise.resolve(false);
                return;
            }
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // Android 10 and later path: it needs fine location, plus NEARBY_WIFI_DEVICES from
                // API 33. It answers false without requesting either permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    int locationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                        if (promise != null) {
                            promise.resolve(false);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 33) {
                            int nearbyWifiDevicesPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.NEARBY_WIFI_DEVICES);
                            if (nearbyWifiDevicesPermission != PackageManager.PERMISSION_GRANTED) {
                                if (promise != null) {
                                    promise.resolve(false);
                                }
                                return;
                            }
                        }

                        // If the device is already on the requested network, it resolves true
                        // without filing a request. The ssid argument is compared exactly as
                        // passed against whatever WifiUtils returns.
                        String curSsid = WifiUtils.INSTANCE.getCurrentSsid(activity);
                        if (ssid.equals(curSsid)) {
                            if (promise != null) {
                                promise.resolve(true);
                            }
                            return;
                        }

                        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager == null) {
                            if (promise != null) {
                                promise.resolve(false);
                            }
                        } else {
                            NoOpUtils.doNothing();
                            // The specifier matches the exact SSID. A passphrase is added only for
                            // a non-empty password, so an empty one leaves a specifier for an open
                            // network.
                            WifiNetworkSpecifier.Builder wifiNetworkSpecifierBuilder = WifiSpecifierUtils.newBuilder().setSsid(ssid);
                            if (!TextUtils.isEmpty(password)) {
                                wifiNetworkSpecifierBuilder.setWpa2Passphrase(password);
                            }
                            WifiNetworkSpecifier wifiNetworkSpecifier = wifiNetworkSpecifierBuilder.build();
                            // A Wi-Fi transport request that carries the specifier. The system
                            // asks the user to approve the matching network, and the outcome
                            // arrives only through the callback below.
                            NetworkRequest networkRequest = new NetworkRequest.Builder()
                                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                    .setNetworkSpecifier(wifiNetworkSpecifier)
                                    .build();

                            // The promise is settled from these callbacks rather than after
                            // requestNetwork returns, so the JS call waits until the system
                            // reports the network as available, lost or unavailable.
                            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                                @Override
                                public void onAvailable(@NonNull Network network) {
                                    // A specifier-requested network does not become the default,
                                    // so the process is bound to it to route this app's sockets
                                    // through it. The callback stays registered after success,
                                    // which keeps the request and the connection in place.
                                    connectivityManager.bindProcessToNetwork(network);
                                    if (promise != null) {
                                        promise.resolve(true);
                                    }
                                }

                                @Override
                                public void onLost(@NonNull Network network) {
                                    super.onLost(network);
                                    // Unbinding first sends process traffic back to the default
                                    // network; unregistering then releases the request.
                                    connectivityManager.bindProcessToNetwork(null);
                                    connectivityManager.unregisterNetworkCallback(this);
                                    if (promise != null) {
                                        promise.resolve(false);
                                    }
                                }

                                @Override
                                public void onUnavailable() {
                                    super.onUnavailable();
                                    // Reached when the request cannot be met, for example when the
                                    // user declines the network. The callback is removed and false
                                    // is returned.
                                    connectivityManager.unregisterNetworkCallback(this);
                                    if (promise != null) {
                                        promise.resolve(false);
                                    }
                                }
                            };

                            try {
                                // If requestNetwork throws, no callback will fire for this
                                // request, so false is answered at once.
                                connectivityManager.requestNetwork(networkRequest, networkCallback);
                            } catch (Exception e) {
                                if (promise != null) {
                                    promise.resolve(false);
                                }
                            }
                        }
                    }
                } else {
                    // Below Android 10, the saved-network API of WifiManager is used, and this
                    // path checks no runtime permission.
                    WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (manager == null) {
                        if (promise != null) {
                            promise.resolve(false);
                        }
                    } else {
                        boolean wifiEnabled = manager.isWifiEnabled();
                        if (!wifiEnabled) {
                            // setWifiEnabled only asks the radio to turn on. The one-second sleep
                            // gives it time to come up before saved networks are read. The sleep
                            // blocks the calling thread, and an interruption lands in the outer
                            // catch, which answers false.
                            manager.setWifiEnabled(true);
                            Thread.sleep(1000);
                        }

                        List<WifiConfiguration> netList = manager.getConfiguredNetworks();
                        // Saved configurations keep the SSID wrapped in double quotes, so Cafe is
                        // stored as "Cafe" with the quotes included. A text passphrase is quoted
                        // the same way before it goes into preSharedKey with WPA_PSK; without one,
                        // key management NONE marks an open network.
                        String newSSID = String.format("\"%s\"", ssid);
                        String newPassword = "";
                        if (!TextUtils.isEmpty(password)) newPassword = String.format("\"%s\"", password);
                        int networkId = -1;
                        // Every matching saved entry is removed. networkId ends up as the id of
                        // the last match that could not be removed, or -1 if there was none.
                        for (WifiConfiguration wifiConfiguration : netList) {
                            // Both the quoted and the bare form are matched, so an entry saved
                            // either way is found.
                            if (Objects.equals(wifiConfiguration.SSID, newSSID) ||
                                    Objects.equals(wifiConfiguration.SSID, ssid)) {
                                if (!manager.removeNetwork(wifiConfiguration.networkId)) {
                                    networkId = wifiConfiguration.networkId;
                                }
                            }
                        }

                        WifiConfiguration wifiConfiguration = new WifiConfiguration();
                        wifiConfiguration.SSID = newSSID;
                        if (!TextUtils.isEmpty(newPassword)) {
                            wifiConfiguration.preSharedKey = newPassword;
                            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                        } else {
                            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        }

                        int curNetId;
                        // -1 means no earlier entry remains, so a new one is added; otherwise the
                        // last matched id that could not be removed is reused.
                        if (networkId == -1) {
                            curNetId = manager.addNetwork(wifiConfiguration);
                        } else {
                            wifiConfiguration.networkId = networkId;
                            curNetId = manager.updateNetwork(wifiConfiguration);
                        }

                        // addNetwork or updateNetwork returning -1 means the system refused the
                        // configuration, and that path answers false.
                        if (curNetId != -1) {
                            // This receiver never touches the promise. It only unregisters itself
                            // when the device reports a connection to the target SSID or an
                            // authentication failure. The promise is settled below from the result
                            // of enableNetwork.
                            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    String action = intent.getAction();
                                    if (action != null) {
                                        switch (action) {
                                            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                                                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                                                // WifiInfo.getSSID returns the name in quotes when
                                                // it decodes as UTF-8, so both the quoted and the
                                                // bare form are compared, as in the removal loop.
                                                WifiInfo connectionInfo = manager.getConnectionInfo();
                                                if (networkInfo != null && connectionInfo != null) {
                                                    if (networkInfo.isConnected()) {
                                                        if (Objects.equals(connectionInfo.getSSID(), newSSID) ||
                                                                Objects.equals(connectionInfo.getSSID(), ssid)) {
                                                            try {
                                                                // unregisterReceiver throws IllegalArgumentException
                                                                // for a receiver that is not registered, so each
                                                                // call is guarded and the error ignored.
                                                                context.unregisterReceiver(this);
                                                            } catch (Exception e) {
                                                                //ignore
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                                                // A broadcast without the error extra yields -1,
                                                // which is not ERROR_AUTHENTICATING, so ordinary
                                                // supplicant state changes fall through to the
                                                // break.
                                                int supplicantError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                                                if (supplicantError == WifiManager.ERROR_AUTHENTICATING) {
                                                    try {
                                                        context.unregisterReceiver(this);
                                                    } catch (Exception e) {
                                                        //ignore
                                                    }
                                                    return;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            };

                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                            // The receiver is registered on the Activity before enableNetwork, so
                            // the state broadcasts that enableNetwork triggers are not missed.
                            activity.registerReceiver(broadcastReceiver, intentFilter);

                            // Passing true to enableNetwork disables the other saved networks so
                            // the device associates with this one, and reconnect starts the
                            // attempt. true here means the system accepted the request, not that
                            // the link is up.
                            boolean ok = manager.enableNetwork(curNetId, true);
                            if (ok) {
                                manager.reconnect();
                                if (promise != null) {
                                    promise.resolve(true);
                                }
                            } else {
                                try {
                                    // On failure the receiver is removed at once, since no
                                    // connection events will follow for this attempt.
                                    activity.unregisterReceiver(broadcastReceiver);
                                } catch (Exception e) {
                                    //ignore
                                }
                                if (promise != null) {
                                    promise.resolve(false);
                                }
                            }
                        } else {
                            if (promise != null) {
                                promise.resolve(false);
                            }
                        }
                    }
                }
            } else {
                if (promise != null) {
                    promise.resolve(false);
                }
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * Moves the device to another Wi-Fi network through WifiManager configurations. It first looks
     * for a cached scan result whose SSID matches ssid. If none matches, or ssid is empty, it
     * takes the first result whose SSID differs from the current one. For example, with ssid Lab,
     * results Home and Office, and Home current, the first pass finds nothing and the second
     * connects to Office.
     */
    @ReactMethod
    public void switchWifi(String ssid, String bssid, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // Fine location is checked on every Android version, and NEARBY_WIFI_DEVICES is
                // added from API 33. A missing grant answers false.
                int locationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    if (promise != null) {
                        promise.resolve(false);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 33) {
                        int nearbyWifiDevicesPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.NEARBY_WIFI_DEVICES);
                        if (nearbyWifiDevicesPermission != PackageManager.PERMISSION_GRANTED) {
                            if (promise != null) {
                                promise.resolve(false);
                            }
                            return;
                        }
                    }
                    WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager == null) {
                        if (promise != null) {
                            promise.resolve(false);
                        }
                    } else {
                        boolean wifiEnabled = wifiManager.isWifiEnabled();
                        if (!wifiEnabled) {
                            wifiManager.setWifiEnabled(true);
                            // This is the same enable-then-wait step as in connectWifi. No new
                            // scan is started afterwards, so the results read below come from
                            // whatever scan last ran.
                            Thread.sleep(1000);
                        }
                        boolean res = false;
                        String tmpSSID = "";
                        if (!TextUtils.isEmpty(ssid)) {
                            // Quoting ssid lets it be compared with scan SSIDs quoted the same
                            // way. An empty ssid leaves tmpSSID empty, which skips the first pass
                            // entirely.
                            tmpSSID = String.format("\"%s\"", ssid);
                        }
                        String tmpBSSID = "";
                        // A missing bssid is written into the configuration as an empty string
                        // rather than null.
                        if (!TextUtils.isEmpty(bssid)) {
                            tmpBSSID = bssid;
                        }

                        List<ScanResult> results = wifiManager.getScanResults();
                        if (!TextUtils.isEmpty(tmpSSID) && results != null) {
                            for (ScanResult result : results) {
                                if (String.format("\"%s\"", result.SSID).equals(tmpSSID)) {
                                    // The configuration carries only SSID and BSSID, with no key
                                    // management or passphrase set. If addNetwork returns -1, the
                                    // whole method ends with false instead of trying later
                                    // results.
                                    WifiConfiguration wifiConfiguration = new WifiConfiguration();
                                    wifiConfiguration.SSID = tmpSSID;
                                    wifiConfiguration.BSSID = tmpBSSID;
                                    int netId = wifiManager.addNetwork(wifiConfiguration);
                                    if (netId == -1) {
                                        if (promise != null) {
                                            promise.resolve(false);
                                        }
                                        return;
                                    }
                                    // disconnect, enableNetwork and reconnect run in this order.
                                    // res records that the calls were made, not that the device
                                    // joined the network.
                                    wifiManager.disconnect();
                                    wifiManager.enableNetwork(netId, true);
                                    wifiManager.reconnect();
                                    res = true;
                                    break;
                                }
                            }
                        }

                        // This is the fallback pass, used when no ssid was given or no cached
                        // result matched it.
                        if (!res && results != null && !results.isEmpty()) {
                            //find first wifi that is not the current one
                            String curSsid = "";
                            String currentName = WifiUtils.INSTANCE.getCurrentSsid(activity);
                            // When WifiUtils reports no current name, curSsid stays empty. A
                            // quoted scan SSID is never empty, so the very first result is taken.
                            if (!TextUtils.isEmpty(currentName)) {
                                curSsid = String.format("\"%s\"", currentName);
                            }
                            for (ScanResult result : results) {
                                // Results are taken in the order getScanResults returns them, with
                                // no weighting by signal level or band.
                                if (!String.format("\"%s\"", result.SSID).equals(curSsid)) {
                                    WifiConfiguration wifiConfiguration = new WifiConfiguration();
                                    wifiConfiguration.SSID = String.format("\"%s\"", result.SSID);
                                    wifiConfiguration.BSSID = result.BSSID;
                                    int netId = wifiManager.addNetwork(wifiConfiguration);
                                    if (netId == -1) {
                                        if (promise != null) {
                                            promise.resolve(false);
                                        }
                                        return;
                                    }
                                    wifiManager.disconnect();
                                    wifiManager.enableNetwork(netId, true);
                                    wifiManager.reconnect();
                                    res = true;
                                    break;
                                }
                            }
                        }

                        // res stays false when there were no cached results or every result shared
                        // the current SSID.
                        if (promise != null) {
                            promise.resolve(res);
                        }
                    }
                }
            } else {
                if (promise != null) {
                    promise.resolve(false);
                }
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * Starts a Wi-Fi scan and resolves once with a string. It is empty when permission, the
     * Activity or the WifiManager is missing or something throws; it is [] when no named network
     * was found; otherwise it is a JSON array of WifiNetworkItem objects. band2 only affects which
     * constructor builds the first 2.4 GHz item for an SSID.
     */
    @ReactMethod
    public void scanWifi(boolean band2, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    if (promise != null) {
                        promise.resolve("");
                    }
                    return;
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.NEARBY_WIFI_DEVICES);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        if (promise != null) {
                            promise.resolve("");
                        }
                        return;
                    }
                }
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    if (promise != null) {
                        promise.resolve("");
                    }
                } else {
                    boolean wifiEnabled = wifiManager.isWifiEnabled();
                    // This is the same enable-then-wait step as the other methods use, done before
                    // the scan is requested.
                    if (!wifiEnabled) {
                        wifiManager.setWifiEnabled(true);
                        Thread.sleep(1000);
                    }
                    // Scan results arrive asynchronously through SCAN_RESULTS_AVAILABLE_ACTION, so
                    // the promise is settled inside this receiver rather than after startScan
                    // returns.
                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            if (action != null && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                                // Permission is checked again because it may have been revoked
                                // between the start of the scan and the arrival of the broadcast.
                                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    if (promise != null) {
                                        promise.resolve("");
                                    }
                                    return;
                                }
                                List<ScanResult> results = wifiManager.getScanResults();

                                // [] rather than an empty string lets the caller tell a finished
                                // scan with nothing found apart from a scan that could not run.
                                if (results == null || results.isEmpty()) {
                                    if (promise != null) {
                                        promise.resolve("[]");
                                    }
                                } else {
                                    List<WifiNetworkItem> networkList = new ArrayList<>();
                                    for (ScanResult result : results) {
                                        // Results without an SSID, such as hidden networks, are
                                        // skipped and never reach the JSON.
                                        if (result == null ||
                                                TextUtils.isEmpty(result.SSID)) {
                                            continue;
                                        }
                                        String ssid = result.SSID;
                                        int frequency = result.frequency;
                                        // The else-if chains below take the first true flag in the
                                        // order 2.4, 5, 6, then 60 GHz. A frequency that WifiUtils
                                        // places in none of these bands sets no band.
                                        boolean is24GHz = WifiUtils.INSTANCE.is24GHzFrequency(frequency);
                                        boolean is5GHz = WifiUtils.INSTANCE.is5GHzFrequency(result.frequency);
                                        boolean is6GHz = WifiUtils.INSTANCE.is6GHzFrequency(result.frequency);
                                        boolean is60GHz = WifiUtils.INSTANCE.is60GHzFrequency(result.frequency);
                                        // networkList holds at most one item per SSID, because a
                                        // new item is added only when this search finds none. A
                                        // later result only fills in its band pair, overwriting an
                                        // earlier frequency on the same band. For example, Home at
                                        // 2437 MHz then Home at 5180 MHz give one item with
                                        // frequency 2437, band1Frequency 2437 and band2Frequency
                                        // 5180, if WifiUtils places them in the 2.4 and 5 GHz
                                        // bands.
                                        WifiNetworkItem dualWifi = null;
                                        for (WifiNetworkItem item : networkList) {
                                            if (ssid.equals(item.getSsid())) {
                                                dualWifi = item;
                                                if (is24GHz) {
                                                    dualWifi.setBand1Frequency(frequency);
                                                    dualWifi.setBand1(true);
                                                } else if (is5GHz) {
                                                    dualWifi.setBand2Frequency(frequency);
                                                    dualWifi.setBand2(true);
                                                } else if (is6GHz) {
                                                    dualWifi.setBand3Frequency(frequency);
                                                    dualWifi.setBand3(true);
                                                } else if (is60GHz) {
                                                    dualWifi.setBand4Frequency(frequency);
                                                    dualWifi.setBand4(true);
                                                }
                                            }
                                        }

                                        if (dualWifi == null) {
                                            WifiNetworkItem wifiNetworkItem;
                                            // With band2 set, a 2.4 GHz first result goes through
                                            // the constructor that takes band 1 directly. The
                                            // other branch reaches the same band 1 values through
                                            // setters and is the only branch that handles the 5, 6
                                            // and 60 GHz bands.
                                            if (band2 && is24GHz) {
                                                wifiNetworkItem = new WifiNetworkItem(
                                                        ssid,
                                                        result.BSSID,
                                                        result.level,
                                                        frequency,
                                                        frequency,
                                                        true,
                                                        result.capabilities);
                                            } else {
                                                wifiNetworkItem = new WifiNetworkItem(
                                                        ssid,
                                                        result.BSSID,
                                                        result.level,
                                                        frequency,
                                                        result.capabilities);
                                                if (is24GHz) {
                                                    wifiNetworkItem.setBand1Frequency(frequency);
                                                    wifiNetworkItem.setBand1(true);
                                                } else if (is5GHz) {
                                                    wifiNetworkItem.setBand2Frequency(frequency);
                                                    wifiNetworkItem.setBand2(true);
                                                } else if (is6GHz) {
                                                    wifiNetworkItem.setBand3Frequency(frequency);
                                                    wifiNetworkItem.setBand3(true);
                                                } else if (is60GHz) {
                                                    wifiNetworkItem.setBand4Frequency(frequency);
                                                    wifiNetworkItem.setBand4(true);
                                                }
                                            }
                                            networkList.add(wifiNetworkItem);
                                        }
                                    }
                                    // The list is empty only when every result was null or
                                    // unnamed, and that case also answers [].
                                    if (!networkList.isEmpty()) {
                                        // fastjson serializes each item through its getters, so
                                        // capabilities is included through getCapabilities even
                                        // though the field is private.
                                        String json = JSON.toJSONString(networkList);
                                        if (promise != null) {
                                            promise.resolve(json);
                                        }
                                    } else {
                                        if (promise != null) {
                                            promise.resolve("[]");
                                        }
                                    }
                                }
                                try {
                                    // The receiver removes itself after one delivery, so later
                                    // scans do not settle the promise again.
                                    context.unregisterReceiver(this);
                                } catch (Exception e) {
                                    //ignore
                                }
                            }
                        }
                    };

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                    // Registering before startScan makes sure the results broadcast of this scan
                    // is caught.
                    activity.registerReceiver(receiver, intentFilter);
                    wifiManager.startScan();
                }
            } else {
                if (promise != null) {
                    promise.resolve("");
                }
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve("");
            }
        }
    }
}
