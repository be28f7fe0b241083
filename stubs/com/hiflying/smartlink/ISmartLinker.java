/*
 * Plain stand-in for the HiFlying SmartLink SDK (com.hiflying.smartlink, not served by any registry).
 * The real SDK encodes the Wi-Fi name and password into UDP multicast packets that a HiFlying
 * module listens for; that encoding is the vendor's and is not rebuilt here, and no packet is sent.
 * A start runs only its timeout: the listener hears onTimeOut and then onCompleted.
 */
package com.hiflying.smartlink;

import android.content.Context;

public interface ISmartLinker {
    void setTimeoutPeriod(int millis);

    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void start(Context context, String password, String... ssid) throws Exception;

    void stop();
}
