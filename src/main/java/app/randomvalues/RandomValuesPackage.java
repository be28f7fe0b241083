/*
 * ReactPackage that registers a single native module with React Native and no views. The React
 * host calls createNativeModules with the application context, and each call builds a new module
 * bound to that context.
 */
package app.randomvalues;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.linusu.RNGetRandomValuesModule;

/**
 * Custom ReactPackage wrapping the randomvalues module implementation.
 */
public class RandomValuesPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The list is fixed-size with one element, so callers cannot add modules to it.
        return Arrays.<NativeModule>asList(new RNGetRandomValuesModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers, so the package supplies no native UI components.
        return Collections.emptyList();
    }

    /**
     * Returns an empty list, so no JavaScript modules are registered through this method.
     */
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }
}
