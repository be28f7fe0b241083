/*
 * Lets the user type a collector serial number by hand and sends it into a local connection flow.
 * On confirm, the text is normalized and the gateway configuration is queried. The returned local
 * communication mode then picks the next screen: mode 1 opens Wi-Fi setup under request code 11,
 * -1 shows a not-supported dialog, and any other value opens the device connection screen under
 * request code 12. Results from those screens come back through onActivityResult, which passes the
 * sensor number to LocalModeHelper. The sn field, set on confirm, is the serial that the later
 * Wi-Fi and local mode screens receive.
 */
package com.draradex.rrgf.localmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.apblecomponent.activity.ConnectDeviceActivity;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.utils.ActivityStackManager;
import toast.ToastHelper;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.rrgf.net.retBean.GatewayConfigInfoRetBean;
import com.draradex.rrgf.net.servicesimpl.DeviceServiceImpl;
import com.draradex.rrgf.util.ActivityUtil;
import com.draradex.rrgf.util.SnUtil;
import com.draradex.sensor.util.StringUtils;
import com.draradex.sensor.view.WifiActivity;
import com.draradex.xiaomaizhidian.R;

import app.util.NumericUtils;

import rx.functions.Action1;
import rx.Subscriber;

public class ManualActivity extends AbstractActivity {

    @BindView(R.id.toolbar)
    SubToolbar toolbar;

    @BindView(R.id.etSn)
    EditText etSn;

    /**
     * Normalized serial from the last confirm. openWifiSetup and the result handlers read this
     * field rather than a parameter, so it must be set before either of them runs.
     */
    private String sn = "";

    /**
     * Last resolved local communication mode: -1 means unsupported, 1 leads to Wi-Fi setup, and
     * any other value leads to the device connection screen.
     */
    private int localCommMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(R.layout.input_datalogger_activity);
        ButterKnife.bind(this);
        toolbar.setRightViewVisiable(View.INVISIBLE);
    }

    @OnClick(R.id.tvTip_)
    void onHelp() {
        ActivityUtil.startActivity(this, FindBarcodeActivity.class);
    }

    @OnClick(R.id.btn)
    void confirm() {
        // SnUtil normalizes the raw text first, so input that formats to an empty string is
        // rejected with a toast and no request is sent.
        sn = SnUtil.formatSn(etSn.getText().toString());

        if (TextUtils.isEmpty(sn)) {
            ToastHelper.showToast(context, getResources().getString(R.string.collector_sn_no_auth));
            return;
        }

        queryGatewayConfig(sn);
    }

    private void queryGatewayConfig(final String collectorSn) {
        if (TextUtils.isEmpty(collectorSn)) {
            return;
        }
        // Reset to 0 before the request. A failed request, or a reply without a device serial,
        // then dispatches as mode 0 instead of reusing the value from an earlier query.
        localCommMode = 0;
        DeviceServiceImpl.getGatewayConfigInfo4C(activity, collectorSn, 0).subscribe(new Subscriber<GatewayConfigInfoRetBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed query is not treated as unsupported; it falls through to the connection
                // screen with mode 0.
                localCommMode = 0;
                dispatchLocalCommMode(collectorSn, localCommMode);
            }

            @Override
            public void onNext(GatewayConfigInfoRetBean gatewayConfigInfoRetBean) {
                if (gatewayConfigInfoRetBean != null
                        && !TextUtils.isEmpty(gatewayConfigInfoRetBean.getDeviceSn())) {
                    // A mode string that cannot be parsed becomes -1. For example, "1" yields 1
                    // and Wi-Fi setup, "2" yields 2 and the connection screen, and "x" yields -1
                    // and the not-supported dialog.
                    localCommMode = NumericUtils.parseIntOr(gatewayConfigInfoRetBean.getLocalCommMode(), -1);
                }
                dispatchLocalCommMode(collectorSn, localCommMode);
            }
        });
    }

    private void dispatchLocalCommMode(String collectorSn, int localCommMode) {
        if (localCommMode == -1) {
            LocalModeHelper.showNotSupportLocalModeDialog(activity, false);
            return;
        }

        final String collectorSnTemp = collectorSn;

        // Only 1 goes to Wi-Fi setup; 0, 2 and any other value reach ConnectDeviceActivity, which
        // reports back under request code 12.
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
        // Both extras come from the sn field, with the SSID derived from it by
        // StringUtils.toApSsid.
        intent.putExtra("sn", sn);
        intent.putExtra("loggerSSID", StringUtils.toApSsid(sn));
        startActivityForResult(intent,
                11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Wi-Fi setup has returned; a cancelled result or missing data is ignored.
            case 11: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String sensorSn = data.getStringExtra("sensor");
                    handleSensorRejected(sensorSn);
                }
                break;
            }
            case 12: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing mode extra defaults to 0, which matches neither branch, so nothing
                    // happens. Mode 1 reopens Wi-Fi setup with the stored sn, and mode 2 continues
                    // with the returned sensor.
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
        // An empty sensor number shows the not-supported dialog instead of entering local mode.
        if (TextUtils.isEmpty(sensorSn)) {
            LocalModeHelper.showNotSupportLocalModeDialog(activity, false);
            return;
        }

        LocalModeHelper.gotoLocalMode4Wifi(activity, sensorSn, sn);
    }

    private void handleSensorAdded(String sensorSn) {
        // Same empty check as the Wi-Fi path, except that the dialog receives true where the Wi-Fi
        // path passes false.
        if (TextUtils.isEmpty(sensorSn)) {
            LocalModeHelper.showNotSupportLocalModeDialog(activity, true);
            return;
        }

        LocalModeHelper.gotoLocalMode4Ble(activity, sensorSn, sn);
    }
}
