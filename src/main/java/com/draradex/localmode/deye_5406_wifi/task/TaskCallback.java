/*
 * Receives a socket task's outcome: the reply text, or a failure signal.
 */
package com.draradex.localmode.deye_5406_wifi.task;

public interface TaskCallback {
    void onResult(String result);

    void onError();
}
