/*
 * Registers two native modules with React Native and adds no view managers.
 */
package app.reactpackage

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.rentarex.smartfuture.module.appAnalysics.AnalysisModule
import com.rentarex.smartfuture.module.appAnalysics.CrashModule

class AnalyticsPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call builds new module instances bound to the given context.
        return mutableListOf(
            AnalysisModule(reactContext),
            CrashModule(reactContext)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        // The list is empty because this package supplies no native UI components.
        return ArrayList()
    }

}
