/*
 * Lets the user confirm the router network and password on the phone's current Wi-Fi before
 * starting a smart-link configuration. On each start (unless a configuration is running)
 * startWifiWatch gets the current connection, asking the user to connect through Wi-Fi settings if
 * needed, and looks up the scan entry with the same BSSID. applyScanResult, or checkCurrentWifi as
 * a fallback, fills the SSID field, records secureType and brandConflict, and updateNextButton
 * reads those to enable the next button. Next validates the SSID, shows a confirm dialog, then
 * startConfig sets linking and hands SSID and password to SmartLinkConfigurator, whose callbacks
 * open the success or unknown-result screen.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.ActivityNavigator;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.AppResources;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.dialog.HaveNotConnectWiFiTipDialog;
import com.draradex.configlib.exception.GPSRefusedException;
import com.draradex.configlib.exception.ObservIsConnectedSomeSSIDTimeoutException;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.help.SmartLinkConfigurator;
import com.draradex.configlib.help.WifiConnectHelper;
import com.draradex.configlib.help.WifiSessionStore;
import com.draradex.configlib.rxjava.transformer.ProgressDialogTerminateTransformer;
import com.draradex.configlib.rxjava.transformer.ProgressDialogTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.configlib.utils.WifiUtils;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.rxnetaction.wifi.WiFiController;
import com.trello.rxlifecycle.android.ActivityEvent;

import util.DensityUtils;
import toast.ToastHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.android.schedulers.AndroidSchedulers;
import rx_activity_result.Result;

@Route(path = "/com/draradex/configlib/activity/SmartLinkSecActivity", group = "configlib")
public class SmartLinkSecActivity extends AbstractActivity {
    private SubImageButton backButton;
    private Button nextButton;
    private SubTextView titleText;
    private SubTextView frequencyTips;

    private ImageView tipImage;
    private SubEditText ssidEdit;
    private EditText pwdEdit;
    private ToggleButton eyeToggle;

    /**
     * Created in onCreate and stopped in onDestroy; its callbacks clear linking and navigate away.
     */
    private SmartLinkConfigurator linkController;
    /**
     * Supplies the secure type of a scan entry and, in checkCurrentWifi, the live connection info
     * and Wi-Fi enabled state.
     */
    private WiFiController wifiHelper;
    /**
     * Shortest WEP password that enables the next button, e.g. "abcd" keeps it disabled, "abcde"
     * enables it.
     */
    private final int wepMinLength = 5;

    /**
     * These three logger values come from the launching intent and are forwarded unchanged to the
     * unknown-result screen when configuration fails.
     */
    private String loggerSn;
    private String loggerPassword;
    private String loggerSsid;

    private final int retryCount = 4;

    /**
     * Null means the type is not known yet; updateNextButton treats null the same as OPEN and
     * enables next.
     */
    private WiFiSecureType secureType = null;
    /**
     * When true, updateNextButton disables next whatever the password is; cleared at the start of
     * every watch.
     */
    private boolean brandConflict = false;//当前连接的wifi与当前机器对应的品牌冲突

    /**
     * Read from the intent with the same default 2 and only forwarded on failure.
     */
    private int configMode = 2;
    /**
     * Made non-null in onCreate, so every ConfigHelper call that takes the brand gets at least an
     * empty string.
     */
    private String frequencyBrand = "";

    /**
     * Set in startConfig and cleared by both callbacks; while true onStart does not start a new
     * Wi-Fi watch, so returning to this screen mid-configuration leaves the fields alone.
     */
    private boolean linking = false;//配置中不需要再监听wifi

    /**
     * Set when a watch subscribes and cleared on its error or completion, so repeated onStart
     * calls do not stack scans.
     */
    private boolean scanning = false;//不要重复监听

    /**
     * Reads the intent extras, wires the input and button listeners, and creates the Wi-Fi and
     * smart-link helpers last; onStart runs after this, so startWifiWatch can already use
     * wifiHelper.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.configlib_smartlink_sec_activity);
        ARouter.getInstance().inject(this);

        // Clears stored device info before applyScanResult writes this session's BSSID and SSID
        // into the same store.
        WifiSessionStore.getInstance().clearDeviceInfo();
        EventLogHelper.logEvent(application, 2003, 1, "");

        Intent intent = getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerPassword = intent.getStringExtra("loggerPassword");
        loggerSsid = intent.getStringExtra("loggerSSID");
        // With no SSID extra, one is derived from the serial number through ConfigHelper.
        if (TextUtils.isEmpty(loggerSsid)) loggerSsid = ConfigHelper.buildApSsidTrimmed(loggerSn);
        configMode = intent.getIntExtra("configMode", 2);
        frequencyBrand = intent.getStringExtra("loggerFrequencyBrand");
        if (null == frequencyBrand) frequencyBrand = "";

        backButton = (SubImageButton) findViewById(AppResources.id.btnBack);
        titleText = (SubTextView) findViewById(AppResources.id.tvTitle);

        nextButton = (Button) findViewById(AppResources.id.btnNext);
        tipImage = (ImageView) findViewById(AppResources.id.ivTip);
        ssidEdit = (SubEditText) findViewById(AppResources.id.etSSID);
        pwdEdit = (EditText) findViewById(AppResources.id.etPwd);
        eyeToggle = (ToggleButton) findViewById(AppResources.id.btnEye);
        frequencyTips = (SubTextView) findViewById(AppResources.id.tvFrequencyTips);

        //显示被限制的频率
        frequencyTips.setText(ConfigHelper.getFrequencyTips(activity, frequencyBrand));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                closeActivity();
            }
        });

        // The password starts as visible text; the eye toggle then switches between visible and
        // masked input.
        pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        eyeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit re-runs the enable rules, so the button follows the password length
                // as the user types.
                String pwd = charSequence.toString();
                updateNextButton(pwd);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Shows an informational dialog with brand-specific hints from ConfigHelper; its single
        // button's listener is empty.
        tipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogHelper.logEvent(application, 2004, 1, "");
                SpannableStringBuilder title = new SpanUtils(activity).append(getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_1)).setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_top_color)).setBold().setFontSize(15, true).create();

                SpannableStringBuilder msg = new SpanUtils(activity)
                        .appendLine(getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_2)).setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color)).setFontSize(15, true).setLineHeight(DensityUtils.dp2px(application, 15)).appendLineBreak()
                        .appendLine(ConfigHelper.getSmartlinkDialogTips(activity, frequencyBrand)).setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color)).setFontSize(15, true).setLineHeight(DensityUtils.dp2px(application, 15)).create();

                CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton(getResources().getString(AppResources.string.configlib_smartlink_first_dialog_5), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                dialog.create().show();
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run only on a non-empty SSID; an empty or blank one passes here and is
                // rejected later in startConfig.
                String ssid = ssidEdit.getText().toString();//新的ssid，可能与现在不用

                //检测路由器名称
                if (TextUtils.isEmpty(ssid) == false) {
                    //通常我们match时通常会将"^"（表示开头）、"$"（表示结尾）符号加上。
                    Pattern routerPattern = Pattern.compile("^AP_[0-9a-zA-Z]+$");
                    // find() looks anywhere in the SSID, so "home=1" or a full-width comma in the
                    // middle is refused.
                    Pattern patternPoint = Pattern.compile("，|=");
                    //能匹配上表示不正确
                    boolean isRight = routerPattern.matcher(ssid).matches();
                    if (isRight) {
                        EventLogHelper.logEvent(application, 2022, 3, "");
                        ToastHelper.show(application, getString(AppResources.string.configlib_configresultactivity_15));
                        return;
                    }

                    //检测路由器名称
                    if (patternPoint.matcher(ssid).find()) {
                        EventLogHelper.logEvent(application, 2023, 3, "");
                        ToastHelper.show(application, getString(AppResources.string.configlib_configresultactivity_16));
                        return;
                    }
                }


                // Builds a confirm dialog whose negative listener is empty; only the positive
                // button starts configuration.
                SpannableStringBuilder title = new SpanUtils(activity).append(getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_21)).setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_top_color)).setBold().setFontSize(15, true).create();

                SpannableStringBuilder msg = new SpanUtils(activity)
                        .appendLine(getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_22)).setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color)).setFontSize(15, true).setLineHeight(DensityUtils.dp2px(application, 15)).appendLineBreak()
                        .appendLine(getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_22_1)).setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color)).setFontSize(15, true).setLineHeight(DensityUtils.dp2px(application, 15)).appendLineBreak()
                        .appendLine(getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_22_2)).setForegroundColor(ContextCompat.getColor(application, AppResources.color.configlib_text_describe_color)).setFontSize(15, true).setLineHeight(DensityUtils.dp2px(application, 15)).create();

                CustomAlertDialog.Builder dialog = new CustomAlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(msg)
                        .setNegativeButton(getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_25), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .setPositiveButton(getResources().getString(AppResources.string.configlib_smartlink_sec_dialog_26), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Field values are read when the positive button is tapped, not
                                // when next was tapped.
                                String pwd = pwdEdit.getText().toString();
                                String ssid = ssidEdit.getText().toString();//新的ssid，可能与现在不用
                                startConfig(ssid, pwd);//先配置到数据棒
                            }
                        });
                dialog.create().show();
            }
        });
        // Both helpers receive this activity; linkController is created after all listeners are
        // set.
        wifiHelper = new WiFiController(this);

        linkController = new SmartLinkConfigurator(this, new SmartLinkConfigurator.ConfigCallback() {
            // Clears linking before navigating, so a later onStart on this screen may watch Wi-Fi
            // again.
            @Override
            public void onSuccess() {
                EventLogHelper.logEvent(application, 2008, 3, "");
                linking = false;
                ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkSuccessActivity", "configlib").navigation();
            }

            @Override
            public void onFailure() {

                // On failure, besides the intent values, the trimmed router password typed here is
                // forwarded so the next screen has the full configuration input.
                EventLogHelper.logEvent(application, 2009, 3, "");

                linking = false;
                ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkResultUnknowActivity", "configlib")
                        .withString("loggerSn", loggerSn)
                        .withString("loggerPassword", loggerPassword)
                        .withString("loggerSSID", loggerSsid)
                        .withString("routerPwd", pwdEdit.getText().toString().trim())
                        .withInt("configMode", configMode)
                        .withString("loggerFrequencyBrand", frequencyBrand)
                        .navigation();
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops any configuration still running when the screen is destroyed.
        linkController.stopConfig();
    }

    @Override protected void onStart() {
        // Runs on first show and again on each return, e.g. from Wi-Fi or GPS settings, so the
        // fields reflect the network connected at that moment.
        super.onStart();
        if (!linking) {
            this.startWifiWatch();
        }
    }

    /**
     * 没有密码，则是不允许进行下一步
     *
     * @param pwd 密码
     */
    private void updateNextButton(String pwd) {
        // Brand conflict wins over everything. WEP needs at least 5 characters, WPA/WPA2/WPAWPA2
        // at least 8 (e.g. "abc1234" disabled, "abc12345" enabled), null or OPEN always enables;
        // any other non-null type matches no branch and leaves the button as it was.
        if (brandConflict) {
            //品牌不一致，不能点击
            nextButton.setEnabled(false);
            return;
        }

        if (null != secureType && WiFiSecureType.WEP == secureType) {
            if (null != pwd && pwd.length() >= wepMinLength) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        } else if (null != secureType && (WiFiSecureType.WPA == secureType || WiFiSecureType.WPA2 == secureType || WiFiSecureType.WPAWPA2 == secureType)) {
            if (null != pwd && pwd.length() >= 8) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        } else if (null == secureType || WiFiSecureType.OPEN == secureType) {
            nextButton.setEnabled(true);
        }
    }

    private void startWifiWatch() {
        // These resets happen before the scanning check, so even when a watch is already running
        // the state falls back to unknown until a result arrives.
        brandConflict = false;//当前连接的wifi与当前机器对应的品牌冲突
        secureType = null;

        if (scanning) return;
        scanning = true;

        // The scan count comes from ConfigHelper for the brand with 5 as the fallback argument;
        // the first argument passed is false.
        new WifiConnectHelper(this)
                .scanWifiWithPermission(false, ConfigHelper.getScanCount(frequencyBrand, 5))//扫描
                .flatMap(new Func1<WifiInfo, Observable<ScanResult>>() {
                    @Override public Observable<ScanResult> call(final WifiInfo wifiInfo) {
                        // Connected: look up the scan entry for the current BSSID. Not connected:
                        // show the hint and wait until the user connects in settings, then look up
                        // that network instead.
                        if (WifiUtils.isWifiConnected(wifiInfo)) {
                            return findScanResult(WifiUtils.normalizeSsid(wifiInfo.getBSSID()));
                        } else {
                            ssidEdit.setHint(getString(AppResources.string.configlib_smartlink_sec_activity_9));
                            return waitForWifi().flatMap(new Func1<WifiInfo, Observable<ScanResult>>() {
                                @Override public Observable<ScanResult> call(WifiInfo wifiInfo) {
                                    return findScanResult(WifiUtils.normalizeSsid(wifiInfo.getBSSID()));
                                }
                            });
                        }
                    }
                }).subscribe(new Action1<ScanResult>() {
            @Override public void call(ScanResult scanResult) {
                applyScanResult(scanResult);
            }
        }, new Action1<Throwable>() {
            @Override public void call(Throwable e) {
                // Any error ends the watch; GPS refusal opens GPS settings, the SSID-connect
                // timeout is ignored, and every other error, including the 5-second timeout in
                // findScanResult, falls back to reading the live connection in checkCurrentWifi.
                scanning = false;
                if (e instanceof GPSRefusedException) {
                    ActivityNavigator.openGpsSettings(activity);
                } else if (e instanceof ObservIsConnectedSomeSSIDTimeoutException) {

                } else {
                    checkCurrentWifi();
                }
            }
        }, new Action0() {
            @Override public void call() {
                // Completion also frees the flag, whether or not a matching scan entry was
                // emitted.
                scanning = false;
            }
        });

    }

    /**
     * Takes only the first scan list, emits its entries one by one, keeps those whose BSSID equals
     * the given one and drops consecutive repeats of that BSSID. If none match, it completes with
     * no item and the fields stay unchanged; if nothing arrives within 5 seconds a timeout error
     * is raised. Results are delivered on the main thread and unsubscribed when the activity is
     * destroyed.
     */
    private Observable<ScanResult> findScanResult(final String bssid) {
        return new WifiConnectHelper(this)
                .scanWifiList()//扫描
                .first()
                .flatMap(new Func1<List<ScanResult>, Observable<ScanResult>>() {
                    @Override public Observable<ScanResult> call(List<ScanResult> scanResults) {
                        return Observable.from(scanResults);
                    }
                }).filter(new Func1<ScanResult, Boolean>() {
                    @Override public Boolean call(ScanResult scanResult) {
                        return scanResult != null && scanResult.BSSID != null && scanResult.BSSID.equals(bssid);
                    }
                })
                .distinctUntilChanged(new Func2<ScanResult, ScanResult, Boolean>() {
                    @Override public Boolean call(ScanResult scanResult, ScanResult scanResult2) {
                        return scanResult.BSSID.equals(scanResult2.BSSID);
                    }
                })
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new ProgressDialogTerminateTransformer<ScanResult>(SmartLinkSecActivity.this))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Shows the not-connected tip, then opens Wi-Fi settings, then waits for a connection with a
     * progress dialog, passing 4 to waitForConnection. retry() resubscribes the whole chain on any
     * error with no limit, so the tip and settings steps repeat until a connection is reported.
     */
    private Observable<WifiInfo> waitForWifi() {
        return HaveNotConnectWiFiTipDialog.showTip(this).flatMap(new Func1<Boolean, Observable<WifiInfo>>() {
            @Override public Observable<WifiInfo> call(Boolean aBoolean) {
                //1，打开wifi页面
                return new WifiConnectHelper(activity).openWifiSettings().flatMap(new Func1<Result<com.draradex.basecomponent.activity.AbstractActivity>, Observable<WifiInfo>>() {
                    @Override public Observable<WifiInfo> call(Result<com.draradex.basecomponent.activity.AbstractActivity> result) {
                        //2，等待wifi连接
                        return new WifiConnectHelper(activity).waitForConnection(4).compose(new ProgressDialogTransformer<WifiInfo>(activity));
                    }
                });
            }
        })
                .retry()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The SSID is trimmed only for the emptiness check, so "  " is refused but " home" is sent
     * with its leading space; linking is set before configuration starts so onStart will not
     * rescan meanwhile.
     */
    protected void startConfig(final String ssid, String pwd) {
        if (TextUtils.isEmpty(ssid.trim())) {
            //ssid为空
            ToastHelper.show(this, getString(AppResources.string.configlib_configinputrouterparamactivity_14));
            return;
        }

        EventLogHelper.logEvent(application, 2007, 3, "");

        this.linking = true;
        linkController.startConfig(ssid, pwd);
    }

    private void applyScanResult(ScanResult wifiEntity) {
        if (null != wifiEntity) {
            // The store receives the entry's BSSID and SSID, a fixed "connected" marker, and the
            // signal level converted on a 100-step scale as a string through setWifiPassword.
            WifiSessionStore.getInstance().setBssid(wifiEntity.BSSID);
            WifiSessionStore.getInstance().setSsid(wifiEntity.SSID);
            WifiSessionStore.getInstance().setApSsid("connected");
            WifiSessionStore.getInstance().setWifiPassword("" + WifiUtils.toSignalLevel(wifiEntity.level, 100));
        }

        // The brand check also receives a null entry; when it reports a conflict the SSID is
        // cleared, next is disabled and secureType keeps the null set by startWifiWatch.
        if (ConfigHelper.isScanResultVisible(frequencyBrand, wifiEntity)) {
            //如果连接的wifi与机器不匹配，则需要提示
            brandConflict = true;
            ssidEdit.setText("");
            ssidEdit.setHint(getString(AppResources.string.configlib_smartlink_sec_activity_9));
            ToastHelper.show(application, getString(AppResources.string.configlib_smartlink_sec_activity_10));
            nextButton.setEnabled(false);
            return;
        }
        brandConflict = false;
        // A missing entry is treated as an open network, so the password field is disabled below.
        secureType = (wifiEntity == null) ? WiFiSecureType.OPEN : wifiHelper.getSecureType(wifiEntity);
        String ssidNoChinese = null == wifiEntity ? "" : wifiEntity.SSID;
        ssidEdit.setText(WifiUtils.normalizeSsid(ssidNoChinese));
        // Clearing the password text fires the TextWatcher, which re-runs updateNextButton with an
        // empty string; for OPEN that enables next.
        if (secureType == WiFiSecureType.OPEN) {
            //无密码 则携带日志
            EventLogHelper.logEvent(application, 2005, 1, "");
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

        // Re-evaluates with the current password now that secureType has changed, e.g. a kept
        // 6-character password on a WPA2 network leaves next disabled.
        updateNextButton(pwdEdit.getText().toString());
    }

    private void checkCurrentWifi() {
        // Fallback when the scan path fails: acts only if Wi-Fi is enabled and connected,
        // otherwise leaves every field as it was.
        WifiInfo wifiInfo = wifiHelper.getConnectionInfo();
        if (wifiHelper.isWifiEnabled()) {
            //已经开启
            if (WifiUtils.isWifiConnected(wifiInfo)) {
                //已经连接
                if (ConfigHelper.isConnectionVisible(frequencyBrand, wifiInfo)) {
                    //如果连接的wifi与机器不匹配，则需要提示
                    brandConflict = true;
                    ssidEdit.setText("");
                    ssidEdit.setHint(getString(AppResources.string.configlib_smartlink_sec_activity_9));
                    ToastHelper.show(application, getString(AppResources.string.configlib_smartlink_sec_activity_10));
                    nextButton.setEnabled(false);
                    return;
                }
                brandConflict = false;

                // Without a scan entry the security type is unknown; null makes updateNextButton
                // keep next enabled while the user types any password.
                secureType = null;
                nextButton.setEnabled(true);
                eyeToggle.setVisibility(eyeToggle.VISIBLE);
                ssidEdit.setText(WifiUtils.normalizeSsid(wifiInfo.getSSID()));
                pwdEdit.setEnabled(true);
            }
        }
    }

}
