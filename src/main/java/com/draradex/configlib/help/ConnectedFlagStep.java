/*
 * Ends the A11 chain from ChipFlagStep by emitting the helper's connected flag, read when reset
 * emits; the incoming value is ignored.
 */
package com.draradex.configlib.help;

import rx.functions.Func1;

class ConnectedFlagStep implements Func1<Boolean, rx.Observable<Boolean>> {
    final ChipFlagStep flagStep;

    ConnectedFlagStep(ChipFlagStep flagStep) {
        this.flagStep = flagStep;
    }

    @Override
    public rx.Observable<Boolean> call(Boolean aBoolean) {
        return rx.Observable.just(flagStep.checkStep.sendStep.helper.connected);
    }
}
