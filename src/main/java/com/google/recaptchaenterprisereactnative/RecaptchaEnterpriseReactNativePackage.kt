/*
 * Registers the reCAPTCHA Enterprise native module with React Native, giving it the app context.
 */
package com.google.recaptchaenterprisereactnative

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class RecaptchaEnterpriseReactNativePackage : ReactPackage {
  /**
   * No native UI components are exported; the package only supplies the module.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }

  override fun createNativeModules(
          reactContext: ReactApplicationContext
  ): List<NativeModule> =
          listOf(RecaptchaEnterpriseReactNativeModule(reactContext))
}
