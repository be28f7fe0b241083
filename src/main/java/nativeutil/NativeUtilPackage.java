/*
 * Gives React Native one native module, a NavigationModule built on the React context, and no view
 * managers.
 */
package nativeutil;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.rentarex.smartfuture.module.navigation.NavigationModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers NativeNavigateModule: the configuration wizard, local mode, map navigation and the app utilities
 * that JavaScript calls.
 */
public class NativeUtilPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The explicit type argument makes Arrays.asList return a List<NativeModule> rather than a
        // list of the module's own class.
        return Arrays.<NativeModule>asList(new NavigationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty, because the package adds no native UI components.
        return Collections.emptyList();
    }
}
