/*
 * Supplies React Native with one native module, a CommonModule built on the given context, and no
 * view managers.
 */
package app.react;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.rentarex.smartfuture.module.common.CommonModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {

        List<NativeModule> modules = new ArrayList<>();
        modules.add(new CommonModule(reactContext));

        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Collections.emptyList is immutable, so callers cannot add view managers to this result.
        return Collections.emptyList();
    }

}
