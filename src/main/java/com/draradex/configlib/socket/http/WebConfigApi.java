/*
 * Drives a device's built-in web configuration pages over HTTP, wrapping each HttpHelper call in
 * an RxJava Observable. Each Observable runs the request on the io scheduler and delivers its
 * value on the Android main thread. The three calls check that the wireless page answers, post
 * router settings as form fields, and post a restart command. Each sends the caller's
 * Authorization value with browser-like Accept, Host and Referer headers. The base URL comes from
 * the system property logger.web, with a fixed fallback. Each emits one Boolean, true only for an
 * HTTP 200 response, and calls neither onCompleted nor onError.
 */
package com.draradex.configlib.socket.http;

import android.text.TextUtils;

import com.draradex.configlib.help.DebugLogger2;
import app.util2.ApConfigHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebConfigApi {
    /**
     * The request runs only on subscription and again for each new subscriber; the headers map is
     * built once and shared by all of them.
     */
    public static Observable<Boolean> isWebReachable(String authHeader) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authHeader);
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
        // Host and Referer stay fixed even when logger.web points the request elsewhere.
        headers.put("Host", "10.10.100.254");
        headers.put("Referer", "http://10.10.100.254/");

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The response body is discarded; a 200 status from the page is the whole test.
                HttpHelper.httpGet(System.getProperty("logger.web", "http://10.10.100.254") + "/wireless.html", headers, new HttpCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        DebugLogger2.getInstance().log("WEB配网 发起链路连接异常：" + throwable);

                        // Errors become a false value rather than onError, so subscribers see one
                        // Boolean either way.
                        subscriber.onNext(false);
                    }

                    @Override
                    public void onResult(boolean status, String result) {
                        subscriber.onNext(status);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Because json is false, the single key goes out form-encoded as HF_PROCESS_CMD=RESTART rather
     * than as JSON text.
     */
    public static Observable<Boolean> restartDevice(String authHeader) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authHeader);
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
        headers.put("Host", "10.10.100.254");
        headers.put("Referer", "http://10.10.100.254/autorestart.html");
        JSONObject body = new JSONObject();
        try {
            body.put("HF_PROCESS_CMD", "RESTART");
        } catch (JSONException e) {
            // If building the body fails, the caller gets a single false at once and no request is
            // made.
            return Observable.just(false);
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HttpHelper.httpPost(System.getProperty("logger.web", "http://10.10.100.254") + "/up_succ.html", headers, null, body, false, new HttpCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        DebugLogger2.getInstance().log("WEB配网 发送设备重启指令异常：" + throwable);

                        subscriber.onNext(false);
                    }

                    @Override
                    public void onResult(boolean status, String result) {
                        subscriber.onNext(status);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An empty or null password selects an open network: encryption NONE, auth OPEN and OPENNONE,
     * and an empty WPA key. Otherwise WPA2PSK with AES and the password are used. Example: pwd ""
     * sends sta_setting_auth=OPEN, while pwd "secret1" sends WPA2PSK and a non-empty wpakey.
     */
    public static Observable<Boolean> sendRouterConfig(String ssid, String pwd, String authHeader) {
        boolean unEncrypted = TextUtils.isEmpty(pwd);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authHeader);
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
        headers.put("Host", "10.10.100.254");
        headers.put("Referer", "http://10.10.100.254/wireless.html");
        JSONObject body = new JSONObject();
        try {
            body.put("sta_setting_encry", unEncrypted ? "NONE" : "AES");
            body.put("sta_setting_auth", unEncrypted ? "OPEN" : "WPA2PSK");
            body.put("wifi_mode", "APSTA");
            // ssid and pwd go through ApConfigHelper.urlEncode before storage because HttpHelper
            // writes form values unchanged.
            body.put("sta_setting_ssid", ApConfigHelper.INSTANCE.urlEncode(ssid));
            body.put("sta_setting_auth_sel", unEncrypted ? "OPENNONE" : "WPA2PSK");
            // Stays AES in both modes, unlike sta_setting_encry above.
            body.put("sta_setting_encry_sel", "AES");
            body.put("sta_setting_wepkey", "");
            body.put("sta_setting_wpakey", unEncrypted ? "" : ApConfigHelper.INSTANCE.urlEncode(pwd));
            body.put("wan_setting_dhcp", "DHCP");
        } catch (JSONException e) {
            return Observable.just(false);
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // True means only that the page answered 200 after the post; the body is not
                // checked for whether the device accepted the settings.
                HttpHelper.httpPost(System.getProperty("logger.web", "http://10.10.100.254") + "/do_step_neth.html", headers, null, body, false, new HttpCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        DebugLogger2.getInstance().log("WEB配网 发送路由信息异常：" + throwable);

                        subscriber.onNext(false);
                    }

                    @Override
                    public void onResult(boolean status, String result) {
                        subscriber.onNext(status);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
