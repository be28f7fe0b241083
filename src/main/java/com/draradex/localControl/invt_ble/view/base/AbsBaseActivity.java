/*
 * Provides a base activity that inflates a view binding, colors the system bars and then runs a
 * fixed chain of overridable setup hooks from onCreate. It also serves as the Bluetooth connection
 * listener, turning disconnects and error codes into short toasts. Subclasses opt into Bluetooth
 * through setupBle, which can initialise the shared BleConnectionManager, register this activity
 * as its state listener, or both.
 */
package com.draradex.localControl.invt_ble.view.base;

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
import com.draradex.localControl.invt_ble.AppResources;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import bleerror.ErrorMessages;

public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements ConnectionListener {

    /**
     * Assigned in onCreate, so getBinding returns null if it is called before onCreate has run.
     */
    private V binding;

    @NonNull
    protected abstract V inflateBinding();

    @NonNull
    public final V getBinding() {
        return binding;
    }

    /**
     * Read data from the intent
     *
     */
    protected void getIntentData() {

    }


    /**
     * Init widgets
     */
    protected void initWidget() {

    }

    /**
     * Widget status
     */
    protected void initViewState() {

    }

    /**
     * Additional work
     */
    protected void initAdditional() {

    }

    protected void initData() {

    }

    public final AbstractActivity asActivity() {
        return this;
    }

    protected final Context asContext() {
        return this;
    }

    /**
     * Runs before setContentView in onCreate. The light status bar flag makes the status bar icons
     * dark against the status bar color set here.
     */
    private void configureWindow() {
        Window window = getWindow();
        // 设置状态栏颜色
        window.setStatusBarColor(getColor(AppResources.color.local_invt_ble_bg_view));
        // 设置底部导航栏颜色
        window.setNavigationBarColor(Color.TRANSPARENT);
        // 设置状态栏文字颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 初始化蓝牙
     *
     * @param scan 扫描
     * @param connection 连接
     */
    public void setupBle(boolean scan, boolean connection) {
        // The two flags are independent. Scan initialises the manager with the application
        // context, connection registers this activity for callbacks, and passing false for both
        // does nothing.
        if (scan) {
            BleConnectionManager.getInstance().init(getApplication());
        }
        if (connection) {
            BleConnectionManager.getInstance().setStateListener(this);
        }
    }

    @Override
    public void onStatusChange(int status, int error) {
        // ignore
    }

    @Override
    public void onDisconnected(BleDevice device) {
        // The disconnect string is a format pattern that receives the device's Bluetooth name, so
        // device must not be null here.
        showToast(String.format(getResources().getString(AppResources.string.local_invt_ble_disconnect_device), device.getBleName()));
    }

    @Override
    public void onError(int code) {
        String m = ErrorMessages.getMessage(asActivity(), code);
        // Codes that map to a null or empty message produce no toast at all.
        if (TextUtils.isEmpty(m)) return;
        showToast(m);
    }

    public void showToastRes(int msgRes) {
        showToast(getString(msgRes));
    }

    protected void showToast(String message) {
        Toast.makeText(asContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();

        // The binding must exist before setContentView and before the hooks below, because
        // subclasses reach their views through getBinding inside those hooks.
        binding = inflateBinding();
        setContentView(binding.getRoot());

        // Hook order is fixed. Intent data is read first so that widget setup, view state, the
        // extra work and data loading can all rely on it.
        getIntentData();
        initWidget();
        initViewState();
        initAdditional();
        initData();
    }

}
