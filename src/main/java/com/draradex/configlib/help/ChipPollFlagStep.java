/*
 * Ends the non-A11 poll chain by emitting the helper's connected flag, read when reset emits; the
 * incoming Boolean is ignored.
 */
package com.draradex.configlib.help;

import rx.functions.Func1;

class ChipPollFlagStep implements Func1<Boolean, rx.Observable<Boolean>> {
    final ChipPollWaitStep waitStep;

    ChipPollFlagStep(ChipPollWaitStep waitStep) {
        this.waitStep = waitStep;
    }

    @Override
    public rx.Observable<Boolean> call(Boolean aBoolean) {
        return rx.Observable.just(waitStep.pollStep.checkStep.sendStep.helper.connected);
    }
}
