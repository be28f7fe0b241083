/*
 * Retries an Observable only when it fails with LoggerConfigWslkException, waiting a fixed number
 * of seconds before each new subscription and giving up after maxRetry retries. Any other error
 * ends the stream without a retry. Each error is logged before the check.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.configlib.exception.LoggerConfigWslkException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryOnLoggerErrorTransformer<T> implements Observable.Transformer<T, T> {

    private final static int DEFAULT_MAX_RETRY = 5;
    private final static int DEFAULT_DELAY = 10;
    private final int maxRetry;
    private final int delaySeconds;

    /**
     * Arguments are clamped rather than rejected: a negative maxRetry becomes 5 and a delay of 0
     * or less becomes 10, so the timer below always waits. A maxRetry of 0 is kept and makes the
     * first failure final, since its number 1 already exceeds 0.
     */
    public RetryOnLoggerErrorTransformer(int maxRetry, int delaySeconds) {
        if (maxRetry < 0) {
            this.maxRetry = DEFAULT_MAX_RETRY;
        } else {
            this.maxRetry = maxRetry;
        }
        if (delaySeconds <= 0) {
            this.delaySeconds = DEFAULT_DELAY;
        } else {
            this.delaySeconds = delaySeconds;
        }
    }

    public RetryOnLoggerErrorTransformer() {
        this.maxRetry = DEFAULT_MAX_RETRY;
        this.delaySeconds = DEFAULT_DELAY;
    }

    @Override
    public Observable<T> call(Observable<T> source) {

        return source.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(final Observable<? extends Throwable> errors) {
                // Each error is paired with the next number from 1 to maxRetry + 1; that number is
                // the retry count checked below.
                return errors
                        .zipWith(Observable.range(1, maxRetry + 1),
                                new Func2<Throwable, Integer, Integer>() {
                                    @Override
                                    public Integer call(Throwable throwable, Integer integer) {
                                        com.orhanobut.logger.Logger.d("exception: " + throwable.toString());

                                        if (throwable instanceof LoggerConfigWslkException) {
                                            return integer;
                                        } else {
                                            return -1;
                                        }
                                    }
                                })
                        .flatMap(new Func1<Integer, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Integer retryCount) {
                                // Example with the defaults: the first five
                                // LoggerConfigWslkException failures each wait 10 seconds and
                                // resubscribe. The sixth pairs with 6, exceeds 5, and is turned
                                // into an error notification built from errors.
                                if (retryCount == -1 || retryCount > maxRetry) {
                                    return errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                                        @Override
                                        public Observable<Long> call(Throwable throwable) {
                                            return Observable.error(throwable);
                                        }
                                    });
                                } else {
                                    // No immediate-retry branch is needed here, because the
                                    // constructors never leave delaySeconds at 0 or below; the
                                    // signal is observed on the main thread.
                                    return Observable
                                            .timer(delaySeconds, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread());
                                }
                            }
                        });
            }
        });
    }
}
