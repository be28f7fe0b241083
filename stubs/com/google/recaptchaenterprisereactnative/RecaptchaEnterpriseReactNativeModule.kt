// Stand-in (not Google's code): reCAPTCHA Enterprise, Google's bot check, is a service that is not rebuilt.
// The module is registered under its name so that the package loads; nothing in the tree calls a method of it.
// See README "Stand-ins".
package com.google.recaptchaenterprisereactnative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RecaptchaEnterpriseReactNativeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "RecaptchaEnterpriseReactNative"
}
