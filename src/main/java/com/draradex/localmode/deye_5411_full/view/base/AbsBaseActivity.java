/*
 * Provides a base activity that colors the system bars, inflates the subclass's view binding and
 * then runs the setup hooks in a fixed order. It also acts as the listener for Bluetooth LE
 * connection events. Of those events, only disconnects and errors have visible effects here: each
 * shows a short toast. initBle registers this activity with the shared BleConnectionManager and
 * then starts it.
 */
package com.draradex.localmode.deye_5411_full.view.base;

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
import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import bleerror.ErrorMessages;

public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements ConnectionListener {

    /**
     * Assigned in onCreate, so it is null until then; getBinding called earlier returns null.
     */
    private V binding;

    protected final AbstractActivity getActivity() {
        return this;
    }

    protected final Context getThisContext() {
        return this;
    }

    /**
     * getIntentData and the init hooks below do nothing by default. onCreate calls them once, in
     * declaration order, after the content view is set, so an override may use getBinding.
     */
    protected void getIntentData() {

    }

    protected void initWidget() {

    }

    protected void initEvents() {

    }

    protected void initState() {

    }

    protected void initData() {

    }

    /**
     * The status bar takes the app background color and the navigation bar is transparent. The
     * light-status-bar flag asks for dark status icons so they read on that color.
     * setSystemUiVisibility replaces the whole flag set rather than adding to it.
     */
    private void configureWindow() {
        Window w = getWindow();
        w.setStatusBarColor(getColor(AppResources.color.local_deye_5411_bg_view));
        w.setNavigationBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        // The binding must exist before setContentView and before any hook runs, because the hooks
        // reach their views through getBinding.
        binding = createBinding();
        setContentView(binding.getRoot());
        getIntentData();
        initWidget();
        initEvents();
        initState();
        initData();
    }

    protected void showToastRes(int resId) {
        showToast(getString(resId));
    }

    protected void showToast(String msg) {
        Toast.makeText(getThisContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    protected abstract V createBinding();

    @NonNull
    protected final V getBinding() {
        return binding;
    }

    public void initBle() {
        // The listener is set before init, so callbacks raised while the manager starts up already
        // reach this activity.
        BleConnectionManager.getInstance().setStateListener(this);
        BleConnectionManager.getInstance().init(getApplication());
    }

    @Override
    public void onStatusChange(int mtu, int status) {
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onConnecting(BleDevice device) {
    }

    @Override
    public void onConnectSuccess(BleDevice device) {
    }

    @Override
    public void onDisconnected(BleDevice device) {
        // The resource is a format string, and the device's BLE name is put into its placeholder.
        showToast(String.format(getResources().getString(AppResources.string.local_deye_5411_disconnect_device), device.getBleName()));
    }

    @Override
    public void onError(int errorCode) {
        // The lookup can yield null or an empty string for a code with no message.
        // TextUtils.isEmpty covers both cases, so such codes show nothing.
        String errorMsg = ErrorMessages.getMessage(getActivity(), errorCode);
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

}
