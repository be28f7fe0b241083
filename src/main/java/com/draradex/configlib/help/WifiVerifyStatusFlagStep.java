/*
 * After reset emits in WifiVerifyStatusStep, discards its Boolean and emits the helper's connected
 * flag as it stands at that moment.
 */
package com.draradex.configlib.help;

import rx.functions.Func1;

class WifiVerifyStatusFlagStep implements Func1<Boolean, rx.Observable<Boolean>> {
    final WifiVerifyStatusStep statusStep;

    WifiVerifyStatusFlagStep(WifiVerifyStatusStep statusStep) {
        this.statusStep = statusStep;
    }

    @Override
    public rx.Observable<Boolean> call(Boolean aBoolean) {
        return rx.Observable.just(statusStep.checkStep.verifyStep.helper.connected);
    }
}
