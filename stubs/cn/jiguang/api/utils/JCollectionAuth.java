/*
 * Plain stand-in for the JPush/JCore push SDK (cn.jpush, cn.jiguang; not served by any registry).
 * Push is a service that is not rebuilt here: nothing registers with a push server and no message
 * ever arrives; the calls the app makes succeed and do nothing.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
    }
}
