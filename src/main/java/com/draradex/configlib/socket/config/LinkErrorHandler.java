/*
 * Last error step of the LinkCheckStep chain. An address failure that survived retrying becomes a
 * level -1 result, so the caller sees a plain failure value instead of an error.
 */
package com.draradex.configlib.socket.config;

import com.draradex.configlib.exception.LoggerConfigWslkException;

import model.BaseBean;

import rx.Observable;
import rx.functions.Func1;

class LinkErrorHandler implements Func1<Throwable, Observable<? extends BaseBean>> {
    final LinkCheckStep linkCheckStep;

    LinkErrorHandler(LinkCheckStep linkCheckStep) {
        this.linkCheckStep = linkCheckStep;
    }

    @Override
    public Observable<? extends BaseBean> call(Throwable throwable) {
        if (throwable instanceof LoggerConfigWslkException) {
            BaseBean baseBean = new BaseBean();
            baseBean.setLevel(-1);

            return Observable.just(baseBean);
        }
        // Any other error type is passed on unchanged.
        return Observable.error(throwable);
    }
}
