package rx.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

/**
 * Subscription that will invoke an Action0 when unsubscribe is called
 */
public final class a implements Subscription {
    final AtomicReference<Action0> a;

    /**
     * Sentinel meaning "unsubscribed". It is checked by identity, so an action passed in that is
     * this same object would read as already unsubscribed.
     */
    static final Action0 b = new Action0() {
        @Override
        public void call() {
        }
    };

    public static a a() {
        return new a();
    }

    public static a b(Action0 unsubscribe) {
        return new a(unsubscribe);
    }

    private a(Action0 unsubscribe) {
        this.a = new AtomicReference<Action0>(unsubscribe);
    }

    /**
     * Starts with a null action. Unsubscribing still stores the sentinel, so isUnsubscribed turns
     * true and nothing is called.
     */
    public a() {
        this.a = new AtomicReference<Action0>();
    }

    @Override
    public boolean isUnsubscribed() {
        return a.get() == b;
    }

    @Override
    public void unsubscribe() {
        // getAndSet hands the previous action to one caller only, so the action runs at most once
        // even with concurrent calls.
        if (a.get() != b) {
            // get the current action and set it to the empty action unless we already have
            Action0 previous = a.getAndSet(b);
            // if it was already unsubscribed or was the empty action we don't call anything
            if (previous != null && previous != b) {
                previous.call();
            }
        }
    }
}
