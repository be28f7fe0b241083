/*
 * Callback that TcpClient uses to report a reply string or an exception.
 */
package com.draradex.configlib.socket.tcp;

public interface SocketCallback {
    public void onSuccess(String result);

    public void onError(Throwable e);
}
