/*
 * Extends SsidMatcher with an optional error flag and log text.
 */
package app.ble.util

open class LogMessage(
    ssid: String?,
    rssi: Int,
    headNode: String?,
    val isError: Boolean = false,
    val logInfo: String = "",
) : SsidMatcher(ssid, rssi, headNode)
