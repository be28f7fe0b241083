package com.draradex.bleconfig

import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import app.ble.util.ConfigListener
import app.ble.util.ConfigPassword
import app.ble.util.ConfigResultHolder
import app.ble.util.DebugLogBuffer
import android.content.Context
import android.text.TextUtils
import java.io.ByteArrayOutputStream
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class BleConfigManager private constructor() {

    companion object {
        /**
         * Created once on first access, under a lock, so concurrent callers share one instance.
         */
        val instance: BleConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BleConfigManager() }
    }

    // --- Состояние ---
    private var context: Context? = null
    private var callback: BleResultSink? = null
    private var listener: ConfigListener? = null

    private var bleClient: BleConnection? = null
    private var deviceName: String? = null
    private var deviceAddress: String? = null

    private var job: Job? = null
    private var connected = false
    private var scanning = false
    private var active3 = false
    private var closed2 = false
    private var configFinishTime = 0L
    private var lastActivityTime = 0L
    private var lastErrorCode = -1

    private val buffer = ByteArrayOutputStream()

    private open inner class SimpleBleClientCallback : BleResultSink {
        override fun onConnected() {}
        override fun onDataReceived(data: ByteArray?) {}
    }

    private inner class ConnectCallback(
        private val continuation: CancellableContinuation<Boolean>
    ) : SimpleBleClientCallback() {
        override fun onConnected() {
            // The flag is set before resuming, so checkDeviceOnline sees true only when
            // onConnected really fired during its own wait.
            scanning = true
            // Resuming a continuation twice throws. This guard ignores callbacks that arrive after
            // a timeout cancelled the wait, and any repeat replies.
            if (continuation.isActive) {
                continuation.resume(true)
            }
        }
    }

    private inner class PasswordCheckCallback(
        private val resultRef: Ref.IntRef,
        private val connectedRef: Ref.ObjectRef<Boolean>,
        private val passwordHex: String?,
        private val expectedDeviceName: String?,
        private val continuation: CancellableContinuation<Boolean>,
    ) : SimpleBleClientCallback() {
        override fun onDataReceived(data: ByteArray?) {
            // Null data is read as "" before checkResponse compares it.
            val readable = data?.let { String(it) }.orEmpty()
            connectedRef.element = true
            resultRef.element = BleUtil.checkResponse(
                expectedDeviceName,
                passwordHex,
                readable
            )
            if (continuation.isActive) {
                continuation.resume(true)
            }
        }
    }

    private inner class GtwtCallback(
        private val responseRef: Ref.ObjectRef<String>,
        private val deviceAddress: Ref.ObjectRef<Boolean>,
        private val continuation: CancellableContinuation<Boolean>
    ) : SimpleBleClientCallback() {
        override fun onDataReceived(data: ByteArray?) {
            val readable = data?.let { String(it) }.orEmpty()

            DebugLogBuffer.getInstance().addLog(readable, 0)

            responseRef.element = readable

            // True only for a non-empty reply. A null payload has already become "" at this point.
            deviceAddress.element = readable.isNotEmpty()

            if (continuation.isActive) {
                continuation.resume(true)
            }
        }
    }

    /**
     * GTWT / GTW: отправка в BLE и ожидание ответа через callback.
     */
    suspend fun sendGtwtAndAwait(
        passwordHex: String?,
        expectedAddress32: String?,
        payload: ByteArray?,
        p10: Boolean?,
        p11: Array<String>?,
        p12: Array<String>?
    ): String? {
        // An empty or null payload returns "" without writing anything, the same value a timeout
        // gives.
        if (payload == null || payload.isEmpty()) return ""

        val responseRef = Ref.ObjectRef<String>()
        responseRef.element = ""

        val connectedRef = Ref.ObjectRef<Boolean>()
        connectedRef.element = false

        // When the 10 s timeout hits, the result is discarded and whatever responseRef holds is
        // returned, "" if nothing arrived.
        withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                getProfile()?.setCallback(GtwtCallback(responseRef, connectedRef, cont))

                DebugLogBuffer.getInstance().addLog("send gtwt command", 0)
                bleClient?.writeGtwtCommand(payload)
            }
        }

        return responseRef.element
    }

    /**
     * Проверка доступности устройства.
     */
    suspend fun checkDeviceOnline(
        name: String,
        macId: String,
    ): Boolean {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(macId)) return false

        val connectedRef = Ref.ObjectRef<Boolean>()
        // This is reset first so a connection from an earlier call is not counted as reaching the
        // device this time.
        scanning = false

        val reached = withTimeoutOrNull(5_000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                getProfile()?.setCallback(ConnectCallback(cont))
                connectedRef.element = bleClient?.connect(macId)
            }
        }
        if (reached != null && scanning) {
            return true
        }

        // -1004 means connect() reported true but onConnected did not arrive within 5 s. -1005
        // covers a false or null result, including when there is no client.
        lastErrorCode = if (connectedRef.element == true) -1004 else -1005
        return false
    }

    /**
     * Отправка команды проверки и ожидание результата.
     */
    suspend fun sendCheckCommand(
        passwordHex: String,
        expectedDeviceNameRaw: String,
        payload: ByteArray?,
    ): Int {
        // -1 is shared by an empty payload, a timeout, and the initial value of outputRef.
        if (payload == null || payload.isEmpty()) return -1

        val connectedRef = Ref.ObjectRef<Boolean>()
        connectedRef.element = false

        val outputRef = Ref.IntRef()
        outputRef.element = -1

        val completed = withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                getProfile()?.setCallback(
                    PasswordCheckCallback(
                        outputRef,
                        connectedRef,
                        passwordHex,
                        expectedDeviceNameRaw,
                        cont
                    )
                )

                DebugLogBuffer.getInstance().addLog("send check command", 0)
                bleClient?.writeCheckCommand(payload)

            }
        }

        return if (completed != null) {
             outputRef.element

        } else {
            -1
        }
    }

    suspend fun checkConfigResultByBle(): SmartLinkedModule2? {
        DebugLogBuffer.Companion.getInstance().addLog("check config result by ble", 0)

        val ref = Ref.ObjectRef<Boolean>()
        val reply = ConfigResultHolder()
        val password = ConfigPassword("YOUR_CONFIG_KEY")
        val resultRef = Ref.ObjectRef<SmartLinkedModule2>()
        // receive runs on Dispatchers.IO. The module is returned only if it is non-null and
        // arrives within 20 s. Otherwise the result is null.
        val finished = withTimeoutOrNull(20000L) {
            withContext(Dispatchers.IO) {
                // Ожидание ответа настроенного модуля
                val module = reply.receive(password)
                if (module != null) {
                    resultRef.element = module
                    ref.element = true
                }
            }
        }

        if (finished != null) {
            val element = ref.element
            if (element != null && element != false) return resultRef.element
        }
        return null
    }
}
