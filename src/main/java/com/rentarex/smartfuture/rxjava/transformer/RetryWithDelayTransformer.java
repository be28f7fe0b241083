/*
 * Retries any failure of the wrapped stream a fixed number of times with a fixed pause, whatever
 * the error type. Errors are numbered from 1. While the number is at most retries, a timer of
 * delay seconds, delivered on the main thread, triggers resubscription; after that the error is
 * passed on.
 */
package com.rentarex.smartfuture.rxjava.transformer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryWithDelayTransformer<T> implements Observable.Transformer<T, T> {
    /**
     * 重试次数
     */
    private int retries;

    /**
     * 重试延迟
     */
    private int delay;

    /**
     * Fallback pause in seconds, used by the no-argument constructor and whenever delay is zero or
     * negative.
     */
    private final int defaultDelay = 5;

    private final int defaultRetries = 37;

    public RetryWithDelayTransformer(int retries, int delay) {
        this.delay = delay;
        this.retries = retries;
    }


    /**
     * Defaults are 37 retries, 5 seconds apart.
     */
    public RetryWithDelayTransformer() {
        this.delay = defaultDelay;
        this.retries = defaultRetries;

    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(final Observable<? extends Throwable> errors) {

                        // range(1, retries+1) numbers the errors. With retries = 2, errors one and
                        // two are retried and the third (attempt 3) is passed on as a failure.
                        return errors.zipWith(Observable.range(1, retries + 1), new Func2<Throwable, Integer, Integer>() {
                            @Override
                            public Integer call(Throwable throwable, Integer attempt) {
                                return attempt;
                            }
                        }).flatMap(new Func1<Integer, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Integer attempt) {
                                // A delay of 0 or less falls back to defaultDelay, so new
                                // RetryWithDelayTransformer(2, 0) waits 5 seconds between tries.
                                return (attempt != -1) && attempt <= retries ?
                                        //失败延迟
                                        Observable.timer(delay > 0 ? delay : defaultDelay, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()) :
                                        //超过最大数，抛出异常
                                        errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                                            @Override
                                            public Observable<Long> call(Throwable throwable) {
                                                return Observable.error(throwable);
                                            }
                                        });
                            }
                        });
                    }
                });
    }
}
