/*
 * Retries an Observable only when it fails with HaveNotConnectToSomeWiFiException, up to maxRetry
 * times with an optional delay in seconds, and lets every other error end the stream. Each error
 * is logged before it is classified, and retry signals are observed on the Android main thread.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.configlib.exception.HaveNotConnectToSomeWiFiException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryOnWifiErrorTransformer<T> implements Observable.Transformer<T, T> {

    private final static int DEFAULT_MAX_RETRY = 5;
    private final static int DEFAULT_DELAY = 2;
    private final int maxRetry;
    private final int delaySeconds;

    /**
     * Values are stored without checks. A delay of 0 or less means retry without waiting, and a
     * maxRetry below -1 gives Observable.range a negative count, which it rejects when the handler
     * runs.
     */
    public RetryOnWifiErrorTransformer(int maxRetry, int delaySeconds) {
        this.maxRetry = maxRetry;
        this.delaySeconds = delaySeconds;
    }

    /**
     * Defaults to five retries, two seconds apart.
     */
    public RetryOnWifiErrorTransformer() {
        this.maxRetry = DEFAULT_MAX_RETRY;
        this.delaySeconds = DEFAULT_DELAY;
    }

    @Override
    public Observable<T> call(Observable<T> source) {

        return source.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(final Observable<? extends Throwable> errors) {
                // The paired number counts failures from 1; once it passes maxRetry, or the error
                // is of another type, no retry follows.
                return errors
                        .zipWith(Observable.range(1, maxRetry + 1),
                                new Func2<Throwable, Integer, Integer>() {
                                    @Override
                                    public Integer call(Throwable throwable, Integer integer) {
                                        com.orhanobut.logger.Logger.d("exception: " + throwable.toString());

                                        if (throwable instanceof HaveNotConnectToSomeWiFiException) {
                                            return integer;
                                        } else {
                                            return -1;
                                        }
                                    }
                                })
                        .flatMap(new Func1<Integer, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Integer retryCount) {
                                // Example with the defaults: when a
                                // HaveNotConnectToSomeWiFiException occurs on every try, failures
                                // 1 to 5 each retry two seconds later. Failure 6 exceeds 5 and is
                                // mapped to an error notification from errors. Any other exception
                                // maps to -1 on its first occurrence.
                                if (retryCount == -1 || retryCount > maxRetry) {
                                    return errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                                        @Override
                                        public Observable<Long> call(Throwable throwable) {
                                            return Observable.error(throwable);
                                        }
                                    });
                                } else {

                                    // This is the immediate-retry path for a delay of 0 or less,
                                    // still delivered on the main thread.
                                    if (delaySeconds > 0)
                                        return Observable
                                                .timer(delaySeconds, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread());

                                    return Observable.just(1L)
                                            .observeOn(AndroidSchedulers.mainThread());
                                }
                            }
                        });
            }
        });
    }
}
