/*
 * Main screen for one device. It gives the base activity three function tabs: real-time,
 * parameters and detection. It also reads the device name from the launching intent and shows it
 * as the child title. The real-time and parameter tabs use the same fragment class, told apart by
 * a boolean argument.
 */
package com.draradex.local.east_8306.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east_8306.base.bean.FunctionTab;
import com.draradex.local.east_8306.base.view.LocalMainActivity;

import java.util.ArrayList;
import java.util.List;

public final class EAST8306MainActivity extends LocalMainActivity {

    /**
     * Taken from the intent's "device" extra; it is null when the intent has no such extra.
     */
    private String device;

    @NonNull
    @Override
    protected List<FunctionTab> loadFunctionTabs() {
        List<FunctionTab> functionTabs = new ArrayList<>();
        FunctionTab realFunction = new FunctionTab(AppResources.drawable.local_8306_ic_realtime_enable, AppResources.drawable.local_8306_ic_realtime_disable, getString(AppResources.string.local_8306_realtime), AppResources.color.local_theme, AppResources.color.local_hintColor, createRealTimeFragment(true));
        functionTabs.add(realFunction);
        FunctionTab paramsFunction = new FunctionTab(AppResources.drawable.local_8306_ic_params_enable, AppResources.drawable.local_8306_ic_params_disable, getString(AppResources.string.local_8306_params), AppResources.color.local_theme, AppResources.color.local_hintColor, createRealTimeFragment(false));
        functionTabs.add(paramsFunction);
        FunctionTab detectionFunction = new FunctionTab(AppResources.drawable.local_8306_ic_detection_enable, AppResources.drawable.local_8306_ic_detection_disable, getString(AppResources.string.local_8306_detection), AppResources.color.local_theme, AppResources.color.local_hintColor, new DetectionFragment());
        functionTabs.add(detectionFunction);
        return functionTabs;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The base call runs first; initWidget displays this value, so it depends on getIntentData
        // having run before it.
        device = getIntent().getStringExtra("device");
    }

    private RealTimeAndParamsFragment createRealTimeFragment(boolean isRealtime) {
        RealTimeAndParamsFragment realTimeAndParamsFragment = new RealTimeAndParamsFragment();
        Bundle arguments = new Bundle();
        // The "realTime" key carries the flag to RealTimeAndParamsFragment: true for the real-time
        // tab, false for the parameters tab.
        arguments.putBoolean("realTime", isRealtime);
        realTimeAndParamsFragment.setArguments(arguments);
        return realTimeAndParamsFragment;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        TextView childTitleView = findViewById(AppResources.id.tvParentTitle);
        // The parent title is a fixed string resource, and the same variable is then reused for
        // the child title, which shows the device name.
        childTitleView.setText(AppResources.string.local_logger);
        childTitleView = findViewById(AppResources.id.tvChildTitle);
        childTitleView.setText(device);
    }

    @NonNull
    public String getDevice() {
        return device;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adds nothing to the base behaviour.
        super.onItemClick(view, position);
    }
}
