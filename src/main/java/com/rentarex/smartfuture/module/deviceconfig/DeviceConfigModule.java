/*
 * Bridges React Native calls to native device provisioning, which covers a BLE password check, BLE
 * and AP Wi-Fi configuration facades, and Android Wi-Fi, location and settings queries. Each entry
 * point settles its Promise only through resolve, so failures come back to JS as negative codes or
 * false rather than rejections. The BLE password check configures the BleConnectionManager
 * singleton, builds a BleConnectHelper stored in a field, and later settles the promise from the
 * helper's callbacks. stopCheckDevicePassword tears that state down again. BLE configuration
 * progress travels to JS separately, as events emitted through the statically held context.
 */
package com.rentarex.smartfuture.module.deviceconfig;

import app.util2.IntCallback;
import app.util2.ResultCallback;
import app.util2.WifiConnector;
import app.ble.callback.BleOperationCallback;
import app.ble.callback.ConnectionListener;
import app.ble.util.BleConfigFacade;
import app.ble.util.BleResultSink;
import app.ble.util.ConfigListener;
import constants.ServiceUuids;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.draradex.apconfig.constant.EncryptionWayType;
import com.draradex.apconfig.log.APDebugLog;
import com.draradex.bleconfig.constant.DeviceDataMode;
import com.draradex.bleconfig.log.BLEDebugLog;
import com.draradex.configlib.utils.NetworkUtils;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;
import com.draradex.rxnetaction.wifi.WiFiSecureType;

import toast.ToastHelper;

import java.util.List;
import java.util.UUID;

import network.wifi.AppUtils;
import network.wifi.ReactEventEmitter;
import network.wifi.WifiUtils;

/**
 * JS sees this module under the name returned by getName. getCurrentActivity() is null whenever no
 * activity is attached, so most entry points check it first and resolve -1 or false before
 * touching Android services.
 */
public class DeviceConfigModule extends ReactContextBaseJavaModule {
    private final static String TAG = "DeviceConfigModule";
    /**
     * The constructor sets this static field, so the most recently constructed module's context is
     * the one used for every progress event emitted by pushBleConfigProgress.
     */
    private static ReactApplicationContext mReactContext;
    /**
     * startCheckDevicePassword assigns this helper, and its onError retry path reads it back.
     * stopCheckDevicePassword sets it to null, which makes that retry condition false so a late
     * error releases the connection instead of reconnecting.
     */
    private BleConnectHelper mBleScanConnectHelper;

    public DeviceConfigModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    /**
     * 停止并释放设备连接
     */
    private void disConnectDeviceAndRelease() {
        // Cancels any pending connect, disconnects, then resets the singleton, in that order. Any
        // exception is printed and swallowed, so callers such as onError and
        // stopCheckDevicePassword still go on to resolve their promise.
        try {
            BleConnectionManager.getInstance().cancelConnect();
            BleConnectionManager.getInstance().disconnect();
            BleConnectionManager.getInstance().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送蓝牙配网进度
     *
     * @param bleDeviceProgress 蓝牙配网进度
     */
    private void pushBleConfigProgress(int bleDeviceProgress) {
        // Builds the payload {bleDeviceProgress: n} and emits it as the Rentarex_BleDevice event.
        // JS must listen for that event, because the ConfigListener in startBleConfig feeds every
        // progress value here instead of through the promise.
        WritableMap map = Arguments.createMap();
        map.putInt("bleDeviceProgress", bleDeviceProgress);

        ReactEventEmitter.emitEvent(mReactContext, "Rentarex_BleDevice", map);
    }

    @ReactMethod
    private void startCheckDevicePassword(ReadableMap checkParameters, Promise promise) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }
        // Missing keys or a null map fall back to empty strings, and checkType falls back to 1.
        // The empty SN is rejected later, inside the UI-thread block.
        final String deviceSn = checkParameters != null && checkParameters.hasKey("deviceSn") ? checkParameters.getString("deviceSn") : "";                               // 设备SN
        final String devicePassword = checkParameters != null && checkParameters.hasKey("devicePassword") ? checkParameters.getString("devicePassword") : "";                               // 蓝牙设备登录密码
        final String deviceName = checkParameters != null && checkParameters.hasKey("deviceName") ? checkParameters.getString("deviceName") : "";                               // 蓝牙设备Name前缀
        final int checkType = checkParameters != null && checkParameters.hasKey("checkType") ? checkParameters.getInt("checkType") : 1; // 1：使用固定UUID进行密码验证，其他：使用默认UUID组
        // Permission checks, SDK setup and the scan all run on the UI thread. The method itself
        // returns at once, and the promise is settled later from this runnable or from the helper
        // callbacks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (promise != null) {
                        promise.resolve(-3); //位置权限不足
                    }
                    return;
                }
                // When AppUtils.isAndroid12OrLater() is true, BLUETOOTH_SCAN and BLUETOOTH_CONNECT
                // must both be granted. Missing either one gives the same -4.
                if (AppUtils.isAndroid12OrLater()) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                        if (promise != null) {
                            promise.resolve(-4); //蓝牙权限不足
                        }
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        if (promise != null) {
                            promise.resolve(-4); //蓝牙权限不足
                        }
                        return;
                    }
                }

                //校验sn码是否符合
                if (TextUtils.isEmpty(deviceSn)) {
                    if (promise != null) {
                        promise.resolve(-2); //sn码为空
                    }
                    return;
                }
                //蓝牙设备Name前缀为命名为
                String bleDeviceName = deviceName;
                // With no explicit name, the scan keyword is derived from the SN through
                // StringUtils.addApPrefix. The result is checked again just below in case it is
                // still empty.
                if (TextUtils.isEmpty(bleDeviceName)) {
                    bleDeviceName = StringUtils.addApPrefix(deviceSn); //拼接的名字
                }
                if (TextUtils.isEmpty(bleDeviceName)) {
                    if (promise != null) {
                        promise.resolve(-2); //名称为空
                    }
                    return;
                }

                //校验devicePassword是否为空
                if (!TextUtils.isEmpty(devicePassword)) {
                    if (!StringUtils.isHexString(devicePassword)) {
                        if (promise != null) {
                            promise.resolve(-3001); //蓝牙登录密码格式不对
                        }
                        return;
                    }
                }

                // A one-row table of service, read and write UUIDs, as the inline comment notes.
                // Here the read and write entries hold the same value.
                UUID[][] custom_uuid = {
                        {UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb")},      //服务、读、写
                };
                // Only checkType 1 keeps the single fixed row. Any other value, for example 0 or
                // 2, switches to the ServiceUuids.A_5_Services table.
                if (checkType != 1) {
                    custom_uuid = ServiceUuids.A_5_Services;
                }

                // The singleton is initialised with two 10000 ms values, then configured with the
                // UUID table and checksum flag, then given the SN and password. After that,
                // disconnect and cancelConnect drop any session left over from an earlier call
                // before the new helper starts scanning.
                BleConnectionManager.getInstance().initWithTimeouts(activity, 10000L, 10000L); //初始化蓝牙sdk
                BleConnectionManager.getInstance().configure(custom_uuid, 233, 0L); //配置参数
                BleConnectionManager.getInstance().setChecksumEnabled(true); //是否校验校验密码
                BleConnectionManager.getInstance().setNames(deviceSn, devicePassword); //设置蓝牙的登录密码
                BleConnectionManager.getInstance().disconnect(); //先关闭连接
                BleConnectionManager.getInstance().cancelConnect(); //先取消连接

                // Single-element arrays act as mutable boxes. Anonymous classes may only capture
                // effectively final locals, yet these callbacks must update the found device and
                // the remaining retry count.
                final BleDevice[] mBleDevice = {null};
                // Allows three reconnects after the first connection attempt. A worked trace is on
                // the retry branch in onError.
                final int[] retryCount = {3};
                mBleScanConnectHelper = new BleConnectHelper(activity, new BleOperationCallback() {
                    @Override
                    public void onStart() {
                        // If onStart runs while onDeviceFound has not yet stored a device, the
                        // promise resolves -7. The log and toast appear only when
                        // AppUtils.isTorchSupported() returns true.
                        if (mBleDevice[0] == null) {
                            if (AppUtils.isTorchSupported()) {
                                Log.e(TAG, "没有扫描到目标设备");
                                ToastHelper.show(activity, "没有扫描到目标设备"); //测试用
                            }
                            if (promise != null) {
                                promise.resolve(-7); //未找到目标设备
                            }
                        }
                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDeviceFound(BleDevice device) {
                        // Keeps only the first device reported. Later discoveries are ignored, and
                        // every reconnect targets this same device.
                        if (mBleDevice[0] == null) {
                            mBleDevice[0] = device;
                        }
                    }

                    @Override
                    public void onDeviceReady(BleDevice result) {

                    }

                    @Override
                    public void onTimeout() {
                        if (promise != null) {
                            promise.resolve(-6); //连接超时
                        }
                    }

                    @Override
                    public void onErrorCode(int errorCode) {
                        if (promise != null) {
                            promise.resolve(-7); // 蓝牙出现异常,无法进行配网
                        }
                    }

                    @Override
                    public void onRetry() {
                        if (promise != null) {
                            promise.resolve(-5); //重试
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onComplete() {

                    }

                }, new ConnectionListener() {
                    @Override
                    public void onStatusChange(int status, int cmd) {

                    }

                    @Override
                    public void onError(int errorCode) {
                        // Errors fall into three classes. Codes accepted by
                        // StringUtils.isErrorCode release the connection and resolve the raw code.
                        // Codes accepted by isTimeoutCode resolve the raw code without releasing.
                        // Everything else goes to the retry branch.
                        if (StringUtils.isErrorCode(errorCode)) { // 不再重连
                            disConnectDeviceAndRelease();
                            if (promise != null) {
                                promise.resolve(errorCode);
                            }
                        } else if (StringUtils.isTimeoutCode(errorCode)) { //不再重连
                            if (promise != null) {
                                promise.resolve(errorCode);
                            }

                        } else {
                            // A retry needs a remaining count, a stored device and a helper that
                            // stopCheckDevicePassword has not cleared. For example, starting at 3,
                            // the first three such errors reconnect and count down to 0. The
                            // fourth error then releases the connection and resolves -8.
                            if (retryCount[0] > 0 && mBleDevice[0] != null && mBleScanConnectHelper != null) {
                                // Disconnects before reconnecting so the manager is not holding
                                // the failed link when the helper connects again.
                                BleConnectionManager.getInstance().disconnect();
                                if (AppUtils.isTorchSupported()) {
                                    Log.e(TAG, "开始重新连接设备: " + mBleDevice[0]);
                                    ToastHelper.show(activity, "开始重新连接蓝牙：" + mBleDevice[0].getBleName());
                                }
                                retryCount[0]--;
                                // Reconnects straight to the stored device with the same password,
                                // without a new scan.
                                mBleScanConnectHelper.connectDeviceWithPassword(mBleDevice[0], devicePassword);
                            } else {
                                disConnectDeviceAndRelease();
                                if (promise != null) {
                                    promise.resolve(-8); //达到最大重连次数
                                }
                            }
                        }
                    }

                    @Override
                    public void onScanStart() {

                    }

                    @Override
                    public void onConnecting(BleDevice result) {

                    }

                    @Override
                    public void onConnectSuccess(BleDevice result) {
                        if (promise != null) {
                            promise.resolve(1000);  // 蓝牙连接成功
                        }
                    }

                    @Override
                    public void onDisconnected(BleDevice result) {

                    }
                }, true);
                // Starts the scan that matches devices by bleDeviceName and logs in with
                // devicePassword. From here on, every result arrives through the two callback
                // objects above.
                if (mBleScanConnectHelper != null) {
                    mBleScanConnectHelper.scanConnectWithKeywordAndPassword(bleDeviceName, devicePassword);
                }


            }
        });
    }

    /**
     * 计算当前wifi的信号等级
     */
    @ReactMethod
    public void calculateCurrentWifiSignalLevel(final int maxWifiLevel, final Promise promise) {
        // Resolves the current connection's signal level, or -1 when there is no activity, no
        // WifiInfo from WifiUtils, or any exception.
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            WifiInfo wifiInfo = WifiUtils.INSTANCE.getWifiInfo(activity);
            if (wifiInfo == null) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            // Any maxWifiLevel below 5 is replaced by 100. For example, 3 becomes a 100-step scale
            // with results 0 to 99, while 5 gives results 0 to 4, since
            // WifiManager.calculateSignalLevel returns 0 up to numLevels minus 1.
            int maxLevel = maxWifiLevel < 5 ? 100 : maxWifiLevel;
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), maxLevel);
            if (promise != null) {
                promise.resolve(level);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(-1);
            }
        }
    }

    /**
     * 检查是否已开启蓝牙，并且打开系统蓝牙
     *
     * @param isOpen 是否打开
     */
    @ReactMethod
    public void checkAndOpenBle(boolean isOpen, Promise promise) {
        // Resolves true only when the library call cn.com.heaton.blelibrary.ble.a.x().B() returns
        // true. On every other path it resolves false, including right after
        // requestEnableBluetooth, because that request is not awaited.
        if (cn.com.heaton.blelibrary.ble.a.x().B()) {
            if (promise != null) {
                promise.resolve(true);   //系统蓝牙打开
            }
        } else {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }
            // Passing isOpen as false makes this a pure query with no request to enable Bluetooth.
            if (isOpen) {
                BleConnectionManager.getInstance().requestEnableBluetooth(activity, 1000);
            }
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * Ble 初始化，并初始化蓝牙sdk api扫描本地蓝牙
     *
     * @param promise
     */
    @ReactMethod
    public void checkBleAndInitSdk(Promise promise) {
        // Resolves true only when there is an activity, a non-empty current SSID from WifiUtils,
        // and a true result from a.x().B(). In that case BleConfigFacade.startSearch starts with
        // an empty keyword and null listener.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(false);
            }
            return;
        }
        // The SSID check runs before any Bluetooth logic, so a phone without a current Wi-Fi
        // network resolves false even when Bluetooth would pass.
        String wifiName = WifiUtils.INSTANCE.getCurrentSsid(activity);
        if (TextUtils.isEmpty(wifiName)) {
            if (promise != null) {
                promise.resolve(false);
            }
            return;
        }

        if (cn.com.heaton.blelibrary.ble.a.x().B()) { //系统蓝牙已经打开才会初始化
            BleConfigFacade.INSTANCE.startSearch(activity, false, "", null); //初始化Ble Sdk并扫描蓝牙数据
            if (promise != null) {
                promise.resolve(true); //系统蓝牙打开并且已经初始化蓝牙sdk
            }
        } else {
            // When a.x().B() returns false, requestEnableBluetooth is called with 1000 and the
            // promise resolves false at once. JS has to call again to learn the outcome.
            BleConnectionManager.getInstance().requestEnableBluetooth(activity, 1000);
            if (promise != null) {
                promise.resolve(false); //系统蓝牙未打开
            }
        }
    }

    /**
     * 检查是否已经开启蓝牙
     *
     * @param promise
     */
    @ReactMethod
    public void checkBleIsOpened(Promise promise) {
        // Resolves true only when an activity exists and both library calls, a.x().E(activity) and
        // then a.x().B(), return true. Every other path gives false, so JS cannot tell these cases
        // apart.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(false); //未处于最前端
            }
            return;
        }
        boolean isSupportBle = cn.com.heaton.blelibrary.ble.a.x().E(activity);
        if (!isSupportBle) {
            if (promise != null) {
                promise.resolve(false); //不支持蓝牙
            }
        } else {
            if (cn.com.heaton.blelibrary.ble.a.x().B()) {
                if (promise != null) {
                    promise.resolve(true); //系统蓝牙打开，支持蓝牙
                }
            } else {
                if (promise != null) {
                    promise.resolve(false); //系统蓝牙未打开
                }
            }
        }
    }

    /**
     * 检测手机定位是否已打开
     *
     * @param promise
     */
    @ReactMethod
    public void checkLocationProvider(Promise promise) {
        // Resolves false on no activity, no LocationManager, or any exception.
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;//手机不支持检测定位
            }
            // Both providers must be enabled. For example, GPS on with the network provider off
            // resolves false.
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (promise != null) {
                promise.resolve(gps && network);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }


    /**
     * 检查网络是否已连接
     *
     * @param promise
     */
    @ReactMethod
    public void checkNetWorkIsOnline(String domain, Promise promise) {
        // Resolves the result of NetworkUtils.pingHostReachable for the given host, or false on no
        // activity or any exception.
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }
            // A null or empty domain falls back to the ping.host system property, and to a
            // built-in default host when that property is unset.
            if (TextUtils.isEmpty(domain)) {
                domain = System.getProperty("ping.host", "online-check.example");
            }
            boolean hasNetwork = NetworkUtils.pingHostReachable(domain);
            if (promise != null) {
                promise.resolve(hasNetwork);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * wifi 初始化，并初始化wifi sdk api扫描本地wifi
     *
     * @param promise
     */
    @ReactMethod
    public void checkWifiAndInitSdk(Promise promise) {
        // Shares the SSID precondition of checkBleAndInitSdk, then starts WifiConnector with
        // false, an empty string and a null callback. It resolves true as soon as that call
        // returns, not when any scan finishes.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(false);
            }
            return;
        }
        String wifiName = WifiUtils.INSTANCE.getCurrentSsid(activity);
        if (TextUtils.isEmpty(wifiName)) {
            if (promise != null) {
                promise.resolve(false);
            }
            return;
        }

        WifiConnector.INSTANCE.startWifiConnection(activity, false, "", null); //初始化Wifi Sdk并扫描wifi数据
        if (promise != null) {
            promise.resolve(true); //初始化wifi sdk并开始扫描周边wifi
        }
    }

    /**
     * 校验当前wifi或者传入Wifi是否有2.4G频率
     *
     * @param checkSsid 检测的wifi ssid
     * @param promise   1 有2.4G频率 0 无2.4G频率 -1 出现错误 -2 缺少定位权限
     */
    @ReactMethod
    public void checkWifiFrequencyHas24GHz(String checkSsid, Promise promise) {
        // Resolves 1 when some cached scan entry with this SSID passes is24GHz, 0 when none does
        // or the SSID is absent, -1 on errors or no scan results, and -2 without fine location
        // permission.
        try {
            Context activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            // An empty checkSsid falls back to the SSID from WifiUtils.getCurrentSsid. If that is
            // empty too, the result is -1.
            String wifiName = checkSsid;
            if (TextUtils.isEmpty(wifiName)) {
                wifiName = WifiUtils.INSTANCE.getCurrentSsid(activity);
            }
            if (TextUtils.isEmpty(wifiName)) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (manager == null) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }

            // Fine location is checked before reading scan results. Without it the method resolves
            // -2 and never calls getScanResults.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (promise != null) {
                    promise.resolve(-2);
                }
                return;
            }
            // getScanResults returns the most recent cached scan, not a fresh one. startScanWifi
            // is the entry point that requests a new scan.
            List<ScanResult> results = manager.getScanResults();
            if (results == null || results.isEmpty()) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            boolean found = false;
            // One SSID can appear in several entries, for example from several access points or
            // bands. The loop keeps going past entries that fail the frequency test and stops at
            // the first one that passes.
            for (ScanResult result : results) {
                if (result != null && wifiName.equals(result.SSID)) {
                    if (com.draradex.configlib.utils.WifiUtils.is24GHz(result.frequency)) {
                        found = true;
                        break;
                    }
                }
            }
            if (promise != null) {
                promise.resolve(found ? 1 : 0);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(-1);
            }
        }
    }

    /**
     * 校验当前wifi或者传入Wifi是否有5G频率
     *
     * @param checkSsid 检测的wifi ssid
     * @param promise   1 有5G频率 0 无5G频率 -1 出现错误 -2 缺少定位权限
     */
    @ReactMethod
    public void checkWifiFrequencyHas5GHz(String checkSsid, Promise promise) {
        // Same flow and result codes as the 2.4 GHz check. Only the frequency test differs, using
        // is5GHz.
        try {
            Context activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            String wifiName = checkSsid;
            if (TextUtils.isEmpty(wifiName)) {
                wifiName = WifiUtils.INSTANCE.getCurrentSsid(activity);
            }
            if (TextUtils.isEmpty(wifiName)) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (manager == null) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (promise != null) {
                    promise.resolve(-2);
                }
                return;
            }
            List<ScanResult> results = manager.getScanResults();
            if (results == null || results.isEmpty()) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            boolean found = false;
            // Scans every entry with a matching SSID and stops at the first one whose frequency
            // passes is5GHz. If none passes, it resolves 0.
            for (ScanResult result : results) {
                if (result != null && wifiName.equals(result.SSID)) {
                    if (com.draradex.configlib.utils.WifiUtils.is5GHz(result.frequency)) {
                        found = true;
                        break;
                    }
                }
            }
            if (promise != null) {
                promise.resolve(found ? 1 : 0);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(-1);
            }
        }
    }

    /**
     * 校验当前wifi或者传入Wifi是否需要输入密码
     *
     * @param checkSsid 检测的wifi ssid
     * @param promise   1 开放网络 0 非开放网络或未找到 -1 出现错误 -2 缺少定位权限
     */
    @ReactMethod
    public void checkWifiIsNeedPassword(String checkSsid, Promise promise) {
        // Resolves 1 when the matching network parses as WiFiSecureType.OPEN, and 0 when it is
        // secured or not found. Error and permission codes match the frequency checks.
        try {
            Context activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            String wifiName = checkSsid;
            if (TextUtils.isEmpty(wifiName)) {
                wifiName = WifiUtils.INSTANCE.getCurrentSsid(activity);
            }
            if (TextUtils.isEmpty(wifiName)) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (manager == null) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (promise != null) {
                    promise.resolve(-2);
                }
                return;
            }
            List<ScanResult> results = manager.getScanResults();
            if (results == null || results.isEmpty()) {
                if (promise != null) {
                    promise.resolve(-1);
                }
                return;
            }
            boolean found = false;
            // Unlike the frequency checks, the loop stops at the first entry whose SSID matches,
            // and only that entry's capabilities decide the result. Other entries with the same
            // SSID are never examined.
            for (ScanResult result : results) {
                if (result != null && wifiName.equals(result.SSID)) {
                    WiFiSecureType secureType = WifiUtils.INSTANCE.parseSecureType(result.capabilities);
                    if (WiFiSecureType.OPEN.equals(secureType)) {
                        found = true;
                    } else {
                        found = false;
                    }
                    break;
                }
            }
            if (promise != null) {
                promise.resolve(found ? 1 : 0);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(-1);
            }
        }
    }

    /**
     * 获取所有的ap log日志
     *
     * @param promise
     */
    @ReactMethod
    public void getApConfigLog(Promise promise) {
        // Resolves the WifiConnector debug logs serialised as a fastjson string, or an empty
        // string when the list is null or empty. No activity is needed.
        List<APDebugLog> logs = WifiConnector.INSTANCE.getDebugLogs();
        if (promise != null) {
            if (logs == null || logs.isEmpty()) {
                promise.resolve("");
            } else {
                promise.resolve(JSON.toJSONString(logs));
            }
        }
    }

    /**
     * 获取所有的ble config 日志
     *
     * @param promise
     */
    @ReactMethod
    public void getBleConfigLog(Promise promise) {
        // Same as getApConfigLog, but reads the BleConfigFacade debug logs.
        List<BLEDebugLog> logs = BleConfigFacade.INSTANCE.getDebugLogs();
        if (promise != null) {
            if (logs == null || logs.isEmpty()) {
                promise.resolve("");
            } else {
                promise.resolve(JSON.toJSONString(logs));
            }
        }
    }

    /**
     * 获取当前配网的wifi名称
     *
     * @param promise
     */
    @ReactMethod
    public void getCurrentWifiName(Promise promise) {
        // Resolves a string on success but the boolean false on no activity or an exception, so JS
        // must check the type. The SSID itself may be empty.
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }

            String wifiName = WifiUtils.INSTANCE.getCurrentSsid(activity);
            if (promise != null) {
                promise.resolve(wifiName);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    @Override
    @NonNull
    public String getName() {
        // This string is the module name JS code uses to reach these methods.
        return "NativeDeviceConfigModule";
    }

    /**
     * 打开系统 设置-》蓝牙 界面
     */
    @ReactMethod
    public void openBleSettings(Promise promise) {
        // true only means startActivity returned without throwing. Nothing reports whether the
        // user actually changed any setting.
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            activity.startActivity(intent);
            if (promise != null) {
                promise.resolve(true);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * 打开系统 设置-》手机定位 界面
     */
    @ReactMethod
    public void openLocationProvider(Promise promise) {
        // Same contract as openBleSettings, but for the location source settings screen.
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivity(intent);
            if (promise != null) {
                promise.resolve(true);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * 打开系统 设置-》wifi 界面
     */
    @ReactMethod
    public void openWifiSettings(Promise promise) {
        // Same contract as openBleSettings, but for the Wi-Fi settings screen.
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            activity.startActivity(intent);
            if (promise != null) {
                promise.resolve(true);
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * Ap 配网接口
     *
     * @param deviceSn           设备sn号
     * @param deviceLoginPwd     设备登录密码
     * @param deviceWifiName     设备wifi名称
     * @param deviceWifiLoginPwd 设备wifi密码
     * @param promise            code 配网回调结果，-1 当前无Activity
     */
    @ReactMethod
    public void startApConfig(String deviceSn, String deviceLoginPwd, String deviceWifiName, String deviceWifiLoginPwd, Promise promise) {
        // Resolves -1 without an activity. Otherwise the promise resolves with whatever code
        // WifiConnector's ResultCallback later reports.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }
        // The encryption type follows the Wi-Fi password. A null or empty password selects OPEN,
        // and anything else selects WPA2PSK_AES. Values sent to the IntCallback are ignored.
        WifiConnector.INSTANCE.connectWifiFull(activity, deviceSn, deviceWifiName, deviceWifiLoginPwd,
                TextUtils.isEmpty(deviceWifiLoginPwd) ? EncryptionWayType.OPEN : EncryptionWayType.WPA2PSK_AES,
                deviceLoginPwd, true, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode) {
                        if (promise != null) {
                            promise.resolve(resultCode);
                        }
                    }
                }, new IntCallback() {

                    @Override
                    public void onValue(int value) {
                    }
                });
    }

    /**
     * ble 配网接口
     *
     * @param bleParameters 配网参数
     * @param promise
     */
    @ReactMethod
    public void startBleConfig(ReadableMap bleParameters, Promise promise) {
        // All parameters are read before the activity check. Missing keys become empty strings, or
        // false for the flags.
        final String deviceSn = bleParameters != null && bleParameters.hasKey("deviceSn") ? bleParameters.getString("deviceSn") : "";
        final String devicePassword = bleParameters != null && bleParameters.hasKey("devicePassword") ? bleParameters.getString("devicePassword") : "";
        final String wifiName = bleParameters != null && bleParameters.hasKey("ssid") ? bleParameters.getString("ssid") : "";
        final String wifiPassword = bleParameters != null && bleParameters.hasKey("password") ? bleParameters.getString("password") : "";
        final boolean isOnlyCheckPassword = bleParameters != null && bleParameters.hasKey("isOnlyCheckPassword") && bleParameters.getBoolean("isOnlyCheckPassword"); // 只验证密码
        final boolean isOnlyChangeAuth = bleParameters != null && bleParameters.hasKey("isOnlyChangeAuth") && bleParameters.getBoolean("isOnlyChangeAuth");
        final boolean isNeedChangeAuth = bleParameters != null && bleParameters.hasKey("isNeedChangeAuth") && bleParameters.getBoolean("isNeedChangeAuth");
        final boolean isOpenAuth = bleParameters != null && bleParameters.hasKey("isOpenAuth") && bleParameters.getBoolean("isOpenAuth");
        // The integer is matched against the enum's own type values. For example, a value equal to
        // ONLY_WIFI.getType() selects ONLY_WIFI, and any unmatched value falls back to NONE.
        final int deviceDataModeType = bleParameters != null && bleParameters.hasKey("deviceDataMode") ? bleParameters.getInt("deviceDataMode") : DeviceDataMode.NONE.getType(); //设备数据模式，默认NONE
        DeviceDataMode dataMode = DeviceDataMode.NONE;
        if (deviceDataModeType == DeviceDataMode.ONLY_WIFI.getType()) {
            dataMode = DeviceDataMode.ONLY_WIFI;
        } else if (deviceDataModeType == DeviceDataMode.USE_MOBILE_DATA.getType()) {
            dataMode = DeviceDataMode.USE_MOBILE_DATA;
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }

        // Null passwords are turned into empty strings. The final code arrives through
        // BleResultSink to the promise, while intermediate progress goes out as Rentarex_BleDevice
        // events through pushBleConfigProgress.
        BleConfigFacade.INSTANCE.startConfig(activity, deviceSn, wifiName, TextUtils.isEmpty(wifiPassword) ? "" : wifiPassword,
                TextUtils.isEmpty(devicePassword) ? "" : devicePassword, isOnlyCheckPassword, isOnlyChangeAuth, isNeedChangeAuth, isOpenAuth, dataMode, true, new BleResultSink() {
                    @Override
                    public void onResult(int resultCode) {
                        if (promise != null) {
                            promise.resolve(resultCode);
                        }
                    }
                }, new ConfigListener() {
                    @Override
                    public void onProgress(int progress) {
                        pushBleConfigProgress(progress);
                    }
                });
    }

    /**
     * 手动重新扫描一次周围的wifi
     *
     * @param promise
     */
    @ReactMethod
    public void startScanWifi(Promise promise) {
        // Resolves true once WifiManager.startScan has been called. Its own boolean result is not
        // checked, so true does not mean a scan was accepted. Results appear later through
        // getScanResults in the check methods.
        try {

            Context activity = getCurrentActivity();
            if (activity == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }
            WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (manager == null) {
                if (promise != null) {
                    promise.resolve(false);
                }
                return;
            }

            manager.startScan(); //开始扫描
            if (promise != null) {
                promise.resolve(true);
            }

        } catch (Exception e) {
            if (promise != null) {
                promise.resolve(false);
            }
        }
    }

    /**
     * 停止Ap配网
     *
     * @param promise
     */
    @ReactMethod
    public void stopApConfig(Promise promise) {
        // The activity is not used by WifiConnector.disconnect, yet without one the method
        // resolves -1 and skips the disconnect.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }
        WifiConnector.INSTANCE.disconnect();
        if (promise != null) {
            promise.resolve(1);
        }
    }

    /**
     * 停止Ble配网
     *
     * @param promise
     */
    @ReactMethod
    public void stopBleConfig(Promise promise) {
        // Releases the BleConfigFacade and resolves 1. Without an activity it resolves -1 and
        // releases nothing.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }
        BleConfigFacade.INSTANCE.release();
        if (promise != null) {
            promise.resolve(1);
        }
    }

    /**
     * 停止蓝牙设备连接并重置蓝牙sdk
     *
     * @param promise
     */
    @ReactMethod
    public void stopCheckDevicePassword(Promise promise) {
        // Tears down what startCheckDevicePassword set up. The scan is stopped, with its exception
        // swallowed so the release still runs, then the connection is cancelled, disconnected and
        // reset.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (promise != null) {
                promise.resolve(-1);
            }
            return;
        }
        try {
            BleConnectionManager.getInstance().stopScan(); //停止扫描
        } catch (Exception e) {
            e.printStackTrace();
        }
        disConnectDeviceAndRelease(); //停止并释放设备连接
        // Clearing the helper makes a late onError skip the retry branch, so it releases and
        // resolves -8 instead of reconnecting.
        if (mBleScanConnectHelper != null) {
            mBleScanConnectHelper = null;
        }
        if (promise != null) {
            promise.resolve(1);
        }
    }
}
