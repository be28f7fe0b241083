/*
 * Result hooks for SocketTask: failure on an empty reply, success with its hex text.
 */
package com.draradex.localmode.fsy.task;

public interface SocketCallback {
    void onFailure();
    void onSuccess(String response);
}
