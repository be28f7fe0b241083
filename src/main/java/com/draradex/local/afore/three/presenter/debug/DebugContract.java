package com.draradex.local.afore.three.presenter.debug;

/**
 * The debug console's order: prepare before it goes out, the device's answer or the reason it
 * failed, complete at the end.
 */
public interface DebugContract {
    interface DebugCallback {
        void prepare();

        void onReceive(String value);

        void onError(String error);

        void complete();
    }
}
