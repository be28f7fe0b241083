/*
 * Plugs the Wi-Fi module into React Native: the package hands the bridge one WifiOperationModule
 * bound to the given context and adds no native views.
 */
package com.rentarex.smartfuture.module.wifiOperation;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiOperationPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // The module created here is the one JavaScript reaches under the name
        // NativeWifiOperationModule.
        modules.add(new WifiOperationModule(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // The package provides no UI components, so no view managers are returned.
        return Collections.emptyList();
    }
}
