/*
 * Final step of the A11 branch in WifiConfigFallbackStep. It sends that step's keyA, keyB and keyC
 * via setWifiKey, waits the configured delay and reports through the CallbackTransformer. Its
 * BaseBean is passed on to WifiVerifyStep.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class WifiConfigFallbackSendStep implements Func1<BaseBean, rx.Observable<BaseBean>> {
    /**
     * The keys, helper and callback are reached through checkStep.fallbackStep; the incoming
     * BaseBean from setApStaMode is ignored.
     */
    final WifiConfigFallbackCheckStep checkStep;

    WifiConfigFallbackSendStep(WifiConfigFallbackCheckStep checkStep) {
        this.checkStep = checkStep;
    }

    @Override
    public rx.Observable<BaseBean> call(BaseBean baseBean) {
        return checkStep.fallbackStep.helper.configClient.setWifiKey(checkStep.fallbackStep.keyA, checkStep.fallbackStep.keyB, checkStep.fallbackStep.keyC)
                .delay(ConfigHelper.getConnectTimeout(checkStep.fallbackStep.helper.timeout), TimeUnit.MILLISECONDS)
                .compose(new CallbackTransformer<>(checkStep.fallbackStep.helper.activity, checkStep.fallbackStep.callback, checkStep.fallbackStep.helper.activity.getString(R.string.configlib_configingactivity_13)));
    }
}
