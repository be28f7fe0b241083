/*
 * Plain stand-in for the GeeTest captcha SDK (com.geetest.captcha, not served by any registry).
 * The captcha is a remote verification service that is not rebuilt here: verification never
 * passes; it reports that the service is unavailable through the failure listener.
 */
package com.geetest.captcha;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

public class GTCaptcha4Client {
    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private OnFailureListener failureListener;

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        OnFailureListener listener = failureListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onFailure("{\"code\":\"-1\",\"msg\":\"captcha service unavailable\"}"));
        }
        return this;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void destroy() {
        failureListener = null;
    }
}
