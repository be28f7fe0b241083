/*
 * The constructor registers the module as a lifecycle listener, so host resume and pause reach
 * emitEvent for as long as the React context keeps that listener. Each event builds a fresh map
 * carrying a single string field. Destroy produces no event.
 */
package com.rentarex.smartfuture.module.lifecycle;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;

import network.wifi.ReactEventEmitter;

/**
 * Forwards host resume and pause to JavaScript as "Rentarex_Resp" events, with the "lifecycle"
 * field naming the callback.
 */
public class LifecycleModule extends ReactContextBaseJavaModule  implements LifecycleEventListener {
    private ReactApplicationContext mReactContext;

    public LifecycleModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        // Registration happens per instance, so constructing a second module adds a second
        // listener and each resume or pause is then emitted twice.
        mReactContext.addLifecycleEventListener(this);
    }
    @Override
    public void onHostResume() {
        WritableMap params = Arguments.createMap();
        params.putString("lifecycle", "onHostResume");
        ReactEventEmitter.emitEvent(mReactContext, "Rentarex_Resp", params);
    }

    @Override
    public void onHostPause() {
        WritableMap params = Arguments.createMap();
        params.putString("lifecycle", "onHostPause");
        ReactEventEmitter.emitEvent(mReactContext, "Rentarex_Resp", params);
    }

    /**
     * Destroy is not forwarded, so JavaScript only ever sees the resume and pause values.
     */
    @Override
    public void onHostDestroy() {

    }
    @NonNull
    @Override
    public String getName() {
        return "NativeLifecycleModule";
    }
}
