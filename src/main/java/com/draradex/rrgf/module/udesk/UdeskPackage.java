/*
 * Registers UdeskModule with React Native as this package's single native module and contributes
 * no view managers, so the package only exposes methods to JavaScript.
 */
package com.draradex.rrgf.module.udesk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UdeskPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // A new module is built on each call, bound to the given application context;
        // Arrays.asList yields a fixed-size list.
        return Arrays.<NativeModule>asList(new UdeskModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
