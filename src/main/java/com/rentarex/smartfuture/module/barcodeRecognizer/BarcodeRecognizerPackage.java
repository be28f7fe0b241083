/*
 * Registers native modules with React Native. createNativeModules returns a list holding one
 * LocalBarcodeRecognizerModule bound to the given context. createViewManagers returns an empty
 * list, so this package adds no views.
 */
package com.rentarex.smartfuture.module.barcodeRecognizer;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarcodeRecognizerPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A new list and module are built on each call, so no module instance is shared between
        // contexts.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new LocalBarcodeRecognizerModule(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
