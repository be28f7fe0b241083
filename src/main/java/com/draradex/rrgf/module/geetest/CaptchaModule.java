/*
 * Exposes a captcha check to React Native under the module name "GTCaptchaManager". verify posts
 * its work to the main looper and starts CaptchaManager verification there. The JavaScript promise
 * is then settled from the callback: resolved with the result map on success, or rejected with the
 * code and message on error.
 */
package com.draradex.rrgf.module.geetest;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class CaptchaModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;
    private static final String TAG = "CaptchaModule";

    public CaptchaModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void verify(final String requestId, String language, final Promise promise) {
        String invokeMessage = "verify: invoke: " + requestId;
        // The handler is bound to the main looper, so startVerify runs on the UI thread whatever
        // thread the bridge calls verify on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            String threadMessage = "current thread: [] " + Thread.currentThread().getName();
            CaptchaManager.getInstance().startVerify(requestId, language, new CaptchaManager.VerifyCallback() {
                @Override
                public void onSuccess(WritableMap writableMap) {
                    promise.resolve(writableMap);
                }

                @Override
                public void onError(String code, String message) {
                    // The error code and message pass to JavaScript unchanged.
                    promise.reject(code, message);
                }
            });

        });
    }

    @NonNull
    @Override
    public String getName() {
        return "GTCaptchaManager";
    }
}
