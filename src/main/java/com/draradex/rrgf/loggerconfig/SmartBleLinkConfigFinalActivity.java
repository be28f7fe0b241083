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

import rx.e_2;
import rx.functions.Func1;

@Route(path = "/com/draradex/rrgf/activity/SmartBleLinkConfigFinalActivity", group = "main")
public class SmartBleLinkConfigFinalActivity extends SmartBleLinkConfigActivity {
    /**
     * Each getter below returns e_2.Q1() without calling DeviceApi when there is no config or no
     * logger serial.
     */
    public e_2<CollectorVersionInfoRetBean> getCollectorVersionInfo() {
        ConfigParam params = ConfigParamManager.getInstance().getConfigParam();
        if (params == null || params.getLoggerSn() == null) {
            return e_2.Q1();
        }

        return DeviceApi.getCollectorVersionInfo(SmartBleLinkConfigFinalActivity.this, params.getLoggerSn());
    }

    public e_2<DeviceLastFrameRetBean> getDeviceLastFrame() {
        ConfigParam params = ConfigParamManager.getInstance().getConfigParam();
        if (params == null || params.getLoggerSn() == null) {
            return e_2.Q1();
        }

        String loggerSn = params.getLoggerSn();
        List<String> sns = new ArrayList<>();
        sns.add(loggerSn);

        return DeviceApi.getDeviceLastFrame(SmartBleLinkConfigFinalActivity.this, sns);
    }

    /**
     * The serial is required here even though the request does not send it.
     */
    public e_2<CommonStringRetBean> getCommonString() {
        ConfigParam params = ConfigParamManager.getInstance().getConfigParam();
        if (params == null || params.getLoggerSn() == null) {
            return e_2.Q1();
        }

        return DeviceApi.getCommonString(SmartBleLinkConfigFinalActivity.this);
    }
    @Override
    public e_2<String> requestCommonString() {
        return getCommonString().Z2(new Func1<CommonStringRetBean, String>() {
            @Override
            public String call(CommonStringRetBean deviceLastFrameRetBean) {
                return deviceLastFrameRetBean.getCommon();
            }
        });
    }


    @Override
    public e_2<Boolean> verifyLastFrameUpdate() {
        return getDeviceLastFrame().Z1(new Func1<DeviceLastFrameRetBean, e_2<Boolean>>() {
            @Override
            public e_2<Boolean> call(DeviceLastFrameRetBean deviceLastFrameRetBean) {
                String timestampStr = "";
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
                        String lastDfConfigTimestamp = SharedPrefUtil.getString(mContext, "lastDeviceLastFrame", "");
                        ConfigLogger.getInstance().log("配置前更新时间：" + lastDfUpdateTimestamp + ", 开始配置时间：" + lastDfConfigTimestamp);
                        // Both values are converted with 0 as the fallback. If the stored value
                        // becomes 0, any positive frame timestamp passes. Example: stored
                        // 1700000000 and frame 1700000300 pass; equal values fail.
                        long lastUpdateTimestamp = NumberUtil.toLong(lastDfUpdateTimestamp, 0);
                        long updateTimestamp = NumberUtil.toLong(timestampStr, 0);
                        boolean ret = false;
                        // Requiring a value above 0 keeps a frame timestamp that falls back to 0
                        // from ever counting as an update.
                        if (updateTimestamp > 0 && updateTimestamp > lastUpdateTimestamp) {
                            ret = true;
                        }
                        ConfigLogger.getInstance().log("新版API验证结果：" + ret);
                        if (ret) {
                            return e_2.J2(true);
                        } else {
                            return e_2.R1(new ConfigServerVerfyNoEnoughDataException());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                return e_2.R1(new ConfigServerVerfyNoEnoughDataException());
            }
        })
                .X(new RetryFunc<Boolean>(12, 5));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
