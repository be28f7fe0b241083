/*
 * Walks through the steps before a Bluetooth scan and reports each outcome to the attached
 * BleConnectionListener. checkPermissionAndStart requests the two location permissions; once they
 * are granted it checks the system location switch, then Bluetooth support and state, and finally
 * installs a scan callback on the shared BleConnectionManager. Every step after the permission
 * result runs only while a view is attached, and scan results reach the view only if they carry
 * both a name and an address.
 */
package com.draradex.localmode.daqin_b50d.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import device.callbacks.BleDeviceCallbacks;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;

/**
 * 连接蓝牙权限
 *
 * 
 */

public final class BlePermissionPresenter extends BasePresenter2<BleDeviceCallbacks.BleConnectionListener> {
    /**
     * Both location permissions are requested together, and the flow continues only when the
     * combined request reports them as granted.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public BlePermissionPresenter(@NonNull Context context) {
        super(context);
    }

    /**
     * 检查蓝牙开启状态
     *
     * @param application 应用对象
     */
    private void checkBleState(Application application) {
        // getView() is used here without a null check; this method runs only from the permission
        // subscription, after that code has confirmed a view is attached. Unsupported Bluetooth
        // reports onServicesDiscovered, and disabled Bluetooth reports onConnecting.
        if (!BleConnectionManager.getInstance().isBleSupported(application)) {
            getView().onServicesDiscovered();
        } else if (!BleConnectionManager.getInstance().isBluetoothEnabled()) {
            getView().onConnecting();
        } else {
            startScan();
        }
    }

    /**
     * 判断设备是否有效
     *
     * @param result 设备信息
     * @return True is valid
     */
    private boolean isValidDevice(BleDevice result) {
        return !TextUtils.isEmpty(result.getBleName()) && !TextUtils.isEmpty(result.getBleAddress());
    }

    /**
     * 检查定位开关开启状态
     *
     * @param activity Context
     * @return Device now supports location services
     */
    private boolean isLocationEnabled(Activity activity) {
        int locationMode;
        try {
            // If the LOCATION_MODE setting cannot be found, the exception is printed and location
            // counts as off.
            locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * 判断是否请求到权限
     *
     * @param activity    activity对象
     * @param application 应用对象
     */
    private void requestPermissions(Activity activity, Application application) {
        new RxPermissions(activity)
                .request(REQUIRED_PERMISSIONS)
                .subscribe(granted -> {
                    // The result can arrive after the view is detached, for example when the
                    // screen closes during the permission dialog; returning here keeps the
                    // callbacks below from reaching a null view.
                    if (!isViewAttached()) {
                        return;
                    }
                    if (granted) {
                        if (isLocationEnabled(activity)) {
                            checkBleState(application);
                        } else {
                            getView().onConnected();
                        }
                    } else {
                        getView().onScanStop();
                    }
                });
    }

    /**
     * 开始扫描设备
     */
    private void startScan() {
        // The view gets onError before the scan callback is installed. Later events from the
        // callback are forwarded only while a view is attached, with onStart passed on as
        // onScanStart and onFinish as onDisconnected.
        getView().onError();

        BleConnectionManager.getInstance().setScanCallback(new BleScanCallback<BleDevice>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isViewAttached()) {
                    getView().onDisconnected();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    getView().onScanStart();
                }
            }

            @Override
            public void onScanResult(BleDevice device, int rssi, byte[] scanRecord) {
                if (isViewAttached() && isValidDevice(device)) {
                    getView().onDeviceFound(device);
                }
            }
        });
    }

    /**
     * 先请求权限，再执行定位开关检测，再执行蓝牙检测并开始扫描
     *
     * @param activity    activity对象
     * @param application 应用对象
     */
    public void checkPermissionAndStart(Activity activity, Application application) {
        requestPermissions(activity, application);
    }

    /**
     * 停止扫描的方法
     */
    public void stopScan() {
        BleConnectionManager.getInstance().stopScan();
    }
}
