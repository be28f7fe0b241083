/*
 * Turns an error from reset, its delay or the CallbackTransformer in WifiVerifyStatusStep into the
 * helper's connected flag, so the error stops there.
 */
package com.draradex.configlib.help;

import rx.functions.Func1;

class WifiVerifyStatusErrorStep implements Func1<Throwable, rx.Observable<? extends Boolean>> {
    final WifiVerifyStatusStep statusStep;

    WifiVerifyStatusErrorStep(WifiVerifyStatusStep statusStep) {
        this.statusStep = statusStep;
    }

    @Override
    public rx.Observable<? extends Boolean> call(Throwable throwable) {
        return rx.Observable.just(statusStep.checkStep.verifyStep.helper.connected);
    }
}
