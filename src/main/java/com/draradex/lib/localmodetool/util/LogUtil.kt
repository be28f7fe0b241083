/*
 * Sends the tool's log messages under logTag. Only e writes, to the Android error log, and only
 * while logEnable is true.
 */
package com.draradex.lib.localmodetool.util

import android.util.Log
import com.draradex.lib.localmodetool.helper.BasicManager

internal object LogUtil {
    var logEnable = BasicManager.isDebug
    var logTag = "localModeTool"
    fun i(msg: String) {
    }

    fun d(msg: String) {
    }

    fun e(msg: String) {
        if (logEnable) {
            Log.e(logTag, msg)
        }
    }
}
