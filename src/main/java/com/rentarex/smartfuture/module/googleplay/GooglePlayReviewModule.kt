/*
 * Registers a React Native module named GooglePlayReview. Its requestReview resolves the promise
 * with false on every call and shows nothing.
 */
package com.rentarex.smartfuture.module.googleplay

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class GooglePlayReviewModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "GooglePlayReview"
    }

    @ReactMethod
    fun requestReview(promise: Promise) {
        promise.resolve(false)
    }
}
