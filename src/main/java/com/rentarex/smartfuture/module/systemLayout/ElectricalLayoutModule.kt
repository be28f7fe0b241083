/*
 * Lets JavaScript reset the zoom of an electrical layout view, found by its React tag, and settles
 * a promise once the reset has run.
 */
package com.rentarex.smartfuture.module.systemLayout

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.UIManagerModule

class ElectricalLayoutModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "ElectricalLayoutModule"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun reset(ref: Int, promise: Promise) {
        val uiManager =
            reactContext.getNativeModule(UIManagerModule::class.java)
        // Without the UI manager no view can be reached, so the call resolves without resetting
        // anything.
        if (null == uiManager) {
            promise.resolve(null)
            return
        }

        // The lookup runs later in a UI block, after pending view operations; a missing tag or a
        // view of another type rejects the promise.
        uiManager.addUIBlock { nativeViewHierarchyManager ->
            try {
                val view =
                    nativeViewHierarchyManager.resolveView(ref) as com.draradex.solar.powerstationsystemlayout.view.ElectricalLayoutGroupView
                view.zoomLayoutView.resetZoom()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject(e)
            }
        }

    }
}
