/*
 * Base activity that builds its screen from a view binding supplied by the subclass, styles the
 * system bars and reacts to BLE connection events from the shared BleConnectionManager singleton.
 * onCreate runs a fixed order: window setup, createBinding, setContentView, listener registration,
 * then the hooks initToolbar, initView, initListener, initObserver and initData. Because the
 * binding is set before the hooks run, subclasses can call getBinding inside them. The activity
 * registers itself as a connection listener in onCreate and removes itself in onDestroy.
 * Disconnects and non-empty error texts are shown as short toasts; the other connection callbacks
 * do nothing unless overridden.
 */
package com.draradex.localmode.aotai.view.base;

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
import com.draradex.localmode.aotai.R;
import app.ble.callback.ConnectionListener;
import bleerror.ErrorMessages;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements ConnectionListener {
    private V binding;

    private void setupWindow() {
        // Below API 23 the whole window setup is skipped, so the light status bar flag is only set
        // on versions that support it.
        if (Build.VERSION.SDK_INT < 23) return;
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.setNavigationBarColor(Color.TRANSPARENT);
        // 设置状态栏字体黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void registerBleListeners() {
        // Removing first means that calling this again on the same activity does not leave a
        // second registration.
        BleConnectionManager.getInstance().removeStateListener(this);
        BleConnectionManager.getInstance().addStateListener(this);
    }

    protected void showToastResId(int resId) {
        showToast(getString(resId));
    }

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisconnected(BleDevice device) {
        // The resource string must hold a format placeholder, which is filled with the device's
        // BLE name.
        String msg = String.format(getResources().getString(R.string.local_disconnect_device), device.getBleName());
        showToast(msg);
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onConnectSuccess(BleDevice device) {
    }

    @Override
    public void onStatusChange(int status, int retryCount) {
    }

    @Override
    public void onError(int errorCode) {
        // The error code is turned into text through ErrorMessages; a null or empty result shows
        // no toast.
        String errorInfo = ErrorMessages.getMessage(getActivity(), errorCode);
        if (!TextUtils.isEmpty(errorInfo)) {
            showToast(errorInfo);
        }
    }

    @Override
    public void onConnecting(BleDevice device) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // createBinding must not return null, because getRoot is called on the result straight
        // away.
        binding = createBinding();
        setContentView(binding.getRoot());
        registerBleListeners();
        initToolbar();
        initView();
        initListener();
        initObserver();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the singleton from calling back into, or
        // keeping a reference to, a destroyed activity.
        BleConnectionManager.getInstance().removeStateListener(this);
        super.onDestroy();
    }

    @NonNull
    protected abstract V createBinding();

    protected final AbstractActivity getActivity() {
        return this;
    }

    protected final Context getContext() {
        return this;
    }

    protected final @NonNull V getBinding() {
        return binding;
    }

    protected void initToolbar() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initObserver() {
    }

    protected void initData() {
    }
}
