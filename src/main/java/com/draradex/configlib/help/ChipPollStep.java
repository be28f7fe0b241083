/*
 * Runs after setApStaMode has emitted on the non-A11 path of ChipTypeCheckStep. It sends
 * resetCount, waits the delay from ConfigHelper.getConnectTimeout and continues with
 * ChipPollWaitStep.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class ChipPollStep implements Func1<BaseBean, rx.Observable<Boolean>> {
    final ChipTypeCheckStep checkStep;

    ChipPollStep(ChipTypeCheckStep checkStep) {
        this.checkStep = checkStep;
    }

    @Override
    public rx.Observable<Boolean> call(BaseBean baseBean) {
        // The incoming BaseBean is ignored. The CallbackTransformer is applied after flatMap, so
        // it sees the outcome of resetCount, reset and the final connected flag as one stream.
        return checkStep.sendStep.helper.configClient.resetCount()
                .delay(ConfigHelper.getConnectTimeout(checkStep.sendStep.helper.timeout), TimeUnit.MILLISECONDS)
                .flatMap(new ChipPollWaitStep(this))
                .compose(new CallbackTransformer<>(checkStep.sendStep.helper.activity, checkStep.sendStep.callback, checkStep.sendStep.helper.activity.getString(R.string.configlib_configingactivity_14)));
    }
}
