/*
 * Ends a suspended command exchange with a Boolean through continuation. A disconnect, a device
 * reply or a finished write can resume it, and whichever comes first wins. Later resumes on the
 * already resumed continuation throw, and the empty catch blocks discard them. The parsed reply
 * also stays in resultRef for the caller.
 */
package com.draradex.bleconfig

import app.ble.util.BleCallback
import app.ble.util.DebugLogBuffer
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class CommandCallback(
    private val waitForAck: Boolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val resultRef: Ref.ObjectRef<Boolean?>,
    private val manager: BleConfigManager,
    private val expected: Boolean?,
    private val okPrefixes: Array<String>,
    private val errPrefixes: Array<String>
) : BleCallback() {
    override fun onConnectionStateChanged(status: Int) {
        DebugLogBuffer.instance.addLog(
            "ble connect status is " + when (status) {
                0 -> "disconnected"
                1 -> "connecting"
                2 -> "connected"
                else -> "other"
            },
            0
        )
        if (status != 2) {
            manager.setState(-1008)
            manager.scanning = false
        } else {
            manager.setConnected(true)
        }
        // Decides from manager.isConnected() rather than from status, so any status the manager
        // does not count as connected ends the wait with false.
        if (!manager.isConnected()) {
            try {
                continuation.resume(false, null)
            } catch (e: Exception) { }
        }
    }

    override fun onDataReceived(data: ByteArray?) {
        if (data != null && data.isNotEmpty()) {
            val str = String(data, StandardCharsets.UTF_8)
            DebugLogBuffer.instance.logReceiveResult("receive data $str", null)
            // A null or empty packet is skipped above, so the wait goes on. A null or false
            // checkPassword result resumes with false.
            resultRef.element = manager.checkPassword(str, expected, okPrefixes, errPrefixes)
            try {
                continuation.resume(resultRef.element == true, null)
            } catch (e: Exception) { }
        }
    }

    override fun onDataWritten(data: ByteArray?, success: Boolean) {
        DebugLogBuffer.instance.addLog("send command result: $success", 0)
        // With waitForAck set, only a reply resumes the caller, and a failed write never resumes
        // here.
        if (!waitForAck && success) {
            try {
                continuation.resume(true, null)
            } catch (e: Exception) { }
        }
    }
}
