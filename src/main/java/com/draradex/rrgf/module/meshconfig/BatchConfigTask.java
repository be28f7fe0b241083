/*
 * Runs one batch network-configuration attempt, the work that MeshConfigModule.startBatchConfig
 * posts to the UI thread. It first checks location permission and, on Android 12 and above, the
 * Bluetooth scan and connect permissions, then validates the mesh ID, the Wi-Fi name and the
 * device list, and builds two AT command strings. It then resets BleManager, registers a
 * BleConnectCallback and starts a BleScanner that looks for the "AP_" names derived from each
 * device SN. Both callbacks share one-element arrays created here, so the scan side records the
 * strongest matching device for the connect side to use and retry, and whichever step ends the
 * flow resolves the promise with a numeric code.
 */
package com.draradex.rrgf.module.meshconfig;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.draradex.localmodelibraryble.manager.BleManager;
import com.draradex.localmodelibraryble.manager.BleScanner;
import com.draradex.rrgf.utils.AppUtil;
import com.draradex.rrgf.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 批量配网任务
 */
class BatchConfigTask implements Runnable {
    /**
     * BleScanCallback and BleConnectCallback read these fields through their reference to this
     * task, mainly activity, promise, interval and meshConfigModule.
     */
    final Activity activity;
    final Promise promise;
    final String meshId;
    final String wifiName;
    final String meshKey;
    final String wifiPassword;
    final ReadableArray deviceList;
    final int interval;
    final MeshConfigModule meshConfigModule;

    BatchConfigTask(final MeshConfigModule meshConfigModule,
                    final Activity activity,
                    final Promise promise,
                    final String meshId, final String wifiName,
                    final ReadableArray deviceList,
                    final String wifiPassword,
                    final String meshKey,
                    final int interval) {
        this.meshConfigModule = meshConfigModule;
        this.activity = activity;
        this.promise = promise;
        this.meshId = meshId;
        this.wifiName = wifiName;
        this.deviceList = deviceList;
        this.wifiPassword = wifiPassword;
        this.meshKey = meshKey;
        this.interval = interval;
    }

    /**
     * Each failed check resolves the promise with a negative code instead of rejecting it, and
     * returns before any Bluetooth state is touched: -3 for missing fine location, -4 for missing
     * scan or connect permission, and -2 for an empty mesh ID, an empty Wi-Fi name or no usable
     * device.
     */
    @Override
    public void run() {
        //检查位置权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //没有位置权限
            if (null != promise) {
                promise.resolve(-3);
            }
            return;
        }
        // Android 12及以上，需要检查蓝牙扫描和连接权限
        if (AppUtil.isAndroid12OrAbove()) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                //没有扫描权限
                if (null != promise) {
                    promise.resolve(-4);
                }
                return;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                //没有连接权限
                if (null != promise) {
                    promise.resolve(-4);
                }
                return;
            }
        }
        if (TextUtils.isEmpty(meshId)) {
            //组网ID为空
            if (null != promise) {
                promise.resolve(-2);
            }
            return;
        }
        if (TextUtils.isEmpty(wifiName)) {
            //WiFi名称为空
            if (null != promise) {
                promise.resolve(-2);
            }
            return;
        }
        List<String> deviceSnList = new ArrayList<>();
        List<String> bleNameList = new ArrayList<>();
        List<String> deviceKeyList = new ArrayList<>();
        // An entry counts only when it has both deviceSn and deviceKey, and entries missing either
        // are skipped without an error, so the three lists grow together; deviceSn "A1" gives the
        // scan name "AP_A1".
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                ReadableMap deviceInfo = deviceList.getMap(i);
                if (deviceInfo.hasKey("deviceSn") && deviceInfo.hasKey("deviceKey")) {
                    String sn = deviceInfo.getString("deviceSn");
                    deviceSnList.add(sn);
                    bleNameList.add("AP_" + sn);
                    deviceKeyList.add(deviceInfo.getString("deviceKey"));
                }
            }
        }
        if (deviceSnList.isEmpty()) {
            //没有设备
            if (null != promise) {
                promise.resolve(-2);
            }
            return;
        }
        //配网时使用的服务UUID
        UUID[][] uuids = {
                {
                        UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"),
                        UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb"),
                        UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb"),
                }};
        //初始化蓝牙
        BleManager.getInstance().init(activity, 10000L, 10000L);
        BleManager.getInstance().setServiceUuids(uuids, 203, 0L);
        //断开蓝牙连接
        BleManager.getInstance().disconnect();
        //拼接配网命令
        StringBuilder builder = new StringBuilder();
        // Config command fields in order: the Wi-Fi name in hex, the password in hex or "none"
        // when it is empty, the mesh ID as lowercase hex, and meshKey as given, ending in CRLF; if
        // StringUtil.parseInt("300") yields 300, the ID field is "12c".
        builder.append("AT+YZSNCONFIG=");
        //wifi名称
        builder.append(StringUtil.toHex(wifiName));
        builder.append(",");
        //wifi密码
        builder.append(TextUtils.isEmpty(wifiPassword) ? "none" : StringUtil.toHex(wifiPassword));
        builder.append(",");
        //组网ID
        builder.append(Integer.toHexString(StringUtil.parseInt(meshId)));
        builder.append(",");
        //组网密钥
        builder.append(meshKey);
        builder.append("\r\n");
        String configCommand = builder.toString();

        builder = new StringBuilder();
        // For SNs A1 and B2 this builds "AT+YZSNSTARTA=2,A1,B2\r\n", so the count always equals
        // the number of SNs that follow it.
        builder.append("AT+YZSNSTARTA=");
        //设备数量
        builder.append(deviceSnList.size());
        builder.append(",");
        //设备SN列表
        for (int i = 0; i < deviceSnList.size(); i++) {
            builder.append(deviceSnList.get(i));
            if (i < deviceSnList.size() - 1) {
                //不是最后一个就添加逗号
                builder.append(",");
            }
        }
        builder.append("\r\n");
        String startCommand = builder.toString();
        // writeConfigCommand sends index 0 first and moves to the next entry only after a reply
        // containing "+ok", so the config command always precedes the start command.
        List commandList = new ArrayList();
        commandList.add(configCommand);
        commandList.add(startCommand);
        // One-element arrays let both callbacks read and change shared values: targetDevice holds
        // the chosen scan result, currentRssi starts at -10000 so the first match replaces it, and
        // reconnectNum allows three reconnect attempts.
        final BleDevice[] targetDevice = {null};
        final int[] currentRssi = {-10000};
        final int[] reconnectNum = {3};
        //注册BLE连接回调
        BleManager.getInstance().setConnectListener(new BleConnectCallback(this, reconnectNum, targetDevice, commandList));
        //注册蓝牙扫描回调
        BleScanner bleScanPresenter = new BleScanner(activity, new BleScanCallback(this, bleNameList, targetDevice, currentRssi), 10000L, false);
        //开始扫描
        bleScanPresenter.startScan(bleNameList);
    }
}
