/*
 * React Native module that exposes Bluetooth setup to JavaScript: enabling Bluetooth, opening its
 * settings, batch network configuration of devices, scanning with periodic list pushes, and a
 * connect-with-password check. Each entry point reads its options with defaults, then posts a
 * Runnable to the UI thread that checks permissions and drives the shared BleConnectionManager
 * singleton. Results come back as integer codes through the promise: 1 for success, -1 with no
 * current activity, -2 for bad input, -3 and -4 for missing permissions, and other negatives for
 * scan, connect and write failures. Helper classes in this package reach the scan timer, device
 * matching, event pushing, command writing and connection release through the static accessors at
 * the end. Each stop method stops the scan and releases the connection through
 * disConnectDeviceAndRelease.
 */
package com.rentarex.smartfuture.module.bleconfig;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ble.callback.BleOperationCallback;
import app.ble.callback.ConnectionListener;
import app.ble.callback.NotifyWriteListener;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.BleUtils;

import constants.ServiceUuids;

import toast.ToastHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.UUID;

import network.wifi.AppUtils;
import network.wifi.ReactEventEmitter;

/**
 * BLE 配置模块
 */
public class BleConfigModule extends ReactContextBaseJavaModule {

    private static final String TAG = "BleConfigModule";

    /**
     * Because this field is static, it holds the context of the most recently constructed module;
     * pushFoundDeviceList emits events through it.
     */
    private static ReactApplicationContext mReactContext;
    /**
     * Periodic push timer for startScanDevice. ScanDeviceRunnable creates it, and stopScanDevice
     * or ScanDeviceCallback.onStart cancels it and clears the field.
     */
    private Timer mTimer;
    /**
     * Helper for the password check. The connect listener reconnects through it only while it is
     * non-null, so clearing it in stopCheckDevicePassword stops further reconnect attempts.
     */
    private BleConnectHelper mBleScanConnectHelper;
    /**
     * Matches the name exactly and case-sensitively against the list, skipping empty entries; an
     * empty name or a null or empty list gives false. With the list ["AP_A1"], "AP_A1" matches but
     * "ap_a1" and "AP_A12" do not.
     */
    private boolean checkIsTargetDevice(String bleName, List<String> deviceSnList) {
        if (TextUtils.isEmpty(bleName) || deviceSnList == null || deviceSnList.isEmpty()) {
            return false;
        }

        for (String deviceSn : deviceSnList) {
            if (TextUtils.isEmpty(deviceSn)) {
                continue;
            }

            if (bleName.equals(deviceSn)) {
                return true;
            }
        }

        return false;
    }


    // 构造函数，初始化反应式上下文
    public BleConfigModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    @Override
    @NonNull
    public String getName() {
        return "NativeBleConfigModule";
    }

    @ReactMethod
    public void checkAndOpenBle(boolean forceOpen, Promise promise) {
        // When the library check through x().B() returns true, the promise resolves true. Every
        // other path resolves false, including after requestEnableBluetooth, because the promise
        // does not wait for the user's answer.
        if (cn.com.heaton.blelibrary.ble.a.x().B()) {
            if (promise != null) {
                promise.resolve(true);
            }
        } else {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }

            if (forceOpen) {
                BleConnectionManager.getInstance().requestEnableBluetooth(activity, 1000);
            }

            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    @ReactMethod
    public void openBleSettings(Promise promise) {
        // Any exception from starting the settings screen resolves false instead of rejecting the
        // promise.
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                activity.startActivity(intent);
                if (null != promise) {
                    promise.resolve(true);
                }
            } else {
                if (null != promise) {
                    promise.resolve(false);
                }
            }
        } catch (Exception e) {
            if (null != promise) {
                promise.resolve(false);
            }
        }
    }

    /**
     * 启动设备批量配网
     *
     * @param bleConfig     配置参数，包含 meshId、meshKey、WiFi名称、WiFi密码
     * @param bleDeviceList 需要配置的设备列表
     * @param commandDelay  发送命令之间的延迟时间
     */
    @ReactMethod
    public void startBatchConfig(
            ReadableMap bleConfig,
            ReadableArray bleDeviceList,
            int commandDelay,
            Promise promise) {
        // Without a foreground activity nothing can be posted to the UI thread, so this resolves
        // -1. Missing config keys default to the empty string, which BatchConfigRunnable later
        // rejects with -2 for meshId and wifiName.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }

        String meshId = "";
        if (null != bleConfig && bleConfig.hasKey("meshId")) {
            meshId = bleConfig.getString("meshId");
        }

        String meshKey = "";
        if (null != bleConfig && bleConfig.hasKey("meshKey")) {
            meshKey = bleConfig.getString("meshKey");
        }

        String wifiName = "";
        if (null != bleConfig && bleConfig.hasKey("wifiName")) {
            wifiName = bleConfig.getString("wifiName");
        }

        String wifiPassword = "";
        if (null != bleConfig && bleConfig.hasKey("wifiPassword")) {
            wifiPassword = bleConfig.getString("wifiPassword");
        }

        // Validation, scanning and connecting all happen inside the posted runnable. This method
        // returns before any of them, and the runnable or its callbacks resolve the promise later.
        activity.runOnUiThread(new BatchConfigRunnable(this, activity, promise, meshId, wifiName, bleDeviceList,
                wifiPassword, meshKey, commandDelay));
    }

    /**
     * 停止配网
     */
    @ReactMethod
    public void stopBatchConfig(Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }

        // 停止扫描设备
        try {
            // A failure to stop the scan is only printed, so the connection is still released and
            // the promise still resolves 1.
            BleConnectionManager.getInstance().stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }

        disConnectDeviceAndRelease();

        if (promise != null) {
            promise.resolve(1);
        }
    }

    /**
     * 生成 Mesh ID，范围为 1 到 65535。
     */
    @ReactMethod
    public void generateMeshConfigId(Promise promise) {
        // The id is resolved as a decimal string rather than as a number.
        int meshId = generateMeshConfigId();

        if (promise != null) {
            promise.resolve(String.valueOf(meshId));
        }
    }

    @ReactMethod
    public void startScanDevice(ReadableMap params, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }

        // Values under 3000 ms fall back to the 10000 ms default instead of being raised to 3000.
        // A scanTime of 2500 scans for 10000 ms, while 5000 is kept.
        long scanTimeout = 10000L;
        if (params != null && params.hasKey("scanTime")) {
            scanTimeout = params.getInt("scanTime");
        }

        if (scanTimeout < 3000L) {
            scanTimeout = 10000L;
        }

        // The push period is raised to at least 2000 ms, so 500 becomes 2000 and 3000 stays 3000.
        long pushPeriod = 2000L;
        if (params != null && params.hasKey("pushPeriod")) {
            pushPeriod = params.getInt("pushPeriod");
        }

        if (pushPeriod < 2000L) {
            pushPeriod = 2000L;
        }

        String deviceName = "";
        if (params != null && params.hasKey("bleName")) {
            deviceName = params.getString("bleName");
        }

        Log.e(TAG, "开始扫描蓝牙设备: scanTime=" + scanTimeout + ", pushPeriod=" + pushPeriod + ", deviceName=" + deviceName);

        // ScanDeviceCallback fills this list and ScanPushTimerTask reads it; both hold this same
        // instance through ScanDeviceRunnable.
        List<RnBleDevice> bleDeviceList = new ArrayList<RnBleDevice>();

        String finalDeviceName = deviceName;
        long finalScanTimeout = scanTimeout;
        long finalPushPeriod = pushPeriod;

        Runnable scanDeviceRunnable = new ScanDeviceRunnable(this, activity, promise, finalScanTimeout, bleDeviceList, finalDeviceName, finalPushPeriod);

        activity.runOnUiThread(scanDeviceRunnable);
    }


    /**
     * 停止扫描设备
     */
    @ReactMethod
    public void stopScanDevice(Promise promise) {
        if (getCurrentActivity() == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }

        // Cancelling the timer first stops further pushes before the scan itself is stopped.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        try {
            BleConnectionManager.getInstance().stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }

        disConnectDeviceAndRelease();

        if (promise != null) {
            promise.resolve(1);
        }
    }

    /**
     *  检查设备密码
     */
    @ReactMethod
    private void startCheckDevicePassword(com.facebook.react.bridge.ReadableMap params, com.facebook.react.bridge.Promise promise) {
        // Reads the serial, password, optional name and check type, then posts a runnable that
        // validates them, scans for the device by name and connects with the password. The promise
        // resolves 1000 on a successful connection or a negative or library code otherwise.
        Activity activity = getCurrentActivity();

        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }

        String deviceSn = "";
        if (null != params && params.hasKey("deviceSn")) {
            deviceSn = params.getString("deviceSn");
        }

        String devicePassword = "";
        if (null != params && params.hasKey("devicePassword")) {
            devicePassword = params.getString("devicePassword");
        }

        String bleName = "";
        if (null != params && params.hasKey("deviceName")) {
            bleName = params.getString("deviceName");
        }

        // checkType 1, the default, selects the fixed UUID set below; any other value uses
        // ServiceUuids.A_5_Services.
        int checkType = 1;
        if (null != params && params.hasKey("checkType")) {
            checkType = params.getInt("checkType");
        }

        String finalDeviceSn = deviceSn;
        String finalDevicePassword = devicePassword;
        String finalDeviceName = bleName;
        int finalCheckType = checkType;
        Runnable checkDevicePasswordRunnable = new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isEnabled() && !AppUtils.isAndroid12OrLater()
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (promise != null) {
                        promise.resolve(-3);
                    }
                    return;
                }

                if (AppUtils.isAndroid12OrLater()
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    if (promise != null) {
                        promise.resolve(-4);
                    }
                    return;
                }

                if (AppUtils.isAndroid12OrLater()
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    if (promise != null) {
                        promise.resolve(-4);
                    }
                    return;
                }

                // A missing serial resolves -2 before any Bluetooth call.
                if (TextUtils.isEmpty(finalDeviceSn)) {
                    if (promise != null) {
                        promise.resolve(-2);
                    }
                    return;
                }

                // Without an explicit deviceName, the scan keyword comes from BleUtils.addApPrefix
                // on the serial. If that is also empty, the result is -2.
                String finalDeviceName1 = finalDeviceName;
                if (TextUtils.isEmpty(finalDeviceName1)) {
                    finalDeviceName1 = BleUtils.addApPrefix(finalDeviceSn);
                }

                if (TextUtils.isEmpty(finalDeviceName1)) {
                    if (promise != null) {
                        promise.resolve(-2);
                    }
                    return;
                }

                // An empty password is allowed; a non-empty one must pass BleUtils.isHexString, or
                // the result is -3001.
                if (!TextUtils.isEmpty(finalDevicePassword) && !BleUtils.isHexString(finalDevicePassword)) {
                    if (promise != null) {
                        promise.resolve(-3001);
                    }
                    return;
                }

                UUID[][] uuids = ServiceUuids.A_5_Services;
                if (finalCheckType == 1) {
                    uuids = new UUID[][]{{UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"),
                            UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb"),
                            UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb")}};
                }

                BleDevice[] targetDevice = new BleDevice[]{null};
                int[] reconnectRetries = {3}; // 尝试重新连接次数
                // Unlike batch configuration, checksums are enabled and the serial and password
                // are passed to the manager. This happens before the old link is disconnected and
                // any pending connect is cancelled.
                BleConnectionManager.getInstance().initWithTimeouts(activity, 10000L, 10000L);
                BleConnectionManager.getInstance().configure(uuids, 233, 0L);
                BleConnectionManager.getInstance().setChecksumEnabled(true);
                BleConnectionManager.getInstance().setNames(finalDeviceSn, finalDevicePassword);
                BleConnectionManager.getInstance().disconnect();
                BleConnectionManager.getInstance().cancelConnect();
                mBleScanConnectHelper = new BleConnectHelper(activity, new BleOperationCallback() {
                    @Override
                    public void onStart() {
                        // If no target was recorded when this fires, the result is -7. Otherwise
                        // nothing is resolved here and the connect listener reports the outcome.
                        if (targetDevice[0] == null) {
                            if (AppUtils.isTorchSupported()) {
                                Log.e(TAG, "没有扫描到目标设备");
                                ToastHelper.show(activity, "没有扫描到目标设备");
                            }
                            if (promise != null) {
                                promise.resolve(-7);
                            }
                        }
                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDeviceReady(BleDevice bleDevice) {

                    }

                    @Override
                    public void onTimeout() {
                        if (promise != null) {
                            promise.resolve(-6);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onRetry() {
                        if (promise != null) {
                            promise.resolve(-5);
                        }
                    }

                    @Override
                    public void onErrorCode(int i) {
                        if (promise != null) {
                            promise.resolve(-7);
                        }
                    }

                    @Override
                    public void onDeviceFound(BleDevice bleDevice) {
                        // Only the first reported device is kept, unlike the batch scan, which
                        // keeps the strongest signal.
                        if (targetDevice[0] == null) {
                            targetDevice[0] = bleDevice;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }, new ConnectionListener() {
                    @Override
                    public void onScanStart() {

                    }

                    @Override
                    public void onConnecting(BleDevice bleDevice) {

                    }

                    @Override
                    public void onDisconnected(BleDevice bleDevice) {
                    }

                    @Override
                    public void onConnectSuccess(BleDevice bleDevice) {
                        // 1000 is the success code for this check. The connection stays open until
                        // stopCheckDevicePassword or an error path releases it.
                        if (promise != null) {
                            promise.resolve(1000);
                        }
                    }

                    @Override
                    public void onStatusChange(int mtu, int state) {
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Codes that BleUtils.isErrorCode accepts release the connection and are
                        // returned unchanged; timeout codes are returned without a release. Any
                        // other code retries: three reconnects with the same password, then
                        // release and -8.
                        if (BleUtils.isErrorCode(errorCode)) {
                            disConnectDeviceAndRelease();
                            if (promise != null) {
                                promise.resolve(errorCode);
                            }
                            return;
                        } else if (BleUtils.isTimeoutCode(errorCode)) {
                            if (promise != null) {
                                promise.resolve(errorCode);
                            }
                            return;
                        }

                        // reconnectRetries starts at 3 and is captured by this listener, so the
                        // count belongs to a single check call.
                        if (reconnectRetries[0] > 0 && targetDevice[0] != null && mBleScanConnectHelper != null) {
                            BleConnectionManager.getInstance().disconnect();

                            if (AppUtils.isTorchSupported()) {
                                Log.e(TAG, "开始重新连接设备: " + String.valueOf(targetDevice[0]));
                                ToastHelper.show(activity, "开始重新连接蓝牙：" + targetDevice[0].getBleName());
                            }

                            reconnectRetries[0]--;
                            mBleScanConnectHelper.connectDeviceWithPassword(targetDevice[0], finalDevicePassword);
                            return;
                        }

                        disConnectDeviceAndRelease();
                        if (promise != null) {
                            promise.resolve(-8);
                        }
                    }
                }, true);

                if (null != mBleScanConnectHelper) {
                    // 扫描目标设备
                    mBleScanConnectHelper.scanConnectWithKeywordAndPassword(finalDeviceName1, finalDevicePassword);
                }
            }
        };

        activity.runOnUiThread(checkDevicePasswordRunnable);
    }

    /**
     * 停止检查设备密码
     */
    @ReactMethod
    public void stopCheckDevicePassword(Promise promise) {
        if (getCurrentActivity() == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }

        try {
            BleConnectionManager.getInstance().stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }

        disConnectDeviceAndRelease();

        // Dropping the helper also blocks the retry branch of onError, which requires it to be
        // non-null.
        if (null!=mBleScanConnectHelper) {
            mBleScanConnectHelper = null;
        }

        if (promise != null) {
            promise.resolve(1);
        }
    }

    /**
     * nextInt(65535) yields 0 to 65534, so the result runs from 1 to 65535 and is never 0.
     */
    public int generateMeshConfigId() {
        Random rand = new Random();
        return rand.nextInt(65535) + 1;
    }

    /**
     * 推送扫描到的设备列表
     */
    private void pushFoundDeviceList(List<RnBleDevice> deviceList) {
        // A null or empty list, or a serialization failure, sends an empty string rather than
        // "[]".
        String deviceDataList = "";
        if (null != deviceList && deviceList.size() > 0) {
            try {
                deviceDataList = JSON.toJSONString(deviceList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        WritableMap deviceListEvent = Arguments.createMap();
        deviceListEvent.putString("bleDeviceList", deviceDataList);
        // Emits event "Rentarex_BleDevice" with key bleDeviceList through the static context.
        ReactEventEmitter.emitEvent(mReactContext, "Rentarex_BleDevice", deviceListEvent);
    }

    /**
     * 写入配网指令
     */
    private void writeConfigCommand(List<String> commands, int index, int commandDelay, Promise promise) {
        // Reaching the end of the list means every earlier command got a reply containing +ok, so
        // this resolves 1 and releases the connection. A null list does the same at once.
        if (commands == null || index >= commands.size()) {
            if (promise != null) {
                promise.resolve(1);
            }
            disConnectDeviceAndRelease();
            return;
        }

        String command = commands.get(index);
        // Commands are sent as UTF-8 bytes, including the CRLF ending built by
        // BatchConfigRunnable.
        byte[] sendData = command.getBytes(StandardCharsets.UTF_8);

        // The first command always waits 200 ms. Later ones wait commandDelay, with negative
        // values treated as 0: -5 becomes 0 and 500 stays 500.
        int finalDelay = index == 0 ? 200 : Math.max(commandDelay, 0);
        BleConnectionManager.getInstance().sendBytesWithDelay(
                sendData,
                new NotifyWriteListener() {
                    @Override
                    public void onNotifyTimeout() {
                        // Each failure path resolves its code first (-11 here, -10 for a bad
                        // reply, -9 for a failed write) and then releases the connection.
                        if (promise != null) {
                            promise.resolve(-11);
                        }
                        disConnectDeviceAndRelease();
                    }

                    @Override
                    public void onNotifySuccess(byte[] status) {
                        String response = new String(status);
                        // The reply is matched case-insensitively, so "+OK\r\n" passes. Success
                        // recurses with index + 1, so commands go strictly one after another: with
                        // two commands, the second reply leads to index 2 and the final resolve of
                        // 1.
                        if (!response.toLowerCase().contains("+ok")) {
                            if (promise != null) {
                                promise.resolve(-10);
                            }
                            disConnectDeviceAndRelease();
                            return;
                        }

                        writeConfigCommand(commands, index + 1, commandDelay, promise);
                    }

                    @Override
                    public void onWriteFailed(int i) {
                        if (promise != null) {
                            promise.resolve(-9);
                        }
                        disConnectDeviceAndRelease();
                    }

                    @Override
                    public void onWriteSuccess(byte[] bytes) {
                    }
                },
                finalDelay,
                10000L,
                100L
        );
    }

    /**
     * 停止蓝牙连接
     */
    private void disConnectDeviceAndRelease() {
        // Exceptions are only printed, so callers can still resolve their promise afterwards.
        try {
            BleConnectionManager.getInstance().cancelConnect();
            BleConnectionManager.getInstance().disconnect();
            BleConnectionManager.getInstance().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 供配网与扫描的回调类访问模块内部状态
    static Timer getTimer(BleConfigModule module) {
        return module.mTimer;
    }

    static void setTimer(BleConfigModule module, Timer timer) {
        module.mTimer = timer;
    }

    /**
     * Lets BatchScanCallback use the private name check with its list of "AP_" names.
     */
    static boolean matchTargetDevice(BleConfigModule module, String bleName, List<String> deviceSnList) {
        return module.checkIsTargetDevice(bleName, deviceSnList);
    }

    static void releaseBleConnection(BleConfigModule module) {
        module.disConnectDeviceAndRelease();
    }

    static void pushDeviceList(BleConfigModule module, List<RnBleDevice> deviceList) {
        module.pushFoundDeviceList(deviceList);
    }

    static void writeConfig(BleConfigModule module, List<String> commands, int index, int commandDelay, Promise promise) {
        module.writeConfigCommand(commands, index, commandDelay, promise);
    }
}
