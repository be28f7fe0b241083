/*
 * Turns one WAN query reply from WifiConfigurator.queryWanIp into the next result of the
 * WifiVerifyStep chain. It yields a level 1 BaseBean when address, mask and gateway are all set.
 * Otherwise it logs an event and raises a LoggerConfigWslkException, which the step's retry
 * transformer and then SsidRetryHandler act on.
 */
package com.draradex.configlib.socket.config;

import com.draradex.configlib.exception.LoggerConfigWslkException;
import com.draradex.configlib.help.EventLogHelper;

import model.BaseBean;
import model.WANNRetBean;

import rx.Observable;
import rx.functions.Func1;

class IpCheckMapper implements Func1<WANNRetBean, Observable<BaseBean>> {
    final WifiVerifyStep verifyStep;

    IpCheckMapper(WifiVerifyStep verifyStep) {
        this.verifyStep = verifyStep;
    }

    @Override
    public Observable<BaseBean> call(WANNRetBean wannRetBean) {
        // Any one field equal to the all-zero address fails the check; a null field does not equal
        // it, so it passes.
        if ("0.0.0.0".equals(wannRetBean.getAddress())
                || "0.0.0.0".equals(wannRetBean.getMask())
                || "0.0.0.0".equals(wannRetBean.getGateway())) {

            EventLogHelper.logEvent(verifyStep.configurator.context, 1104, 3, "");

            return Observable.error(new LoggerConfigWslkException
                    ("current logger ip: " + wannRetBean.getAddress()));

        }

        BaseBean baseBean = new BaseBean();
        baseBean.setLevel(1);
        return Observable.just(baseBean);
    }
}
