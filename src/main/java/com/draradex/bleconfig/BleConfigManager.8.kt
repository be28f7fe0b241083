package com.draradex.bleconfig

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import app.ble.util.BleCallback
import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import app.ble.util.ConfigListener
import app.ble.util.DateUtil
import app.ble.util.DebugLogBuffer
import app.ble.util.HexUtils
import app.ble.util.LogMessage
import java.nio.charset.StandardCharsets
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class BleConfigManager {
    private var active: Boolean = false
    private var active2: Boolean = false
    private var active3: Boolean = false
    private var callback: BleResultSink? = null
    private var listener: ConfigListener? = null
    private var bleClient: BleConnection? = null
    private var context: Context? = null
    private var connectivityManager: ConnectivityManager? = null
    private var job: Job? = null
    private var configJob: Job? = null
    private var deviceName: String? = null
    private var deviceAddress: String? = null
    private var connected: Boolean = false
    private var connected2: Boolean = false
    private var scanning: Boolean = false
    private var mtu: Int = 230
    private var configTimeoutMillis: Long = 0L
    private var lastSendTime: Long = 0L
    private var lastActivityTime: Long = 0L
    private var configFinishTime: Long = 0L

    /**
     * Send an AT command and wait for its named completion callback.
     *
     * @return the code reported by the callback; -1 for an empty command or on timeout
     */
    private suspend fun sendAtCommand(
        description: String,
        commandName: String,
        command: ByteArray?,
        accept2Success: Boolean,
        failureMessage: Array<String?>?,
        timeoutMessage: Array<String?>?
    ): Int {
        // A null or empty command returns -1 at once, before any callback is installed or anything
        // is written.
        if (command == null || command.isEmpty()) {
            return -1
        }

        val success = Ref.ObjectRef<Boolean?>()
        success.element = false
        val result = Ref.IntRef()
        result.element = -1
        // The whole exchange is capped at 60 s. If that runs out, the method returns -1 whatever
        // result holds by then.
        val activeResult = withTimeoutOrNull(60000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                val connection = getProfile(this@BleConfigManager)
                connection?.setCallback(
                    object : BleCallback {
                        // Step codes map to the return value: STEP_TIMEOUT gives -1, STEP_COMPLETE
                        // gives 0 and STEP_ERROR gives 1. Other steps set -1 and leave the
                        // coroutine waiting.
                        override fun onStep(step: Int) {
                            when (step) {
                                BleCallback.STEP_TIMEOUT -> {
                                    DebugLogBuffer.getInstance().addLog("$description timeout", 0)
                                    result.element = -1
                                    cont.resume(false)
                                }

                                BleCallback.STEP_COMPLETE -> {
                                    DebugLogBuffer.getInstance().addLog("$description success", 0)
                                    result.element = 0
                                    // The Boolean passed to resume is not used for the return
                                    // value; the caller only sees result.element.
                                    cont.resume(false)
                                }

                                BleCallback.STEP_ERROR -> {
                                    DebugLogBuffer.getInstance().addLog("$description failed", 0)
                                    result.element = 1
                                    cont.resume(false)
                                }

                                else -> result.element = -1
                            }
                        }

                        override fun onSessionInfo(data: ByteArray?) {
                        }

                        override fun onTelemetry(data: ByteArray?) {
                            DebugLogBuffer.getInstance()
                                .addLog("$description return", 0)
                            // deliverFragment writes the parsed code into result. A code of 0 or
                            // above counts as success.
                            deliverFragment(
                                commandName, data,
                                accept2Success, null, null, result
                            )
                            success.element = result.element >= 0
                            cont.resume(true)
                        }

                        override fun onConnected() {
                        }

                        override fun onDisconnected() {
                        }

                        override fun onReady() {
                        }

                        override fun onIgnitionState(isOn: Boolean) {
                        }

                        override fun onAck(runOnMainThread: Boolean, frameSeq: Int) {
                        }

                        override fun onNack(nackCode: Byte) {
                        }
                    }
                )
                DebugLogBuffer.getInstance().addLog("send at command", 0)
                // The callback is set before the write so that a reply arriving right away still
                // reaches it.
                bleClient?.write(command)
                scheduleStep(6)
                // Recorded after the write, so this marks when the command was sent, not when it
                // was built.
                lastSendTime = DateUtil.getDefaultTimeMillis()
            }
        }
        return if (activeResult != null) {
            result.element
        } else {
            -1
        }
    }

    /**
     * Stop the configuration: cancel running jobs, release the process network binding
     * and reset the state.
     */
    fun reset2() {
        active2 = false
        scanning = false

        // Jobs are cancelled before the network binding is released.
        job?.takeIf { it.isActive }?.cancel()
        configJob?.takeIf { it.isActive }?.cancel()
        connectivityManager?.let {
            // The process binding is cleared only when active is set.
            if (this.active) {
                it.bindProcessToNetwork(null)
            }
        }
        unregisterNetworkCallback()
        reset()
    }

    /**
     * Parse a response of the module; [noLog] selects an exact match instead of a substring match.
     */
    private fun parseResponse(raw: String, noLog: Boolean): LogMessage? {
        // An empty string yields null. Any non-empty string yields a LogMessage, with code -1020
        // when no pattern matches.
        if (raw.isNotEmpty()) {
            var msg: Int
            var responseTag: String
            var responseTag2: String
            var failed = false
            // With noLog the reply must equal a pattern, ignoring case. Otherwise it only has to
            // contain one, and the first pattern found in this order wins. For example, "x
            // +ok=Connected ssid error" gives 1, not -2004.
            if (noLog) {
                when {
                    raw.equals("+ok=Connected", ignoreCase = true) -> {
                        // failed is true for the connected code 1 and for the error codes -2004,
                        // -2005 and -2006. It is false for connecting (3000) and for unrecognised
                        // replies (-1020).
                        msg = 1
                        responseTag2 = "parse receive data: connected"
                        failed = true
                    }

                    raw.equals("+ok=Connecting", ignoreCase = true) -> {
                        msg = 3000
                        responseTag2 = "parse receive data: connecting"
                    }

                    raw.equals("ssid error", ignoreCase = true) -> {
                        msg = -2004
                        responseTag2 = "parse receive data: ssid error"
                        failed = true
                    }

                    raw.equals("pass error", ignoreCase = true) -> {
                        msg = -2005
                        responseTag2 = "parse receive data: pass error"
                        failed = true
                    }

                    raw.equals("+ok=error", ignoreCase = true) -> {
                        msg = -2006
                        responseTag2 = "parse receive data: error"
                        failed = true
                    }

                    else -> {
                        msg = -1020
                        // Unrecognised replies are logged with their UTF-8 bytes in hex, separated
                        // by spaces.
                        responseTag2 = "parse receive data: $raw, original data: " + HexUtils.toHexString(
                            raw.toByteArray(
                                StandardCharsets.UTF_8
                            ), " "
                        )
                    }
                }
            } else {
                when {
                    raw.contains("+ok=Connected", ignoreCase = true) -> {
                        msg = 1
                        responseTag = "parse receive data: connected"
                        failed = true
                    }

                    raw.contains("+ok=Connecting", ignoreCase = true) -> {
                        msg = 3000
                        responseTag = "parse receive data: connecting"
                    }

                    raw.contains("ssid error", ignoreCase = true) -> {
                        msg = -2004
                        responseTag = "parse receive data: ssid error"
                        failed = true
                    }

                    raw.contains("pass error", ignoreCase = true) -> {
                        msg = -2005
                        responseTag = "parse receive data: pass error"
                        failed = true
                    }

                    raw.contains("+ok=error", ignoreCase = true) -> {
                        msg = -2006
                        responseTag = "parse receive data: error"
                        failed = true
                    }

                    else -> {
                        msg = -1020
                        responseTag = "parse receive data: $raw, original data: " + HexUtils.toHexString(
                            raw.toByteArray(
                                StandardCharsets.UTF_8
                            ), " "
                        )
                    }
                }
                responseTag2 = responseTag
            }

            return LogMessage(
                raw, msg, "", failed,
                responseTag2
            )
        }
        return null
    }

    /**
     * Scan for the BLE device with the given name; null when the name is empty or the scan times out.
     */
    private suspend fun scanForDevice(deviceName: String?): BluetoothDevice? {
        if (TextUtils.isEmpty(deviceName)) {
            return null
        }
        DebugLogBuffer.getInstance().addLog("scan ble", 0)
        // scanning is false when the scan starts. onTelemetry then stores each reported device but
        // only resumes once scanning has become true. Otherwise the wait ends on STEP_TIMEOUT or
        // after 15 s.
        scanning = false
        val result = Ref.ObjectRef<BluetoothDevice?>()
        val found = withTimeoutOrNull(15000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                val connection = getProfile(this@BleConfigManager)
                connection?.setCallback(
                    object : BleCallback {
                        override fun onStep(step: Int) {
                            if (step == BleCallback.STEP_TIMEOUT) {
                                result.element = null
                                cont.resume(false)
                            }
                        }

                        override fun onSessionInfo(data: ByteArray?) {
                        }

                        override fun onTelemetry(data: ByteArray?) {
                            // Each report replaces the previous one, so the last reported device
                            // is kept.
                            result.element = data as BluetoothDevice?
                            if (scanning) {
                                cont.resume(false)
                            }
                        }

                        override fun onConnected() {
                        }

                        override fun onDisconnected() {
                        }

                        override fun onReady() {
                        }

                        override fun onIgnitionState(isOn: Boolean) {
                        }

                        override fun onAck(runOnMainThread: Boolean, frameSeq: Int) {
                        }

                        override fun onNack(nackCode: Byte) {
                        }
                    }
                )
                bleClient?.startScan()
            }
        }
        // When the 15 s limit expires, null is returned even if a device was stored.
        return if (found != null) result.element else null
    }

    /**
     * Log the outcome and notify the callback (if available) that the configuration finished with `result`.
     */
    private fun reportConfigResult(result: Int) {
        configFinishTime = DateUtil.getDefaultTimeMillis()
        val buffer = DebugLogBuffer.getInstance()
        buffer.addLog(
            "config result: " + (if (result > 1) "success" else "failed") + ", code: " + result,
            0
        )
        if (configFinishTime > configTimeoutMillis) {
            // The instance is only fetched here; nothing is logged for this case.
            DebugLogBuffer.getInstance()
        }

        buffer.addLog("------------end config------------", 0)
        // The callback is notified after the end marker is logged. Nothing is notified when
        // callback is null.
        callback?.onResult(result)
    }

    /**
     * Issue MTU requests with retries until the negotiated size is confirmed or attempts run out.
     */
    private suspend fun setMtuWithRetry(targetMtu: Int, maxRetries: Int): Boolean {
        var success = false
        var attempt = 0
        while (true) {
            // At most maxRetries + 1 attempts are made. For example, maxRetries = 3 gives up to 4
            // attempts and 3 s of waiting. A value of 0 or less still makes one attempt.
            attempt++
            if (attempt > 1) {
                // The 1 s pause comes only between attempts, never before the first one.
                delay(1000L)
            }

            val buffer = DebugLogBuffer.getInstance()
            buffer.addLog("set mtu for the $attempt time", 0)
            success = setMtuAndCheck(targetMtu)
            if (success || attempt > maxRetries) {
                break
            }
        }
        return success
    }

}
