/*
 * Receives a socket task's outcome: the reply text, or failure.
 */
package com.draradex.localmode.afore_1e20.task;

public interface TaskCallback {

    void success(String resultString);

    void fail();
}
