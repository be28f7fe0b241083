/*
 * Checks one WAN query reply for the IpVerifyStep path, with the same all-zero address test as
 * IpCheckMapper but without logging an event. A failed check becomes a LoggerConfigWslkException,
 * so the RetryOnLoggerErrorTransformer in LinkCheckStep can act on it.
 */
package com.draradex.configlib.socket.config;

import com.draradex.configlib.exception.LoggerConfigWslkException;

import model.BaseBean;
import model.WANNRetBean;

import rx.Observable;
import rx.functions.Func1;

class LinkIpMapper implements Func1<WANNRetBean, Observable<BaseBean>> {
    final LinkCheckStep linkCheckStep;

    LinkIpMapper(LinkCheckStep linkCheckStep) {
        this.linkCheckStep = linkCheckStep;
    }

    @Override
    public Observable<BaseBean> call(WANNRetBean wannRetBean) {
        if ("0.0.0.0".equals(wannRetBean.getAddress())
                || "0.0.0.0".equals(wannRetBean.getMask())
                || "0.0.0.0".equals(wannRetBean.getGateway())) {

            return Observable.error(new LoggerConfigWslkException
                    ("current logger ip: " + wannRetBean.getAddress()));

        }
        BaseBean baseBean = new BaseBean();
        baseBean.setLevel(1);
        return Observable.just(baseBean);
    }
}
