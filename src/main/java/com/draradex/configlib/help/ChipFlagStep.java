/*
 * Second stage of the A11 branch chosen by ChipTypeCheckStep. Once resetCount has emitted, it
 * sends reset and waits the delay from ConfigHelper.getConnectTimeout. It then hands off to
 * ConnectedFlagStep, which turns the result into the helper's connected flag.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class ChipFlagStep implements Func1<Boolean, rx.Observable<Boolean>> {
    /**
     * Back-reference to ChipTypeCheckStep; the shared helper and callback are reached through
     * checkStep.sendStep.
     */
    final ChipTypeCheckStep checkStep;

    ChipFlagStep(ChipTypeCheckStep checkStep) {
        this.checkStep = checkStep;
    }

    @Override
    public rx.Observable<Boolean> call(Boolean aBoolean) {
        return checkStep.sendStep.helper.configClient.reset()
                .delay(ConfigHelper.getConnectTimeout(checkStep.sendStep.helper.timeout), TimeUnit.MILLISECONDS)
                .flatMap(new ConnectedFlagStep(this))
                .compose(new CallbackTransformer<>(checkStep.sendStep.helper.activity, checkStep.sendStep.callback, checkStep.sendStep.helper.activity.getString(R.string.configlib_configingactivity_14)));
    }
}
