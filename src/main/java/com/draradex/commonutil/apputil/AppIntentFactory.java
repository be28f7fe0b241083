package com.draradex.commonutil.apputil;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;

/**
 * Intents of the system screens that the app opens, and a view's background.
 */
public class AppIntentFactory {

    public static Intent getWifiSettingsIntent() {
        return new Intent(Settings.ACTION_WIFI_SETTINGS);
    }

    public static Intent wifiSettingsIntent() {
        return getWifiSettingsIntent();
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
