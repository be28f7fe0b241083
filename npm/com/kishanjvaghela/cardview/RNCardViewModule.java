// From the npm package react-native-cardview 2.0.5 (MIT licence), android/src/main/java; unchanged.

package com.kishanjvaghela.cardview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Callback;

public class RNCardViewModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public RNCardViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNCardView";
    }
}