/*
 * Handles the Wi-Fi key comparison from WifiConfigurator.setWifiKey(String) in the WifiVerifyStep
 * fallback path. A match logs and resets the collector; a mismatch or null result logs and yields
 * a level -1 bean.
 */
package com.draradex.configlib.socket.config;

import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.EventLogHelper;

import model.BaseBean;

import rx.Observable;
import rx.functions.Func1;

class WifiKeyRetryHandler implements Func1<BaseBean, Observable<? extends BaseBean>> {
    final SsidMatchHandler matchHandler;

    WifiKeyRetryHandler(SsidMatchHandler matchHandler) {
        this.matchHandler = matchHandler;
    }

    @Override
    public Observable<? extends BaseBean> call(BaseBean baseBean) {
        if(baseBean != null
                && baseBean.getLevel() == 1) {

            EventLogHelper.logEvent(matchHandler.retryHandler.verifyStep.configurator.context, 1108, 3, "");

            DebugLogger2.getInstance().debug("从设备获取的配网密码与指令下发的一致");

            // Each value emitted by reset is mapped by WifiKeyFailHandler to level -1, and reset
            // also clears the configurator's configuring flag on each value.
            return matchHandler.retryHandler.verifyStep.configurator.reset()
                    .flatMap(new WifiKeyFailHandler(this));
        }
        EventLogHelper.logEvent(matchHandler.retryHandler.verifyStep.configurator.context, 1109, 3, "");
        DebugLogger2.getInstance().debug("从设备获取的配网密码与指令下发的不一致");
        BaseBean failure = new BaseBean();
        failure.setLevel(-1);

        return Observable.just(failure);
    }
}
