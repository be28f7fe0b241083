/*
 * Base activity that applies a white status bar with dark icons, inflates the subclass's view
 * binding and then runs empty hook methods in a fixed order: getIntentData, initWidget,
 * initPresenter, initListeners, initData. It is also a BLE connection listener.
 * registerBleCallbacks makes the current activity the manager's state listener and records it in a
 * static owner field, and onDestroy clears the listener only when this activity is still that
 * owner. A disconnect or a non-empty error message shows a short toast, and the other callbacks do
 * nothing unless a subclass overrides them.
 */
package com.draradex.localmode.dy_5407_full.view.base;

import app.ble.callback.ConnectionListener;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewbinding.ViewBinding;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.dy_5407_full.AppResources;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import bleerror.ErrorMessages;

public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements ConnectionListener {

    private V binding;

    /**
     * Static, so it is shared across every subclass. It holds whichever activity last called
     * registerBleCallbacks, which lets a closing activity avoid unregistering a newer one.
     */
    private static AbsBaseActivity<?> bleListenerOwner;

    private void setLightStatusBar() {
        Window inflatedWindow = getWindow();
        inflatedWindow.setStatusBarColor(Color.parseColor("#FFFFFF"));
        inflatedWindow.setNavigationBarColor(Color.TRANSPARENT);
        // The light-status-bar flag gives dark icons on the white bar. setSystemUiVisibility
        // replaces the whole flag set, so no other visibility flags remain set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    @NonNull
    protected abstract V inflateBinding();

    protected void getIntentData() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    /**
     * onCreate never calls this, so a subclass must call it itself. The listener and owner are set
     * before the manager's init is called.
     */
    protected void registerBleCallbacks() {
        BleConnectionManager.getInstance().setStateListener(this);
        bleListenerOwner = this;
        BleConnectionManager.getInstance().init(this);
    }

    protected void initPresenter() {
    }

    protected void initListeners() {
    }

    protected final AbstractActivity getActivity() {
        return this;
    }

    protected void showToast(@StringRes int message) {
        showMessage(getString(message));
    }

    protected void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnecting(BleDevice bleDevice) {

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {

    }

    @Override
    public void onStatusChange(int mtu, int status) {

    }

    @Override
    public void onDisconnected(BleDevice bleDevice) {
        // The device's BLE name fills the format argument of the localized disconnect text.
        showMessage(String.format(getResources().getString(AppResources.string.local_deye_5407_disconnect_device), bleDevice.getBleName()));
    }

    @Override
    public void onError(int error) {
        String errorMessage = ErrorMessages.getMessage(getActivity(), error);
        // TextUtils.isEmpty is true for both null and "", so an error code with no message shows
        // no toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            showMessage(errorMessage);
        }
    }

    @Override
    public void onScanStart() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        // The binding must exist before setContentView and before the hooks below, because they
        // may read it through getBinding.
        binding = inflateBinding();
        setContentView(binding.getRoot());
        getIntentData();

        initWidget();
        initPresenter();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // If a later activity has already registered, the owner differs and its listener is left
        // in place.
        if (bleListenerOwner == this) {
            BleConnectionManager.getInstance().setStateListener(null);
            bleListenerOwner = null;
        }
        super.onDestroy();
    }

    /**
     * Returns null if called before onCreate has inflated the binding.
     */
    @NonNull
    protected final V getBinding() {
        return binding;
    }

    protected final Context getContext() {
        return this;
    }

}
