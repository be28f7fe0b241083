/*
 * Runs the server check that ends access-point-mode configuration of a logger. It reads the
 * configured logger's serial number from the ConfigSettings singleton, fetches that logger's
 * record from the server, and turns the reply into a single true or an error.
 * createVerifyObservable overrides the base activity's hook, so the base class decides when to
 * subscribe. The check compares against a 'timeStampWhenLoggerRestart' value read from AppConfig,
 * and without that value it cannot pass.
 */
package com.rentarex.smartfuture.loggerconfig;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.commonutil.apputil.AppConfig;
import com.draradex.configlib.activity.ApModeConfigingActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.help.ConfigSettings;
import com.draradex.configlib.help.DebugLogger2;
import com.rentarex.smartfuture.exception.ConfigServerVerfyNoEnoughDataException;
import com.rentarex.smartfuture.rxjava.transformer.RetryWithDelayTransformer;

import java.util.ArrayList;
import java.util.List;

import loggerdata.LoggerInfoResponse;

import loggerapi.LoggerRequests;

import rx.Observable;
import rx.functions.Func1;

/**
 * The route annotation lets the activity be opened by this path string through ARouter instead of
 * by a class reference.
 */
@Route(group = "main", path = "/com/draradex/rrgf/activity/ConfigActivity")
public class ConfigActivity extends ApModeConfigingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Observable<Boolean> createVerifyObservable() {
        ConfigParam configParam = ConfigSettings.getInstance().getConfigParam();
        // Without a config or a serial number the method returns Observable.empty(), which
        // completes with no item, so subscribers get neither true nor an error.
        if (configParam != null && configParam.getLoggerSn() != null) {
            String loggerSn = configParam.getLoggerSn();
            List<String> sns = new ArrayList<>();
            sns.add(loggerSn);
            // The serial is wrapped in a one-element list because fetchDeviceList takes a list.
            // Errors raised inside flatMap, including the not-enough-data exception, pass into
            // RetryWithDelayTransformer built with its no-argument constructor.
            return LoggerRequests.fetchDeviceList(this, sns, false)
                    .flatMap(new Func1<LoggerInfoResponse, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(LoggerInfoResponse loggerInfoResponse) {
                            String transparent = "";
                            List<LoggerInfoResponse.Item> items = loggerInfoResponse.getItems();
                            // Only the first item's value is used. A null list, an empty list or a
                            // null first item leaves the empty string, which ends in the error
                            // below.
                            if (items != null && !items.isEmpty() && items.get(0) != null) {
                                transparent = items.get(0).getValue();
                            }
                            DebugLogger2.getInstance().log("验证API返回：" + transparent);
                            if (!TextUtils.isEmpty(transparent)) {
                                try {
                                    // Verified only if the server time is later than the logger restart (in seconds)
                                    long beforeLastFrame = Long.parseLong(transparent);
                                    // The stored value is divided by 1000 to compare in seconds.
                                    // For example, a server value of 500 and a stored 400000 give
                                    // configTime 400 and temp 100, so true is emitted. If nothing
                                    // was stored, the Long.MAX_VALUE default makes configTime so
                                    // large that temp is negative for any ordinary server value.
                                    long configTime = AppConfig.getLong(application, "timeStampWhenLoggerRestart", Long.MAX_VALUE)/1000;
                                    long temp = beforeLastFrame - configTime;
                                    DebugLogger2.getInstance().log("API验证结果：" + temp);
                                    if (temp > 0) {
                                        return Observable.just(true);
                                    } else {
                                        return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                                    }
                                } catch (NumberFormatException e) {
                                    // A non-numeric server value is only printed here, then falls
                                    // through to the same error as an empty value.
                                    e.printStackTrace();
                                }
                            }
                            return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                        }
                    })
                    .compose(new RetryWithDelayTransformer<Boolean>());
        } else {
            return Observable.empty();
        }
    }

}
