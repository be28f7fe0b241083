/*
 * Waits on BLE for the device to acknowledge a configuration and resumes a coroutine with whether
 * the acknowledgement came. It has no status ref, so a lost connection is recorded only through
 * manager.setState(-1008) before resuming with false.
 */
package com.draradex.bleconfig

import app.ble.util.BleCallback
import app.ble.util.DebugLogBuffer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class ConfigAckCallback(
    private val ackResult: Ref.ObjectRef<Boolean>,
    private val continuation: CancellableContinuation<Boolean>,
    private val manager: BleConfigManager,
): BleCallback() {

    override fun onConnectionStateChanged(status: Int) {
        val reason = when (status) {
            0 -> "disconnected"
            1 -> "connecting"
            2 -> "connected"
            else -> "other"
        }
        DebugLogBuffer.instance.addLog("ble connect status is $reason", 0)
        if (status == 2) {
            manager.setScanning(true)
        } else {
            manager.setState(-1008)
            manager.scanning = false
        }
        if (!manager.isScanning()) {
            try {
                continuation.resume(false, null)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDataReceived(value: ByteArray?) {
        // Any non-empty notification resumes the coroutine. Only text that trims to config_ack,
        // ignoring case, sets true. For example, " CONFIG_ACK" with a trailing newline gives true,
        // while config_fail gives false.
        if (value != null && value.isNotEmpty()) {
            val payload: String = value.toString(Charsets.UTF_8)
            DebugLogBuffer.instance.logReceiveResult("receive data $payload", null)
            val ackPayload = payload.trim().toString()
            if ("config_ack".equals(ackPayload, true)) {
                ackResult.element = true
            }
            try {
                continuation.resume(ackResult.element == true, null)
            } catch (e: Exception) {
            }
        }
    }
}
