/*
 * Runs the link check after the collector has been scanned and reached. It queries the link state,
 * maps it to a Boolean through LinkStateMapper, and hands that to LinkCheckStep. LinkCheckStep
 * then checks the WAN address or returns a level -1 bean.
 */
package com.draradex.configlib.socket.config;

import com.draradex.configlib.help.DebugLogger2;

import model.BaseBean;
import scheduler.SchedulerTransformer;

import rx.Observable;
import rx.functions.Func1;

class IpVerifyStep implements Func1<Boolean, Observable<BaseBean>> {
    final WifiConfigurator configurator;
    final int delaySeconds;
    final int maxRetry;

    /**
     * retryTimes and retryInterval are stored as maxRetry and delaySeconds and reused by both
     * queries in this chain.
     */
    IpVerifyStep(WifiConfigurator configurator, int retryTimes, int retryInterval) {
        this.configurator = configurator;
        this.maxRetry = retryTimes;
        this.delaySeconds = retryInterval;
    }

    @Override
    public Observable<BaseBean> call(Boolean aBoolean) {
        DebugLogger2.getInstance().debug("开始通过采集器WiFi验证");
        // The incoming Boolean is ignored; the chain starts from queryLinkStatus whatever value
        // checkLink emitted.
        return configurator.queryLinkStatus(maxRetry, delaySeconds)
                .flatMap(new LinkStateMapper(IpVerifyStep.this))
                .compose(new SchedulerTransformer<Boolean>())
                .flatMap(new LinkCheckStep(IpVerifyStep.this))
                .compose(new SchedulerTransformer<BaseBean>());
    }
}
