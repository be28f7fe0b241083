/*
 * Finishes the LPB_100 branch of WifiConfigFallbackStep. After setWifiKey emits, it sends
 * setApStaMode with the helper's connected flag and reports through CallbackTransformer with
 * string resource configlib_configingactivity_17.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class WifiConfigFallbackResultStep implements Func1<BaseBean, rx.Observable<? extends BaseBean>> {
    final WifiConfigFallbackStep fallbackStep;

    WifiConfigFallbackResultStep(WifiConfigFallbackStep fallbackStep) {
        this.fallbackStep = fallbackStep;
    }

    @Override
    public rx.Observable<? extends BaseBean> call(BaseBean baseBean) {
        // The resulting BaseBean is what WifiVerifyStep receives next in configWifiFallback.
        return fallbackStep.helper.configClient.setApStaMode(fallbackStep.helper.connected)
                .delay(ConfigHelper.getConnectTimeout(fallbackStep.helper.timeout), TimeUnit.MILLISECONDS)
                .compose(new CallbackTransformer<>(fallbackStep.helper.activity, fallbackStep.callback, fallbackStep.helper.activity.getString(R.string.configlib_configingactivity_17)));
    }
}
