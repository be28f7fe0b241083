/*
 * Registers the chart bridge with React Native. createNativeModules supplies the line and bar
 * chart modules that clear highlights, and createViewManagers supplies RNLineChartManager and
 * RNBarChartManager. All four are built with the same application context.
 */
package com.rentarex.smartfuture.module.rnCharts;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class RNChartPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Arrays.asList(new RNLineChartModule(reactContext), new RNBarChartModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Arrays.asList(new RNLineChartManager(reactContext), new RNBarChartManager(reactContext));
    }
}
