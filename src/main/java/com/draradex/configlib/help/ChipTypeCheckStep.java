/*
 * Chooses the finishing sequence after WifiSendConfigStep has sent the keys, using the chip type
 * that ChipTypeSelectStep stored on the helper earlier in the same chain. A11 chips get
 * resetCount, then reset via ChipFlagStep. Any other type gets setApStaMode with the connected
 * flag, then the poll chain starting at ChipPollStep. Both paths end with a step that emits the
 * helper's connected flag.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.constant.Type;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class ChipTypeCheckStep implements Func1<BaseBean, rx.Observable<Boolean>> {
    final WifiSendConfigStep sendStep;

    ChipTypeCheckStep(WifiSendConfigStep sendStep) {
        this.sendStep = sendStep;
    }

    @Override
    public rx.Observable<Boolean> call(BaseBean baseBean) {
        if (sendStep.helper.chipType == Type.LoggerChipType.A11) {
            return sendStep.helper.configClient.resetCount()
                    .delay(ConfigHelper.getConnectTimeout(sendStep.helper.timeout), TimeUnit.MILLISECONDS)
                    .flatMap(new ChipFlagStep(this))
                    .compose(new CallbackTransformer<>(sendStep.helper.activity, sendStep.callback, sendStep.helper.activity.getString(R.string.configlib_configingactivity_14)));
        } else {
            // Here the transformer sits before flatMap and wraps only setApStaMode, unlike the A11
            // branch, where it wraps the whole sub-chain.
            return sendStep.helper.configClient.setApStaMode(sendStep.helper.connected)
                    .delay(ConfigHelper.getConnectTimeout(sendStep.helper.timeout), TimeUnit.MILLISECONDS)
                    .compose(new CallbackTransformer<>(sendStep.helper.activity, sendStep.callback, sendStep.helper.activity.getString(R.string.configlib_configingactivity_17)))
                    .flatMap(new ChipPollStep(this));
        }
    }
}
