/*
 * Plain stand-in for the JPush/JCore push SDK (cn.jpush, cn.jiguang; not served by any registry).
 * Push is a service that is not rebuilt here: nothing registers with a push server and no message
 * ever arrives; the calls the app makes succeed and do nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
