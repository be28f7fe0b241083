/*
 * Collects a fragmented encrypted response from BLE notifications and hands the decoded frame to a
 * waiting coroutine. Fragments accumulate in the shared A5V2PacketHandler2.pendingPackets list.
 * When a packet arrives whose control code fails isFlag80Set, the list is merged and decrypted
 * with the device password. The merged bytes are parsed as a CoreDataFrame, and its payload is
 * written to manager.buffer with status set to 1. Connection changes are handled as in
 * AtCommandCallback, recording -1008 when not connected.
 */
package com.draradex.bleconfig

import app.ble.util.BleCallback
import app.ble.util.CoreDataFrame
import app.ble.util.DateUtil
import app.ble.util.DebugLogBuffer
import app.ble.util.EncryptedFrame
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class BleResponseCallback(
    private val frame: EncryptedFrame,
    private val manager: BleConfigManager,
    private val status: Ref.IntRef,
    private val continuation: CancellableContinuation<Boolean>,
    private val devicePassword: String?,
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
            this.status.element = -1008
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
        // Empty or null notifications are dropped before they reach the shared fragment list.
        if (value == null || value.isEmpty()) {
            return
        }
        val packet = A5V2PacketHandler2.unpackPacket(value)
        val pendingPackets = A5V2PacketHandler2.pendingPackets
        // The packet is queued before the flag check, so the final fragment is included in the
        // merge below.
        pendingPackets.add(value)
        val controlCode = packet?.controlCode2
        // While isFlag80Set holds, the fragment is only kept and the coroutine stays suspended.
        // The first packet without the flag triggers the merge.
        if (A5V2PacketHandler2.isFlag80Set(controlCode)) {
        } else {
            val merged = A5V2PacketHandler2.decryptMergedPackets(pendingPackets.filterNotNull(), devicePassword ?: "")
            // The list is cleared before parsing, so a failed parse leaves no fragments behind for
            // the next response.
            pendingPackets.clear()
            val companion = CoreDataFrame.parser
            val framePacket: CoreDataFrame? = companion.parse(merged)
            val frameBytes: ByteArray? = framePacket?.payload?.toByteArray(StandardCharsets.UTF_8)
            var isSuccess: Boolean
            if (frameBytes != null) {
                val frameText: String = (frameBytes).toString(StandardCharsets.UTF_8)
                DebugLogBuffer.instance.logReceiveResult("receive original data $frameText", null)
                // A frame with no payload, or an IOException while writing, resumes with false and
                // leaves status untouched.
                try {
                    manager.buffer.write(frameBytes)
                    status.element = 1
                    isSuccess = true
                } catch (e: IOException) {
                    isSuccess = false
                }
            } else {
                isSuccess = false
            }
            try {
                continuation.resume(isSuccess, null)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDataWritten(value: ByteArray?, success: Boolean) {
        DebugLogBuffer.instance.addLog("send a5v2 command result: $success", 0)
        val timeoutMs = DateUtil.getDefaultTimeMillis()
        manager.setTimeoutMs(timeoutMs)
    }
}
