/*
 * Builds the one Retrofit instance the network layer uses and hands out service proxies from it.
 * The singleton is created eagerly when the class loads, so MainApplication's context must already
 * be available by then. The constructor picks a base URL, from a system property or, in test
 * builds, a stored value, and passes it to initClient. initClient can be called again later to
 * rebuild Retrofit with another base URL; the static service getters read the retrofit field at
 * call time and so always use the latest one.
 */
package com.draradex.rrgf.net;

import com.draradex.rrgf.net.adapter.IgenFastJsonConverterFactory;
import com.draradex.rrgf.net.interceptor.AddTokenInterceptor;
import com.draradex.rrgf.net.services.DeviceServices;
import com.draradex.rrgf.net.services.LoggerServices;
import com.draradex.rrgf.utils.ActivityUtils;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.rentarex.smartfuture.MainApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ServiceFactory {

    private static ServiceFactory instance = new ServiceFactory();
    private Retrofit retrofit;

    private ServiceFactory() {
        // the setting "rrgf.server" (e.g. http://127.0.0.1:8002/) points it at a stand-in on this machine
        String url_domain = System.getProperty("rrgf.server", "https://api.vendor.example/");
        // test builds may override the base url stored by the RN side
        if (ActivityUtils.checkIsTest()) {
            url_domain = SharedPrefUtil.getString(MainApplication.getAppContext(), "rn", "baseUrl", url_domain);
        }
        initClient(url_domain);
    }

    public void initClient(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new AddTokenInterceptor(MainApplication.getAppContext()));
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(45000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(45000L, TimeUnit.MILLISECONDS);

        // Retrofit requires the base URL to end in '/', because the services' relative paths such
        // as device-s/device are resolved against it.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(IgenFastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static ServiceFactory getInstance() {
        return instance;
    }

    public static LoggerServices instanceLoggerService() {
        return instance.retrofit.create(LoggerServices.class);
    }

    public static DeviceServices instanceDeviceService() {
        return instance.retrofit.create(DeviceServices.class);
    }


}
