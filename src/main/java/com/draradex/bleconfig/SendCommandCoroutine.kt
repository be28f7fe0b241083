/*
 * Sends a named command with its argument and payloads through manager.sendList and stores the
 * Boolean outcome in resultRef.
 */
package com.draradex.bleconfig

import kotlin.jvm.internal.Ref

class SendCommandCoroutine(
    private val resultRef: Ref.BooleanRef,
    private val manager: BleConfigManager,
    private val commandName: String,
    private val argument: String,
    private val payloads: ArrayList<ByteArray>,
    private val retries: Int
) {
    suspend fun run() {
        // Encryption is off, and replies are judged by the +ok/+OK or +err/+ERR prefixes in either
        // letter case.
        resultRef.element = manager.sendList(
            commandName = commandName,
            argument = argument,
            payloads = payloads,
            retries = retries,
            useEncryption = false,
            successPrefixes = arrayOf("+ok", "+OK"),
            failurePrefixes = arrayOf("+err", "+ERR")
        )
    }
}
