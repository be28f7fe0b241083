package com.draradex.solar.baselib

import android.util.Log

/**
 * Desc: local mode logger to debug.
 */
object LocalLogger {

    private var tag = "LocalMode"
    private var enabled = false

    /**
     * Only warnings and errors are written, and only after setConfig enables them. Omitting the
     * tag keeps the one already set.
     */
    fun setConfig(
        enabled: Boolean,
        tag: String = this.tag,
    ) {
        this.enabled = enabled
        this.tag = tag
    }

    fun logVerbose(msg: String) {
        // No output at this level.
    }

    fun logDebug(msg: String) {
        // No output at this level.
    }

    fun logInfo(msg: String) {
        // No output at this level.
    }

    fun logWarn(msg: String) {
        if (enabled) {
            Log.w(tag, msg)
        }
    }

    fun logError(msg: String) {
        if (enabled) {
            Log.e(tag, msg)
        }
    }

}
