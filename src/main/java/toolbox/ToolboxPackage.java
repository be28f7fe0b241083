package toolbox;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.rentarex.smartfuture.module.lifecycle.LifecycleModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers NativeLifecycleModule, which tells JavaScript when the app comes to the foreground or goes to the
 * background.
 */
public class ToolboxPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new LifecycleModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
