/*
 * Runs a staged set-up that joins the phone to a device's Wi-Fi hotspot, sends the device the
 * router's credentials and then checks whether the device took them, showing progress on four step
 * indicators. onCreate loads the ConfigParam, fixes configMode and builds the helpers, then calls
 * startConfigFlow. That flow takes one of two paths: connectToLoggerWifi joins the hotspot and
 * hands the rest to the WifiConnector singleton through sendConfigCommand, while configureLogger
 * runs its own RxJava chain of connect, bind, send, reset and verify. The outcome opens a success
 * or failure page and finishes this one. The fields connectSubscription, networkCallback,
 * progressDialog and configMode are shared state across these steps, and onDestroy resets the
 * socket and releases the network binding.
 */
package com.draradex.configlib.activity;

import app.util2.IntCallback;
import app.util2.ResultCallback;
import app.util2.WifiConnector;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.config3.AppConstants;
import util.DensityUtils;
import scheduler.SchedulerTransformer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.apconfig.constant.EncryptionWayType;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.dialog.AutoConnectWifiProgressDialog;
import com.draradex.configlib.dialog.ConnectToWifiPointTipDialog;
import com.draradex.configlib.dialog.CustomAlertDialog;
import com.draradex.configlib.dialog.InputDialog;
import com.draradex.configlib.exception.ConnectWiFiBySetException;
import com.draradex.configlib.exception.HaveNotConnectToSomeWiFiException;
import com.draradex.configlib.exception.LoggerConfigRetryException;
import com.draradex.configlib.exception.LoggerConfigWiFiChangedException;
import com.draradex.configlib.exception.ObservIsConnectedSomeSSIDTimeoutException;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.help.WebConfigFlow;
import com.draradex.configlib.help.WifiConfigHelper;
import com.draradex.configlib.help.WifiConnectHelper;
import com.draradex.configlib.help.WifiScanCache;
import com.draradex.configlib.help.WifiSessionStore;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.socket.http.HttpHelper;
import com.draradex.configlib.socket.tcp.TcpClient;
import com.draradex.configlib.socket.udp.UdpClient;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.configlib.utils.DeviceInfoUtils;
import com.draradex.configlib.utils.WifiUtils;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingException;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * Subclasses supply only createVerifyObservable, the remote check that verifyConfigResult merges
 * with the local Wi-Fi check when persistent config is on. Everything else is done here. View
 * updates go through setStepState, which must run on the main thread because it touches views
 * directly.
 */
public abstract class ApModeConfigingActivity extends AbstractActivity {
    /**
     * Seconds to wait before verification starts when persistent config is on. The same amount is
     * added to the overall verification timeout.
     */
    private final int verifyTimeoutSec = 15;
    /**
     * Counterpart of verifyTimeoutSec, used for the delay and the timeout margin when persistent
     * config is off.
     */
    private final int pollIntervalSec = 1;
    private final int maxAttempts = 40;
    private final int connectTimeoutSec = 15;
    private SubImageButton backButton;
    private SubTextView stepLabel1;
    private SubTextView stepLabel2;
    private SubTextView stepLabel3;
    private SubTextView stepLabel4;
    private ImageView stepIcon1;
    private ImageView stepIcon2;
    private ImageView stepIcon3;
    private ImageView stepIcon4;
    private View divider1;
    private View divider2;
    private View divider3;
    /**
     * Built in onCreate with this activity. It joins the hotspot, reports the phone's current
     * WifiInfo and waits for a manual connection. It is a separate object from the
     * WifiConnector.INSTANCE singleton used by sendConfigCommand and showExitConfirm.
     */
    private WifiConnectHelper wifiConnector;
    /**
     * 配置参数
     */
    ConfigParam configParam;
    private CountDownTimer waitTimer;
    /**
     * Replaced on every showConnectingDialog call, so dismissProgressDialog only reaches the most
     * recent dialog.
     */
    private AutoConnectWifiProgressDialog progressDialog;
    /**
     * Holds the subscription from whichever of connectToLoggerWifi or configureLogger ran last, so
     * the exit dialog can cut the chain off before the page finishes.
     */
    private Subscription connectSubscription;
    /**
     * 配置器
     */
    WifiConfigHelper apConfigurator;
    /**
     * 配置方式, 默认为TCP
     */
    int configMode = 2;
    /**
     * Assigned inside the UI-thread runnable of showPasswordDialog so that the dialog's own input
     * listener can dismiss it.
     */
    InputDialog passwordDialog = null;
    /**
     * The network callback most recently registered by bindNetworkToWifi.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * 注销已登记的网络回调
     */
    private void releaseNetworkCallback(ConnectivityManager cm) {
        // The callback may already have unregistered itself in onAvailable while this field still
        // points at it. ConnectivityManager then throws IllegalArgumentException, and catching it
        // still lets the field be cleared below, so the next registration starts fresh.
        if (networkCallback != null) {
            try {
                cm.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            networkCallback = null;
        }
    }

    /**
     * 停止WIFI连接相关服务
     */
    private void stopSocketService() {
        // Mode 1 resets the UDP client and mode 2 resets the TCP client. Any other mode leaves
        // both untouched. The mode is read at call time, so it reflects the value onCreate took
        // from the ConfigParam.
        switch (configMode) {
            case 1:
                UdpClient.getInstance(null).reset(true);
                break;
            case 2:
                TcpClient.getInstance().reset(true);
                break;

        }
    }

    /**
     * 显示正在连接的对话框
     */
    private void showConnectingDialog() {
        // A new dialog is created on every call, even if an earlier one is still showing.
        progressDialog = new AutoConnectWifiProgressDialog();
        progressDialog.showWithTag(getSupportFragmentManager(), "FragmentDialog");
    }

    /**
     * 显示设备密码输入框
     */
    private void showPasswordDialog(final int errorCode) {
        // Posted to the UI thread because it is reached from the WifiConnector result callback,
        // and the dialog has to be built and shown there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Prefills the field with the stored device password only when that value passes
                // isValidSerial; otherwise the field starts empty.
                passwordDialog = new InputDialog.Builder(activity)
                        .setTitle(getResources().getString(R.string.configlib_device_password_input_dialog_title))
                        .setMessage(getResources().getString(R.string.configlib_device_password_input_dialog_message))
                        .setLabel(String.format(getResources().getString(R.string.configlib_device_password_input_dialog_label), configParam.getLoggerSn()))
                        .setHint(getResources().getString(R.string.configlib_device_password_input_dialog_hint))
                        .setInputTips(getResources().getString(R.string.configlib_device_password_input_dialog_tips))
                        .setText(ConfigHelper.isValidSerial(configParam.getLoggerPassword()) ? configParam.getLoggerPassword() : "")
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        .setFilters(
                                new InputFilter[]{
                                        new InputFilter() {
                                            @Override
                                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                                // Checks each character of the inserted chunk. If
                                                // any one fails isValidSerialChar, the whole chunk
                                                // is dropped by returning "". For example, pasting
                                                // four characters where one fails inserts none of
                                                // them. Returning null keeps the input as typed, and
                                                // the LengthFilter after this caps it at
                                                // AppConstants.RANDOM_LENGTH.
                                                for (int i = start; i < end; i++) {
                                                    if (!ConfigHelper.isValidSerialChar(source.charAt(i))) {
                                                        return "";
                                                    }
                                                }
                                                return null;
                                            }
                                        }, new InputFilter.LengthFilter(AppConstants.RANDOM_LENGTH)
                                }
                        )
                        .setNegativeButton(getResources().getString(R.string.configlib_device_password_input_dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling ends the set-up on the failure page with the socket
                                // error code that opened this dialog.
                                navigateToFailed(errorCode);
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.configlib_device_password_input_dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setInputListener(new InputDialog.InputListener() {
                            @Override
                            public void onInput(String input) {
                                // Input that fails isValidSerial does nothing here, so no retry
                                // starts until a valid value is entered.
                                if (ConfigHelper.isValidSerial(input)) {
                                    configParam.setLoggerPassword(input);

                                    // Dismissal is guarded and wrapped, so a dialog that is
                                    // already gone or detached does not stop the retry below.
                                    if (passwordDialog != null && passwordDialog.isShowing()) {
                                        try {
                                            passwordDialog.dismiss();
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Every valid entry starts a fresh attempt with the new
                                    // password stored on configParam. If the attempt again returns
                                    // a socket error code, this dialog opens again.
                                    sendConfigCommand();
                                }
                            }
                        })
                        .create();
                passwordDialog.show();
            }
        });
    }

    /**
     * 发送配置指令
     */
    final void sendConfigCommand() {
        // With no ConfigParam nothing happens: no step change and no page change.
        if (configParam == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moves the indicator to step 2 before the connector starts. Later progress comes
                // from the IntCallback below.
                setStepState(2);
                WifiConnector.INSTANCE.startWifiConnection(activity, false, "", null);
                String routerSsid = configParam.getRouterSSID();
                // An empty router password is sent as an open network; any other password is sent
                // as WPA2-PSK AES.
                WifiConnector.INSTANCE.connectWifiWithoutDevicePasswordAndCallback(
                        activity,
                        configParam.getLoggerSn(),
                        routerSsid,
                        configParam.getRouterPwd(),
                        TextUtils.isEmpty(configParam.getRouterPwd()) ? EncryptionWayType.OPEN : EncryptionWayType.WPA2PSK_AES,
                        true,
                        new ResultCallback() {
                            @Override
                            public void onResult(int code) {
                                // The connector is disconnected before any result code is acted
                                // on, so every outcome, including the password retry, ends the
                                // current run first.
                                WifiConnector.INSTANCE.disconnect();
                                // Codes 1000 and 2000 mean success. Codes that ConfigHelper
                                // classes as socket errors ask for the device password and retry.
                                // Every other code goes to the failure page carrying that code.
                                if (code == 1000 || code == 2000) {
                                    // 成功了
                                    navigateToSuccess();
                                } else if (ConfigHelper.isSocketErrorCode(code)) {
                                    // 需要校验设备密码
                                    showPasswordDialog(code);
                                } else {
                                    // 失败了
                                    navigateToFailed(code);
                                }
                            }
                        },
                        new IntCallback() {
                            @Override
                            public void onValue(int step) {
                                // Maps connector progress to the indicators: step 2 stays on 2,
                                // step 4 shows 3 and step 5 shows 4. Any other step value leaves
                                // the indicators as they are.
                                if (step == 2) {
                                    setStepState(2);
                                } else if (step == 4) {
                                    setStepState(3);
                                } else if (step == 5) {
                                    setStepState(4);
                                }
                            }
                        }
                );
            }
        });


    }

    /**
     * Joins the hotspot and hands the set-up to sendConfigCommand. The progress dialog shows on
     * subscribe and closes on the first WifiInfo or on error. A missing or mismatched SSID, or one
     * of three connection errors, switches to the manual-connect path. After that, the value
     * reaching the last flatMap is not inspected.
     */
    private void connectToLoggerWifi() {
        if (configParam == null) {
            return;
        }

        // The SSID is captured as final so the Rx lambdas below can compare the joined network
        // against it.
        final String loggerSsid = configParam.getLoggerSSID();
        final String loggerBssid = configParam.getLoggerBSSID();
        String loggerPassword = configParam.getRouterPwd();
        WiFiSecureType loggerSecureType = configParam.getLoggerWifiSecureType();

        // The subscription is kept in connectSubscription so that showExitConfirm can stop it.
        connectSubscription = wifiConnector.connectWifi(loggerSsid, loggerBssid, loggerPassword, loggerSecureType)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // 开始连接逻辑
                        showConnectingDialog();
                    }
                })
                .doOnNext(new Action1<WifiInfo>() {
                    @Override
                    public void call(WifiInfo wifiInfo) {
                        // 连接成功逻辑
                        dismissProgressDialog();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 连接失败逻辑
                        dismissProgressDialog();
                    }
                })
                .flatMap(new Func1<WifiInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(WifiInfo wifiInfo) {
                        // A null WifiInfo counts as not connected. The reported SSID is normalised
                        // before the comparison, while loggerSsid is compared exactly as stored in
                        // ConfigParam.
                        if (wifiInfo == null || !WifiUtils.normalizeSsid(wifiInfo.getSSID()).equals(loggerSsid)) {
                            DebugLogger2.getInstance().debug("当前未连接到采集器热点，需手动连接");

                            // 需要手动连接采集器热点
                            return connectToWifiManually(loggerSsid);
                        } else {
                            DebugLogger2.getInstance().debug("当前已连接到采集器热点");

                            // Records the hotspot's BSSID and the SSID exactly as WifiInfo reports
                            // it, without normalising, for later use through WifiSessionStore.
                            WifiSessionStore.getInstance().setBssid(wifiInfo.getBSSID());
                            WifiSessionStore.getInstance().setSsid(wifiInfo.getSSID());

                            EventLogHelper.logEvent(application, 1017, 3, "");

                            // 如果当前已连接到采集器AP热点，则可以继续往程序设置指令了
                            return Observable.just(true);
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    // Sits after the flatMap, so it catches connectWifi failures and also these
                    // three error types if they come from the manual path started above. Any other
                    // error, LoggerConfigRetryException among them, passes on to the subscriber.
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        if (throwable instanceof WiFiConnectingException || throwable instanceof ObservIsConnectedSomeSSIDTimeoutException || throwable instanceof TimeoutException) {
                            // 连接 WiFi 逻辑超时或无法连接的情况下，需要手动连接采集器热点
                            return connectToWifiManually(loggerSsid);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean v) {
                        // sendConfigCommand posts its own work to the UI thread, so it can be
                        // called from whatever thread this flatMap runs on.
                        sendConfigCommand();
                        return Observable.just(true);
                    }
                })
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The user declined the manual-connect tip, so the page just closes. A
                        // timeout opens the failure page with code -2. Any other error is only
                        // printed, and the page stays as it is.
                        if (e instanceof LoggerConfigRetryException) {
                            finish();
                        } else if (e instanceof TimeoutException) {
                            navigateToFailed(-2);
                        }
                    }

                    @Override
                    public void onNext(Boolean bool) {

                    }
                });
    }

    /**
     * 启动倒计时器
     */
    private void startWaitTimer() {
        cancelWaitTimer();
        waitTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long i) {
            }

            @Override
            public void onFinish() {
            }
        };
        waitTimer.start();
    }

    /**
     * 取消倒计时器
     */
    private void cancelWaitTimer() {
        // Cancels the timer and clears the field, so repeated calls are harmless.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * 更新状态
     *
     * @param state 状态值
     */
    final void setStepState(int state) {
        // All four animations are cleared first so that only the active step spins. For a state
        // from 1 to 4, earlier steps show a check mark, the given step spins and later steps show
        // a gray circle. Labels up to the state use the title color, and divider k is lit when k
        // is less than the state. For example, state 3 shows checks on 1 and 2, a spinner on 3,
        // gray on 4, and lights dividers 1 and 2. Any other value only stops the animations.
        stepIcon1.clearAnimation();
        stepIcon2.clearAnimation();
        stepIcon3.clearAnimation();
        stepIcon4.clearAnimation();
        // Step 1 is the starting state: nothing is checked and every divider uses the plain line
        // color.
        if (state == 1) {
            stepIcon1.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_loading));
            Animation animation = AnimationUtils.loadAnimation(ApModeConfigingActivity.this, R.anim.configlib_rotation_animation);
            stepIcon1.startAnimation(animation);
            stepIcon2.setImageDrawable(getResources().getDrawable(R.drawable.configlib_shape_gray_circle));
            stepIcon3.setImageDrawable(getResources().getDrawable(R.drawable.configlib_shape_gray_circle));
            stepIcon4.setImageDrawable(getResources().getDrawable(R.drawable.configlib_shape_gray_circle));
            stepLabel1.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            stepLabel2.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_disable_color));
            stepLabel3.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_disable_color));
            stepLabel4.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_disable_color));
            divider1.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_divider_line_color));
            divider2.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_divider_line_color));
            divider3.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_divider_line_color));
        } else if (state == 2) {
            stepIcon2.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_loading));
            Animation animation = AnimationUtils.loadAnimation(ApModeConfigingActivity.this, R.anim.configlib_rotation_animation);
            stepIcon2.startAnimation(animation);
            stepIcon1.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_gou_xuan));
            stepIcon3.setImageDrawable(getResources().getDrawable(R.drawable.configlib_shape_gray_circle));
            stepIcon4.setImageDrawable(getResources().getDrawable(R.drawable.configlib_shape_gray_circle));
            stepLabel1.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            stepLabel2.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            stepLabel3.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_disable_color));
            stepLabel4.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_disable_color));
            divider1.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            divider2.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_divider_line_color));
            divider3.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_divider_line_color));
        } else if (state == 3) {
            stepIcon3.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_loading));
            Animation animation = AnimationUtils.loadAnimation(ApModeConfigingActivity.this, R.anim.configlib_rotation_animation);
            stepIcon3.startAnimation(animation);
            stepIcon1.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_gou_xuan));
            stepIcon2.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_gou_xuan));
            stepIcon4.setImageDrawable(getResources().getDrawable(R.drawable.configlib_shape_gray_circle));
            stepLabel1.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            stepLabel2.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            stepLabel3.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            stepLabel4.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_disable_color));
            divider1.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            divider2.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            divider3.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_divider_line_color));
        } else if (state == 4) {
            stepIcon4.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_loading));
            Animation animation = AnimationUtils.loadAnimation(ApModeConfigingActivity.this, R.anim.configlib_rotation_animation);
            stepIcon4.startAnimation(animation);
            stepIcon1.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_gou_xuan));
            stepIcon2.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_gou_xuan));
            stepIcon3.setImageDrawable(getResources().getDrawable(R.drawable.configlib_ic_gou_xuan));
            stepLabel1.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            stepLabel2.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            stepLabel3.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            stepLabel4.setTextColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            divider1.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            divider2.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
            divider3.setBackgroundColor(ContextCompat.getColor(application, R.color.configlib_text_title_color));
        }
    }

    /**
     * 验证已连接的WIFI
     *
     * @param loggerSsid            采集器SSID
     * @param routerSsid            路由器SSID
     * @param routerPassword        路由器密码
     * @param horizontalMessageObsv 消息上报观察者
     * @return Observable
     */
    private Observable<Boolean> verifyConnectedWifi(final String loggerSsid, final String routerSsid , final String routerPassword, final CallbackTransformer.Callback2 horizontalMessageObsv) {
        // 计算校验时间
        return Observable.interval(0, ConfigHelper.getDefaultRetry(configMode), TimeUnit.SECONDS)
                    // 检查当前手机是否已经自动连接WiFi
                    .flatMap(new Func1<Long, Observable<Boolean>>() {
                        // The interval fires once at once and then every
                        // getDefaultRetry(configMode) seconds. Each tick checks which network the
                        // phone is on and returns an inner stream. Because flatMap keeps earlier
                        // inner streams alive, checks from several ticks run side by side until
                        // the caller's take(1) or timeout ends them all. This method only ever
                        // emits true; a failed check emits nothing and the next tick tries again.
                        @Override
                        public Observable<Boolean> call(Long l) {
                            // Read on every tick rather than once, so a change to the setting
                            // during verification applies from the next tick.
                            boolean needToVerifyByRemoteApi = ConfigSettings.getInstance().isPersistConfig();

                            // A placeholder text stands in for the SSID in the log line when the
                            // phone has no Wi-Fi connection.
                            WifiInfo wifiInfo = wifiConnector.getCurrentWifiInfo();
                            String currentWifiSsid = wifiInfo == null ? "未连接" : wifiInfo.getSSID();
                            DebugLogger2.getInstance().debug("判断当前手机已连接的WiFi信息：" + currentWifiSsid);
                            // 1.首先判断手机当前是否自动连接了配置WiFi
                            if (WifiUtils.isConnectedTo(wifiInfo, routerSsid)) {
                                DebugLogger2.getInstance().debug("当前手机已自动连接到配置WiFi：" + routerSsid);
                                if (needToVerifyByRemoteApi) {
                                    return apConfigurator.verifyDeviceWifiSimple(horizontalMessageObsv)
                                            .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                                                @Override
                                                public Observable<? extends Boolean> call(Boolean v) {
                                                    if (v) {
                                                        return Observable.just(true);
                                                    } else {
                                                        // Emitting never instead of false means a negative
                                                        // result does not end the verification race; the
                                                        // next tick simply checks again.
                                                        return Observable.never();
                                                    }
                                                }
                                            })
                                            .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                                @Override
                                                public Observable<? extends Boolean> call(Throwable throwable) {
                                                    // Errors are swallowed the same way, so one failed
                                                    // check cannot fail the whole verification.
                                                    return Observable.never();
                                                }
                                            });
                                } else {
                                    DebugLogger2.getInstance().debug("不需要远程API验证，故判定配置成功");
                                    return Observable.just(true);
                                }
                            } else if (WifiUtils.isConnectedTo(wifiInfo, loggerSsid)) {
                                // Still being on the hotspot leads to a gateway check with the
                                // router credentials. This branch runs whether or not remote
                                // checking is on.
                                DebugLogger2.getInstance().debug("当前手机已自动连接到采集器WiFi：" + loggerSsid);
                                // 2.再判断手机当前是否自动连接了采集器WiFi
                                return apConfigurator.verifyGatewayWifiSimple(routerSsid, routerPassword, horizontalMessageObsv)
                                        .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                                            @Override
                                            public Observable<? extends Boolean> call(Boolean v) {
                                                // The gateway check is handled like the device check
                                                // above: true is passed on, and false or an error
                                                // turns into a stream that emits nothing.
                                                if (v) {
                                                    return Observable.just(true);
                                                } else {
                                                    return Observable.never();
                                                }
                                            }
                                        })
                                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                            @Override
                                            public Observable<? extends Boolean> call(Throwable throwable) {
                                                return Observable.never();
                                            }
                                        });
                            } else {
                                // Covers both another network and no Wi-Fi at all.
                                DebugLogger2.getInstance().debug("当前手机已自动连接到其他WiFi：" + (wifiInfo != null ? wifiInfo.getSSID() : "未连接"));

                                // With remote checking on, being on another network proves
                                // nothing, so this tick yields nothing. With it off, leaving both
                                // networks counts as success.
                                if (needToVerifyByRemoteApi) {
                                    return Observable.never();
                                } else {
                                    DebugLogger2.getInstance().debug("不需要远程API验证，故判定配置成功");
                                    return Observable.just(true);
                                }
                            }
                       }
                    });
    }

    /**
     * 验证配置结果
     *
     * @param loggerSsid            采集器SSID
     * @param routerSsid            路由器SSID
     * @param routerPassword        路由器密码
     * @param horizontalMessageObsv 消息上报观察者
     * @return Observable
     */
    private Observable<Boolean> verifyConfigResult(final String loggerSsid, final String routerSsid, final String routerPassword, final CallbackTransformer.Callback2 horizontalMessageObsv) {

        // The setting is read once here and captured, so the delay and the branch chosen below use
        // the same value for this run.
        boolean persistConfig = ConfigSettings.getInstance().isPersistConfig();
        // Worked number: with persistConfig on, the delay is 15 s and the limit passed to timeout is
        // getRetryTimeout() + 15, e.g. 180 + 15 = 195 s when no timeout is set. With it off the
        // figures are 1 s and 181 s.
        long delaySeconds = persistConfig ? verifyTimeoutSec : pollIntervalSec;

        // The timer runs on RxJava's default timer scheduler, and observeOn moves the checks to
        // the main thread. The timeout is applied last, so its budget covers the initial delay as
        // well as the checks. When it fires, the TimeoutException reaches the subscriber in
        // configureLogger, which opens the failure page with -2.
        return Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Long, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Long v) {
                        DebugLogger2.getInstance().debug("开始启动验证程序，" + (persistConfig ? "需要远程验证" : "不需要远程验证"));

                        // In both branches, take(1) keeps only the first value from either merged
                        // source and then unsubscribes both. With remote checking on, that first
                        // value comes from the local Wi-Fi check or from the subclass's
                        // createVerifyObservable. With it off, checkWifiDisconnected can win with
                        // false, which the subscriber treats as a failed set-up.
                        if (persistConfig) {
                            // 需要远程API验证
                            return verifyConnectedWifi(loggerSsid, routerSsid, routerPassword, horizontalMessageObsv).mergeWith(observeRemoteVerify()).take(1);

                        } else {
                            // 不需要远程API验证，往手机断开WiFi方向走
                            return verifyConnectedWifi(loggerSsid, routerSsid, routerPassword, horizontalMessageObsv).mergeWith(checkWifiDisconnected()).take(1);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean v) {
                        // Logged once per verification, since take(1) upstream lets at most one
                        // value through.
                        EventLogHelper.logEvent(application, 1020, 3, "");
                    }
                })
                .timeout(getRetryTimeout() + (ConfigSettings.getInstance().isPersistConfig() ? verifyTimeoutSec : pollIntervalSec), TimeUnit.SECONDS);
    }

    /**
     * 校验当前手机是否断开WiFi
     */
    private Observable<Boolean> checkWifiDisconnected() {
        // 往手机断开WiFi的方向走
        if (apConfigurator == null) {
            // Without a configurator this side of the merge never emits, so the result depends on
            // verifyConnectedWifi or the timeout.
            return Observable.never();
        }
        // Values from queryWifiStatus pass through unchanged; only its errors are mapped below.
        return apConfigurator.queryWifiStatus()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        // A LoggerConfigWiFiChangedException is read as the phone having dropped
                        // the hotspot, which counts as success.
                        if (throwable instanceof LoggerConfigWiFiChangedException) {
                            DebugLogger2.getInstance().debug("当前手机WiFi连接断开，判定配置成功");
                            return Observable.just(true);
                        } else {
                            // Any other error becomes false. As the first value under take(1) in
                            // verifyConfigResult, that ends verification as a failure.
                            return Observable.just(false);
                        }
                    }
                });
    }

    /**
     * 观察远程验证
     * @return observable
     */
    private Observable<Boolean> observeRemoteVerify() {
        // Moves whatever the subclass's verification emits onto the main thread before it is
        // merged with the local checks.
        return createVerifyObservable().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 开始配置设备流程
     */
    private void startConfigFlow() {
        // Clears the debug log so that each run, including a restart from onActivityResult, starts
        // with a fresh log.
        DebugLogger2.getInstance().clearLogs();
        DebugLogger2.getInstance().debug("开始配置设备");

        // Each device field is logged as "--" when empty.
        String cpuAbi = DeviceInfoUtils.getSystemVersion();
        String phoneName = DeviceInfoUtils.getPhoneModel();
        String phoneBrand = DeviceInfoUtils.getPhoneBrand();
        String phoneManufacturer = DeviceInfoUtils.getPhoneManufacturer();

        DebugLogger2.getInstance().debug("手机终端信息：\n" +
                "系统版本：" + (TextUtils.isEmpty(cpuAbi) ? "--" : cpuAbi) + "\n" +
                "手机型号：" + (TextUtils.isEmpty(phoneName) ? "--" : phoneName) + "\n" +
                "手机品牌：" + (TextUtils.isEmpty(phoneBrand) ? "--" : phoneBrand) + "\n" +
                "手机厂商：" + (TextUtils.isEmpty(phoneManufacturer) ? "--" : phoneManufacturer));

        // The config summary is logged only if configParam is already set at this point, so a
        // value fetched just below is not logged. The device key and router password appear only
        // as a mask.
        if (configParam != null) {
            // 密钥与密码不写入日志原文
            String configInfo = "配置信息：\n" +
                    "配置采集器SN: " + configParam.getLoggerSn() + "\n" +
                    "配置采集器密钥: " + (TextUtils.isEmpty(configParam.getLoggerPassword()) ? "" : "******") + "\n" +
                    "配置AP: " + configParam.getLoggerSSID()  + "\n" +
                    "配置WIFI: " + configParam.getRouterSSID()  + "\n" +
                    "配置WIFI密码: " + (TextUtils.isEmpty(configParam.getRouterPwd()) ? "" : "******")  + "\n" +
                    "配置方式: " + ConfigHelper.getProtocolName(configMode);
            // Band details are added only while debug logging is enabled. A status of 1 means the
            // router SSID was seen on that band, 0 means it was not, and any other value is logged
            // as unknown.
            if (DebugLogger2.getInstance().isEnabled()) {
                int ghz24Status = WifiScanCache.getInstance().get24GHzStatus(configParam.getRouterSSID());
                int ghz5Status = WifiScanCache.getInstance().get5GHzStatus(configParam.getRouterSSID());
                configInfo += "\n" +
                        "配置WIFI是否有2.4G频段: " + (ghz24Status == 1 ? "有" : ghz24Status == 0 ? "无" : "未知") + "\n" +
                        "配置WIFI是否有5G频段: " + (ghz5Status == 1 ? "有" : ghz5Status == 0 ? "无" : "未知") + "\n";

            }
            DebugLogger2.getInstance().debug(configInfo);
        }

        // Step 1 is shown before any connection attempt, and it stays showing if configParam is
        // still null below.
        setStepState(1);

        // A second attempt to load the ConfigParam if it is still missing.
        if (configParam == null) {
            // 配置信息为空时重新获取配置信息
            configParam = ConfigSettings.getInstance().getConfigParam();
        }

        // With no ConfigParam even after the reload, nothing runs beyond the step 1 display.
        if (configParam != null) {
            // With the dialog setting on, the set-up goes through connectToLoggerWifi and the
            // WifiConnector singleton.
            if (ConfigSettings.getInstance().isDialogEnabled()) {

                connectToLoggerWifi();
            } else {
                // Otherwise configureLogger runs with no hotspot BSSID or password, OPEN hotspot
                // security and no router BSSID, and its message callback drops every message.
                configureLogger(configParam.getLoggerSSID(), null, null, WiFiSecureType.OPEN, configParam.getRouterSSID(),
                        null, configParam.getRouterAuth(), configParam.getRouterEncrypt(),
                        configParam.getRouterPwd(), configParam.getRouterSecureType(), new CallbackTransformer.Callback2() {
                            @Override
                            public void onMessage(String message) {

                            }
                        });
            }
        }
    }

    /**
     * 创建验证逻辑
     * @return 验证逻辑
     */
    protected abstract Observable<Boolean> createVerifyObservable();

    /**
     * Reads the timeout from ConfigSettings. Zero or a negative value falls back to 180 seconds.
     */
    private int getRetryTimeout() {
        int retryTimeout = ConfigSettings.getInstance().getTimeoutSeconds();
        if (retryTimeout <= 0) {
            retryTimeout = 180;
        }
        return retryTimeout;
    }

    @Override
    public void closeActivity() {
        // A close request goes through the exit confirmation rather than finishing at once.
        showExitConfirm();
    }

    /**
     * 返回按钮回调
     * 退出配置逻辑
     */
    private void showExitConfirm() {
        // Builds the message text in a 15sp font with a 15dp line height.
        SpannableStringBuilder builder = new SpanUtils(activity)
                .append(getResources().getString(R.string.configlib_configresultactivity_12))
                .setForegroundColor(ContextCompat.getColor(application, R.color.configlib_text_top_color))
                .setFontSize(15, true)
                .setLineHeight(DensityUtils.dp2px(application, 15))
                .create();
        // The negative button has an empty handler, so choosing it keeps the set-up running.
        new CustomAlertDialog.Builder(activity)
                .setMessage(builder)
                .setPositiveButton(getResources().getString(R.string.configlib_configresultactivity_13), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Event 1016 records that the user left during set-up.
                        EventLogHelper.logEvent(application, 1016, 1, "");

                        // Unsubscribing and stopping the connector's run (which the chain hands the
                        // set-up to) before finish, so no later result can open the success or
                        // failed page after the user has left.
                        if (connectSubscription != null && !connectSubscription.isUnsubscribed()) {
                            connectSubscription.unsubscribe();
                        }
                        WifiConnector.INSTANCE.disconnect();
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
     * 取消进度框
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss would throw once the
            // activity's state has been saved, which can happen because this is called from Rx
            // callbacks.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 连接到采集器热点，即由人工手动连接
     */
    private Observable<Boolean> connectToWifiManually(final String loggerSsid) {
        // Shows the manual-connect tip. If the user confirms, it waits for the phone to reach the
        // hotspot. If the user declines, it fails with LoggerConfigRetryException, which both
        // callers turn into finishing the page. Callers in this class do not look at the boolean
        // this emits.
        return showManualConnectTip(loggerSsid)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean confirmed) {
                        // Event 1070 logs a confirmation and event 1071 a decline, both before the
                        // wait starts or the error is raised.
                        if (confirmed) {
                            EventLogHelper.logEvent(application, 1070, 1, "");
                            // 等待用户手动连接采集器热点
                            return wifiConnector.ensureConnectedTo(loggerSsid);
                        } else {
                            EventLogHelper.logEvent(application, 1071, 1, "");
                            return Observable.error(new LoggerConfigRetryException());
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<Integer>>() {
                    // On ConnectWiFiBySetException or HaveNotConnectToSomeWiFiException, the chain
                    // resubscribes from the tip observable, with no limit on how many times. Any
                    // other error passes on unchanged.
                    @Override
                    public Observable<Integer> call(Observable<? extends Throwable> throwableObservable) {
                        return throwableObservable.flatMap(new Func1<Throwable, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> call(Throwable throwable) {
                                if (throwable instanceof ConnectWiFiBySetException || throwable instanceof HaveNotConnectToSomeWiFiException) {
                                    return Observable.just(1);
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean v) {
                            // Event 1018 is logged only when the wait reports that the hotspot was
                            // reached.
                            if (v) {
                                DebugLogger2.getInstance().debug("当前已手动连接到采集器热点");
                                EventLogHelper.logEvent(application, 1018, 3, "");
                            } else {
                                DebugLogger2.getInstance().debug("当前未手动连接到采集器热点");
                            }
                        }
                    });
    }

    /**
     * 发送 AP 配置指令给采集器
     *
     * @param loggerSsid 采集器SSID
     * @param routerSsid 路由器SSID
     *
     * @return Observable
     */
    private Observable<Boolean> sendConfigToLogger(final String loggerSsid, final String routerSsid) {
        return showAutoConnectTip(loggerSsid)
                .flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean v) {
                        if (v) {
                            return wifiConnector.ensureConnectedToAny(loggerSsid, routerSsid);
                        } else {
                            return Observable.error(new LoggerConfigRetryException());
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Observable<? extends Throwable> throwableObservable) {
                        return throwableObservable.flatMap(new Func1<Throwable, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> call(Throwable throwable) {
                                if (throwable instanceof ConnectWiFiBySetException || throwable instanceof HaveNotConnectToSomeWiFiException) {
                                    return Observable.just(1);
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String ssid) {

                    }
                })
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String v) {
                        return true;
                    }
                });
    }

    /**
     * 配置失败
     */
    private void onConfigFailed() {
        // Code -1 is the generic failure used for any error that is neither a timeout nor a user
        // cancel, and for a false verification result.
        navigateToFailed(-1);
    }

    /**
     * 跳转到失败页面，并结束当前页面
     */
    final void navigateToFailed(int errorCode) {
        // Finishes this page and then opens the failure page through ARouter, passing the error
        // code. Request code 999 matches the check in onActivityResult.
        DebugLogger2.getInstance().debug("本次配置结束，并跳转到配置失败页面, 错误码: " + errorCode);

        // finish() is called before the navigation; the new page is still launched after it.
        finish();

        ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeFailedActivity", "configlib")
                .withInt("errorCode", errorCode)
                .navigation(this, 999);
    }

    /**
     * 跳转到成功页面，并结束当前页面
     */
    private void navigateToSuccess() {
        // Finishes this page and then opens the success page without waiting for a result.
        DebugLogger2.getInstance().debug("本次配置结束, 并跳转到配置成功页面");

        finish();

        ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeSuccessActivity", "configlib")
                .navigation();
    }

    /**
     * 显示手动连接WiFi的提示
     *
     * @param loggerSsid 采集器热点
     *
     * @return Observable
     */
    private Observable<Boolean> showManualConnectTip(String loggerSsid) {
        // Event 1021 is logged when this is called, which happens while connectToWifiManually
        // builds its chain. Retries resubscribe to the observable built here, so they do not log
        // the event again.
        EventLogHelper.logEvent(application, 1021, 3, "");
        return ConnectToWifiPointTipDialog.showWifiPointTip(this, true, loggerSsid);
    }

    /**
     * 显示自动连接WiFi的提示
     * @param loggerSsid 采集器SSID
     * @return Observable
     */
    private Observable<Boolean> showAutoConnectTip(String loggerSsid) {
        return ConnectToWifiPointTipDialog.showWifiPointTip(this, false, loggerSsid);
    }

    /**
     * 将网络和已连接的 WiFi 捆绑为同一个信道
     */
    final void bindNetworkToWifi(final String loggerSsid) {
        // Registers a callback for trusted, unrestricted Wi-Fi networks. When one becomes
        // available while the phone is on the hotspot, the callback binds the config socket and
        // the whole process to that network, so traffic goes to the device instead of a network
        // with internet access. At most one callback is kept in networkCallback at a time.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) application.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, no binding is set up at all.
        if (mConnectivityManager == null) {
            return;
        }

        // Any failure while building or registering the request is caught below and logged, so
        // set-up goes on unbound.
        try {
            final NetworkRequest.Builder request = new NetworkRequest.Builder();
            request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            request.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
            request.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);

            // Calls that arrive here can come after the calling Rx chain has moved on, so the
            // binding can apply later than the config step that asked for it.
            ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(@NonNull Network network) {
                    // Checks the transport on the network that was actually reported as available.
                    final NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(network);
                    final boolean hasWifiTransport = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

                    // The SSID check uses the phone's current WifiInfo rather than the reported
                    // network, so it reflects whatever the phone is joined to at that moment.
                    WifiInfo wifiInfo = wifiConnector.getCurrentWifiInfo();

                    if (DebugLogger2.getInstance().isEnabled() && wifiInfo != null) {

                        String wifiLog = "当前连接WIFI信息：\nWiFi SSID: " + (wifiInfo.getHiddenSSID() ? "Hidden SSID" : wifiInfo.getSSID()) + "\n" +
                                "WiFi BSSID: " + wifiInfo.getBSSID() + "\n" +
                                "WiFi频率: " + wifiInfo.getFrequency() + "MHz" + "\n" +
                                "WiFi信号强度: " + wifiInfo.getRssi() + "dBm " + WifiUtils.getSignalGrade(wifiInfo.getRssi()) + "\n" +
                                "WiFi连接速率: " + (wifiInfo.getLinkSpeed() == -1 ? "未知" : wifiInfo.getLinkSpeed() + "Mbps") + "\n";
                        // The transmit and receive link speeds exist only from API 29. A value of
                        // -1 means the rate is unknown and is logged as such.
                        if (Build.VERSION.SDK_INT >= 29) {
                            wifiLog += "WiFi传输速率: " + (wifiInfo.getTxLinkSpeedMbps() == -1 ? "未知" : wifiInfo.getTxLinkSpeedMbps() + "Mbps") + "\n" +
                                    "WiFi接收速率: " + (wifiInfo.getRxLinkSpeedMbps() == -1 ? "未知" : wifiInfo.getRxLinkSpeedMbps() + "Mbps");
                        }
                        DebugLogger2.getInstance().debug(wifiLog);
                    }

                    // Normalised SSID against the exact loggerSsid, the same comparison used in
                    // the connect chains.
                    boolean isConnectWifi = wifiInfo != null && WifiUtils.normalizeSsid(wifiInfo.getSSID()).equals(loggerSsid);
                    // Both conditions must hold before the socket and the process are bound.
                    // Otherwise any existing binding is removed and this callback unregisters
                    // itself.
                    if (hasWifiTransport && isConnectWifi) {
                        try {
                            // 信任这个网络
                            if (configMode == 1) {
                                WifiManager wManager = (WifiManager) application.getSystemService(android.content.Context.WIFI_SERVICE);
                                // A high-performance Wi-Fi lock is handed to the UDP client, which
                                // then opens its socket.
                                WifiManager.WifiLock wifiLock = wManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF , "udp wifi");
                                UdpClient.getInstance(wifiLock).openSocket();
                                // The socket is bound to this network only while the client
                                // reports it is disconnected. This keeps a socket that is already
                                // connected from being rebound.
                                if (UdpClient.getInstance(wifiLock).isDisconnected()) {
                                    network.bindSocket(UdpClient.getInstance(wifiLock).getSocket());
                                }

                                DebugLogger2.getInstance().debug("WiFi通道绑定Socket成功");
                            } else if (configMode == 2) {
                                TcpClient.getInstance().createSocket();
                                // In TCP mode the socket is created first and is bound under the
                                // same disconnected condition.
                                if (TcpClient.getInstance().isDisconnected()) {
                                    network.bindSocket(TcpClient.getInstance().getSocket());
                                }

                                DebugLogger2.getInstance().debug("WiFi通道绑定Socket成功");
                            }
                        } catch (IOException e) {
                            // A socket failure is only logged; the process binding below still
                            // goes ahead.
                            DebugLogger2.getInstance().debug("WiFi通道绑定Socket异常");
                            e.printStackTrace();
                        }

                        // 将进程捆绑到设备周围特定WIFI的方式
                        mConnectivityManager.bindProcessToNetwork(network);

                        // From here on, the process's network traffic goes through the hotspot
                        // until onLost, a non-matching network or onDestroy removes the binding.
                        DebugLogger2.getInstance().debug("网络注册并信任该WIFI网络成功");
                    } else {
                        // 重置进程与网络的绑定
                        mConnectivityManager.bindProcessToNetwork(null);
                        // 注销网络
                        mConnectivityManager.unregisterNetworkCallback(this);

                        // This callback has removed itself, but networkCallback may still hold it;
                        // releaseNetworkCallback tolerates that.
                        DebugLogger2.getInstance().debug("网络注册与信任信息已重置");
                    }
                }

                @Override
                public void onLost(@NonNull Network network) {
                    // Losing any network that matches the request clears the process binding, not
                    // only the hotspot.
                    super.onLost(network);
                    // 重置进程与网络的绑定
                    mConnectivityManager.bindProcessToNetwork(null);
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    DebugLogger2.getInstance().debug("网络注册并信任该WIFI网络失败");
                }
            };
            // After a successful bind the registration stays in place. It is removed when a
            // non-matching network becomes available, on a later call, or when the page is destroyed.
            releaseNetworkCallback(mConnectivityManager);
            // The previous callback is released just before registering, so repeated calls never
            // leave two registrations in place.
            mConnectivityManager.registerNetworkCallback(request.build(), mNetworkCallback);
            // Stored only after registering succeeds, so a failed registration leaves the field
            // null.
            networkCallback = mNetworkCallback;
        } catch (Exception e) {
            // Registration failures are logged and swallowed.
            DebugLogger2.getInstance().debug("网络注册并信任该WIFI网络异常：" + e);
            e.printStackTrace();
        }
    }

    /**
     * 配置采集器
     *
     * @param loggerSsid                采集器SSID
     * @param loggerBssid               采集器BSSID
     * @param loggerPassword            采集器连接密码
     * @param loggerSecureType          采集器加密类型
     * @param routerSsid                路由器SSID
     * @param routerBssid               路由器BSSID
     * @param routerAuth                路由器加密
     * @param routerEncrypt             路由器加密细化
     * @param routerPassword            路由器密码
     * @param routerSecureType          路由器加密类型
     * @param horizontalMessageObsv     消息上报观察者
     */
    protected void configureLogger(final String loggerSsid, final String loggerBssid, final String loggerPassword,
                                            final WiFiSecureType loggerSecureType, final String routerSsid, final String routerBssid,
                                            final String routerAuth, final String routerEncrypt, final String routerPassword,
                                            final WiFiSecureType routerSecureType, final CallbackTransformer.Callback2 horizontalMessageObsv) {
        // The main set-up chain. It joins the hotspot, switching to the manual path when needed,
        // binds the network and sends the router settings by web or command. It then resets the
        // socket and verifies the result unless the send stage returned false. The subscriber then
        // opens the success or failure page or finishes, and the chain is stopped on DESTROY.
        connectSubscription = wifiConnector.connectWifi(loggerSsid, loggerBssid, loggerPassword, loggerSecureType)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // 开始连接逻辑
                        showConnectingDialog();
                    }
                })
                .doOnNext(new Action1<WifiInfo>() {
                    @Override
                    public void call(WifiInfo wifiInfo) {
                        // 连接成功逻辑
                        dismissProgressDialog();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 连接失败逻辑
                        dismissProgressDialog();
                    }
                })
                .flatMap(new Func1<WifiInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(WifiInfo wifiInfo) {
                        // Same test as in connectToLoggerWifi: a null WifiInfo or an SSID that
                        // does not match after normalising means the user has to join the hotspot
                        // by hand.
                        if (wifiInfo == null || !WifiUtils.normalizeSsid(wifiInfo.getSSID()).equals(loggerSsid)) {
                            DebugLogger2.getInstance().debug("当前未连接到采集器热点，需手动连接");

                            // 需要手动连接采集器热点
                            return connectToWifiManually(loggerSsid);
                        } else {
                            DebugLogger2.getInstance().debug("当前已连接到采集器热点");

                            // Stores the joined hotspot's BSSID and raw SSID before the config
                            // step.
                            WifiSessionStore.getInstance().setBssid(wifiInfo.getBSSID());
                            WifiSessionStore.getInstance().setSsid(wifiInfo.getSSID());

                            EventLogHelper.logEvent(application, 1017, 3, "");

                            // 如果当前已连接到采集器AP热点，则可以继续往程序设置指令了
                            return Observable.just(true);
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    // Positioned after the flatMap, so it also sends these three errors from the
                    // manual path back into the manual path. Every other error,
                    // LoggerConfigRetryException included, goes to the subscriber.
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        if (throwable instanceof WiFiConnectingException || throwable instanceof ObservIsConnectedSomeSSIDTimeoutException || throwable instanceof TimeoutException) {
                            // 连接 WiFi 逻辑超时或无法连接的情况下，需要手动连接采集器热点
                            return connectToWifiManually(loggerSsid);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    // The value from the connect stage is not inspected here, so reaching this
                    // step is enough to start sending.
                    @Override
                    public Observable<Boolean> call(Boolean v) {
                        // The callback registered here binds asynchronously, so binding may not be
                        // in place yet when the send below begins.
                        bindNetworkToWifi(loggerSsid);
                        Log.e(ConfigHelper.getProtocolName(configMode), "****** 开始设置配置指令 ******" + Thread.currentThread().getName());
                        // The thread name tells whether this is the main thread. Off the main
                        // thread, the view update is posted to the main looper, because
                        // setStepState touches views.
                        if ("main".equals(Thread.currentThread().getName())) {
                            setStepState(2);
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    setStepState(2);
                                }
                            });
                        }

                        // The web path runs first when enabled. A true result skips the command
                        // path. A false result, emitted one second later because of the delay,
                        // falls through to the same command choices as below.
                        if (ConfigSettings.getInstance().isWebConfigEnabled()) {
                            DebugLogger2.getInstance().debug("开始WEB配网流程");
                            // Sends the router SSID and password over HTTP with the default auth
                            // header.
                            return WebConfigFlow.startWebConfig(activity, routerSsid, routerPassword, HttpHelper.defaultAuthHeader())
                                    .delay(1L, TimeUnit.SECONDS)
                                    .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                                        @Override
                                        public Observable<? extends Boolean> call(Boolean webResult) {
                                            // Passes the result on only after the one-second delay
                                            // above.
                                            if (webResult) {
                                                DebugLogger2.getInstance().debug("WEB配网 成功，开始进入结果验证流程");
                                                return Observable.just(true);
                                            }
                                            DebugLogger2.getInstance().debug("WEB配网 失败，开始进入指令配网流程");
                                            // Command choices, in order: the gateway attempt if
                                            // pre-config is on, then the fallback command if
                                            // alt-config is on, otherwise the plain command. For
                                            // example, with web off, pre-config on and alt-config
                                            // off, a false from the gateway attempt leads to
                                            // configWifi.
                                            if (ConfigSettings.getInstance().isPreConfigEnabled()) {
                                                return apConfigurator.configWifiByGateway(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                                        routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv)
                                                        .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                                                            @Override
                                                            public Observable<? extends Boolean> call(Boolean preResult) {
                                                                // A true gateway result is final. Only a false
                                                                // result tries the fallback or plain command.
                                                                if (preResult) {
                                                                    return Observable.just(true);
                                                                }
                                                                // With alt-config on, the fallback replaces the
                                                                // plain command; the two are never both tried.
                                                                if (ConfigSettings.getInstance().isAltConfigEnabled()) {
                                                                    return apConfigurator.configWifiFallback(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                                                            routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv);
                                                                }
                                                                return apConfigurator.configWifi(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                                                        routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv);
                                                            }
                                                        });
                                            }
                                            if (ConfigSettings.getInstance().isAltConfigEnabled()) {
                                                return apConfigurator.configWifiFallback(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                                        routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv);
                                            }
                                            return apConfigurator.configWifi(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                                    routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv);
                                        }
                                    });
                        }

                        DebugLogger2.getInstance().debug("开始设置配置指令");
                        // Same choice order as in the web-failure branch, used when the web path
                        // is off.
                        if (ConfigSettings.getInstance().isPreConfigEnabled()) {
                            return apConfigurator.configWifiByGateway(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                    routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv)
                                    .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                                        @Override
                                        public Observable<? extends Boolean> call(Boolean preResult) {
                                            if (preResult) {
                                                return Observable.just(true);
                                            }
                                            if (ConfigSettings.getInstance().isAltConfigEnabled()) {
                                                return apConfigurator.configWifiFallback(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                                        routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv);
                                            }
                                            return apConfigurator.configWifi(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                                    routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv);
                                        }
                                    });
                        }
                        // Reached only with pre-config off: the fallback runs if alt-config is on,
                        // otherwise the plain command.
                        if (ConfigSettings.getInstance().isAltConfigEnabled()) {
                            return apConfigurator.configWifiFallback(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                    routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv);
                        }
                        return apConfigurator.configWifi(routerSsid, routerBssid, routerAuth, routerEncrypt,
                                routerPassword, routerSecureType, loggerSsid, horizontalMessageObsv);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    // Runs after a send result arrives, whether it is true or false. It records
                    // the time, moves to step 3, resets the socket and logs event 1019 before
                    // deciding whether to verify.
                    @Override
                    public Observable<Boolean> call(Boolean v) {
                        // Stores the current time as timeStampWhenLoggerRestart in the app's
                        // preferences through AppConfig, for any later code that reads it.
                        AppConfig.putLong(application, "timeStampWhenLoggerRestart", System.currentTimeMillis());

                        DebugLogger2.getInstance().debug("开始重启采集器");
                        Log.e(ConfigHelper.getProtocolName(configMode), "****** 开始重启采集器 ******" + Thread.currentThread().getName());
                        if ("main".equals(Thread.currentThread().getName())) {
                            setStepState(3);
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    setStepState(3);
                                }
                            });
                        }

                        // 重置 Socket
                        stopSocketService();

                        // Event 1019 is logged for every send result, before the branch below.
                        EventLogHelper.logEvent(application, 1019, 1, "");

                        // True leads to step 4 and the verification race. False skips verification
                        // and emits true, so the subscriber shows the success page.
                        if (v) {
                            DebugLogger2.getInstance().debug("开始验证配置结果");
                            Log.e(ConfigHelper.getProtocolName(configMode), "****** 开始验证配置结果 ******" + Thread.currentThread().getName());
                            if ("main".equals(Thread.currentThread().getName())) {
                                setStepState(4);
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setStepState(4);
                                    }
                                });
                            }

                            // 验证配置结果
                            return verifyConfigResult(loggerSsid, routerSsid, routerPassword, horizontalMessageObsv);
                        } else {
                            // 不需要验证配置结果的情况
                            DebugLogger2.getInstance().debug("不需要验证配置结果");
                            // This true reaches onNext exactly like a verified success.
                            return Observable.just(true);
                        }
                    }
                })
                .compose(new SchedulerTransformer<>())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // LoggerConfigRetryException comes from the user declining the
                        // manual-connect tip. The page just finishes, with no failure page shown.
                        if (e instanceof LoggerConfigRetryException) {
                            // 用户主动取消，此时当前页面会finish
                            DebugLogger2.getInstance().debug("配置结果：失败, 主动取消");
                            EventLogHelper.logEvent(application, 1078, 3, "重试");
                            finish();
                        } else if (e instanceof TimeoutException) {
                            // A TimeoutException, from verification or from the connect stage,
                            // opens the failure page with code -2 and logs event 1024.
                            DebugLogger2.getInstance().debug("配置结果：失败, 原因：超时");
                            EventLogHelper.logEvent(application, 1024, 3, "");
                            navigateToFailed(-2);
                        } else {
                            // Every other error is logged with its text as event 1078 and opens
                            // the failure page with code -1.
                            DebugLogger2.getInstance().debug("配置结果：失败" + e);
                            EventLogHelper.logEvent(application, 1078, 3, e.toString());
                            onConfigFailed();
                        }
                    }

                    @Override
                    public void onNext(Boolean bool) {
                        // false can only come from verification, for example when
                        // checkWifiDisconnected maps an error to false.
                        if (bool) {
                            DebugLogger2.getInstance().debug("配置结果：成功");
                            navigateToSuccess();
                        } else {
                            DebugLogger2.getInstance().debug("配置结果：失败");
                            EventLogHelper.logEvent(application, 1078, 3, "验证所得配置失败");
                            onConfigFailed();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 is the one navigateToFailed uses. An OK result from that page restarts
        // the flow here, reusing the current configParam, configMode and apConfigurator.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // startConfigFlow clears the debug log and resets the steps to 1 before trying again.
            startConfigFlow();
        }
    }

    /**
     * 页面创建逻辑
     *
     * @param savedInstanceState 保存的数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views and wifiConnector must exist before startConfigFlow, since it
        // updates the steps and may connect at once, and configMode must be final before
        // apConfigurator is built, because the mode is passed to its constructor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_ap_mode_wifi_configing_activity);

        EventLogHelper.logEvent(application, 1015, 1, "");

        // Loaded once here and again below if still null, so a value that becomes available
        // between the two reads is picked up.
        configParam = ConfigSettings.getInstance().getConfigParam();

        // 初始化控件
        backButton = findViewById(R.id.btnBack);
        stepLabel1 = findViewById(R.id.tvP1);
        stepLabel2 = findViewById(R.id.tvP2);
        stepLabel3 = findViewById(R.id.tvP3);
        stepLabel4 = findViewById(R.id.tvP4);
        stepIcon1 = findViewById(R.id.ivP1);
        stepIcon2 = findViewById(R.id.ivP2);
        stepIcon3 = findViewById(R.id.ivP3);
        stepIcon4 = findViewById(R.id.ivP4);
        divider1 = findViewById(R.id.divide_1);
        divider2 = findViewById(R.id.divide_2);
        divider3 = findViewById(R.id.divide_3);

        // 注册事件监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });

        // Must exist before startConfigFlow, because both connect paths and bindNetworkToWifi use
        // it.
        wifiConnector = new WifiConnectHelper(this);

        // Defaults to 2 (TCP, per the field's comment) when no ConfigParam is available.
        configMode = 2;

        // A second read of the ConfigParam when the first returned null.
        if (configParam == null) {
            // 配置信息为空时重新获取配置信息
            configParam = ConfigSettings.getInstance().getConfigParam();
        }
        if (configParam != null) {
            // The ConfigParam's mode decides which socket client is used by bindNetworkToWifi and
            // stopSocketService, and it is passed to the configurator below.
            configMode = configParam.getConfigMode();
        }

        // 创建配置器实例
        apConfigurator = new WifiConfigHelper(ApModeConfigingActivity.this, configMode);

        // 开始运行配置流程
        startConfigFlow();
    }

    /**
     * 页面销毁时的数据释放操作
     */
    @Override
    protected void onDestroy() {
        // 重置 Socket
        stopSocketService();
        // The connectivity service is fetched again, because the callback registration only keeps
        // the callback itself.
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The process is unbound only while a callback is still held. This covers the case where
        // the callback has already unregistered itself but the field still points at it.
        if (cm != null && networkCallback != null) {
            releaseNetworkCallback(cm);
            // Clears the process binding so that traffic no longer goes through the hotspot after
            // this page closes.
            cm.bindProcessToNetwork(null);
        }
        // The base class's onDestroy runs last, after the socket and the network binding are
        // released.
        super.onDestroy();
    }
}
