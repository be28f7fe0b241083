/*
 * Bridges one AT command exchange over BLE to a suspended coroutine. The caller supplies shared
 * Ref holders and a continuation, and these callbacks fill the refs and resume the continuation.
 * Received notifications are decrypted with the device serial, parsed by the manager, and copied
 * into status and result. Each finished write refreshes the manager's timeout.
 */
package com.draradex.bleconfig

import app.ble.util.AesUtils
import app.ble.util.BleCallback
import app.ble.util.DateUtil
import app.ble.util.DebugLogBuffer
import app.ble.util.LogMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class AtCommandCallback(
    private val manager: BleConfigManager,
    private val deviceSn: String,
    private val deviceType: String,
    private val flag: Boolean,
    private val status: Ref.IntRef,
    private val result: Ref.ObjectRef<Boolean>,
    private val continuation: CancellableContinuation<Boolean>,
): BleCallback() {

    override fun onConnectionStateChanged(status: Int) {
        val reason = when (status) {
            0 -> "disconnected"
            1 -> "connecting"
            2 -> "connected"
            else -> "other"
        }
        DebugLogBuffer.instance.addLog("ble connect status is $reason", 0)
        // When the link is not connected, -1008 goes both to the manager and to the caller's
        // status ref.
        if (status == 2) {
            manager.setScanning(true)
        } else {
            manager.setState(-1008)
            this.status.element = -1008
            manager.scanning = false
        }
        // The continuation resumes with false only when the manager no longer reports scanning.
        // Resuming an already-resumed continuation throws, and the empty catch absorbs that.
        if (!manager.isScanning()) {
            try {
                continuation.resume(false, null)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDataReceived(value: ByteArray?) {
        val log = DebugLogBuffer.instance
        log.logReceiveResult("receive original data ${value?.contentToString()}", null)
        // The device type is used as the local name only when the manager is ready, the same
        // condition sendBytesAction uses when encrypting.
        val localName: String = if (manager.isReady()) deviceType else ""
        val cipherMode = manager.customAppProtocol
        val decrypted = AesUtils.decryptPayload(value, deviceSn, localName, cipherMode)
        // Undecryptable or empty notifications return without resuming, so the coroutine keeps
        // waiting for a later one.
        if (decrypted == null || decrypted.isEmpty()) {
            return
        }
        val cleaned = decrypted.toString(Charsets.UTF_8)
        val parsed: LogMessage? = manager.parseResponse(cleaned, flag)
        var logMessage: String = ""
        if (parsed != null) {
            logMessage = parsed.logInfo
            status.element = parsed.code
            result.element = parsed.isError
        }
        val logLength: Int = logMessage.length
        if (logLength > 0) {
            log.addLog(logMessage, 0)
        }
        // Resumes with true once result holds true, for example after a parse whose isError is
        // true. If parseResponse returns null, the earlier result value decides.
        if (result.element == true) {
            try {
                continuation.resume(true, null)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDataWritten(value: ByteArray?, success: Boolean) {
        DebugLogBuffer.instance.addLog("send at command result: $success", 0)
        val timeoutMs = DateUtil.getDefaultTimeMillis()
        manager.setTimeoutMs(timeoutMs)
    }
}
