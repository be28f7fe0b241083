/*
 * Receives an HttpHelper request's outcome: a thrown error, or a success flag with body text.
 */
package com.draradex.configlib.socket.http;

public interface HttpCallback {
    void onError(Throwable throwable);

    void onResult(boolean status, String result);
}
