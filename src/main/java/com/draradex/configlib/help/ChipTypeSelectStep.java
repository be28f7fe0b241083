/*
 * Takes the queryVersion result in configWifi and records the chip type on the shared helper from
 * its level. Level 1 means LPB_100, which only sends the SSID. Any other level means A11, which
 * calls enableApSta and then runs LoggerChipQueryStep and LoggerChipResultStep before sending the
 * SSID. The chip type written here is what ChipTypeCheckStep reads later in the chain.
 */
package com.draradex.configlib.help;

import com.draradex.configlib.R;
import com.draradex.configlib.constant.Type;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.utils.ConfigHelper;
import model.BaseBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

class ChipTypeSelectStep implements Func1<BaseBean, rx.Observable<BaseBean>> {
    final WifiConfigHelper helper;
    final String wifiSsid;
    final CallbackTransformer.Callback2 callback;

    ChipTypeSelectStep(WifiConfigHelper helper, String wifiSsid, CallbackTransformer.Callback2 callback) {
        this.helper = helper;
        this.wifiSsid = wifiSsid;
        this.callback = callback;
    }

    @Override
    public rx.Observable<BaseBean> call(BaseBean baseBean) {
        // For example, a level of 0 or -1 takes the A11 branch; only exactly 1 selects LPB_100.
        if (baseBean.getLevel() == 1) {
            this.helper.chipType = Type.LoggerChipType.LPB_100;
            return this.helper.configClient.setWifiSsid(this.wifiSsid)
                    .delay(ConfigHelper.getConnectTimeout(this.helper.timeout), TimeUnit.MILLISECONDS)
                    .compose(new CallbackTransformer<>(this.helper.activity, this.callback, this.helper.activity.getString(R.string.configlib_configingactivity_9)));
        } else {
            this.helper.chipType = Type.LoggerChipType.A11;
            return this.helper.configClient.enableApSta()
                    .delay(ConfigHelper.getConnectTimeout(this.helper.timeout), TimeUnit.MILLISECONDS)
                    .compose(new CallbackTransformer<>(this.helper.activity, this.callback, this.helper.activity.getString(R.string.configlib_configingactivity_10)))
                    .flatMap(new LoggerChipQueryStep(this));
        }
    }
}
