package app.util7

import android.util.Log

/**
 * Small logging facade: warnings and errors go to logcat under one tag and can be
 * muted with [configure].
 */
object AppLogger {
    private var enabled: Boolean = true
    private var tag: String = "RegeraKitPro"

    /**
     * tag defaults to the current tag, so muting with configure(false) keeps it.
     */
    fun configure(enabled: Boolean, tag: String = this.tag) {
        this.enabled = enabled
        this.tag = tag
    }

    /**
     * info, debug and verbose discard messages whatever enabled is; only warn and error reach
     * logcat.
     */
    fun info(message: String) {
        // Intentionally produces no output.
    }

    fun debug(message: String) {
        // Intentionally produces no output.
    }

    fun verbose(message: String) {
        // Intentionally produces no output.
    }

    fun warn(message: String) {
        if (enabled) Log.w(tag, message)
    }

    fun error(message: String) {
        if (enabled) Log.e(tag, message)
    }
}
