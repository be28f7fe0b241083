/*
 * Plain stand-in for the HiFlying SmartLink SDK (com.hiflying.smartlink, not served by any registry).
 * The real SDK encodes the Wi-Fi name and password into UDP multicast packets that a HiFlying
 * module listens for; that encoding is the vendor's and is not rebuilt here, and no packet is sent.
 * A start runs only its timeout: the listener hears onTimeOut and then onCompleted.
 */
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;

public class MulticastSmartLinker implements ISmartLinker {
    private static MulticastSmartLinker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSmartLinkListener listener;
    private int timeoutPeriod = 60000;
    private final Runnable timeout = () -> {
        OnSmartLinkListener l = listener;
        if (l != null) {
            l.onTimeOut();
            l.onCompleted();
        }
    };

    public static MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    /** The caller's encoding mode (2); kept only by the vendor's encoder, which is not rebuilt. */
    public void X(int mode) {
    }

    @Override
    public void setTimeoutPeriod(int millis) {
        timeoutPeriod = millis;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Context context, String password, String... ssid) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutPeriod);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(timeout);
    }
}
