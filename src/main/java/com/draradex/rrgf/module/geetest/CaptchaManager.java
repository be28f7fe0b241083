/*
 * Wraps the GeeTest captcha client for the React Native bridge as a lazily created singleton. init
 * stores the Context that startVerify later passes to GTCaptcha4Client.getClient, so init has to
 * run first. Each startVerify destroys any earlier client, builds a config through a cached
 * builder and reports through VerifyCallback. On success the response JSON becomes a WritableMap
 * of five string fields; on failure the error JSON's code and msg are passed on.
 * onConfigurationChanged and onDestroy forward to the current client.
 */
package com.draradex.rrgf.module.geetest;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaManager {
    private static final String TAG = "CaptchaManager";

    /**
     * Created once by the double-checked locking in getInstance; the outer null check skips the
     * lock after that.
     */
    private static CaptchaManager mInstance;
    private GTCaptcha4Client client;
    private Context mContext;
    /**
     * Cached so the fixed settings are built once; only the language is reapplied on each
     * verification.
     */
    private GTCaptcha4Config.Builder captchaConfigBuilder;

    public static CaptchaManager getInstance() {
        if (mInstance == null) {
            synchronized (CaptchaManager.class) {
                if (mInstance == null) {
                    mInstance = new CaptchaManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * 开始验证
     *
     * @param captchaId 验证 ID
     * @param language  验证语言
     * @param callback  验证回调
     */
    public void startVerify(String captchaId, String language, VerifyCallback callback) {
        // Only one client is held: starting a new verification tears down the previous one first.
        if (null != client) {
            client.destroy();
        }
        client = GTCaptcha4Client.getClient(mContext)
                .init(captchaId, getDefaultConfig(language))
                .addOnSuccessListener(((status, response) -> {
                    Log.e(TAG, "onSuccess: status => "+status);
                    Log.e(TAG, "onSuccess: response => "+response);
                    // The callback runs only when status is true; each of the five keys is read
                    // with getString, so a missing key throws JSONException and is reported as
                    // code "-1".
                    if (status) {
                        try {
                            WritableMap params = Arguments.createMap();
                            JSONObject data = new JSONObject(response);
                            params.putString("captcha_id", data.getString("captcha_id"));
                            params.putString("lot_number", data.getString("lot_number"));
                            params.putString("pass_token", data.getString("pass_token"));
                            params.putString("gen_time", data.getString("gen_time"));
                            params.putString("captcha_output", data.getString("captcha_output"));
                            if (null != callback) callback.onSuccess(params);
                        } catch (JSONException e) {
                            if (null != callback) callback.onError("-1", "JSON parse error");
                        }
                    }
                }))
                .addOnFailureListener((error) -> {
                    Log.e(TAG, "onFailure: error => "+error);
                    try {
                        Arguments.createMap();
                        // The failure text is parsed as JSON carrying code and msg; if it is not
                        // JSON or lacks either key, the callback gets "-1" and "JSON parse error".
                        JSONObject data = new JSONObject(error);
                        String code = data.getString("code");
                        String msg = data.getString("msg");
                        if (null != callback) callback.onError(code, msg);
                    } catch (JSONException e) {
                        if (null != callback) callback.onError("-1", "JSON parse error");
                    }
                })
                .verifyWithCaptcha();
    }

    interface VerifyCallback {
        /**
         * 处理数据
         *
         * @param map 数据
         */
        void onSuccess(WritableMap map);

        /**
         * 处理异常
         *
         * @param code   错误码
         * @param reason 错误原因
         */
        void onError(String code, String reason);
    }

    // 配置词条
    private GTCaptcha4Config getDefaultConfig(String language) {
        // The first call builds with its language and the fixed settings (debug off, timeout
        // 10000, cancel on outside touch, the loading param, the dialog style); the setLanguage
        // after this block then makes every later call use its own language.
        if (captchaConfigBuilder == null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("loading", "");
            captchaConfigBuilder = new GTCaptcha4Config.Builder()
                    // 调试模式
                    .setDebug(false)
                    // 切换语言
                    .setLanguage(language)
                    // 超时设置
                    .setTimeOut(10000)
                    // 弹窗外触摸状态
                    .setCanceledOnTouchOutside(true)
                    // 自定义loading框动画
                    .setParams(params)
                    // 设置弹窗style
                    .setDialogStyle("captcha_dialog_style");
        }
        captchaConfigBuilder.setLanguage(language);
        return captchaConfigBuilder.build();
    }

    /**
     * 配置改变时通知验证客户端
     *
     * @param configuration 最新的配置
     */
    public void onConfigurationChanged(Configuration configuration) {
        if (null != client)
            client.configurationChanged(configuration);
    }

    /**
     * 资源销毁
     */
    public void onDestroy() {
        // mContext is cleared only when a client exists; after that, init must run again before
        // the next startVerify.
        if (null != client) {
            client.destroy();
            mContext = null;
        }
    }

}
