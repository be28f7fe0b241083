/*
 * Gates logging behind a switch that starts off. Warn and error reach Logcat under the set tag,
 * and only after setLogging enables them; verbose, debug and info drop everything.
 */
package cyvefen

import android.util.Log

internal object Logger {
    private var enabled: Boolean = false
    private var tag: String = "RegeraKit"

    /**
     * Leaving out tag keeps the current one.
     */
    internal fun setLogging(enabled: Boolean, tag: String = this.tag) {
        this.enabled = enabled
        this.tag = tag
    }

    internal fun verbose(msg: String) {
        // no-op
    }

    internal fun debug(msg: String) {
        // no-op
    }

    internal fun info(msg: String) {
        // no-op
    }

    internal fun warn(msg: String) {
        if (!enabled) return
        Log.w(tag, msg)
    }

    internal fun error(msg: String) {
        if (!enabled) return
        Log.e(tag, msg)
    }
}
