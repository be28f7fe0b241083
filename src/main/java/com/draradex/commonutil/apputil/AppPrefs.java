/*
 * Forwards each write to AppConfig, so values land in the same preferences file and are applied in
 * the background the same way.
 */
package com.draradex.commonutil.apputil;

import android.content.Context;

/**
 * Writes the app's settings file (AppConfig's).
 */
public class AppPrefs {

    public static void putString(Context context, String key, String value) {
        AppConfig.putString(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        AppConfig.putInt(context, key, value);
    }
}
