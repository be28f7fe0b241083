package app.ble.util

/**
 * Logging facade for BLE operations. All methods are currently no-ops.
 */
object BleLog {

    /**
     * Default for the tag parameter of every method here. Arguments are still evaluated at each
     * call site, so building a costly message string takes time even though the bodies write
     * nothing.
     */
    const val DEFAULT_TAG = "BLE_Config"

    /**
     * Logs a verbose message.
     *
     * @param tag     The logging tag.
     * @param message The message to log.
     */
    fun logVerbose(tag: String = DEFAULT_TAG, message: String) {

    }


    /**
     * Logs a debug message.
     *
     * @param tag     The logging tag.
     * @param message The message to log.
     */
    fun logDebug(tag: String = BleLog.DEFAULT_TAG, message: String) {
    }

    /**
     * Logs an informational message.
     *
     * @param tag     The logging tag.
     * @param message The message to log.
     */
    fun logInfo(tag: String = BleLog.DEFAULT_TAG, message: String) {
    }

    /**
     * Logs a warning message.
     *
     * @param tag     The logging tag.
     * @param message The message to log.
     */
    fun logWarn(tag: String = BleLog.DEFAULT_TAG, message: String) {
    }

    /**
     * Logs a warning message with a throwable.
     *
     * @param tag     The logging tag.
     * @param message The message to log.
     * @param throwable The throwable to log.
     */
    fun logWarnThrowable(tag: String = BleLog.DEFAULT_TAG, message: String, throwable: Throwable) {
    }

    /**
     * Logs an error message.
     *
     * @param tag     The logging tag.
     * @param message The message to log.
     */
    fun logError(tag: String = BleLog.DEFAULT_TAG, message: String) {
    }

    /**
     * Logs an error message with a throwable.
     *
     * @param tag     The logging tag.
     * @param message The message to log.
     * @param throwable The throwable to log.
     */
    fun logErrorThrowable(tag: String = BleLog.DEFAULT_TAG, message: String, throwable: Throwable) {
    }
}
