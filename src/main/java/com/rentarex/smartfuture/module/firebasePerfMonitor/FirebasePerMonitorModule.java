/*
 * Exposes a bridge module named NativeFirebasePerModule with four fire-and-forget methods. They
 * take a page or trace tag, a page render duration, or a request's url, method and numeric code
 * from JavaScript. None of them takes a promise, so JavaScript gets no result or error back from
 * any call.
 */
package com.rentarex.smartfuture.module.firebasePerfMonitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class FirebasePerMonitorModule extends ReactContextBaseJavaModule {
    private String currentPage = "";
    public FirebasePerMonitorModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeFirebasePerModule";
    }

    @ReactMethod
    public void startPageTrace(String tag) {
    }
    @ReactMethod
    public void stopPageTrace(String tag) {
    }

    @ReactMethod
    public void recordRenderDuration(String page,double time) {
    }

    @ReactMethod
    public void recordNetworkTrace(String url, String method, double code) {
    }

}
