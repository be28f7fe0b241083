/*
 * Wraps one shared OkHttpClient, reached through a lazily created singleton, for GET requests and
 * form-encoded POST requests. Each request type has a blocking form and an asynchronous form. The
 * blocking form returns the Response, or null when execution throws IOException. The asynchronous
 * form enqueues the call and forwards OkHttp's two callbacks to a ResponseCallback. A non-empty
 * token is sent as the authorization header, and the overloads without a token pass an empty
 * string, which leaves the header off.
 */
package com.draradex.apblecomponent.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 轻量级的Http请求助手类
 */

public class HttpClientHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile HttpClientHelper instance;
    private OkHttpClient client;
    /**
     * A zero-length array used only as the monitor while the instance is created.
     */
    private final static byte[] lock = new byte[0];

    /**
     * Sets a 15-second connect timeout and 45-second read and write timeouts.
     */
    private HttpClientHelper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(45 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(45 * 1000, TimeUnit.MILLISECONDS);
        client = builder.build();
    }

    /**
     * Checks for null twice: outside the lock to skip locking once the instance exists, and inside
     * it so that two threads racing past the first check still create only one instance.
     */
    public static HttpClientHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpClientHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true as soon as any listed network reports CONNECTED. It returns false when the
     * service or the list is missing, or when no network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null) {
                for (int i = 0; i < mNetworkInfo.length; i++) {
                    if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null map yields an empty form body. Each entry becomes one form field, added in the map's
     * iteration order.
     */
    private RequestBody buildFormBody(Map<String, String> params) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                String strKey = key.toString();
                bodyBuilder.add(strKey, params.get(strKey));
                String val = params.get(strKey);
            }
        }
        return bodyBuilder.build();
    }

    /**
     * If getting or initialising the TLS context throws, the exception is swallowed and null is
     * returned.
     */
    public SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * Delegates with an empty token, so no authorization header is added.
     */
    public void getAsync(String url, final ResponseCallback callback) {
        getAsync(url, callback, "");
    }

    public void getAsync(String url, final ResponseCallback callback, String token) {
        Request.Builder builder = new Request.Builder();
        // TextUtils.isEmpty treats null and "" alike, so either one sends the request without an
        // authorization header.
        Request request = !TextUtils.isEmpty(token) ? builder.get().url(url).addHeader("authorization", token).build() : builder.get().url(url).build();
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks arrive off the
        // caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The Response is passed on as it is, and reading and closing its body is left to
                // the callback.
                callback.onResponse(call, response);
            }
        });
    }

    public Response get(String url) {
        return get(url, "");
    }

    /**
     * Blocks the calling thread until the response arrives. An IOException is printed and turns
     * into a null return.
     */
    public Response get(String url, String token) {
        Response response = null;
        Request.Builder builder = new Request.Builder();
        Request request = !TextUtils.isEmpty(token) ? builder.get().url(url).addHeader("authorization", token).build() : builder.get().url(url).build();
        Call call = client.newCall(request);
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public void postAsync(String url, Map<String, String> paramsMap, final ResponseCallback callback) {
        postAsync(url, paramsMap, callback, "");
    }

    /**
     * Same flow as getAsync, but sends paramsMap as a form body with POST.
     */
    public void postAsync(String url, Map<String, String> paramsMap, final ResponseCallback callback, String token) {
        RequestBody formBody = buildFormBody(paramsMap);
        Request.Builder builder = new Request.Builder();
        Request request = !TextUtils.isEmpty(token) ? builder.post(formBody).url(url).addHeader("authorization", token).build() : builder.post(formBody).url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    public Response post(String url, Map<String, String> paramsMap) {
        return post(url, paramsMap, "");
    }

    /**
     * Blocking counterpart of postAsync: it waits for the response and returns null if execution
     * throws IOException.
     */
    public Response post(String url, Map<String, String> paramsMap, String token) {
        Response response = null;
        RequestBody formBody = buildFormBody(paramsMap);
        Request.Builder builder = new Request.Builder();

        Request request = !TextUtils.isEmpty(token) ? builder.post(formBody).url(url).addHeader("authorization", token).build() : builder.post(formBody).url(url).build();
        Call call = client.newCall(request);
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Mirrors OkHttp's Callback so that callers of the async methods do not implement OkHttp's
     * interface directly.
     */
    public interface ResponseCallback {

        void onFailure(Call call, IOException e);

        void onResponse(Call call, Response response) throws IOException;
    }

}
