/*
 * Runs the screen where the user confirms the router Wi-Fi and enters its password before a logger
 * is configured over Bluetooth; the launch intent supplies the logger's identity, BLE name and
 * MTU. While the activity is started, it polls the Bluetooth and Wi-Fi adapter states. Once both
 * are on, it scans for the access point the phone is connected to and records its BSSID, SSID,
 * signal level, security type and capabilities in fields. Those fields decide whether the password
 * is needed, whether Next is enabled, and whether a tip dialog blocks the flow instead. Next runs
 * a signal check, then a reachability check, then stores a ConfigParam in the ConfigSettings
 * singleton and routes to the final activity. init must run in onCreate before onStart begins
 * watching, because the scan callbacks use the views and wifiHelper that init sets up.
 */
package com.draradex.configlib.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.ActivityNavigator;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.commonutil.apputil.AppIntentFactory;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.constant.Type;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.dialog.HaveNotConnectWiFiTipDialog;
import com.draradex.configlib.dialog.HaveNotConnectWifiAndBlueDialog;
import com.draradex.configlib.dialog.WiFi5GTipDialog;
import com.draradex.configlib.dialog.WiFiSignalResultDialog;
import com.draradex.configlib.dialog.WiFiSignalTestDialog;
import com.draradex.configlib.dialog.WiFiSpeedResultDialog;
import com.draradex.configlib.dialog.WiFiSpeedTestDialog;
import com.draradex.configlib.exception.GPSRefusedException;
import com.draradex.configlib.exception.ObservIsConnectedSomeSSIDTimeoutException;
import com.draradex.configlib.exception.UnknownWiFiSecureTypeException;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.help.WifiConnectHelper;
import com.draradex.configlib.help.WifiScanCache;
import com.draradex.configlib.help.WifiSessionStore;
import com.draradex.configlib.rxjava.transformer.ProgressDialogTerminateTransformer;
import com.draradex.configlib.rxjava.transformer.ProgressDialogTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.configlib.utils.NetworkUtils;
import com.draradex.configlib.utils.WifiUtils;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.rxnetaction.wifi.WiFiController;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.trello.rxlifecycle.android.ActivityEvent;

import util.DensityUtils;
import toast.ToastHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import rx_activity_result.Result;

/**
 * The ARouter path and group let other screens open this activity by route string. The activity,
 * application and bindUntilEvent references used throughout are not declared here and come from
 * AbstractActivity.
 */
@Route(path = "/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", group = "configlib")
public class SmartBleLinkWiFiFormActivity extends AbstractActivity {

    /**
     * Logger identity read from the launch intent in init and copied unchanged into every
     * ConfigParam this screen builds.
     */
    private String loggerSn;
    private String loggerPassword;
    private String loggerSsid;
    private Type.LoggerChipType loggerChipType;
    private SubImageButton backButton;
    private LinearLayout moreLayout;
    private LinearLayout switchLayout;
    private LinearLayout pwdLayout;
    private SubEditText ssidEdit;
    private EditText pwdEdit;
    private Button nextButton;
    private ToggleButton eyeToggle;
    private SubTextView changeRouterText;
    private ShSwitchView showPwdSwitch;
    private SubTextView titleText;
    private LinearLayout textHelpLayout;

    /**
     * Passed through as-is to WifiConnectHelper.scanWithRetry; what the value selects is decided
     * inside that helper.
     */
    private final int modeTwo = 2;

    private WiFiController wifiHelper;

    /**
     * Kept after creation so later adapter-state changes update the same dialog instead of
     * stacking new ones; cleared only by dismissWifiBlueDialog.
     */
    private HaveNotConnectWifiAndBlueDialog wifiBlueTipDialog;

    private WiFi5GTipDialog wifi5GTipDialog;

    /**
     * Holds only the adapter-state watch started in startWifiWatch; it is stopped in onStop and
     * onDestroy.
     */
    private Subscription scanSubscription;

    /**
     * Passed through as-is to WifiConnectHelper.scanWithRetry together with modeTwo.
     */
    private final int modeOne = 1;

    /**
     * Combined with frequencyBrand by ConfigHelper.getScanCount to give the retry count handed to
     * scanWithRetry.
     */
    private final int maxRetryCount = 5;

    /**
     * Passed to WifiConnectHelper.waitForConnection after the user returns from the Wi-Fi settings
     * screen.
     */
    private final int modeFour = 4;

    /**
     * Marks that no scan result has supplied a level yet. startSignalTest compares signalLevel
     * against it to decide between rescanning and a plain delay.
     */
    private final int noSignalValue = -999;

    /**
     * Assumed security when the user turns the password switch back on, so an 8-character password
     * is then required.
     */
    private final WiFiSecureType defaultSecureType = WiFiSecureType.WPAWPA2;
    /**
     * Fallbacks used by goToConfigFinal when ConfigHelper throws IllegalArgumentException while
     * reading routerCapabilities.
     */
    private final String defaultAuth = "WPA2PSK";
    private final String defaultEncrypt = "AES";
    /**
     * Stays null until a scan, the fallback path or the switch sets it. While it is null,
     * updateNextButton shows the unknown-encryption toast and leaves Next unchanged.
     */
    private WiFiSecureType routerSecureType = null;
    /**
     * Set from the connected WifiInfo and mirrored into WifiSessionStore. routerSsid is what the
     * Next button checks against the AP_ pattern, and routerBssid is sent in the ConfigParam.
     */
    private String routerBssid;
    private String routerSsid;

    /**
     * True when ConfigHelper judges the connected network as visible for frequencyBrand. It keeps
     * Next disabled and brings up the 5 GHz tip dialog.
     */
    private boolean isSameBrand = false;

    /**
     * Starts at the same value as noSignalValue, so the first signal test always rescans.
     */
    private int signalLevel = -999;

    /**
     * routerCapabilities comes from the scan entry matching the router BSSID and feeds auth and
     * encryption. scanCapabilities comes from the entry whose SSID equals loggerSsid and feeds the
     * logger security type.
     */
    private String routerCapabilities;
    private String scanCapabilities;

    private String configType;

    private String bleName;
    /**
     * Default used only until init reads the bleMtu extra, which falls back to the same 203.
     */
    private int bleMtu = 203;

    /**
     * Same default as the configMode extra in init; forwarded to ConfigParam and the reload
     * screen.
     */
    private int configMode = 2;

    private LinearLayout videoHelpLayout;
    private SubTextView frequencyTipsText;
    /**
     * Never null after init, because a missing extra is replaced with the empty string;
     * ConfigHelper calls receive it directly.
     */
    private String frequencyBrand = "";

    /**
     * Called after every keystroke, switch change and scan refresh, so Next always reflects the
     * current password and type. A same-brand network forces Next off whatever the password is. If
     * the type is unknown, the button keeps its previous state and only a toast appears.
     */
    private void updateNextButton(String password, WiFiSecureType secureType, boolean isSameBrand) {
        if (!isSameBrand) {
            try {
                boolean isPwd = isPwdValid(password, secureType);
                nextButton.setEnabled(isPwd);
            } catch (UnknownWiFiSecureTypeException ignored) {
                ToastHelper.show(this, "Unknown encryption");
            }
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Minimum lengths: WEP needs at least 5 characters and WPA, WPA2 or WPAWPA2 at least 8, while
     * OPEN accepts anything. For example, "abcdefg" (7 chars) passes for WEP but fails for WPA2. A
     * null password fails every type that needs one; a null or other type throws.
     */
    private boolean isPwdValid(String pwd, WiFiSecureType secureType) throws UnknownWiFiSecureTypeException {
        if (secureType == null) {
            throw new UnknownWiFiSecureTypeException();
        } else if (secureType == WiFiSecureType.WEP) {
            return pwd != null && (pwd.length() >= 5);
        } else if (secureType == WiFiSecureType.WPA || secureType == WiFiSecureType.WPA2 || secureType == WiFiSecureType.WPAWPA2) {
            return pwd != null && (pwd.length() >= 8);
        } else if (secureType == WiFiSecureType.OPEN) {
            return true;
        } else {
            throw new UnknownWiFiSecureTypeException();
        }
    }

    /**
     * Resolves the router the phone is on and then the scan entry for its BSSID. If the phone is
     * not connected, it first walks the user through connecting. Each matching scan result
     * refreshes the form, and errors choose between GPS settings, doing nothing, or the direct
     * connection-info fallback.
     */
    private void fetchCurrentWifi() {
        WifiConnectHelper wifiConnectHelper = new WifiConnectHelper(this);
        wifiConnectHelper.scanWithRetry(true, true, modeTwo, modeOne, ConfigHelper.getScanCount(frequencyBrand, maxRetryCount))
                .flatMap(new Func1<WifiInfo, Observable<ScanResult>>() {
                    @Override
                    public Observable<ScanResult> call(WifiInfo wifiInfo) {
                        // 已连接Wi-Fi
                        if (WifiUtils.isWifiConnected(wifiInfo)) {
                            // Written before scanForBssid runs, so its BSSID filter and the
                            // session store both see the current router.
                            routerBssid = wifiInfo.getBSSID();
                            routerSsid = WifiUtils.normalizeSsid(wifiInfo.getSSID());
                            ssidEdit.setText(WifiUtils.normalizeSsid(wifiInfo.getSSID()));
                            WifiSessionStore.getInstance().setBssid(routerBssid);
                            WifiSessionStore.getInstance().setSsid(routerSsid);
                            // scanForBssid's doOnNext fills signalLevel, isSameBrand,
                            // routerSecureType and routerCapabilities before the subscriber below
                            // runs refreshFormState.
                            return scanForBssid(routerBssid);
                        } else {
                            // While the SSID is unknown, the field shows a hint instead of text.
                            ssidEdit.setHint(getString(AppResources.string.configlib_smartlink_sec_activity_9));
                            // 请求连接Wi-Fi
                            return ensureWifiConnected()
                                    .flatMap(new Func1<WifiInfo, Observable<ScanResult>>() {
                                        @Override
                                        public Observable<ScanResult> call(WifiInfo wifiInfo) {
                                            routerBssid = wifiInfo.getBSSID();
                                            routerSsid = WifiUtils.normalizeSsid(wifiInfo.getSSID());
                                            ssidEdit.setText(WifiUtils.normalizeSsid(wifiInfo.getSSID()));
                                            WifiSessionStore.getInstance().setBssid(routerBssid);
                                            WifiSessionStore.getInstance().setSsid(routerSsid);
                                            return scanForBssid(routerBssid);
                                        }
                                    });
                        }
                    }
                })
                .subscribe(new Action1<ScanResult>() {
                    @Override
                    public void call(ScanResult scanResult) {
                        // Reads the fields written in scanForBssid's doOnNext, which ran first for
                        // this same item.
                        refreshFormState();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A refused GPS request sends the user to the location settings screen,
                        // since a Wi-Fi scan result was not obtained.
                        if (throwable instanceof GPSRefusedException) {
                            ActivityNavigator.openGpsSettings(activity);
                        } else if (throwable instanceof ObservIsConnectedSomeSSIDTimeoutException) {
                        } else {
                            // Any other failure, such as the 5-second TimeoutException from
                            // scanForBssid, falls back to reading the connection info directly.
                            checkCurrentWifiInfo();
                        }
                    }
                });
    }

    /**
     * Safe to call repeatedly; it does nothing when no watch exists or it already ended.
     */
    private void unsubscribeScan() {
        if (scanSubscription != null && !scanSubscription.isUnsubscribed()) {
            scanSubscription.unsubscribe();
        }
    }

    /**
     * First step after Next: a progress dialog, then a signal check. A weak level shows a dialog
     * whose ignore button unlocks after a 3-second countdown; otherwise the flow goes straight to
     * the speed test. Errors also continue to the speed test, and cancel aborts.
     */
    private void startSignalTest() {
        final WiFiSignalTestDialog signalTestDialog = new WiFiSignalTestDialog();
        signalTestDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");

        Observable<?> temp;
        if (signalLevel == noSignalValue) {
            // With no level known yet, the router is rescanned. defaultIfEmpty(null) makes a scan
            // with no BSSID match still emit once, so the check below runs with signalLevel
            // unchanged.
            temp = scanForBssid(routerBssid).defaultIfEmpty(null);
        } else {
            // A level is already known, so only a fixed 3-second timer runs before the check,
            // delivered on the main thread.
            temp = Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        final Subscription subscription = temp.subscribe(new Action1<Object>() {
            @Override
            public void call(Object result) {
                if (signalTestDialog != null) {
                    signalTestDialog.dismissAllowingStateLoss();
                }
                // Converts the raw scan level using a scale of 100; results under 25 count as weak
                // and show the warning dialog.
                int value = WifiUtils.toSignalLevel(signalLevel, 100);
                if (value < 25) {
                    EventLogHelper.logEvent(application, 4016, 3, "");
                    final WiFiSignalResultDialog dialog = new WiFiSignalResultDialog();
                    dialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                        }
                    });
                    dialog.setIgnoreClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startSpeedTest();
                        }
                    });
                    dialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");

                    // countdownSeconds(3) emits 1, 2 and 3 one second apart. For 1 and 2 the
                    // button text is formatted with 3-1=2 and 3-2=1 and passed false. At 3 the
                    // final text is set with true.
                    countdownSeconds(3).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (aLong < 3) {
                                dialog.setIgnoreButton(String
                                        .format(
                                                getString(AppResources.string.configlib_growatt_config_sec_dialog_32),
                                                3 - aLong
                                        ), false);
                            } else {
                                dialog.setIgnoreButton(getString(AppResources.string.configlib_configresultactivity_14), true);
                            }
                        }
                    });

                } else {
                    EventLogHelper.logEvent(application, 4014, 3, "");
                    startSpeedTest();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed scan or timer does not block the user; the speed test still runs.
                throwable.printStackTrace();
                if (signalTestDialog != null) {
                    signalTestDialog.dismissAllowingStateLoss();
                }
                startSpeedTest();
            }
        });

        // Unsubscribing here stops the pending result from dismissing this dialog or opening the
        // weak-signal or speed-test dialogs.
        signalTestDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signalTestDialog != null) {
                    signalTestDialog.dismissAllowingStateLoss();
                }
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        });
    }

    /**
     * Second step: checks host reachability on an IO thread with a 5-second limit. Reachable goes
     * straight to goToConfigFinal. Unreachable shows a dialog whose ignore button leads to
     * goToConfigFinal after the same 3-second countdown. An error or timeout also proceeds, so
     * only cancel stops the flow.
     */
    private void startSpeedTest() {
        final WiFiSpeedTestDialog speedTestDialog = new WiFiSpeedTestDialog();
        speedTestDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");

        final Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The host comes from the ping.host system property when set, otherwise from the
                // literal default. The single boolean is emitted and the stream completes.
                subscriber.onNext(NetworkUtils.pingHostReachable(System.getProperty("ping.host", "api.example")));
                subscriber.onCompleted();
            }
        }).timeout(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean reachable) {
                if (speedTestDialog != null) {
                    speedTestDialog.dismissAllowingStateLoss();
                }
                if (reachable) {
                    EventLogHelper.logEvent(application, 4015, 3, "");
                    goToConfigFinal();
                } else {
                    EventLogHelper.logEvent(application, 4017, 3, "");
                    final WiFiSpeedResultDialog dialog = new WiFiSpeedResultDialog();
                    dialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                        }
                    });
                    dialog.setIgnoreClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToConfigFinal();
                        }
                    });
                    dialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
                    countdownSeconds(3).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (aLong < 3) {
                                dialog.setIgnoreButton(String
                                        .format(
                                                getString(AppResources.string.configlib_growatt_config_sec_dialog_32),
                                                3 - aLong
                                        ), false);
                            } else {
                                dialog.setIgnoreButton(getString(AppResources.string.configlib_configresultactivity_14), true);
                            }
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                if (speedTestDialog != null) {
                    speedTestDialog.dismissAllowingStateLoss();
                }
                goToConfigFinal();
            }
        });
        speedTestDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speedTestDialog != null) {
                    speedTestDialog.dismissAllowingStateLoss();
                }
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        });
    }

    /**
     * The field is cleared only when the dialog was showing. A dialog that exists but is not
     * showing stays referenced, so showNotConnectDialog updates it instead of creating a new one.
     */
    private void dismissWifiBlueDialog() {
        if (wifiBlueTipDialog != null && wifiBlueTipDialog.isDialogShowing()) {
            wifiBlueTipDialog.dismiss();
            wifiBlueTipDialog = null;
        }
    }

    /**
     * Clearing the field lets show5GTipDialog create a fresh dialog next time; a dialog that is
     * not showing is kept as is.
     */
    private void dismiss5GTipDialog() {
        if (wifi5GTipDialog != null && wifi5GTipDialog.isDialogShowing()) {
            wifi5GTipDialog.dismiss();
            wifi5GTipDialog = null;
        }
    }

    /**
     * interval starts at 0, take limits the count, and the map shifts by one. For second=3 the
     * stream emits 1, 2, 3 at one, two and three seconds, on the main thread, then completes.
     */
    private Observable<Long> countdownSeconds(int second) {
        return Observable.interval(1, TimeUnit.SECONDS).take(second)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return aLong + 1;
                    }
                });
    }

    /**
     * Opens the system Bluetooth settings under request code 1002; onActivityResult acts only on
     * 1001.
     */
    private void openBluetoothSettings() {
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(wifiSettingsIntent, 1002);
    }

    /**
     * Request code 1001 matters: coming back with RESULT_CANCELED makes onActivityResult reset the
     * router state and scan again.
     */
    private void openWifiSettings() {
        startActivityForResult(AppIntentFactory.wifiSettingsIntent(), 1001);
    }

    /**
     * Polls both adapters every internal milliseconds, plus an immediate tick from just(0L). Each
     * tick becomes a snapshot such as "12 3" for Bluetooth STATE_ON and WIFI_STATE_ENABLED.
     * distinctUntilChanged drops repeats, and the filter then passes only settled on/off
     * combinations. onBackpressureLatest keeps only the newest tick if the main thread falls
     * behind.
     */
    private Observable<String> monitorBluetoothWifiState(Long internal) {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final WifiManager wifiManager = (WifiManager) application.getSystemService(WIFI_SERVICE);
        return Observable.merge(
                Observable.interval(internal, TimeUnit.MILLISECONDS),
                Observable.just(0L)
        )
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Long, Observable<String>>() {
                    @Override
                    public Observable<String> call(Long aLong) {
                        return Observable.just(bluetoothAdapter.getState() + " " + wifiManager.getWifiState());
                    }
                })
                .distinctUntilChanged()
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        int bleState = bluetoothAdapter.getState();
                        int wifiState = wifiManager.getWifiState();
                        // only settled (on/off) states pass through
                        if ((bleState == BluetoothAdapter.STATE_ON || bleState == BluetoothAdapter.STATE_OFF)
                                && (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_DISABLED)
                                ) {
                            return Boolean.TRUE;
                        } else {
                            return Boolean.FALSE;
                        }
                    }
                });
    }

    /**
     * Returns the capabilities of the first non-null entry whose normalized SSID equals
     * resultSSID, or null when none matches or the list is empty.
     */
    private String findCapabilitiesBySsid(List<ScanResult> mList, String resultSSID) {
        for (ScanResult scanResult : mList) {
            if (scanResult != null && scanResult.SSID != null && WifiUtils.normalizeSsid(scanResult.SSID).equals(resultSSID)) {
                return scanResult.capabilities;
            }
        }
        return null;
    }

    /**
     * Takes one scan list, keeps only entries whose BSSID equals targetBSSID and stores their
     * details in the fields. As a side effect, it records scanCapabilities for the logger's own
     * SSID. A null target matches nothing, so the stream simply completes empty.
     */
    private Observable<ScanResult> scanForBssid(final String targetBSSID) {
        WifiConnectHelper wifiConnectHelper = new WifiConnectHelper(this);
        // Only the first scan list is used; later lists from scanWifiList are ignored.
        return wifiConnectHelper.scanWifiList().first()
                .flatMap(new Func1<List<ScanResult>, Observable<ScanResult>>() {
                    @Override
                    public Observable<ScanResult> call(List<ScanResult> scanResults) {
                        scanCapabilities = findCapabilitiesBySsid(scanResults, loggerSsid);
                        return Observable.from(scanResults);
                    }
                })
                .filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        return scanResult != null && scanResult.BSSID != null && scanResult.BSSID.equals(targetBSSID);
                    }
                })
                .distinctUntilChanged(new Func2<ScanResult, ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult s1, ScanResult s2) {
                        return s1.SSID.equals(s2.SSID);
                    }
                })
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new ProgressDialogTerminateTransformer<ScanResult>(this))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Action1<ScanResult>() {
                    @Override
                    public void call(ScanResult scanResult) {
                        if (scanResult != null) {
                            // These writes happen before any subscriber sees the item, so later
                            // readers such as refreshFormState and startSignalTest get fresh
                            // values.
                            signalLevel = scanResult.level;
                            isSameBrand = ConfigHelper.isScanResultVisible(frequencyBrand, scanResult);
                            routerSecureType = wifiHelper.getSecureType(scanResult);
                            routerCapabilities = scanResult.capabilities;
                            // Stores the literal "connected" as the AP SSID. It also stores the
                            // 0-100 signal value as a decimal string through setWifiPassword, for
                            // later readers of WifiSessionStore.
                            WifiSessionStore.getInstance().setApSsid("connected");
                            WifiSessionStore.getInstance().setWifiPassword(WifiUtils.toSignalLevel(scanResult.level, 100) + "");
                        }
                    }
                });
    }

    /**
     * Shows the not-connected tip, opens Wi-Fi settings when the tip emits, then waits for a
     * connection under a progress dialog. retry() resubscribes without limit on any error, so the
     * tip dialog comes back until a connection is observed.
     */
    private Observable<WifiInfo> ensureWifiConnected() {
        return HaveNotConnectWiFiTipDialog.showTip(this)
                .flatMap(new Func1<Boolean, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(Boolean aBoolean) {
                        WifiConnectHelper wifiConnectHelper = new WifiConnectHelper(activity);
                        return wifiConnectHelper.openWifiSettings()
                                .flatMap(new Func1<Result<com.draradex.basecomponent.activity.AbstractActivity>, Observable<WifiInfo>>() {
                                    @Override
                                    public Observable<WifiInfo> call(Result<com.draradex.basecomponent.activity.AbstractActivity> result) {
                                        WifiConnectHelper wifiConnectHelper = new WifiConnectHelper(activity);
                                        return wifiConnectHelper.waitForConnection(modeFour)
                                                .compose(new ProgressDialogTransformer<WifiInfo>(activity));
                                    }
                                });
                    }
                }).retry().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates the dialog with arguments the first time. On later calls it pushes the new states,
     * SSID and brand through setters and updateTips. Its back callback closes the whole activity.
     */
    private void showNotConnectDialog(int blueState, int wifiState, String ssid) {
        EventLogHelper.logEvent(application, 4001, 1, "");
        if (wifiBlueTipDialog == null) {
            wifiBlueTipDialog = new HaveNotConnectWifiAndBlueDialog();
            wifiBlueTipDialog.setCallback(new HaveNotConnectWifiAndBlueDialog.BackCallback() {
                @Override
                public void onBack() {
                    dismissWifiBlueDialog();
                    finish();
                }
            });
            Bundle bundle = new Bundle();
            bundle.putInt("wifiState", wifiState);
            bundle.putInt("blueState", blueState);
            bundle.putString("currentWifiSSID", ssid);
            bundle.putString("loggerFrequencyBrand", this.frequencyBrand);
            wifiBlueTipDialog.setArguments(bundle);
            wifiBlueTipDialog.showWithTag(getSupportFragmentManager(), "");
        } else {
            wifiBlueTipDialog.setBlueState(blueState);
            wifiBlueTipDialog.setWifiState(wifiState);
            wifiBlueTipDialog.setCurrentWifiSsid(ssid);
            wifiBlueTipDialog.setLoggerFrequencyBrand(this.frequencyBrand);
            wifiBlueTipDialog.updateTips();
        }
    }

    /**
     * Shown once per dialog instance, and only when none is held. It also clears the router
     * fields, the SSID text and the session store, so nothing from the unsuitable network is sent.
     * Done opens Wi-Fi settings, whose return resets and rescans; cancel closes the activity.
     */
    private void show5GTipDialog() {
        if (wifi5GTipDialog == null) {
            ssidEdit.setHint(getString(AppResources.string.configlib_smartlink_sec_activity_9));
            routerBssid = "";
            routerSsid = "";
            ssidEdit.setText(routerSsid);
            WifiSessionStore.getInstance().setBssid(routerBssid);
            WifiSessionStore.getInstance().setSsid(routerSsid);
            wifi5GTipDialog = new WiFi5GTipDialog();
            wifi5GTipDialog.setDoneClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss5GTipDialog();
                    openWifiSettings();
                }
            });
            wifi5GTipDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss5GTipDialog();
                    finish();
                }
            });
            wifi5GTipDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
        }
    }

    /**
     * Restarts the adapter watch. Each settled state change either scans the connected network,
     * when Wi-Fi is enabled, or emits null. Bluetooth on together with Wi-Fi enabled clears the
     * blocking dialog and resolves the router; any other combination shows the not-connected
     * dialog. An error ends the subscription, so watching stops until the next onStart.
     */
    @SuppressLint("ALL")
    private void startWifiWatch() {
        // Cancelling the previous watch first keeps repeated onStart calls from running two
        // pollers.
        unsubscribeScan();
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final WifiManager wifiManager = (WifiManager) application.getSystemService(WIFI_SERVICE);
        // 0 s plus 500 ms gives a 500 ms polling interval.
        scanSubscription = monitorBluetoothWifiState(TimeUnit.SECONDS.toMillis(0) + TimeUnit.MILLISECONDS.toMillis(500))
                .flatMap(new Func1<String, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(String s) {
                        WifiManager wifiManager = (WifiManager) application.getSystemService(WIFI_SERVICE);
                        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                            return Observable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMap(new Func1<Integer, Observable<WifiInfo>>() {
                                        @Override
                                        public Observable<WifiInfo> call(Integer integer) {
                                            WifiConnectHelper wifiConnectHelper = new WifiConnectHelper(activity);
                                            // 连接中开始扫描
                                            return wifiConnectHelper.scanWithRetry(true, true, modeTwo, modeOne, ConfigHelper.getScanCount(frequencyBrand, maxRetryCount));
                                        }
                                    });
                        }
                        // Wi-Fi is not enabled, so null is emitted to let the subscriber still
                        // compare states and show the not-connected dialog.
                        return Observable.just(null);
                    }
                })
                .subscribe(new Action1<WifiInfo>() {
                    @Override
                    public void call(WifiInfo s) {
                        int bleState = bluetoothAdapter.getState();
                        int wifiState = wifiManager.getWifiState();
                        // Used as the SSID shown in the dialog when no WifiInfo or SSID is
                        // available.
                        String ssid = "unknow ssid";
                        if (s != null && s.getSSID() != null) {
                            ssid = WifiUtils.normalizeSsid(s.getSSID());
                        }
                        if (bleState == BluetoothAdapter.STATE_ON && wifiState == WifiManager.WIFI_STATE_ENABLED) {
                            dismissWifiBlueDialog();
                            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                                // 已连接Wi-Fi
                                fetchCurrentWifi();
                            }
                        } else {
                            dismiss5GTipDialog();
                            showNotConnectDialog(bleState, wifiState, ssid);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The decision is the same as in the success path, but no WifiInfo is
                        // available, so the placeholder SSID is passed.
                        int bleState = bluetoothAdapter.getState();
                        int wifiState = wifiManager.getWifiState();
                        if (bleState == BluetoothAdapter.STATE_ON && wifiState == WifiManager.WIFI_STATE_ENABLED) {
                            dismissWifiBlueDialog();
                            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                                // 已连接Wi-Fi
                                fetchCurrentWifi();
                            }
                        } else {
                            dismiss5GTipDialog();
                            showNotConnectDialog(bleState, wifiState, "unknow ssid");
                        }
                    }
                });
    }

    /**
     * Fallback when the scan chain fails; it acts only when Wi-Fi is enabled and connected. A
     * same-brand connection raises the 5 GHz tip. Otherwise the scan-derived fields are reset to
     * defaults: the signal sentinel forces a rescan in startSignalTest, and WPAWPA2 requires an
     * 8-character password. The open-network switch is then shown so the user can pick the type.
     */
    private void checkCurrentWifiInfo() {
        WifiInfo wifiInfo = wifiHelper.getConnectionInfo();
        if (wifiHelper.isWifiEnabled() && WifiUtils.isWifiConnected(wifiInfo)) {
            if (ConfigHelper.isConnectionVisible(frequencyBrand, wifiInfo)) {
                isSameBrand = true;
                dismissWifiBlueDialog();
                show5GTipDialog();
            } else {
                signalLevel = noSignalValue;
                isSameBrand = false;
                routerSecureType = WiFiSecureType.WPAWPA2;
                routerCapabilities = null;
                scanCapabilities = null;
                pwdEdit.setEnabled(true);
                eyeToggle.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.VISIBLE);
                showPwdSwitch.setOn(true, false, false);
            }
        }
    }

    /**
     * Applies the latest scan fields to the form, then recomputes Next. The open-network switch is
     * hidden here because the scanned security type already decides whether a password is needed.
     * An OPEN router clears and locks the password field.
     */
    private void refreshFormState() {
        switchLayout.setVisibility(View.GONE);
        showPwdSwitch.setOn(true, false, false);
        if (isSameBrand) {
            dismissWifiBlueDialog();
            show5GTipDialog();
        } else {
            if (routerSecureType == WiFiSecureType.OPEN) {
                EventLogHelper.logEvent(application, 4003, 1, "");
                eyeToggle.setVisibility(View.GONE);
                pwdEdit.setText("");
                pwdEdit.setEnabled(false);
                pwdEdit.setHint(getString(AppResources.string.configlib_smartlink_sec_activity_8));
                pwdEdit.setHintTextColor(ContextCompat.getColor(application, AppResources.color.configlib_text_top_color));
            } else {
                eyeToggle.setVisibility(View.VISIBLE);
                pwdEdit.setEnabled(true);
                pwdEdit.setHintTextColor(ContextCompat.getColor(application, AppResources.color.configlib_text_gray_color));
                pwdEdit.setHint(getString(AppResources.string.configlib_smartlink_sec_activity_4));
            }
        }
        updateNextButton(pwdEdit.getText().toString(), routerSecureType, isSameBrand);
    }

    /**
     * Runs from onCreate and again from onNewIntent, reading extras with defaults. When the logger
     * SSID or BLE name is missing, it is derived from the SN. It then resets the session store and
     * scan cache, binds views, wires listeners and shows help rows only when their URLs are
     * configured. wifiHelper is created last, so nothing that uses it may run before init ends.
     */
    private void init() {
        EventLogHelper.logEvent(application, 4002, 1, "");
        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerPassword = intent.getStringExtra("loggerPassword");
        loggerSsid = intent.getStringExtra("loggerSSID");
        if (TextUtils.isEmpty(loggerSsid)) {
            loggerSsid = ConfigHelper.buildApSsidTrimmed(this.loggerSn);
        }
        bleName = intent.getStringExtra("loggerBleName");
        if (TextUtils.isEmpty(bleName)) {
            bleName = ConfigHelper.buildApSsid(loggerSn);
        }
        bleMtu = intent.getIntExtra("bleMtu", 203);
        configType = intent.getStringExtra("configType");
        configMode = intent.getIntExtra("configMode", 2);
        frequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        if (frequencyBrand == null) {
            frequencyBrand = "";
        }

        WifiSessionStore.getInstance().clearDeviceInfo();
        WifiSessionStore.getInstance().setLoggerPassword(loggerSsid);
        WifiScanCache.getInstance().setScanning(false);
        backButton = findViewById(AppResources.id.btnBack);
        moreLayout = findViewById(AppResources.id.lyMore);
        pwdLayout = findViewById(AppResources.id.lyPwd);
        switchLayout = findViewById(AppResources.id.lySwitch);
        ssidEdit = findViewById(AppResources.id.etSSID);
        pwdEdit = findViewById(AppResources.id.etPwd);
        nextButton = findViewById(AppResources.id.btnNext);
        eyeToggle = findViewById(AppResources.id.btnEye);
        changeRouterText = findViewById(AppResources.id.tvChangeRouter);
        showPwdSwitch = findViewById(AppResources.id.swShowPwd);
        titleText = findViewById(AppResources.id.tvTitle);
        textHelpLayout = findViewById(AppResources.id.lyTextHelp);
        videoHelpLayout = findViewById(AppResources.id.lyVideoHelp);
        frequencyTipsText = findViewById(AppResources.id.tvFrequencyTips);
        titleText.setText(String.format("SN:%s", loggerSn));
        // SNs longer than 10 characters left-align the title; shorter ones keep the layout's
        // gravity.
        if (this.loggerSn != null && this.loggerSn.length() > 10) {
            titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        frequencyTipsText.setText(ConfigHelper.getFrequencyTips(activity, this.frequencyBrand));

        showPwdSwitch.setOn(true, false, false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        // The password starts out shown in plain text; the eye toggle switches between visible and
        // masked input.
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        eyeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    EventLogHelper.logEvent(application, 4006, 1, "");
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    EventLogHelper.logEvent(application, 4005, 1, "");
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Recomputes Next on every keystroke, using the current routerSecureType and isSameBrand.
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton(pwdEdit.getText().toString(), routerSecureType, isSameBrand);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        changeRouterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 4007, 1, "");
                openWifiSettings();
            }
        });

        // Publishes the current parameters through ConfigSettings and also passes most of them as
        // route extras to the reload screen. The BLE name and MTU travel only in the ConfigParam.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 4011, 1, "");
                ConfigParam configParam = new ConfigParam();
                configParam.setLoggerSn(loggerSn);
                configParam.setLoggerPassword(loggerPassword);
                configParam.setLoggerSSID(loggerSsid);
                configParam.setConfigType(configType);
                configParam.setConfigMode(configMode);
                configParam.setLoggerFrequencyBrand(frequencyBrand);
                configParam.setBleName(bleName);
                configParam.setBleMtu(bleMtu);
                ConfigSettings.getInstance().setConfigParam(configParam);

                ARouter.getInstance()
                        .build("/com/draradex/configlib/activity/SmartBleLinkReloadActivity", "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withString("loggerSSID", loggerSsid)
                        .withString("configType", configType)
                        .withBoolean("isRecommendSmartlink", false)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", frequencyBrand)
                        .navigation();
            }
        });

        // Switching on assumes defaultSecureType and shows the password row. Switching off asks
        // for confirmation first: accepting marks the network OPEN, clears the password and
        // capabilities and hides the row. Declining turns the switch back on.
        showPwdSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                if (on) {
                    routerSecureType = defaultSecureType;
                    pwdLayout.setVisibility(View.VISIBLE);
                    updateNextButton(pwdEdit.getText().toString(), routerSecureType, isSameBrand);
                } else {
                    SpannableStringBuilder spannableStringBuilder = new SpanUtils(activity)
                            .append(getResources().getString(AppResources.string.configlib_growatt_config_sec_dialog_61))
                            .setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color))
                            .setFontSize(15, true)
                            .setLineHeight(DensityUtils.dp2px(application, 15))
                            .create();
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
                    CustomAlertDialog dialog = builder.setMessage(spannableStringBuilder)
                            .setPositiveButton(getResources().getString(AppResources.string.configlib_growatt_config_sec_dialog_60), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    routerSecureType = WiFiSecureType.OPEN;
                                    pwdEdit.setText("");
                                    routerCapabilities = null;
                                    pwdLayout.setVisibility(View.GONE);
                                    updateNextButton(pwdEdit.getText().toString(), routerSecureType, isSameBrand);
                                }
                            })
                            .setNegativeButton(getResources().getString(AppResources.string.configlib_wifihelper_3), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showPwdSwitch.setOn(true, false, false);
                                }
                            }).create();
                    dialog.show();
                }
            }
        });

        // Checks the recorded routerSsid, not the edit text. A name such as "AP_ABC123" (AP_
        // followed only by letters or digits) is refused with a toast, while "AP_" alone or
        // "AP_A-1" passes on to the signal test.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 4010, 1, "");
                if (!TextUtils.isEmpty(routerSsid) && Pattern.compile("^AP_[0-9a-zA-Z]+$").matcher(routerSsid).matches()) {
                    EventLogHelper.logEvent(application, 4012, 3, "");
                    ToastHelper.show(application, getString(AppResources.string.configlib_configresultactivity_15));
                } else {
                    startSignalTest();
                }
            }
        });

        textHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 4008, 1, "");
                // Nothing is opened when the config value is empty, matching the row being hidden
                // below.
                String url = AppConfig.getConfigValue(application, "bluetoothManual_DOC");
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        videoHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 4009, 1, "");
                String url = AppConfig.getConfigValue(application, "bluetoothManual_VIDEO");
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        // Each help row is visible only when its config URL is non-empty, so a click always has a
        // URL to open.
        if (!TextUtils.isEmpty(AppConfig.getConfigValue(application, "bluetoothManual_DOC"))) {
            textHelpLayout.setVisibility(View.VISIBLE);
        } else {
            textHelpLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(AppConfig.getConfigValue(application, "bluetoothManual_VIDEO"))) {
            videoHelpLayout.setVisibility(View.VISIBLE);
        } else {
            videoHelpLayout.setVisibility(View.GONE);
        }
        // Must exist before startWifiWatch's callbacks call getSecureType, getConnectionInfo or
        // parseSecureType.
        wifiHelper = new WiFiController(this);
    }

    /**
     * Builds the final parameters from the edit fields rather than the recorded routerSsid. Both
     * values are trimmed, so the 8-character rule counts only the trimmed password. A switch
     * turned off forces OPEN. Non-OPEN auth and encryption come from routerCapabilities, with
     * WPA2PSK and AES as fallbacks when parsing throws. No extras are attached to the navigation;
     * the parameters travel only through ConfigSettings.
     */
    protected void goToConfigFinal() {
        String routerSsid = ssidEdit.getText().toString().trim();
        String routerPwd = pwdEdit.getText().toString().trim();
        if (!showPwdSwitch.isOn()) {
            routerSecureType = WiFiSecureType.OPEN;
        }
        // Empty SSID or a WPA-family password shorter than 8 characters stops here with a toast. A
        // null type skips the length rule and is treated as non-OPEN below.
        if (TextUtils.isEmpty(routerSsid)) {
            ToastHelper.show(this, getString(AppResources.string.configlib_configinputrouterparamactivity_14));
            return;
        } else if (routerSecureType != null &&
                (routerSecureType == WiFiSecureType.WPA ||
                        routerSecureType == WiFiSecureType.WPAWPA2 ||
                        routerSecureType == WiFiSecureType.WPA2)
                && routerPwd.length() < 8) {
            ToastHelper.show(this, getString(AppResources.string.configlib_smartlink_sec_activity_12));
            return;
        }
        String routerAuth = "";
        String routerEncrypt = "";
        if (routerSecureType != WiFiSecureType.OPEN) {
            try {
                routerAuth = ConfigHelper.getSecurityType(routerCapabilities);
                routerEncrypt = ConfigHelper.getPairwiseCipher(application, routerCapabilities, routerPwd);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                routerAuth = defaultAuth;
                routerEncrypt = defaultEncrypt;
            }
        } else {
            // An open network always sends an empty password, whatever the field still holds.
            routerPwd = "";
        }
        // The logger's security defaults to WPAWPA2 unless the last scan found an entry with the
        // logger's SSID.
        WiFiSecureType loggerWifiSecureType = WiFiSecureType.WPAWPA2;
        if (scanCapabilities != null) {
            loggerWifiSecureType = wifiHelper.parseSecureType(scanCapabilities);
        }
        ConfigParam param = new ConfigParam();
        param.setLoggerSn(this.loggerSn);
        param.setLoggerPassword(this.loggerPassword);
        param.setLoggerSSID(this.loggerSsid);
        param.setLoggerWifiSecureType(loggerWifiSecureType);
        param.setRouterSSID(routerSsid);
        param.setRouterBSSID(routerBssid);
        param.setRouterAuth(routerAuth);
        param.setRouterEncrypt(routerEncrypt);
        param.setRouterPwd(routerPwd);
        param.setRouterSecureType(routerSecureType);
        param.setLoggerChipType(loggerChipType);
        param.setConfigType(configType);
        param.setConfigMode(configMode);
        param.setLoggerFrequencyBrand(frequencyBrand);
        param.setBleName(bleName);
        param.setBleMtu(bleMtu);
        ConfigSettings.getInstance().setConfigParam(param);
        ARouter.getInstance()
                .build("/com/draradex/rrgf/activity/SmartBleLinkConfigFinalActivity", "main")
                .navigation();
    }

    /**
     * Acts only when the Wi-Fi settings screen opened with 1001 returns RESULT_CANCELED. It then
     * clears every scan-derived field and the session store before rescanning, so nothing from the
     * previous router survives. Other codes and results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_CANCELED) {
            ssidEdit.setHint(getString(AppResources.string.configlib_smartlink_sec_activity_9));

            isSameBrand = false;
            routerSecureType = null;
            signalLevel = noSignalValue;
            routerCapabilities = null;
            scanCapabilities = null;

            routerBssid = null;
            routerSsid = null;
            ssidEdit.setText("");

            WifiSessionStore.getInstance().setBssid(routerBssid);
            WifiSessionStore.getInstance().setSsid(routerSsid);
            fetchCurrentWifi();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, whose findViewById calls would otherwise return
        // null.
        setContentView(AppResources.layout.configlib_ap_mode_wifi_form_data_activity);
        ARouter.getInstance().inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the adapter watch; the scanForBssid chains are already bound to the DESTROY event.
        unsubscribeScan();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that init's getIntent reads the new extras.
        setIntent(intent);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Watching runs only while the activity is started; onStop cancels it and the next onStart
        // begins a fresh one.
        startWifiWatch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unsubscribeScan();
    }
}
