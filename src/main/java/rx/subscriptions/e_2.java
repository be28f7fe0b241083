/*
 * Factory methods for Subscription objects: one that runs an Action0 once on unsubscribe, an empty
 * action-holding one, a Future wrapper, a group of subscriptions, and a shared instance that
 * always reports unsubscribed. The nested classes a and b shadow the package classes of the same
 * names. So c(Future) builds the nested Future wrapper, while a(Action0), b() and d() refer to the
 * package classes by their full names.
 */
package rx.subscriptions;

import java.util.concurrent.Future;

import rx.Subscription;
import rx.functions.Action0;

public final class e_2 {
    private e_2() {
        throw new IllegalStateException("No instances!");
    }

    public static Subscription a(Action0 action) {
        return rx.subscriptions.a.b(action);
    }

    public static Subscription b() {
        return rx.subscriptions.a.a();
    }

    public static Subscription c(final Future<?> f) {
        return new a(f);
    }

    public static rx.subscriptions.b d(final Subscription... subscriptions) {
        return new rx.subscriptions.b(subscriptions);
    }

    /**
     * A single shared instance whose unsubscribe does nothing and whose isUnsubscribed is always
     * true, so e() never allocates.
     */
    private static final b a_4 = new b();

    public static Subscription e() {
        return a_4;
    }

    static final class b implements Subscription {
        @Override
        public void unsubscribe() {
        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }
    }

    /**
     * Represents a {@link Future} as a {@link Subscription}.
     */
    static final class a implements Subscription {
        final Future<?> a;

        public a(Future<?> f) {
            this.a = f;
        }

        @Override
        public boolean isUnsubscribed() {
            return a.isCancelled();
        }

        @Override
        public void unsubscribe() {
            // cancel(true) may interrupt a running task. If the Future had already completed,
            // isCancelled stays false afterwards.
            a.cancel(true);
        }
    }
}
