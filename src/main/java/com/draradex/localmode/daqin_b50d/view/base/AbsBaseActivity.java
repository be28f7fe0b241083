/*
 * Base screen for this module that sets up window colours, inflates a view binding and runs a
 * fixed chain of setup hooks, while also acting as the BLE connection listener. onCreate calls
 * inflateBinding and installs its root, then runs getIntentData, initWidget, initListeners,
 * initViewModels and initData in that order, so subclasses can use getBinding in every hook. A
 * static field records which screen last registered with the BLE connection manager, so only that
 * screen unregisters on destroy. Disconnects and errors are shown as short toasts, and closing the
 * main screen asks for confirmation before every screen in the stack is finished.
 */
package com.draradex.localmode.daqin_b50d.view.base;

import app.ble.callback.ConnectionListener;

import bleerror.ErrorMessages;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.utils.ActivityStackManager;
import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.view.activity.B50DMainActivity;
import com.draradex.localmodelibrary.view.widget.MessageDialog;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity implements ConnectionListener {
    private V binding;

    /**
     * Shared by all instances and holds whichever screen called takeBleListener last, so in
     * onDestroy a screen can tell whether the manager's listener is still itself.
     */
    private static AbsBaseActivity<?> bleListenerOwner;

    private void setupWindow() {
        Window win = getWindow();

        win.setStatusBarColor(getColor(R.color.local_daqin_bg_view));
        win.setNavigationBarColor(Color.TRANSPARENT);
        // Replaces any other system UI visibility flags with only the light-status-bar flag, which
        // asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void showExitDialog() {
        MessageDialog dialog = new MessageDialog(this, R.style.Local_QAQIN_Dialog);
        dialog.setMessage(this.getResources().getString(R.string.local_daqin_exit_message));
        dialog.setNegativeButton(getString(R.string.local_daqin_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.local_daqin_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so it is no longer showing on an activity that is
                // about to finish.
                dialog.dismiss();
                exitApp();
            }
        });

        dialog.show();
    }


    @NonNull
    protected abstract V inflateBinding();

    @NonNull
    public final V getBinding() {
        return binding;
    }

    public final AbstractActivity getActivity(){
        return this;
    }

    protected final Context getHostContext() {
        return this;
    }

    protected void getIntentData() {

    }

    /**
     * onCreate does not call this, so a subclass must call it itself to receive connection
     * callbacks.
     */
    protected void initBle() {
        takeBleListener();
        BleConnectionManager.getInstance().init(getApplication());
    }

    /**
     * Makes this screen the BLE state listener; onDestroy clears it while this screen still holds it.
     */
    protected final void takeBleListener() {
        BleConnectionManager.getInstance().setStateListener(this);
        bleListenerOwner = this;
    }

    protected void initWidget() {
    }

    protected void initListeners() {
    }

    protected void initViewModels() {
    }

    protected void initData() {
    }


    public void showToastResId(int resId) {
        showToast(getString(resId));
    }


    protected void showToast(String message) {
        Toast.makeText(getHostContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onStatusChange(int status, int device_type) {

    }

    @Override
    public void onConnecting(BleDevice device) {

    }

    @Override
    public void onConnectSuccess(BleDevice device) {
    }

    @Override
    public void onDisconnected(BleDevice device) {
        // The string resource is a format pattern that takes the device's BLE name as its
        // argument.
        showToast(String.format(getResources().getString(R.string.local_daqin_disconnect_device), device.getBleName()));
    }

    @Override
    public void onError(int errorType) {
        // ErrorMessages turns the numeric error type into readable text, with this activity as the
        // context.
        showToast(ErrorMessages.getMessage(getActivity(), errorType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // The binding must exist before setContentView and before any hook runs, because
        // getBinding returns this field and the field is null until this line.
        binding = inflateBinding();
        setContentView(binding.getRoot());
        getIntentData();
        initWidget();
        initListeners();
        initViewModels();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The manager's listener is cleared only if no later screen has taken it over. For
        // example, if screen A registers and then screen B registers, destroying A leaves B as the
        // listener.
        if (bleListenerOwner == this) {
            BleConnectionManager.getInstance().setStateListener(null);
            bleListenerOwner = null;
        }
        super.onDestroy();
    }

    @Override
    public void closeActivity() {
        // The main screen asks the user to confirm before leaving, and every other screen closes
        // through the base behaviour.
        if (this instanceof B50DMainActivity) {
            showExitDialog();
        } else {
            super.closeActivity();
        }
    }


    /**
     * 退出应用
     */
    public void exitApp() {
        ActivityStackManager.getInstance().finishAllActivities();
        finish();
    }
}
