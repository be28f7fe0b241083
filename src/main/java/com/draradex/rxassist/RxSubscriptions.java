package com.draradex.rxassist;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * A subscription that runs the given action once when it is unsubscribed; the Observables of the Wi-Fi
 * controller and the confirm dialogs release their receivers and dialogs through it. RxJava does the work.
 */
public final class RxSubscriptions {

    private RxSubscriptions() {
    }

    public static Subscription create(Action0 unsubscribe) {
        return Subscriptions.create(unsubscribe);
    }

    public static Subscription subscriptionOf(Action0 unsubscribe) {
        return Subscriptions.create(unsubscribe);
    }

    public static Subscription wrap(Action0 unsubscribe) {
        return Subscriptions.create(unsubscribe);
    }
}
