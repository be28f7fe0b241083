/*
 * Registers a React Native package whose single native module is VibratorModule, built with the
 * application context, and which contributes no view managers.
 */
package app.vibrator

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.rentarex.smartfuture.module.vibrator.VibratorModule
import java.util.Collections

class VibratorPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return mutableListOf(VibratorModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
    // The empty list means this package adds no native UI components.
    return Collections.emptyList()
  }
}
