/*
 * Guides the user onto a collector's own WiFi access point, then reads a sensor value from it and
 * returns the result to the calling screen. onCreate reads the intent extras, builds the screen,
 * registers a network callback and attaches a ReadPresenter, in that order. The network callback
 * binds the process to the WiFi network whose SSID matches wifiSsid, and also binds the shared
 * socket when it is fresh or idle. Tapping tvNext runs a chain of gates: serial parse, WiFi
 * enabled, location permission, location services, then current SSID. Only after all of them pass
 * does the presenter read with devicePassword. The presenter's callbacks return RESULT_OK on
 * success or prompt for a new password on timeout, and onDestroy resets the socket singleton
 * chosen by useA5V2 and unregisters the callback.
 */
package com.draradex.sensor.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmodelibraryble.tcp.TcpClient;
import com.draradex.localmodelibraryble.util.AesUtils;
import com.draradex.localmodelibraryble.util.HexUtils;
import com.draradex.sensor.R;
import com.draradex.sensor.presenter.read.ReadPresenter;
import com.draradex.sensor.presenter.read.ReadView;
import com.draradex.sensor.task.SocketManager;
import com.draradex.sensor.util.SensorNetUtils;
import com.draradex.sensor.util.StringUtils;
import com.draradex.sensor.view.widget.ConfirmDialog;
import com.draradex.sensor.view.widget.CustomDialog;
import com.draradex.sensor.view.widget.LoadingDialog2;
import app.listener.BooleanChangeListener;
import constants.InputConstants;

import java.io.IOException;

/**
 * Also acts as the click listener for its views, dispatching on view id in onClick.
 */
public class WifiActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * for any other code are ignored there.
     */
    private static final int REQUEST_LOCATION = 1001;

    /**
     * Collector serial with every space removed in getIntentData; it feeds the derived SSID, the
     * password dialog label and every result intent.
     */
    private String sn;
    private String title;
    /**
     * Read password given to the presenter at construction and to each readData call; it is
     * replaced only by dialog input that passes StringUtils.isWepKey, and is returned to the
     * caller on both success and cancel.
     */
    private String devicePassword;
    /**
     * SSID the current connection must equal after quote stripping; it comes from the loggerSSID
     * extra or, when that is empty, from sn.
     */
    private String wifiSsid;
    /**
     * Chooses the socket singleton that is bound and reset, TcpClient when true and SocketManager
     * when false; it is also passed to the presenter.
     */
    private boolean useA5V2 = false;

    /**
     * Hint panel shown by tvNotFindWifi and hidden by tvISee.
     */
    private LinearLayout notFindWifiLayout;

    /**
     * Rebuilt on each showPasswordDialog call and kept in a field so the input callback can
     * dismiss the dialog that produced the input.
     */
    private CustomDialog passwordDialog;
    /**
     * Created in initWidget; shown on onPrepare and dismissed by onSuccess, onTimeout, onFailure
     * and onNoData.
     */
    private LoadingDialog2 loadingDialog;


    private ReadPresenter readPresenter;

    /**
     * Kept so onDestroy can clear the process binding and unregister it; stays null when no
     * ConnectivityManager was returned.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Receives the presenter's outcomes; each method posts its work with runOnUiThread, so dialogs
     * and finish run on the UI thread whichever thread the presenter calls from.
     */
    private final ReadView readListener = new ReadView() {

        @Override
        public void onPrepare() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
            });
        }

        @Override
        public void onSuccess(final String sensor) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isShowing is checked and dismiss is wrapped so that an exception from
                    // dismiss is only printed and the result is still delivered.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("collectorSn", sn);
                    // The caller gets the sensor string upper-cased, together with the serial and
                    // the password that produced it.
                    intent.putExtra("sensor", sensor.toUpperCase());
                    intent.putExtra("collectorPassword", devicePassword);
                    // setResult must come before finish so the caller receives RESULT_OK and these
                    // extras.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }

        @Override
        public void onTimeout() {
            // A timeout does not close the screen; the password dialog opens, and a valid entry
            // there retries the read with the new password.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 采集器密码错误
                    showPasswordDialog();
                }
            });
        }

        @Override
        public void onFailure() {
            // Failure only hides the loading dialog, leaving the screen as it was so the user can
            // tap tvNext again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void onNoData() {
            // An empty reply is reported with a short toast, and the activity stays open.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Toast.makeText(WifiActivity.this, getString(R.string.sensor_request_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * 检查WiFi是否打开
     */
    private void checkWifiEnabled() {
        // First gate after the serial check: if WiFi is off, the user is pointed to WiFi settings
        // and the chain stops; otherwise the permission and location checks follow.
        boolean result = SensorNetUtils.isWifiEnabled(this);
        if (!result) {
            showWifiSettingsDialog();
        } else {
            checkLocationPermission();
        }
    }

    private void startReading() {
        // Passes the current devicePassword, so a retry from the password dialog uses the newly
        // entered value, not the one the presenter was built with.
        readPresenter.readData(devicePassword);
    }

    private void initPresenter() {
        // Must run after getIntentData because sn, devicePassword and useA5V2 are captured here;
        // the view attached here is detached in onDestroy.
        readPresenter = new ReadPresenter(this, sn, devicePassword, useA5V2);
        readPresenter.attachView(readListener);
    }

    /**
     * Listens for WiFi networks that are not restricted and trusted, and binds to one only when
     * the phone's current WiFi SSID equals wifiSsid. Any exception during setup is caught, so the
     * activity continues without process binding.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindToWifiNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        // The network's capabilities are checked again here, and the SSID is read
                        // from the current WiFi info rather than from the network object.
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        boolean isWifi = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        boolean isTrustedWifi = false;
                        WifiInfo wifiInfo = SensorNetUtils.getWifiInfo(application);
                        // getSSID can return the name wrapped in double quotes, so it is compared
                        // only after StringUtils.stripQuotes.
                        if (wifiInfo != null && StringUtils.stripQuotes(wifiInfo.getSSID()).equals(wifiSsid)) {
                            isTrustedWifi = true;
                        }
                        if (isWifi && isTrustedWifi) {
                            try {
                                if (useA5V2) {
                                    // getSocket is called before the state check and again for
                                    // bindSocket; the socket is bound only while isSocketFresh
                                    // reports true.
                                    TcpClient.getInstance().getSocket();
                                    if (TcpClient.getInstance().isSocketFresh()) {
                                        network.bindSocket(TcpClient.getInstance().getSocket());
                                    }
                                } else {
                                    SocketManager.getInstance().getSocket();
                                    // On this path the SocketManager socket is bound only while
                                    // isIdle reports true.
                                    if (SocketManager.getInstance().isIdle()) {
                                        network.bindSocket(SocketManager.getInstance().getSocket());
                                    }
                                }
                            } catch (IOException | IllegalStateException e) {
                            }
                            // An IOException or IllegalStateException from socket binding is
                            // ignored, so the process binding below still happens. Once bound,
                            // connections made by the process use this WiFi even when another
                            // network is the default.
                            connectivityManager.bindProcessToNetwork(network);
                        } else {
                            // Any other matching network clears the process binding; the callback
                            // stays registered until onDestroy so the device WiFi can bind later.
                            connectivityManager.bindProcessToNetwork(null);
                        }
                    }

                    @Override
                    public void onLost(@NonNull Network network) {
                        super.onLost(network);
                        // Losing any matching network clears the binding, and the process returns
                        // to default routing.
                        connectivityManager.bindProcessToNetwork(null);
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                    }
                };
                // registerNetworkCallback only listens and does not ask the system to connect, so
                // binding happens only after the user joins the network.
                connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
            } catch (Exception e) {

            }
        }
    }

    private void showWifiSettingsDialog() {
        // Posted to the UI thread so it can also be called from listener callbacks; only a
        // positive button is set, and it opens WiFi settings.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog confirmDialog = new ConfirmDialog(WifiActivity.this);
                confirmDialog.setTitle(getString(R.string.sensor_dialog_title_0));
                confirmDialog.setMessage(getString(R.string.sensor_dialog_message_0));
                confirmDialog.setPositiveButton(getString(R.string.sensor_set_up), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorNetUtils.openWifiSettings(WifiActivity.this);
                    }
                });
                confirmDialog.show();
            }
        });
    }


    /**
     * 使用由SN生成的密码连接指定的WiFi
     */
    private void checkWifiConnection() {
        // The WiFi password is the hex text of AesUtils.encryptDefault applied to the space-free sn.
        String wifiPassword = HexUtils.bytesToHex(AesUtils.encryptDefault(sn));
        // Both outcomes lead to WiFi settings: directly when connect is true, and through the
        // confirm dialog otherwise.
        SensorNetUtils.connectToWifi(this, wifiSsid, wifiPassword, new BooleanChangeListener() {
            @Override
            public void onValueChanged(boolean connect) {
                if (connect) {
                    SensorNetUtils.openWifiSettings(WifiActivity.this);
                } else {
                    showWifiSettingsDialog();
                }
            }
        });
    }

    private void showPasswordDialog() {
        WifiActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on each call. It is prefilled with devicePassword only
                // when that already passes isWepKey, and it masks the input as password text.
                passwordDialog = new CustomDialog.DialogBuilder(WifiActivity.this)
                        .setTitle(getResources().getString(R.string.sensor_device_password_input_dialog_title))
                        .setMessage(getResources().getString(R.string.sensor_device_password_input_dialog_message))
                        .setLabel(String.format(getResources().getString(R.string.sensor_device_password_input_dialog_label), sn))
                        .setHint(getResources().getString(R.string.sensor_device_password_input_dialog_hint))
                        .setTips(getResources().getString(R.string.sensor_device_password_input_dialog_tips))
                        .setInputText(StringUtils.isWepKey(devicePassword) ? devicePassword : "")
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        .setFilters(new InputFilter[]{
                                new InputFilter() {
                                    @Override
                                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                        // Rejects the whole inserted span if any character fails
                                        // isWepKeyChar by returning empty text, and returns null
                                        // to accept it unchanged. For example, pasting five
                                        // characters where one fails inserts none of them. The
                                        // length filter then caps the text at
                                        // InputConstants.MAX_LENGTH.
                                        for (int i = start; i < end; i++) {
                                            if (!StringUtils.isWepKeyChar(source.charAt(i))) {
                                                return "";
                                            }
                                        }
                                        return null;
                                    }
                                },
                                new InputFilter.LengthFilter(InputConstants.MAX_LENGTH)
                        })
                        .setNegativeButton(getResources().getString(R.string.sensor_device_password_input_dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling returns RESULT_CANCELED with the serial and whatever
                                // password is currently stored.
                                WifiActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("collectorSn", sn);
                                        intent.putExtra("collectorPassword", devicePassword);
                                        setResult(RESULT_CANCELED, intent);
                                        finish();
                                    }
                                });
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.sensor_device_password_input_dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setInputCallback(new CustomDialog.InputCallback() {
                            @Override
                            public void onInput(String input) {
                                // Input that fails isWepKey is ignored by this callback; valid
                                // input replaces devicePassword before the retry.
                                if (StringUtils.isWepKey(input)) {
                                    devicePassword = input;

                                    // Dismiss and retry run on the UI thread, and startReading
                                    // sends the password just stored.
                                    WifiActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (passwordDialog != null && passwordDialog.isShowing()) {
                                                try {
                                                    passwordDialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            startReading();
                                        }
                                    });

                                }
                            }
                        })
                        .create();
                passwordDialog.show();
            }
        });

    }

    private void showGpsDisabledDialog() {
        // Built without runOnUiThread, so it relies on checkLocationPermission being called on the
        // UI thread; its button opens the system location settings.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getString(R.string.sensor_dialog_permission_title));
        dialog.setMessage(getString(R.string.sensor_gps_disabled_tips));
        dialog.setPositiveButton(getString(R.string.sensor_go_to_open), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorNetUtils.openLocationSettings(WifiActivity.this);
            }
        });
        dialog.show();
    }

    private void showPermissionSettingsDialog() {
        // Shown after location permission is refused, because asking again may not show the system
        // prompt; it offers the app's settings page instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog dialog = new ConfirmDialog(WifiActivity.this);
                dialog.setTitle(getString(R.string.sensor_dialog_permission_title));
                dialog.setMessage(getString(R.string.sensor_dialog_permission_message));
                dialog.setPositiveButton(getString(R.string.sensor_go_to_set), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorNetUtils.openAppSettings(WifiActivity.this);
                    }
                });
                dialog.show();
            }
        });
    }

    private void showNotFoundTipsDialog() {
        // Both buttons have null listeners, so the dialog's handling of a tap is left to
        // ConfirmDialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(getString(R.string.sensor_dialog_title_1));
        confirmDialog.setMessage(getString(R.string.sensor_dialog_message_1));
        confirmDialog.setNegativeButton(getString(R.string.sensor_cancel), null);
        confirmDialog.setPositiveButton(getString(R.string.sensor_i_see), null);
        confirmDialog.show();
    }

    /**
     * 检查SN格式
     */
    private boolean isSnValid() {
        // parseDecimalOrDefault returns -1 for a serial it cannot parse.
        return StringUtils.parseDecimalOrDefault(sn, true) != -1;
    }

    private void checkLocationPermission() {
        // Location permission and enabled location services are both checked before the SSID
        // comparison, because recent Android versions hide the connected SSID from apps without
        // location access.
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which restarts the chain from
            // checkWifiEnabled when permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            if (!SensorNetUtils.isLocationEnabled(this)) {
                showGpsDisabledDialog();
            } else {
                WifiInfo wifiInfo = SensorNetUtils.getWifiInfo(application);
                // For example, with wifiSsid AP_1, getSSID may return the name in quotes;
                // stripQuotes gives AP_1, it matches, and reading starts at once. A different
                // network or missing WiFi info leads to the settings dialog instead.
                if (wifiInfo != null && StringUtils.stripQuotes(wifiInfo.getSSID()).equals(wifiSsid)) {
                    startReading();
                } else {
                    showWifiSettingsDialog();
                }
            }
        }
    }

    private void initWidget() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        // An empty or missing title extra falls back to the default WiFi sensor title.
        tvTitle.setText(TextUtils.isEmpty(title) ? getResources().getString(R.string.sensor_wifi_sensor_title) : title);

        TextView tvWifi = (TextView) findViewById(R.id.tvWifi);
        TextView tvTips = (TextView) findViewById(R.id.tvTips);
        tvWifi.setText(wifiSsid);
        tvTips.setText(String.format(getResources().getString(R.string.sensor_wifi_tips), wifiSsid));

        notFindWifiLayout = (LinearLayout) findViewById(R.id.layoutNotFindWifi);
        loadingDialog = new LoadingDialog2(this);

        // Registering here makes the network callback active from creation, before the user taps
        // tvNext.
        bindToWifiNetwork();
    }

    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sn = bundle.getString("sn", "");
            title = bundle.getString("title", "");
            // Spaces are removed after reading, so AB 12 34 becomes AB1234, and that form is used
            // for the derived SSID and every result.
            sn = sn.replaceAll(" ", "");
            wifiSsid = bundle.getString("loggerSSID", "");
            devicePassword = bundle.getString("devicePassword", "");
            useA5V2 = bundle.getBoolean("isUseA5V2", false);
        }

        // An empty or missing loggerSSID extra falls back to the SSID that StringUtils.toApSsid
        // derives from the compact serial.
        if (TextUtils.isEmpty(wifiSsid)) {
            wifiSsid = StringUtils.toApSsid(sn);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Back returns RESULT_CANCELED with the serial and the current password, so the caller can
        // keep a password entered here.
        if (id == R.id.ivBack) {
            Intent intent = new Intent();
            intent.putExtra("collectorSn", sn);
            intent.putExtra("collectorPassword", devicePassword);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (id == R.id.tvNotFindWifi) {
            notFindWifiLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.tvISee) {
            notFindWifiLayout.setVisibility(View.GONE);
        } else if (id == R.id.tvNext) {
            // tvNext starts the gate chain; a serial that parseDecimalOrDefault cannot parse stops
            // it with the not-found tips dialog.
            if (!isSnValid()) {
                showNotFoundTipsDialog();
            } else {
                checkWifiEnabled();
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // getIntentData must precede initWidget and initPresenter because both read the fields it
        // fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_activity_wifi);
        getIntentData();
        initWidget();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton that was bound in onAvailable is reset, chosen by the same useA5V2 flag.
        if (useA5V2) {
            TcpClient.getInstance().reset(true);
        } else {
            SocketManager.getInstance().reset(true);
        }
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // The binding is cleared before unregistering, so the process returns to default
                // routing even if unregisterNetworkCallback throws.
                connectivityManager.bindProcessToNetwork(null);
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } catch (Exception e) {
                }
            }
            networkCallback = null;
        }
        // Detaching stops readListener from receiving presenter callbacks after the activity is
        // gone.
        readPresenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_LOCATION:
                // grantResults can be empty when the request is interrupted; that case is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkWifiEnabled();
                } else {
                    showPermissionSettingsDialog();
                }
                break;
        }
    }
}
