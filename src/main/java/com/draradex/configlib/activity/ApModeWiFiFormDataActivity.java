/*
 * Collects the home router's Wi-Fi name and password so a logger can be configured in AP mode,
 * then hands the settings to the next screen. On create or on a new intent, init reads the logger
 * details from intent extras, wires the views and calls scanAndConnect. scanAndConnect makes sure
 * the phone is on Wi-Fi, records the router's BSSID and SSID in both the form and the
 * WifiSessionStore singleton, and lets waitForBssid fill in signal level, security type and
 * capabilities from a scan. refreshWifiState and updateNextButton enable Next from that state.
 * Next runs a signal test, then a ping test, then submitConfig, which stores a ConfigParam in
 * ConfigSettings and navigates through ARouter.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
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
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.constant.Type;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.dialog.HaveNotConnectWiFiTipDialog;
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
import com.draradex.rxnetaction.wifi.WiFiController;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.trello.rxlifecycle.android.ActivityEvent;

import util.DensityUtils;
import toast.ToastHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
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
 * Registered with ARouter under this path and group, so other modules open this screen by path
 * string rather than by class.
 */
@Route(
        path = "/com/draradex/configlib/activity/ApModeWiFiFormDataActivity",
        group = "configlib"
)

public class ApModeWiFiFormDataActivity extends AbstractActivity {
    /**
     * All view fields are bound by findViewById in init, so they are null until onCreate has run
     * init; every method that touches them depends on that order.
     */
    private SubImageButton btnBack;
    private LinearLayout lyMore;
    private LinearLayout lySwitch;
    private SubEditText etSsid;
    private EditText etPwd;
    private Button btnNext;
    private ShSwitchView swShowPwd;
    private SubTextView tvChangeRouter;
    private SubTextView tvTitle;
    private ToggleButton btnEye;
    private SubTextView tvFrequencyTips;
    /**
     * Non-null only from the moment showWiFi5GTip creates the dialog until dismissTipDialog clears
     * it; showWiFi5GTip checks for null so a second tip is never stacked on the first.
     */
    private WiFi5GTipDialog wifi5GTipDialog;
    private LinearLayout lyTextHelp;
    private LinearLayout lyVideoHelp;
    private LinearLayout lyPwd;

    /**
     * Logger fields come from intent extras in init; when the "loggerSSID" extra is empty,
     * loggerSsid is built from the serial number with ConfigHelper.buildApSsidTrimmed.
     */
    private String loggerSn;
    private String loggerPassword;
    private String loggerSsid;
    private Type.LoggerChipType loggerChipType;
    private String configType;
    private boolean recommendSmartlink;
    /**
     * Defaults to 2, the same default init uses for the "configMode" extra; it is forwarded
     * unchanged to SmartLinkFirstActivity and to the ConfigParam.
     */
    private int configMode = 2;
    /**
     * Never null after init, because a missing extra becomes ""; it is passed to ConfigHelper for
     * the scan count, the frequency checks and the tips text.
     */
    private String frequencyBrand = "";

    /**
     * Identity of the router the phone is connected to, mirrored into WifiSessionStore on each
     * change; showWiFi5GTip clears it to empty strings, while a cancelled settings return in
     * onActivityResult clears it to null.
     */
    private String routerBssid;
    private String routerSsid;
    /**
     * Capabilities string of the router's scan entry, used by submitConfig to derive auth and
     * cipher; it is cleared whenever the password is turned off or the state is reset.
     */
    private String routerCapabilities;
    /**
     * Capabilities of the scan entry whose SSID equals loggerSsid, that is the logger's own access
     * point; submitConfig derives the logger's security type from it, or uses defaultSecureType
     * when it is null.
     */
    private String scanCapabilities;
    /**
     * Created near the end of init, before scanAndConnect, because the scan callbacks and
     * checkWifiConnection read it.
     */
    private WiFiController wifiHelper;

    /**
     * Passed with frequencyBrand to ConfigHelper.getScanCount to decide how many scans
     * scanAndConnect asks for.
     */
    private final int maxRetryCount = 5;
    private final int retryCount = 4;
    /**
     * Sentinel meaning no scan reading yet; startWiFiSignalTest sees it and rescans instead of
     * reusing a stale level.
     */
    private final int noRssi = -999;

    /**
     * Fallbacks: defaultSecureType is assumed when the password switch is turned on and when no
     * logger capabilities were found; defaultAuth and defaultEncrypt replace values that
     * ConfigHelper fails to parse.
     */
    private final WiFiSecureType defaultSecureType = WiFiSecureType.WPAWPA2;
    private final String defaultAuth = "WPA2PSK";
    private final String defaultEncrypt = "AES";

    /**
     * Null means unknown: updateNextButton then shows a toast and leaves the Next button as it
     * was. frequencyMatched is true when ConfigHelper's visibility check for frequencyBrand
     * passes, and this screen then disables Next and shows the 5G tip.
     */
    private WiFiSecureType secureType = null;
    private boolean frequencyMatched = false;
    private int rssi = noRssi;

    /**
     * Next is always disabled while frequencyMatched is true; otherwise it follows
     * isPasswordValid. Called from refreshWifiState, the password text watcher and both branches
     * of the password switch, so it always sees the current secureType.
     */
    private void updateNextButton(String password, WiFiSecureType secureType, boolean frequencyMatched) {
        if (!frequencyMatched) {
            try {
                boolean valid = isPasswordValid(password, secureType);

                btnNext.setEnabled(valid);
            } catch (UnknownWiFiSecureTypeException e) {
                ToastHelper.show(this, "Unknown encryption");
            }
        } else {
            btnNext.setEnabled(false);
        }
    }

    /**
     * Minimum lengths: WEP needs 5 characters and WPA, WPA2 or WPAWPA2 need 8; OPEN accepts
     * anything, including null. Example: "abcdefg" (7 chars) is valid for WEP but not for WPA2. A
     * null type or any other enum value throws UnknownWiFiSecureTypeException.
     */
    private boolean isPasswordValid(String password, WiFiSecureType secureType) throws UnknownWiFiSecureTypeException {
        boolean isValid;

        if (secureType == null) {
            throw new UnknownWiFiSecureTypeException();
        } else if (secureType == WiFiSecureType.WEP) {
            isValid = !(password == null || password.length() < 5);
        } else if (secureType == WiFiSecureType.WPA || secureType == WiFiSecureType.WPA2 || secureType == WiFiSecureType.WPAWPA2) {
            isValid = !(password == null || password.length() < 8);
        } else if (secureType == WiFiSecureType.OPEN) {
            isValid = true;
        } else {
            throw new UnknownWiFiSecureTypeException();
        }

        return isValid;
    }

    /**
     * Scans with a permission check, then resolves the connected router. When the phone is not on
     * Wi-Fi it first runs the getConnectedWifi loop; both branches then store the router identity
     * and hand its BSSID to waitForBssid. Each matching scan result refreshes the form.
     */
    private void scanAndConnect() {
        new WifiConnectHelper(this)
                .scanWifiWithPermission(false, ConfigHelper.getScanCount(frequencyBrand, maxRetryCount))
                .flatMap(new Func1<WifiInfo, Observable<ScanResult>>() {
                    @Override
                    public Observable<ScanResult> call(WifiInfo wifiInfo) {
                        // The hint is set before the connection loop starts, so the empty SSID
                        // field prompts the user while the tip and settings screens are in front.
                        if (!WifiUtils.isWifiConnected(wifiInfo)) {
                            etSsid.setHint(getString(R.string.configlib_smartlink_sec_activity_9));
                            return getConnectedWifi().flatMap(new Func1<WifiInfo, Observable<ScanResult>>() {
                                @Override
                                public Observable<ScanResult> call(WifiInfo wifiInfo) {
                                    routerBssid = wifiInfo.getBSSID();
                                    routerSsid = WifiUtils.normalizeSsid(wifiInfo.getSSID());

                                    // The field and routerSsid both get the normalized SSID, so
                                    // the Next-button checks on routerSsid and the submitted field
                                    // text start from the same string.
                                    etSsid.setText(WifiUtils.normalizeSsid(wifiInfo.getSSID()));

                                    WifiSessionStore.getInstance().setBssid(routerBssid);
                                    WifiSessionStore.getInstance().setSsid(routerSsid);

                                    // The scan result for this BSSID supplies the signal level,
                                    // security type and capabilities that refreshWifiState reads.
                                    return waitForBssid(routerBssid);
                                }
                            });
                        } else {
                            routerBssid = wifiInfo.getBSSID();
                            routerSsid = WifiUtils.normalizeSsid(wifiInfo.getSSID());

                            etSsid.setText(WifiUtils.normalizeSsid(wifiInfo.getSSID()));

                            WifiSessionStore.getInstance().setBssid(routerBssid);
                            WifiSessionStore.getInstance().setSsid(routerSsid);

                            return waitForBssid(routerBssid);
                        }
                    }
                })
                .subscribe(new Action1<ScanResult>() {
                    @Override
                    public void call(ScanResult scanResult) {
                        refreshWifiState();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A refused GPS prompt leads to the system location settings, since the
                        // Wi-Fi scan here is gated on it.
                        if (e instanceof GPSRefusedException) {
                            ActivityNavigator.openGpsSettings(activity);
                        } else if (e instanceof ObservIsConnectedSomeSSIDTimeoutException) {
                            // the wait for the router connection timed out; nothing to do
                        } else {
                            // Any other failure, such as waitForBssid's 5 s timeout, falls back to
                            // reading the current connection directly so the form can still be
                            // filled by hand.
                            checkWifiConnection();
                        }
                    }
                });
    }

    /**
     * 启动WiFi信号强度测试
     */
    private void startWiFiSignalTest() {
        // When rssi is still the sentinel, waitForBssid rescans and updates rssi in its doOnNext;
        // defaultIfEmpty(null) makes an empty scan still emit once, so the result step below still
        // runs. With a known rssi, a 3 s timer only keeps the test dialog visible. Weak signal
        // shows a warning with a delayed ignore button; otherwise the flow moves on to
        // startSpeedTest.
        EventLogHelper.logEvent(application, 1013, 3, "");

        final WiFiSignalTestDialog signalTestDialog = new WiFiSignalTestDialog();
        signalTestDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");

        Observable<?> observable;
        if (rssi == noRssi) {
            observable = waitForBssid(routerBssid).defaultIfEmpty(null);
        } else {
            observable = Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        // The subscription is kept so the dialog's cancel button, wired further down, can stop the
        // test before its result runs.
        final Subscription subscription = observable
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        if (signalTestDialog != null) {
                            signalTestDialog.dismissAllowingStateLoss();
                        }

                        // 根据rssi得出来的百分比
                        if (WifiUtils.toSignalLevel(rssi, 100) < 25) {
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

                            // startCountdown(3) emits 1, 2, 3 one second apart; ticks 1 and 2
                            // format 3 - i, showing 2 then 1 with the flag false, and tick 3 sets
                            // the final text with the flag true, so ignoring unlocks after three
                            // seconds.
                            startCountdown(3)
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long tick) {
                                            int i = tick.intValue();
                                            if (i < 3) {
                                                dialog.setIgnoreButton(String.format(getString(R.string.configlib_growatt_config_sec_dialog_32), 3 - i), false);
                                            } else {
                                                dialog.setIgnoreButton(getString(R.string.configlib_configresultactivity_14), true);
                                            }
                                        }
                                    });
                        } else {
                            EventLogHelper.logEvent(application, 1011, 3, "");
                            startSpeedTest();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed or timed-out signal test does not block the user; it moves
                        // straight on to the speed test.
                        throwable.printStackTrace();

                        if (signalTestDialog != null) {
                            signalTestDialog.dismissAllowingStateLoss();
                        }

                        startSpeedTest();
                    }
                });

        // Wired after subscribe because it needs the Subscription; cancelling unsubscribes so
        // neither the result dialog nor the speed test starts.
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
     * 启动网络测速
     */
    private void startSpeedTest() {
        // Pings the host named by the "ping.host" system property, or the built-in default, on the
        // io scheduler. Reachable leads straight to submitConfig, unreachable shows a warning
        // whose ignore button unlocks after a countdown, and any error or timeout also calls
        // submitConfig, so the test can delay the submit but never prevents it.
        EventLogHelper.logEvent(application, 1014, 3, "");
        final WiFiSpeedTestDialog speedTestDialog = new WiFiSpeedTestDialog();
        speedTestDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");

        final Subscription subscription = Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // The ping blocks, which is why subscribeOn(Schedulers.io()) moves it off
                        // the main thread and the result is observed back on the main thread.
                        boolean isOK = NetworkUtils.pingHostReachable(System.getProperty("ping.host", "ping.portal.example"));
                        subscriber.onNext(isOK);
                        subscriber.onCompleted();
                    }
                })
                .timeout(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (speedTestDialog != null) {
                            speedTestDialog.dismissAllowingStateLoss();
                        }

                        if (aBoolean) {
                            EventLogHelper.logEvent(application, 1012, 3, "");
                            submitConfig();
                        } else {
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
                                    submitConfig();
                                }
                            });
                            dialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");

                            // Same three-tick countdown as the signal dialog: the button shows 2
                            // and then 1 while locked, then unlocks on the third second.
                            startCountdown(3)
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long tick) {
                                            int i = tick.intValue();
                                            if (i < 3) {
                                                dialog.setIgnoreButton(String.format(getString(R.string.configlib_growatt_config_sec_dialog_32), 3 - i), false);
                                            } else {
                                                dialog.setIgnoreButton(getString(R.string.configlib_configresultactivity_14), true);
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

                        submitConfig();
                    }
                });

        // Set after subscribe so the cancel button can unsubscribe; after cancelling, a ping still
        // running does not reach submitConfig.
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
     * Acts only while the dialog is showing; clearing the field afterwards lets showWiFi5GTip
     * build a new one. A dialog that exists but is not showing stays referenced, and showWiFi5GTip
     * will not replace it.
     */
    private void dismissTipDialog() {
        if (wifi5GTipDialog != null && wifi5GTipDialog.isDialogShowing()) {
            wifi5GTipDialog.dismiss();
            wifi5GTipDialog = null;
        }
    }

    /**
     * interval starts at 0, so the map adds 1 to make the ticks 1..count. For count 3 it emits 1,
     * 2, 3 at one, two and three seconds, then completes.
     */
    private Observable<Long> startCountdown(final int count) {
        return Observable.interval(1, TimeUnit.SECONDS)
                .take(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long tick) {
                        return tick + 1;
                    }
                });
    }

    private void openWifiSettings() {
        EventLogHelper.logEvent(application, 1008, 1, "");
        // Request code 1001 is the one onActivityResult watches; coming back with RESULT_CANCELED
        // resets the form and scans again.
        startActivityForResult(AppIntentFactory.getWifiSettingsIntent(), 1001);
    }

    /**
     * Returns the capabilities of the first entry whose normalized SSID equals ssid, so duplicate
     * SSIDs resolve to the earliest in the list. Entries or SSIDs that are null are skipped, and
     * null is returned when nothing matches.
     */
    private String findCapabilities(List<ScanResult> scanResults, String ssid) {
        for (ScanResult res : scanResults) {
            if (res != null && res.SSID != null) {
                if (WifiUtils.normalizeSsid(res.SSID).equals(ssid)) {
                    return res.capabilities;
                }
            }
        }
        return null;
    }

    /**
     * Takes only the first scan list, keeps entries whose BSSID equals bssid and records their
     * level, frequency match, security type and capabilities before downstream subscribers see
     * them. A null bssid matches nothing, so the stream completes empty.
     */
    private Observable<ScanResult> waitForBssid(final String bssid) {
        return new WifiConnectHelper(this).scanWifiList()
                .first()
                .flatMap(new Func1<List<ScanResult>, Observable<ScanResult>>() {
                    @Override
                    public Observable<ScanResult> call(List<ScanResult> scanResults) {
                        // Side effect on the same scan: the logger's own access point is looked up
                        // by loggerSsid here, not by bssid, and its capabilities decide the logger
                        // security type later.
                        scanCapabilities = findCapabilities(scanResults, loggerSsid);
                        return Observable.from(scanResults);
                    }
                })
                .filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        return scanResult != null && scanResult.BSSID != null && scanResult.BSSID.equals(bssid);
                    }
                })
                .distinctUntilChanged(new Func2<ScanResult, ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult s, ScanResult s2) {
                        // Consecutive results with the same SSID count as one, so the same router
                        // seen twice in a row refreshes the form only once.
                        return s.SSID.equals(s2.SSID);
                    }
                })
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new ProgressDialogTerminateTransformer<ScanResult>(this))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Action1<ScanResult>() {
                    @Override
                    public void call(ScanResult scanResult) {
                        if(scanResult!=null){
                            // level is the raw signal reading; it replaces the sentinel so
                            // startWiFiSignalTest can reuse it without rescanning.
                            rssi = scanResult.level;

                            frequencyMatched = ConfigHelper.isScanResultVisible(frequencyBrand, scanResult);
                            secureType = wifiHelper.getSecureType(scanResult);
                            routerCapabilities = scanResult.capabilities;

                            WifiSessionStore.getInstance().setApSsid("connected");
                            // The signal as a 0 to 100 percentage is stored as text in
                            // WifiSessionStore alongside the fixed marker above.
                            String waifPasswordSignal = "" + WifiUtils.toSignalLevel(scanResult.level, 100);
                            WifiSessionStore.getInstance().setWifiPassword(waifPasswordSignal);
                        }
                    }
                });
    }

    /**
     * Shows the not-connected tip and, on any value it emits, opens the Wi-Fi settings and then
     * waits for a connection under a progress dialog. retry() resubscribes on every error, so the
     * tip, settings and wait repeat until a connection is reported. The WifiInfo is delivered on
     * the main thread because the caller writes it into views.
     */
    private Observable<WifiInfo> getConnectedWifi() {
        return HaveNotConnectWiFiTipDialog.showTip(this)
                .flatMap(new Func1<Boolean, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(Boolean aBoolean) {
                        return new WifiConnectHelper(activity)
                                .openWifiSettings()
                                .flatMap(new Func1<Result<com.draradex.basecomponent.activity.AbstractActivity>, Observable<WifiInfo>>() {
                                    @Override
                                    public Observable<WifiInfo> call(Result<com.draradex.basecomponent.activity.AbstractActivity> result) {
                                        return new WifiConnectHelper(activity)
                                                .waitForConnection(4)
                                                .compose(new ProgressDialogTransformer<WifiInfo>(activity));
                                    }
                                });
                    }
                })
                .retry()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 显示5GWiFi提示
     */
    private void showWiFi5GTip() {
        // Runs only when no tip dialog is held. It wipes the router identity from the form and
        // WifiSessionStore so a network that failed the frequency check cannot be submitted. Done
        // dismisses and opens Wi-Fi settings, while cancel dismisses and closes the screen.
        EventLogHelper.logEvent(application, 1007, 1, "");
        if (wifi5GTipDialog == null) {
            etSsid.setHint(getString(R.string.configlib_smartlink_sec_activity_9));
            routerBssid = "";
            routerSsid = "";
            etSsid.setText("");

            WifiSessionStore.getInstance().setBssid(routerBssid);
            WifiSessionStore.getInstance().setSsid(routerSsid);

            wifi5GTipDialog = new WiFi5GTipDialog();
            wifi5GTipDialog.setDoneClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissTipDialog();
                    openWifiSettings();
                }
            });
            wifi5GTipDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissTipDialog();
                    finish();
                }
            });
            wifi5GTipDialog.showWithTag(activity.getSupportFragmentManager(), "FragmentDialog");
        }
    }

    /**
     * Fallback when scanning fails. It does nothing unless Wi-Fi is on and connected. A connection
     * that passes the frequency check shows the 5G tip; otherwise scan data is reset, WPAWPA2 is
     * assumed, the password is enabled and the switch row is shown so the user can mark the
     * network as open by hand. Resetting rssi makes the signal test rescan later.
     */
    private void checkWifiConnection() {
        WifiInfo wifiInfo = wifiHelper.getConnectionInfo();

        if (wifiHelper.isWifiEnabled() && WifiUtils.isWifiConnected(wifiInfo)) {
            if (ConfigHelper.isConnectionVisible(frequencyBrand, wifiInfo)) {
                frequencyMatched = true;
                showWiFi5GTip();
            } else {
                rssi = noRssi;
                frequencyMatched = false;
                secureType = WiFiSecureType.WPAWPA2;
                routerCapabilities = null;
                scanCapabilities = null;
                etPwd.setEnabled(true);
                btnEye.setVisibility(View.VISIBLE);
                lySwitch.setVisibility(View.VISIBLE);
                swShowPwd.setOn(true, false, false);
            }
        }
    }

    /**
     * The switch row is hidden here because a scan supplied the security type; only
     * checkWifiConnection shows it. Clearing the password in the OPEN branch also fires the text
     * watcher, which runs updateNextButton before the explicit call at the end.
     */
    private void refreshWifiState() {
        lySwitch.setVisibility(View.GONE);
        swShowPwd.setOn(true, false, false);

        if (frequencyMatched) {
            showWiFi5GTip();
        } else if (secureType == WiFiSecureType.OPEN) {
            EventLogHelper.logEvent(application, 1003, 1, "");
            btnEye.setVisibility(View.GONE);
            etPwd.setText("");
            etPwd.setEnabled(false);
            etPwd.setHint(getString(R.string.configlib_smartlink_sec_activity_8));
            etPwd.setHintTextColor(ContextCompat.getColor(application, R.color.configlib_text_top_color));
        } else {
            btnEye.setVisibility(View.VISIBLE);
            etPwd.setEnabled(true);
            etPwd.setHintTextColor(ContextCompat.getColor(application, R.color.configlib_text_gray_color));
            etPwd.setHint(getString(R.string.configlib_smartlink_sec_activity_4));
        }

        updateNextButton(etPwd.getText().toString(), secureType, frequencyMatched);
    }

    /**
     * Runs from both onCreate and onNewIntent, so every field and listener is rebuilt from the
     * current intent and a fresh scan starts each time. Session data for the previous device is
     * cleared before the new values are stored.
     */
    private void init() {
        EventLogHelper.logEvent(application, 1002, 1, "");
        final Intent data = getIntent();
        loggerSn = data.getStringExtra("loggerSn");
        loggerPassword = data.getStringExtra("loggerPassword");
        loggerSsid = data.getStringExtra("loggerSSID");
        if (TextUtils.isEmpty(loggerSsid)) {
            loggerSsid = ConfigHelper.buildApSsidTrimmed(loggerSn);
        }
        configType = data.getStringExtra("configType");
        recommendSmartlink = data.getBooleanExtra("isRecommendSmartlink", false);
        configMode = data.getIntExtra("configMode", 2);
        frequencyBrand = data.getStringExtra("loggerFrequencyBrand");
        if (frequencyBrand == null) {
            frequencyBrand = "";
        }

        WifiSessionStore.getInstance().clearDeviceInfo();
        WifiSessionStore.getInstance().setLoggerPassword(loggerSsid);

        // Marks the shared scan cache as idle before this screen starts its own scans.
        WifiScanCache.getInstance().setScanning(false);
        btnBack = (SubImageButton) findViewById(R.id.btnBack);
        lyMore = (LinearLayout) findViewById(R.id.lyMore);
        lyPwd = (LinearLayout) findViewById(R.id.lyPwd);
        lySwitch = (LinearLayout) findViewById(R.id.lySwitch);
        etSsid = (SubEditText) findViewById(R.id.etSSID);
        etPwd = (EditText) findViewById(R.id.etPwd);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnEye = (ToggleButton) findViewById(R.id.btnEye);
        tvChangeRouter = (SubTextView) findViewById(R.id.tvChangeRouter);
        swShowPwd = (ShSwitchView) findViewById(R.id.swShowPwd);
        tvTitle = (SubTextView) findViewById(R.id.tvTitle);
        tvFrequencyTips = (SubTextView) findViewById(R.id.tvFrequencyTips);
        lyTextHelp = (LinearLayout) findViewById(R.id.lyTextHelp);
        lyVideoHelp = (LinearLayout) findViewById(R.id.lyVideoHelp);

        // The serial number is shown as-is, so a missing "loggerSn" extra shows the text "null".
        tvTitle.setText(String.format("SN:%s", loggerSn));

        //推荐直连修改配网布局重力位置
        if (recommendSmartlink && loggerSn != null && loggerSn.length() > 10) {
            tvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        tvFrequencyTips.setText(ConfigHelper.getFrequencyTips(activity, frequencyBrand));
        swShowPwd.setOn(true, false, false);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
        // The field starts with visible text; the eye toggle switches it between visible and
        // masked input and logs each change.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        btnEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    EventLogHelper.logEvent(application, 1006, 1, "");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    EventLogHelper.logEvent(application, 1005, 1, "");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // Every edit re-evaluates Next against the current security type and frequency state.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton(etPwd.getText().toString(), secureType, frequencyMatched);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Changing router goes through the same settings request as the 5G tip, so a cancelled
        // return rescans.
        tvChangeRouter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWifiSettings();
            }
        });
        // Passes serial number, password, mode and frequency brand to SmartLinkFirstActivity;
        // loggerSSID and configType are not forwarded.
        lyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 1010, 1, "");
                ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkFirstActivity", "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", frequencyBrand)
                        .navigation();
            }
        });
        // Turning the switch on assumes WPAWPA2 and shows the password row. Turning it off asks
        // for confirmation: confirming marks the network OPEN, clears the password and
        // capabilities and hides the row, while declining turns the switch back on.
        swShowPwd.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                if (on) {
                    secureType = defaultSecureType;
                    lyPwd.setVisibility(View.VISIBLE);
                    updateNextButton(etPwd.getText().toString(), secureType, frequencyMatched);
                } else {
                    SpannableStringBuilder builder = new SpanUtils(activity)
                            .append(getResources().getString(R.string.configlib_growatt_config_sec_dialog_61))
                            .setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_describe_color))
                            .setFontSize(15, true)
                            .setLineHeight(DensityUtils.dp2px(application, 15))
                            .create();

                    new CustomAlertDialog.Builder(activity)
                            .setMessage(builder)
                            .setPositiveButton(getResources().getString(R.string.configlib_growatt_config_sec_dialog_60), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    secureType = WiFiSecureType.OPEN;
                                    etPwd.setText("");
                                    routerCapabilities = null;
                                    lyPwd.setVisibility(View.GONE);
                                    updateNextButton(etPwd.getText().toString(), secureType, frequencyMatched);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.configlib_wifihelper_3), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    swShowPwd.setOn(true, false, false);
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
        // Checks routerSsid, not the field text, and only when it is non-empty; an empty SSID
        // passes here and is rejected later by submitConfig. A name such as "AP_ABC123" fails the
        // first pattern, and one containing any listed character, e.g. "Home=Net", fails the
        // second; each failure logs, shows a toast and stops.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 1009, 1, "");

                if (!TextUtils.isEmpty(routerSsid)) {
                    String regex0 = "^AP_[0-9a-zA-Z]+$";
                    Pattern pattern0 = Pattern.compile(regex0);
                    Matcher matcher0 = pattern0.matcher(routerSsid);

                    // Alternatives are a full-width comma and semicolon, curly single and double
                    // quotes, the equals sign and the backtick; find() rejects the SSID if any one
                    // of them appears anywhere.
                    String regex1 = "，|；|‘|’|=|“|”|`";
                    Pattern pattern1 = Pattern.compile(regex1);
                    Matcher matcher1 = pattern1.matcher(routerSsid);

                    if (matcher0.matches()) {
                        EventLogHelper.logEvent(application, 1072, 3, "");
                        ToastHelper.show(application, getString(R.string.configlib_configresultactivity_15));
                        return;
                    }
                    if (matcher1.find()) {
                        EventLogHelper.logEvent(application, 1073, 3, "");
                        ToastHelper.show(application, getString(R.string.configlib_configresultactivity_16));
                        return;
                    }
                }


                startWiFiSignalTest();
            }
        });
        lyTextHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 1074, 1, "");
                // Help links come from app configuration and open in whatever app handles
                // ACTION_VIEW; an empty value makes the tap do nothing.
                String link = AppConfig.getConfigString(application, "wifiAP_DOC");
                if (!TextUtils.isEmpty(link)) {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        lyVideoHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 1075, 1, "");
                String link = AppConfig.getConfigString(application, "wifiAP_VIDEO");
                if (!TextUtils.isEmpty(link)) {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        // The help rows are shown only when their configured link exists, which matches the empty
        // check in the click handlers.
        if (!TextUtils.isEmpty(AppConfig.getConfigString(application, "wifiAP_DOC"))) {
            lyTextHelp.setVisibility(View.VISIBLE);
        } else {
            lyTextHelp.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(AppConfig.getConfigString(application, "wifiAP_VIDEO"))) {
            lyVideoHelp.setVisibility(View.VISIBLE);
        } else {
            lyVideoHelp.setVisibility(View.GONE);
        }


        //推荐直连 需要为true 时 为显示推荐直连 否则不显示
        if (recommendSmartlink) {
            lyMore.setVisibility(View.VISIBLE);
        } else {
            lyMore.setVisibility(View.GONE);
        }

        // Must exist before scanAndConnect, because its error path calls checkWifiConnection and
        // waitForBssid's doOnNext both read wifiHelper.
        wifiHelper = new WiFiController(this);
        scanAndConnect();
    }

    /**
     * Builds the final parameters from the form and the scan state. Field values are trimmed, so "
     * abcdefgh " is sent as "abcdefgh". Turning the switch off forces OPEN, and for OPEN the
     * password, auth and cipher all stay empty strings. WEP passwords get no length check at this
     * step; the WPA family still needs 8 characters after trimming.
     */
    protected void submitConfig() {
        final String routerSSID = etSsid.getText().toString().trim();
        String routerPwd = etPwd.getText().toString().trim();

        if (!swShowPwd.isOn()) {
            secureType = WiFiSecureType.OPEN;
        }

        if (TextUtils.isEmpty(routerSSID)) {
            ToastHelper.show(this, getString(R.string.configlib_configinputrouterparamactivity_14));
            return;
        }
        if (secureType != null && (secureType == WiFiSecureType.WPA || secureType == WiFiSecureType.WPAWPA2 || secureType == WiFiSecureType.WPA2) && routerPwd.length() < 8) {
            ToastHelper.show(this, getString(R.string.configlib_smartlink_sec_activity_12));
            return;
        }

        String auth = "";
        String encrypt = "";
        String pwd = "";
        WiFiSecureType loggerSecureType;
        if (secureType != WiFiSecureType.OPEN) {
            pwd = routerPwd;
            try {
                // Auth and cipher are derived from the router's capabilities, and the cipher also
                // takes the password; if ConfigHelper throws IllegalArgumentException, the
                // WPA2PSK/AES defaults are used instead.
                auth = ConfigHelper.getSecurityType(routerCapabilities);
                encrypt = ConfigHelper.getPairwiseCipher(application, routerCapabilities, routerPwd);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                auth = defaultAuth;
                encrypt = defaultEncrypt;
            }
        }

        // The logger's security type comes from its own access point's capabilities when the scan
        // found it, otherwise from defaultSecureType.
        if (scanCapabilities != null) {
            loggerSecureType = wifiHelper.parseSecureType(scanCapabilities);
        } else {
            loggerSecureType = defaultSecureType;
        }

        ConfigParam param = new ConfigParam();
        param.setLoggerSn(loggerSn);
        param.setLoggerPassword(loggerPassword);
        param.setLoggerSSID(loggerSsid);
        param.setLoggerWifiSecureType(loggerSecureType);
        param.setRouterSSID(routerSSID);
        param.setRouterBSSID(routerBssid);
        param.setRouterAuth(auth);
        param.setRouterEncrypt(encrypt);
        param.setRouterPwd(pwd);
        param.setRouterSecureType(secureType);
        param.setLoggerChipType(loggerChipType);
        param.setConfigType(configType);
        param.setConfigMode(configMode);
        param.setLoggerFrequencyBrand(frequencyBrand);
        // The parameters travel through the ConfigSettings singleton rather than intent extras;
        // the navigation below passes nothing else.
        ConfigSettings.getInstance().setConfigParam(param);
        ARouter.getInstance().build("/com/draradex/rrgf/activity/ConfigActivity", "main").navigation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a cancelled return from request 1001 is handled: all router and scan state is reset
        // to null, the cleared identity is written to WifiSessionStore, and the whole scan starts
        // again.
        if (requestCode == 1001 && resultCode == RESULT_CANCELED) {
            etSsid.setHint(getString(R.string.configlib_smartlink_sec_activity_9));
            frequencyMatched = false;
            secureType = null;
            rssi = noRssi;
            routerCapabilities = null;
            scanCapabilities = null;
            routerBssid = null;
            routerSsid = null;

            etSsid.setText("");

            WifiSessionStore.getInstance().setBssid(routerBssid);
            WifiSessionStore.getInstance().setSsid(routerSsid);

            scanAndConnect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view.
        setContentView(R.layout.configlib_ap_mode_wifi_form_data_activity);
        // ARouter injection runs before init reads the intent.
        ARouter.getInstance().inject(this);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent inside init return the new extras; without it init would
        // re-read the old ones.
        setIntent(intent);
        init();
    }
}
