/*
 * Runs once setWifiSsid has emitted in WifiVerifyCheckStep. It sends reset, waits the configured
 * delay, then emits the helper's connected flag through WifiVerifyStatusFlagStep.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class WifiVerifyStatusStep implements Func1<BaseBean, rx.Observable<? extends Boolean>> {
    final WifiVerifyCheckStep checkStep;

    WifiVerifyStatusStep(WifiVerifyCheckStep checkStep) {
        this.checkStep = checkStep;
    }

    @Override
    public rx.Observable<? extends Boolean> call(BaseBean baseBean) {
        // The CallbackTransformer sits after flatMap and WifiVerifyStatusErrorStep after it, so a
        // failure anywhere here yields the connected flag instead of an error.
        return checkStep.verifyStep.helper.configClient.reset()
                .delay(ConfigHelper.getConnectTimeout(checkStep.verifyStep.helper.timeout), TimeUnit.MILLISECONDS)
                .flatMap(new WifiVerifyStatusFlagStep(this))
                .compose(new CallbackTransformer<>(checkStep.verifyStep.helper.activity, checkStep.verifyStep.callback, checkStep.verifyStep.helper.activity.getString(R.string.configlib_configingactivity_14)))
                .onErrorResumeNext(new WifiVerifyStatusErrorStep(this));
    }
}
