/*
 * Middle stage of the non-A11 poll chain. Once resetCount emits, it sends reset and waits the
 * configured delay. It then passes to ChipPollFlagStep, which emits the helper's connected flag.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class ChipPollWaitStep implements Func1<Boolean, rx.Observable<Boolean>> {
    /**
     * Reached only through ChipPollStep, whose checkStep.sendStep path leads to the shared helper
     * and callback.
     */
    final ChipPollStep pollStep;

    ChipPollWaitStep(ChipPollStep pollStep) {
        this.pollStep = pollStep;
    }

    @Override
    public rx.Observable<Boolean> call(Boolean aBoolean) {
        return pollStep.checkStep.sendStep.helper.configClient.reset()
                .delay(ConfigHelper.getConnectTimeout(pollStep.checkStep.sendStep.helper.timeout), TimeUnit.MILLISECONDS)
                .flatMap(new ChipPollFlagStep(this))
                .compose(new CallbackTransformer<>(pollStep.checkStep.sendStep.helper.activity, pollStep.checkStep.sendStep.callback, pollStep.checkStep.sendStep.helper.activity.getString(R.string.configlib_configingactivity_14)));
    }
}
