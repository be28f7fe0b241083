package com.draradex.configlib.socket.config;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.draradex.configlib.exception.LoggerConfigUnknowException;
import com.draradex.configlib.exception.LoggerConfigWiFiChangedException;
import com.draradex.configlib.exception.LoggerConfigWslkException;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.draradex.configlib.help.EventLogHelper;
import com.draradex.configlib.rxjava.transformer.RetryOnExceptionTransformer;
import com.draradex.configlib.rxjava.transformer.RetryOnLoggerErrorTransformer;
import com.draradex.configlib.socket.api.netty.AtCommandSender;
import com.draradex.configlib.utils.ConfigHelper;
import com.draradex.configlib.utils.WifiUtils;
import com.draradex.rxnetaction.wifi.WiFiController;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import model.AtRetBean;
import model.BaseBean;
import model.CollectorBean;
import model.WANNRetBean;
import model.WSLKRetBean;
import network.GatewayResolver;
import command.RawCommand;
import command.ParsedCommand;
import scheduler.SchedulerTransformer;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Builds the AT command steps sent to the collector through AtCommandSender. Result beans use
 * level SUCCESS_CODE (1) for a passed check and -1 for a failed one. The configuring flag decides
 * whether a Wi-Fi disconnect counts as an error in waitWifiState(true).
 */
public class WifiConfigurator {

    public String getVersion() {
        return version;
    }

    /**
     * Holds the last reply seen by queryVersion, or "no version ret" when that reply was null;
     * null until queryVersion's mapper has run once.
     */
    private String version;
    Context context;
    private int deviceType;

    /**
     * Passed as the first retry argument to most command steps; scanWifi passes 7 instead.
     */
    private static final int MAX_RETRY = 3;
    /**
     * The handlers in this package compare levels against a literal 1, so changing this value
     * splits the two checks apart.
     */
    private static final int SUCCESS_CODE = 1;
    private AtCommandSender nettyClient;

    private WiFiController wifiManager;
    /**
     * Set by scanWithDelay. Cleared by reset, setServerPassword and setWifiPassword, and by
     * setWifiSsid, setWifiKey(String) and setStaSsid only when progress is shown. Read only in
     * waitWifiState(true).
     */
    private boolean configuring = false;
    /**
     * Set through setSsid and null until then. On SDK 26 and below, waitWifiState checks whether
     * the phone is still on this network.
     */
    private String ssid;

    /**
     * The mapper in waitWifiState only ever returns an error, never an item, so this can be paired
     * with a step of any element type T.
     */
    private <T> Observable<T> waitForWifiSwitch() {
        return waitWifiState(true);
    }

    /**
     * Sends AT+YZNETCHECK and maps the reply to level 1 when it contains "+ok"; a null reply or
     * any other text gives -1.
     */
    public Observable<BaseBean> checkNetwork() {
        ParsedCommand atExpectRequest = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "+ok", "AT+YZNETCHECK\r\n");

        return nettyClient.sendCommandForResponse(atExpectRequest)
                .map(new Func1<AtRetBean, BaseBean>() {
                    @Override
                    public BaseBean call(AtRetBean atRetBean) {
                        BaseBean baseBean = new BaseBean();
                        if (atRetBean != null && atRetBean.getValue().contains("+ok")) {

                            baseBean.setLevel(SUCCESS_CODE);

                            return baseBean;
                        }

                        baseBean.setLevel(-1);
                        return baseBean;
                    }
                }).timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .compose(new SchedulerTransformer<BaseBean>())
                .compose(new RetryOnExceptionTransformer<BaseBean>(1, 1))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1069, 3, "");
                    }
                });
    }

    /**
     * Sends AT+Z without parsing the reply and pairs it with the Wi-Fi watcher.
     */
    public Observable<Boolean> reset() {
        RawCommand verifyReadRequest = new RawCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "AT+Z\r\n");
                return nettyClient.sendCommandUnparsed(verifyReadRequest)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<Boolean>())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // From here on a DISCONNECTED state no longer counts as leaving the
                        // collector Wi-Fi in waitWifiState(true).
                        configuring = false;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1039, 3, "");
                    }
                });
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * 查询采集器的连接状态，并校验是否连接成功
     *
     * @param retryTimes    重试次数
     * @param retryInterval 重试间隔
     */
    public Observable<BaseBean> connectAndVerify(final int retryTimes, final int retryInterval) {
        // Chain: scan (skipped for device type 2), handshake, then IpVerifyStep (link status, then
        // WAN IP). The scan result bean is ignored; only checkLink's Boolean is passed on.
        return scanWifi()
                .flatMap(new Func1<CollectorBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(CollectorBean collectorBean) {
                        return checkLink();
                    }
                })
                .flatMap(new IpVerifyStep(this, retryTimes, retryInterval));
    }

    /**
     * 校验连接是否完成
     *
     * @param retryTimes    重试次数
     * @param retryInterval 重试间隔
     */
    public Observable<BaseBean> verifyLoggerIp(final int retryTimes, final int retryInterval) {
        // Same opening steps as connectAndVerify, with the connect timeout from ConfigHelper given
        // in milliseconds. After that it checks the WAN IP directly, without a link status query.
        return scanWifi()
                .flatMap(new Func1<CollectorBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(CollectorBean collectorBean) {
                        return checkLink();
                    }
                })
                .delay(ConfigHelper.getConnectTimeout(deviceType), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Boolean, Observable<BaseBean>>() {
                    @Override
                    public Observable<BaseBean> call(Boolean aBoolean) {

                        DebugLogger2.getInstance().debug("开始通过采集器WiFi验证");

                        return queryWanIp(retryTimes, retryInterval)
                                .flatMap(new Func1<WANNRetBean, Observable<BaseBean>>() {
                                    @Override
                                    public Observable<BaseBean> call(WANNRetBean wannRetBean) {

                                        if ("0.0.0.0".equals(wannRetBean.getAddress())
                                                || "0.0.0.0".equals(wannRetBean.getMask())
                                                || "0.0.0.0".equals(wannRetBean.getGateway())) {

                                            // Logged on every all-zero reply, including replies
                                            // that are later retried.
                                            EventLogHelper.logEvent(context, 1104, 3, "");

                                            return Observable.error(new LoggerConfigWslkException
                                                    ("current logger ip: " + wannRetBean.getAddress()));
                                        }
                                        BaseBean baseBean = new BaseBean();
                                        baseBean.setLevel(SUCCESS_CODE);
                                        return Observable.just(baseBean);
                                    }
                                })
                                .compose(new RetryOnLoggerErrorTransformer<BaseBean>(retryTimes, retryInterval))
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseBean>>() {
                                    @Override
                                    public Observable<? extends BaseBean> call(Throwable throwable) {

                                        // Only the all-zero IP error becomes a level -1 result.
                                        // Timeouts and Wi-Fi change errors still reach the
                                        // subscriber as errors.
                                        if (throwable instanceof LoggerConfigWslkException) {
                                            BaseBean baseBean = new BaseBean();
                                            baseBean.setLevel(-1);

                                            return Observable.just(baseBean);
                                        }
                                        return Observable.error(throwable);
                                    }
                                })
                                .compose(new SchedulerTransformer<BaseBean>());
                    }
                });
    }

    /**
     * 校验配置参数
     *
     * @param ssid          要连接的wssid
     * @param retryTimes    重试次数
     * @param retryInterval 重试间隔
     */
    public Observable<BaseBean> configureAndVerify(final int retryTimes, final int retryInterval, String ssid, String wifiKey) {
        // The ssid and wifiKey arguments are the values expected back from the collector, not the
        // ssid field. If the IP check keeps failing, WifiVerifyStep falls back to reading back the
        // SSID and then the key.
        return scanWifi()
                .flatMap(new Func1<CollectorBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(CollectorBean collectorBean) {
                        return checkLink();
                    }
                })
                .delay(ConfigHelper.getConnectTimeout(deviceType), TimeUnit.MILLISECONDS)
                .flatMap(new WifiVerifyStep(this, retryTimes, retryInterval, ssid, wifiKey));
    }

    /**
     * @param ssid          要连接的wssid
     * @param retryTimes    重试次数
     * @param retryInterval 重试间隔
     */
    public Observable<BaseBean> verifyConfigWifi(String ssid, int retryTimes, final int retryInterval) {

        // Targets the gateway of the phone's current network instead of the fixed collector
        // address. A resolve failure returns the error without sending anything.
        InetAddress inetAddress = null;
        try {
            inetAddress = GatewayResolver.resolve(context);
        } catch (UnknownHostException e) {
            return Observable.error(e);
        }
        ParsedCommand verifyReadRequest = new ParsedCommand(inetAddress.getHostAddress(), ConfigHelper.getDefaultPort(deviceType),
                ssid, "WIFIKIT-214028-READ");
        // Longer than the timeout of 5 used for the same probes in scanWifi.
        verifyReadRequest.setTimeout(20);

        ParsedCommand verifyAssistRequest = new ParsedCommand(inetAddress.getHostAddress(), ConfigHelper.getDefaultPort(deviceType),
                ssid, "HF-A11ASSISTHREAD");
        verifyAssistRequest.setTimeout(20);

        DebugLogger2.getInstance().debug("开始通过配置WiFi验证");

        // Request order is assist, read, assist, read. Each reply is checked against ssid. The
        // retry transformer is given LoggerConfigUnknowException("unknow").
        return nettyClient.sendVerifyCommand(verifyAssistRequest, ssid)
                .compose(new SchedulerTransformer<>())
                .onErrorResumeNext(nettyClient.sendVerifyCommand(verifyReadRequest, ssid)
                        .compose(new SchedulerTransformer<>()))
                .onErrorResumeNext(nettyClient.sendVerifyCommand(verifyAssistRequest, ssid)
                        .compose(new SchedulerTransformer<>()))
                .onErrorResumeNext(nettyClient.sendVerifyCommand(verifyReadRequest, ssid)
                        .compose(new SchedulerTransformer<>()))
                .compose(new SchedulerTransformer<>())
                .compose(new RetryOnExceptionTransformer<>(retryTimes, retryInterval, new LoggerConfigUnknowException("unknow")));
    }

    /**
     * Each configurator creates its own socket client and Wi-Fi controller, bound to this context
     * and deviceType.
     */
    public WifiConfigurator(Context context, int deviceType) {
        this.context = context;
        this.deviceType = deviceType;
        nettyClient = new AtCommandSender(context, deviceType);
        wifiManager = new WiFiController(context);
    }

    /**
     *
     * @param status  true 配置过程中离开采集器WiFi时报错，false 验证过程中WiFi断开时报错
     */
    public <T> Observable<T> waitWifiState(final boolean status) {
        // Each supplicant state change is logged only when debug logging is on. The connection
        // info is read fresh at that moment and may be null.
        return wifiManager.observeSupplicantState()
                .filter(new Func1<SupplicantState, Boolean>() {
                    @Override
                    public Boolean call(SupplicantState info) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if(DebugLogger2.getInstance().isEnabled()){
                            String text = "检测到当前手机WiFi状态发生改变，当前状态为: " +
                                    "\n" + WifiUtils.describeSupplicantState(info) +"\n当前手机连接WiFi: "
                                    + (wifiInfo == null ? "未连接" : wifiInfo.getSSID());

                            DebugLogger2.getInstance().debug(text, true);
                        }

                        // Configuring phase: DISCONNECTED counts only while configuring is true.
                        // Above SDK 26 every such disconnect counts; on 26 and below it counts
                        // only if the phone is no longer on ssid.
                        if(status) {
                                return info == SupplicantState.DISCONNECTED
                                        && configuring
                                        && (Build.VERSION.SDK_INT > 26 || !WifiUtils.isConnectedTo(wifiInfo, ssid));
                        }else{
                            // Verifying phase: every DISCONNECTED counts, whatever the flag.
                            return info == SupplicantState.DISCONNECTED;
                        }
                    }
                })
                .first()
                .flatMap(new Func1<SupplicantState, Observable<T>>() {
                    @Override
                    public Observable<T> call(SupplicantState supplicantState) {
                        // Both phases raise the same exception type; only the message tells
                        // configuring and verifying apart.
                        if (status) {
                            return Observable.error(new LoggerConfigWiFiChangedException("leave logger wifi，when configuring"));
                        } else {
                            return Observable.error(new LoggerConfigWiFiChangedException("wifi disconnect，when verifying"));
                        }
                    }
                });
    }

    /**
     * 查询采集器工作模式，并与 workMode 比对
     */
    public Observable<BaseBean> setWorkMode(String workMode) {
        // Sends the bare AT+WMODE query and expects workMode in the reply; nothing is written to
        // the device.
        ParsedCommand workModeRequest = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                workMode, "AT+WMODE\r\n");

        return nettyClient.sendCommandParsed(workModeRequest)
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<BaseBean>())
                .compose(new RetryOnExceptionTransformer<BaseBean>(MAX_RETRY, 1));
    }

    /**
     * 扫描采集器wifi
     */
    public Observable<CollectorBean> scanWifi() {

        // 设备类型为2时跳过扫描
        if(deviceType == 2) {
            // Placeholder bean with three empty strings. scanWithDelay passes it through, while
            // the verify chains ignore it.
            return Observable.just(new CollectorBean("" ,"",""));
        }

        // The read probe is sent first and the assist probe second, each with a timeout of 5.
        RawCommand scanReadRequest = new RawCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "WIFIKIT-214028-READ");
        scanReadRequest.setTimeout(5);
        RawCommand scanAssistRequest = new RawCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "HF-A11ASSISTHREAD");
        scanAssistRequest.setTimeout(5);

        DebugLogger2.getInstance().debug("开始扫描采集器wifi");

        return nettyClient.sendScanCommand(scanReadRequest)
                .compose(new SchedulerTransformer<CollectorBean>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1030, 3, "");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only timeouts are logged with a failure code; other errors pass through
                        // without an event.
                        if(throwable instanceof TimeoutException
                                || throwable instanceof java.net.SocketTimeoutException){
                            EventLogHelper.logEvent(context, 1046, 3, "");
                        }
                    }
                })
                .onErrorResumeNext(nettyClient.sendScanCommand(scanAssistRequest)
                        .compose(new SchedulerTransformer<CollectorBean>())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                EventLogHelper.logEvent(context, 1031, 3, "");
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if(throwable instanceof TimeoutException
                                        || throwable instanceof java.net.SocketTimeoutException){
                                    EventLogHelper.logEvent(context, 1047, 3, "");
                                }
                            }
                        }))
                .compose(new SchedulerTransformer<CollectorBean>())
                .compose(new RetryOnExceptionTransformer<CollectorBean>(7, 1))
        ;
    }

    /**
     * For device type 2 the scan is skipped, but the 500 ms delay and the Wi-Fi watcher still
     * apply.
     */
    public Observable<CollectorBean> scanWithDelay() {

        if(deviceType == 2) {
            // Set when the method is called, not on subscription, so the watchers of other steps
            // are armed at once.
            configuring = true;

            return Observable.just(true).delay(500, TimeUnit.MILLISECONDS).flatMap(new Func1<Boolean, Observable<? extends CollectorBean>>() {
                @Override
                public Observable<? extends CollectorBean> call(Boolean aBoolean) {
                    return Observable.just(new CollectorBean("" ,"", ""))
                            .mergeWith(waitForWifiSwitch());
                }
            });
        }

        // Same rule as above: the flag is raised before the delayed scan is subscribed.
        configuring = true;

        // 延迟500ms后再扫描
        return Observable.just(true).delay(500, TimeUnit.MILLISECONDS).flatMap(new Func1<Boolean, Observable<? extends CollectorBean>>() {
            @Override
            public Observable<? extends CollectorBean> call(Boolean b) {
                return scanWifi()
                            .mergeWith(waitForWifiSwitch());
            }
        });
    }

    /**
     * Sends AT+FAPSTA=on and expects "+ok".
     */
    public Observable<BaseBean> enableApSta() {
        ParsedCommand workModeRequest = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "+ok", "AT+FAPSTA=on\r\n");

        return nettyClient.sendCommandParsed(workModeRequest)
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<BaseBean>())
                .compose(new RetryOnExceptionTransformer<BaseBean>(MAX_RETRY, 1))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1035, 3, "");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable instanceof TimeoutException
                                || throwable instanceof java.net.SocketTimeoutException){
                            EventLogHelper.logEvent(context, 1051, 3, "");
                        }
                    }
                });
    }

    /**
     * configuring is cleared at call time, so a disconnect during this step is not reported as
     * leaving the collector. No retry transformer is applied here.
     */
    public Observable<BaseBean> setServerPassword(final String pairUserName, String password) {
        configuring = false;

        String AT_IGCPW = "AT+IGCPW";
        String fmode = String.format(AT_IGCPW + "=%s,%s,%s\r\n", "1",
                    ConfigHelper.encodeIfNeeded(pairUserName, true),
                    ConfigHelper.encodeSecret(password, false));

        // An empty or null password switches the first field from "1" to "0". The user name and
        // encoded password fields are still sent.
        if(TextUtils.isEmpty(password)){
            fmode = String.format(AT_IGCPW + "=%s,%s,%s\r\n", "0",
                    ConfigHelper.encodeIfNeeded(pairUserName, true),
                    ConfigHelper.encodeSecret(password, false));
        }

        ParsedCommand igcpwRequest = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "+ok", fmode);
        return nettyClient.sendCommandParsed(igcpwRequest)
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<BaseBean>())
                .doOnNext(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        // A null bean, or any level other than 1, is logged as a failure.
                        if(baseBean != null
                                && baseBean.getLevel() == SUCCESS_CODE) {
                            EventLogHelper.logEvent(context, 1080, 3, "");
                        }else{
                            EventLogHelper.logEvent(context, 1081, 3, "");
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1079, 3, "");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable instanceof TimeoutException
                                || throwable instanceof java.net.SocketTimeoutException){
                            EventLogHelper.logEvent(context, 1081, 3, throwable.toString());
                        }
                    }
                });
    }

    /**
     * 设置采集器要连接的WiFi名称
     *
     * @param ssid
     */
    public Observable<BaseBean> setWifiSsid(String ssid) {

        // When progress is not shown, configuring keeps its value, and a disconnect can still fail
        // this step.
        if(ConfigSettings.getInstance().isShowProgress()){
            configuring = false;
        }

        // Sent as AT+WSSSID=<encoded ssid> with a trailing CRLF.
        String fmode = String.format("AT+WSSSID=%s\r\n", ConfigHelper.encodeIfNeeded(ssid, false));
        ParsedCommand wssididRequest = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "+ok", fmode);
        return nettyClient.sendCommandParsed(wssididRequest)
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<BaseBean>())
                .compose(new RetryOnExceptionTransformer<BaseBean>(MAX_RETRY, 1))
                .doOnNext(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1037, 3, "");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable instanceof TimeoutException
                                || throwable instanceof java.net.SocketTimeoutException){
                            EventLogHelper.logEvent(context, 1053, 3, "");
                        }
                    }
                });
    }

    /**
     * @param serPairUserName
     * @param serPairPassword    为空时，则关闭该功能
     */
    public Observable<BaseBean> setWifiPassword(final String serPairUserName, String serPairPassword) {
        // Same layout and the same event codes as setServerPassword, so the event log cannot tell
        // the two commands apart.
        configuring = false;

        String AT_YWFPW = "AT+YWFPW";
        String fmode = String.format(AT_YWFPW + "=%s,%s,%s\r\n", "1",
                    ConfigHelper.encodeIfNeeded(serPairUserName, true), ConfigHelper.encodeSecret(serPairPassword, false));

        // An empty password sends "0" as the first field, which per the parameter doc turns the
        // function off.
        if(TextUtils.isEmpty(serPairPassword)){
            fmode = String.format(AT_YWFPW + "=%s,%s,%s\r\n", "0",
                    ConfigHelper.encodeIfNeeded(serPairUserName, true), ConfigHelper.encodeSecret(serPairPassword, false));
        }

        ParsedCommand workModeRequest = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "+ok", fmode);
        return nettyClient.sendCommandParsed(workModeRequest)
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<BaseBean>())
                .doOnNext(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if(baseBean != null
                                && baseBean.getLevel() == SUCCESS_CODE) {
                            EventLogHelper.logEvent(context, 1080, 3, "");
                        }else{
                            EventLogHelper.logEvent(context, 1081, 3, "");
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1079, 3, "");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable instanceof TimeoutException
                                || throwable instanceof java.net.SocketTimeoutException){
                            EventLogHelper.logEvent(context, 1081, 3, throwable.toString());
                        }
                    }
                });
    }

    /**
     * Writes the key. An empty or null wifiKey sends the fixed open form, and authMode and
     * encryMode are ignored.
     */
    public Observable<BaseBean> setWifiKey(String authMode, String encryMode, String wifiKey) {

        String fmode = String.format("AT+WSKEY=%s,%s,%s\r\n", authMode, encryMode, ConfigHelper.encodeSecret(wifiKey, true));

        if(TextUtils.isEmpty(wifiKey)){
            fmode = "AT+WSKEY=OPEN,NONE\r\n";
        }

        ParsedCommand setWifiKeyRequest = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "+ok", fmode);
        return nettyClient.sendCommandParsed(setWifiKeyRequest)
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<BaseBean>())
                .compose(new RetryOnExceptionTransformer<BaseBean>(MAX_RETRY, 1))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1038, 3, "");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable instanceof TimeoutException
                                || throwable instanceof java.net.SocketTimeoutException){
                            EventLogHelper.logEvent(context, 1054, 3, "");
                        }
                    }
                });
    }

    /**
     * 查询采集器的WiFi密码，并与 wifiKey 比对
     *
     * @param wifiKey
     *   期望返回的密码，为空时期望 +ok
     */
    public Observable<BaseBean> setWifiKey(String wifiKey) {

        // Same progress-dependent clearing as setWifiSsid.
        if(ConfigSettings.getInstance().isShowProgress()){
            configuring = false;
        }

        // Bare query. The reply is compared with wifiKey and reported through the bean level, not
        // as an error.
        String fmode = "AT+WSKEY\r\n";

        if(TextUtils.isEmpty(wifiKey)){
            // An empty key means the reply is expected to contain "+ok" instead of a key.
            wifiKey = "+ok";
        }

        ParsedCommand setWifiKeyRequest = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                wifiKey, fmode);
        // This step has no retry transformer and no Wi-Fi watcher, and it uses getDefaultRetry
        // instead of getRetryCount.
        return nettyClient.sendCommandParsed(setWifiKeyRequest)
                .timeout(ConfigHelper.getDefaultRetry(deviceType), TimeUnit.SECONDS)
                .compose(new SchedulerTransformer<BaseBean>())
                .doOnNext(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if(baseBean != null) {
                            baseBean.getLevel();
                        }
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Sends AT+WSLK. The retry count and interval come from the caller; LinkStateMapper interprets
     * the reply message.
     */
    public Observable<WSLKRetBean> queryLinkStatus(final int retryTimes, final int retryInterval) {

        String fmode = "AT+WSLK\r\n";

        RawCommand wssididRequest = new RawCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                fmode);
        return nettyClient.sendVerifyCommandResult(wssididRequest)
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .compose(new SchedulerTransformer<WSLKRetBean>())
                .compose(new RetryOnExceptionTransformer<WSLKRetBean>(retryTimes, retryInterval))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1067, 3, "");
                    }
                });
    }

    /**
     * Bare AT+WSSSID query whose reply must match ssid. Used by SsidRetryHandler to read back the
     * configured SSID.
     */
    public Observable<BaseBean> setStaSsid(String ssid) {

        if(ConfigSettings.getInstance().isShowProgress()){
            configuring = false;
        }

        String fmode = "AT+WSSSID\r\n";

        ParsedCommand wssididRequest = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                ssid, fmode);
        return nettyClient.sendCommandParsed(wssididRequest)
                .timeout(ConfigHelper.getDefaultRetry(deviceType), TimeUnit.SECONDS)
                .compose(new SchedulerTransformer<BaseBean>())
                .doOnNext(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public Observable<WANNRetBean> queryWanIp(final int retryTimes, final int retryInterval) {

        RawCommand wannRequest = new RawCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType), "AT+WANN\r\n");
        return nettyClient.sendCheckCommand(wannRequest)
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .compose(new SchedulerTransformer<WANNRetBean>())
                .compose(new RetryOnExceptionTransformer<WANNRetBean>(retryTimes, retryInterval))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1068, 3, "");
                    }
                });
    }

    public Observable<BaseBean> setApStaMode(boolean status) {
        String mode;
        // true selects APSTA and false selects STA; "+ok" is expected either way.
        if(status) {
            mode = "AT+WMODE=APSTA\r\n";
        }else{
            mode = "AT+WMODE=STA\r\n";
        }

        ParsedCommand checkMode = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "+ok", mode);

        return nettyClient.sendCommandParsed(checkMode)
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<BaseBean>())
                .compose(new RetryOnExceptionTransformer<BaseBean>(MAX_RETRY, 1))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1036, 3, "");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable instanceof TimeoutException
                                || throwable instanceof java.net.SocketTimeoutException){
                            EventLogHelper.logEvent(context, 1052, 3, "");
                        }
                    }
                });

    }

    public Observable<Boolean> resetCount() {

        // The arguments are sent as written; the reply is not parsed.
        String mode = "AT+RSTCOUNT=214028,0\r\n";

        RawCommand checkMode = new RawCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                mode);


        return nettyClient.sendCommandUnparsed(checkMode)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<Boolean>())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    public Observable<Boolean> checkLink() {

        // 设备类型为2时跳过检查
        if(deviceType == 2) {
            // Device type 2 returns true at once, so the verify chains go straight on to their
            // checks.
            return Observable.just(Boolean.TRUE);
        }

        return nettyClient.sendHandshakeCommand(new RawCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "+ok"))
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<>())
                .compose(new RetryOnExceptionTransformer<>(MAX_RETRY, 1))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1032, 3, "");
                    }
                });
    }

    /**
     * Sends AT+VER. Level 1 only when the reply contains "HF".
     */
    public Observable<BaseBean> queryVersion() {

        String mode = "AT+VER\r\n";

        ParsedCommand checkMode = new ParsedCommand(System.getProperty("logger.host", "10.10.100.254"), ConfigHelper.getDefaultPort(deviceType),
                "HF", mode);

        return nettyClient.sendCommandForResponse(checkMode)
                .map(new Func1<AtRetBean, BaseBean>() {
                    @Override
                    public BaseBean call(AtRetBean atRetBean) {

                        BaseBean baseBean = new BaseBean();

                        // Set before the level check, so getVersion also shows replies that failed
                        // the check. It is overwritten on every attempt.
                        version = atRetBean != null ? atRetBean.getValue() : "no version ret";

                        if(atRetBean != null && atRetBean.getValue().contains("HF")) {

                            baseBean.setLevel(SUCCESS_CODE);

                            return baseBean;
                        }

                        baseBean.setLevel(-1);
                        return baseBean;

                    }
                })
                .timeout(ConfigHelper.getRetryCount(deviceType), TimeUnit.SECONDS)
                .mergeWith(waitForWifiSwitch())
                .compose(new SchedulerTransformer<BaseBean>())
                .compose(new RetryOnExceptionTransformer<BaseBean>(MAX_RETRY, 1))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        EventLogHelper.logEvent(context, 1033, 3, "");
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable instanceof TimeoutException
                                || throwable instanceof java.net.SocketTimeoutException){
                            EventLogHelper.logEvent(context, 1049, 3, "");
                        }
                    }
                });
    }
}
