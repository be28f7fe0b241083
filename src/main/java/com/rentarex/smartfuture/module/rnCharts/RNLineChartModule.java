/*
 * Exposes to JavaScript a native module named RNLineChartModule, whose clearHighlight clears the
 * highlights of an MPLineChart view found by its React tag. The work is queued as a UIBlock, so it
 * runs on the UI thread with the UI manager's next batch of view operations.
 */
package com.rentarex.smartfuture.module.rnCharts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

public class RNLineChartModule extends ReactContextBaseJavaModule {

    private final String NAME = "RNLineChartModule";

    private ReactApplicationContext reactContext;

    public RNLineChartModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void clearHighlight(final int viewId, Promise promise) {
        UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);
        if (uiManager != null) {
            uiManager.addUIBlock(new UIBlock() {

                @Override
                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                    // The tag must name an MPLineChart, or this cast fails inside the UI block.
                    MPLineChart view = (MPLineChart) nativeViewHierarchyManager.resolveView(viewId);
                    view.clearHighlight();
                }
            });
        }
        // The promise resolves at once, before the queued block runs. It also resolves when no
        // UIManagerModule is found and nothing is queued.
        promise.resolve(null);
    }

}
