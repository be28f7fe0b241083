/*
 * Gives React Native mesh network-configuration helpers under the name "MeshConfigModule": checks
 * for Bluetooth, location and Wi-Fi state, shortcuts to settings pages, a random mesh ID, and
 * batch configuration. startBatchConfig reads the mesh fields and posts a BatchConfigTask to the
 * UI thread, and that task and its callbacks call back into checkIsTargetDevice,
 * writeConfigCommand and disConnectDeviceAndRelease on this instance. Every method here reports
 * through promise.resolve with a value or a numeric code and never calls reject. stopBatchConfig
 * stops scanning and releases BleManager.
 */
package com.draradex.rrgf.module.meshconfig;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.draradex.localmodelibraryble.callback.OnBleWriteListener;
import com.draradex.localmodelibraryble.manager.BleManager;
import com.draradex.rrgf.utils.WifiUtil;
import com.draradex.rxnetaction.wifi.WiFiSecureType;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

public class MeshConfigModule extends ReactContextBaseJavaModule {
    /**
     * TAG is also the name returned by getName, which React Native uses to expose this module.
     */
    private static final String TAG = "MeshConfigModule";
    private static ReactApplicationContext reactContext;

    public MeshConfigModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    /**
     * 检查是否是目标设备
     *
     * @param currentDeviceName 当前设备名称
     * @param bleNameList       目标设备名称列表
     * @return 是否是目标设备
     */
    final boolean checkIsTargetDevice(final String currentDeviceName, final List<String> bleNameList) {
        // Returns true only on an exact, case-sensitive match; an empty device name or a null or
        // empty list gives false, and empty entries in the list are skipped.
        if (TextUtils.isEmpty(currentDeviceName) || null == bleNameList || bleNameList.isEmpty()) {
            return false;
        }

        for (String temp : bleNameList) {
            if (!TextUtils.isEmpty(temp)) {
                if (currentDeviceName.equals(temp)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 断开蓝牙连接并释放资源
     */
    final void disConnectDeviceAndRelease() {
        // Disconnect runs before release; each end of the write sequence and the final connect
        // failure go through this method.
        BleManager.getInstance().disconnect();
        //释放资源
        BleManager.getInstance().release();
    }

    /**
     * 配置命令，是一个数组，每条指令需要回复后才能发送下一条指令
     * 递归处理
     *
     * @param commandList 最后一个指令是发送组网任务的指令
     * @param index       当前要发送的指令下标
     */
    final void writeConfigCommand(final List<String> commandList, final int index, final int interval, final Promise promise) {
        // The recursive call is made inside onResponse, so each command is written only after the
        // previous one got a reply containing "+ok". Once the index passes the last command, the
        // promise resolves 1 and Bluetooth is released, and a null list reaches this at once.
        if (null == commandList || index >= commandList.size()) {
            //执行完成
            if (null != promise) {
                promise.resolve(1);
            }
            //再断开蓝牙连接
            disConnectDeviceAndRelease();
            return;
        }
        byte[] instructionBytes = commandList.get(index).getBytes(StandardCharsets.UTF_8);
        //获取发送指令的延迟时间，第一个指令延迟200，其他的使用设置的延迟时间，最小为0
        int delayMs = index == 0 ? 200 : Math.max(interval, 0);
        BleManager.getInstance().write(instructionBytes, new OnBleWriteListener() {
            @Override
            public void onSent(byte[] bytes) {

            }

            @Override
            public void onTimeout() {
                if (null != promise) {
                    promise.resolve(-11);
                }
                //断开蓝牙连接
                disConnectDeviceAndRelease();
            }

            @Override
            public void onResponse(byte[] response) {
                //收到回复
                String res = new String(response);
                // The reply is decoded with the platform default charset and lowercased, so both
                // "+OK" and "+ok" pass; any other reply resolves -10 and ends the sequence.
                boolean isSuccess = res.toLowerCase().contains("+ok");
                if (isSuccess) {
                    //成功
                    writeConfigCommand(commandList, index + 1, interval, promise);
                } else {
                    //失败
                    if (null != promise) {
                        promise.resolve(-10);
                    }
                    //断开蓝牙连接
                    disConnectDeviceAndRelease();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                //发送失败
                if (null != promise) {
                    promise.resolve(-9);
                }
                //断开蓝牙连接
                disConnectDeviceAndRelease();
            }
        }, delayMs, 10000L, 100L);
    }

    /**
     * 检查并打开蓝牙
     *
     * @param requestOpenBle 蓝牙未打开时是否请求打开
     * @param promise        蓝牙是否已打开
     */
    @ReactMethod
    public void checkAndOpenBle(final boolean requestOpenBle, final Promise promise) {
        if (cn.com.heaton.blelibrary.ble.a.x().B()) {
            //蓝牙已打开
            if (null != promise) {
                promise.resolve(true);
            }
            return;
        }
        // Reached only when the state check above did not return true; without an Activity the
        // promise resolves false and no open request is made.
        Activity activity = getCurrentActivity();
        if (null == activity) {
            if (null != promise) {
                promise.resolve(false);
            }
            return;
        }
        // The promise resolves false even after the open request, because this method does not
        // wait for its outcome.
        if (requestOpenBle) {
            //蓝牙未打开，尝试请求打开蓝牙
            BleManager.getInstance().requestOpenBle(activity, 1000);
        }
        if (null != promise) {
            promise.resolve(false);
        }
    }

    /**
     * 检查位置信息是否开启
     *
     * @param promise 检查结果
     */
    @ReactMethod
    public void checkLocationProvider(final Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                //当前Activity为空
                if (null != promise) {
                    promise.resolve(false);
                }
                return;
            }
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                // The result is true only when both the GPS and network providers are enabled; a
                // null manager or any exception gives false.
                boolean isGps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetwork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (null != promise) {
                    promise.resolve(isGps && isNetwork);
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
     * 检查WiFi网络的加密类型
     * 开放网络：1
     * 非开放网络或未扫描到该WiFi：0
     * 其他错误：-1
     * 没有位置权限：-2
     *
     * @param wifiName wifi名称，如果不传则获取当前连接的wifi名称
     * @param promise  提交结果处理
     */
    @ReactMethod
    public void checkWifiIsNeedPassword(final String wifiName, final Promise promise) {
        String temp = wifiName;
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                //当前Activity为空
                if (null != promise) {
                    promise.resolve(-1);
                }
                return;
            }
            // An empty wifiName falls back to the SSID the device is connected to, and if that is
            // also empty the result is -1.
            if (TextUtils.isEmpty(temp)) {
                //如果不传则获取当前连接的wifi名称
                temp = WifiUtil.INSTANCE.getCurrentWifiName(activity);
            }
            if (TextUtils.isEmpty(temp)) {
                if (null != promise) {
                    promise.resolve(-1);
                }
                return;
            }
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                if (null != promise) {
                    promise.resolve(-1);
                }
                return;
            }
            // The location permission check comes before the scan results are read, and its own
            // code -2 keeps it apart from the -1 failures.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (null != promise) {
                    promise.resolve(-2);
                }
                return;
            }
            // Reads the results of the most recent scan without starting a new one; a null or
            // empty list gives -1.
            List<ScanResult> results = wifiManager.getScanResults();
            if (results == null || results.isEmpty()) {
                if (null != promise) {
                    promise.resolve(-1);
                }
                return;
            }
            boolean isNeedPassword = false;
            // The first entry whose SSID equals the name decides the result: 1 when its security
            // type is OPEN, otherwise 0. A name that is not in the results leaves the flag false
            // and also gives 0.
            for (ScanResult result : results) {
                if (result == null) {
                    continue;
                }
                if (temp.equals(result.SSID)) {
                    WiFiSecureType secureType = WifiUtil.INSTANCE.getSecureType(result.capabilities);
                    isNeedPassword = WiFiSecureType.OPEN.equals(secureType);
                    break;
                }
            }
            if (null != promise) {
                promise.resolve(isNeedPassword ? 1 : 0);
            }
        } catch (Exception e) {
            if (null != promise) {
                promise.resolve(-1);
            }
        }
    }

    /**
     * 获取当前连接的wifi名称
     *
     * @param promise 提交结果处理
     */
    @ReactMethod
    public void getCurrentWifiName(final Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // Refreshes WifiUtil's state before reading the name; the promise resolves to that
                // string, or to false when there is no Activity or something throws.
                WifiUtil.INSTANCE.updateWifiInfo(activity);
                String wifiName = WifiUtil.INSTANCE.getCurrentWifiName(activity);
                if (null != promise) {
                    promise.resolve(wifiName);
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
     * 生成组网ID
     * 范围是1-65535
     *
     * @param promise 随机生成的组网ID
     */
    @ReactMethod
    public void generateMeshConfigId(final Promise promise) {
        // nextInt(65535) gives 0 to 65534, so adding 1 yields 1 to 65535, and the result is
        // resolved as a string, not a number.
        int configId = generateMeshConfigId();
        if (null != promise) {
            promise.resolve(String.valueOf(configId));
        }
    }

    /**
     * 生成组网ID
     *
     * @return 随机生成的组网ID
     */
    public int generateMeshConfigId() {
        //范围是1-65535
        return new Random().nextInt(65535) + 1;
    }

    /**
     * 跳转到蓝牙设置页面
     *
     * @param promise 提交结果处理
     */
    @ReactMethod
    public void openBleSettings(final Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // Resolves true once the intent has started, and false when there is no Activity
                // or startActivity throws, for example when no app handles the intent; the other
                // two settings helpers follow the same pattern.
                activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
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
     * 跳转到位置信息设置页面
     *
     * @param promise 提交结果处理
     */
    @ReactMethod
    public void openLocationProvider(final Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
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
     * 跳转到WiFi网络设置页面
     *
     * @param promise 提交结果处理
     */
    @ReactMethod
    public void openWifiSettings(final Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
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
     * 批量配网
     *
     * @param meshInfo   组网信息
     * @param deviceList 设备列表
     * @param interval   指令发送间隔
     * @param promise    配网结果
     */
    @ReactMethod
    public void startBatchConfig(final ReadableMap meshInfo, final ReadableArray deviceList, final int interval, final Promise promise) {
        Activity activity = getCurrentActivity();
        if (null == activity) {
            //当前Activity为空
            if (null != promise) {
                promise.resolve(-1);
            }
            return;
        }
        // A missing meshInfo or missing key becomes an empty string. BatchConfigTask answers an
        // empty meshId or wifiName with -2, sends an empty wifiPassword as "none", and appends an
        // empty meshKey unchanged.
        String temp = "";
        //组网信息
        String meshId = meshInfo != null && meshInfo.hasKey("meshId") ? meshInfo.getString("meshId") : temp;
        String meshKey = meshInfo != null && meshInfo.hasKey("meshKey") ? meshInfo.getString("meshKey") : temp;
        String wifiName = meshInfo != null && meshInfo.hasKey("wifiName") ? meshInfo.getString("wifiName") : temp;
        String wifiPassword = meshInfo != null && meshInfo.hasKey("wifiPassword") ? meshInfo.getString("wifiPassword") : temp;

        // Through runOnUiThread, run() executes on the main thread, so the permission checks, the
        // BleManager setup and the scan start all happen there.
        activity.runOnUiThread(new BatchConfigTask(this, activity, promise, meshId, wifiName, deviceList, wifiPassword, meshKey, interval));
    }

    @ReactMethod
    public void stopBatchConfig(final Promise promise) {
        Activity activity = getCurrentActivity();
        if (null == activity) {
            //当前Activity为空
            if (null != promise) {
                promise.resolve(-1);
            }
            return;
        }
        //停止扫描
        BleManager.getInstance().stopScan();
        //断开蓝牙连接
        disConnectDeviceAndRelease();
        if (null != promise) {
            promise.resolve(1);
        }
    }
}
