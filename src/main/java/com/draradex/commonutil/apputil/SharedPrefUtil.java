package com.draradex.commonutil.apputil;

import android.content.Context;

/**
 * Reads and writes the app's settings file (AppConfig's), or a named preferences file.
 */
public class SharedPrefUtil {

    public static String getString(Context context, String key, String defValue) {
        return AppConfig.getString(context, key, defValue);
    }

    /** Reads key from the preferences file called fileName. */
    public static String getString(Context context, String fileName, String key, String defValue) {
        return context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        AppConfig.putString(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return AppConfig.getLong(context, key, defValue);
    }
}
