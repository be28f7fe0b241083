/*
 * Callback that UdpClient uses to report received text or an exception.
 */
package com.draradex.configlib.socket.udp;

public interface UdpCallback {
    public void onSuccess(String result);

    public void onError(Throwable e);
}
