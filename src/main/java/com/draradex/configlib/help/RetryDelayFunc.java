/*
 * Turns each attempt number into a retry decision. While the count is at most maxRetries and
 * retryOnScanTimeout is set, it emits once after retryDelaySeconds on the main thread, and that
 * emission makes retryWhen resubscribe. Otherwise it ends the chain with UnknowWifiException,
 * whatever the original error was. With maxRetries 2, counts 1 and 2 wait and count 3 fails; with
 * retryOnScanTimeout false, count 1 already fails.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.exception.UnknowWifiException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

class RetryDelayFunc implements Func1<Integer, Observable<Long>> {
    final RetryWhenFunc retryWhenFunc;

    RetryDelayFunc(RetryWhenFunc retryWhenFunc) {
        this.retryWhenFunc = retryWhenFunc;
    }

    @Override
    public Observable<Long> call(Integer retryCount) {
        if (retryCount <= retryWhenFunc.maxRetries && retryWhenFunc.retryOnScanTimeout) {
            return Observable.timer(retryWhenFunc.retryDelaySeconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
        } else {
            return Observable.error(new UnknowWifiException());
        }
    }
}
