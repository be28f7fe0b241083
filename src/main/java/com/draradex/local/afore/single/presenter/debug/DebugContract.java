package com.draradex.local.afore.single.presenter.debug;

/**
 * The debug console's order: prepare before it goes out, the device's response or the reason it
 * failed, complete at the end.
 */
public interface DebugContract {
    interface Callback {
        void prepare();

        void onResponse(String response);

        void onError(String reason);

        void complete();
    }
}
