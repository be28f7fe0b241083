package com.draradex.configlib.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The AP form as the BLE set-up reopens it (the BLE form's "more" row, the BLE failure page's AP button): the logger's
 * Wi-Fi is then set over its hotspot, with the extras those screens put. The run keeps the BLE run's configType, so
 * that ApModeFailedActivity's return brings the user back to the BLE form.
 */
@Route(path = "/com/draradex/configlib/activity/SmartBleLinkReloadActivity", group = "configlib")
public class SmartBleLinkReloadActivity extends ApModeWiFiFormDataActivity {
}
