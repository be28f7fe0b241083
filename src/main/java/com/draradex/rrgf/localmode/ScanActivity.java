/*
 * Scans a QR code for a collector serial and sends it into a local connection flow. onStart
 * requests the camera permission and, once it is granted, starts the camera and scan frame; onStop
 * stops the camera and turns the flashlight off. A successful scan vibrates, takes the first field
 * of the parsed result as the serial, queries the gateway configuration and dispatches on the
 * local communication mode to Wi-Fi setup (code 11) or the device connection screen (code 12). The
 * permissionEnabled and permissionRequesting flags control the settings hint and prevent
 * overlapping permission requests. The failure paths also end the connect flow.
 */
package com.draradex.rrgf.localmode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.apblecomponent.activity.ConnectDeviceActivity;
import com.draradex.apblecomponent.util.ConnectFlowHelper;
import com.draradex.basecomponent.activity.AbstractActivity;
import util.DisplayUtils;
import toast.ToastHelper;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.rrgf.net.retBean.GatewayConfigInfoRetBean;
import com.draradex.rrgf.net.servicesimpl.DeviceServiceImpl;
import com.draradex.rrgf.util.ActivityUtil;
import com.draradex.rrgf.util.PermissionPageUtil;
import com.draradex.rrgf.util.SnUtil;
import com.draradex.sensor.util.StringUtils;
import com.draradex.sensor.view.WifiActivity;
import com.draradex.xiaomaizhidian.R;
import com.rentarex.smartfuture.exception.PermissionRefuseException;
import com.rentarex.smartfuture.exception.PermissionRefusedNeverAskException;
import com.rentarex.smartfuture.rxjava.transformer.PermissionTransformer2;

import app.util.NumericUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.functions.Action1;
import rx.Subscriber;

/**
 * Registered with ARouter so other modules can open this screen by its path.
 */
@Route(group = "main", path = "/com/draradex/rrgf/activity/scanActivity")
public class ScanActivity extends AbstractActivity implements QRCodeView.Delegate {

    /**
     * These views are looked up with findViewById in onCreate, because the ButterKnife binding for
     * this class only attaches listeners and never assigns them.
     */
    ZXingView scanView;

    SubTextView titleView;

    ToggleButton flashlightToggle;

    SubTextView codeHelpView;

    SubTextView permissionView;

    /**
     * Serial from the last scan; openWifiSetup and the result handlers read it.
     */
    private String sn;
    /**
     * True hides the settings hint. It becomes false after a refused request or a declined camera
     * dialog, and then blocks further requests until the permission is granted.
     */
    private boolean permissionEnabled = true;
    /**
     * Set while a request is pending, so a call from onStart or a return from settings does not
     * start a second request.
     */
    private boolean permissionRequesting = false;
    private int localCommMode = -1;

    @Override
    public void goBack() {
        super.goBack();
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        goBack();
    }

    /**
     * The flashlight follows the toggle's checked state. onStop also unchecks the toggle, which
     * comes back here to close the light.
     */
    @OnCheckedChanged(R.id.btnFlashlight)
    void onFlashlight(boolean checked) {
        if (checked) {
            scanView.openFlashlight();
        } else {
            scanView.closeFlashlight();
        }
    }

    @OnClick(R.id.tvCodeHelp)
    void onHelp() {
        ActivityUtil.startActivity(this, FindBarcodeActivity.class);
    }

    @OnClick(R.id.btnManual)
    void onManual() {
        ActivityUtil.startActivity(this, ManualActivity.class);
    }

    @OnClick(R.id.tvPermission)
    void onPermission() {
        openAppSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_in_plant_create_layout);
        ButterKnife.bind(this);
        scanView = (ZXingView) findViewById(R.id.zxingview);
        titleView = (SubTextView) findViewById(com.draradex.rxwidget.AppResources.id.tvTitle);
        flashlightToggle = (ToggleButton) findViewById(R.id.btnFlashlight);
        codeHelpView = (SubTextView) findViewById(R.id.tvCodeHelp);
        permissionView = (SubTextView) findViewById(R.id.tvPermission);

        String title = getResources().getString(R.string.scandevicefragment_1);
        titleView.setText(title);

        scanView.setDelegate(this);
        // The scan frame is square: the screen width minus the horizontal offset on each side. For
        // example, a width of 1080 with an offset of 60 gives a 960 by 960 frame.
        int width = (int) (DisplayUtils.getScreenWidth(context) - getResources().getDimension(R.dimen.scan_horizontal_offset) * 2);
        int height = width;
        scanView.setRectHeight(height);
        // Starts with the hint hidden; the actual permission check happens in onStart.
        permissionEnabled = true;
        updatePermissionView();
    }

    public void requestCameraPermission() {
        // Skipped while the activity is finishing, so no camera is started on a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        if (permissionRequesting) {
            return;
        }
        // Once a request was refused (the hint shows), no request is made here while the camera
        // permission is still not granted; the user goes through app settings.
        if (!permissionEnabled && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionEnabled = false;
            updatePermissionView();
            return;
        }
        permissionRequesting = true;
        // requestEach emits one Permission per requested permission, and the transformer receives
        // the explanation strings. bindUntilEvent ends the subscription at DESTROY, so no callback
        // touches a destroyed screen.
        new com.tbruyelle.rxpermissions.RxPermissions(activity).requestEach(Manifest.permission.CAMERA)
                .compose(PermissionTransformer2.requestWifiPermission(activity, 1,
                        getResources().getString(R.string.scandevicefragment_3),
                        getResources().getString(R.string.scandevicefragment_4),
                        getResources().getString(R.string.scandevicefragment_5),
                        getResources().getString(R.string.scandevicefragment_6)))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<com.tbruyelle.rxpermissions.Permission>() {
                    @Override
                    public void call(com.tbruyelle.rxpermissions.Permission permission) {
                        // Every item that reaches this callback is treated as a grant: the pending
                        // flag clears, the hint hides, and the camera, scan frame and detection
                        // start.
                        permissionRequesting = false;
                        permissionEnabled = true;
                        updatePermissionView();
                        if (scanView != null) {
                            scanView.startCamera();
                            scanView.showScanRect();
                            scanView.startSpot();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        permissionRequesting = false;
                        // Only the two refusal exceptions show the hint. Any other error just
                        // clears the pending flag and leaves the hint as it was.
                        if (throwable instanceof PermissionRefuseException
                                || throwable instanceof PermissionRefusedNeverAskException) {
                            ToastHelper.showLongToast(context, getResources().getString(R.string.scandevicefragment_7));
                            permissionEnabled = false;
                            updatePermissionView();
                        }
                    }
                });
    }

    /**
     * 停止扫描
     */
    public void stopCamera() {
        // Exceptions from stopping the camera are swallowed, so onStop still goes on to reset the
        // flashlight.
        try {
            if (scanView != null) {
                scanView.stopCamera();
            }
        } catch (Exception e) {
        }
    }

    private void updatePermissionView() {
        permissionView.setVisibility(permissionEnabled ? View.GONE : View.VISIBLE);
    }

    private void openAppSettings() {
        // Opens this app's settings page, found through the package of the R class; the result
        // returns as request code 10.
        Intent intent = PermissionPageUtil.getAppSettingsIntent(R.class.getPackage().getName());
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showCameraDialog();
    }

    private void showCameraDialog() {
        new CustomAlertDialog.CustomAlertDialogBuilder(activity).setTitle(getResources().getString(R.string.scandevicefragment_8))
                .setMessage(getResources().getString(R.string.scandevicefragment_9))
                .setPositiveButton(getResources().getString(R.string.scandevicefragment_10), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.scandevicefragment_11), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户拒绝开启相机权限
                        ToastHelper.showLongToast(context, getResources().getString(R.string.scandevicefragment_12));
                        // Declining shows the hint, so later onStart calls skip the request for as
                        // long as the camera permission is not granted.
                        permissionEnabled = false;
                        updatePermissionView();
                    }
                }).create().show();
    }

    @Override
    public void onScanQRCodeSuccess(final String result) {
        // A 200 ms vibration confirms the read.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        // Only the first element is used as the serial; an empty serial makes queryGatewayConfig
        // return without sending a request.
        String[] params = SnUtil.parseScanResult(result);
        sn = params[0];

        queryGatewayConfig(sn);
    }

    private void queryGatewayConfig(final String collectorSn) {
        if (TextUtils.isEmpty(collectorSn)) {
            return;
        }
        // Reset to 0 before the request, so a failed query or a reply without a device serial
        // dispatches as mode 0. A mode string that cannot be parsed becomes -1; for example, "1"
        // leads to Wi-Fi setup and "x" to the not-supported dialog.
        localCommMode = 0;
        DeviceServiceImpl.getGatewayConfigInfo4C(activity, collectorSn, 0).subscribe(new Subscriber<GatewayConfigInfoRetBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                localCommMode = 0;
                dispatchLocalCommMode(collectorSn, localCommMode);
            }

            @Override
            public void onNext(GatewayConfigInfoRetBean gatewayConfigInfoRetBean) {
                if (gatewayConfigInfoRetBean != null
                        && !TextUtils.isEmpty(gatewayConfigInfoRetBean.getDeviceSn())) {
                    localCommMode = NumericUtils.parseIntOr(gatewayConfigInfoRetBean.getLocalCommMode(), -1);
                }
                dispatchLocalCommMode(collectorSn, localCommMode);
            }
        });
    }

    private void dispatchLocalCommMode(String collectorSn, int localCommMode) {
        if (localCommMode == -1) {
            LocalModeHelper.showNotSupportLocalModeDialog(activity, false);
            // Besides showing the dialog, each failure path here also ends the connect flow
            // through ConnectFlowHelper.
            ConnectFlowHelper.endFlow(activity);
            return;
        }

        final String collectorSnTemp = collectorSn;

        // Only 1 goes to Wi-Fi setup. Every other value, including the 0 from a failed query,
        // opens ConnectDeviceActivity under request code 12.
        if (localCommMode == 1) {
            openWifiSetup();
        } else {
            openConnectDevice(collectorSnTemp, localCommMode);
        }
    }

    private void openConnectDevice(final String collectorSnTemp, int localCommMode) {
        ConnectDeviceActivity.startWithDefaults(activity, collectorSnTemp, localCommMode, 12);
    }

    private void requestStoragePermission() {
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastHelper.showToast(context, getResources().getString(R.string.scandevicefragment_14));
                        }
                        openWifiSetup();
                    }
                });
    }

    private void openWifiSetup() {
        Intent intent = new Intent(context, WifiActivity.class);
        // Both extras come from the sn field, so a Wi-Fi reopen from a code 12 result reuses the
        // scanned serial, not the collector serial returned in the result.
        intent.putExtra("sn", sn);
        intent.putExtra("loggerSSID", StringUtils.toApSsid(sn));
        startActivityForResult(intent,
                11);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so the camera restarts after
        // onStop has stopped it.
        requestCameraPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCamera();
        // toggle() flips the checked state and fires the check listener, so the flashlight is
        // closed as well.
        if (flashlightToggle.isChecked()) {
            flashlightToggle.toggle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanView != null) {
            scanView.onDestroy();
        }
    }

    // 当环境亮度变化时会被调用
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Runs whatever the resultCode is. If the permission is still missing and the hint is
            // showing, requestCameraPermission returns early and the hint stays.
            case 10: {
                // 从设置页面打开相机权限设置之后，返回，需要获得相机权限
                requestCameraPermission();
                break;
            }

            case 11: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String sensorSn = data.getStringExtra("sensor");
                    handleSensorRejected(sensorSn);
                }
                break;
            }

            case 12: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing mode extra defaults to 0, which matches neither branch. Mode 1
                    // reopens Wi-Fi setup and mode 2 continues with the returned sensor.
                    int localCommMode = data.getIntExtra("localCommMode", 0);
                    String collectorSn = data.getStringExtra("collectorSn");

                    String sensor = data.getStringExtra("sensor");
                    if (localCommMode == 1) {
                        openWifiSetup();
                    } else if (localCommMode == 2) {
                        handleSensorAdded(sensor);
                    }
                }
                break;
            }
        }
    }

    private void handleSensorRejected(String sensorSn) {
        // An empty sensor number shows the not-supported dialog and ends the connect flow instead
        // of entering local mode.
        if (TextUtils.isEmpty(sensorSn)) {
            LocalModeHelper.showNotSupportLocalModeDialog(activity, false);
            ConnectFlowHelper.endFlow(activity);
            return;
        }

        LocalModeHelper.gotoLocalMode4Wifi(activity, sensorSn, sn);
    }

    private void handleSensorAdded(String sensorSn) {
        // Same check for the connection screen's result; the dialog receives true here where the
        // Wi-Fi path passes false.
        if (TextUtils.isEmpty(sensorSn)) {
            LocalModeHelper.showNotSupportLocalModeDialog(activity, true);
            ConnectFlowHelper.endFlow(activity);
            return;
        }

        LocalModeHelper.gotoLocalMode4Ble(activity, sensorSn, sn);
    }
}
