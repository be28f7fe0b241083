/*
 * Holds the retry settings from scanWithRetry and builds its retryWhen handler. Each upstream
 * error is paired with an attempt number, and RetryDelayFunc turns that number into a delay or a
 * final error.
 */
package com.draradex.configlib.help;

import rx.Observable;
import rx.functions.Func1;

class RetryWhenFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {

    final int maxRetries;
    final boolean retryOnScanTimeout;
    final int retryDelaySeconds;
    final WifiConnectHelper wifiConnectHelper;

    RetryWhenFunc(WifiConnectHelper wifiConnectHelper, int maxRetries, boolean retryOnScanTimeout, int retryDelaySeconds) {
        this.wifiConnectHelper = wifiConnectHelper;
        this.maxRetries = maxRetries;
        this.retryOnScanTimeout = retryOnScanTimeout;
        this.retryDelaySeconds = retryDelaySeconds;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errorObservable) {
        // The range runs from 1 to maxRetries + 1, one past the allowed retries, so the last error
        // still gets a count and can be turned into UnknowWifiException. With maxRetries 0 the
        // only count is 1, which fails at once.
        return errorObservable
                .zipWith(Observable.range(1, maxRetries + 1), new RetryCountFunc(this))
                .flatMap(new RetryDelayFunc(this));
    }

}
