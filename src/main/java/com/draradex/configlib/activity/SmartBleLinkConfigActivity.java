/*
 * Runs one BLE provisioning attempt that gives a logger its serial, device password, router SSID
 * and router password, then routes to a success or failure page. On creation it loads
 * ConfigSettings' parameters, requests permissions and picks one of two paths. The BleConfigFacade
 * path (startLinking) reports one integer code and may be retried with a user-entered device
 * password. On the BleLinker path, linker callbacks and a 60-second interval timer feed one
 * PublishSubject, and its first terminal event decides the outcome. Subclasses supply the
 * last-frame and device-found streams, and onDestroy tears down subscriptions, the countdown and
 * the linker.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import app.ble.util.BleConfigFacade;
import app.ble.util.BleResultSink;
import app.ble.util.ConfigListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.bleconfig.constant.DeviceDataMode;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.bean.SmartBleLinkConfigResult;
import com.draradex.bleconfig.BleConfigStep;
import com.draradex.bleconfig.LinkingError2;
import com.draradex.bleconfig.SmartLinkedModule2;
import app.ble.util.WifiConfigCallback;
import com.draradex.configlib.blelink.v1.BleLinker;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.dialog.InputDialog;
import com.draradex.configlib.exception.SmartBleLinkConfigError;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.help.WifiScanCache;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.configlib.utils.DeviceInfoUtils;
import com.orhanobut.logger.Logger;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 智能配网核心入口（BLE）。
 *
 * <p>职责：
 * <ul>
 *   <li>根据 `ConfigSettings` 中的开关，选择使用 `BleConfigFacade` 配网，或使用 `BleLinker` 配网流程；</li>
 *   <li>控制倒计时、进度 UI 以及结果页面的跳转；</li>
 *   <li>在开始前申请必要的蓝牙/定位权限；</li>
 *   <li>接收到结果后记录日志、展示密码输入框或跳转到结果页。</li>
 * </ul>
 *
 * <p>副作用：
 * 触发 BLE/Wi-Fi 动作、显示 UI。
 */
public abstract class SmartBleLinkConfigActivity extends AbstractActivity {

    /**
     * 配网超时时间（秒）
     */
    private final int timeoutSeconds = 60;

    /**
     * Wi-Fi 密码（如未加密可为空）
     */
    private String routerPassword;
    /**
     * 采集器序列号
     */
    String loggerSn;
    /**
     * 采集器设备密码
     */
    String loggerPassword;
    /**
     * BLE 本地名称
     */
    private String bleName;

    private SubImageButton backButton;

    /**
     * Written by the interval timer on the BleLinker path and by countDownTimer on the facade
     * path.
     */
    private SubTextView countdownText;
    /**
     * Its drawable must be a GifDrawable, because toggleLoading casts it.
     */
    private GifImageView loadingGif;

    private String routerSsid;

    /**
     * Used only on the facade path; cancelCountdown nulls it so that a retry builds a fresh timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created in startBleLinker and null on the facade path, which is why stop and release check
     * for null.
     */
    private BleLinker linker;
    /**
     * Single-use result channel for the BleLinker path. A PublishSubject replays nothing and
     * ignores events after its first onError or onCompleted, so the first result, error or timeout
     * wins.
     */
    private rx.subjects.PublishSubject<SmartBleLinkConfigResult> resultSubject = PublishSubject.create();
    /**
     * These three are kept so that unsubscribeAll can cancel them in onDestroy.
     */
    private Subscription timeoutSubscription;
    private Subscription lastFrameSubscription;
    private Subscription findDeviceSubscription;

    /**
     * BLE MTU（默认 203）
     */
    private int bleMtu = 203;
    /**
     * Set by PasswordDialogTask and dismissed by PasswordConfirmListener; it stays null until the
     * first Wi-Fi error code on the facade path.
     */
    InputDialog passwordDialog=null;

    // 记录最近帧时间，启动结果订阅、倒计时与 BleLinker 配网，并打印配置信息
    private void logStartInfo() {
        // Stores each non-empty frame that the subclass reports; an empty value leaves the stored
        // one untouched.
        lastFrameSubscription = observeLastFrame().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            AppConfig.putString(application,
                                    "lastDeviceLastFrameNew",
                                    result);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // Start time in whole epoch seconds; for example, 1234567 ms is stored as "1234".
        AppConfig.putString(application, "lastDeviceLastFrame",
                String.valueOf(System.currentTimeMillis() / 1000));

        // Subscribe before the timer and linker start, because the subject does not replay and an
        // early result or error would otherwise be lost. startBleLinker must already have run,
        // since startBleConfig uses linker without a null check.
        subscribeLinkResult();

        startTimeoutTimer();

        startBleConfig();

        // Clears the previous run's debug log before this run's header is written.
        DebugLogger2.getInstance().clearLogs();
        //打印日志
        DebugLogger2.getInstance().debug("开始配置设备");

        String phoneVersion = DeviceInfoUtils.getSystemVersion();
        String phoneModel = DeviceInfoUtils.getPhoneModel();
        String phoneBrand = DeviceInfoUtils.getPhoneBrand();
        String phoneManufacturer = DeviceInfoUtils.getManufacturer();
        String phoneInfo = "手机终端信息：\n" +
                "系统版本：" + (TextUtils.isEmpty(phoneVersion) ? "--" : phoneVersion) + "\n" +
                "手机型号：" + (TextUtils.isEmpty(phoneModel) ? "--" : phoneModel) + "\n" +
                "手机品牌：" + (TextUtils.isEmpty(phoneBrand) ? "--" : phoneBrand) + "\n" +
                "手机厂商：" + (TextUtils.isEmpty(phoneManufacturer) ? "--" : phoneManufacturer);
        DebugLogger2.getInstance().debug(phoneInfo);

        //打印配置信息（密码不写入日志）
        String infoMessage = "配置信息：" +
                "\n配置采集器SN: " + (loggerSn == null ? "--" : loggerSn) +
                "\n配置采集器密钥: " + (loggerPassword == null ? "--" : "******") +
                "\n配置BLE设备名: " + (bleName == null ? "--" : bleName) +
                "\n配置WIFI: " + (routerSsid != null ? routerSsid : "--") +
                "\n配置WIFI密码: " + (routerPassword == null ? "无密码" : "******");
        // The band lookups only run when debug logging is enabled. Each status maps 1 to yes, 0 to
        // no and any other value to unknown. Both passwords appear only masked, or as no-password.
        if (DebugLogger2.getInstance().isEnabled()) {
            int hasWifi2_4GLevel = WifiScanCache.getInstance().get24GHzStatus(routerSsid);
            String hasWifi2_4G = "未知";
            if (hasWifi2_4GLevel == 1) {
                hasWifi2_4G = "有";
            } else if (hasWifi2_4GLevel == 0) {
                hasWifi2_4G = "无";
            }
            infoMessage += "\n配置WIFI是否有2.4G频段: " + hasWifi2_4G + "\n";

            int hasWifi5GLevel = WifiScanCache.getInstance().get5GHzStatus(routerSsid);
            String hasWifi5G = "未知";
            if (hasWifi5GLevel == 1) {
                hasWifi5G = "有";
            } else if (hasWifi5GLevel == 0) {
                hasWifi5G = "无";
            }
            infoMessage += "配置WIFI是否有5G频段: " + hasWifi5G + "\n";
        }
        DebugLogger2.getInstance().debug(infoMessage);
    }

    /**
     * Each non-empty item from this stream is persisted by logStartInfo.
     */
    abstract protected rx.Observable<String> observeLastFrame();

    /**
     * Watched from the FIND_DEVICE step; a true item completes the BleLinker path with success.
     */
    abstract protected rx.Observable<Boolean> observeDeviceFound();

    /**
     * Entry to the facade path, also called again by PasswordConfirmListener to retry. The work is
     * posted to the UI thread, where the GIF and countdown are changed.
     */
    final void startLinking() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleLoading("start");
                startCountdown();
                BleConfigFacade helper = BleConfigFacade.INSTANCE;
                helper.startSearch(activity,
                        false,
                        "", null);

                // Empty router or device passwords are passed as "" rather than null.
                helper.connectFull(
                        activity,
                        loggerSn,
                        routerSsid,
                        TextUtils.isEmpty(routerPassword) ? "" : routerPassword,
                        TextUtils.isEmpty(loggerPassword) ? "" : loggerPassword,
                        false,
                        false,
                        false,
                        true,
                        DeviceDataMode.NONE,
                        new BleResultSink() {
                            @Override
                            public void onResult(int code) {
                                // Every result first stops the animation and countdown and
                                // releases the facade. Code 1000 opens the success page. Codes
                                // that ConfigHelper.isWifiErrorCode accepts open the password
                                // dialog carrying that code. Any other code goes to the failure
                                // page.
                                toggleLoading("stop");
                                cancelCountdown();
                                BleConfigFacade.INSTANCE.release();
                                if (code == 1000) {
                                    navigateToSuccess();
                                } else if (ConfigHelper.isWifiErrorCode(code)) {
                                    showPasswordInput(code);
                                } else {
                                    navigateToFailed(code);
                                }
                            }
                        },
                        new ConfigListener() {
                            @Override
                            public void onProgress(int i) {

                            }
                        }
                );

            }
        });
    }

    private void startCountdown() {
        cancelCountdown();
        // Runs 60 s with 1 s ticks. The cast applies before the division, so 59500 ms left gives
        // 59500 / 1000 = 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int sec = (int) millisUntilFinished / 1000;
                countdownText.setText("" + sec);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    private void subscribeLinkResult() {
        // doOnCompleted runs only when the subject completes normally, after a SUCCESS or FAILED
        // item. After an error, the linker is stopped in onDestroy instead.
        resultSubject.observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new rx.functions.Action0() {
            @Override
            public void call() {
                if (linker != null) {
                    linker.stop();
                }
            }
        }).subscribe(new rx.functions.Action1<SmartBleLinkConfigResult>() {
            @Override
            public void call(SmartBleLinkConfigResult result) {
                // Any status other than SUCCESS leads to the failure page with code -1; FAILED
                // only adds its own log line.
                if (result.getStatus() == SmartBleLinkConfigResult.SmartBleLinkConfigStatus.SUCCESS) {
                    DebugLogger2.getInstance().debug("配置成功");
                    navigateToSuccess();
                } else if (result.getStatus() == SmartBleLinkConfigResult.SmartBleLinkConfigStatus.FAILED) {
                    DebugLogger2.getInstance().debug("配置失败");
                    onLinkFailed();
                } else {
                    onLinkFailed();
                }

                toggleLoading("stop");
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                toggleLoading("stop");

                // Codes sent to the failure page: -2 for a timeout. A device-password check
                // failure gives -3000 with no stored password, -3001 if the password fails
                // isValidSerial, and -3002 if it passes. Every other error gives -1.
                if (throwable instanceof TimeoutException) {
                    //打印日志
                    DebugLogger2.getInstance().debug("配置失败，原因：超时");
                    EventLogHelper.logEvent(application, 4031, 3, "");
                    navigateToFailed(-2);
                } else {
                    int code = -1;
                    // Compares the enum's string form with the message; the onError callback in
                    // startBleLinker builds the error from error.name().
                    if (LinkingError2.CHECK_BLE_PASSWORD_FAILED.toString().equals(throwable.getMessage())) {
                        //打印日志
                        DebugLogger2.getInstance().debug("配置失败，原因：设备密码错误");
                        if (TextUtils.isEmpty(loggerPassword)) {
                            code = -3000;
                        } else if (!ConfigHelper.isValidSerial(loggerPassword)) {
                            code = -3001;
                        } else {
                            code = -3002;
                        }
                    } else {
                        //打印日志
                        DebugLogger2.getInstance().debug("配置失败，非超时原因：" + throwable.toString());
                    }

                    EventLogHelper.logEvent(application, 4030, 3, throwable.toString());
                    navigateToFailed(code);
                }
            }
        });
    }

    private void startTimeoutTimer() {
        // Shows "60s" at once, before the first tick arrives.
        countdownText.setText(String.format(Locale.getDefault(), "%ds", timeoutSeconds));
        // interval emits 0, 1, 2, … each second, +1 makes these 1..60, and take stops after 60
        // items. The first tick shows 60 - 1 = "59s" and the sixtieth shows "0s". Completion then
        // pushes a TimeoutException into the subject, and subscribeLinkResult turns it into
        // failure code -2.
        timeoutSubscription = rx.Observable.interval(1, TimeUnit.SECONDS)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return aLong + 1;
                    }
                }).take(timeoutSeconds)
                .doOnNext(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Logger.d(aLong + "");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        countdownText.setText(String.format(Locale.getDefault(), "%ds", timeoutSeconds - aLong));
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timer errors are forwarded so that the result subscriber still ends the
                        // run.
                        resultSubject.onError(throwable);
                        resultSubject.onCompleted();
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        resultSubject.onError(new TimeoutException());
                        resultSubject.onCompleted();
                    }
                });
    }

    private void cancelCountdown() {
        // Nulling the field makes a second call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void stopLinker() {
        if (linker != null) {
            linker.stop();
        }
    }

    /**
     * 请求所需权限：
     * - 需要蓝牙权限时：BLE SCAN / CONNECT；
     * - 其他情况：精确定位。
     */
    private void requestPermissions() {
        // Requests BLE scan and connect when DeviceInfoUtils says they are required, and fine
        // location otherwise. RxPermissions emits one Boolean, which is true only if every
        // requested permission was granted.
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(DeviceInfoUtils.isBluetoothPermissionRequired() ?
                        new String[]{
                                android.Manifest.permission.BLUETOOTH_SCAN,
                                android.Manifest.permission.BLUETOOTH_CONNECT
                        } :
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION})
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // ConfigSettings' dialog switch picks the path: when on, the
                            // BleConfigFacade path; when off, BleLinker, which must be created
                            // before logStartInfo starts it.
                            if (ConfigSettings.getInstance().isDialogEnabled()) {
                                startLinking();
                            } else {
                                startBleLinker();
                                logStartInfo();
                            }
                        } else {
                            // A refusal aborts only when Bluetooth permissions were requested; a
                            // refused location permission still lets the run proceed.
                            if (!DeviceInfoUtils.isBluetoothPermissionRequired()) {
                                if (ConfigSettings.getInstance().isDialogEnabled()) {
                                    startLinking();
                                } else {
                                    startBleLinker();
                                    logStartInfo();
                                }
                            } else {
                                finish();
                            }
                        }
                    }
                });
    }

    private void unsubscribeAll() {
        // Each subscription is cancelled and cleared only while it is still live; one that has
        // already ended keeps its reference.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
            timeoutSubscription = null;
        }
        if (lastFrameSubscription != null && !lastFrameSubscription.isUnsubscribed()) {
            lastFrameSubscription.unsubscribe();
            lastFrameSubscription = null;
        }
        if (findDeviceSubscription != null && !findDeviceSubscription.isUnsubscribed()) {
            findDeviceSubscription.unsubscribe();
            findDeviceSubscription = null;
        }
    }

    private void releaseLinker() {
        if (linker != null) {
            linker.release();
        }
    }

    private void toggleLoading(String status) {
        // Any status other than "start" or "stop" leaves the animation as it is.
        pl.droidsonroids.gif.GifDrawable gif = (pl.droidsonroids.gif.GifDrawable) loadingGif.getDrawable();
        if (status.equals("start")) {
            gif.start();
        } else if (status.equals("stop")) {
            gif.stop();
        }
    }

    private void showExitConfirm() {
        new CustomAlertDialog.Builder(activity)
                .setMessage(getResources().getString(R.string.configlib_smartblelink_23))
                .setPositiveButton(getResources().getString(R.string.configlib_configresultactivity_13), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //书签日志
                        EventLogHelper.logEvent(application, 4019, 1, "");
                        // Stops the linker before leaving; release happens in onDestroy. The
                        // BleConfigFacade path's run is released here too, so that no later result
                        // opens the success or failure page after the user has left.
                        stopLinker();
                        BleConfigFacade.INSTANCE.release();
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.configlib_configing_activity_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the linker with ConfigSettings' scan and connect modes and a callback that logs each
     * step and turns outcomes into subject events. It does not start the link; startBleConfig
     * does.
     */
    private void startBleLinker() {
        linker = BleLinker.create(this);
        linker.init();
        linker.setScanMode(ConfigSettings.getInstance().getScanMode());
        linker.setConnectMode(ConfigSettings.getInstance().getConnectMode());
        linker.setLinkingListener(new WifiConfigCallback() {
            @Override
            public void onBluetoothStateChanged(boolean connected) {

            }

            @Override
            public void onWifiStateChanged(boolean connected, String ssid, WifiInfo wifiInfo) {

            }

            @Override
            public void onProgress(BleConfigStep progress) {

                // Each step is logged and recorded as an event. CONFIG_BLE also records whether
                // the linker reports a connection, as "true" or "false".
                if (progress == BleConfigStep.SCAN_BLE) {
                    //打印日志
                    DebugLogger2.getInstance().debug("开始扫描BLE设备");
                    EventLogHelper.logEvent(application, 4039, 3, "");
                } else if (progress == BleConfigStep.CONNECT_BLE) {
                    EventLogHelper.logEvent(application, 4020, 3, "");
                    //打印日志
                    DebugLogger2.getInstance().debug("开始连接BLE设备");
                    EventLogHelper.logEvent(application, 4040, 3, "");
                } else if (progress == BleConfigStep.CONFIG_BLE) {
                    EventLogHelper.logEvent(application,
                            4035,
                            3,
                            "");
                    //打印日志
                    DebugLogger2.getInstance().debug("开始写入指令配置设备");
                    boolean configResult;
                    if (linker != null) {
                        configResult = linker.isConnected();
                    } else {
                        configResult = false;
                    }
                    EventLogHelper.logEvent(application, 4041, 3, String.valueOf(configResult));

                } else if (progress == BleConfigStep.FIND_DEVICE) {
                    //打印日志
                    DebugLogger2.getInstance().debug("开始验证已配置的设备");
                    EventLogHelper.logEvent(application, 4042, 3, "");
                }
                // At FIND_DEVICE the subclass's device-found stream is watched. Only a true item
                // completes the run with success; false items and stream errors leave the outcome
                // to the timeout or to other callbacks.
                if (progress == BleConfigStep.FIND_DEVICE) {
                    findDeviceSubscription = observeDeviceFound()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<Boolean>() {
                                @Override
                                public void call(Boolean isFound) {
                                    if (isFound) {
                                        EventLogHelper.logEvent(application, 4027, 3, "");
                                        resultSubject.onNext(new SmartBleLinkConfigResult(SmartBleLinkConfigResult.SmartBleLinkConfigStatus.SUCCESS, null));
                                        resultSubject.onCompleted();
                                    }
                                }
                            }, new rx.functions.Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });
                }
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onError(LinkingError2 error) {
                DebugLogger2.getInstance().log("检测到异常：" + error.name());
                // These event logs cover two specific errors, but every error ends the run through
                // the subject below.
                if (LinkingError2.BLE_NOT_FOUND == error) {
                    EventLogHelper.logEvent(application, 4021, 3, "");
                }
                if (LinkingError2.CONNECT_BLE_FAILED == error) {
                    EventLogHelper.logEvent(application, 4036, 3, "");
                }
                // The error's name becomes its identity, which subscribeLinkResult compares with
                // CHECK_BLE_PASSWORD_FAILED.
                resultSubject.onError(new SmartBleLinkConfigError(error.name()));
                resultSubject.onCompleted();
            }

            @Override
            public void onModuleFound(SmartLinkedModule2 module) {
                DebugLogger2.getInstance().log("本地搜索到设备: ip=" + module.getIp() + "，mac=" + module.getMac() + "，id=" + module.getModuleId());
                EventLogHelper.logEvent(application, 4026, 3, "");
                // A found module missing its IP or MAC counts as FAILED, giving code -1. With both
                // present, the result is SUCCESS carrying the module.
                if (TextUtils.isEmpty(module.getIp()) || TextUtils.isEmpty(module.getMac())) {
                    resultSubject.onNext(new SmartBleLinkConfigResult(SmartBleLinkConfigResult.SmartBleLinkConfigStatus.FAILED, null));
                    resultSubject.onCompleted();
                } else {
                    DebugLogger2.getInstance().log("本地搜索到已配置设备");
                    resultSubject.onNext(new SmartBleLinkConfigResult(SmartBleLinkConfigResult.SmartBleLinkConfigStatus.SUCCESS, module));
                    resultSubject.onCompleted();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Copies the stored parameters. With no ConfigParam every field stays null and bleMtu keeps
     * 203. An empty BLE name falls back to one that ConfigHelper.buildApSsid builds from loggerSn.
     */
    private void loadConfigParam() {
        ConfigParam param = ConfigSettings.getInstance().getConfigParam();
        if (param != null) {
            routerSsid = param.getRouterSSID();
            routerPassword = param.getRouterPwd();
            loggerSn = param.getLoggerSn();
            loggerPassword = param.getLoggerPassword();
            bleMtu = param.getBleMtu();
            bleName = param.getBleName();
        }
        if (TextUtils.isEmpty(bleName)) {
            bleName = ConfigHelper.buildApSsid(loggerSn);
        }
    }

    private void initViews() {
        loadingGif = (GifImageView) findViewById(R.id.gifBleSmartLinkConfiging);
        countdownText = (SubTextView) findViewById(R.id.tvDuring);

        backButton = (SubImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });
    }

    private void onLinkFailed() {
        navigateToFailed(-1);
    }

    /**
     * Package-private so that the dialog listeners can end the run. It finishes this screen, then
     * routes to the failure page with the code as the "errorCode" extra.
     */
    final void navigateToFailed(int code) {
        DebugLogger2.getInstance().debug("本次配置结束，并跳转到配置失败页面, 错误码: " + code);
        finish();
        ARouter.getInstance().build("/com/draradex/configlib/activity/SmartBleLinkFailedActivity", "configlib")
                .withInt("errorCode", code)
                .navigation();
    }

    private void navigateToSuccess() {
        DebugLogger2.getInstance().debug("本次配置结束，并跳转到配置成功页面");
        finish();
        ARouter.getInstance().build("/com/draradex/configlib/activity/SmartBleLinkSuccessActivity", "configlib")
                .navigation();
    }

    /**
     * Goes through runOnUiThread, so it can be called from the thread the result callback runs on.
     */
    private void showPasswordInput(final int code) {
        runOnUiThread(new PasswordDialogTask(this, code));
    }

    /**
     * Requires startBleLinker to have set linker. An empty router password is sent as "". An
     * exception from start is only printed, leaving the timeout to end the run.
     */
    private void startBleConfig() {
        //书签日志
        EventLogHelper.logEvent(application, 4022, 3, "");
        toggleLoading("start");
        linker.setLoggerSn(loggerSn);
        linker.setLoggerPassword(loggerPassword);
        linker.setRouterSsid(routerSsid);
        linker.setRouterPassword(TextUtils.isEmpty(routerPassword) ? "" : routerPassword);
        linker.setBleName(bleName);
        linker.setBleMtu(bleMtu);
        try {
            linker.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogHelper.logEvent(application, 4018, 3, "");
        setContentView(R.layout.configlib_smartblelink_configing_activity);
        ARouter.getInstance().inject(this);
        // Views come first because later steps write to them, then parameters, then permissions,
        // whose result starts linking with those parameters.
        initViews();
        loadConfigParam();
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the stored subscriptions and the countdown, then stops the linker before
        // releasing it.
        unsubscribeAll();
        cancelCountdown();
        stopLinker();
        releaseLinker();
    }

    @Override
    public void closeActivity() {
        // Sends the base class's close request through the same exit confirmation as the back
        // button.
        showExitConfirm();
    }

}
