/*
 * Registers the WifiLog native module with React Native. Each createNativeModules call builds a
 * new WifiLogModule around the given context, and createViewManagers returns an empty list.
 */
package wifilog.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.draradex.rrgf.module.wifilog.WifiLogModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WifiLogPackage
        implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, so callers cannot add modules to it.
        return Arrays.asList(new NativeModule[]{new WifiLogModule(reactContext)});
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
