/*
 * Registers native code with React Native. The framework calls createNativeModules and
 * createViewManagers with the application context, and this package supplies one module and no
 * views.
 */
package app.react2;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.rentarex.smartfuture.module.firebasePerfMonitor.FirebasePerMonitorModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebasePerfPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(
            @NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        // Builds a new module instance on each call, bound to the given context.
        modules.add(new FirebasePerMonitorModule(reactContext));

        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(
            @NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
