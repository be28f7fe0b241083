/*
 * Wraps the platform WifiManager to turn Wi-Fi on, read the current network, scan, and join a
 * network, exposing system broadcasts as RxJava Observables. Every observe and scan method
 * registers its own BroadcastReceiver when subscribed and unregisters it through the subscription.
 * Each stream therefore lives until the caller unsubscribes or an operator such as take ends it.
 * connectNetwork builds a config with WiFiConfigHelper, adds and enables it, then waits on
 * observeSupplicantState until the connection reports the requested SSID as complete or the
 * timeout fires. The only state kept between calls is the last multicast lock.
 */
package com.draradex.rxnetaction.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import rx.subscriptions.Subscriptions;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingException;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Wifi管理基于此类可以实现wifi连接
 */
public class WiFiController {
    /**
     * Receivers are registered and unregistered on this context as given, while the WifiManager
     * comes from the application context; getCurrentSsid also reads the connectivity service from
     * it.
     */
    private Context context;
    private WifiManager wifiManager;
    /**
     * Only the lock from the latest acquireMulticastLock call is kept here.
     */
    private WifiManager.MulticastLock multicastLock;

    public WiFiController(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Each call creates and acquires a new lock and overwrites the field, after releasing any lock
     * still held from an earlier call.
     */
    public void acquireMulticastLock() {
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
        multicastLock = wifiManager.createMulticastLock("multicast.test");
        multicastLock.acquire();
    }

    public void releaseMulticastLock() {
        // Releases whatever lock the field holds and leaves it in place, so a later
        // acquireMulticastLock finds it not held and simply replaces it.
        if (multicastLock != null) {
            multicastLock.release();
        }
    }

    /**
     * 如果没有打开则开启wifi
     */
    public void enableWifi() {
        // Only asks to switch on when it is off and ignores whether the request was accepted, so
        // Wi-Fi may still be off when this returns; observeWifiState reports when it actually
        // turns on.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 获取当前SSID
     *
     * @return
     */
    public String getCurrentSsid() {
        // On API 26 and up the name comes from the extra info of whatever network is active, with
        // no check that it is Wi-Fi, and is null when there is no connectivity service or no
        // active network; below that it is the SSID from the Wi-Fi connection info.
        if (Build.VERSION.SDK_INT >= 26) {
            ConnectivityManager connManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                return networkInfo != null ? networkInfo.getExtraInfo() : null;
            } else {
                return null;
            }
        } else {
            WifiInfo info = this.getConnectionInfo();
            return info.getSSID();
        }
    }

    /**
     * 获取当前连接的WIFI 信息
     * @return
     */
    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * 此方法请自行断定是否过期
     * <p>
     * see {@link #observeScanResults()}
     *
     * @return
     */
    public List<ScanResult> getScanResults() {
        // Returns the list from the most recent scan without starting a new one, so it can be old
        // or empty; observeScanResults starts a scan and waits for fresh results.
        return wifiManager.getScanResults();
    }


    public WiFiSecureType getSecureType(ScanResult scanResult) {
        return parseSecureType(scanResult.capabilities);
    }

    /**
     * Checks run in a fixed order on substrings of the capabilities text: PSK forms first, then
     * WEP, then WPA-EAP, then IEEE8021X, falling back to OPEN. For example
     * "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" contains both PSK tags and gives WPAWPA2,
     * "[WPA2-PSK-CCMP]" alone gives WPA2, and "[ESS]" gives OPEN.
     */
    public WiFiSecureType parseSecureType(String capabilities) {
        if (capabilities.contains("WPA-PSK") && !capabilities.contains("WPA2-PSK")) {
            return WiFiSecureType.WPA;
        } else if (capabilities.contains("WPA2-PSK") && !capabilities.contains("WPA-PSK")) {
            return WiFiSecureType.WPA2;
        } else if (capabilities.contains("WPA2-PSK") && capabilities.contains("WPA-PSK")) {
            return WiFiSecureType.WPAWPA2;
        } else if (capabilities.contains("WEP")) {
            return WiFiSecureType.WEP;
        } else if (capabilities.contains("WPA-EAP")) {
            return WiFiSecureType.WPA_EAP;
        } else if (capabilities.contains("IEEE8021X")) {
            return WiFiSecureType.IEEE8021X;
        }
        return WiFiSecureType.OPEN;
    }

    /**
     * wifi 是否开启
     *
     * @return @true 则开启
     */
    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }


    /**
     * 连接 wiif
     *
     * @param ssid
     * @param bssid
     * @param password
     * @param isHiddenSsid
     * @param type
     * @param timeoutInSecond
     * @return
     */
    public Observable<WifiInfo> connectNetwork(final String ssid, String bssid, final String password, final boolean isHiddenSsid, final WiFiSecureType type, final int timeoutInSecond) {
        // The first stage runs on subscribe: it builds the config and adds it, emitting the
        // network id, and turns any runtime exception, including the IllegalArgumentException for
        // an empty password, into onError so nothing throws to the caller.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    Logger.d("addNetwork " + ssid + " " + type.toString());
                    int netId = wifiManager.addNetwork(WiFiConfigHelper.createConfiguration(ssid, password, isHiddenSsid, type));
                    subscriber.onNext(netId);
                    subscriber.onCompleted();
                } catch (IllegalArgumentException e) {
                    subscriber.onError(e);
                } catch (RuntimeException e) {
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<Integer, Observable<WifiInfo>>() {
            @Override
            public Observable<WifiInfo> call(Integer netId) {
                // addNetwork returns -1 when the platform refuses the config, and enableNetwork
                // returns false when the network cannot be enabled; both end the stream with
                // WiFiConnectingException.
                if (netId != -1) {
                    // Passing true asks the platform to disable the other saved networks so that
                    // this one is tried.
                    boolean state = wifiManager.enableNetwork(netId, true);
                    if (state) {
                        // From here the receiver for supplicant broadcasts is registered and
                        // events are handled on the main thread. take(1) ends the stream at the
                        // first event that passes every filter, which also unregisters the
                        // receiver. timeout fails the stream with TimeoutException if no event
                        // passes within timeoutInSecond seconds of subscribing; with 30, no
                        // matching event in 30 s ends in error.
                        return observeSupplicantState()
                                .observeOn(AndroidSchedulers.mainThread())//!!!切换到主线程检查网络
                                .filter(new Func1<SupplicantState, Boolean>() {
                                    @Override
                                    public Boolean call(SupplicantState supplicantState) {
                                        // Every other supplicant state, including the null that a
                                        // broadcast without the extra gives, is dropped here.
                                        if (supplicantState == SupplicantState.COMPLETED) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                })
                                .map(new Func1<SupplicantState, WifiInfo>() {
                                    @Override
                                    public WifiInfo call(SupplicantState supplicantState) {
                                        // The connection info is read fresh at this point instead
                                        // of from the broadcast; a null result is carried on and
                                        // dropped by the next filter.
                                        WifiInfo info = wifiManager.getConnectionInfo();
                                        if (info != null) {
                                            return info;
                                        } else {
                                            return null;
                                        }
                                    }
                                })
                                .filter(new Func1<WifiInfo, Boolean>() {
                                    @Override
                                    public Boolean call(WifiInfo wifiInfo) {
                                        // The platform SSID usually comes quoted, so it is
                                        // stripped before comparing: "\"Home\"" becomes Home and
                                        // matches a requested Home. A null requested ssid never
                                        // matches, so the call can then only end by timeout.
                                        if (wifiInfo != null
                                                && wifiInfo.getSSID() != null
                                                && ssid != null
                                                && ssid.equals(WiFiConfigHelper.stripQuotes(wifiInfo.getSSID())))
                                            return true;
                                        else
                                            return false;
                                    }
                                })
                                .filter(new Func1<WifiInfo, Boolean>() {
                                    @Override
                                    public Boolean call(WifiInfo wifiInfo) {
                                        // Checks the state on the info itself, since the broadcast
                                        // state and the state read back can differ.
                                        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                })
                                .take(1)
                                .timeout(timeoutInSecond, TimeUnit.SECONDS);
                    } else {
                        return Observable.error(new WiFiConnectingException("enableNextwork  false"));
                    }
                } else {
                    return Observable.error(new WiFiConnectingException("add nextwork return -1"));
                }
            }
        });
    }

    /**
     * Same as connectNetwork with no BSSID.
     */
    public Observable<WifiInfo> connect(final String ssid, final String password, final boolean isHiddenSsid, final WiFiSecureType type, final int timeoutInSecond) {
        return connectNetwork(ssid, null, password, isHiddenSsid, type, timeoutInSecond);
    }

    /**
     * 观察连接状态
     *
     * @return
     */
    public Observable<Boolean> observeConnectionState() {
        // Emits true or false from each supplicant connection-change broadcast that carries the
        // connected extra and ignores ones without it; like the other observe methods here, it
        // never completes by itself.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);

        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The unsubscribed check stops items from going out in the short window
                        // before the receiver is removed.
                        if (intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED)
                                && !subscriber.isUnsubscribed()) {
                            boolean connected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
                            subscriber.onNext(connected);
                        }
                    }
                };
                //android13动态注册BroadcastReceiver，并指明是应用内广播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only
                    // broadcasts from the platform or this app reach it; older versions use the
                    // plain two-argument form.
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                // Unsubscribing removes the receiver; an IllegalArgumentException from a receiver
                // that is no longer registered is printed and swallowed, so unsubscribe does not
                // throw from it.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * 监听连接状态
     *
     * @return
     */
    public Observable<SupplicantState> observeSupplicantState() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        return Observable.create(new Observable.OnSubscribe<SupplicantState>() {

            @Override
            public void call(final Subscriber<? super SupplicantState> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null && !subscriber.isUnsubscribed()) {
                            // The new state is read from the broadcast's parcelable extra and is
                            // null when the extra is missing; connectNetwork's filter drops such
                            // values.
                            SupplicantState newState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                            subscriber.onNext(newState);
                        }
                    }
                };
                //android13动态注册BroadcastReceiver，并指明是应用内广播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * 监听 wifi 开关状态
     *
     * @return
     */
    public Observable<WiFiState> observeWifiState() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        return Observable.create(new Observable.OnSubscribe<WiFiState>() {

            @Override
            public void call(final Subscriber<? super WiFiState> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Bundle bundle = intent.getExtras();
                        // Each broadcast yields a WiFiState of the current and previous switch
                        // states; a missing extra reads as 0 through Bundle.getInt.
                        int nowState = bundle.getInt(WifiManager.EXTRA_WIFI_STATE);
                        int preState = bundle.getInt(WifiManager.EXTRA_PREVIOUS_WIFI_STATE);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new WiFiState(nowState, preState));
                        }
                    }
                };
                //android13动态注册BroadcastReceiver，并指明是应用内广播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * 监听WIFI 状态
     *
     * @return
     */
    public Observable<Integer> observeWifiStateCode() {
        // Works like observeWifiState but emits only the current state code.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        return Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Bundle bundle = intent.getExtras();
                        int nowState = bundle.getInt(WifiManager.EXTRA_WIFI_STATE);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(nowState);
                        }
                    }
                };
                //android13动态注册BroadcastReceiver，并指明是应用内广播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * {@link #getScanResults}
     * wifi 扫描 列表
     *
     * @return
     */
    public Observable<List<ScanResult>> observeScanResults() {
        // The scan is requested when this method is called, not when the result is subscribed, and
        // the receiver exists only from subscription on. Each scan-results broadcast after that
        // emits the whole current result list, so one subscription can see many lists.
        wifiManager.startScan();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        return Observable.create(new Observable.OnSubscribe<List<ScanResult>>() {
            @Override
            public void call(final Subscriber<? super List<ScanResult>> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) && !subscriber.isUnsubscribed()) {
                            List<ScanResult> scanResults = wifiManager.getScanResults();
                            subscriber.onNext(scanResults);
                        }
                    }
                };
                //android13动态注册BroadcastReceiver，并指明是应用内广播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * wifi2.4g 扫描
     *
     * @return
     */
    public Observable<List<ScanResult>> scanWifi24() {
        // Works like observeScanResults, but each emitted list keeps only results whose frequency
        // is in the range accepted by is24GHz; for example a result at 2437 MHz is kept and one at
        // 5180 MHz is not.
        wifiManager.startScan();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        return Observable.create(new Observable.OnSubscribe<List<ScanResult>>() {
            @Override
            public void call(final Subscriber<? super List<ScanResult>> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) && !subscriber.isUnsubscribed()) {
                            List<ScanResult> srcScanResults = wifiManager.getScanResults();
                            // A new list is built per broadcast, so a list already emitted is not
                            // changed afterwards.
                            List<ScanResult> destScanResults = new ArrayList<ScanResult>();
                            for (int i = 0; i < srcScanResults.size(); i++) {
                                ScanResult scanResult = srcScanResults.get(i);
                                String ssid = scanResult.SSID;
                                int frequency = scanResult.frequency;
                                if (WiFiConfigHelper.is5GHz(frequency)) {
                                }
                                if (WiFiConfigHelper.is24GHz(frequency)) {
                                    destScanResults.add(scanResult);
                                }
                            }
                            subscriber.onNext(destScanResults);
                        }
                    }
                };
                //android13动态注册BroadcastReceiver，并指明是应用内广播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * 扫描 5Ghz
     *
     * @return
     */
    public Observable<List<ScanResult>> scanWifi5() {
        // Mirror of scanWifi24 that keeps only results judged 5 GHz by is5GHz, such as 5180 MHz; a
        // result at 2412 MHz is dropped.
        wifiManager.startScan();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        return Observable.create(new Observable.OnSubscribe<List<ScanResult>>() {
            @Override
            public void call(final Subscriber<? super List<ScanResult>> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) && !subscriber.isUnsubscribed()) {
                            List<ScanResult> srcScanResults = wifiManager.getScanResults();
                            List<ScanResult> destScanResults = new ArrayList<ScanResult>();
                            for (int i = 0; i < srcScanResults.size(); i++) {
                                ScanResult scanResult = srcScanResults.get(i);
                                String ssid = scanResult.SSID;
                                int frequency = scanResult.frequency;
                                if (WiFiConfigHelper.is5GHz(frequency)) {
                                    destScanResults.add(scanResult);
                                }
                                if (WiFiConfigHelper.is24GHz(frequency)) {
                                }
                            }
                            subscriber.onNext(destScanResults);
                        }
                    }
                };
                //android13动态注册BroadcastReceiver，并指明是应用内广播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }

    /**
     * {@link #observeScanResults()}
     *
     * @return
     */
    public Observable<List<ScanResult>> getLatestScanResults() {
        Observable<List<ScanResult>> scanResultsObservable;

        // On API 28 and up no scan is started: the observable emits the cached list from
        // getScanResults once on subscribe and never completes. On older versions it is
        // observeScanResults, which starts a scan and emits on each results broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            scanResultsObservable = Observable.create(new Observable.OnSubscribe<List<ScanResult>>() {
                @Override
                public void call(Subscriber<? super List<ScanResult>> subscriber) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(wifiManager.getScanResults());
                    }

                }
            });
        } else {
            scanResultsObservable = observeScanResults();
        }
        return scanResultsObservable;
    }

    /**
     * 监听强度
     *
     * @return
     */
    public Observable<WifiSignalLevel> observeSignalLevel() {
        // Buckets the RSSI into WifiSignalLevel.getMaxLevel() levels and turns each bucket number
        // into a WifiSignalLevel with fromLevel.
        return observeRssiLevel(WifiSignalLevel.getMaxLevel()).map(new Func1<Integer, WifiSignalLevel>() {
            @Override
            public WifiSignalLevel call(Integer level) {
                return WifiSignalLevel.fromLevel(level);
            }
        });
    }

    /**
     * 强度
     *
     * @param numLevels
     * @return
     */
    public Observable<Integer> observeRssiLevel(final int numLevels) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // On each RSSI change broadcast, the RSSI is read from the current
                        // connection info rather than from the broadcast. calculateSignalLevel
                        // maps it to a bucket from 0 to numLevels - 1; for example, with 5 levels
                        // the values run from 0 to 4, and stronger signals give higher numbers.
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int rssi = wifiInfo.getRssi();
                        int level = WifiManager.calculateSignalLevel(rssi, numLevels);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(level);
                        }
                    }
                };
                //android13动态注册BroadcastReceiver，并指明是应用内广播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        }).defaultIfEmpty(0);
    }
}
