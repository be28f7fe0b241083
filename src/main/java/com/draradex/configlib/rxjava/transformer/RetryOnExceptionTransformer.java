/*
 * Resubscribes to an Observable after failures of a fixed set of network and Wi-Fi exception
 * types, up to maxRetry times, waiting delaySeconds between tries. Other errors, and errors past
 * the limit, end the stream with either the configured fallbackError or an error built from the
 * errors stream. Each error is logged before it is classified, and the retry signal is observed on
 * the Android main thread.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingException;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingTimeOutException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryOnExceptionTransformer<T> implements Observable.Transformer<T, T> {

    private final static int DEFAULT_MAX_RETRY = 5;
    private final static int DEFAULT_DELAY = 1;
    private final int maxRetry;
    private final int delaySeconds;
    /**
     * When set, this replaces the real error on give-up, so downstream sees this one exception
     * whatever the cause was.
     */
    private final Exception fallbackError;

    public RetryOnExceptionTransformer(int maxRetry, int delaySeconds, Exception fallbackError) {
        this.maxRetry = maxRetry;
        this.delaySeconds = delaySeconds;
        this.fallbackError = fallbackError;
    }

    public RetryOnExceptionTransformer(int maxRetry, int delaySeconds) {
        this.maxRetry = maxRetry;
        this.delaySeconds = delaySeconds;
        this.fallbackError = null;
    }

    /**
     * Defaults to five retries, one second apart, with the original error on give-up.
     */
    public RetryOnExceptionTransformer() {
        this.maxRetry = DEFAULT_MAX_RETRY;
        this.delaySeconds = DEFAULT_DELAY;
        this.fallbackError = null;
    }

    @Override
    public Observable<T> call(Observable<T> source) {

        return source.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(final Observable<? extends Throwable> errors) {
                // Errors are paired with 1 to maxRetry + 1, so the number is the failure count for
                // that error. A maxRetry below -1 gives Observable.range a negative count, which
                // it rejects.
                return errors
                        .zipWith(Observable.range(1, maxRetry + 1),
                                new Func2<Throwable, Integer, Integer>() {
                                    @Override
                                    public Integer call(Throwable throwable, Integer integer) {
                                        com.orhanobut.logger.Logger.d("exception: " + throwable.toString());

                                        // Subclasses of these types also match, since the test is
                                        // instanceof. WiFiConnectingTimeOutException, in the next
                                        // branch, gets the same result; any other type maps to -1
                                        // and is not retried.
                                        if (throwable instanceof SocketTimeoutException ||
                                                throwable instanceof OfflineReqErrorException ||
                                                throwable instanceof SocketException ||
                                                throwable instanceof NoSuchElementException ||
                                                throwable instanceof TimeoutException ||
                                                throwable instanceof WiFiConnectingException) {
                                            return integer;
                                        } else if (throwable instanceof WiFiConnectingTimeOutException) {
                                            return integer;
                                        } else {
                                            return -1;
                                        }
                                    }
                                })
                        .flatMap(new Func1<Integer, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Integer retryCount) {
                                // Example with maxRetry 2 and repeated SocketException: failures 1
                                // and 2 each wait delaySeconds and retry. Failure 3 pairs with 3,
                                // which exceeds 2, so the stream ends with fallbackError if one is
                                // set, else with an error from errors. A non-retryable error on
                                // the first try ends the stream at once.
                                if (retryCount == -1 || retryCount > maxRetry) {
                                    if (fallbackError != null)
                                        return Observable.error(fallbackError);
                                    else return errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                                        @Override
                                        public Observable<Long> call(Throwable throwable) {
                                            return Observable.error(throwable);
                                        }
                                    });

                                } else {
                                    // With delaySeconds of 0 or less, the retry happens without
                                    // waiting. Either way the signal is moved to the main thread,
                                    // so resubscription is triggered from there.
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
