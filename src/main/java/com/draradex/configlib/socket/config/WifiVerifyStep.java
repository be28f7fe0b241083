/*
 * Verification step used by WifiConfigurator.configureAndVerify. It checks the collector's WAN
 * address with retries, and if the address stays unset it falls through SsidRetryHandler to
 * compare the SSID and key instead. The ssid and wifiKey fields are read only by those downstream
 * handlers, through their back-references.
 */
package com.draradex.configlib.socket.config;

import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.rxjava.transformer.RetryOnLoggerErrorTransformer;

import model.BaseBean;
import scheduler.SchedulerTransformer;

import rx.Observable;
import rx.functions.Func1;

class WifiVerifyStep implements Func1<Boolean, Observable<BaseBean>> {
    final WifiConfigurator configurator;
    final int delaySeconds;
    final int maxRetry;
    final String ssid;
    final String wifiKey;

    WifiVerifyStep(WifiConfigurator configurator, int maxRetry, int delaySeconds, String ssid, String wifiKey) {
        this.configurator = configurator;
        this.maxRetry = maxRetry;
        this.delaySeconds = delaySeconds;
        this.ssid = ssid;
        this.wifiKey = wifiKey;
    }

    @Override
    public Observable<BaseBean> call(Boolean aBoolean) {

        DebugLogger2.getInstance().debug("开始通过采集器WiFi验证");

        // Only a LoggerConfigWslkException that outlasts RetryOnLoggerErrorTransformer starts the
        // SSID fallback.
        return configurator.queryWanIp(maxRetry, delaySeconds)
                .flatMap(new IpCheckMapper(WifiVerifyStep.this))
                .compose(new RetryOnLoggerErrorTransformer<BaseBean>(maxRetry, delaySeconds))
                .onErrorResumeNext(new SsidRetryHandler(WifiVerifyStep.this))
                .compose(new SchedulerTransformer<BaseBean>());
    }
}
