package com.draradex.configlib.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The AP form as the SmartLink pages reopen it when a SmartLink run failed: the logger's Wi-Fi is then set over its
 * hotspot, with the extras those pages put (loggerSn, loggerPassword, loggerSSID, configMode, loggerFrequencyBrand).
 * The run is kept as configType "smartlink", so that ApModeFailedActivity's return brings the user back to this form.
 */
@Route(path = "/com/draradex/configlib/activity/SmartLinkReloadActivity", group = "configlib")
public class SmartLinkReloadActivity extends ApModeWiFiFormDataActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("configType") == null) {
            getIntent().putExtra("configType", "smartlink");
        }
        super.onCreate(savedInstanceState);
    }
}
