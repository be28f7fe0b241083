/*
 * Sends frames through the manager on the IO dispatcher and stores the boolean outcome in
 * callbackRef for the caller.
 */
package com.draradex.bleconfig

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Class for sending command
class SendCommandTask(
    private val callbackRef: Ref.BooleanRef,
    private val manager: BleConfigManager,
    private val isBle: Boolean,
    private val largerBuffer: String,
    private val moduleMid: String,
    private val charArrayList: ArrayList<ByteArray>,
    private val expectedCRC: Int
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // Both letter cases of the ok and err markers are passed to sendFrames as success and
            // failure codes.
            val successCodes = arrayOf("+ok", "+OK")
            val failedCodes = arrayOf("+err", "+ERR")
            callbackRef.element = manager.sendFrames(
                isBle, largerBuffer, moduleMid, charArrayList, expectedCRC, false,
                successCodes, failedCodes
            )
        }
    }
}
