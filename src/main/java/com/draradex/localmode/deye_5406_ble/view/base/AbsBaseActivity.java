package com.draradex.localmode.deye_5406_ble.view.base;

import app.ble.callback.ConnectionListener;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import message.ErrorMessages;

/**
 * Base activity that owns the view binding and listens for BLE connection events. Subclasses
 * supply the binding and override only the init hooks they need.
 */
public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements ConnectionListener {
    private V binding;

    @NonNull
    protected abstract V createBinding();

    protected final Context getToastContext() {
        return this;
    }

    public final AbstractActivity getActivity() {
        return this;
    }

    private void initBleHelper() {
        BleConnectionManager.getInstance().setStateListener(this);
        BleConnectionManager.getInstance().init(getApplication());
    }

    private void initWindow() {
        Window window = getWindow();
        window.setStatusBarColor(getColor(AppResources.color.local_deye_5406_bg_view));
        window.setNavigationBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();

        // The binding is created after the window setup and before any hook runs, so every hook
        // can use getBinding(). Until this line runs it returns null.
        binding = createBinding();
        setContentView(binding.getRoot());

        // This activity is set as the connection listener before the connection manager is
        // initialised.
        initBleHelper();

        // Hooks run in a fixed order: intent data, widgets, listeners, views, data. Each hook can
        // rely on what the earlier ones set up.
        getIntentData();

        initWidget();

        initListeners();

        initViews();

        initData();
    }

    protected void getIntentData() {
    }

    protected void initWidget() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    @NonNull
    public final V getBinding() {
        return binding;
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    protected void showToast(String text) {
        Toast.makeText(getToastContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onStatusChange(int oldStatus, int newStatus) {

    }

    @Override
    public void onConnecting(BleDevice bleDevice) {

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {

    }

    @Override
    public void onDisconnected(BleDevice bleDevice) {
        // The disconnect string is used as a format with one argument, the device's BLE name.
        showToast(String.format(getResources().getString(AppResources.string.local_deye_5406_disconnect_device), bleDevice.getBleName()));
    }

    @Override
    public void onError(int errorCode) {
        String errorMsg = ErrorMessages.getMessage(getActivity(), errorCode);
        // An error code with no message gives no toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }
}
