/*
 * Runs after ChipTypeSelectStep in configWifi. It sends the three keys via setWifiKey, waits the
 * configured delay and reports with string resource configlib_configingactivity_13.
 * ChipTypeCheckStep then picks the finishing sequence by chip type.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class WifiSendConfigStep implements Func1<BaseBean, rx.Observable<Boolean>> {
    final WifiConfigHelper helper;
    final String keyA;
    final String keyB;
    final String keyC;
    final CallbackTransformer.Callback2 callback;

    /**
     * The first argument is the helper; the second, third and fourth are stored as keyA, keyB and
     * keyC. configWifi passes its keyB, keyC and keyD here.
     */
    WifiSendConfigStep(WifiConfigHelper abstractActivity, String ssid, String keyA, String keyB, CallbackTransformer.Callback2 callback) {
        this.helper = abstractActivity;
        this.keyA = ssid;
        this.keyB = keyA;
        this.keyC = keyB;
        this.callback = callback;
    }

    @Override
    public rx.Observable<Boolean> call(BaseBean baseBean) {
        // The incoming BaseBean from the SSID step is ignored.
        return helper.configClient.setWifiKey(this.keyA, this.keyB, this.keyC)
                .delay(ConfigHelper.getConnectTimeout(this.helper.timeout), TimeUnit.MILLISECONDS)
                .compose(new CallbackTransformer<>(this.helper.activity, this.callback, this.helper.activity.getString(R.string.configlib_configingactivity_13)))
                .flatMap(new ChipTypeCheckStep(this));
    }
}
