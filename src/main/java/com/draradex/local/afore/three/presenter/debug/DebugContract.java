package com.draradex.local.afore.three.presenter.debug;

import com.draradex.local.syw.base.model.task.DebugOrderSender;

/**
 * The debug console's order: prepare before it goes out, the device's answer (onReceive) or the
 * reason it failed, complete at the end.
 */
public interface DebugContract {
    interface DebugCallback extends DebugOrderSender.Listener {
        void onReceive(String value);

        @Override
        default void onResponse(String response) {
            onReceive(response);
        }
    }
}
