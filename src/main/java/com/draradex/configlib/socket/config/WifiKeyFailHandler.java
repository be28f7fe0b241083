/*
 * Ends the key-check path: each Boolean emitted by reset is replaced by a level -1 BaseBean,
 * whatever its value.
 */
package com.draradex.configlib.socket.config;

import model.BaseBean;

import rx.Observable;
import rx.functions.Func1;

class WifiKeyFailHandler implements Func1<Boolean, Observable<? extends BaseBean>> {
    final WifiKeyRetryHandler keyRetryHandler;

    WifiKeyFailHandler(WifiKeyRetryHandler keyRetryHandler) {
        this.keyRetryHandler = keyRetryHandler;
    }

    @Override
    public Observable<? extends BaseBean> call(Boolean aBoolean) {

        BaseBean baseBean = new BaseBean();
        baseBean.setLevel(-1);

        return Observable.just(baseBean);
    }
}
