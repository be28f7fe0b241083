package rx.subscriptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Holds child subscriptions. The volatile flag lets callers skip the lock once it is set. It is
 * checked again inside the lock because another thread may set it in between.
 */
public final class b implements Subscription {
    private Set<Subscription> a_4;
    private volatile boolean b;

    public b() {
    }

    /**
     * Stores every given subscription, including ones already unsubscribed, unlike a() and b(),
     * which drop those.
     */
    public b(Subscription... subscriptions) {
        this.a_4 = new HashSet<>(Arrays.asList(subscriptions));
    }

    public boolean isUnsubscribed() {
        return b;
    }

    /**
     * Once this container is unsubscribed, a new child is unsubscribed straight away instead of
     * being stored.
     */
    public void a(final Subscription s) {
        if (s.isUnsubscribed()) {
            return;
        }
        if (!b) {
            synchronized (this) {
                if (!b) {
                    if (a_4 == null) {
                        a_4 = new HashSet<Subscription>(4);
                    }
                    a_4.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.unsubscribe();
    }

    /**
     * Each element is checked on its own. If the container is already unsubscribed, every element
     * is unsubscribed, including ones that already were.
     */
    public void b(final Subscription... s) {
        if (!b) {
            synchronized (this) {
                if (!b) {
                    if (a_4 == null) {
                        a_4 = new HashSet<Subscription>(s.length);
                    }
                    for (Subscription t : s) {
                        if (!t.isUnsubscribed()) {
                            a_4.add(t);
                        }
                    }
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        for (Subscription us : s) {
            us.unsubscribe();
        }
    }

    /**
     * Only a child that was actually held is unsubscribed. Unknown children, or any child after
     * the container is unsubscribed, are left untouched.
     */
    public void e(final Subscription s) {
        if (!b) {
            boolean unsubscribe = false;
            synchronized (this) {
                if (b || a_4 == null) {
                    return;
                }
                unsubscribe = a_4.remove(s);
            }
            // if we removed successfully we then need to call unsubscribe on it (outside of the lock)
            if (unsubscribe) {
                s.unsubscribe();
            }
        }
    }

    /**
     * Unsubscribes and drops the current children but keeps the container open, so later adds are
     * still stored.
     */
    public void c() {
        if (!b) {
            Set<Subscription> unsubscribe = null;
            synchronized (this) {
                if (b || a_4 == null) {
                    return;
                } else {
                    unsubscribe = a_4;
                    a_4 = null;
                }
            }
            // we will only get here if we have subscriptions and did a swap to the temp `unsubcribe` set
            f(unsubscribe);
        }
    }

    /**
     * Unsubscribe all subscriptions in a collection, even if an exception occurs.
     * <p>
     * This will invoke unsubscribe on each Subscription in the collection (unless the collection is null).
     * If `s.unsubscribe()` throws an exception, this will store them and continue unsubscribing the rest
     * of the subscriptions, and finally, it will hand all the caught exceptions to Exceptions.throwIfAny
     * once the entire collection has been unsubscribed.
     * <p>
     */
    private static void f(Collection<Subscription> list) {
        if (list == null) return;
        List<Throwable> es = null;

        for (Subscription s : list) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) es = new ArrayList<>();
                es.add(e);
            }
        }

        // Exceptions are thrown only after every child has been visited, so one failing child does
        // not stop the rest.
        Exceptions.throwIfAny(es);
    }

    @Override
    public void unsubscribe() {
        if (!b) {
            Collection<Subscription> unsubscribe = null;
            synchronized (this) {
                if (b) {
                    return;
                }
                // The flag is set under the lock together with the swap, so exactly one caller
                // gets the set to unsubscribe.
                b = true;
                unsubscribe = a_4;
                a_4 = null;
            }

            // we will only get here if we successfully set `b` to true and so will only do this once
            f(unsubscribe);
        }
    }

    /**
     * True only while the container is open and holds at least one child.
     */
    public boolean d() {
        if (!b) {
            synchronized (this) {
                return !b && a_4 != null && !a_4.isEmpty();
            }
        }
        return false;
    }


}
