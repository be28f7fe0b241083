/*
 * Second half of the IpVerifyStep chain. Given whether the link state looked connected, it either
 * checks the WAN address through LinkIpMapper with retries or answers at once with a level -1
 * bean.
 */
package com.draradex.configlib.socket.config;

import com.draradex.configlib.rxjava.transformer.RetryOnLoggerErrorTransformer;

import model.BaseBean;

import rx.Observable;
import rx.functions.Func1;

class LinkCheckStep implements Func1<Boolean, Observable<BaseBean>> {
    final IpVerifyStep ipVerifyStep;

    LinkCheckStep(IpVerifyStep ipVerifyStep) {
        this.ipVerifyStep = ipVerifyStep;
    }

    @Override
    public Observable<BaseBean> call(Boolean aBoolean) {

        if(aBoolean) {
            // Uses the owning step's maxRetry and delaySeconds for both the query and the retry
            // transformer; an error left after retrying goes to LinkErrorHandler.
            return ipVerifyStep.configurator.queryWanIp(ipVerifyStep.maxRetry, ipVerifyStep.delaySeconds)
                    .flatMap(new LinkIpMapper(LinkCheckStep.this))
                    .compose(new RetryOnLoggerErrorTransformer<BaseBean>(ipVerifyStep.maxRetry, ipVerifyStep.delaySeconds))
                    .onErrorResumeNext(new LinkErrorHandler(LinkCheckStep.this));
        }else{
            // A false link state ends the check here without sending the WAN query.
            BaseBean baseBean = new BaseBean();
            baseBean.setLevel(-1);

            return Observable.just(baseBean);
        }
    }
}
