/*
 * Callback for HttpUtils requests: onResult carries success flag and body, onError an exception.
 */
package com.rentarex.smartfuture.module.webconfig;

public interface ResponseCallback {
    void onResult(boolean success, String data);

    void onError(Throwable t);
}
