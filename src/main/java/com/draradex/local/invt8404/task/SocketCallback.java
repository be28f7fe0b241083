/*
 * Receives the result of a SocketTask exchange: the reply as text, or an error.
 */
package com.draradex.local.invt8404.task;

public interface SocketCallback {

    void onResponse(String result);

    void onError();
}
