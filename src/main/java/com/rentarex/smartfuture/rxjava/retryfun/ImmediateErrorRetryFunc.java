/*
 * Retry handler that treats token-invalid failures as fatal. Codes -1 and 1 from RetryFunc.call
 * end the retry with the error. Any other code, which is 100 for timeouts and retryable API
 * errors, waits delaySeconds and then lets retryWhen resubscribe.
 */
package com.rentarex.smartfuture.rxjava.retryfun;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * RetryFunc的变种类，主要是一些特殊的异常抛出不会延迟，会直接抛错误
 */
public class ImmediateErrorRetryFunc extends RetryFunc {
    public ImmediateErrorRetryFunc(long delaySeconds, int maxRetries,Activity activity) {
        super(delaySeconds, maxRetries, activity);
    }

    public ImmediateErrorRetryFunc(Activity activity) {
        super(activity);
    }

    @Override
    protected Observable<? extends Long> retryDelay(final Observable<? extends Throwable> errors,long result) {
        // -1 means the retries are used up or the error cannot be retried. The throwables from the
        // error stream are re-emitted as errors, so retryWhen ends with the failure instead of
        // resubscribing.
        return result==-1?
                errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }):
                result==1?//1对应Token失效，直接抛出
                errors.flatMap(new Func1<Throwable, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }):
                Observable.timer(delaySeconds, TimeUnit.SECONDS);
    }

}
