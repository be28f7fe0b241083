/*
 * Reports 1001 to the optional sink when the manager says it is connected, otherwise -1000; a null
 * sink gets nothing.
 */
package com.draradex.bleconfig

import app.ble.util.BleResultSink

// Class for sending result callback
class ResultCallbackLambda(
    private val callback: BleResultSink?,
    private val manager: BleConfigManager
) {
    fun run() {
        callback?.onResult(
            if (manager.isConnected()) {
                1001
            } else {
                -1000
            }
        )
    }
}
