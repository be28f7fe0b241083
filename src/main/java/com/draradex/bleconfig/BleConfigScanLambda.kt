/*
 * Sends a list of encrypted frames over the manager's BLE profile and suspends until one complete
 * reply has been stored or the exchange fails. Frames go out one at a time: the first is written
 * at launch and each later one is written when the previous write reports success. Incoming
 * packets build up in the handler's shared pendingPackets list until one arrives without the
 * continuation flag. That list is then decrypted as a single message, parsed, and its payload is
 * appended to manager.buffer. The connection status and the outcome are reported to the caller
 * through the state holder.
 */
package com.draradex.bleconfig

import android.bluetooth.BluetoothProfile
import app.ble.util.BleCallback
import app.ble.util.CoreDataFrame
import app.ble.util.DateUtil
import app.ble.util.DebugLogBuffer
import app.ble.util.EncryptedFrame
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import java.io.IOException

/**
 * The state holder is written here with -1008 when the connection is lost and with 1 when a
 * payload has been stored.
 */
class BleConfigScanLambda(private val frames: List<EncryptedFrame>, private val manager: BleConfigManager, private val token: String?, private val state: Ref.IntRef) {
    /**
     * Returns false if there is no profile, the connection drops, the reply cannot be parsed or
     * the buffer write throws. Returns true only once the payload has been written.
     */
    suspend operator fun invoke(): Boolean {
        var dataSegmentCount = 0
        val frameCount = frames.size
        var receivedFinalFlagFrame = false
        var sentCount = 0
        return suspendCancellableCoroutine { continuation ->
            val profile = manager.getProfile()
            if (profile == null) {
                continuation.resume(false, null)
                return@suspendCancellableCoroutine
            }
            profile?.setCallback(object : BleCallback() {
                override fun onConnectionStateChanged(status: Int) {
                    val statusStr = when (status) {
                        BluetoothProfile.STATE_DISCONNECTED -> "disconnected"
                        BluetoothProfile.STATE_CONNECTING -> "connecting"
                        BluetoothProfile.STATE_CONNECTED -> "connected"
                        else -> "other"
                    }
                    DebugLogBuffer.instance.addLog("ble connect status is $statusStr", 0)
                    // Any status other than connected, including connecting, clears scanning and
                    // records -1008.
                    if (status == BluetoothProfile.STATE_CONNECTED) {
                        manager.setScanning(true)
                    } else {
                        manager.setState(-1008)
                        state.element = -1008
                        manager.scanning = false
                    }
                    // The isActive check keeps an already resumed continuation from being resumed
                    // again.
                    if (!manager.isScanning() && continuation.isActive) {
                        continuation.resume(false, null)
                    }
                }

                override fun onDataReceived(data: ByteArray?) {
                    if (data == null || data.isEmpty()) return
                    val unpackPacket = A5V2PacketHandler2.unpackPacket(data)
                    val pendingPackets = A5V2PacketHandler2.pendingPackets
                    // The packet is added before the flag check, so the final packet is also part
                    // of the merge.
                    pendingPackets.add(data)
                    // more segments of this message are still to come
                    if (A5V2PacketHandler2.isFlag80Set(unpackPacket?.controlCode2)) {
                        dataSegmentCount++
                        return
                    }
                    receivedFinalFlagFrame = true
                    // A null token is passed on as an empty string.
                    val merged = A5V2PacketHandler2.decryptMergedPackets(pendingPackets.filterNotNull(), token ?: "")
                    // The list belongs to the handler object rather than this call, so it is
                    // cleared here to start the next message fresh.
                    pendingPackets.clear()
                    val payloadBytes = CoreDataFrame.parser.parse(merged)?.payload?.toByteArray(Charsets.UTF_8)
                    if (payloadBytes == null) {
                        continuation.resume(false, null)
                        return
                    }
                    val jsonStr = String(payloadBytes, Charsets.UTF_8)
                    DebugLogBuffer.instance.logReceiveResult("batch receive original data $jsonStr", null)
                    try {
                        manager.buffer.write(payloadBytes)
                        state.element = 1
                        continuation.resume(true, null)
                    } catch (_: IOException) {
                        continuation.resume(false, null)
                    }
                }

                // With three frames, the writes go frames[1] when sentCount is 1 and frames[2]
                // when it is 2; at 3 the chain stops. A write with sent false also ends the chain
                // without resuming the continuation.
                override fun onDataWritten(e: ByteArray?, sent: Boolean) {
                    DebugLogBuffer.instance.addLog("batch send a5v2 packet result: $sent", 0)
                    manager.setTimeoutMs(DateUtil.getDefaultTimeMillis())
                    // The next frame goes out once the one before is written.
                    if (sent && ++sentCount < frameCount) profile.write(frames[sentCount].encryptedPayload)
                }
            })
            // The callback is set before the first write, so the reply already has a handler.
            frames.firstOrNull()?.let { profile.write(it.encryptedPayload) }
        }
    }
}
