/*
 * Error handler for WifiVerifyStep. When the WAN address check still fails after its retries, it
 * falls back to reading the collector's SSID and comparing it through SsidMatchHandler. Every
 * other error is rethrown.
 */
package com.draradex.configlib.socket.config;

import com.draradex.configlib.exception.LoggerConfigWslkException;

import model.BaseBean;

import rx.Observable;
import rx.functions.Func1;

class SsidRetryHandler implements Func1<Throwable, Observable<? extends BaseBean>> {
    final WifiVerifyStep verifyStep;

    SsidRetryHandler(WifiVerifyStep verifyStep) {
        this.verifyStep = verifyStep;
    }

    @Override
    public Observable<? extends BaseBean> call(Throwable throwable) {

        if (throwable instanceof LoggerConfigWslkException) {

            return verifyStep.configurator.setStaSsid(verifyStep.ssid)
                    .flatMap(new SsidMatchHandler(this));
        }
        return Observable.error(throwable);
    }
}
