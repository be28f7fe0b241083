/*
 * Drives the phone's Wi-Fi for one activity. It can send the user to Wi-Fi settings and then check
 * which network they joined, connect to a network in code with a polling fallback, wait for the
 * SSID to change, and scan after asking for location permissions and checking location providers.
 * Confirmed connections are written to the WifiSessionStore singleton. Both scan paths share the
 * WifiScanCache singleton: its rescan check, last-scan time, scanning flag and stored results
 * decide whether a call starts a fresh scan, reads the latest results or reuses cached ones. Every
 * scan runs in the same order: permissions, then Wi-Fi enabled, then location check
 * (scanWifiWithPermission only), then scan, then cache.
 */
package com.draradex.configlib.help;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.AppResources;
import com.draradex.configlib.dialog.ConnectToLoggerSecurityTipDialog;
import com.draradex.configlib.exception.ConnectWiFiBySetException;
import com.draradex.configlib.exception.GPSHaveNotEnableException;
import com.draradex.configlib.exception.GPSRefusedException;
import com.draradex.configlib.exception.HaveNotConnectToSomeWiFiException;
import com.draradex.configlib.exception.LocationManagerHaveNoException;
import com.draradex.configlib.exception.ObservIsConnectedSomeSSIDTimeoutException;
import com.draradex.configlib.exception.UnknowWifiException;
import com.draradex.configlib.rxjava.transformer.ActivityScopeTransformer;
import com.draradex.configlib.rxjava.transformer.RetryOnExceptionTransformer;
import com.draradex.configlib.rxjava.transformer.RetryOnWifiErrorTransformer;
import com.draradex.configlib.rxjava.transformer.RetryProgressTransformer;
import com.draradex.configlib.utils.DateUtils;
import com.draradex.configlib.utils.DeviceInfoUtils;
import com.draradex.configlib.utils.WifiUtils;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.ultrapermission.transformer.PermissionTransformer;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;
import scheduler.SchedulerTransformer;

/**
 * Wi-Fi 操作封装类。
 */
public class WifiConnectHelper {

    /**
     * Used for permission requests, dialogs, activity results, string lookup and lifecycle
     * binding; every chain here depends on it.
     */
    private final AbstractActivity activity;
    /**
     * All connection info, connect attempts and scan results come through this controller.
     */
    private final com.draradex.rxnetaction.wifi.WiFiController wifiRepository;

    /**
     * Passed, together with the value 2, to RetryOnWifiErrorTransformer in both ensureConnected
     * methods.
     */
    private final int retryCount = 5;

    /**
     * Each helper builds its own controller, so scanWithRetry, which makes a second helper, works
     * through a second controller on the same activity.
     */
    public WifiConnectHelper(AbstractActivity activity) {
        this.activity = activity;
        this.wifiRepository = new com.draradex.rxnetaction.wifi.WiFiController(activity);
    }

    /**
     * Emits once the settings screen returns a result to the activity, so any following step runs
     * after the user comes back.
     */
    public Observable<Result<AbstractActivity>> openWifiSettings() {
        return RxActivityResult.on(activity)
                .startIntent(com.draradex.commonutil.apputil.AppIntentFactory.getWifiSettingsIntent());
    }

    /**
     * After the user returns from settings, it reads the current connection. On the target SSID it
     * records BSSID and SSID and emits true, or on some devices the security-tip dialog's result.
     * Connected elsewhere gives ConnectWiFiBySetException carrying the normalized current SSID and
     * the target; not connected gives HaveNotConnectToSomeWiFiException.
     */
    public Observable<Boolean> ensureConnectedTo(String targetSsid) {
        return openWifiSettings()
                .flatMap(result -> Observable.just(1)
                        .flatMap(flag -> {
                            WifiInfo wifiInfo = wifiRepository.getConnectionInfo();
                            if (WifiUtils.isConnectedTo(wifiInfo, targetSsid)) {
                                // Stores the values exactly as WifiInfo reports them, not
                                // normalized, so the stored SSID can differ in form from
                                // targetSsid.
                                WifiSessionStore.getInstance().setBssid(wifiInfo.getBSSID());
                                WifiSessionStore.getInstance().setSsid(wifiInfo.getSSID());
                                // On the devices WifiUtils picks out, the result is the tip
                                // dialog's stream rather than a plain true.
                                if (WifiUtils.isXiaomi()) {
                                    return ConnectToLoggerSecurityTipDialog.showSecurityTip(activity);
                                }
                                return Observable.just(true);
                            }

                            if (WifiUtils.isWifiConnected(wifiInfo)) {
                                return Observable.error(new ConnectWiFiBySetException(wifiInfo != null ? WifiUtils.normalizeSsid(wifiInfo.getSSID()) : null, targetSsid));
                            }
                            return Observable.error(new HaveNotConnectToSomeWiFiException());
                        })
                        .compose(new RetryOnWifiErrorTransformer<>(retryCount, 2)))
                .compose(new ActivityScopeTransformer<>(activity));
    }

    /**
     * Like ensureConnectedTo, but it accepts any Wi-Fi connection and emits which SSID it found.
     * It checks targetSsid first, then alternativeSsid, then falls back to the current network's
     * normalized SSID. For example, with target A, alternative B and a connection to C, it emits
     * C. It fails only when no Wi-Fi is connected.
     */
    public Observable<String> ensureConnectedToAny(String targetSsid, String alternativeSsid) {
        return openWifiSettings()
                .flatMap(result -> Observable.just(1)
                        .flatMap(flag -> {
                            WifiInfo wifiInfo = wifiRepository.getConnectionInfo();
                            if (WifiUtils.isConnectedTo(wifiInfo, targetSsid)) {
                                WifiSessionStore.getInstance().setBssid(wifiInfo.getBSSID());
                                WifiSessionStore.getInstance().setSsid(wifiInfo.getSSID());
                                // Emits the caller's string, not WifiInfo's form of the SSID, so
                                // callers can compare it with what they passed in.
                                return Observable.just(targetSsid);
                            }

                            if (WifiUtils.isConnectedTo(wifiInfo, alternativeSsid)) {
                                WifiSessionStore.getInstance().setBssid(wifiInfo.getBSSID());
                                WifiSessionStore.getInstance().setSsid(wifiInfo.getSSID());
                                return Observable.just(alternativeSsid);
                            }

                            // Unlike ensureConnectedTo, another network is recorded in the session
                            // store and counts as success.
                            if (WifiUtils.isWifiConnected(wifiInfo)) {
                                WifiSessionStore.getInstance().setBssid(wifiInfo.getBSSID());
                                WifiSessionStore.getInstance().setSsid(wifiInfo.getSSID());
                                return Observable.just(WifiUtils.normalizeSsid(wifiInfo.getSSID()));
                            }

                            return Observable.error(new HaveNotConnectToSomeWiFiException());
                        })
                        .compose(new RetryOnWifiErrorTransformer<>(retryCount, 2)))
                .compose(new ActivityScopeTransformer<>(activity));
    }

    /**
     * Uses a fixed 5-second connect timeout.
     */
    public Observable<WifiInfo> connectWifi(String ssid, String bssid, String password, WiFiSecureType encryptMode) {
        return connectWifiWithTimeout(ssid, bssid, password, encryptMode, 5);
    }

    /**
     * Any error from connectNetwork is swallowed and replaced by waitForConnection(5), which
     * accepts whatever Wi-Fi is connected, not only ssid. For example, with timeoutSeconds 5 a
     * failing attempt is followed by up to about 5 more seconds of polling. If still disconnected,
     * ObservIsConnectedSomeSSIDTimeoutException goes on to RetryOnExceptionTransformer. The chain
     * stops when the activity is destroyed.
     */
    public Observable<WifiInfo> connectWifiWithTimeout(String ssid, String bssid, String password, WiFiSecureType encryptMode, int timeoutSeconds) {
        return wifiRepository.connectNetwork(ssid, bssid, password, false, encryptMode, timeoutSeconds)
                .onErrorResumeNext(throwable -> waitForConnection(5))
                .compose(new SchedulerTransformer<>())
                .compose(new RetryOnExceptionTransformer<>())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Synchronous snapshot of the current connection, with no permission or scan step.
     */
    public WifiInfo getCurrentWifiInfo() {
        return wifiRepository.getConnectionInfo();
    }

    /**
     * Emits true only when four scan lists in a row from scanWifiList lack the SSID. Lists that
     * contain it are filtered out and never produce false, and skip(3) drops the first three lists
     * that lack it. The comparison uses the normalized scan SSID against ssid as given, so the
     * caller must pass the normalized form.
     */
    public Observable<Boolean> isSsidNotFound(String ssid) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return scanWifiList()
                .filter(scanResults -> {
                    boolean notFound = true;
                    // Requests a new scan each time a list is examined, so later emissions have
                    // fresh results to check.
                    wifiManager.startScan();
                    for (ScanResult scanResult : scanResults) {
                        // The loop does not stop on a match; any match at all clears notFound.
                        if (WifiUtils.normalizeSsid(scanResult.SSID).equals(ssid)) {
                            notFound = false;
                        }
                    }
                    return notFound;
                })
                .skip(3)
                .first()
                .map(scanResults -> true);
    }

    public boolean isWifiEnabled() {
        return wifiRepository.isWifiEnabled();
    }

    /**
     * Connection info is read immediately, then delaySeconds pass before its normalized SSID
     * becomes the baseline, or null if it was not connected. After that, each second it emits the
     * first connection that differs from the baseline, or the first connection at all when the
     * baseline is null. For example, with baseline A, a poll showing B emits B. On timeout, still
     * being on previousSsid counts as success.
     */
    public Observable<WifiInfo> waitForSsidChange(int delaySeconds, int timeoutSeconds, String previousSsid) {
        return Observable.just(1)
                .flatMap(integer -> {
                    // The baseline comes from this snapshot, taken before the timer and not after
                    // it.
                    WifiInfo wifiInfo = wifiRepository.getConnectionInfo();
                    return Observable.timer(delaySeconds, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(aLong -> WifiUtils.isWifiConnected(wifiInfo) ? WifiUtils.normalizeSsid(wifiInfo.getSSID()) : null);
                })
                .flatMap(newSSID -> Observable.interval(1, TimeUnit.SECONDS).onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(aLong -> {
                            WifiInfo wifiInfo = wifiRepository.getConnectionInfo();
                            if (newSSID != null && WifiUtils.isWifiConnected(wifiInfo) && !WifiUtils.normalizeSsid(wifiInfo.getSSID()).equals(newSSID)) {
                                return Observable.just(wifiInfo);
                            } else if (newSSID == null && WifiUtils.isWifiConnected(wifiInfo)) {
                                return Observable.just(wifiInfo);
                            }
                            // never() lets a tick add nothing; take(1) ends polling at the first
                            // match and stops the interval.
                            return Observable.never();
                        })
                        .take(1)
                        .timeout(timeoutSeconds, TimeUnit.SECONDS)
                        .onErrorResumeNext(throwable -> {
                            if (throwable instanceof TimeoutException) {
                                WifiInfo wifiInfo = wifiRepository.getConnectionInfo();
                                if (previousSsid != null && WifiUtils.isWifiConnected(wifiInfo) && WifiUtils.normalizeSsid(wifiInfo.getSSID()).equals(previousSsid)) {
                                    return Observable.just(wifiInfo);
                                }
                                return Observable.error(new ObservIsConnectedSomeSSIDTimeoutException());
                            }
                            // Errors other than a timeout pass through unchanged.
                            return Observable.error(throwable);
                        }));
    }

    /**
     * Polls once a second and emits the first connected WifiInfo, whatever its SSID. If nothing
     * connects within timeoutSeconds, the TimeoutException is turned into
     * ObservIsConnectedSomeSSIDTimeoutException.
     */
    public Observable<WifiInfo> waitForConnection(int timeoutSeconds) {
        return Observable.interval(1, TimeUnit.SECONDS).onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(aLong -> {
                    WifiInfo wifiInfo = wifiRepository.getConnectionInfo();
                    if (WifiUtils.isWifiConnected(wifiInfo)) {
                        return Observable.just(wifiInfo);
                    }
                    return Observable.never();
                })
                .take(1)
                .timeout(timeoutSeconds, TimeUnit.SECONDS)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof TimeoutException) {
                        return Observable.error(new ObservIsConnectedSomeSSIDTimeoutException());
                    }
                    return Observable.error(throwable);
                });
    }

    /**
     * Requests location, plus nearby Wi-Fi devices when DeviceInfoUtils requires it. It turns
     * Wi-Fi on without waiting, then checks location providers, with or without the retrying
     * dialog. If a scan is due, it scans with a timeout and caches the results. It emits the
     * connection info, not the scan list; a scan timeout still leads to that connection info.
     */
    public Observable<WifiInfo> scanWifiWithPermission(boolean retryOnGpsError, int timeoutSeconds) {
        return new RxPermissions(activity).requestEach(
                        DeviceInfoUtils.needNearbyWifiDevicesPermission() ?
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, "android.permission.NEARBY_WIFI_DEVICES"} :
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .compose(PermissionTransformer.create(
                        activity,
                        activity.getString(AppResources.string.configlib_permission_1),
                        activity.getString(AppResources.string.configlib_permission_2),
                        activity.getString(AppResources.string.configlib_permission_3),
                        activity.getString(AppResources.string.configlib_permission_4),
                        activity.getString(AppResources.string.configlib_permission_1),
                        activity.getString(AppResources.string.configlib_permission_5),
                        activity.getString(AppResources.string.configlib_customalertdialog_3),
                        activity.getString(AppResources.string.configlib_customalertdialog_4),
                        activity.getApplication().getPackageName()
                ))
                .flatMap(b -> {
                    if (!wifiRepository.isWifiEnabled()) {
                        wifiRepository.enableWifi();
                    }
                    return Observable.just(1);
                })
                .flatMap(integer -> retryOnGpsError ? checkGpsEnabledWithRetry() : checkGpsEnabled())
                .flatMap(gpsEnabled -> {
                    if (gpsEnabled) {
                        // A timeoutSeconds of zero or less skips scanning and goes straight to the
                        // null result.
                        if (timeoutSeconds > 0) {
                            if (WifiScanCache.getInstance().shouldRescan()) {
                                // The scan time is recorded before the scan starts, so calls that
                                // arrive while it runs are not told to rescan.
                                WifiScanCache.getInstance().setLastScanTime(DateUtils.getCurrentHourMillis());
                                if (!WifiScanCache.getInstance().isScanning()) {
                                    // The flag is set before observing, so a call arriving during
                                    // this scan reads the latest results instead of starting a
                                    // second observation.
                                    WifiScanCache.getInstance().setScanning(true);
                                    return wifiRepository.observeScanResults()
                                            .timeout(timeoutSeconds, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(new RetryProgressTransformer<>(activity, 0));
                                }

                                return wifiRepository.getLatestScanResults()
                                        .timeout(timeoutSeconds, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(new RetryProgressTransformer<>(activity, 0));
                            }
                        }

                        // Emits null so the chain still reaches the cache and connection-info
                        // steps when no scan is made.
                        return Observable.just(null);
                    } else {
                        // checkGpsEnabled emits false after opening settings, and that false ends
                        // up here.
                        return Observable.error(new GPSHaveNotEnableException());
                    }
                })
                .onErrorResumeNext(throwable -> {
                    // Only scan timeouts are softened to null; GPS refusal and other errors reach
                    // the caller.
                    if (throwable instanceof TimeoutException) {
                        return Observable.just(null);
                    }
                    return Observable.error(throwable);
                })
                .first()
                .flatMap(scanResults -> {
                    // Whatever came through is stored, null included, before the current
                    // connection is read.
                    WifiScanCache.getInstance().setScanResults(scanResults);
                    return Observable.just(wifiRepository.getConnectionInfo());
                });
    }

    /**
     * Runs the permission-scan chain on a fresh helper and demands a connected Wi-Fi, failing with
     * UnknowWifiException otherwise. retryWhen resubscribes the whole chain, permissions and
     * location check included, after any error, not just a disconnect. For example, with
     * maxRetries 2 and delay 3, two retries run 3 s apart, and a third failure ends with
     * UnknowWifiException.
     */
    public Observable<WifiInfo> scanWithRetry(boolean retryOnGpsError, boolean retryOnScanTimeout, int maxRetries, int retryDelaySeconds, int timeoutSeconds) {
        return new WifiConnectHelper(activity).scanWifiWithPermission(retryOnGpsError, timeoutSeconds)
                .flatMap(wifiInfo -> {
                    if (WifiUtils.isWifiConnected(wifiInfo)) {
                        return Observable.just(wifiInfo);
                    } else {
                        return Observable.error(new UnknowWifiException());
                    }
                })
                .retryWhen(new RetryWhenFunc(this, maxRetries, retryOnScanTimeout, retryDelaySeconds));
    }

    /**
     * Either the GPS or the network location provider being on gives true. When both are off, a
     * dialog is shown; confirming opens location settings and, on return, checks again. This
     * repeats until a provider is on or the user declines, which gives GPSRefusedException. A
     * missing LocationManager fails at once.
     */
    private Observable<Boolean> checkGpsEnabledWithRetry() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                    if (gpsEnabled || networkEnabled) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new GPSHaveNotEnableException());
                    }
                } else {
                    subscriber.onError(new LocationManagerHaveNoException());
                }
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> errorObservable) {
                // 定位未开启时弹窗引导用户去设置页，返回后重新检查
                return errorObservable
                        .flatMap(throwable -> {
                            if (throwable instanceof GPSHaveNotEnableException) {
                                return com.draradex.rxwidget.ConfirmDialogs.showConfirm(
                                        activity,
                                        activity.getString(AppResources.string.configlib_config_dialog_30),
                                        activity.getString(AppResources.string.configlib_wifihelper_1),
                                        activity.getString(AppResources.string.configlib_wifihelper_2),
                                        activity.getString(AppResources.string.configlib_wifihelper_3)
                                ).flatMap(proceed -> {
                                    if (proceed) {
                                        Intent intentToLocationSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        return RxActivityResult.on(activity)
                                                .startIntent(intentToLocationSetting)
                                                .flatMap(result -> Observable.just(true));
                                    }
                                    return Observable.error(new GPSRefusedException());
                                });
                            }
                            // Errors other than location-off end the chain instead of causing
                            // another check.
                            return Observable.error(throwable);
                        });
            }
        });
    }

    /**
     * 请求定位权限，并按扫描缓存策略获取 Wi-Fi 列表。
     */
    public Observable<List<ScanResult>> scanWifiList() {
        // After permissions, Wi-Fi is enabled if needed. If the cache says a rescan is due, it
        // starts a fresh scan or, when one is already flagged as running, reads the latest
        // results. Otherwise it returns the cached list without scanning. Each result is written
        // back to the cache before it is emitted.
        return new RxPermissions(activity).requestEach(
                        DeviceInfoUtils.needNearbyWifiDevicesPermission() ?
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, "android.permission.NEARBY_WIFI_DEVICES"} :
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .compose(PermissionTransformer.create(
                        activity,
                        activity.getString(AppResources.string.configlib_permission_1),
                        activity.getString(AppResources.string.configlib_permission_2),
                        activity.getString(AppResources.string.configlib_permission_3),
                        activity.getString(AppResources.string.configlib_permission_4),
                        activity.getString(AppResources.string.configlib_permission_1),
                        activity.getString(AppResources.string.configlib_permission_5),
                        activity.getString(AppResources.string.configlib_customalertdialog_3),
                        activity.getString(AppResources.string.configlib_customalertdialog_4),
                        activity.getApplication().getPackageName()
                ))
                .flatMap(b -> {
                    if (!wifiRepository.isWifiEnabled()) {
                        wifiRepository.enableWifi();
                        // The scan step starts 3 s after Wi-Fi is switched on; when Wi-Fi is
                        // already on there is no wait.
                        return Observable.just(1).delay(3, TimeUnit.SECONDS);
                    }
                    return Observable.just(1);
                })
                .flatMap(integer -> {
                    if (WifiScanCache.getInstance().shouldRescan()) {
                        WifiScanCache.getInstance().setLastScanTime(DateUtils.getCurrentHourMillis());
                        if (!WifiScanCache.getInstance().isScanning()) {
                            WifiScanCache.getInstance().setScanning(true);
                            return wifiRepository.observeScanResults();
                        }
                        return wifiRepository.getLatestScanResults();
                    }
                    // Can be null if nothing has been cached yet or null was stored last.
                    return Observable.just(WifiScanCache.getInstance().getScanResults());
                })
                .flatMap(scanResults -> {
                    WifiScanCache.getInstance().setScanResults(scanResults);
                    return Observable.just(scanResults);
                });
    }

    /**
     * Has the same provider check as checkGpsEnabledWithRetry, but with no loop. Any error, a
     * missing LocationManager included, shows the dialog. Confirming launches location settings
     * with request code 0 and emits false at once, without waiting for the user; declining gives
     * GPSRefusedException.
     */
    private Observable<Boolean> checkGpsEnabled() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                    if (gpsEnabled || networkEnabled) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new GPSHaveNotEnableException());
                    }
                } else {
                    subscriber.onError(new LocationManagerHaveNoException());
                }
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(Throwable throwable) {
                // 出错时弹窗引导用户打开定位设置
                return com.draradex.rxwidget.ConfirmDialogs.showConfirm(
                        activity,
                        activity.getString(AppResources.string.configlib_config_dialog_30),
                        activity.getString(AppResources.string.configlib_wifihelper_1),
                        activity.getString(AppResources.string.configlib_wifihelper_2),
                        activity.getString(AppResources.string.configlib_wifihelper_3)
                ).flatMap(proceed -> {
                    if (proceed) {
                        Intent intentToLocationSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivityForResult(intentToLocationSetting, 0);
                        // The false result makes scanWifiWithPermission fail with
                        // GPSHaveNotEnableException, even if the user then turns location on.
                        return Observable.just(false);
                    }
                    return Observable.error(new GPSRefusedException());
                });
            }
        });
    }
}
