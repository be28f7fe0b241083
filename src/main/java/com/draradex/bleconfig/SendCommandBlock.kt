/*
 * Moves a command send onto the IO dispatcher by handing the same arguments to
 * SendCommandCoroutine. The outcome is written to result, not returned.
 */
package com.draradex.bleconfig

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * payloads and retries pass through untouched, and this class adds no retry or error handling of
 * its own.
 */
class SendCommandBlock(
    private val result: Ref.BooleanRef,
    private val manager: BleConfigManager,
    private val commandName: String,
    private val argument: String,
    private val payloads: ArrayList<ByteArray>,
    private val retries: Int
) {
    suspend fun run() {
        // Runs the send on the Dispatchers.IO dispatcher. The caller suspends until result has been
        // written.
        withContext(Dispatchers.IO) {
            SendCommandCoroutine(
                resultRef = result,
                manager = manager,
                commandName = commandName,
                argument = argument,
                payloads = payloads,
                retries = retries
            ).run()
        }
    }
}
