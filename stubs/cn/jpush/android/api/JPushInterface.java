/*
 * Plain stand-in for the JPush/JCore push SDK (cn.jpush, cn.jiguang; not served by any registry).
 * Push is a service that is not rebuilt here: nothing registers with a push server and no message
 * ever arrives; the calls the app makes succeed and do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushCollectControl;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void setDebugMode(boolean value) {
    }

    public static void init(Context context) {
    }

    public static void setCollectControl(Context context, JPushCollectControl control) {
    }

    /** No push server registers this device: the id stays empty, as before a first registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType, String extra) {
    }
}
