/*
 * Runs after the WAN address check has failed and judges the SSID query result. On a match it goes
 * on to query and compare the Wi-Fi key through WifiKeyRetryHandler. Otherwise it logs the
 * mismatch and yields a level -1 bean.
 */
package com.draradex.configlib.socket.config;

import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.EventLogHelper;

import model.AtRetBean;
import model.BaseBean;

import rx.Observable;
import rx.functions.Func1;

class SsidMatchHandler implements Func1<BaseBean, Observable<? extends BaseBean>> {
    final SsidRetryHandler retryHandler;

    SsidMatchHandler(SsidRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public Observable<? extends BaseBean> call(BaseBean baseBean) {
        // Level 1 here is the match result for the SSID passed to setStaSsid; a null bean counts
        // as a mismatch.
        if(baseBean != null
                && baseBean.getLevel() == 1){

            EventLogHelper.logEvent(retryHandler.verifyStep.configurator.context, 1106, 3, "");

            DebugLogger2.getInstance().debug("从设备获取的ssid与配网指令下发的一致");
            if(baseBean instanceof AtRetBean){

                DebugLogger2.getInstance().debug("从设备获取的配网ssid: " + ((AtRetBean)baseBean).getValue());
            }
            // wifiKey is read from the WifiVerifyStep reached through the retry handler; an error
            // from this query is not caught in this class.
            return retryHandler.verifyStep.configurator.setWifiKey(retryHandler.verifyStep.wifiKey)
                    .flatMap(new WifiKeyRetryHandler(this));
        }
        EventLogHelper.logEvent(retryHandler.verifyStep.configurator.context, 1107, 3, "");
        DebugLogger2.getInstance().debug("从设备获取的配网ssid与指令下发的不一致");
        if(baseBean instanceof AtRetBean){

            DebugLogger2.getInstance().debug("从设备获取的配网ssid: " + ((AtRetBean)baseBean).getValue());
        }

        BaseBean failure = new BaseBean();
        failure.setLevel(-1);

        return Observable.just(failure);
    }
}
