/*
 * Zip combiner for the retry chain: it ignores the error and passes on the attempt number from the
 * counting range unchanged.
 */
package com.draradex.configlib.help;

import rx.functions.Func2;

class RetryCountFunc implements Func2<Throwable, Integer, Integer> {
    final RetryWhenFunc retryWhenFunc;

    RetryCountFunc(RetryWhenFunc retryWhenFunc) {
        this.retryWhenFunc = retryWhenFunc;
    }

    @Override
    public Integer call(Throwable throwable, Integer retryCount) {
        return retryCount;
    }
}
