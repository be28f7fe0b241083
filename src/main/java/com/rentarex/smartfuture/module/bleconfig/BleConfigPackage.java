/*
 * Registers native modules with React Native. createNativeModules returns a fresh list containing
 * one BleConfigModule bound to the given context. createViewManagers returns an empty list, so
 * this package adds no views.
 */
package com.rentarex.smartfuture.module.bleconfig;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleConfigPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // The list stays mutable, so further modules can be added here before it is returned.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new BleConfigModule(reactContext));

        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
