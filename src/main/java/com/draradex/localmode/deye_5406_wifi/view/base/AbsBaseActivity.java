/*
 * Base activity that builds its screen from a view binding and then runs a fixed series of setup
 * hooks. onCreate colours the system bars, gets the binding from the subclass through
 * createBinding and makes its root the content view. It then calls getIntentData, initWidget,
 * initEvents, initViewModel and initData in that order, each an empty default to override.
 * getBinding returns null until onCreate has stored the binding, and the toast helpers show short
 * messages with the activity as context.
 */
package com.draradex.localmode.deye_5406_wifi.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.deye_5406_wifi.AppResources;

public abstract class AbsBaseActivity<V extends ViewBinding> extends AbstractActivity {
    private V binding;

    private void setupWindow() {
        Window window = getWindow();
        window.setStatusBarColor(getColor(AppResources.color.local_deye_5406_bg_view));
        window.setNavigationBarColor(Color.TRANSPARENT);
        // setSystemUiVisibility replaces the whole flag set, so after this call the light status
        // bar flag is the only one set.
        getWindow().getDecorView().setSystemUiVisibility(
                //状态栏颜色较浅的时候图标文字颜色变为深灰色，不设置则为白色
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
    }

    protected void getIntentData() {
    }

    protected void initWidget() {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    protected void initViewModel() {
    }

    protected void showToastById(int strId) {
        showToast(getString(strId));
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivityContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    protected abstract V createBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // The binding has to exist before setContentView and before any hook runs, since hooks
        // reach their views through getBinding.
        binding = createBinding();
        setContentView(binding.getRoot());
        getIntentData();
        initWidget();
        initEvents();
        initViewModel();
        initData();
    }

    protected final AbstractActivity getAbstractActivity() {
        return this;
    }

    @NonNull
    protected final V getBinding() {
        return binding;
    }

    protected final Context getActivityContext() {
        return this;
    }
}
