/*
 * Runs a three-step web provisioning against a device's access-point IP: check that the device's
 * web endpoint is reachable, send it the router SSID and password, then tell it to restart. Each
 * step runs only when the previous one returned true, through nested flatMap calls; a false result
 * ends the chain with false. Every outcome writes a debug line and records its own event code
 * through EventLogHelper, so each failing step can be told apart. The returned Observable emits
 * one Boolean for the whole flow.
 */
package com.draradex.configlib.help;

import android.content.Context;

import com.draradex.configlib.socket.http.WebConfigApi;

import rx.Observable;
import rx.functions.Func1;

public class WebConfigFlow {

    /**
     * The first debug line is written when this method is called, not on subscription; the later
     * steps run only as the chain is subscribed and emits.
     */
    public static Observable<Boolean> startWebConfig(final Context context, final String routerSsid, final String routerPassword, final String apIp) {
        DebugLogger2.getInstance().debug("WEB配网 发起链路连接");
        return WebConfigApi.isWebReachable(apIp)
                .flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Boolean connection) {
                        DebugLogger2.getInstance().log("WEB配网 发起链路连接结果" + (connection ? "成功" : "失败"));
                        if (connection) {
                            EventLogHelper.logEvent(context, 1110, 3, "");

                            DebugLogger2.getInstance().debug("WEB配网 发送路由信息");
                            return WebConfigApi.sendRouterConfig(routerSsid, routerPassword, apIp)
                                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                        @Override
                                        public Observable<Boolean> call(Boolean sendResult) {
                                            DebugLogger2.getInstance().log("WEB配网 发送路由信息结果" + (sendResult ? "成功" : "失败"));
                                            if (sendResult) {
                                                EventLogHelper.logEvent(context, 1111, 3, "");

                                                DebugLogger2.getInstance().debug("WEB配网 发送设备重启指令");
                                                return WebConfigApi.restartDevice(apIp)
                                                        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                                            @Override
                                                            public Observable<Boolean> call(Boolean restartResult) {
                                                                DebugLogger2.getInstance().log("WEB配网 发送设备重启指令结果" + (restartResult ? "成功" : "失败"));
                                                                if (restartResult) {
                                                                    EventLogHelper.logEvent(context, 1112, 3, "");
                                                                } else {
                                                                    EventLogHelper.logEvent(context, 1115, 3, "");
                                                                }
                                                                // The restart result becomes the result of the whole
                                                                // flow, so true means all three steps succeeded.
                                                                return Observable.just(restartResult);
                                                            }
                                                        });

                                            } else {
                                                EventLogHelper.logEvent(context, 1114, 3, "");
                                                // Sending failed, so the restart is skipped and the
                                                // flow reports false.
                                                return Observable.just(false);
                                            }
                                        }
                                    });

                        } else {
                            EventLogHelper.logEvent(context, 1113, 3, "");
                            // The device was not reachable, so nothing is sent and the flow
                            // reports false; errors from the WebConfigApi calls are not caught
                            // here and reach the subscriber as errors.
                            return Observable.just(false);
                        }
                    }
                });
    }

}
