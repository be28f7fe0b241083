/*
 * Reads and writes typed values in one private preferences file named by FILE_NAME. Every getter
 * and setter goes through prefs, so a context passed in before the application is attached still
 * reaches the same file. Writes use apply: the in-memory values change at once and are saved to
 * disk in the background, so a read right after a put already sees the new value.
 */
package com.draradex.commonutil.apputil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file that every part reads and writes
 * (SharedPrefUtil and AppPrefs use the same file).
 */
public class AppConfig {

    static final String FILE_NAME = "app_config";

    /** The application's context, or the given one before the application is attached (attachBaseContext). */
    static SharedPreferences prefs(Context context) {
        // getApplicationContext may give null before the application is attached. Falling back to
        // the given context keeps the same file name and mode, so both paths reach the same data.
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The value of key, or "" when none is stored. */
    public static String getConfigString(Context context, String key) {
        // An absent key and a key stored as "" read the same here, because both give "".
        return getString(context, key, "");
    }

    /**
     * Has the same result as getConfigString. setInt, getConfigInt and setConfigInt below likewise
     * end in the same prefs call as the plain getters and putters.
     */
    public static String getConfigValue(Context context, String key) {
        return getConfigString(context, key);
    }

    public static int getInt(Context context, String key, int defValue) {
        // A key that holds a value of another type makes SharedPreferences throw
        // ClassCastException; it does not give defValue.
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static int getConfigInt(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static void setConfigInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
