/*
 * Gives BLE screens a common base activity. onCreate styles the window, inflates the subclass's
 * view binding and sets it as the content view, and initializes the shared BleConnectionManager
 * singleton. It then adds the activity as a state listener and calls five overridable hooks:
 * views, listeners, observers, callbacks, then data. onDestroy removes the listener again. Most
 * connection callbacks are empty, but a disconnect and a non-empty error message each show a short
 * toast.
 */
package com.draradex.localmode.dy_5407_ble.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.dy_5407_ble.R;
import app.ble.callback.ConnectionListener;
import bleerror.ErrorMessages;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

/**
 * Base activity for BLE screens: builds the view binding, registers itself with BleConnectionManager, then
 * runs the init hooks in a fixed order. Subclasses override only the hooks and callbacks they
 * need.
 */
public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements ConnectionListener {
    /**
     * Assigned only in onCreate from createBinding, so getBinding returns null if called before
     * onCreate.
     */
    private V binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyWindowStyle();

        binding = createBinding();
        setContentView(binding.getRoot());

        // The manager is initialized and this activity is registered before any subclass hook
        // runs, so hooks can rely on both.
        registerBleCallbacks();
        initViews();
        initListeners();
        initObservers();
        initCallbacks();
        initData();
    }

    @NonNull
    protected abstract V createBinding();

    protected void initViews() {

    }

    protected void initListeners() {

    }

    protected void initObservers() {

    }

    protected void initCallbacks() {

    }

    protected void initData() {

    }

    @NonNull
    protected final V getBinding() {
        return binding;
    }

    protected final AbstractActivity getActivity() {
        return this;
    }

    protected final Context getThemedContext() {
        return this;
    }

    protected void showMessageRes(int resId) {
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        Toast.makeText(getThemedContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void applyWindowStyle() {
        // The light status bar flag exists only from API 23, so older versions keep the theme's
        // default bar colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0修改状态栏字体为深色
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));

            window.setNavigationBarColor(Color.TRANSPARENT);

            // setSystemUiVisibility replaces the whole flag set, so this leaves only the light
            // status bar flag in effect.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }

    private void registerBleCallbacks() {
        // Runs on every activity creation and passes the application rather than the activity as
        // the context.
        BleConnectionManager.getInstance().init(getApplication());
        BleConnectionManager.getInstance().addStateListener(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so BLE callbacks and their toasts stop
        // reaching this activity once it is destroyed.
        BleConnectionManager.getInstance().removeStateListener(this);
        super.onDestroy();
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
        // Puts the device's BLE name into the localized disconnect text through String.format;
        // device must be non-null.
        showMessage(String.format(getResources().getString(R.string.local_deye_5407_disconnect_device), device.getBleName()));
    }

    @Override
    public void onStatusChange(int status, int retryCount) {

    }

    @Override
    public void onError(int errorCode) {
        // Codes that map to a null or empty message are ignored without any toast.
        String error = ErrorMessages.getMessage(getActivity(), errorCode);
        if (!TextUtils.isEmpty(error)) {
            showMessage(error);
        }
    }

}
