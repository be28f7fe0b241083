/*
 * Maps the link-status reply to a Boolean for LinkCheckStep: false only when its message is
 * exactly Disconnected or RF Off, and true for any other message, including a null one.
 */
package com.draradex.configlib.socket.config;

import model.WSLKRetBean;

import rx.Observable;
import rx.functions.Func1;

class LinkStateMapper implements Func1<WSLKRetBean, Observable<Boolean>> {
    final IpVerifyStep ipVerifyStep;

    LinkStateMapper(IpVerifyStep ipVerifyStep) {
        this.ipVerifyStep = ipVerifyStep;
    }

    @Override
    public Observable<Boolean> call(WSLKRetBean wslkRetBean) {

        if ("Disconnected".equals(wslkRetBean.getMessage())
                || "RF Off".equals(wslkRetBean.getMessage())) {

            return Observable.just(false);

        }else {

            return Observable.just(true);
        }
    }
}
