package com.draradex.bleconfig

import android.content.Context
import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import app.ble.util.ConfigListener
import app.ble.util.DateUtil
import app.ble.util.DebugLogBuffer
import app.ble.util.EncryptedFrame
import app.ble.util.StringHelper
import com.draradex.bleconfig.constant.DeviceDataMode
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// Sends configuration commands and frames to the device over BLE, waits for
// acknowledgements or timeouts, and retries when needed.
class BleConfigManager {
    var active3 = false

    var lastSendTime: Long = 0

    val buffer = ByteArrayOutputStream()

    var deviceAddress: String? = null

    var paused = false

    var closed = false

    var configJob: Job? = null

    var deviceName: String? = null

    var stopped = false

    var isScanning = false

    var dataMode = DeviceDataMode.NONE

    var lastActivityTime: Long = 0

    var isConnected = false

    var job: Job? = null

    var waiting = false

    var context: Context? = null

    var configListener: ConfigListener? = null

    var resultSink: BleResultSink? = null

    var bleClient: BleConnection? = null

    var index = -1

    suspend fun sendCommandUntilAcked(digits: String, deviceSn: String, frame: EncryptedFrame?, configArg: Int): Boolean {
        var result = sendFrameAndAwaitAck(digits, deviceSn, frame, configArg)
        var retryCount = 0
        // Resends for as long as an attempt returns 2; any other value ends the loop, and only 1
        // counts as success.
        while (result == 2) {
            retryCount++
            DebugLogBuffer.getInstance().addLog("send a5v2 ack command for the $retryCount time", 0)
            result = sendFrameAndAwaitAck(digits, deviceSn, frame, configArg)
        }
        return result == 1
    }

    suspend fun sendDataWithTimeout(data: String?, devicePassword: String?, frame: EncryptedFrame): Int {
        val frameData = frame.encryptedPayload
        // An empty payload returns -1 without writing; a null payload still goes on to the write.
        if (frameData != null && frameData.isEmpty()) {
            return -1
        }
        val result = Ref.IntRef()
        // Stays -1 unless the callback stores a result before the timeout.
        result.element = -1
        // Waits at most 60 s for the callback to resume the continuation; a timeout yields null
        // and the method returns -1.
        val boolMayTimedOut = withTimeoutOrNull(60000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                val profile = bleClient
                // The callback is set before the write so that a reply arriving right after it
                // already has a handler.
                profile?.setCallback(BleResponseCallback(frame, this@BleConfigManager, result, continuation, devicePassword))
                DebugLogBuffer.getInstance().addLog("send a5v2 command", 0)
                bleClient?.write(frameData)
                scheduleStep(6)
                lastSendTime = DateUtil.getDefaultTimeMillis()
            }
        }
        if (boolMayTimedOut != null) {
            return result.element
        }
        return -1
    }

    suspend fun sendConfigCommand(deviceSn: String?, command: String?, value: String?, flag: String?): Int {
        val result = Ref.IntRef()
        // -1020 is returned on a 60 s timeout and whenever nothing overwrites this value.
        result.element = -1020
        val buffer = StringBuilder()
        buffer.append("AT+CONFIG=")
        val keyParam = StringHelper.toDisplayText(command, true)
        buffer.append(keyParam)
        buffer.append(",")
        val valueParam = StringHelper.decodeOrNone(value)
        buffer.append(valueParam)
        buffer.append("\r\n")
        val content = buffer.toString()
        // The content already ends in CRLF, so the message ends with two, as in
        // "AT+CONFIG=<key>,<value>\r\n\r\n".
        val message = "$content\r\n"
        DebugLogBuffer.getInstance()
        val boolMayTimedOut = withTimeoutOrNull(60000L) {
            withContext(Dispatchers.IO, SendWifiConfigCoroutine(this@BleConfigManager, deviceSn, flag, message, result))
        }
        if (boolMayTimedOut == null) {
            return -1020
        }
        return result.element
    }

    suspend fun sendConfigWithRetry(deviceSn: String?, command: String?, value: String?, flag: String?, configArg: Boolean): Int {
        val result = Ref.IntRef()
        result.element = -1020
        val buffer = StringBuilder()
        buffer.append("AT+CONFIG=")
        val keyParam = StringHelper.toDisplayText(command, true)
        buffer.append(keyParam)
        buffer.append(",")
        val valueParam = StringHelper.decodeOrNone(value)
        buffer.append(valueParam)
        buffer.append("\r\n")
        val content = buffer.toString()
        val message = "$content\r\n"
        DebugLogBuffer.getInstance()
        // A null serial number is framed as an empty string.
        val frames = EncryptedFrame(deviceSn ?: "", flag, message).splitFrames()
        val success = Ref.BooleanRef()
        val boolMayTimedOut = withTimeoutOrNull(60000L) {
            withContext(Dispatchers.IO, ProcessResultAction(this@BleConfigManager, deviceSn, flag, frames, configArg, result, success))
        }
        if (boolMayTimedOut == null) {
            return -1020
        }
        // If the frame phase reports success, its result is final; otherwise a second wait of up
        // to 60 s follows.
        if (success.element) {
            return result.element
        }
        // Clears bytes kept from earlier exchanges before the receive phase starts.
        this.buffer.reset()
        val boolMayTimedOut2 = withTimeoutOrNull(60000L, ReceiveCoroutine(this, configArg, result, success, flag))
        if (boolMayTimedOut2 == null) {
            return -1020
        }
        return result.element
    }

}
