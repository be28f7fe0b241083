/*
 * Last step of the A11 branch in ChipTypeSelectStep. It sends the SSID kept by that step, waits
 * the configured delay and reports through the CallbackTransformer. Its BaseBean becomes the value
 * WifiSendConfigStep receives next.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class LoggerChipResultStep implements Func1<BaseBean, rx.Observable<BaseBean>> {
    /**
     * Helper, SSID and callback are all reached through queryStep.selectStep.
     */
    final LoggerChipQueryStep queryStep;

    LoggerChipResultStep(LoggerChipQueryStep queryStep) {
        this.queryStep = queryStep;
    }

    @Override
    public rx.Observable<BaseBean> call(BaseBean baseBean) {
        return queryStep.selectStep.helper.configClient.setWifiSsid(queryStep.selectStep.wifiSsid)
                .delay(ConfigHelper.getConnectTimeout(queryStep.selectStep.helper.timeout), TimeUnit.MILLISECONDS)
                .compose(new CallbackTransformer<>(queryStep.selectStep.helper.activity, queryStep.selectStep.callback, queryStep.selectStep.helper.activity.getString(R.string.configlib_configingactivity_12)));
    }
}
