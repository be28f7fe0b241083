/*
 * Retrofit interface with one call, postLog, which POSTs a CollectorVersionInfoRetBean as JSON to
 * wifi/config/add-log and parses the reply as the same type.
 */
package com.draradex.rrgf.net.services;

import com.draradex.rrgf.net.retBean.CollectorVersionInfoRetBean;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface LoggerServices {
    String LOGGER_PATH = "wifi/config";
    @Headers("Content-Type: application/json")
    @POST(LOGGER_PATH + "/" + "add-log")
    Observable<CollectorVersionInfoRetBean> postLog(@Body CollectorVersionInfoRetBean bean);
}
