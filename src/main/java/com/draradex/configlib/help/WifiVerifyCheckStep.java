/*
 * Sends WifiVerifyStep's SSID after resetCount, then runs WifiVerifyStatusStep's reset stage. Any
 * error from setWifiSsid or that stage is replaced by the helper's connected flag through
 * WifiVerifyErrorStep.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class WifiVerifyCheckStep implements Func1<Boolean, rx.Observable<Boolean>> {
    final WifiVerifyStep verifyStep;

    WifiVerifyCheckStep(WifiVerifyStep verifyStep) {
        this.verifyStep = verifyStep;
    }

    @Override
    public rx.Observable<Boolean> call(Boolean aBoolean) {
        // onErrorResumeNext comes last, so it also covers the CallbackTransformer and the whole
        // status stage.
        return verifyStep.helper.configClient.setWifiSsid(verifyStep.wifiSsid)
                .delay(ConfigHelper.getConnectTimeout(verifyStep.helper.timeout), TimeUnit.MILLISECONDS)
                .compose(new CallbackTransformer<>(verifyStep.helper.activity, verifyStep.callback, verifyStep.helper.activity.getString(R.string.configlib_configingactivity_12)))
                .flatMap(new WifiVerifyStatusStep(this))
                .onErrorResumeNext(new WifiVerifyErrorStep(this));
    }
}
