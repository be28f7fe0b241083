/*
 * Second step of the A11 branch in ChipTypeSelectStep. After enableApSta emits, it sends
 * setApStaMode with the helper's connected flag, which checkNetwork has already set by this point.
 * It then hands off to LoggerChipResultStep to send the SSID.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class LoggerChipQueryStep implements Func1<BaseBean, rx.Observable<BaseBean>> {
    final ChipTypeSelectStep selectStep;

    LoggerChipQueryStep(ChipTypeSelectStep selectStep) {
        this.selectStep = selectStep;
    }

    @Override
    public rx.Observable<BaseBean> call(BaseBean baseBean) {
        // The incoming BaseBean is ignored; its arrival only orders this call after enableApSta.
        return selectStep.helper.configClient.setApStaMode(selectStep.helper.connected)
                .delay(ConfigHelper.getConnectTimeout(selectStep.helper.timeout), TimeUnit.MILLISECONDS)
                .compose(new CallbackTransformer<>(selectStep.helper.activity, selectStep.callback, selectStep.helper.activity.getString(R.string.configlib_configingactivity_11)))
                .flatMap(new LoggerChipResultStep(this));
    }
}
