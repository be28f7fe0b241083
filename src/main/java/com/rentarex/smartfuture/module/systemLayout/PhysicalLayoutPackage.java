/*
 * Registers the layout bridge with React Native, building two native modules and two view managers
 * from the same application context. React Native finds each view manager by the name its getName
 * returns. For RNPhysicalLayoutManager that name is RNPhysicalLayout, which the JS side must use
 * to render it.
 */
package com.rentarex.smartfuture.module.systemLayout;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class PhysicalLayoutPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Arrays.asList(
                new PhysicalLayoutModule(reactContext),
                new ElectricalLayoutModule(reactContext)
        );
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Arrays.asList(
                new RNPhysicalLayoutManager(reactContext),
                new RNElectricalLayoutManager(reactContext)
        );
    }
}
