/*
 * Picks the key-sending sequence in configWifiFallback from the level of the queryVersion result,
 * and records the chip type on the shared helper. Level 1 sets LPB_100, sends the keys first and
 * then setApStaMode via WifiConfigFallbackResultStep. Any other level sets A11, calls enableApSta,
 * then setApStaMode via WifiConfigFallbackCheckStep, then the keys via WifiConfigFallbackSendStep.
 * Both branches therefore send the keys and set the mode, but in opposite order.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.constant.Type;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class WifiConfigFallbackStep implements Func1<BaseBean, rx.Observable<BaseBean>> {
    final WifiConfigHelper helper;
    /**
     * keyA, keyB and keyC receive configWifiFallback's keyB, keyC and keyD arguments, in that
     * order.
     */
    final String keyA;
    final String keyB;
    final String keyC;
    final CallbackTransformer.Callback2 callback;

    WifiConfigFallbackStep(WifiConfigHelper helper, String keyA, String keyB, String keyC, CallbackTransformer.Callback2 callback) {
        this.helper = helper;
        this.keyA = keyA;
        this.keyB = keyB;
        this.keyC = keyC;
        this.callback = callback;
    }

    @Override
    public rx.Observable<BaseBean> call(BaseBean baseBean) {
        // Only a level of exactly 1 selects LPB_100; 0 or -1 take the A11 branch.
        if (baseBean.getLevel() == 1) {
            this.helper.chipType = Type.LoggerChipType.LPB_100;
            return this.helper.configClient.setWifiKey(this.keyA, this.keyB, this.keyC)
                    .delay(ConfigHelper.getConnectTimeout(this.helper.timeout), TimeUnit.MILLISECONDS)
                    .compose(new CallbackTransformer<>(this.helper.activity, this.callback, this.helper.activity.getString(R.string.configlib_configingactivity_13)))
                    .flatMap(new WifiConfigFallbackResultStep(this));
        } else {
            this.helper.chipType = Type.LoggerChipType.A11;
            return this.helper.configClient.enableApSta()
                    .delay(ConfigHelper.getConnectTimeout(this.helper.timeout), TimeUnit.MILLISECONDS)
                    .compose(new CallbackTransformer<>(this.helper.activity, this.callback, this.helper.activity.getString(R.string.configlib_configingactivity_10)))
                    .flatMap(new WifiConfigFallbackCheckStep(this));
        }
    }
}
