/*
 * Receives the outcome of one TCP exchange: the reply as a hex string, or a signal that it failed.
 */
package com.draradex.localmode.dy_5407_full.task;

public interface ResultCallback {
    void onResult(String response);

    void onError();
}
