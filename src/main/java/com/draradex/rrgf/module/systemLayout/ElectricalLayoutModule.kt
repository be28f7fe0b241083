/*
 * Exposes one React Native bridge method that resets the zoom of a native electrical layout view,
 * found by its React view tag. The work is queued as a UI block, so it runs on the UI thread, and
 * the promise resolves with null.
 */
package com.draradex.rrgf.module.systemLayout

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.UIManagerModule
import com.draradex.solar.powerstationsystemlayout.view.ElectricalLayoutGroupView

class ElectricalLayoutModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val NAME = "ElectricalLayoutModule"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun reset(tag: Int, promise: Promise) {
        val uiManagerModule = reactContext.getNativeModule(UIManagerModule::class.java)
        // Without a UIManagerModule the promise still resolves with null and no zoom reset
        // happens.
        if (uiManagerModule == null) {
            promise.resolve(null)
        } else {
            uiManagerModule.addUIBlock {
                // The tag must belong to an ElectricalLayoutGroupView, or this cast throws.
                val view = it.resolveView(tag) as ElectricalLayoutGroupView
                view.zoomLayoutView.resetZoom()
                promise.resolve(null)
            }
        }
    }
}
