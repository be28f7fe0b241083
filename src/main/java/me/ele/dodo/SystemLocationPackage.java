/*
 * Registers SystemLocationReactModule with a React Native host. Each createNativeModules call
 * builds one new module bound to the given context, and the package adds no JavaScript modules and
 * no view managers.
 */
package me.ele.dodo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SystemLocationPackage implements ReactPackage {

    public List<Class<? extends JavaScriptModule>> getJavaScriptModules() {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new SystemLocationReactModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
