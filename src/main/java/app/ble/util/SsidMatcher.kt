package app.ble.util

/**
 * A parsed reply of the module: the reply text, its code and the head it was matched under
 * (LogMessage adds the error flag and the log line).
 */
open class SsidMatcher(val ssid: String?, val code: Int, val headNode: String?)
