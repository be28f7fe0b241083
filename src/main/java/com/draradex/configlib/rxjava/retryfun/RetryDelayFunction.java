/*
 * A retryWhen handler that retries a failed Observable only when the error is a TimeoutException,
 * up to maxRetries times, optionally after a fixed delay in seconds. Every other error, and any
 * timeout past the limit, is mapped to an error notification instead of a retry signal.
 */
package com.draradex.configlib.rxjava.retryfun;

import com.draradex.basecomponent.activity.AbstractActivity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryDelayFunction implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int startValue = 0;
    private final int stepSize = 1;

    protected long delaySeconds;
    protected int maxRetries;

    protected AbstractActivity activity;

    /**
     * A delaySeconds of 0 or less means retry at once. The other constructors default it to 0, and
     * the activity-only one also sets maxRetries to 1.
     */
    public RetryDelayFunction(long delaySeconds, int maxRetries, AbstractActivity activity) {
        this.delaySeconds = delaySeconds;
        this.maxRetries = maxRetries;
        this.activity = activity;
    }

    public RetryDelayFunction(int maxRetries, AbstractActivity activity) {
        this.delaySeconds = 0;
        this.maxRetries = maxRetries;
        this.activity = activity;
    }

    public RetryDelayFunction(AbstractActivity activity) {
        this.activity = activity;
        this.delaySeconds = 0;
        this.maxRetries = 1;
    }

    @Override
    public Observable<?> call(final Observable<? extends Throwable> errors) {
        // Each error is paired with the next number from 1 to maxRetries + 1. Example with
        // maxRetries 1: the first TimeoutException pairs with 1 and maps to 100, meaning retry; a
        // second pairs with 2, which exceeds 1, and maps to -1. A non-timeout error maps to -1
        // whatever its number. The value 100 only marks a retry and is not used as a count or
        // delay. A maxRetries below -1 gives Observable.range a negative count, which it rejects.
        return errors
                .zipWith(Observable.range(1, maxRetries + 1),
                        new Func2<Throwable, Integer, Integer>() {
                            @Override
                            public Integer call(Throwable throwable, Integer integer) {
                                if (integer > maxRetries) {
                                    return -1;
                                }
                                if (throwable instanceof TimeoutException) {
                                    return 100;
                                }
                                return -1;
                            }
                        })
                .flatMap(new Func1<Integer, Observable<? extends Long>>() {
                    @Override
                    public Observable<? extends Long> call(Integer integer) {
                        // For -1 no retry value is produced; the returned Observable is built from
                        // errors and turns the errors it receives into error notifications, which
                        // end the retry loop with an error.
                        if (integer == -1) {
                            return errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                                @Override
                                public Observable<Long> call(Throwable throwable) {
                                    return Observable.error(throwable);
                                }
                            });
                        }
                        // retryWhen ignores the emitted value; only its arrival triggers
                        // resubscription. Observable.timer runs on the computation scheduler by
                        // default.
                        return (delaySeconds > 0) ? Observable.timer(delaySeconds, TimeUnit.SECONDS)
                                : Observable.just(1L);
                    }
                });
    }
}
