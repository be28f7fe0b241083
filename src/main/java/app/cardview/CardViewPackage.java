/*
 * Registers the card view native module and view manager with React Native. When the host builds
 * its package list, it calls these factory methods, and each call returns new instances. No
 * JavaScript modules are declared.
 */
package app.cardview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.kishanjvaghela.cardview.RNCardViewManager;
import com.kishanjvaghela.cardview.RNCardViewModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CardViewPackage implements ReactPackage {

    /**
     * Returns an empty list, so the package contributes no JavaScript modules.
     */
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Each call builds a new module bound to the given context. The list from Arrays.asList
        // has a fixed size and cannot be added to.
        return Arrays.<NativeModule>asList(
                new RNCardViewModule(reactApplicationContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // The view manager is built without the context.
        return Arrays.<ViewManager>asList(
                new RNCardViewManager()
        );
    }
}
