/*
 * Second step of the A11 branch in WifiConfigFallbackStep. Once enableApSta emits, it sends
 * setApStaMode with the helper's connected flag and waits the configured delay. It then continues
 * with WifiConfigFallbackSendStep to send the keys.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class WifiConfigFallbackCheckStep implements Func1<BaseBean, rx.Observable<BaseBean>> {
    final WifiConfigFallbackStep fallbackStep;

    WifiConfigFallbackCheckStep(WifiConfigFallbackStep fallbackStep) {
        this.fallbackStep = fallbackStep;
    }

    @Override
    public rx.Observable<BaseBean> call(BaseBean baseBean) {
        // connected is read when this step runs, which is after checkNetwork in configWifiFallback
        // has updated it.
        return fallbackStep.helper.configClient.setApStaMode(fallbackStep.helper.connected)
                .delay(ConfigHelper.getConnectTimeout(fallbackStep.helper.timeout), TimeUnit.MILLISECONDS)
                .compose(new CallbackTransformer<>(fallbackStep.helper.activity, fallbackStep.callback, fallbackStep.helper.activity.getString(R.string.configlib_configingactivity_11)))
                .flatMap(new WifiConfigFallbackSendStep(this));
    }
}
