/*
 * Starts the closing stage of configWifiFallback once the keys and mode have been sent. It sends
 * resetCount, waits the configured delay, then runs WifiVerifyCheckStep to send the SSID and
 * reset.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

/**
 * Holds configWifiFallback's ssid argument and callback, which the later steps reach through
 * verifyStep.
 */
class WifiVerifyStep implements Func1<BaseBean, rx.Observable<? extends Boolean>> {
    final WifiConfigHelper helper;
    final String wifiSsid;
    final CallbackTransformer.Callback2 callback;

    WifiVerifyStep(WifiConfigHelper helper, String wifiSsid, CallbackTransformer.Callback2 callback) {
        this.helper = helper;
        this.wifiSsid = wifiSsid;
        this.callback = callback;
    }

    @Override
    public rx.Observable<? extends Boolean> call(BaseBean baseBean) {
        // The transformer wraps the whole sub-chain, including its error handlers; an error from
        // resetCount itself is not replaced by the connected flag.
        return helper.configClient.resetCount()
                .delay(ConfigHelper.getConnectTimeout(helper.timeout), TimeUnit.MILLISECONDS)
                .flatMap(new WifiVerifyCheckStep(this))
                .compose(new CallbackTransformer<>(helper.activity, callback, helper.activity.getString(R.string.configlib_configingactivity_14)));
    }
}
