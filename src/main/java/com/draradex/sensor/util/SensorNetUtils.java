/*
 * Static Android helpers that report whether location and Wi-Fi are on, read the current Wi-Fi
 * connection, join a network by SSID and open system settings screens. connectToWifi does most of
 * the work. On Android 10 and later it asks ConnectivityManager for a Wi-Fi network matching a
 * WifiNetworkSpecifier and binds the process to it. On older releases it rewrites the saved
 * WifiConfiguration through WifiManager and enables it. Its result goes to the optional
 * BooleanChangeListener, sometimes from a later system callback rather than before the method
 * returns. getCurrentSsid relies on getWifiInfo and isWifiConnected to give an unquoted SSID, or
 * an empty string when not connected.
 */
package com.draradex.sensor.util;

import android.Manifest;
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
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.listener.BooleanChangeListener;

import java.util.List;
import java.util.Objects;

public class SensorNetUtils {

    /**
     * Location counts as on when either the GPS or the network provider is enabled; a missing
     * LocationManager gives false.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return isGpsEnabled || isNetworkEnabled;
        }
        return false;
    }

    public static boolean isWifiEnabled(Context context) {
        // WifiManager is looked up through the application context; a null manager reads as Wi-Fi
        // off.
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null) {
            return false;
        }
        return mWifiManager.isWifiEnabled();
    }

    /**
     * The outcome is reported only through listener, which may be null, so every early exit and
     * any exception reports false. For example, an empty ssid reports false at once without
     * touching any system service.
     */
    public static void connectToWifi(Context context, String ssid,
                                     String passphrase,
                                     final BooleanChangeListener listener) {
        try {
            if (TextUtils.isEmpty(ssid)) {
                if (listener != null) listener.onValueChanged(false);
                return;
            }
            if (context == null) {
                if (listener != null) listener.onValueChanged(false);
                return;
            }
            // Android 10 and later path: fine location is required, and on Android 13 and later
            // the nearby Wi-Fi devices permission too, before any request is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) listener.onValueChanged(false);
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) != PackageManager.PERMISSION_GRANTED) {
                        if (listener != null) listener.onValueChanged(false);
                        return;
                    }
                }
                // getCurrentSsid returns the SSID without quotes, so the plain ssid compares
                // directly; a network that is already joined reports true without a new request.
                if (Objects.equals(ssid, SensorNetUtils.getCurrentSsid(context))) {
                    if (listener != null) listener.onValueChanged(true);
                    return;
                }
                //Android 10 and above
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    if (listener != null) listener.onValueChanged(false);
                    return;
                }
                NoOpUtils.doNothing();
                WifiNetworkSpecifier.Builder builder = WifiSpecifierUtils.newBuilder();
                builder.setSsid(ssid);
                // With an empty passphrase the specifier carries no passphrase, so an open network
                // is requested.
                if (!TextUtils.isEmpty(passphrase)) {
                    builder.setWpa2Passphrase(passphrase);
                }
                WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();

                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .setNetworkSpecifier(wifiNetworkSpecifier)
                        .build();
                // This callback keeps reporting after connectToWifi has returned: onAvailable
                // reports true, while loss or unavailability reports false.
                ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

                    @Override
                    public void onAvailable(@NonNull Network network) {
                        // Binding sends this process's later network traffic through the requested
                        // Wi-Fi network.
                        connectivityManager.bindProcessToNetwork(network);
                        if (listener != null) listener.onValueChanged(true);
                    }

                    @Override
                    public void onLost(@NonNull Network network) {
                        super.onLost(network);
                        // Clears the process binding and unregisters, so this callback gets no
                        // further events for the request.
                        connectivityManager.bindProcessToNetwork(null);
                        connectivityManager.unregisterNetworkCallback(this);
                        if (listener != null) listener.onValueChanged(false);
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        connectivityManager.unregisterNetworkCallback(this);
                        if (listener != null) listener.onValueChanged(false);
                    }
                };
                // A throw from requestNetwork is reported as false here instead of reaching the
                // outer catch.
                try {
                    connectivityManager.requestNetwork(request, networkCallback);
                } catch (Exception e) {
                    if (listener != null) listener.onValueChanged(false);
                }

            }  //end Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            else {
                // Path for releases before Android 10: the saved configuration is driven directly
                // through WifiManager.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    if (listener != null) listener.onValueChanged(false);
                    return;
                }
                // Turns Wi-Fi on and then blocks the calling thread for one second before reading
                // the saved networks.
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                    Thread.sleep(1000);
                }

                List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
                // The name is wrapped in double quotes to match the form used in saved
                // configurations; MyNet becomes "MyNet" including the quote characters.
                String newSsid = String.format("\"%s\"", ssid);
                String newPassword = "";
                if (!TextUtils.isEmpty(passphrase)) {
                    newPassword = String.format("\"%s\"", passphrase);
                }
                int existingNetId = -1;
                // Any saved entry whose SSID equals either the quoted or the bare name is removed,
                // so the configuration built below replaces it.
                for (WifiConfiguration config : configs) {
                    // Remove the existing configuration for this network
                    if (Objects.equals(config.SSID, newSsid) || Objects.equals(config.SSID, ssid)) {
                        wifiManager.removeNetwork(config.networkId);
                    }
                }
                WifiConfiguration conf = new WifiConfiguration();
                conf.SSID = newSsid;
                // A passphrase selects WPA-PSK with the quoted key; without one the network is
                // configured as open with KeyMgmt.NONE.
                if (!TextUtils.isEmpty(newPassword)) {
                    conf.preSharedKey = newPassword;
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                } else {
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                }
                int netId;
                if (existingNetId == -1) {
                    netId = wifiManager.addNetwork(conf);
                } else {
                    conf.networkId = existingNetId;
                    netId = wifiManager.updateNetwork(conf);
                }
                // A result of -1 from addNetwork or updateNetwork means the configuration was not
                // stored, and that is reported as false.
                if (netId != -1) {
                    // The receiver unregisters itself once a connected state shows the target
                    // SSID, or once the supplicant reports an authentication error.
                    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            if (action == null) {
                                return;
                            }
                            switch (action) {
                                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                                    WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                                    if (networkInfo != null && wifiinfo != null) {
                                        if (networkInfo.isConnected()) {
                                            // getSSID may come back quoted or bare, so both forms
                                            // are compared.
                                            if (Objects.equals(wifiinfo.getSSID(), newSsid) || Objects.equals(wifiinfo.getSSID(), ssid)) {
                                                try {
                                                    // An exception from unregistering is swallowed so
                                                    // the broadcast handler cannot fail.
                                                    context.unregisterReceiver(this);
                                                } catch (Exception e) {

                                                }
                                            }
                                        }
                                    }
                                    break;
                                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                                    // A missing error extra yields -1, which does not match
                                    // ERROR_AUTHENTICATING and so leaves the receiver registered.
                                    int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                                    if (error == WifiManager.ERROR_AUTHENTICATING) {
                                        try {
                                            context.unregisterReceiver(this);
                                        } catch (Exception e) {

                                        }
                                    }
                                    break;

                            }
                        }
                    };
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                    // The receiver is registered before enableNetwork so that state broadcasts
                    // caused by that call are not missed.
                    context.registerReceiver(broadcastReceiver, intentFilter);
                    // On success, reconnect is requested and true is reported at once. On failure,
                    // the receiver is removed and false is reported.
                    boolean flag = wifiManager.enableNetwork(netId, true);
                    if (flag) {
                        wifiManager.reconnect();
                        if (listener != null) listener.onValueChanged(true);
                    } else {
                        try {
                            context.unregisterReceiver(broadcastReceiver);
                        } catch (Exception e) {

                        }
                        if (listener != null) listener.onValueChanged(false);
                    }
                } else {
                    if (listener != null) listener.onValueChanged(false);
                }

            }

        } catch (Exception e) {
            // Anything thrown on either path, including an interrupted sleep, ends here and is
            // reported as false.
            if (listener != null) listener.onValueChanged(false);

        }
    }

    /**
     * Returns null only when WifiManager is unavailable.
     */
    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }

    /**
     * Gives the connected SSID without surrounding quotes, or an empty string when context is null
     * or isWifiConnected rejects the connection.
     */
    public static String getCurrentSsid(Context context) {
        if (context != null) {
            WifiInfo wifiInfo = getWifiInfo(context);
            if (wifiInfo != null && isWifiConnected(wifiInfo)) {
                return StringUtils.stripQuotes(wifiInfo.getSSID());
            }
        }
        return "";
    }

    /**
     * Finds the saved configuration whose networkId matches the current connection and returns its
     * SSID as stored, with no quote stripping. Returns null when there is no manager, no saved
     * list or no match.
     */
    public static String getConfiguredSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
            if (!StringUtils.isListEmpty(configurations)) {
                int networkId = wifiInfo.getNetworkId();
                for (WifiConfiguration configuration : configurations) {
                    if (configuration.networkId == networkId) {
                        return configuration.SSID;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Counts as connected only when the supplicant state is COMPLETED, the SSID is neither empty
     * nor <unknown ssid>, and the BSSID is present and is not one of the two fixed values checked
     * below.
     */
    public static boolean isWifiConnected(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return false;
        }
        boolean isConnected = wifiInfo.getSupplicantState() == SupplicantState.COMPLETED;
        if (!isConnected) return false;
        isConnected = !"<unknown ssid>".equals(wifiInfo.getSSID()) && !android.text.TextUtils.isEmpty(wifiInfo.getSSID());
        if (!isConnected) return false;
        String BSSID = wifiInfo.getBSSID();
        if (BSSID == null) {
            return false;
        }
        if (BSSID.equals("02:00:00:00:00:00") || BSSID.equals("00:00:00:00:00:00")) {
            return false;
        }
        return true;
    }


    /**
     * Opens this app's detail page in system settings, addressed by a package URI built from its
     * own package name.
     */
    public static void openAppSettings(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }

    public static void openLocationSettings(Context context) {
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(settingsIntent);
    }


    /**
     * Asks WifiManager to turn Wi-Fi on; does nothing when the manager is missing.
     */
    public static void enableWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) return;
        wifiManager.setWifiEnabled(true);
    }


    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }

}
