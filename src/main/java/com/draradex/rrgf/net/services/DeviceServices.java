/*
 * Retrofit interface for the collector version, gateway config, server time, last-frame and Wi-Fi
 * log endpoints. Each method returns an RxJava Observable, so a request is sent only when it is
 * subscribed. Paths are relative and resolve against the base URL set in ServiceFactory. The 4B
 * and 4C config calls differ only in the extra open segment of their path; both pass isGetSimple
 * as a query value, e.g. deviceSn A1 with 1 gives
 * deviceConfig-s/mix/config/device/A1?isGetSimple=1.
 */
package com.draradex.rrgf.net.services;

import com.draradex.configlib.bean.LoggerBean;
import com.draradex.rrgf.net.retBean.BaseRetBean;
import com.draradex.rrgf.net.retBean.CollectorVersionInfoRetBean;
import com.draradex.rrgf.net.retBean.CommonStringRetBean;
import com.draradex.rrgf.net.retBean.DeviceLastFrameRetBean;
import com.draradex.rrgf.net.retBean.GatewayConfigInfoRetBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface DeviceServices {
    /**
     * No leading slash: a leading one would make Retrofit drop any path part of the base URL.
     */
    String DEVICE_PATH = "device-s/device";
    String DEVICE_CONFIG_PATH = "deviceConfig-s/mix/config";
    String DEVICE_LAST_PATH = "deviceConfig-s/mix/last-frame";
    String DEVICE_TIME_PATH = "deviceConfig-s/mix/current-timestamp";
    /**
     * Concatenation gives backyard-s/wifi/config/add-log. Both POST methods send their lists as
     * JSON bodies with an explicit Content-Type header.
     */
    String WIFI_LOG_PATH = "backyard-s/wifi/config" + "/" + "add-log";

    /**
     * 获取采集器版本信息
     * @param deviceSn
     * @return
     */
    @GET(DEVICE_PATH + "/deviceMsg/{deviceSn}")
    Observable<CollectorVersionInfoRetBean> getCollectorVersionInfo(@Path("deviceSn") String deviceSn);

    /**
     * 获取配置表
     *
     * @param deviceSn
     * @param isGetSimple
     * @return
     */
    @GET(DEVICE_CONFIG_PATH + "/device/{deviceSn}")
    Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4B(@Path("deviceSn") String deviceSn, @Query("isGetSimple") int isGetSimple);

    /**
     * 获取配置表
     *
     * @param deviceSn
     * @param isGetSimple
     * @return
     */
    @GET(DEVICE_CONFIG_PATH + "/open/device/{deviceSn}")
    Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4C(@Path("deviceSn") String deviceSn, @Query("isGetSimple") int isGetSimple);


    /**
     * 上传log
     * @param logs
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(WIFI_LOG_PATH)
    Observable<BaseRetBean> uploadWifiConfigLog(@Body List<LoggerBean> logs);


    /**
     * 获取服务器时间
     * @return
     */
    @GET(DEVICE_TIME_PATH)
    Observable<CommonStringRetBean> getDeviceServerTimestamp();

    /**
     * 获取当前接收到的最新同步设备的最后帧
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(DEVICE_LAST_PATH)
    Observable<DeviceLastFrameRetBean> getDeviceLastFrame(@Body List<String> deviceSns);

}
