/*
 * Drives Wi-Fi provisioning of a device through one WifiConfigurator, as RxJava 1 chains.
 * configWifi and configWifiFallback share a front half: scan, record the device MAC as token,
 * checkLink, checkNetwork to set connected, then queryVersion. They then hand off to step classes
 * in this package, which read and write this object's package-private fields. configWifiByGateway
 * only sends SSID and password after the scan. Each configurator call inside the three configWifi
 * chains waits ConfigHelper.getConnectTimeout(timeout) milliseconds after emitting before the next
 * starts.
 */
package com.draradex.configlib.help;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.R;
import com.draradex.configlib.constant.Type;
import com.draradex.configlib.rxjava.transformer.CallbackTransformer;
import com.draradex.configlib.socket.config.WifiConfigurator;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import model.BaseBean;
import model.CollectorBean;
import scheduler.SchedulerTransformer;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

// ==================== WIFI配置辅助类  ====================
public class WifiConfigHelper {
    /**
     * MAC of the scanned device, set in each configWifi chain when the scan emits. It stays null
     * until then and is what verifyDeviceWifi passes to verifyConfigWifi.
     */
    private String token;
    /**
     * Serves both as the CallbackTransformer context and to resolve its string resources.
     */
    final AbstractActivity activity;

    // ==================== 核心字段声明 ====================
    int timeout;
    /**
     * Created once in the constructor with the same timeout; all chains and step classes share
     * this instance.
     */
    WifiConfigurator configClient;
    /**
     * Set from checkNetwork in configWifi and configWifiFallback (true unless level is -1 or the
     * call fails) and forced true in configWifiByGateway. Step classes pass it to setApStaMode or
     * emit it as a chain's final value.
     */
    boolean connected = false;
    /**
     * Null until ChipTypeSelectStep or WifiConfigFallbackStep sets LPB_100 or A11.
     * ChipTypeCheckStep branches on it, so it must be set earlier in the same chain.
     */
    Type.LoggerChipType chipType = null;

    /**
     * The integer i is both this helper's timeout, fed to ConfigHelper.getConnectTimeout, and the
     * WifiConfigurator's second argument. A value of 2 also makes verifyDeviceWifi never emit.
     */
    public WifiConfigHelper(AbstractActivity abstractActivity, int i) {
        this.activity = abstractActivity;
        this.timeout  = i;
        this.configClient = new WifiConfigurator(abstractActivity, i);
    }

    /**
     * ssid goes to ChipTypeSelectStep, and keyB, keyC and keyD become the three setWifiKey
     * arguments in WifiSendConfigStep. setSsid runs at call time; the returned chain starts only
     * on subscription, and its innermost step emits the helper's connected flag.
     */
    public rx.Observable<Boolean> configWifi(String ssid, String keyA, String keyB, String keyC, String keyD,
                                      WiFiSecureType secureType, String keyE,
                                      CallbackTransformer.Callback2 callback2) {

        // keyE, not ssid, is what the configurator receives here.
        configClient.setSsid(keyE);

        // The CallbackTransformer sits before delay, so it sees the scan result as soon as it
        // arrives.
        return configClient.scanWithDelay()
                .compose(new CallbackTransformer<>(this.activity, callback2, this.activity.getString(R.string.configlib_configingactivity_7)))
                .delay(ConfigHelper.getConnectTimeout(this.timeout), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<CollectorBean, rx.Observable<BaseBean>>() {
                    @Override
                    public rx.Observable<BaseBean> call(CollectorBean collectorBean) {
                        // Remembered for verifyDeviceWifi; a later scan overwrites it.
                        token = collectorBean.getMac();
                        // checkLink's Boolean is ignored; it only orders checkNetwork after it.
                        return configClient.checkLink()
                                .delay(ConfigHelper.getConnectTimeout(timeout), TimeUnit.MILLISECONDS)
                                .flatMap(new Func1<Boolean, rx.Observable<BaseBean>>() {
                                    @Override
                                    public rx.Observable<BaseBean> call(Boolean aBoolean) {
                                        return configClient.checkNetwork()
                                                .delay(ConfigHelper.getConnectTimeout(timeout), TimeUnit.MILLISECONDS)
                                                .doOnNext(new Action1<BaseBean>() { // success
                                                    @Override
                                                    public void call(BaseBean baseBean) {
                                                        // For example, level -1 gives false, while 0 or 1
                                                        // give true.
                                                        if (baseBean.getLevel() == -1) {
                                                            connected = false;
                                                        } else {
                                                            connected = true;
                                                        }
                                                    }
                                                })
                                                .doOnError(new Action1<Throwable>() { // error
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        // Runs before onErrorResumeNext, so a failed
                                                        // checkNetwork leaves connected false even though
                                                        // the chain carries on.
                                                        connected = false;
                                                    }
                                                })
                                                .onErrorResumeNext(new Func1<Throwable, rx.Observable<? extends BaseBean>>() { // avoid propagating the error
                                                    @Override
                                                    public rx.Observable<? extends BaseBean> call(Throwable throwable) {
                                                        // A fresh BaseBean replaces the error so
                                                        // queryVersion still runs; the next step ignores its
                                                        // content.
                                                        return rx.Observable.just(new BaseBean());
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .flatMap(new Func1<BaseBean, rx.Observable<BaseBean>>() {
                    @Override
                    public rx.Observable<BaseBean> call(BaseBean baseBean) {
                        // This queryVersion BaseBean is what ChipTypeSelectStep inspects: its
                        // level picks the chip type.
                        return configClient.queryVersion()
                                .delay(ConfigHelper.getConnectTimeout(timeout), TimeUnit.MILLISECONDS)
                                .compose(new CallbackTransformer<>(activity, callback2, activity.getString(R.string.configlib_configingactivity_8)));
                    }
                })
                .compose(new SchedulerTransformer<>())
                .flatMap(new ChipTypeSelectStep(this, ssid, callback2))
                .flatMap(new WifiSendConfigStep(this, keyB, keyC, keyD, callback2));
    }

    /**
     * Same front half as configWifi, but WifiConfigFallbackStep sends the keys (keyB, keyC, keyD)
     * first, and WifiVerifyStep's chain sends ssid last. If the SSID or reset stage fails, the
     * connected flag is emitted instead of an error.
     */
    public rx.Observable<Boolean> configWifiFallback(String ssid, String keyA, String keyB, String keyC, String keyD,
                                              WiFiSecureType secureType, String keyE,
                                              CallbackTransformer.Callback2 callback2) {
        // As in configWifi, keyE is set at call time, before subscription.
        configClient.setSsid(keyE);

        return configClient.scanWithDelay()
                .compose(new CallbackTransformer<>(this.activity, callback2, this.activity.getString(R.string.configlib_configingactivity_7)))
                .delay(ConfigHelper.getConnectTimeout(this.timeout), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<CollectorBean, rx.Observable<BaseBean>>() {
                    @Override
                    public rx.Observable<BaseBean> call(CollectorBean collectorBean) {
                        token = collectorBean.getMac();
                        return configClient.checkLink()
                                .delay(ConfigHelper.getConnectTimeout(timeout), TimeUnit.MILLISECONDS)
                                .flatMap(new Func1<Boolean, rx.Observable<BaseBean>>() {
                                    @Override
                                    public rx.Observable<BaseBean> call(Boolean aBoolean) {
                                        return configClient.checkNetwork()
                                                .delay(ConfigHelper.getConnectTimeout(timeout), TimeUnit.MILLISECONDS)
                                                .doOnNext(new Action1<BaseBean>() { // success
                                                    @Override
                                                    public void call(BaseBean baseBean) {
                                                        // Level -1 clears connected; any other level sets
                                                        // it.
                                                        if (baseBean.getLevel() == -1) {
                                                            connected = false;
                                                        } else {
                                                            connected = true;
                                                        }
                                                    }
                                                })
                                                .doOnError(new Action1<Throwable>() { // error
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        connected = false;
                                                    }
                                                })
                                                .onErrorResumeNext(new Func1<Throwable, rx.Observable<? extends BaseBean>>() { // avoid propagating the error
                                                    @Override
                                                    public rx.Observable<? extends BaseBean> call(Throwable throwable) {
                                                        return rx.Observable.just(new BaseBean());
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .flatMap(new Func1<BaseBean, rx.Observable<BaseBean>>() {
                    @Override
                    public rx.Observable<BaseBean> call(BaseBean baseBean) {
                        return configClient.queryVersion()
                                .delay(ConfigHelper.getConnectTimeout(timeout), TimeUnit.MILLISECONDS)
                                .compose(new CallbackTransformer<>(activity, callback2, activity.getString(R.string.configlib_configingactivity_8)));
                    }
                })
                .compose(new SchedulerTransformer<>())
                .flatMap(new WifiConfigFallbackStep(this, keyB, keyC, keyD, callback2))
                .flatMap(new WifiVerifyStep(this, ssid, callback2));
    }

    /**
     * Skips checkLink, checkNetwork, queryVersion and the step classes. After the scan it sends
     * ssid and keyD through setWifiPassword, and chipType is left as it was.
     */
    public rx.Observable<Boolean> configWifiByGateway(final String ssid, String keyA, String keyB, String keyC,
                                               final String keyD, WiFiSecureType secureType, String keyE,
                                               CallbackTransformer.Callback2 callback2) {
        configClient.setSsid(keyE);

        return configClient.scanWithDelay()
                .compose(new CallbackTransformer<>(this.activity, callback2, this.activity.getString(R.string.configlib_configingactivity_7)))
                .delay(ConfigHelper.getConnectTimeout(this.timeout), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<CollectorBean, rx.Observable<? extends Boolean>>() {
                    @Override
                    public rx.Observable<? extends Boolean> call(CollectorBean collectorBean) {
                        token = collectorBean.getMac();
                        // Set without any network check, so connected is true whatever
                        // setWifiPassword returns.
                        connected = true;
                        return configClient.setWifiPassword(ssid, keyD)
                                .delay(ConfigHelper.getConnectTimeout(timeout), TimeUnit.MILLISECONDS)
                                .flatMap(new Func1<BaseBean, rx.Observable<? extends Boolean>>() {
                                    @Override
                                    public rx.Observable<? extends Boolean> call(BaseBean baseBean) {
                                        // Example: level 1 gives true; level 0, level -1 or a null
                                        // bean give false.
                                        return (baseBean != null && baseBean.getLevel() == 1)
                                                ? rx.Observable.just(true)
                                                : rx.Observable.just(false);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, rx.Observable<? extends Boolean>>() {
                                    @Override
                                    public rx.Observable<? extends Boolean> call(Throwable throwable) {
                                        // Covers failures of setWifiPassword, its delay and the
                                        // mapping; a scan failure is not caught by this handler.
                                        return rx.Observable.just(false);
                                    }
                                });
                    }
                });
    }

    /**
     * Null until a configWifi or configWifiFallback chain has reached its chip-type step.
     */
    public Type.LoggerChipType getChipType() {
        return chipType;
    }

    /**
     * Delegates to configClient.getVersion() rather than reading token.
     */
    public String getDeviceId() {
        return configClient.getVersion();
    }

    /**
     * attemptCount, retryCount, keyA and keyB go straight to configureAndVerify. Each emitted
     * BaseBean maps to true only when its level is exactly 1, and the outcome is logged either
     * way.
     */
    public rx.Observable<Boolean> verifyGatewayWifi(final int attemptCount, final int retryCount,
                                             String keyA,String keyB,
                                             CallbackTransformer.Callback2 callback2) {
        return configClient.configureAndVerify(attemptCount, retryCount, keyA, keyB)
                .compose(new CallbackTransformer<>(this.activity, callback2, this.activity.getString(R.string.configlib_configingactivity_26)))
                .compose(new SchedulerTransformer<>())
                .map(new Func1<BaseBean, Boolean>() {
                    @Override
                    public Boolean call(BaseBean baseBean) {
                        if (baseBean.getLevel() == 1) {
                            DebugLogger2.getInstance().log("通过采集器WiFi验证结果：成功");
                            return true;
                        } else {
                            DebugLogger2.getInstance().log("通过采集器WiFi验证结果：失败");
                            return false;
                        }
                    }
                });
    }

    /**
     * Uses attemptCount 0 and retryCount 1.
     */
    public rx.Observable<Boolean> verifyGatewayWifiSimple(String keyA, String keyB,
                                                   CallbackTransformer.Callback2 callback2) {
        return verifyGatewayWifi(0, 1, keyA, keyB, callback2);
    }

    /**
     * Passes the token from the last configWifi scan, or null if none has run. Level 1 maps to
     * true; anything else maps to false.
     */
    public rx.Observable<Boolean> verifyDeviceWifi(final int attemptCount, final int retryCount,
                                            CallbackTransformer.Callback2 callback2) {
        // Observable.never emits nothing and never completes or errors, so a subscriber waiting
        // for a result is never called.
        if (this.timeout == 2) {
            return rx.Observable.never();
        }

        return configClient.verifyConfigWifi(this.token, attemptCount, retryCount)
                .compose(new CallbackTransformer<>(this.activity, callback2, this.activity.getString(R.string.configlib_configingactivity_26)))
                .compose(new SchedulerTransformer<>())
                .map(new Func1<BaseBean, Boolean>() {
                    @Override
                    public Boolean call(BaseBean baseBean) {
                        if (baseBean.getLevel() == 1) {
                            DebugLogger2.getInstance().log("通过配置WiFi验证结果：成功");
                            return true;
                        } else {
                            DebugLogger2.getInstance().log("通过配置WiFi验证结果：失败");
                            return false;
                        }
                    }
                });
    }

    /**
     * Uses attemptCount 1 and retryCount 1, unlike verifyGatewayWifiSimple's 0 and 1.
     */
    public rx.Observable<Boolean> verifyDeviceWifiSimple(CallbackTransformer.Callback2 callback2) {
        return verifyDeviceWifi(1, 1, callback2);
    }

    /**
     * Returns waitWifiState(false) unchanged, with no CallbackTransformer or SchedulerTransformer.
     */
    public rx.Observable<Boolean> queryWifiStatus() {
        return configClient.waitWifiState(false);
    }
}
