/*
 * Main screen for one device. It reads the device serial from the launching intent and shows it as
 * the subtitle. It supplies three function tabs to the base activity: real-time values, parameters
 * and detection. The first two use the same fragment class, told apart by a boolean argument.
 * Other screens can read the serial through getDeviceSn.
 */
package com.draradex.local.east830c.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.bean.FunctionTab;
import com.draradex.local.east830c.base.view.LocalMainActivity;

import java.util.ArrayList;
import java.util.List;

public final class EAST830CMainActivity extends LocalMainActivity {

    private String deviceSn;

    /**
     * Stores the flag in the fragment's arguments under the key realTime. True is used for the
     * real-time tab and false for the parameters tab.
     */
    private RealTimeAndParamsFragment createFragment(boolean realTime) {
        RealTimeAndParamsFragment fragment = new RealTimeAndParamsFragment();
        Bundle args = new Bundle();
        args.putBoolean("realTime", realTime);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public String getDeviceSn() {
        return deviceSn;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Reads the "device" extra after the base class has read its own data. If the intent lacks
        // the extra, deviceSn stays null.
        deviceSn = getIntent().getStringExtra("device");
    }

    @Override
    protected void initWidget() {
        // Sets the title text after the base initialisation. It uses deviceSn, so it shows the
        // serial only if getIntentData ran first.
        super.initWidget();
        ((TextView) findViewById(AppResources.id.tvParentTitle)).setText(AppResources.string.local_logger);
        ((TextView) findViewById(AppResources.id.tvChildTitle)).setText(deviceSn);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only delegates to the base activity. Nothing device-specific happens on a click.
        super.onItemClick(view, position);
    }

    @NonNull
    @Override
    protected List<FunctionTab> createTabs() {
        // Tab order is real-time, parameters, detection. All three share the theme color and the
        // hint color, and differ only in icons, label and fragment.
        List<FunctionTab> tabs = new ArrayList<>();
        tabs.add(new FunctionTab(
                AppResources.drawable.local_830c_ic_realtime_enable,
                AppResources.drawable.local_830c_ic_realtime_disable,
                getString(AppResources.string.local_830c_realtime),
                AppResources.color.local_theme,
                AppResources.color.local_hintColor,
                createFragment(true)));
        tabs.add(new FunctionTab(
                AppResources.drawable.local_830c_ic_params_enable,
                AppResources.drawable.local_830c_ic_params_disable,
                getString(AppResources.string.local_830c_params),
                AppResources.color.local_theme,
                AppResources.color.local_hintColor,
                createFragment(false)));
        tabs.add(new FunctionTab(
                AppResources.drawable.local_830c_ic_detection_enable,
                AppResources.drawable.local_830c_ic_detection_disable,
                getString(AppResources.string.local_830c_detection),
                AppResources.color.local_theme,
                AppResources.color.local_hintColor,
                new DetectionFragment()));
        return tabs;
    }
}
