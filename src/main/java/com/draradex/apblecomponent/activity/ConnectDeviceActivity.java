/*
 * Runs one attempt to reach a collector over Bluetooth LE. It scans for the device by name,
 * connects with a password and asks it for its sensor type with an AT+DTYPE command. It can then
 * look up that sensor's product and local-mode rule over HTTP before finishing with a result
 * intent. Every static starter ends in launchActivity, whose bundle keys onCreate reads back
 * before running initViews, prepareHandler and initBleConnection in that order. Callbacks from the
 * Bluetooth helper, the scan timer and the HTTP client all move the shared connectStep, and
 * updateUi maps that step onto one of two layouts chosen by localCommMode. Each of the four result
 * paths returns collectorSn, collectorPassword and localCommMode.
 */
package com.draradex.apblecomponent.activity;

import com.draradex.commonutil.apputil.ActivityNavigator;
import appsupport.ErrorReporter;
import app.ble.callback.BleOperationCallback;
import app.ble.callback.ConnectionListener;
import app.ble.callback.NotifyWriteListener;
import app.config2.BleConstants;
import app.config2.PreferenceKeys;
import app.util5.BigDecimalUtils;
import app.util.NumericUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.apblecomponent.R;
import com.draradex.apblecomponent.base.AbstractActivity;
import com.draradex.apblecomponent.dialog.InputDialog;
import com.draradex.apblecomponent.helper.ConnectStatusHelper;
import com.draradex.apblecomponent.helper.HttpClientHelper;
import com.draradex.apblecomponent.helper.LocalModeCache;
import com.draradex.apblecomponent.widget.GradientProgressBar;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.BleUtils;
import com.draradex.localmodelibraryble.util.HexUtils;

import toast.ToastHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles clicks for the back button, both next buttons and the AP button; initViews registers
 * this activity as their listener.
 */
public class ConnectDeviceActivity extends AbstractActivity implements View.OnClickListener {
    private SubImageButton backButton;
    private SubTextView titleText;
    private LinearLayout connectLayout;
    private ImageView statusImage;
    private com.draradex.apblecomponent.widget.GradientProgressBar progressBar;
    private SubTextView statusText;
    private SubTextView tipsText;
    private SubButton nextButton;
    private LinearLayout connectModeLayout;
    private ImageView bleStatusImage;
    private com.draradex.apblecomponent.widget.GradientProgressBar bleProgressBar;
    private SubTextView bleStatusText;
    private SubTextView bleTipsText;
    private SubButton bleNextButton;
    private SubButton apNextButton;

    /**
     * ProgressTicker adds PROGRESS_MAX times PROGRESS_MAX / PROGRESS_DURATION every
     * PROGRESS_INTERVAL_MS. Before rounding that is 100 × 0.0125 = 1.25 per 100 ms tick, so the
     * bar passes 100 after about 80 ticks (roughly 8 seconds) and wraps back to 0.
     */
    private static final float PROGRESS_MAX = 100F;
    private static final long PROGRESS_DURATION = 8000L;
    private static final long PROGRESS_INTERVAL_MS = 100L;

    /**
     * Used as the BLE local name and, with BleUtils.addApPrefix, as the default scan keyword;
     * returned in every result intent.
     */
    private String collectorSn = "";
    /**
     * Value 2 selects connectLayout and the unprefixed status views; any other value selects
     * connectModeLayout with the ble* views and the AP button.
     */
    private int localCommMode = 0;

    /**
     * Passed unchanged to the BleConnectHelper constructor.
     */
    private boolean needCheckGps = true;
    private String deviceName = "";
    private String collectorPassword = "";
    /**
     * In this class it only chooses the title text in initViews.
     */
    private boolean isOnlyCheckPassword;
    /**
     * Drives updateUi and onClick. Values set here: 1 after onRetry, 3 after onCancel, 4 after
     * onTimeout or when Bluetooth is off, 5 while scanning, 6 when a device is found, 7 while
     * connecting, 8 on failure, 9 once the sensor reply was parsed, and 20 or 21 after onStop
     * depending on the Android version.
     */
    private int connectStep = 0;
    /**
     * Read from the IS_DEBUG preference; when true, updateUi appends failureReason to the status
     * text.
     */
    private boolean showFailureReason;
    /**
     * Created by prepareHandler and set to null in onDestroy; it runs the progress ticks and the
     * delayed sensor query after a connection.
     */
    private Handler handler = null;
    /**
     * Created lazily by startProgress and cancelled and dropped by stopProgress, so each progress
     * run gets a fresh ticker.
     */
    private ProgressTicker progressTicker = null;

    private float progressValue = 0.0f;
    /**
     * Delay of the scan timer and both timeouts given to BleConnectionManager; onCreate replaces
     * values of 0 or less with 20000.
     */
    private long scanConnectTimeMs = 20000;
    private boolean progressRunning = false;
    private BleConnectHelper bleHelper;
    /**
     * Budget for AT+DTYPE attempts in one round. It is reset to 2 by reconnectDevice and
     * onConnectSuccess, so a round sends at most two commands.
     */
    private int retriesLeft = 2;
    /**
     * Last device reported by the scan. Setting it to null makes the next reconnectDevice scan
     * again instead of connecting directly.
     */
    private BleDevice bleDevice = null;
    /**
     * One-shot scan deadline; restartScanTimer makes sure only one is pending.
     */
    private Timer timer;

    private ProgressFragDialog progressDialog;
    /**
     * Cap on direct reconnects to a remembered device before reconnectDevice falls back to a fresh
     * scan; negative values become 2 in onCreate.
     */
    private int maxRetries = 2;
    private int connectAttempts = 0;
    /**
     * Time of the last onDeviceFound; a remembered device is reused only within 120000 ms of it.
     */
    private long lastConnectTime = 0;
    private boolean isNeedRescan = false;
    /**
     * Human-readable cause of the latest failure; each path that moves the step forward clears it.
     */
    private String failureReason = "";
    /**
     * When false, a successful connection finishes at once through finishWithoutSensorData.
     */
    private boolean isNeedSensor = true;
    /**
     * When true, onDestroy leaves BleConnectionManager connected even if no sensor was read.
     */
    private boolean isKeepConnect = false;
    /**
     * Counts failures reached from step 7. It is reset when either dialog opens or Bluetooth
     * settings return; see handleConnectFailure.
     */
    private int closeTipsCount = 0;
    private int closeTipsThreshold = 0;
    private InputDialog passwordDialog = null;

    /**
     * The short starters apply the same defaults: a 20000 ms scan window, GPS check on, 2 retries,
     * no forced rescan, sensor query on and no kept connection.
     */
    public static void startWithName(Activity activity, String collectorSn, int localCommMode, int requestCode, String deviceName) {
        startWithScanTimeName(activity, collectorSn, localCommMode, 20000L, requestCode, deviceName);
    }

    /**
     * This chain runs through startWithSensorFlag and startWithRescan. Along the way it sets
     * isKeepConnect true and isNeedSensor false, so the activity finishes right after connecting
     * and the link stays open.
     */
    public static void startWithNameAndPassword(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode, String deviceName, String devicePassword) {
        startWithPasswordAndSensor(activity, collectorSn, localCommMode, scanConnectTime, true, 2, false, requestCode, deviceName, devicePassword);
    }

    public static void startWithRetry(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode) {
        startWithNameAndRetry(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, requestCode, "");
    }

    /**
     * Ends in startWithGpsNameSensor, so the sensor query is on and the connection is reset on
     * destroy, with the given password.
     */
    public static void startWithNameAndSensor(Activity activity, String collectorSn, int localCommMode, int requestCode, String deviceName, String devicePassword) {
        startWithScanTimeNameSensor(activity, collectorSn, localCommMode, 20000L, requestCode, deviceName, devicePassword);
    }

    public static void startWithNameAndRetry(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode, String deviceName) {
        startWithPasswordAndSensor(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, requestCode, deviceName, "");
    }

    /**
     * Same flags as the caller's arguments, with isOnlyCheckPassword false and, via
     * startWithSensorFlag, isKeepConnect true.
     */
    public static void startWithPasswordAndSensor(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode, String deviceName, String devicePassword) {
        startWithSensorFlag(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, requestCode, deviceName, devicePassword, false);
    }

    public static void startWithSensorFlag(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode, String deviceName, String devicePassword, boolean isOnlyCheckPassword) {
        startWithRescan(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, true, requestCode, deviceName, devicePassword, isOnlyCheckPassword);
    }

    /**
     * Every starter that passes through here turns the sensor query off; isKeepConnect is taken
     * from the caller.
     */
    public static void startWithRescan(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, boolean isKeepConnect, int requestCode, String deviceName, String devicePassword, boolean isOnlyCheckPassword) {
        launchActivity(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, false, isKeepConnect, requestCode, deviceName, devicePassword, isOnlyCheckPassword);
    }

    /**
     * Empty device name and password; onCreate then derives the scan keyword from collectorSn.
     */
    public static void startWithRetryOnly(Activity activity, String collectorSn, int localCommMode, boolean isKeepConnect, int requestCode) {
        startWithNameRetry(activity, collectorSn, localCommMode, isKeepConnect, requestCode, "");
    }

    public static void startWithNameRetry(Activity activity, String collectorSn, int localCommMode, boolean isKeepConnect, int requestCode, String deviceName) {
        startWithNamePasswordRetry(activity, collectorSn, localCommMode, isKeepConnect, requestCode, deviceName, "");
    }

    public static void startWithNamePasswordRetry(Activity activity, String collectorSn, int localCommMode, boolean isKeepConnect, int requestCode, String deviceName, String devicePassword) {
        // Fills in a 20000 ms scan window, GPS check on, 2 retries and no forced rescan.
        startWithRescan(activity, collectorSn, localCommMode, 20000L, true, 2, false, isKeepConnect, requestCode, deviceName, devicePassword, false);
    }

    /**
     * The progressRunning guard makes repeated updateUi calls during steps 5 to 7 keep one
     * animation instead of restarting it. The bars are reset to 0 before the first tick is posted.
     */
    private void startProgress() {
        if (progressRunning) return;
        progressRunning = true;
        progressValue = 0;
        progressBar.setProgress(0F);
        progressBar.setMax(PROGRESS_MAX);
        bleProgressBar.setProgress(progressValue);
        bleProgressBar.setMax(PROGRESS_MAX);
        if (progressTicker == null) {
            progressTicker = new ProgressTicker();
        }
        if (handler != null) {
            handler.postDelayed(progressTicker, PROGRESS_INTERVAL_MS);
        }
    }

    /**
     * Sends the sensor-type command over the open link and handles the reply through four
     * callbacks. Each failure path calls this method again, and each call spends one unit of
     * retriesLeft.
     */
    private void sendSensorQuery() {
        Charset charset = StandardCharsets.UTF_8;
        // With retriesLeft at 2 the first call leaves 1 and sends, the second leaves 0 and sends,
        // and the third goes to -1 and stops at step 8 without a result.
        if (--retriesLeft < 0) {
            connectStep = 8;
            updateUi();
            return;
        }
        byte[] buffer = "AT+DTYPE\r\n".getBytes(charset);
        BleConnectionManager.getInstance().send(buffer, new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] data) {
            }

            @Override
            public void onWriteFailed(int errorCode) {
                failureReason = "command write failed";
                sendSensorQuery();
            }

            @Override
            public void onNotifySuccess(byte[] response) {
                Charset charSet1 = StandardCharsets.UTF_8;
                String respText = new String(response, charSet1);
                // Expects a reply like "+ok=A,1234\r\n". The prefix, CRLF, NUL and space
                // characters are stripped to give "A,1234", and the second field "1234" is parsed
                // as a decimal int and converted with HexUtils.intToHex16 into the sensor string.
                if (!TextUtils.isEmpty(respText) && respText.startsWith("+ok=") && respText.contains(",")) {
                    String clean = respText.replace("+ok=", "").replaceAll("\r\n", "").replaceAll("\0", "").replaceAll(" ", "");
                    String[] parts = clean.split(",");
                    if (parts.length > 1 && app.util2.StringUtils.INSTANCE.isDecimal(parts[1])) {
                        failureReason = "";
                        int sensorInt = NumericUtils.parseIntOr(parts[1], 0);
                        String sensorHex = HexUtils.intToHex16(sensorInt);
                        // Step 9 also tells onDestroy to keep the connection.
                        connectStep = 9;
                        updateUi();
                        resolveSensorConfig(sensorHex);
                    } else {
                        failureReason = "command reply sensor format incorrect: " + clean;
                        sendSensorQuery();
                    }
                } else {
                    // On this path, running out of budget does not stop at step 8 alone. It goes
                    // on into resolveSensorConfig with an empty sensor, which still finishes the
                    // activity.
                    failureReason = "command reply format incorrect: " + respText;
                    if (retriesLeft < 1) {
                        connectStep = 8;
                        stopProgress();
                        resolveSensorConfig("");
                    } else {
                        sendSensorQuery();
                    }
                }
            }

            @Override
            public void onNotifyTimeout() {
                failureReason = "command reply timeout";
                // Once a final step (8 or 9) is set, a late timeout only refreshes the screen
                // instead of sending again.
                if (connectStep != 8 && connectStep != 9) {
                    sendSensorQuery();
                } else {
                    updateUi();
                }
            }
        });
    }

    /**
     * Starts or restarts an attempt after resetting the step, failure text and sensor budget. It
     * has three paths: query an already connected device, reconnect to a remembered one, or scan
     * again by keyword.
     */
    private void reconnectDevice() {
        progressRunning = false;
        connectStep = 0;
        retriesLeft = 2;
        failureReason = "";
        if (bleHelper == null) return;
        long nowMs = System.currentTimeMillis();
        if (BleConnectHelper.isValidDevice(bleDevice) && bleDevice.isConnected()) {
            retriesLeft = 2;
            sendSensorQuery();
            return;
        }
        // Example with maxRetries 2: a device found 30 s ago is reconnected directly twice. A
        // third call, or any call more than 120 s after discovery, falls through to a fresh scan.
        if (BleConnectHelper.isValidDevice(bleDevice) && !isNeedRescan && connectAttempts < maxRetries && nowMs - lastConnectTime <= 120000L) {
            // With Bluetooth off it stops at step 4, whose button asks to enable Bluetooth.
            if (!BleConnectionManager.getInstance().isBluetoothEnabled()) {
                connectStep = 4;
                updateUi();
                return;
            }
            connectStep = 7;
            connectAttempts++;
            bleHelper.connectDeviceWithPassword(bleDevice, collectorPassword);
            // A direct connect gets the same scan deadline as a scan.
            restartScanTimer();
            return;
        }
        if (bleDevice != null) {
            bleDevice = null;
        }
        // A new scan starts a new round of direct-connect attempts.
        connectAttempts = 0;
        bleHelper.scanConnectWithKeywordAndPassword(deviceName, collectorPassword);
    }

    /**
     * First of two chained requests: it asks for the product that matches the sensor. A non-empty
     * 200 body is passed on as the product id for fetchOrderRule, and any other outcome finishes
     * with the sensor anyway.
     */
    private void fetchProductInfo(final String sensor, final String baseUrl, final String token, final String language) {
        if (TextUtils.isEmpty(sensor) || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(token)) {
            finishWithSensorUnavailable(sensor);
            return;
        }
        // A fresh dialog is assigned before showProgressDialog, so showProgressDialog skips its
        // own null-check creation.
        progressDialog = new ProgressFragDialog();
        showProgressDialog();
        String requestUrl = baseUrl + String.format("/product-s/product/get-by-sensor?sensor=%s", sensor);
        HttpClientHelper.getInstance().getAsync(requestUrl, new HttpClientHelper.ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finishWithSensorUnavailable(sensor);
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                if (res != null && res.code() == 200 && res.body() != null) {
                    String bodyStr = res.body().string();
                    if (!TextUtils.isEmpty(bodyStr)) {
                        fetchOrderRule(sensor, baseUrl, token, language, bodyStr);
                    } else {
                        finishWithSensorUnavailable(sensor);
                    }
                } else {
                    finishWithSensorUnavailable(sensor);
                }
            }
        }, token);
    }

    /**
     * Creates a new Timer each time because a cancelled java.util.Timer cannot schedule again. The
     * task fires on the timer thread and hops to the UI thread before finishScan touches views.
     */
    private void startScanTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishScan(true);
                    }
                });
            }
        }, scanConnectTimeMs);
    }

    /**
     * Second request: it fetches the local configuration rule for the product id returned by
     * fetchProductInfo, in the stored language. A missing language becomes an empty parameter.
     */
    private void fetchOrderRule(final String sensor, final String baseUrl, final String token, final String language, String productBody) {
        if (TextUtils.isEmpty(sensor) || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(token) || TextUtils.isEmpty(productBody)) {
            finishWithSensorUnavailable(sensor);
            return;
        }
        String requestUrl = baseUrl + String.format("/order-s/order/manager/static/rule?productId=%S&configType=local&language=%s", productBody, NumericUtils.valueOrDefault(language, ""));
        HttpClientHelper.getInstance().getAsync(requestUrl,
                new HttpClientHelper.ResponseCallback() {
                    @Override
                    public void onResponse(Call call, Response res) throws IOException {
                        // The progress dialog is dismissed on any response; the failure path
                        // dismisses it through finishWithSensorUnavailable.
                        dismissProgressDialog();
                        if (res != null && res.code() == 200 && res.body() != null) {
                            String ruleJson = res.body().string();
                            if (!TextUtils.isEmpty(ruleJson)) {
                                handleRuleResponse(sensor, ruleJson);
                            } else {
                                finishWithSensorUnavailable(sensor);
                            }
                        } else {
                            finishWithSensorUnavailable(sensor);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        finishWithSensorUnavailable(sensor);
                    }
                },
                token);
    }

    /**
     * Resets both bars and cancels the current ticker, so a tick already queued on the handler
     * returns without rescheduling.
     */
    private void stopProgress() {
        progressRunning = false;
        progressValue = 0F;
        progressBar.setProgress(0F);
        bleProgressBar.setProgress(progressValue);
        if (handler != null) {
            handler.removeCallbacksAndMessages(progressTicker);
        }
        if (progressTicker != null) {
            progressTicker.cancel();
            progressTicker = null;
        }
    }

    /**
     * The HTTP callbacks can call this off the UI thread, so it posts. Despite the failure, it
     * still finishes with the sensor, and the result's file path comes from whatever
     * LocalModeCache already holds.
     */
    private void finishWithSensorUnavailable(final String sensor) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                finishWithSensor(sensor);
            }
        });
    }

    /**
     * Ends an attempt as failed. It stops the scan, disconnects the device and drops the deadline.
     * refreshUi is false only from the AP button, where the activity finishes right after.
     */
    private void finishScan(boolean refreshUi) {
        handleConnectFailure(refreshUi);
        if (bleHelper != null) {
            BleConnectHelper.stopScan();
            BleConnectHelper.disconnectDevice(bleDevice);
        }
        cancelScanTimer();
    }

    /**
     * Only a rule that LocalModeCache recognises as version 2 is considered for caching. If its
     * Android version is newer than the stored REMOTE_VERSION, the dialog is shown instead of
     * writing the file.
     */
    private void handleRuleResponse(final String sensor, final String ruleJson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LocalModeCache.hasRuleV2(ruleJson)) {
                    String localVersionText = AppConfig.getString(application, PreferenceKeys.REMOTE_VERSION, "");
                    float remoteVersion = NumericUtils.parseFloatOr(LocalModeCache.getAndroidVersion(ruleJson), 0);
                    float localVersion = NumericUtils.parseFloatOr(localVersionText, 0);
                    // Example: a remote "1.2" against a stored "1.0" shows the dialog, and so does
                    // any positive remote version when nothing is stored, since the empty text
                    // parses to 0. An unparsable remote version counts as 0 and the rule is
                    // written.
                    if (remoteVersion > 0F && remoteVersion > localVersion) {
                        showRemoteVersionDialog(sensor, ruleJson);
                    } else {
                        LocalModeCache.writeLocalModeFile(application, sensor, ruleJson);
                        dismissProgressDialog();
                        finishWithSensor(sensor);
                    }
                } else {
                    dismissProgressDialog();
                    finishWithSensor(sensor);
                }
            }
        });
    }

    private void cancelScanTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Used by goBack with finishActivity false, leaving the actual exit to
     * AbstractActivity.goBack.
     */
    private void setCancelledResult(boolean finishActivity) {
        Intent intent = new Intent();
        intent.putExtra("collectorSn", collectorSn);
        intent.putExtra("collectorPassword", collectorPassword);
        intent.putExtra("localCommMode", localCommMode);
        setResult(Activity.RESULT_CANCELED, intent);
        if (finishActivity) {
            ActivityNavigator.finish(context);
        }
    }

    /**
     * Always posts to the UI thread because Bluetooth, timer and HTTP callbacks all call it.
     */
    private void updateUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A 0 resource id keeps the previous icon.
                int resId = ConnectStatusHelper.getIconResId(connectStep, localCommMode);
                if (localCommMode == 2) {
                    String statusLabel = ConnectStatusHelper.getStatusText(context, connectStep, localCommMode);
                    String displayText = statusLabel;
                    if (showFailureReason && !TextUtils.isEmpty(failureReason)) {
                        displayText = statusLabel + "\n failure reason: " + failureReason;
                    }
                    statusText.setText(displayText);
                    nextButton.setText(ConnectStatusHelper.getNextButtonText(context, connectStep, localCommMode));
                    if (resId != 0) {
                        statusImage.setImageResource(resId);
                    }
                } else {
                    String statusLabel = ConnectStatusHelper.getStatusText(context, connectStep, localCommMode);
                    String displayText = statusLabel;
                    if (showFailureReason && !TextUtils.isEmpty(failureReason)) {
                        displayText = statusLabel + "\n failure reason: " + failureReason;
                    }
                    bleStatusText.setText(displayText);
                    bleNextButton.setText(ConnectStatusHelper.getNextButtonText(context, connectStep, localCommMode));
                    if (resId != 0) {
                        bleStatusImage.setImageResource(resId);
                    }
                }
                // steps 0, 1, 3, 4, 20 and 21 wait for the user: show the status icon and the action button
                if (connectStep != 0 && connectStep != 1 && connectStep != 20 && connectStep != 21 && connectStep != 3 && connectStep != 4) {
                    // steps 5, 6 and 7 are scanning or connecting: show the progress bar
                    if (connectStep == 5 || connectStep == 6 || connectStep == 7) {
                        startProgress();
                        if (localCommMode == 2) {
                            statusImage.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            tipsText.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.GONE);
                        } else {
                            bleStatusImage.setVisibility(View.GONE);
                            bleProgressBar.setVisibility(View.VISIBLE);
                            bleStatusText.setVisibility(View.VISIBLE);
                            bleTipsText.setVisibility(View.VISIBLE);
                            bleNextButton.setVisibility(View.GONE);
                        }
                    } else if (connectStep == 8) {
                        // Step 8 stops the animation and brings back the retry button; only the
                        // mode-2 layout keeps its tips text visible here.
                        stopProgress();
                        if (localCommMode == 2) {
                            statusImage.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            tipsText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                        } else {
                            bleStatusImage.setVisibility(View.VISIBLE);
                            bleStatusText.setVisibility(View.VISIBLE);
                            bleTipsText.setVisibility(View.GONE);
                            bleProgressBar.setVisibility(View.GONE);
                            bleNextButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        int step = connectStep;
                    }
                } else {
                    stopProgress();
                    if (localCommMode == 2) {
                        statusImage.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.VISIBLE);
                        tipsText.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else {
                        bleStatusImage.setVisibility(View.VISIBLE);
                        bleStatusText.setVisibility(View.VISIBLE);
                        bleTipsText.setVisibility(View.GONE);
                        bleProgressBar.setVisibility(View.GONE);
                        bleNextButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Reports localCommMode 1 whatever mode the activity was started with.
     */
    private void finishWithApMode() {
        Intent intent = new Intent();
        intent.putExtra("collectorSn", collectorSn);
        intent.putExtra("collectorPassword", collectorPassword);
        intent.putExtra("localCommMode", 1);
        setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finish(context);
    }

    /**
     * Package-private so RemoteVersionOkListener can finish with the sensor. Always reports
     * localCommMode 2.
     */
    final void finishWithSensor(final String sensor) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LocalModeCache.prepareLocalModeFile(application, sensor);
                String remoteFilePath = LocalModeCache.getLocalModeFilePath(application, sensor);
                String localContent = LocalModeCache.readLocalModeFile(application, sensor);
                boolean hasRule = LocalModeCache.hasRuleV2(localContent);
                Intent intent = new Intent();
                intent.putExtra("collectorSn", collectorSn);
                intent.putExtra("collectorPassword", collectorPassword);
                intent.putExtra("localCommMode", 2);
                intent.putExtra("sensor", sensor);
                // The path is returned only when the cached content for this sensor holds a
                // version 2 rule; otherwise it is an empty string.
                intent.putExtra("remoteFilePath", hasRule ? remoteFilePath : "");
                setResult(Activity.RESULT_OK, intent);
                ActivityNavigator.finish(context);
            }
        });
    }

    /**
     * Both lookups need a sensor, a base URL and a token. Without any one of them it finishes
     * straight away with whatever sensor it has, which may be empty.
     */
    private void resolveSensorConfig(String sensor) {
        // a sensor stored in the preferences overrides the one read from the device
        String sensorOverride = AppConfig.getString(application, PreferenceKeys.DEBUG_SENSOR, "");
        if (!TextUtils.isEmpty(sensorOverride)) {
            sensor = sensorOverride;
        }
        String baseUrl = AppConfig.getString(application, PreferenceKeys.BASE_URL, "");
        String token = AppConfig.getString(application, PreferenceKeys.TOKEN, "");
        String language = AppConfig.getString(application, PreferenceKeys.LANGUAGE, "");
        if (!TextUtils.isEmpty(sensor) && !TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(token)) {
            fetchProductInfo(sensor, baseUrl, token, language);
        } else {
            finishWithSensor(sensor);
        }
    }

    /**
     * Result used when the caller turned off the sensor query: mode 2 with no sensor or file path.
     */
    private void finishWithoutSensorData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("collectorSn", collectorSn);
                intent.putExtra("collectorPassword", collectorPassword);
                intent.putExtra("localCommMode", 2);
                setResult(Activity.RESULT_OK, intent);
                ActivityNavigator.finish(context);
            }
        });
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isDialogShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * new Handler() binds to the current thread's looper. onCreate runs on the main thread, which
     * already has one, so Looper.prepare is skipped there.
     */
    private void prepareHandler() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            Looper.prepare();
        }
        handler = new Handler();
    }

    /**
     * Configures the shared BleConnectionManager with timeouts, retries, checksum, local name and
     * password, and drops any previous link. It then creates the helper whose two listeners drive
     * connectStep, and starts the first attempt.
     */
    private void initBleConnection() {
        showFailureReason = AppConfig.getBoolean(application, PreferenceKeys.IS_DEBUG, false);
        if (bleDevice != null) {
            bleDevice = null;
        }
        closeTipsCount = 0;
        // The same scanConnectTimeMs is passed for both timeout arguments.
        BleConnectionManager.getInstance().initWithRetry(application, scanConnectTimeMs, scanConnectTimeMs, maxRetries);
        UUID[][] uuids = BleConstants.SERVICE_UUIDS;
        BleConnectionManager.getInstance().setChecksumEnabled(true);
        BleConnectionManager.getInstance().setLocalName(collectorSn);
        BleConnectionManager.getInstance().setPassword(collectorPassword);
        BleConnectionManager.getInstance().disconnect();
        cn.com.heaton.blelibrary.ble.a.x().M();
        bleHelper = new BleConnectHelper(context, new BleOperationCallback() {
            @Override
            public void onStart() {
            }

            // Android 12 and later get step 21, older versions step 20. Both make the button open
            // the app's details settings.
            @Override
            public void onStop() {
                if (BleUtils.isAndroid12OrLater()) {
                    connectStep = 21;
                } else {
                    connectStep = 20;
                }
                updateUi();
            }

            @Override
            public void onDeviceReady(BleDevice device) {
            }

            // Forgets the device so the next attempt scans again.
            @Override
            public void onTimeout() {
                if (bleDevice != null) {
                    bleDevice = null;
                }
                connectStep = 4;
                updateUi();
            }

            // Step 3 makes the button open the location settings.
            @Override
            public void onCancel() {
                connectStep = 3;
                updateUi();
            }

            @Override
            public void onFinish() {
                failureReason = "";
                connectStep = 5;
                updateUi();
            }

            @Override
            public void onRetry() {
                connectStep = 1;
                updateUi();
            }

            @Override
            public void onErrorCode(int errorCode) {
                failureReason = "scan device failed (" + errorCode + ")";
                finishScan(true);
            }

            // Records the discovery time that opens the 120000 ms window for direct reconnects.
            @Override
            public void onDeviceFound(BleDevice device) {
                bleDevice = device;
                connectStep = 6;
                lastConnectTime = System.currentTimeMillis();
                updateUi();
            }

            // Restarts the deadline so the new scan gets the full scanConnectTimeMs.
            @Override
            public void onComplete() {
                restartScanTimer();
                failureReason = "";
                connectStep = 5;
                updateUi();
            }
        }, new ConnectionListener() {
            @Override
            public void onStatusChange(int state, int progress) {
            }

            @Override
            public void onDisconnected(BleDevice device) {
            }

            // A reason already set by earlier steps, such as a failed write, wins over the generic
            // error text. The two special error kinds below overwrite it.
            @Override
            public void onError(int errorCode) {
                if (TextUtils.isEmpty(failureReason)) {
                    failureReason = "connect device failed (" + errorCode + ")";
                }
                // -3006 and password errors both disconnect and mark the device as not connected
                // before failing. Only a password error also asks the user for a new password.
                if (errorCode == -3006) {
                    failureReason = "connect device failed by nonce error";
                    if (bleDevice != null) {
                        BleConnectionManager.getInstance().disconnect();
                        bleDevice.setConnectionState(0);
                    }
                    handleConnectFailure(true);
                } else if (BleUtils.isErrorCode(errorCode)) {
                    failureReason = "connect device failed by password error";
                    if (bleDevice != null) {
                        BleConnectionManager.getInstance().disconnect();
                        bleDevice.setConnectionState(0);
                    }
                    handleConnectFailure(true);
                    showPasswordDialog();
                } else if (BleUtils.isTimeoutCode(errorCode)) {
                    // A timed-out device is forgotten, so the retry button triggers a fresh scan.
                    bleDevice = null;
                    handleConnectFailure(true);
                } else {
                    handleConnectFailure(true);
                }
            }

            @Override
            public void onScanStart() {
                cancelScanTimer();
            }

            @Override
            public void onConnectSuccess(BleDevice device) {
                // The scan deadline no longer applies once connected; the sensor query runs on its
                // own retry budget.
                cancelScanTimer();
                failureReason = "";
                retriesLeft = 2;
                if (isNeedSensor) {
                    // The query is sent 300 ms after the connection through handler, which
                    // prepareHandler created earlier.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendSensorQuery();
                        }
                    }, 300L);
                } else {
                    finishWithoutSensorData();
                }
            }

            @Override
            public void onConnecting(BleDevice device) {
                connectStep = 7;
                updateUi();
            }
        }, needCheckGps);
        // bleDevice was cleared above, so the first attempt starts from a clean state.
        reconnectDevice();
    }

    /**
     * Both layouts exist in the view tree; localCommMode picks the one shown, matching the views
     * that updateUi writes to.
     */
    private void initViews() {
        backButton = (SubImageButton) findViewById(R.id.btnBack);
        titleText = (SubTextView) findViewById(R.id.tvTitle);
        connectLayout = (LinearLayout) findViewById(R.id.lyConnect);
        statusImage = (ImageView) findViewById(R.id.ivStatus);
        progressBar = (com.draradex.apblecomponent.widget.GradientProgressBar) findViewById(R.id.pbProgress);
        statusText = (SubTextView) findViewById(R.id.tvStatus);
        tipsText = (SubTextView) findViewById(R.id.tvTips);
        nextButton = (SubButton) findViewById(R.id.btnNext);
        connectModeLayout = (LinearLayout) findViewById(R.id.lyConnectMode);
        bleStatusImage = (ImageView) findViewById(R.id.ivStatusBle);
        bleProgressBar = (com.draradex.apblecomponent.widget.GradientProgressBar) findViewById(R.id.pbProgressBle);
        bleStatusText = (SubTextView) findViewById(R.id.tvStatusBle);
        bleTipsText = (SubTextView) findViewById(R.id.tvTipsBle);
        bleNextButton = (SubButton) findViewById(R.id.btnNextBle);
        apNextButton = (SubButton) findViewById(R.id.btnNextAp);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        bleNextButton.setOnClickListener(this);
        apNextButton.setOnClickListener(this);
        if (localCommMode == 2) {
            connectLayout.setVisibility(View.VISIBLE);
            connectModeLayout.setVisibility(View.GONE);
        } else {
            connectLayout.setVisibility(View.GONE);
            connectModeLayout.setVisibility(View.VISIBLE);
        }
        if (isOnlyCheckPassword) {
            titleText.setText(getResources().getString(R.string.apble_device_password_input_dialog_title));
        } else {
            titleText.setText(getResources().getString(R.string.apble_connect_device_text1));
        }
    }

    /**
     * Cancelling first keeps at most one deadline pending.
     */
    private void restartScanTimer() {
        cancelScanTimer();
        startScanTimer();
    }

    /**
     * From step 7, the link being made is dropped and counted. When the count reaches a positive
     * closeTipsThreshold, the close-Bluetooth dialog is shown. The step always ends at 8.
     */
    private void handleConnectFailure(boolean refreshUi) {
        if (connectStep == 7) {
            BleConnectionManager.getInstance().connect(bleDevice);
            closeTipsCount++;
            if (closeTipsThreshold > 0 && closeTipsCount >= closeTipsThreshold) {
                showCloseBleDialog();
            }
        }
        connectStep = 8;
        // Example: when the timer fires with no onDeviceFound and no other reason set, the reason
        // becomes "device not found".
        if (TextUtils.isEmpty(failureReason) && bleDevice == null) {
            failureReason = "device not found";
        }
        if (refreshUi) {
            updateUi();
        }
    }

    /**
     * Resets the failure counter. OK opens Bluetooth settings with request code 1, whose result
     * forgets the device and reconnects.
     */
    private void showCloseBleDialog() {
        closeTipsCount = 0;
        CustomAlertDialog dialog = new CustomAlertDialog.CustomAlertDialogBuilder(context)
                .setTitle(getResources().getString(R.string.apble_close_ble_tips_dialog_title))
                .setMessage(getResources().getString(R.string.apble_close_ble_tips_dialog_message))
                .setNegativeButton(getResources().getString(R.string.apble_close_ble_tips_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .setPositiveButton(getResources().getString(R.string.apble_close_ble_tips_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        BleConnectionManager.getInstance().openBluetoothSettings(context, 1);
                    }
                })
                .create();
        dialog.show();
    }

    private void showPasswordDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeTipsCount = 0;
                // The field is prefilled only with a hex password; input is limited to hex
                // characters and BleConstants.MAX_PASSWORD_LENGTH.
                passwordDialog = new InputDialog.Builder(context)
                        .setTitle(getResources().getString(R.string.apble_device_password_input_dialog_title))
                        .setMessage(getResources().getString(R.string.apble_device_password_input_dialog_message))
                        .setLabel(String.format(getResources().getString(R.string.apble_device_password_input_dialog_label), collectorSn))
                        .setHint(getResources().getString(R.string.apble_device_password_input_dialog_hint))
                        .setTips(getResources().getString(R.string.apble_device_password_input_dialog_tips))
                        .setText(BleUtils.isHexString(collectorPassword) ? collectorPassword : "")
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        .setFilters(new InputFilter[]{new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                // Returning "" rejects the whole inserted chunk. Pasting "12G4"
                                // inserts nothing, while null keeps the input as typed.
                                for (int i = start; i < end; i++) {
                                    if (!BleUtils.isHexChar(source.charAt(i))) {
                                        return "";
                                    }
                                }
                                return null;
                            }
                        }, new InputFilter.LengthFilter(BleConstants.MAX_PASSWORD_LENGTH)})
                        .setNegativeButton(getResources().getString(R.string.apble_device_password_input_dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.apble_device_password_input_dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setInputListener(new InputDialog.InputCallback() {
                            @Override
                            public void onTextConfirmed(String input) {
                                // Non-hex text is ignored and the dialog stays open; a hex entry
                                // replaces the password used by reconnectDevice and is returned in
                                // the result.
                                if (BleUtils.isHexString(input)) {
                                    collectorPassword = input;
                                    if (passwordDialog != null && passwordDialog.isShowing()) {
                                        // Dismissing can throw IllegalArgumentException once the
                                        // window is detached; that is reported rather than allowed
                                        // to crash.
                                        try {
                                            passwordDialog.dismiss();
                                        } catch (IllegalArgumentException e) {
                                            ErrorReporter.report(e);
                                        }
                                    }
                                    reconnectDevice();
                                }
                            }
                        })
                        .create();
                passwordDialog.show();
            }
        });
    }

    /**
     * Shown cancelable under the tag "FragmentDialog" in the support fragment manager.
     */
    private void showProgressDialog() {
        dismissProgressDialog();
        if (progressDialog == null) {
            progressDialog = new ProgressFragDialog();
        }
        progressDialog.setCancelable2(true);
        progressDialog.showWithTag(context.getSupportFragmentManager(), "FragmentDialog");
    }

    /**
     * Posts RemoteVersionDialogTask with only the sensor; the dialog's buttons either go back or
     * finish with that sensor.
     */
    private void showRemoteVersionDialog(final String sensor, final String ruleJson) {
        runOnUiThread(new RemoteVersionDialogTask(this, sensor));
    }

    public static void startWithDefaults(Activity activity, String collectorSn, int localCommMode, int requestCode) {
        startWithName(activity, collectorSn, localCommMode, requestCode, "");
    }

    public static void startWithScanTime(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode) {
        startWithScanTimeName(activity, collectorSn, localCommMode, scanConnectTime, requestCode, "");
    }

    public static void startWithScanTimeName(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode, String deviceName) {
        startWithGpsName(activity, collectorSn, localCommMode, scanConnectTime, true, 2, false, requestCode, deviceName);
    }

    public static void startWithScanTimeNameSensor(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode, String deviceName, String devicePassword) {
        startWithGpsNameSensor(activity, collectorSn, localCommMode, scanConnectTime, true, 2, false, requestCode, deviceName, devicePassword);
    }

    public static void startWithGps(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode) {
        startWithGpsName(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, requestCode, "");
    }

    public static void startWithGpsName(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode, String deviceName) {
        startWithFlagsName(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, true, false, requestCode, deviceName);
    }

    /**
     * The only starter chain that keeps the sensor query on while setting isKeepConnect false
     * without going through startWithFlags.
     */
    public static void startWithGpsNameSensor(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, int requestCode, String deviceName, String devicePassword) {
        launchActivity(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, true, false, requestCode, deviceName, devicePassword, false);
    }

    public static void startWithFlags(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, boolean isNeedSensor, boolean isKeepConnect, int requestCode) {
        startWithFlagsName(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, isNeedSensor, isKeepConnect, requestCode, "");
    }

    public static void startWithFlagsName(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, boolean isNeedSensor, boolean isKeepConnect, int requestCode, String deviceName) {
        launchActivity(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, isNeedSensor, isKeepConnect, requestCode, deviceName, "", false);
    }

    /**
     * Every static starter ends here; each key is read back in onCreate, with onCreate's defaults
     * covering absent keys.
     */
    public static void launchActivity(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, boolean isNeedSensor, boolean isKeepConnect, int requestCode, String deviceName, String devicePassword, boolean isOnlyCheckPassword) {
        Bundle bundle = new Bundle();
        bundle.putString("collectorSn", collectorSn);
        bundle.putInt("localCommMode", localCommMode);
        bundle.putLong("scanConnectTime", scanConnectTime);
        bundle.putBoolean("isNeedCheckGps", isNeedCheckGps);
        bundle.putInt("retryConnectCount", retryConnectCount);
        bundle.putBoolean("isNeedRescan", isNeedRescan);
        bundle.putBoolean("isNeedSensor", isNeedSensor);
        bundle.putBoolean("isKeepConnect", isKeepConnect);
        bundle.putString("deviceName", deviceName);
        bundle.putString("devicePassword", devicePassword);
        bundle.putBoolean("isOnlyCheckPassword", isOnlyCheckPassword);
        ActivityNavigator.startActivityForResult(activity, ConnectDeviceActivity.class, bundle, requestCode);
    }

    public static void startWithCommMode(Activity activity, String collectorSn, int localCommMode, int requestCode) {
        startWithCommModeName(activity, collectorSn, localCommMode, requestCode, "");
    }

    public static void startWithCommModeName(Activity activity, String collectorSn, int localCommMode, int requestCode, String devicePassword) {
        startPasswordOnly(activity, collectorSn, localCommMode, requestCode, "", devicePassword);
    }

    /**
     * Uses the default scan window, GPS check and retries, with the password-check title and no
     * sensor query.
     */
    public static void startPasswordOnly(Activity activity, String collectorSn, int localCommMode, int requestCode, String deviceName, String devicePassword) {
        startPasswordCheck(activity, collectorSn, localCommMode, 20000L, true, 2, false, false, requestCode, deviceName, devicePassword);
    }

    /**
     * Sets isOnlyCheckPassword true and isNeedSensor false, so a successful connection finishes
     * through finishWithoutSensorData.
     */
    public static void startPasswordCheck(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, boolean isNeedCheckGps, int retryConnectCount, boolean isNeedRescan, boolean isKeepConnect, int requestCode, String deviceName, String devicePassword) {
        launchActivity(activity, collectorSn, localCommMode, scanConnectTime, isNeedCheckGps, retryConnectCount, isNeedRescan, false, isKeepConnect, requestCode, deviceName, devicePassword, true);
    }

    public static void startPasswordCheckWithGps(Activity activity, String collectorSn, int localCommMode, boolean isKeepConnect, int requestCode, String deviceName, String devicePassword) {
        startPasswordCheck(activity, collectorSn, localCommMode, 20000L, true, 2, false, isKeepConnect, requestCode, deviceName, devicePassword);
    }

    /**
     * Keeps the connection and skips the sensor query, with empty name and password.
     */
    public static void startWithGpsDefault(Activity activity, String collectorSn, int localCommMode, int requestCode) {
        startWithRetryOnly(activity, collectorSn, localCommMode, true, requestCode);
    }

    public static void startWithGpsAndName(Activity activity, String collectorSn, int localCommMode, int requestCode, String deviceName) {
        startWithNameRetry(activity, collectorSn, localCommMode, true, requestCode, deviceName);
    }

    public static void startWithGpsNameAndSensor(Activity activity, String collectorSn, int localCommMode, int requestCode, String deviceName, String devicePassword) {
        startWithNamePasswordRetry(activity, collectorSn, localCommMode, true, requestCode, deviceName, devicePassword);
    }

    public static void startWithScanTimeDefault(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode) {
        startWithScanTimeNameDefault(activity, collectorSn, localCommMode, scanConnectTime, requestCode, "");
    }

    /**
     * Runs through startWithSensorFlag, so the connection is kept and the sensor query is off.
     */
    public static void startWithScanTimeNameDefault(Activity activity, String collectorSn, int localCommMode, long scanConnectTime, int requestCode, String deviceName) {
        startWithNameAndRetry(activity, collectorSn, localCommMode, scanConnectTime, true, 2, false, requestCode, deviceName);
    }

    /**
     * Request codes come from this class: 1 from the Bluetooth enable request or Bluetooth
     * settings, 2 from location settings and 3 from app details settings. Each starts a new
     * attempt, and code 1 also forgets the device and resets the failure counter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (bleDevice != null) {
                    bleDevice = null;
                }
                closeTipsCount = 0;
                reconnectDevice();
                return;
            case 2:
                reconnectDevice();
                return;
            case 3:
                reconnectDevice();
                return;
        }
    }

    /**
     * Both next buttons share one handler. The first matching step opens a settings screen or
     * shows a toast, and any other step retries.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            goBack();
        } else if (id == R.id.btnNext || id == R.id.btnNextBle) {
            if (connectStep == 1) {
                // Step 1 cannot be resolved from here, so it only shows a toast and does not
                // retry.
                ToastHelper.show(context, getResources().getString(R.string.apble_not_support_ble_tips));
                return;
            }
            if (connectStep == 4) {
                BleConnectionManager.getInstance().requestEnableBluetooth(context, 1);
                return;
            }
            if (connectStep == 20) {
                Intent gotoSettings = new Intent();
                gotoSettings.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                gotoSettings.setData(Uri.fromParts("package", application.getPackageName(), null));
                startActivityForResult(gotoSettings, 3);
                return;
            }
            if (connectStep == 21) {
                Intent gotoSettings = new Intent();
                gotoSettings.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                gotoSettings.setData(Uri.fromParts("package", application.getPackageName(), null));
                startActivityForResult(gotoSettings, 3);
                return;
            }
            if (connectStep == 3) {
                Intent gotoSettings = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(gotoSettings, 2);
                return;
            }
            // Steps 0 and 8 fall through to a new attempt, as do the progress steps, though their
            // button is hidden.
            reconnectDevice();
        } else if (id == R.id.btnNextAp) {
            // The scan is stopped without a UI refresh, then the activity finishes in AP mode.
            finishScan(false);
            finishWithApMode();
        }
    }

    /**
     * Without extras the field defaults apply. Afterwards an empty device name, a non-positive
     * scan window and a negative retry count are replaced with defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apble_connect_device_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            collectorSn = bundle.getString("collectorSn", "");
            // The default is only used when the key is absent; an empty string passed by a starter
            // is handled at the check below.
            deviceName = bundle.getString("deviceName", BleUtils.addApPrefix(collectorSn));
            collectorPassword = bundle.getString("devicePassword", "");
            localCommMode = bundle.getInt("localCommMode", 0);
            scanConnectTimeMs = bundle.getLong("scanConnectTime", 20000);
            maxRetries = bundle.getInt("retryConnectCount", 2);
            needCheckGps = bundle.getBoolean("isNeedCheckGps", true);
            isNeedRescan = bundle.getBoolean("isNeedRescan", false);
            isNeedSensor = bundle.getBoolean("isNeedSensor", true);
            // launchActivity always puts this key, so the !isNeedSensor default applies only to
            // extras that lack it.
            isKeepConnect = bundle.getBoolean("isKeepConnect", !isNeedSensor);
            // launchActivity never puts this key, so when started through it the threshold is 0
            // and the close-Bluetooth dialog never appears.
            closeTipsThreshold = bundle.getInt("closeTipsThreshold", 0);
            isOnlyCheckPassword = bundle.getBoolean("isOnlyCheckPassword", false);
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = BleUtils.addApPrefix(collectorSn);
        }
        if (scanConnectTimeMs <= 0) {
            scanConnectTimeMs = 20000;
        }
        if (maxRetries < 0) {
            maxRetries = 2;
        }
        // Views must exist before updateUi runs, and the handler must exist before callbacks post
        // to it, hence this order.
        initViews();
        prepareHandler();
        initBleConnection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectStep == 5) {
            BleConnectHelper.stopScan();
        }
        // The connection is reset unless the caller asked to keep it or the sensor was read at
        // step 9.
        if (!isKeepConnect && connectStep != 9) {
            BleConnectionManager.getInstance().reset();
        }
        if (bleHelper != null) {
            // Listeners are cleared so late Bluetooth callbacks do not reach this destroyed
            // activity.
            bleHelper.setStateListener(null);
            bleHelper.setConnectListener(null);
        }
        BleConnectionManager.getInstance().setStateListener(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (progressTicker != null) {
            progressTicker.cancel();
            progressTicker = null;
        }
    }

    /**
     * Sets the cancelled result before leaving, so a back press still returns the serial, password
     * and mode.
     */
    @Override
    public void goBack() {
        setCancelledResult(false);
        super.goBack();
    }

    /**
     * Self-rescheduling tick that animates whichever bar matches localCommMode. The cancelled flag
     * stops a tick that is already queued.
     */
    private class ProgressTicker implements Runnable {
        private boolean cancelled = false;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) return;
            // Example: 100 / 8000 = 0.0125 at three decimals, times 100 gives about 1.25 per tick,
            // with the final step set by BigDecimalUtils' rounding.
            progressValue += BigDecimalUtils.multiply(PROGRESS_MAX, BigDecimalUtils.divide(PROGRESS_MAX, PROGRESS_DURATION, 3), 3);
            if (progressValue > PROGRESS_MAX) {
                progressValue = 0;
            }
            if (localCommMode == 2) {
                progressBar.setProgress(progressValue);
            } else {
                bleProgressBar.setProgress(progressValue);
            }
            if (handler != null) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    }
}
