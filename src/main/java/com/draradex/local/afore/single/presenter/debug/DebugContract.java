package com.draradex.local.afore.single.presenter.debug;

import com.draradex.local.syw.base.model.task.DebugOrderSender;

/**
 * The debug console's order: prepare before it goes out, the device's response or the reason it
 * failed, complete at the end.
 */
public interface DebugContract {
    interface Callback extends DebugOrderSender.Listener {
    }
}
