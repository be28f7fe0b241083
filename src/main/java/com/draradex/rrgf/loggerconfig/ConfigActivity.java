/*
 * Asks the server whether the logger being configured has reported data since its restart, and
 * gives the answer as an Rx Boolean stream to the access-point configuration flow of the parent
 * activity. verifyConfigByServer takes the logger serial from the shared ConfigParamManager config
 * and requests that logger's last frame. It then compares the frame timestamp with a restart time
 * stored in SharedPrefUtil. Only a newer frame emits true; every other outcome is a
 * ConfigServerVerfyNoEnoughDataException.
 */
package com.draradex.rrgf.loggerconfig;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.activity.ApModeConfigingActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.util.ConfigLogger;
import com.draradex.configlib.util.ConfigParamManager;
import com.draradex.rrgf.exception.ConfigServerVerfyNoEnoughDataException;
import com.draradex.rrgf.net.retBean.DeviceLastFrameRetBean;
import com.draradex.rrgf.request.api.DeviceApi;
import com.draradex.rrgf.rxjava.retry.RetryFunc;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

@Route(path = "/com/draradex/rrgf/activity/ConfigActivity", group = "main")
public class ConfigActivity extends ApModeConfigingActivity {
    @Override
    public Observable<Boolean> verifyConfigByServer() {
        ConfigParam params = ConfigParamManager.getInstance().getConfigParam();
        // Without a config or serial, the stream completes with no item and no error, so
        // subscribers see neither true nor an exception.
        if (params == null || params.getLoggerSn() == null) {
            return Observable.empty();
        }
        String loggerSn = params.getLoggerSn();
        List<String> sns = new ArrayList<>();
        sns.add(loggerSn);

        return DeviceApi.getDeviceLastFrame(ConfigActivity.this, sns)
                .flatMap(new Func1<DeviceLastFrameRetBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DeviceLastFrameRetBean deviceLastFrameRetBean) {
                        String timestampStr = "";
                        // Only the first entry of the common list is read. A null or empty list,
                        // or a null first entry, leaves the timestamp empty and ends in the error
                        // at the bottom.
                        List<DeviceLastFrameRetBean.CommonBean> commons = deviceLastFrameRetBean.getCommon();
                        if (commons != null && !commons.isEmpty()) {
                            DeviceLastFrameRetBean.CommonBean bean = commons.get(0);
                            if (bean != null) {
                                timestampStr = bean.getTimestamp();
                            }
                        }
                        ConfigLogger.getInstance().log("验证API返回：" + timestampStr);
                        if (!TextUtils.isEmpty(timestampStr)) {
                            try {
                                long currentTimestamp = Long.parseLong(timestampStr);

                                // If no restart time was stored, the Long.MAX_VALUE fallback
                                // divided by 1000 is about 9.2e15, so diff stays negative and the
                                // check fails.
                                final long restartTimestampMs = SharedPrefUtil.getLong(mContext, "timeStampWhenLoggerRestart", Long.MAX_VALUE);
                                // Example: a stored 1,700,000,000,000 becomes 1,700,000,000. A
                                // server value of 1,700,000,005 then gives diff 5 and emits true,
                                // while an equal value gives 0 and fails.
                                final long diff = currentTimestamp - (restartTimestampMs / 1000 );
                                ConfigLogger.getInstance().log("API验证结果：" + diff);
                                if (diff > 0) {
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
                .compose(new RetryFunc<Boolean>());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
