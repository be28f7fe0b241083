/*
 * Fetches server data about the logger named in the shared ConfigParamManager config and feeds it
 * to the Bluetooth smart-link configuration flow of the parent activity. Three getters wrap
 * DeviceApi calls, and the overridden requestCommonString and verifyLastFrameUpdate build on them.
 * verifyLastFrameUpdate passes only when the logger's latest frame timestamp is newer than the one
 * stored under "lastDeviceLastFrameNew". Otherwise it errors with
 * ConfigServerVerfyNoEnoughDataException, which goes through RetryFunc built with 12 and 5.
 */
package com.draradex.rrgf.loggerconfig;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.activity.SmartBleLinkConfigActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.util.ConfigLogger;
import com.draradex.configlib.util.ConfigParamManager;
import com.draradex.rrgf.exception.ConfigServerVerfyNoEnoughDataException;
import com.draradex.rrgf.net.retBean.CollectorVersionInfoRetBean;
import com.draradex.rrgf.net.retBean.CommonStringRetBean;
import com.draradex.rrgf.net.retBean.DeviceLastFrameRetBean;
import com.draradex.rrgf.request.api.DeviceApi;
import com.draradex.rrgf.rxjava.retry.RetryFunc;
import com.draradex.rrgf.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

@Route(path = "/com/draradex/rrgf/activity/SmartBleLinkConfigFinalActivity", group = "main")
public class SmartBleLinkConfigFinalActivity extends SmartBleLinkConfigActivity {
    /**
     * Each getter below returns Observable.empty() without calling DeviceApi when there is no config or no
     * logger serial.
     */
    public Observable<CollectorVersionInfoRetBean> getCollectorVersionInfo() {
        ConfigParam params = ConfigParamManager.getInstance().getConfigParam();
        if (params == null || params.getLoggerSn() == null) {
            return Observable.empty();
        }

        // The serial goes to DeviceApi as a single string here, while getDeviceLastFrame wraps it
        // in a one-element list.
        return DeviceApi.getCollectorVersionInfo(SmartBleLinkConfigFinalActivity.this, params.getLoggerSn());
    }

    public Observable<DeviceLastFrameRetBean> getDeviceLastFrame() {
        ConfigParam params = ConfigParamManager.getInstance().getConfigParam();
        if (params == null || params.getLoggerSn() == null) {
            return Observable.empty();
        }

        String loggerSn = params.getLoggerSn();
        List<String> sns = new ArrayList<>();
        sns.add(loggerSn);

        return DeviceApi.getDeviceLastFrame(SmartBleLinkConfigFinalActivity.this, sns);
    }

    public Observable<CommonStringRetBean> getCommonString() {
        ConfigParam params = ConfigParamManager.getInstance().getConfigParam();
        if (params == null || params.getLoggerSn() == null) {
            return Observable.empty();
        }

        // The serial only gates this request; just the activity is passed to DeviceApi.
        return DeviceApi.getCommonString(SmartBleLinkConfigFinalActivity.this);
    }
    @Override
    public Observable<String> requestCommonString() {
        // Each response is mapped to its common string. When getCommonString returns an empty
        // stream, this one completes with no string.
        return getCommonString().map(new Func1<CommonStringRetBean, String>() {
            @Override
            public String call(CommonStringRetBean deviceLastFrameRetBean) {
                return deviceLastFrameRetBean.getCommon();
            }
        });
    }


    @Override
    public Observable<Boolean> verifyLastFrameUpdate() {
        return getDeviceLastFrame().flatMap(new Func1<DeviceLastFrameRetBean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(DeviceLastFrameRetBean deviceLastFrameRetBean) {
                String timestampStr = "";
                // Only the first entry of the common list is used. A missing or empty list, or a
                // null first entry, keeps the timestamp empty and leads to the error at the end.
                List<DeviceLastFrameRetBean.CommonBean> commons = deviceLastFrameRetBean.getCommon();
                if (commons != null && !commons.isEmpty()) {
                    DeviceLastFrameRetBean.CommonBean bean = commons.get(0);
                    if (bean != null) {
                        timestampStr = bean.getTimestamp();
                    }
                }
                ConfigLogger.getInstance().log("新版验证API返回：" + timestampStr);
                if (!TextUtils.isEmpty(timestampStr)) {
                    try {
                        String lastDfUpdateTimestamp = SharedPrefUtil.getString(mContext, "lastDeviceLastFrameNew", "");
                        // The start-of-configuration value is read only for the log line; the
                        // decision uses lastDeviceLastFrameNew alone.
                        String lastDfConfigTimestamp = SharedPrefUtil.getString(mContext, "lastDeviceLastFrame", "");
                        ConfigLogger.getInstance().log("配置前更新时间：" + lastDfUpdateTimestamp + ", 开始配置时间：" + lastDfConfigTimestamp);
                        // Both the stored value and the server timestamp are converted with 0
                        // passed as the fallback.
                        long lastUpdateTimestamp = NumberUtil.toLong(lastDfUpdateTimestamp, 0);
                        long updateTimestamp = NumberUtil.toLong(timestampStr, 0);
                        boolean ret = false;
                        // Example: with a stored "1700000000", a server "1700000060" passes, but a
                        // server value equal to the stored one fails because the comparison is
                        // strict. A server value that converts to 0 or less always fails.
                        if (updateTimestamp > 0 && updateTimestamp > lastUpdateTimestamp) {
                            ret = true;
                        }
                        ConfigLogger.getInstance().log("新版API验证结果：" + ret);
                        if (ret) {
                            return Observable.just(true);
                        } else {
                            return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                return Observable.error(new ConfigServerVerfyNoEnoughDataException());
            }
        })
                .compose(new RetryFunc<Boolean>(12, 5));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
