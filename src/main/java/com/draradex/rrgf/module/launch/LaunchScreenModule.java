/*
 * React Native module "LaunchScreen", whose hide method asks the current MyReactActivity to
 * refresh its delegate on the UI thread.
 */
package com.draradex.rrgf.module.launch;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.draradex.rrgf.MyReactActivity;

public class LaunchScreenModule extends ReactContextBaseJavaModule {

    public LaunchScreenModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void hide() {
        final Activity activity = getCurrentActivity();
        // With no current activity, the call returns without any effect.
        if (activity == null) {
            return;
        }
        // The current activity must be a MyReactActivity; otherwise the cast throws when the
        // runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MyReactActivity) activity).refreshDelegate();
            }
        });

    }

    @Override
    public String getName() {
        return "LaunchScreen";
    }
}
