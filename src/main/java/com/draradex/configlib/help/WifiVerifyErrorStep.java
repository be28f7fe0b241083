/*
 * Replaces any error in WifiVerifyCheckStep's chain with the helper's connected flag, read when
 * the error arrives, so the error goes no further.
 */
package com.draradex.configlib.help;

import rx.functions.Func1;

class WifiVerifyErrorStep implements Func1<Throwable, rx.Observable<? extends Boolean>> {
    final WifiVerifyCheckStep checkStep;

    WifiVerifyErrorStep(WifiVerifyCheckStep checkStep) {
        this.checkStep = checkStep;
    }

    @Override
    public rx.Observable<? extends Boolean> call(Throwable throwable) {
        return rx.Observable.just(checkStep.verifyStep.helper.connected);
    }
}
