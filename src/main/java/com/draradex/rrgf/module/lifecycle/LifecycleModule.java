/*
 * Forwards host activity resume and pause to JavaScript as events through RnEventSender. The
 * constructor keeps the React context and registers the module as a lifecycle listener on it, so
 * events flow once the module is built. Destroy sends nothing.
 */
package com.draradex.rrgf.module.lifecycle;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.draradex.rrgf.util.RnEventSender;

public class LifecycleModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private ReactApplicationContext mReactContext;

    public LifecycleModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
        // Registration happens here, so each constructed instance sends its own copy of every
        // event.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
        // Activity `onResume`
        WritableMap params = Arguments.createMap();
        // Resume and pause share the "Rentarex_Resp" event, and listeners tell them apart by the
        // "lifecycle" field.
        params.putString("lifecycle", "onHostResume");
        RnEventSender.sendEvent(mReactContext, "Rentarex_Resp", params);
    }

    @Override
    public void onHostPause() {
        // Activity `onPause`
        WritableMap params = Arguments.createMap();
        params.putString("lifecycle", "onHostPause");
        // The payload differs from the resume payload only in the "lifecycle" value.
        RnEventSender.sendEvent(mReactContext, "Rentarex_Resp", params);
    }

    /**
     * No event is sent on destroy, so listeners only ever receive resume and pause.
     */
    @Override
    public void onHostDestroy() {
        // Activity `onDestroy`
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeLifecycleModule";
    }
}
