/*
 * Adds an authorization header to every outgoing OkHttp request. The token is read through
 * SharedPrefUtil on each intercept rather than cached, so a token saved later applies to the next
 * request without rebuilding the client.
 */
package com.draradex.rrgf.net.interceptor;

import android.content.Context;

import com.draradex.commonutil.apputil.SharedPrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddTokenInterceptor implements Interceptor {

    private Context ctx;

    public AddTokenInterceptor(final Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        String token = SharedPrefUtil.getString(ctx, "rn", "token", "");

        Request newRequest = formNewRequest(request, token);
        return chain.proceed(newRequest);
    }


    private synchronized Request formNewRequest(Request request, String token) {
        return request.newBuilder().addHeader("authorization", token).build();
    }

}
