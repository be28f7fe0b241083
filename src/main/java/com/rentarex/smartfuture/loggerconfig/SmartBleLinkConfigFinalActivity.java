/*
 * Answers two hooks of SmartBleLinkConfigActivity, observeLastFrame and observeDeviceFound, with
 * server requests. Each request helper first reads the logger serial number from the
 * ConfigSettings singleton and returns an empty Observable when it is missing, so the overrides
 * then complete without emitting. observeLastFrame maps the last-frame request to its frame
 * string. observeDeviceFound fetches the logger's record and emits true only when its value is
 * newer than a frame stored in AppConfig under 'lastDeviceLastFrameNew'.
 */
package com.rentarex.smartfuture.loggerconfig;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.configlib.activity.SmartBleLinkConfigActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.rentarex.smartfuture.exception.ConfigServerVerfyNoEnoughDataException;
import com.rentarex.smartfuture.rxjava.transformer.RetryWithDelayTransformer;

import java.util.ArrayList;
import java.util.List;

import loggerdata.DeviceCallback;
import loggerdata.LoggerDevice;
import loggerdata.LoggerInfoResponse;

import loggerapi.LoggerRequests;

import rx.Observable;
import rx.functions.Func1;

import network.wifi.StringUtils;

@Route(group = "main", path = "/com/draradex/rrgf/activity/SmartBleLinkConfigFinalActivity")
public class SmartBleLinkConfigFinalActivity extends SmartBleLinkConfigActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches the single device record for the configured serial number and emits nothing when no
     * serial is set.
     */
    public Observable<LoggerDevice> getLoggerDevice() {
        ConfigParam configParam = ConfigSettings.getInstance().getConfigParam();
        if (configParam != null && configParam.getLoggerSn() != null) {
            String loggerSn = configParam.getLoggerSn();
            return LoggerRequests.fetchDevice(this, loggerSn, false);
        }else {
            return Observable.empty();
        }
    }

    public Observable<LoggerInfoResponse> requestVerifyApi() {
        ConfigParam configParam = ConfigSettings.getInstance().getConfigParam();
        if (configParam != null && configParam.getLoggerSn() != null) {
            String loggerSn = configParam.getLoggerSn();
            List<String> sns = new ArrayList<>();
            sns.add(loggerSn);
            return LoggerRequests.fetchDeviceList(this, sns, false);
        }else {
            return Observable.empty();
        }
    }

    /**
     * The serial number only gates this call: fetchLastFrame is passed no serial, so which device
     * it reports is decided inside LoggerRequests.
     */
    public Observable<DeviceCallback> requestLoggerInfo() {
        ConfigParam configParam = ConfigSettings.getInstance().getConfigParam();
        if (configParam != null && configParam.getLoggerSn() != null) {
            return LoggerRequests.fetchLastFrame(this, false);
        }else {
            return Observable.empty();
        }
    }


    @Override
    public Observable<String> observeLastFrame() {
        return requestLoggerInfo().map(new Func1<DeviceCallback, String>() {
            @Override
            public String call(DeviceCallback deviceCallback) {
                // The frame string is passed on as given, so a null frame reaches subscribers as a
                // null item.
                return deviceCallback.getLastFrame();
            }
        });
    }

    @Override
    public Observable<Boolean> observeDeviceFound() {
        // Failures from the flatMap go through RetryWithDelayTransformer constructed with (12, 5),
        // unlike the no-argument form used in ConfigActivity.
        return requestVerifyApi().flatMap(new Func1<LoggerInfoResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(LoggerInfoResponse loggerInfoResponse) {
                String transparent = "";
                List<LoggerInfoResponse.Item> items = loggerInfoResponse.getItems();
                if (items != null && !items.isEmpty() && items.get(0) != null) {
                    transparent = items.get(0).getValue();
                }
                DebugLogger2.getInstance().log("新版验证API返回：" + transparent);
                if (!TextUtils.isEmpty(transparent)) {
                    try {
                        // Only 'lastDeviceLastFrameNew' enters the comparison; the
                        // 'lastDeviceLastFrame' value is read just for the log line.
                        String lastDeviceLastFrame = AppConfig.getString(application, "lastDeviceLastFrameNew", "");
                        String lastConfigLastFrame = AppConfig.getString(application, "lastDeviceLastFrame", "");
                        DebugLogger2.getInstance().log("配置前更新时间：" + lastDeviceLastFrame + ", 开始配置时间：" + lastConfigLastFrame);
                        // Verified only if the server reports a frame newer than the one stored before configuring
                        long before = StringUtils.parseLongOrDefault(lastDeviceLastFrame, 0L);
                        // For example, before 100 and server 150 give verified true, while server
                        // 150 with before 200 gives false and the not-enough-data error. The last
                        // > 0 test means a server value that parses to 0 or less never verifies,
                        // even when nothing was stored.
                        long last = StringUtils.parseLongOrDefault(transparent, 0L);
                        boolean verified = last > 0 && last > before;
                        DebugLogger2.getInstance().log("新版API验证结果：" + verified);
                        if (verified) {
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
        }).compose(new RetryWithDelayTransformer<Boolean>(12, 5));
    }

}
