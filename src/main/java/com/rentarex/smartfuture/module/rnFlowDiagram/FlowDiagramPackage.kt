/*
 * Registers FlowDiagramManager with React Native so JS can render the FlowDiagram view; the
 * package adds no native modules.
 */
package com.rentarex.smartfuture.module.rnFlowDiagram

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class FlowDiagramPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return ArrayList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(FlowDiagramManager(reactContext))
    }
}
