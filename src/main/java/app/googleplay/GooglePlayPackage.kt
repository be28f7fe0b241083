/*
 * Registers one native module, GooglePlayReviewModule, with React Native and supplies no view
 * managers, so this package adds a native module but no native UI components.
 */
package app.googleplay

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.rentarex.smartfuture.module.googleplay.GooglePlayReviewModule

class GooglePlayPackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList();
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call builds a new module instance bound to the given React context.
        return mutableListOf(GooglePlayReviewModule(reactContext));
    }

}
