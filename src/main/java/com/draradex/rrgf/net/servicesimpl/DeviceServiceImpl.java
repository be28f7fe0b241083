/*
 * Activity-facing layer over DeviceServices: each method forwards its arguments unchanged to the
 * matching Retrofit call and returns the composed Observable. getCollectorVersionInfo exists only
 * as a static overload and uploadWifiConfigLog only as an instance method. Every other call comes
 * in both forms, and the two forms send identical requests.
 */
package com.draradex.rrgf.net.servicesimpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.bean.LoggerBean;
import com.draradex.rrgf.net.ServiceFactory;
import com.draradex.rrgf.net.retBean.BaseRetBean;
import com.draradex.rrgf.net.retBean.CollectorVersionInfoRetBean;
import com.draradex.rrgf.net.retBean.CommonStringRetBean;
import com.draradex.rrgf.net.retBean.DeviceLastFrameRetBean;
import com.draradex.rrgf.net.retBean.GatewayConfigInfoRetBean;
import com.rentarex.smartfuture.rxjava.transformer.ProgressTransformers;

import java.util.List;

import rx.Observable;

/**
 * Every method builds a fresh DeviceServices from the factory's current Retrofit, so a base URL
 * set through initClient applies to the next call. Each Observable is composed with ProgressTransformers.withProgress
 * bound to an activity. Instance methods use the activity given to the constructor; the static
 * overloads take it per call.
 */
public class DeviceServiceImpl {
    /**
     * The activity that every instance method passes to withProgress; it is held for the lifetime
     * of this object.
     */
    private AbstractActivity ctx;

    public DeviceServiceImpl(final AbstractActivity ctx) {
        this.ctx = ctx;
    }


    /**
     * Static only: builds GET device-s/device/deviceMsg/{deviceSn}, so serial A1 gives
     * device-s/device/deviceMsg/A1.
     */
    public static Observable<CollectorVersionInfoRetBean> getCollectorVersionInfo(final AbstractActivity ctx, String deviceSn) {
        return ServiceFactory.instanceDeviceService().getCollectorVersionInfo(deviceSn).compose(ProgressTransformers.<CollectorVersionInfoRetBean>withProgress(ctx));
    }

    /**
     * 获取配置表
     *
     * @param deviceSn
     * @param isGetSimple
     * @return
     */
    public Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4B(String deviceSn, int isGetSimple) {
        // Both 4B forms send the same request; isGetSimple goes out unchanged as a query value.
        return ServiceFactory.instanceDeviceService().getGatewayConfigInfo4B(deviceSn, isGetSimple).compose(ProgressTransformers.<GatewayConfigInfoRetBean>withProgress(ctx));
    }

    /**
     * 获取配置表
     *
     * @param deviceSn
     * @param isGetSimple
     * @return
     */
    public static Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4B(final AbstractActivity ctx, String deviceSn, int isGetSimple) {
        return ServiceFactory.instanceDeviceService().getGatewayConfigInfo4B(deviceSn, isGetSimple).compose(ProgressTransformers.<GatewayConfigInfoRetBean>withProgress(ctx));
    }

    /**
     * 获取配置表
     *
     * @param deviceSn
     * @param isGetSimple
     * @return
     */
    public Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4C(String deviceSn, int isGetSimple) {
        // Same as the 4B call except that the path gains open, so deviceSn A1 with isGetSimple 0
        // requests deviceConfig-s/mix/config/open/device/A1?isGetSimple=0.
        return ServiceFactory.instanceDeviceService().getGatewayConfigInfo4C(deviceSn, isGetSimple).compose(ProgressTransformers.<GatewayConfigInfoRetBean>withProgress(ctx));
    }

    /**
     * 获取配置表
     *
     * @param deviceSn
     * @param isGetSimple
     * @return
     */
    public static Observable<GatewayConfigInfoRetBean> getGatewayConfigInfo4C(final AbstractActivity ctx, String deviceSn, int isGetSimple) {
        return ServiceFactory.instanceDeviceService().getGatewayConfigInfo4C(deviceSn, isGetSimple).compose(ProgressTransformers.<GatewayConfigInfoRetBean>withProgress(ctx));
    }


    /**
     * 上传log
     * @param logs
     * @return
     */
    public Observable<BaseRetBean> uploadWifiConfigLog(List<LoggerBean> logs) {
        // The converter set in ServiceFactory serializes the list as the JSON body posted to
        // backyard-s/wifi/config/add-log; the reply is read only as BaseRetBean.
        return ServiceFactory.instanceDeviceService().uploadWifiConfigLog(logs).compose(ProgressTransformers.<BaseRetBean>withProgress(this.ctx));
    }


    /**
     * 获取服务器时间
     * @return
     */
    public Observable<CommonStringRetBean> getDeviceServerTimestamp() {
        // Takes no arguments: the GET goes to deviceConfig-s/mix/current-timestamp and the result
        // arrives as CommonStringRetBean.
        return ServiceFactory.instanceDeviceService()
                .getDeviceServerTimestamp()
                .compose(ProgressTransformers.<CommonStringRetBean>withProgress(this.ctx));
    }

    /**
     * 获取服务器时间
     * @return
     */
    public static Observable<CommonStringRetBean> getDeviceServerTimestamp(final AbstractActivity ctx) {
        // Static twin of the method above, for callers that hold no DeviceServiceImpl.
        return ServiceFactory.instanceDeviceService()
                .getDeviceServerTimestamp()
                .compose(ProgressTransformers.<CommonStringRetBean>withProgress(ctx));
    }


    /**
     * 获取当前接收到的最新同步设备的最后帧
     * @return
     */
    public Observable<DeviceLastFrameRetBean> getDeviceLastFrame(List<String> list) {
        // The serial list becomes a JSON array body, e.g. A1 and B2 give ["A1","B2"]; an empty
        // list is forwarded as is.
        return ServiceFactory.instanceDeviceService()
                .getDeviceLastFrame(list)
                .compose(ProgressTransformers.<DeviceLastFrameRetBean>withProgress(this.ctx));
    }

    /**
     * 获取当前接收到的最新同步设备的最后帧
     * @return
     */
    public static Observable<DeviceLastFrameRetBean> getDeviceLastFrame(final AbstractActivity ctx, List<String> list) {
        // Static twin that binds the progress transformer to the ctx argument instead of the
        // field.
        return ServiceFactory.instanceDeviceService()
                .getDeviceLastFrame(list)
                .compose(ProgressTransformers.<DeviceLastFrameRetBean>withProgress(ctx));
    }

}
