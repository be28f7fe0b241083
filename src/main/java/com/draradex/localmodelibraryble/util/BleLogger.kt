/*
 * Gives BLE configuration code logging calls by severity. Each takes an optional tag that defaults
 * to DEFAULT_TAG plus a message, and the error and fatal variants also take a Throwable. None of
 * them record, print or rethrow anything.
 */
package com.draradex.localmodelibraryble.util

/**
 * Logging entry points for BLE configuration; all of them are currently no-ops.
 */
object BleLogger {

    private const val DEFAULT_TAG = "BLE_Config"

    fun logVerbose(tag: String = DEFAULT_TAG, message: String) {
    }

    fun logDebug(tag: String = DEFAULT_TAG, message: String) {
    }

    fun logInfo(tag: String = DEFAULT_TAG, message: String) {
    }

    fun logWarn(tag: String = DEFAULT_TAG, message: String) {
    }

    fun logTrace(tag: String = DEFAULT_TAG, message: String) {
    }

    fun logErrorThrowable(tag: String = DEFAULT_TAG, message: String, throwable: Throwable) {
    }

    fun logFatalThrowable(tag: String = DEFAULT_TAG, message: String, throwable: Throwable) {
    }

}
