/*
 * Provisions a logger's Wi-Fi over BLE from one manager shared by the whole process. configure and
 * initialize store the options, the context and the result sink. checkAndConfigure runs the
 * pre-checks, and startConfig then launches a background job that scans, connects and sets the MTU
 * before taking the A5V2, AT or HF path. Most device exchanges follow one pattern: install a fresh
 * BleCallback or ConfigListener on the shared BleConnection, write the bytes, then suspend under
 * withTimeoutOrNull until the callback resumes the coroutine, with outcomes passed back through
 * Ref holders. Each exchange replaces the connection's callback, so exchanges must run one at a
 * time. Progress codes go to the ConfigListener through notifyStatus, and the final code goes to
 * the BleResultSink on the main thread; stopConfig then cancels the jobs, releases the network
 * binding and resets the connection.
 */
package com.draradex.bleconfig

import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi
import app.ble.util.AesUtils
import app.ble.util.BleCallback
import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import app.ble.util.ConfigListener
import app.ble.util.ConfigPassword
import app.ble.util.ConfigResultHolder
import app.ble.util.CoreDataFrame
import app.ble.util.DateUtil
import app.ble.util.DebugLogBuffer
import app.ble.util.EncryptedFrame
import app.ble.util.LogMessage
import app.ble.util.WifiUtil
import app.ble.util.PermissionUtils
import app.ble.util.StringHelper
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import ble.DeviceStateCallback
import com.draradex.bleconfig.constant.DeviceDataMode
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import util.ConfigFrameFactory
import util.RegisterWriteModel

/**
 * BLE configuration manager. The constructor is internal: the companion's instance is the one the
 * program shares, and every field below is shared state that lasts as long as the process.
 */
@SuppressLint("MissingPermission")
class BleConfigManager internal constructor() {

    // BLE client
    var bleClient: BleConnection? = null
    /**
     * Reply bytes collected for sendCommandForResponse, which empties it before sending and reads
     * it back as UTF-8 once sendFrames returns 1. sendConfigWithRetry also empties it before its
     * second wait, so it holds replies of the current exchange only.
     */
    val buffer = ByteArrayOutputStream()
    /**
     * Set by initialize and configure and cleared by reset. While it is null,
     * unregisterNetworkCallback and registerWifiCallback do nothing and isPaired reads false.
     */
    var context: Context? = null
    // Current callback
    private var callback: BleResultSink? = null
    /**
     * Receives the progress codes sent by notifyStatus. Only configure sets it, and reset does not
     * clear it, so it outlives a run, unlike callback and context.
     */
    private @Nullable var listener: ConfigListener? = null

    /**
     * The generated setter is renamed on the JVM because the explicit setScanning(Boolean) below
     * has the same signature and would clash with it. Despite its name, the value is the link
     * flag: the callbacks set it true when the connection reports state 2 and false on any other
     * state.
     */
    @set:JvmName("setScanningValue")
    var scanning = false
    /**
     * The step code of the current run. startConfig sets a negative code before each step, so when
     * a step fails notifyResultOnMain(getState()) reports where the run stopped; for example, a
     * failed A5V2 notify step reports -1006. Callbacks set -1008 when the link drops, and
     * isReady() is true only at 0.
     */
    private var state = -1008
    /**
     * Payload size after an MTU exchange. MtuCallback stores the reported MTU minus 3, so a
     * reported 233 becomes 230, the starting value.
     */
    private var mtu: Int = 230

    var paused = false
    // What the logger advertises: encryption (a device password), the AT channel
    var supportEncryption = false
    var secondaryType = false
    private var ssid: String? = null
    /**
     * Returned by useA5V2Channel. startConfig sets it true at the start of every run, so the A5V2
     * path is taken whenever the connection supports A5V2.
     */
    private var atSupported = false
    /**
     * The licence verdict. initialize sets it true when remote Wi-Fi mode is off, and the licence
     * check sets it through setConnected otherwise. While it is false, checkAndConfigure refuses
     * with -1000, and waitForConfigAck and sendCommand return false.
     */
    private var connected = false
    /**
     * Set by registerWifiCallback just before it registers. stopConfig unbinds the process from
     * its network only when this is set, and reset does not clear it.
     */
    private var active = false
    /**
     * Keeps checkAndConfigure from starting a second run. It is set just before startConfig and
     * cleared in stopConfig, which the run's finally block calls on every exit.
     */
    private var configRunning = false
    /**
     * Chooses whether changeAuthState passes the address or an empty string as the node id to
     * AesUtils.encryptPayload on the AT channel.
     */
    var active3 = false
    /**
     * Passed as the last argument to the AesUtils encrypt and decrypt calls in the AT and
     * data-mode exchanges.
     */
    var customAppProtocol = false
    private var waiting = false
    private var index = -1

    // Connection and device information
    var deviceName: String? = null
    var deviceAddress: String? = null

    // Background jobs
    private var job: Job? = null
    private @Nullable var configJob: Job? = null
    private @Nullable var taskJob: Job? = null
    private var taskActive = false

    private var configTimeoutMillis: Long = 0L
    /**
     * Set by checkDeviceOnline when a connect fails: -1004 when connect() accepted the request but
     * no connection followed within 5 s, and -1005 when the request was refused or returned null.
     */
    private var lastErrorCode: Int = -1

    // Control variables
    private var isLocalMode: Boolean = false
    private var closed: Boolean = false
    private var stopped: Boolean = false
    private var closed2: Boolean = false
    /**
     * The auth flag sent when shareSelectEnabled is set. It stays true until configure passes
     * cloudEnabled.
     */
    private var isCloudEnabled: Boolean = true
    /**
     * The last argument to AesUtils.encryptPayload when configureNetworkMode builds the AT-channel
     * payload.
     */
    private var isNative = false
    /**
     * In configureNetworkMode, chooses whether the device password or an empty string goes into
     * encryptPayload.
     */
    private var isOtaUpgrade = false
    private var hasStarted = false
    private var isConnectFailed = false
    private var password: String? = null
    // dataMode 不为 NONE 时为 true
    private var hasDataMode = false
    /**
     * When set, the A5V2 and AT paths send the auth command with isCloudEnabled and then end with
     * 1003. checkAndConfigure then skips the SSID checks, and the HF path refuses with -4001.
     */
    private var shareSelectEnabled = false
    /**
     * When set, the A5V2 and AT paths send the auth command with flag true and then carry on to
     * the data-mode or Wi-Fi step. On the HF path it ends the run with -4001.
     */
    private var enableRemoteWiFiMode = false
    private var setModeRet = false
    /**
     * Only when this is set does checkAndConfigure require the phone to be on the target SSID,
     * reporting -1002 otherwise, and only for a plain Wi-Fi run.
     */
    private var isPublicTCP = false

    // Per run of startConfig
    private var lastTransitionError = -1
    private var isConfiguring = false
    private var skipModeSelection = false
    private var atSupportKnown = false
    private var hfSupported = false
    private var usingAtChannel = false
    private var usingCloudChannel = false
    private var bleScanning = false
    private var pendingJob: Job? = null
    private var resetRequested = false
    private var reconnectRequested = false

    // Data transmission mode
    private var dataMode: DeviceDataMode = DeviceDataMode.NONE

    /**
     * Timestamps from DateUtil.getDefaultTimeMillis. configStartTime is taken when startConfig
     * begins and connectStartTime once a device is found. connectTimeMillis is set through
     * setRetryTime after the MTU step, lastActivityTime through setTimeoutMs on the HF success
     * path, lastSendTime after each batch of writes, and configFinishTime when a result is
     * reported or a data-mode reply arrives.
     */
    private var configStartTime = 0L
    private var connectStartTime: Long = 0L
    private var connectTimeMillis = 0L
    private var sessionTimeMillis = 0L
    private var timeMillis = 0L
    private var lastActivityTime: Long = 0L
    private var lastSendTime: Long = 0L
    private var configFinishTime: Long = 0L
    // 网络变化回调
    private @Nullable var networkCallback: ConnectivityManager.NetworkCallback? = null
    // 网络状态服务
    private @Nullable var connectivityManager: ConnectivityManager? = null
    /**
     * True only between a registerNetworkCallback that did not throw and the next
     * unregisterNetworkCallback. That method clears the flag before unregistering, so a second
     * call does nothing.
     */
    private var networkCallbackActive = false

    fun getState() = state

    fun setScanning(s: Boolean) {
        scanning = s
    }

    fun isScanning() = scanning

    fun setMtu(m: Int) {
        mtu = m
    }

    fun setState(s: Int) {
        state = s
    }

    /**
     * The encryption node id and the decryption key go in only while this is true. Otherwise an
     * empty string takes their place in sendWifiConfig, dataModeCoroutine and
     * PasswordCheckCallback.
     */
    fun isReady() = state == 0

    fun getProfile(): BleConnection? {
        return bleClient
    }

    /**
     * Ends checkDeviceOnline's wait with true as soon as the connection reports state 2. Any other
     * state only logs and clears the link flag, and leaves the 5 s timeout to end the wait.
     */
    class ConnectCallback(
        private val manager: BleConfigManager,
        private val continuation: CancellableContinuation<Boolean>
    ) : BleCallback() {
        override fun onConnectionStateChanged(connection: Int) {
            manager.setScanning(connection == 2)
            DebugLogBuffer.instance.addLog(
                if (manager.scanning) "ble connected and service discovered" else "ble connected and discovering services",
                0
            )
            if (manager.scanning) {
                // resume throws if the continuation was already resumed, for example by a second
                // state 2. The exception is swallowed so that a late event does nothing.
                try {
                    continuation.resume(true, null)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Callback for an MTU exchange. A state other than 2 sets state -1008 and ends the wait with
     * false. onMtuChanged ends it with whether the GATT status was GATT_SUCCESS.
     */
    class MtuCallback(
        private val mtuOk: Ref.ObjectRef<Boolean>,
        private val manager: BleConfigManager,
        private val continuation: CancellableContinuation<Boolean>
    ) : BleCallback() {
        override fun onConnectionStateChanged(state: Int) {
            val stateStr = when (state) {
                2 -> "connected"
                0 -> "disconnected"
                1 -> "connecting"
                else -> "other"
            }
            DebugLogBuffer.instance.addLog("ble connect status is $stateStr", 0)
            // State 2 is connected, matching the labels above. Every other state, connecting
            // included, counts as a lost link and resumes with false.
            if (state == 2) {
                manager.setScanning(true)
            } else {
                manager.setState(-1008)
                manager.scanning = false
            }
            if (!manager.isScanning()) {
                try {
                    continuation.resume(false, null)
                } catch (_: Exception) {
                }
            }
        }

        override fun onMtuChanged(updated: Boolean, status: Int, mtu: Int) {
            mtuOk.element = status == BluetoothGatt.GATT_SUCCESS
            DebugLogBuffer.instance
                .addLog("set mtu change status: ${status == BluetoothGatt.GATT_SUCCESS}, mtu= $mtu", 0)
            // The stored size is the reported MTU minus 3, e.g. 233 gives 230. It is stored even
            // when the status is a failure.
            manager.setMtu(mtu - 3)
            try {
                continuation.resume(mtuOk.element == true, null)
            } catch (_: Exception) {
            }
        }
    }

    // Sends nothing itself; waits for the device reply to the data mode command.
    suspend fun dataModeCoroutine(
        key: String,
        nodeId: String,
        isProtocolV2: Boolean,
        isWifiMobile: Boolean?,
        usePasswordPolicy: Boolean,
        modeSuccessRef: Ref.BooleanRef,
        dataModeStatusRef: Ref.ObjectRef<Boolean>,
        result: Ref.IntRef
    ) = suspendCancellableCoroutine<Boolean> { continuation ->
        getProfile()?.setCallback(object : BleCallback() {
            // A state other than 2 during the wait also writes -1008 into result, so the caller
            // sees the disconnect code, and ends the wait with false.
            override fun onConnectionStateChanged(state: Int) {
                DebugLogBuffer.instance
                    .addLog("ble connect status is ${if (state == 2) "connected" else if (state == 0) "disconnected" else if (state == 1) "connecting" else "other"}", 0)
                if (state == 2) {
                    setScanning(true)
                } else {
                    setState(-1008)
                    result.element = -1008
                    scanning = false
                }
                if (!isScanning()) {
                    try {
                        continuation.resume(false, null)
                    } catch (_: Exception) {
                    }
                }
            }

            // A reply of any kind is logged first in hex. Only a decrypted, non-empty reply can
            // settle the wait.
            override fun onDataReceived(data: ByteArray?) {
                DebugLogBuffer.instance.logReceiveResult("receive original data ${HexCodec.run { data?.toSpacedHexString() }}", null)
                // On protocol V2 the packet is unpacked into ciphertext, nonce and tag, decrypted
                // with A5V2AesGcmEncrypt under key, parsed as a CoreDataFrame, and its payload is
                // taken as UTF-8 bytes. A packet that does not unpack, or a frame that does not
                // parse, gives null and the reply is ignored.
                val dec = if (isProtocolV2) {
                    val decode = A5V2PacketHandler2.unpackPacket(data)
                    if (decode != null) {
                        val result = A5V2AesGcmEncrypt.decrypt(
                            decode.encryptedData,
                            key,
                            decode.nonce,
                            decode.tag
                        )
                        val parser = CoreDataFrame.parser
                        val frame = parser.parse(result)
                        frame?.payload?.toByteArray(StandardCharsets.UTF_8)
                    } else {
                        null
                    }
                } else {
                    // Otherwise the bytes are decrypted with AesUtils.decryptPayload, and the key
                    // goes in only while isReady().
                    AesUtils
                        .decryptPayload(data, nodeId, if (isReady()) key else "", customAppProtocol)
                }

                if (dec != null && dec.isNotEmpty()) {
                    val decStr = String(dec, StandardCharsets.UTF_8)
                    var receiveResultLog = "parse receive data: "
                    // When isWifiMobile is true, only a reply equal to +ok or +err (any case)
                    // settles the wait. Otherwise a reply that merely contains either one does.
                    if (isWifiMobile == true) {
                        if (decStr.equals("+ok", true)) {
                            receiveResultLog += if (usePasswordPolicy) "use mobile data mode success" else "only wifi data mode success"
                            modeSuccessRef.element = true
                            dataModeStatusRef.element = true
                        } else if (decStr.equals("+err", true)) {
                            receiveResultLog += if (usePasswordPolicy) "use mobile data mode failed" else "only wifi data mode failed"
                            if (decStr.contains("+err=", true)) {
                                val errorReason =
                                    decStr.replace("+err=", "", true).replace("\r\n", "")
                                if (!TextUtils.isEmpty(errorReason)) {
                                    receiveResultLog += " $errorReason"
                                }
                            }
                            modeSuccessRef.element = false
                            dataModeStatusRef.element = true
                        } else {
                            // Any other reply is logged with its hex bytes and leaves the wait
                            // running.
                            receiveResultLog += "$decStr, original data: ${HexCodec.run { dec.toSpacedHexString() }}"
                        }
                    } else if (decStr.contains("+ok", true)) {
                        receiveResultLog += if (usePasswordPolicy) "use mobile data mode success" else "only wifi data mode success"
                        modeSuccessRef.element = true
                        dataModeStatusRef.element = true
                    } else if (decStr.contains("+err", true)) {
                        receiveResultLog += if (usePasswordPolicy) "use mobile data mode failed" else "only wifi data mode failed"
                        if (decStr.contains("+err=", true)) {
                            val errorReason = decStr.replace("+err=", "", true).replace("\r\n", "")
                            if (!TextUtils.isEmpty(errorReason)) {
                                receiveResultLog += " $errorReason"
                            }
                        }
                        modeSuccessRef.element = false
                        dataModeStatusRef.element = true
                    } else {
                        receiveResultLog += "$decStr, original data: ${HexCodec.run { dec.toSpacedHexString() }}"
                    }
                    DebugLogBuffer.instance.addLog(receiveResultLog, 0)

                    // Only a settled reply resumes. The verdict is in modeSuccessRef, and the
                    // value returned by the wait is true either way.
                    if (dataModeStatusRef.element == true) {
                        try {
                            continuation.resume(true, null)
                        } catch (_: Exception) {
                        }
                    }
                }
            }

            // Write results are only logged. The data-mode verdict comes from onDataReceived
            // alone.
            override fun onDataWritten(data: ByteArray?, success: Boolean) {
                if (usePasswordPolicy) {
                    Log.e(
                        "BLE Config",
                        "启用移动数据增强模式指令写入：$success"
                    )
                } else {
                    Log.e("BLE Config", "仅WIFI数据模式指令写入：$success")
                }

                DebugLogBuffer.instance
                    .addLog(if (usePasswordPolicy) "send use mobile data mode command result: $success" else "send only wifi data mode command result: $success", 0)
            }

        })
    }

    /**
     * Decides sendCheckCommand's code from replies. Raw text containing +ok=psd error gives -3002.
     * Otherwise the reply is decrypted, and a +ok or +error in the plaintext gives 1. Both cases
     * set isPasswordCorrectRef, which only marks that a verdict arrived, and that resumes the
     * wait.
     */
    class PasswordCheckCallback(
        private val result: Ref.IntRef,
        private val isPasswordCorrectRef: Ref.ObjectRef<Boolean>,
        private val nodeId: String,
        private val manager: BleConfigManager,
        private val key: String,
        private val continuation: CancellableContinuation<Boolean>
    ) : BleCallback() {
        /**
         * A state other than 2 writes -1008 into result before resuming with false, so
         * sendCheckCommand returns -1008 rather than the timeout code.
         */
        override fun onConnectionStateChanged(state: Int) {
            DebugLogBuffer.instance.addLog(
                "ble connect status is ${
                    when (state) {
                        2 -> "connected"
                        0 -> "disconnected"
                        1 -> "connecting"
                        else -> "other"
                    }
                }",
                0
            )
            if (state == 2) {
                manager.setScanning(true)
            } else {
                manager.setState(-1008)
                result.element = -1008
                manager.scanning = false
            }
            if (!manager.isScanning()) {
                try {
                    continuation.resume(false, null)
                } catch (_: Exception) {
                }
            }
        }

        override fun onDataReceived(data: ByteArray?) {
            DebugLogBuffer.instance.logReceiveResult("receive original data ${HexCodec.run { data?.toSpacedHexString() }}", null)
            if (data != null && data.isNotEmpty()) {
                val dataStr = String(data, StandardCharsets.UTF_8)
                // This match is made on the raw bytes, before any decryption is tried.
                if (dataStr.contains("+ok=psd error", true)) {
                    DebugLogBuffer.instance.addLog("check device password error", 0)
                    result.element = -3002
                    isPasswordCorrectRef.element = true
                } else {
                    val decryptData =
                        AesUtils.decryptPayload(
                            data,
                            nodeId,
                            if (manager.isReady()) key else "",
                            manager.customAppProtocol
                        )
                    if (decryptData != null && decryptData.isNotEmpty()) {
                        val decryptDataStr = String(
                            decryptData,
                            StandardCharsets.UTF_8
                        )
                        // Either +ok or +error yields 1. A decrypted reply holding neither leaves
                        // result unchanged and the wait continues.
                        if (decryptDataStr.contains("+ok", true) || decryptDataStr.contains(
                                "+error",
                                true
                            )
                        ) {
                            DebugLogBuffer.instance.addLog("check device password success", 0)

                            result.element = 1
                            isPasswordCorrectRef.element = true
                        }
                    }
                }
            }
            if (isPasswordCorrectRef.element == true) {
                try {
                    continuation.resume(true, null)
                } catch (_: Exception) {
                }
            }
        }

        override fun onDataWritten(data: ByteArray?, success: Boolean) {
            DebugLogBuffer.instance.addLog("send check command result: $success", 0)
        }
    }

    // Sends the encrypted wifi config command; -1 from the device exchange is reported as -1020.
    suspend fun sendWifiConfig(
        key: String,
        nodeId: String,
        command: String,
        dataModeStatusRef: Ref.IntRef
    ) {
        // The payload is encrypted with key as the key and nodeId only while isReady().
        // sendConfigCommand passes the device serial and dCode here.
        val data = AesUtils
            .encryptPayload(command, key, if (isReady()) nodeId else "", customAppProtocol)

        // sendAtCommand returns 0 on STEP_COMPLETE and the parseResponse code for a telemetry
        // reply: 1 connected, -2004 SSID error, -2005 password error, -2006 other error, -1020
        // unrecognised. It returns -1 on a step timeout, a step error or its own 60 s timeout.
        val retStatus = sendAtCommand(key, nodeId, data, false, arrayOf("+ok=connected"), arrayOf("+err", "ssid error", "pass error"))

        dataModeStatusRef.element = when (retStatus) {
            -1 -> -1020
            else -> retStatus
        }
    }

    /**
     * Takes the first non-empty reply as the GTWT string, verbatim and without decryption, and
     * resumes with true. A state other than 2 sets -1008 and resumes with false, which makes
     * readConfigString stop retrying.
     */
    class GtwtCallback(
        private val gtwt: Ref.ObjectRef<String>,
        private val isDeviceTimeReady: Ref.ObjectRef<Boolean>,
        private val continuation: CancellableContinuation<Boolean>,
        private val manager: BleConfigManager
    ) : BleCallback() {
        override fun onConnectionStateChanged(state: Int) {
            DebugLogBuffer.instance.addLog(
                "ble connect status is ${
                    when (state) {
                        2 -> "connected"
                        0 -> "disconnected"
                        1 -> "connecting"
                        else -> "other"
                    }
                }",
                0
            )
            if (state == 2) {
                manager.setScanning(true)
            } else {
                manager.setState(-1008)
                manager.scanning = false
            }
            if (!manager.isScanning()) {
                try {
                    continuation.resume(false, null)
                } catch (_: Exception) {
                }
            }
        }

        override fun onDataReceived(data: ByteArray?) {
            if (data != null && data.isNotEmpty()) {
                val dataStr = String(data, StandardCharsets.UTF_8)
                DebugLogBuffer.instance
                    .logReceiveResult("receive original data $dataStr", null)
                gtwt.element = dataStr
                isDeviceTimeReady.element = true
            }
            if (isDeviceTimeReady.element == true) {
                try {
                    continuation.resume(true, null)
                } catch (_: Exception) {
                }
            }
        }

        override fun onDataWritten(data: ByteArray?, success: Boolean) {
            DebugLogBuffer.instance.addLog("send gtwt command result: $success", 0)
        }
    }

    /**
     * 发送AT+GETGTWT指令并等待返回，若无返回，等待1000ms后重试
     */
    suspend fun readConfigString(
        deviceSN: String?,
        devicePassword: String?,
        retry: Int,
    ): String {
        // Attempts count from 1. With retry = 3, as startConfig passes, up to four sends go out, 1
        // s apart, and an empty string comes back if none is answered. A reported link loss
        // (-1008) stops the loop after the current attempt.
        var attempt = 0
        while (true) {
            attempt++
            if (attempt > 1) {
                delay(1_000L)
            }
            DebugLogBuffer.instance.addLog("get gtwt for the $attempt time", 0)

            // Each send waits up to 10 s in sendGtwtAndAwait. A timeout or a drop yields the empty
            // string.
            val resp = sendGtwtAndAwait(
                deviceSN,
                devicePassword,
                "AT+GETGTWT\r\n".toByteArray(),
                null, null, null,
            ) ?: ""

            if (resp.isNotEmpty() || attempt > retry || getState() == -1008) {
                return resp
            }
        }
    }

    suspend fun sendA5v2WithRetry(
        deviceSN: String?,
        devicePassword: String?,
        encryptedFrame: EncryptedFrame,
        retry: Int,
    ): Int {
        // Resends at once, with no delay, while the code is not 1. With retry = 2 that is at most
        // three sends, and the last code is returned, so a final timeout gives -1.
        var attempt = 0
        while (true) {
            attempt++
            DebugLogBuffer.instance.addLog("send a5v2 command for the $attempt time", 0)

            val code = sendDataWithTimeout(deviceSN, devicePassword, encryptedFrame)
            val shouldRetry = code != 1 && attempt <= retry
            if (!shouldRetry) {
                return code
            }
        }
    }

    suspend fun sendBatchCommands(
        deviceSN: String?,
        devicePassword: String?,
        encryptedFrames: List<EncryptedFrame>,
    ): Int {
        // An empty list returns -1 before anything is written or cancelled.
        if (encryptedFrames.isEmpty()) {
            return -1
        }

        val outcome = Ref.IntRef()
        outcome.element = -1

        bleClient?.cancelPending(null)

        DebugLogBuffer.instance
            .addLog("batch send a5v2 commands ${encryptedFrames.size} package", 0)

        // All frames are written before any reply is awaited, 200 ms apart with no pause after the
        // last one.
        encryptedFrames.forEachIndexed { index, frame ->
            bleClient?.write(frame.encryptedPayload)

            if (index < encryptedFrames.size - 1) {
                delay(200L)
            }
        }

        // Progress code 6 is posted to the listener on the main thread once the frames are out.
        syncSetStateCode(6)

        lastSendTime = DateUtil.getDefaultTimeMillis()

        // 等待设备对已发送帧的响应，结果写入 outcome
        val result = withTimeoutOrNull(60_000L) {
            // The frames are walked over a copy of the list. The whole wait is capped at 60 s, and
            // so is each frame's wait; because the outer cap started first, a frame that never
            // gets a reply ends the batch through the outer cap, which returns -1.
            val snapshot = ArrayList(encryptedFrames)
            val frameIterator = snapshot.iterator()

            while (frameIterator.hasNext()) {
                val frame = frameIterator.next()

                // Reply codes are mapped to status strings and handled: 1 ends the loop with 1; 6
                // ends it with 6 (logged as a TCP module failure); -1, a timeout, moves on to the
                // next frame; any other code ends it with -1.
                val deviceStatus = when (awaitFrameResponse(devicePassword, frame)) {
                    1 -> ""
                    6 -> "-3"
                    -1 -> "-2"
                    else -> "-1"
                }
                when (deviceStatus) {
                    "" -> {
                        // A single acknowledged frame is enough: the loop stops at the first frame
                        // that gets code 1.
                        outcome.element = 1
                        break
                    }

                    "-2" -> {
                        DebugLogBuffer.instance.addLog("send data timeout", 0)
                        continue
                    }

                    "-3" -> {
                        outcome.element = 6
                        DebugLogBuffer.instance.addLog("apply tcp module failed", 0)
                        break
                    }

                    null,
                    "-1",
                    -> {
                        outcome.element = -1
                        DebugLogBuffer.instance.addLog("user cancel send config", 0)
                        break
                    }
                }
            }
            true
        }

        // If the whole 60 s wait ran out, -1 is returned. Otherwise the code set by the loop is
        // returned, which stays -1 when every frame timed out.
        return result?.let { outcome.element } ?: -1
    }

    /** Waits up to 60 s for the device reply to a frame already written; -1 on timeout. */
    private suspend fun awaitFrameResponse(devicePassword: String?, frame: EncryptedFrame): Int {
        // result stays -1 unless BleResponseCallback writes a code before it resumes.
        val result = Ref.IntRef()
        result.element = -1
        val resumed = withTimeoutOrNull(60000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                bleClient?.setCallback(BleResponseCallback(frame, this@BleConfigManager, result, continuation, devicePassword))
            }
        }
        return if (resumed != null) result.element else -1
    }

    suspend fun sendConfigFrames(deviceSN: String?, devicePassword: String?): Boolean {
        val register = RegisterWriteModel("YOUR_DEVICE_KEY")
        val frames = ArrayList<EncryptedFrame>()
        // A failure to build the frames is only printed. The list then stays empty and the method
        // returns false.
        try {
            frames.addAll(ConfigFrameFactory.createConfigFrames(register, deviceSN, devicePassword, ""))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The frames are copied under a 15 s cap. The method reports true only if the copy
        // finishes and holds at least one frame, and it writes nothing to the device.
        val snapshot = ArrayList<EncryptedFrame>(frames.size)
        val timedOut = withTimeoutOrNull(15_000L) {
            var i = 0
            while (i < frames.size) {
                snapshot.add(frames[i])
                i++
            }
        }

        if (timedOut == null || snapshot.isEmpty()) {
            return false
        }

        return true
    }

    suspend fun awaitAck(): Boolean {
        var result: Any? = null
        // RaceCoroutine fills found. A missing or false value, or the 20 s cap running out, gives
        // false.
        withTimeoutOrNull(20_000L) {
            val found = Ref.ObjectRef<Boolean?>()
            RaceCoroutine(found, this@BleConfigManager).run()
            result = found.element
        }

        return result == true
    }

    /**
     * Closes the BLE session and the UDP multicast client, then drops the job references, the
     * result callback and the context. Jobs are not cancelled here; stopConfig does that first.
     * The listener, the flags and the state code are kept.
     */
    fun reset() {
        bleClient?.cancelPending(null)
        bleClient?.stopReceiving()
        bleClient?.closeConnection()
        UdpMulticastClient.instance.close(true)
        configJob = null
        job = null
        callback = null
        context = null
    }

    suspend fun connectWithRetry(
        deviceSN: String?,
        devicePassword: String?,
        retry: Int,
    ): Boolean {
        // Both values must be non-empty. startConfig passes the scanned device's address as
        // devicePassword, and checkDeviceOnline connects to it as macId.
        if (TextUtils.isEmpty(deviceSN) || TextUtils.isEmpty(devicePassword)) {
            return false
        }

        // With retry = 6, up to seven connect attempts are made. From the second one on, receiving
        // is stopped and 1 s passes first, and each attempt waits up to 5 s in checkDeviceOnline.
        var attempt = 0
        while (true) {
            attempt++
            if (attempt > 1) {
                bleClient?.stopReceiving()
                delay(1_000L)
            }

            DebugLogBuffer.instance.addLog("connect ble for the $attempt time", 0)

            val ok = checkDeviceOnline(deviceSN ?: "", devicePassword ?: "")
            if (ok || attempt > retry) {
                return ok
            }
        }
    }

    /**
     * Posts the code to the listener on the main thread without waiting, so it can arrive after
     * later work has begun. resetLinkState is the suspending form that waits.
     */
    fun syncSetStateCode(stateCode: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            notifyStatus(stateCode)
        }
    }

    /**
     * Resends the same frame while the reply code is 2, with no delay between sends, and succeeds
     * only on code 1. frame must not be null. digits and deviceSn are passed on in
     * sendDataWithTimeout's first two parameters.
     */
    suspend fun sendCommandUntilAcked(digits: String, deviceSn: String, frame: EncryptedFrame?, configArg: Int): Boolean {
        var result = sendDataWithTimeout(digits, deviceSn, frame!!)
        var retryCount = 0
        while (result == 2) {
            retryCount++
            DebugLogBuffer.instance.addLog("send a5v2 ack command for the $retryCount time", 0)
            result = sendDataWithTimeout(digits, deviceSn, frame)
        }
        return result == 1
    }

    suspend fun sendDataWithTimeout(data: String?, devicePassword: String?, frame: EncryptedFrame): Int {
        val frameData = frame.encryptedPayload
        // An empty payload gives -1 without anything being written.
        if (frameData != null && frameData.isEmpty()) {
            return -1
        }
        val result = Ref.IntRef()
        result.element = -1
        val boolMayTimedOut = withTimeoutOrNull(60000L) {
            // The callback is installed before the write, so a reply that arrives at once is still
            // handled. BleResponseCallback writes the code into result and resumes the wait.
            suspendCancellableCoroutine<Boolean> { continuation ->
                val profile = bleClient
                profile?.setCallback(BleResponseCallback(frame, this@BleConfigManager, result, continuation, devicePassword))
                DebugLogBuffer.instance.addLog("send a5v2 command", 0)
                bleClient?.write(frameData)
                syncSetStateCode(6)
                lastSendTime = DateUtil.getDefaultTimeMillis()
            }
        }
        // After 60 s without a resume the result is -1, the same code as a reply that left result
        // unset.
        if (boolMayTimedOut != null) {
            return result.element
        }
        return -1
    }

    suspend fun sendConfigCommand(deviceSn: String?, command: String?, value: String?, flag: String?): Int {
        val result = Ref.IntRef()
        // -1020 is the code for a config command that gets no verdict. sendWifiConfig overwrites
        // it with the device's code.
        result.element = -1020
        val buffer = StringBuilder()
        // The command is AT+CONFIG=<key>,<value> with the parts shaped by StringHelper. It ends
        // with two CRLF pairs: one added here and one in message.
        buffer.append("AT+CONFIG=")
        val keyParam = StringHelper.toDisplayText(command, true)
        buffer.append(keyParam)
        buffer.append(",")
        val valueParam = StringHelper.decodeOrNone(value)
        buffer.append(valueParam)
        buffer.append("\r\n")
        val content = buffer.toString()
        val message = "$content\r\n"
        DebugLogBuffer.instance
        val boolMayTimedOut = withTimeoutOrNull(60000L) {
            // deviceSn becomes sendWifiConfig's encryption key and flag becomes its node id. The
            // call runs on the IO dispatcher, and its own 60 s AT wait sits inside this 60 s cap.
            withContext(Dispatchers.IO) { sendWifiConfig(deviceSn ?: "", flag ?: "", message, result) }
        }
        // If the outer cap runs out first, -1020 is returned, not sendAtCommand's -1.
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
        DebugLogBuffer.instance
        // The same AT+CONFIG text as in sendConfigCommand, split into encrypted frames keyed by
        // deviceSn and flag. A null split is passed on as an empty list.
        val frames = EncryptedFrame(deviceSn ?: "", flag ?: "", message).splitFrames()
        val success = Ref.BooleanRef()
        val boolMayTimedOut = withTimeoutOrNull(60000L) {
            withContext(Dispatchers.IO) { processResultAction(this@BleConfigManager, deviceSn ?: "", flag ?: "", frames ?: emptyList(), configArg, result, success) }
        }
        if (boolMayTimedOut == null) {
            return -1020
        }
        // If processResultAction marked success, its result is returned without the second wait.
        if (success.element) {
            return result.element
        }
        // Otherwise the shared reply buffer is emptied and receiveCoroutine gets a second 60 s
        // window to produce the result. Either window running out gives -1020.
        this.buffer.reset()
        val boolMayTimedOut2 = withTimeoutOrNull(60000L) { receiveCoroutine(this@BleConfigManager, configArg, result, success, flag ?: "") }
        if (boolMayTimedOut2 == null) {
            return -1020
        }
        return result.element
    }

    /**
     * deviceName holds the device code from checkAndConfigure, which is used as the scan name and
     * passed on as the serial in later steps. wifiPwd is the Wi-Fi password and dCode the device
     * password.
     */
    fun startConfig(
        deviceName: String,
        ssid: String,
        wifiPwd: String,
        dCode: String
    ) {
        // Per-run flags are reset here. Setting atSupported to true makes the A5V2 path win
        // whenever the connection supports it.
        this.configStartTime = DateUtil.getDefaultTimeMillis()
        this.skipModeSelection = false
        this.atSupported = true
        this.isConfiguring = false
        this.bleScanning = false
        this.deviceAddress = ""
        this.hfSupported = false
        this.atSupportKnown = false
        // The connection is created with the stored context only if configure has not already
        // created it.
        if (this.bleClient == null) {
            //初始化ble
            this.bleClient = BleConnection.getInstance(this.context)
        }
        // Service, notify, write and the two other service UUIDs are set on the connection before
        // the scan. Clearing the callback stops any earlier exchange's handler from receiving
        // events of this run.
        bleClient?.setServiceUuid("0000fee7-0000-1000-8000-00805f9b34fb")
        bleClient?.setNotifyUuid("0000fec8-0000-1000-8000-00805f9b34fb")
        bleClient?.setWriteUuid("0000fec7-0000-1000-8000-00805f9b34fb")
        bleClient?.setSecondaryServiceUuid("0000fed4-0000-1000-8000-00805f9b34fb")
        bleClient?.setTertiaryServiceUuid("0000fea0-0000-1000-8000-00805f9b34fb")
        bleClient?.setCallback(null)
        // The job runs in GlobalScope, so it is not bound to any caller's lifecycle. Every path
        // ends in notifyResultOnMain with a result code: 1000 for success, other positive codes for a
        // device in a special mode, and negative codes for failures.
        this.job = GlobalScope.launch {
            try {
                // Progress codes posted in this job follow the steps: 2 scan, 3 connect, 4 MTU, 7
                // password, 8 auth, 9 data mode, 5 Wi-Fi or HF set-up, and 6 from the send
                // helpers. Each is posted to the main thread without waiting.
                syncSetStateCode(2)
                //扫描蓝牙返回从机。
                val findBluetoothDevice: BluetoothDevice? = scanForDevice(deviceName)
                // This code is set once the scan ends. If no device was found, the block after the
                // if reports it.
                setState(-1003)
                if (findBluetoothDevice != null && !TextUtils.isEmpty(findBluetoothDevice.address)) {
                    connectStartTime = DateUtil.getDefaultTimeMillis()
                    //等待0.1s
                    delay(100L)
                    syncSetStateCode(3)
                    setState(-1004)
                    this@BleConfigManager.deviceName = findBluetoothDevice.name
                    // The device code is the name, and the scanned address is the second argument.
                    // A failed connect disconnects and reports -1004, or -1001 if Bluetooth is
                    // off.
                    if (!connectWithRetry(deviceName, findBluetoothDevice.address, 6)) {
                        getProfile()?.disconnect()
                        val profile = getProfile()
                        if (profile != null) {
                            if (!profile.isBluetoothEnabled()) {
                                setState(-1001)
                            }
                        }
                        notifyResultOnMain(getState())
                        return@launch
                    }
                    syncSetStateCode(4)
                    setState(-1014)
                    // Up to four MTU requests. The run continues whatever setMtuWithRetry returns.
                    setMtuWithRetry(0xE9, 3)
                    setRetryTime(DateUtil.getDefaultTimeMillis())
                    setState(-1006)
                    // This label only feeds the log line below; the branch that follows makes the
                    // same checks.
                    val bleType = if (getProfile()?.supportsA5V2() == true) {
                        if (useA5V2Channel()) {
                            "support and use A5V2 channel"
                        } else {
                            "support but not use A5V2 channel"
                        }
                    } else {
                        if (getProfile()?.supportsAt() == true) {
                            "support and use AT channel"
                        } else {
                            "AT channel not supported"
                        }
                    }
                    val str =
                        "check ble type is : $bleType"
                    DebugLogBuffer.instance.addLog(str, 0)
                    // Channel order: A5V2 when the connection supports it, otherwise AT when
                    // supported, otherwise the HF path after these blocks.
                    if (useA5V2Channel() && getProfile()?.supportsA5V2() == true) {
                        //A5V2通道
                        val isEnable = setNotifyEnable(ModuleType.A5V2.getValue())
                        if (!isEnable) {
                            Log.e("BLE Config", "!!isEnable")
                            getProfile()?.disconnect()
                            val profile = getProfile()
                            if (profile != null) {
                                if (!profile.isBluetoothEnabled()) setState(-1001)
                            }
                            notifyResultOnMain(getState())
                            return@launch
                        }
                        // dCode goes in as the password argument. The reply is expected to parse
                        // into a seed and the device's password.
                        val deviceInfo = readConfigString(deviceName, dCode, 3)
                        // No reply or a lost link ends the run with the current state, -1006, or
                        // -1008 if the link dropped.
                        if (deviceInfo.isEmpty() || getState() == -1008) {
                            getProfile()?.disconnect()
                            notifyResultOnMain(getState())
                            return@launch
                        }
                        val pair = StringHelper.parseInfoPair(deviceInfo)
                        val seed = pair?.first
                        val devicePassword = pair?.second
                        // A seed rejected by PasswordUtil ends the run with -3004 before any
                        // password is compared.
                        if (!PasswordUtil.isValidSeed(seed)) {
                            getProfile()?.disconnect()
                            notifyResultOnMain(-3004)
                            return@launch
                        }
                        // The app-side password is derived from the device code, dCode and the
                        // seed. Neither password is written to the log.
                        val appPassword = PasswordUtil.generatePassword(deviceName, dCode, seed)
                        DebugLogBuffer.instance.addLog("device password from device\n******", 0)
                        DebugLogBuffer.instance.addLog("device password from app\n******", 0)
                        // With encryption advertised, an empty dCode gives -3000, a malformed one
                        // -3001 and a mismatch -3002. The comparison ignores case. Without
                        // encryption, no check is made.
                        if (isCodeRequired()) {
                            syncSetStateCode(7)
                            if (TextUtils.isEmpty(dCode)) {
                                getProfile()?.disconnect()
                                notifyResultOnMain(-3000)
                                return@launch
                            }
                            if (!StringHelper.isValidDeviceCode(dCode)) {
                                getProfile()?.disconnect()
                                notifyResultOnMain(-3001)
                                return@launch
                            }
                            if (!appPassword.equals(devicePassword, true)) {
                                getProfile()?.disconnect()
                                notifyResultOnMain(-3002)
                                return@launch
                            }
                        }
                        // Local mode ends with 1002 right after the checks, before any auth,
                        // data-mode or Wi-Fi command.
                        if (isLocalMode) {
                            getProfile()?.disconnect()
                            notifyResultOnMain(1002)
                            return@launch
                        }
                        if (enableRemoteWiFiMode || shareSelectEnabled) {
                            syncSetStateCode(8)
                            delay(100L)
                            setState(-4000)
                            // A stopped device is always sent true; only a closed one uses
                            // isCloudEnabled.
                            val flag = if (shareSelectEnabled) isCloudEnabled else true
                            // changeAuthState sends AT+IGDEVAUTH with 1 for true and 0 for false.
                            // A missing verdict ends the run with -4000, or -1001 if Bluetooth is
                            // off.
                            val sent = changeAuthState(deviceName, dCode, flag, ModuleType.A5V2.getValue())
                            if (!sent) {
                                getProfile()?.disconnect()
                                val profile = getProfile()
                                if (profile != null) {
                                    if (!profile.isBluetoothEnabled()) setState(-1001)
                                }
                                notifyResultOnMain(getState())
                                return@launch
                            }
                        }
                        // shareSelectEnabled is read again after the mode command. If it still reports
                        // closed, the run ends with 1003 and WiFi is never configured.
                        if (shareSelectEnabled) {
                            getProfile()?.disconnect()
                            notifyResultOnMain(1003)
                            return@launch
                        }
                        // A data-mode run ends here either way: 1004 when the device accepted the
                        // mode, otherwise -5000 or -1001. Wi-Fi is not configured in such a run.
                        if (hasDataMode) {
                            syncSetStateCode(9)
                            delay(100L)
                            setState(-5000)
                            val mode: DeviceDataMode = dataMode
                            val switched = configureNetworkMode(mode, deviceName, dCode, ModuleType.A5V2.getValue())
                            if (!switched) {
                                getProfile()?.disconnect()
                                val profile = getProfile()
                                if (profile != null) {
                                    if (!profile.isBluetoothEnabled()) setState(-1001)
                                }
                                notifyResultOnMain(getState())
                            } else {
                                getProfile()?.disconnect()
                                notifyResultOnMain(1004)
                            }
                            return@launch
                        }
                        syncSetStateCode(5)
                        delay(100L)
                        setState(-1020)
                        // configWifi returns 1 on success. When Bluetooth is off, -1001 replaces
                        // any other failure; otherwise -1 becomes the state code -1020, and codes
                        // such as -2005 are reported as they are.
                        var result = configWifi(deviceName, ssid, wifiPwd, dCode)
                        if (result != 1) {
                            val profile = getProfile()
                            if (profile != null && !profile.isBluetoothEnabled()) {
                                result = -1001
                            } else if (result == -1) {
                                result = getState()
                            }
                            notifyResultOnMain(result)
                            return@launch
                        }
                        notifyResultOnMain(1000)
                        return@launch
                    }
                    // The same order as the A5V2 path, except that the device code is checked by
                    // the device itself through verifyCodeAt instead of by comparing derived
                    // passwords.
                    if (getProfile()?.supportsAt() == true) {
                        //AT通道
                        val isEnable = setNotifyEnable(ModuleType.AT.getValue())
                        if (!isEnable) {
                            getProfile()?.disconnect()
                            val profile = getProfile()
                            if (profile != null) {
                                if (!profile.isBluetoothEnabled()) setState(-1001)
                            }
                            notifyResultOnMain(getState())
                            return@launch
                        }
                        if (isCodeRequired()) {
                            syncSetStateCode(7)
                            if (TextUtils.isEmpty(dCode)) {
                                getProfile()?.disconnect()
                                notifyResultOnMain(-3000)
                                return@launch
                            }
                            if (!StringHelper.isValidDeviceCode(dCode)) {
                                getProfile()?.disconnect()
                                notifyResultOnMain(-3001)
                                return@launch
                            }
                            delay(100L)
                            // -3002 is reported if the verification times out, because a -1 result
                            // is replaced by the state code.
                            setState(-3002)
                            // 1 means the device accepted the code. For example, a timeout gives
                            // -1 from queryVersion and is reported as -3002, unless Bluetooth is
                            // off, which gives -1001.
                            var verifyResult = verifyCodeAt(deviceName, dCode)
                            if (verifyResult != 1) {
                                getProfile()?.disconnect()
                                val profile = getProfile()
                                if (profile != null && !profile.isBluetoothEnabled()) {
                                    verifyResult = -1001
                                } else if (verifyResult == -1) {
                                    verifyResult = getState()
                                }
                                notifyResultOnMain(verifyResult)
                                return@launch
                            }
                        }
                        if (isLocalMode) {
                            getProfile()?.disconnect()
                            notifyResultOnMain(1002)
                            return@launch
                        }
                        if (enableRemoteWiFiMode || shareSelectEnabled) {
                            syncSetStateCode(8)
                            delay(100L)
                            setState(-4000)
                            val flag = if (shareSelectEnabled) isCloudEnabled else true
                            val sent = changeAuthState(deviceName, dCode, flag, ModuleType.AT.getValue())
                            if (!sent) {
                                getProfile()?.disconnect()
                                val profile = getProfile()
                                if (profile != null) {
                                    if (!profile.isBluetoothEnabled()) setState(-1001)
                                }
                                notifyResultOnMain(getState())
                                return@launch
                            }
                        }
                        if (shareSelectEnabled) {
                            getProfile()?.disconnect()
                            notifyResultOnMain(1003)
                            return@launch
                        }
                        if (hasDataMode) {
                            syncSetStateCode(9)
                            delay(100L)
                            setState(-5000)
                            val mode: DeviceDataMode = dataMode
                            val switched = configureNetworkMode(mode, deviceName, dCode, ModuleType.AT.getValue())
                            if (!switched) {
                                getProfile()?.disconnect()
                                val profile = getProfile()
                                if (profile != null) {
                                    if (!profile.isBluetoothEnabled()) setState(-1001)
                                }
                                notifyResultOnMain(getState())
                                return@launch
                            }
                            getProfile()?.disconnect()
                            notifyResultOnMain(1004)
                            return@launch
                        }
                        syncSetStateCode(5)
                        delay(100L)
                        setState(-1020)
                        var result = configWifiAt(deviceName, ssid, wifiPwd, dCode)
                        if (result != 1) {
                            val profile = getProfile()
                            if (profile != null && !profile.isBluetoothEnabled()) {
                                result = -1001
                            } else if (result == -1) {
                                result = getState()
                            }
                            notifyResultOnMain(result)
                            return@launch
                        }
                        notifyResultOnMain(1000)
                        return@launch
                    }
                    // The HF path supports none of the extra modes: local, auth and data-mode
                    // requests end at once with -3003, -4001 and -5001, each after a disconnect.
                    if (isLocalMode) {
                        getProfile()?.disconnect()
                        notifyResultOnMain(-3003)
                        return@launch
                    }
                    if (enableRemoteWiFiMode || shareSelectEnabled) {
                        getProfile()?.disconnect()
                        notifyResultOnMain(-4001)
                        return@launch
                    }
                    if (hasDataMode) {
                        getProfile()?.disconnect()
                        notifyResultOnMain(-5001)
                        return@launch
                    }
                    // Turns on notify for the HF module. On failure the run reports -1006, or
                    // -1001 if Bluetooth is off, without an explicit disconnect.
                    val readState =
                        setNotifyEnable(ModuleType.HF.getValue())
                    if (!readState) {
                        val profile = getProfile()
                        if (profile != null) {
                            if (!profile.isBluetoothEnabled()) setState(-1001)
                        }
                        notifyResultOnMain(getState())
                        return@launch
                    }
                    syncSetStateCode(5)
                    setState(-1007)
                    // checkSession sends the SSID and the password as plain UTF-8 bytes and needs
                    // every verdict to pass. checkConnectionFlag then waits up to 12 s for
                    // config_ack.
                    if (!checkSession(ssid, wifiPwd)) {
                        val profile = getProfile()
                        if (profile != null) {
                            if (!profile.isBluetoothEnabled()) setState(-1001)
                        }
                        notifyResultOnMain(getState())
                        return@launch
                    }
                    setState(-1007)
                    if (!checkConnectionFlag()) {
                        val profile = getProfile()
                        if (profile != null) {
                            if (!profile.isBluetoothEnabled()) setState(-1001)
                        }
                        notifyResultOnMain(getState())
                        return@launch
                    }
                    // The phone must be on the target SSID, otherwise the run ends with -1002. The
                    // configured module is then searched for within 20 s, and the result is 1000
                    // if it is found, -1020 if not.
                    if (WifiUtil.isConnectedToSsid(context, ssid)) {
                        setTimeoutMs(DateUtil.getDefaultTimeMillis())
                        syncSetStateCode(6)
                        setSsid(ssid)
                        val checkBoolean = checkBoolean()
                        var n: Int
                        if (checkBoolean) {
                            n = 1000
                        } else {
                            n = -1020
                        }
                        notifyResultOnMain(n)
                        return@launch
                    }
                    notifyResultOnMain(-1002)
                    return@launch
                }
                // No device was found. The scan is stopped and the code is -1003, replaced by
                // -1001 if Bluetooth is off and then by -1013 if location is off; the later check
                // wins.
                getProfile()?.stopScan()
                val profile = getProfile()
                if (profile != null) {
                    if (!profile.isBluetoothEnabled()) {
                        setState(-1001)
                    }
                }
                //位置信息关闭是-1013
                if (!PermissionUtils.isLocationEnabled(context)) {
                    setState(-1013)
                }
                notifyResultOnMain(getState())
            } catch (ex: Exception) {
                // An exception reports whatever state code was set last, so the failing step is
                // still named.
                ex.printStackTrace()
                DebugLogBuffer.instance.addLog("config failed: $ex", 0)
                notifyResultOnMain(getState())
            } finally {
                // stopConfig runs on every exit: a normal finish, an early return@launch, or an
                // exception.
                stopConfig()
            }
        }
    }

    private suspend fun sendAuthCommands(
        name: String?,
        address: String?,
        commands: List<ByteArray?>?,
        type: Int,
        shouldDisconnect: Boolean?,
        firmware: Array<String>?,
        wifi: Array<String>?
    ): Boolean {
        DebugLogBuffer.instance.addLog("prepare send auth command", 0)
        // A null or empty command list fails at once, before anything is written.
        if (commands == null || commands.isEmpty()) return false
        val isA5V2 = (type == ModuleType.A5V2.value)
        val resultLatch = Ref.ObjectRef<Boolean>()
        resultLatch.element = false

        val authResult = Ref.BooleanRef()

        val coroutineHelper = Ref.IntRef()
        coroutineHelper.element = -1

        // Clears the state callback that setMtuAndCheck installed, so its MTU and notification
        // handlers no longer fire.
        bleClient?.setStateCallback(null)

        DebugLogBuffer.instance.addLog("send auth commands ${commands.size} package", 0)
        // Null or empty packages are skipped. The 200 ms gap follows each non-empty package except
        // the one at the last index.
        for (i in commands.indices) {
            val packageContent = commands[i]
            if (packageContent?.isNotEmpty() == true) {
                if (isA5V2) {
                    bleClient?.write(packageContent)
                } else {
                    bleClient?.write(packageContent)
                }
                // 200 ms gap between packages, none after the last one
                if (i < commands.size - 1) {
                    delay(200L)
                }
            }
        }

        lastSendTime = DateUtil.getDefaultTimeMillis();

        // sendAuthCoroutine sets authResult. If the 10 s cap runs out first, authResult stays
        // false.
        withTimeoutOrNull(COMMAND_TIMEOUT_MS) {
            sendAuthCoroutine(this@BleConfigManager, isA5V2, name ?: "", address ?: "", shouldDisconnect, authResult, resultLatch, coroutineHelper)
        }
        return authResult.element
    }

    suspend fun sendCommandForResponse(
        name: String?,
        address: String?,
        command: List<EncryptedFrame?>?,
        moduleType: Int
    ): String {
        if (command == null || command.isEmpty()) {
            DebugLogBuffer.instance.addLog("a5v2的指令为空，直接返回", 0)
            return ""
        }

        // The buffer is emptied first so that only replies to these frames are read back. Any code
        // from sendFrames other than 1 gives an empty string.
        buffer.reset()

        //sendForResult
        val sendForResult = sendFrames(name, address, command)
        if (sendForResult != 1) {
            return ""
        }

        val bytes = buffer.toByteArray()
        return String(bytes, Charsets.UTF_8)
    }

    /**
     * atSupported is the MTU size to request (startConfig passes 0xE9).
     */
    private suspend fun setMtuAndCheck(atSupported: Int): Boolean {
        val mtuResultHolder = Ref.ObjectRef<Boolean>()
        val mtuStatusHolder = Ref.ObjectRef<Boolean>()

        // The wait resumes on the first MTU change or on notifications opening, whichever comes
        // first. mtuResultHolder stays null until then and prevents a second resume. The wait
        // lasts at most 3 s.
        val result = withTimeoutOrNull(3000L) {
            suspendCancellableCoroutine { cont ->
                bleClient?.setStateCallback(object : DeviceStateCallback {
                    override fun onConnectStateChange(state: Int) {
                        //noop
                    }
                    override fun onConnectState(connectState: Int) {
                        //noop
                    }
                    override fun onMtuChange(mtu: Int) {
                        DebugLogBuffer.instance.addLog("MTU CHANGE:$mtu", 0)
                        if (mtuResultHolder.element == null && cont.isActive) {
                            mtuResultHolder.element = true
                            cont.resume(true)
                        }
                    }
                    override fun onNotificationStateChange(isOpen: Boolean) {
                        DebugLogBuffer.instance.addLog("Notification Stat $isOpen", 0)

                        if (isOpen && mtuResultHolder.element == null && cont.isActive) {
                            DebugLogBuffer.instance.addLog("Notification Stat true 补全mtuResultHolder", 0)
                            mtuResultHolder.element = true
                            cont.resume(true)
                        }
                    }
                })

                //发送
                mtuStatusHolder.element = bleClient?.requestMtu(atSupported)
                DebugLogBuffer.instance.addLog("set mtu status: ${mtuStatusHolder.element}", 0)
            }
        }
        //若mtu的 未设置成功 或 mtu的Notify Status 未成功 则返回 失败
        if (mtuStatusHolder.element == false || result == null || mtuResultHolder.element == null || mtuResultHolder.element == false) {
            return false
        }
        return  true
    }

    suspend fun sendPackages(
        name: String?,
        address: String?,
        prepareAuth: List<EncryptedFrame?>
    ): Int {
        return sendFrames(name, address, prepareAuth)
    }

    private suspend fun queryVersion(
        name: String?,
        address: String?
    ): Int {
        val resultHolder = Ref.IntRef()
        // resultHolder starts at -1020, and sendBytesAction overwrites it with the device's answer
        // to AT+VER. A 10 s timeout gives -1, which startConfig turns into the state code -3002.
        resultHolder.element = -1020
        var success: Unit? = null

        val job = Dispatchers.IO

        success = withTimeoutOrNull(COMMAND_TIMEOUT_MS) {
            withContext(job) {
                //发送
                sendBytesAction(this@BleConfigManager, name ?: "", address ?: "", "AT+VER\r\n", resultHolder)
            }
        }

        return if (success == null) {
            -1
        } else {
            resultHolder.element
        }

    }

    private suspend fun changeAuthState(
        deviceName: String?,
        address: String?,
        shouldDisconnect: Boolean,
        moduleType: Int
    ): Boolean {
        val resultHolder = Ref.BooleanRef()
        // true sends 1 and false sends 0, so true yields AT+IGDEVAUTH=214028,7,1 followed by CRLF.
        val state = if (shouldDisconnect)  1 else 0
        val format = java.lang.String.format(
            "AT+IGDEVAUTH=214028,7,%d\r\n",
            state
        )
        DebugLogBuffer.instance.addLog("start change auth state", 0)

        // A5V2：编码为分帧指令；其他：使用 AES 加密 payload（不分帧）
        val payloads = ArrayList<ByteArray?>()
        val isA5V2 = (moduleType == ModuleType.A5V2.value)
        if (isA5V2) {
            val encryptedFrame = EncryptedFrame(deviceName ?: "", address ?: "", format)
            val frames = encryptedFrame.splitFrames()
            if (frames != null && frames!!.isNotEmpty()) {
                for (f in frames) {
                    payloads.add(f.encryptedPayload)
                }
            }
        } else {
            // On the AT channel the command is one AES payload. The address is the node id only
            // when active3 is set.
            payloads.add(AesUtils.encryptPayload(format, deviceName,
                if (active3) address else "", customAppProtocol
            ))
        }

        // SendCommandBlock writes the payloads and sets resultHolder. The same value is returned
        // whether or not the 10 s cap ran out, so a timeout yields whatever it holds, false by
        // default.
        val completed = withTimeoutOrNull(COMMAND_TIMEOUT_MS) {
            SendCommandBlock(resultHolder, this@BleConfigManager, deviceName ?: "", address ?: "", ArrayList(payloads.filterNotNull()), moduleType).run()
        }

        if (completed == null) {
            resultHolder.element
        }

        return resultHolder.element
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
        // Only payload decides the exchange. An empty or null payload returns an empty string
        // without writing anything.
        if (payload == null || payload.isEmpty()) return ""

        val responseRef = Ref.ObjectRef<String>()
        responseRef.element = ""

        val connectedRef = Ref.ObjectRef<Boolean>()
        connectedRef.element = false

        // The outcome of the 10 s wait is not checked: responseRef stays empty unless GtwtCallback
        // stored a reply, so a timeout and a drop both give the empty string.
        withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                getProfile()?.setCallback(GtwtCallback(responseRef, connectedRef, cont, this@BleConfigManager))

                DebugLogBuffer.instance.addLog("send gtwt command", 0)
                bleClient?.write(payload)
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
        // Cleared first because ConnectCallback sets it true on state 2. It is read after the wait
        // as the success flag.
        scanning = false

        val reached = withTimeoutOrNull(5_000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                getProfile()?.setCallback(ConnectCallback(this@BleConfigManager, cont))
                // connect's return value is kept to tell a refused request (-1005) from one that
                // started but never connected within 5 s (-1004).
                connectedRef.element = bleClient?.connect(macId)
            }
        }
        if (reached != null && scanning) {
            return true
        }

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
        if (payload == null || payload.isEmpty()) return -1

        val connectedRef = Ref.ObjectRef<Boolean>()
        connectedRef.element = false

        val outputRef = Ref.IntRef()
        outputRef.element = -1

        // PasswordCheckCallback decrypts with passwordHex as the key and expectedDeviceNameRaw as
        // the node id. The result is -3002 for a wrong password, 1 for acceptance, -1008 for a
        // drop, and -1 after 10 s.
        val completed = withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                getProfile()?.setCallback(
                    PasswordCheckCallback(
                        outputRef,
                        connectedRef,
                        expectedDeviceNameRaw,
                        this@BleConfigManager,
                        passwordHex,
                        cont
                    )
                )

                DebugLogBuffer.instance.addLog("send check command", 0)
                bleClient?.write(payload)

            }
        }

        return if (completed != null) {
             outputRef.element

        } else {
            -1
        }
    }

    suspend fun checkConfigResultByBle(): SmartLinkedModule2? {
        DebugLogBuffer.instance.addLog("check config result by ble", 0)

        val ref = Ref.ObjectRef<Boolean>()
        val reply = ConfigResultHolder()
        val password = ConfigPassword("YOUR_CONFIG_KEY")
        val resultRef = Ref.ObjectRef<SmartLinkedModule2>()
        // ConfigResultHolder.receive runs on the IO dispatcher. Null is returned unless it yields
        // a module within 20 s.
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
        if (command == null || command.isEmpty()) {
            return -1
        }

        val success = Ref.ObjectRef<Boolean?>()
        success.element = false
        val result = Ref.IntRef()
        result.element = -1
        val activeResult = withTimeoutOrNull(60000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                val connection = getProfile()
                connection?.setCallback(
                    object : BleCallback() {
                        // Step codes map to the return value: STEP_TIMEOUT and STEP_ERROR give -1,
                        // STEP_COMPLETE gives 0. Other steps set -1 and leave the
                        // coroutine waiting.
                        override fun onStep(step: Int) {
                            // Events that arrive after a resume or a cancellation are ignored
                            // through isActive, so a late step cannot resume twice.
                            if (!cont.isActive) return
                            when (step) {
                                BleCallback.STEP_TIMEOUT -> {
                                    DebugLogBuffer.instance.addLog("$description timeout", 0)
                                    result.element = -1
                                    cont.resume(false)
                                }

                                BleCallback.STEP_COMPLETE -> {
                                    DebugLogBuffer.instance.addLog("$description success", 0)
                                    result.element = 0
                                    cont.resume(false)
                                }

                                BleCallback.STEP_ERROR -> {
                                    DebugLogBuffer.instance.addLog("$description failed", 0)
                                    result.element = -1
                                    cont.resume(false)
                                }

                                else -> result.element = -1
                            }
                        }

                        override fun onSessionInfo(data: ByteArray?) {
                        }

                        override fun onTelemetry(data: Any?) {
                            if (!cont.isActive) return
                            DebugLogBuffer.instance
                                .addLog("$description return", 0)
                            // The reply is matched by parseResponse, as an exact match when
                            // accept2Success is true and as a substring otherwise. Unmatched text
                            // gives -1020, and an empty reply gives -1.
                            result.element = parseResponse(
                                String(data as ByteArray? ?: ByteArray(0), StandardCharsets.UTF_8),
                                accept2Success
                            )?.code ?: -1
                            success.element = result.element >= 0
                            // Connecting (3000) is not a final reply; the wait goes on.
                            if (result.element != 3000) cont.resume(true)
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
                DebugLogBuffer.instance.addLog("send at command", 0)
                bleClient?.write(command)
                syncSetStateCode(6)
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
    fun stopConfig() {
        configRunning = false
        scanning = false
        // The callback goes first: a job cancelled here reports from its own thread, and must find none.
        callback = null

        // Each job is cancelled only if it is still running. The run's own job calls this from its
        // finally block.
        job?.takeIf { it.isActive }?.cancel()
        configJob?.takeIf { it.isActive }?.cancel()
        // The process is unbound from its network only if registerWifiCallback ran.
        connectivityManager?.let {
            if (this.active) {
                it.bindProcessToNetwork(null)
            }
        }
        unregisterNetworkCallback()
        // reset runs last because it drops context, which unregisterNetworkCallback above still
        // needs in order to reach the ConnectivityManager.
        reset()
    }

    /**
     * Parse a response of the module; [noLog] selects an exact match instead of a substring match.
     */
    fun parseResponse(raw: String, noLog: Boolean): LogMessage? {
        if (raw.isNotEmpty()) {
            var msg: Int
            var responseTag: String
            var responseTag2: String
            var failed = false
            // In exact mode the whole reply must equal a token. In substring mode the first token
            // found in this order wins, so a reply holding both +ok=Connected and ssid error gives
            // 1.
            if (noLog) {
                when {
                    raw.equals("+ok=Connected", ignoreCase = true) -> {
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
                        // Any other text gives -1020 and is logged with its hex bytes.
                        msg = -1020
                        responseTag2 = "parse receive data: $raw, original data: " + HexCodec.run {
                            raw.toByteArray(
                                StandardCharsets.UTF_8
                            ).toSpacedHexString()
                        }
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
                        responseTag = "parse receive data: $raw, original data: " + HexCodec.run {
                            raw.toByteArray(
                                StandardCharsets.UTF_8
                            ).toSpacedHexString()
                        }
                    }
                }
                responseTag2 = responseTag
            }

            // sendAtCommand reads only the code; the raw text and the log line travel with it.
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
        DebugLogBuffer.instance.addLog("scan ble", 0)
        // The first logger whose name matches ends the scan (ScanResultCallback); otherwise the
        // wait ends after 15 s.
        scanning = false
        val result = Ref.ObjectRef<BluetoothDevice?>()
        val found = withTimeoutOrNull(15000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                val connection = getProfile()
                // deviceName is known to be non-empty here after the check above.
                connection?.setCallback(ScanResultCallback(this@BleConfigManager, deviceName!!, result, cont))
                bleClient?.startScan()
            }
        }
        return if (found != null) result.element else null
    }

    /**
     * Log the outcome and notify the callback (if available) that the configuration finished with `result`.
     */
    private fun reportConfigResult(result: Int, sink: BleResultSink? = callback) {
        configFinishTime = DateUtil.getDefaultTimeMillis()
        val buffer = DebugLogBuffer.instance
        // Codes above 1 are logged as success, e.g. 1000 to 1004. Code 1 and every negative code
        // are logged as failed.
        buffer.addLog(
            "config result: " + (if (result > 1) "success" else "failed") + ", code: " + result,
            0
        )
        if (configFinishTime > configTimeoutMillis) {
            // The instance is only fetched here; nothing is logged for this case.
            DebugLogBuffer.instance
        }

        buffer.addLog("------------end config------------", 0)
        // Runs on the calling thread: checkAndConfigure calls it directly, and the run calls it
        // through notifyResultOnMain on the main thread.
        sink?.onResult(result)
    }

    /**
     * Issue MTU requests with retries until the negotiated size is confirmed or attempts run out.
     */
    private suspend fun setMtuWithRetry(targetMtu: Int, maxRetries: Int): Boolean {
        // With maxRetries = 3, up to four requests are made, 1 s apart after the first, each
        // waiting up to 3 s in setMtuAndCheck.
        var success = false
        var attempt = 0
        while (true) {
            attempt++
            if (attempt > 1) {
                delay(1000L)
            }

            val buffer = DebugLogBuffer.instance
            buffer.addLog("set mtu for the $attempt time", 0)
            success = setMtuAndCheck(targetMtu)
            if (success || attempt > maxRetries) {
                break
            }
        }
        return success
    }

    /**
     * Sends config_ack and waits for the device to confirm it.
     */
    suspend fun waitForConfigAck(): Boolean {
        val isReceivedRef = Ref.ObjectRef<Boolean>()
        isReceivedRef.element = false

        // The listener is installed before config_ack is written, so an early reply still counts.
        // Only the first reply containing config_ack, in any case, resumes the wait.
        val result = withTimeoutOrNull(12000L) {
            suspendCancellableCoroutine<Boolean> { c ->

                // Register the GATT callback
                bleClient?.setListener(object : ConfigListener {
                    @SuppressLint("MissingPermission")
                    override fun on(receiveData: ByteArray) {
                        val receiveString = receiveData.toString(StandardCharsets.UTF_8)
                        Log.e(
                            TAG,
                            "Received message from device while waiting config_ack: $receiveString lenth: ${receiveData.size}"
                        )

                        val isAckReceived =
                            receiveString.lowercase(Locale.ROOT).contains("config_ack")

                        Log.w(TAG, "config_ack received into callback: isAckReceived=$isAckReceived, isReceived=${isReceivedRef.element}")

                        if (isAckReceived && isReceivedRef.element == false) {
                            isReceivedRef.element = true
                            Log.w(TAG, "config_ack received successfully!")
                            DebugLogBuffer.instance.logReceiveResult("receive config_ack response from device", null)

                            if (c.isActive) {
                                c.resumeWith(Result.success(true))
                            }
                        } else if (isReceivedRef.element) {
                            Log.w(TAG, "config_ack already received, ignoring additional response: $receiveString")
                        }
                    }
                })

                // Send config_ack
                DebugLogBuffer.instance.logSendCommand("send command config_ack")
                bleClient?.write("config_ack".toByteArray(StandardCharsets.UTF_8))
            }
        }

        // Check connection state and return result
        if (!connected || result == null || isReceivedRef.element != true) {
            // False after 12 s without an ack, or whenever connected is false, even if the ack
            // arrived.
            return false
        }

        return true
    }

    /**
     * Reset link state.
     */
    suspend fun resetLinkState(newState: Int) {
        // Unlike syncSetStateCode, the caller is suspended until the listener has been notified on
        // the main thread.
        withContext(Dispatchers.Main) {
            notifyStatus(newState)
        }
    }

    /**
     * Send data packets.
     */
    suspend fun sendDataPackets(
        iUseMobileData: Boolean,
        deviceSn: String?,
        devicePassword: String?,
        resultList: List<ByteArray>?,
        moduleType: Int,
        hasTransparentTransmission: Boolean? = null,
        parsedTransmissionData: Array<String>? = null,
        parsedData: Array<String>? = null
    ): Boolean {
        if (iUseMobileData) {
            DebugLogBuffer.instance.addLog("prepare send use mobile data mode command", 0)
        } else {
            DebugLogBuffer.instance.addLog("prepare send only wifi data mode command", 0)
        }
        // An empty or null list returns false before anything is written.
        if (resultList == null || resultList.isEmpty()) {
            return false
        }
        val isA5V2 = moduleType == ModuleType.A5V2.value
        val isReceivedRef = Ref.ObjectRef<Boolean>()
        isReceivedRef.element = false
        val result = Ref.BooleanRef()
        result.element = false
        val errorCodeRef = Ref.IntRef()
        errorCodeRef.element = -1
        // The listener is cleared before the writes. The reply listener is installed only after
        // the last packet has been written.
        bleClient?.setListener(null)
        if (iUseMobileData) {
            DebugLogBuffer.instance
                .addLog("send use mobile data mode commands " + resultList.size + " package", 0)
        } else {
            DebugLogBuffer.instance
                .addLog("send only wifi data mode commands " + resultList.size + " package", 0)
        }
        // Packets go out 200 ms apart, with no pause after the last; null or empty ones are
        // skipped.
        for ((i, command) in resultList.withIndex()) {
            if (command != null && command.isNotEmpty()) {
                if (moduleType == ModuleType.A5V2.value) {
                    bleClient?.write(command)
                } else {
                    bleClient?.write(command)
                }
                if (i < resultList.size - 1) {
                    delay(200L)
                }
            }
        }
        lastSendTime = DateUtil.getDefaultTimeMillis()
        // The return value of the timeout is not used. The outcome is read from result, which only
        // the listener sets; an accepted reply ends the wait.
        withTimeoutOrNull(10000L) {
            suspendCancellableCoroutine<Boolean> {
                bleClient?.setListener(object : ConfigListener {
                    override fun on(receiveData: ByteArray) {
                        val receiveDataStr = receiveData.toString(StandardCharsets.UTF_8)
                        Log.e(
                            TAG,
                            "Received message from device: $receiveDataStr lenth: ${receiveData.size}"
                        )
                        if (iUseMobileData) {
                            DebugLogBuffer.instance
                                .addLog(
                                    "receive response from use mobile data mode command： $receiveDataStr", 0
                                )
                        } else {
                            DebugLogBuffer.instance
                                .addLog(
                                    "receive response from only wifi data mode command： $receiveDataStr", 0
                                )
                        }
                        // The plain reply text is read as a state code: +ok gives the success
                        // code, +err=n gives n, and a non-numeric +err= gives -1. The reply is
                        // also decrypted.
                        val deviceStateCode = getDeviceStateCode(receiveDataStr, hasTransparentTransmission)
                        val decryptRes =
                            AesUtils.decryptPayload(
                                receiveData,
                                devicePassword,
                                deviceSn,
                                isA5V2
                            )
                        var decryptData: String? = null
                        if (null != decryptRes) {
                            decryptData = String(decryptRes, StandardCharsets.UTF_8)
                        }

                        Log.d(TAG, "decryptData:$decryptData deviceStateCode :$deviceStateCode")
                        if (iUseMobileData) {
                            DebugLogBuffer.instance
                                .addLog(
                                    "receive response from use mobile data mode command deviceStateCode： $deviceStateCode", 0
                                )
                        } else {
                            DebugLogBuffer.instance
                                .addLog(
                                    "receive response from only wifi data mode command deviceStateCode： $deviceStateCode", 0
                                )
                        }
                        // A reply settles the wait when its decrypted text contains
                        // Constants.CONNECT_TRUE (any case) or its plain text yields a code other
                        // than -1. result is true only when that code equals the success code, so
                        // a decrypted match with no code gives false.
                        if ((!TextUtils.isEmpty(decryptData) && (decryptData!!.uppercase(Locale.ROOT)
                                .contains(
                                    Constants.CONNECT_TRUE.uppercase(Locale.ROOT)
                                ))) || (deviceStateCode != null && deviceStateCode != (-1))
                        ) {
                            if (deviceStateCode != null) {
                                errorCodeRef.element = deviceStateCode
                            }
                            result.element = deviceStateCode == BleErrorCode.SUCCESS.getCode()
                            if (iUseMobileData) {
                                DebugLogBuffer.instance
                                    .addLog(
                                        "receive response from use mobile data mode command success deviceStateCode： $deviceStateCode", 0
                                    )
                            } else {
                                DebugLogBuffer.instance
                                    .addLog(
                                        "receive response from only wifi data mode command success deviceStateCode： $deviceStateCode", 0
                                    )
                            }
                            isReceivedRef.element = true
                            configFinishTime = DateUtil.getDefaultTimeMillis()
                            // Receiving stops once a verdict is in, and the finish time is stamped
                            // before the wait resumes.
                            bleClient?.stopReceiving()
                            it.resume(true)
                        }
                    }

                    // An error only records the timeout code in errorCodeRef; the wait runs on
                    // until a reply or 10 s.
                    override fun onError(error: Int) {
                        Log.d(TAG, "sendDataPackets $error")
                        errorCodeRef.element = BleErrorCode.BLE_ERROR_RESPONSE_TIMEOUT.getCode()
                    }
                })
            }
        }
        return result.element
    }

    /**
     * Configure data transmission mode.
     *
     * @param dataMode The data transmission mode to set.
     * @param deviceSn The target device serial number.
     * @param devicePassword The device password.
     * @param moduleType The module type of the device.
     * @return Whether configuration succeeded.
     */
    suspend fun configureNetworkMode(
        dataMode: com.draradex.bleconfig.constant.DeviceDataMode,
        deviceSn: String?,
        devicePassword: String?,
        moduleType: Int
    ): Boolean {
        val iUseMobileData = dataMode == com.draradex.bleconfig.constant.DeviceDataMode.USE_MOBILE_DATA
        val result = Ref.BooleanRef()

        // USE_MOBILE_DATA sends the 0,0 arguments; every other mode sends 1,1.
        val command: String = if (iUseMobileData) {
            "AT+IGTNETT=214028,0,0\r\n"
        } else {
            "AT+IGTNETT=214028,1,1\r\n"
        }
        DebugLogBuffer.instance
            .addLog(if (iUseMobileData) "send use mobile data mode command" else "send only wifi data mode command", 0)
        val resultList: MutableList<ByteArray> = ArrayList<ByteArray>()
        // On A5V2 the command is split into encrypted frames, and frames with a null payload are
        // dropped. Otherwise one AES payload is sent, or an empty array when encryption yields
        // null, which sendDataPackets skips.
        if (moduleType == ModuleType.A5V2.value) {
            val encryptedFrameList = EncryptedFrame(deviceSn ?: "",devicePassword ?: ""
                , command ).splitFrames()
            if (encryptedFrameList != null && encryptedFrameList.isNotEmpty()) {
                for (encryptedFrame in encryptedFrameList) {
                    resultList.add(encryptedFrame.encryptedPayload ?: continue)
                }
            }
        } else {
            resultList.add(
                AesUtils.encryptPayload(
                    command,
                    deviceSn,
                    if (this.isOtaUpgrade) devicePassword else "",
                    this.isNative
                ) ?: ByteArray(0)
            )
        }
        // sendDataPackets has its own 10 s wait inside this 10 s cap. Either way, result is false
        // unless sendDataPackets returned true.
        withTimeoutOrNull(10000L) {
            result.element = sendDataPackets(
                iUseMobileData,
                deviceSn,
                devicePassword,
                resultList,
                moduleType
            )
        } ?: return result.element
        return result.element
    }

    suspend fun sendCommand(
        data: ByteArray?,
        isQuery: Boolean,
        expectValue: Boolean?,
        keys: Array<String>?,
        values: Array<String>?
    ): Boolean {
        if (data == null || data.isEmpty()) {
            return false
        }
        val result = Ref.ObjectRef<Boolean?>()
        result.element = false
        // 2s内等待设备应答
        val response = withTimeoutOrNull(2000L) {
            // CommandCallback matches the reply against keys and values and writes the verdict
            // into result before resuming.
            suspendCancellableCoroutine<Boolean> { continuation ->
                bleClient?.setCallback(
                    CommandCallback(isQuery, continuation, result, this@BleConfigManager, expectValue, keys ?: arrayOf(), values ?: arrayOf())
                )
                DebugLogBuffer.instance.addLog("send command", 0)
                bleClient?.write(data)
            }
        }
        // True only with the licence flag set, a reply within 2 s, and a true verdict.
        return connected && response != null && result.element != null && result.element != false
    }

    /**
     * Runs on the caller's thread. syncSetStateCode and resetLinkState move the call to the main
     * thread.
     */
    fun notifyStatus(status: Int) {
        listener?.onProgress(status)
    }

    suspend fun setNotifyEnable(protocolType: Int): Boolean {
        DebugLogBuffer.instance.addLog("set characteristic notify enable", 0)
        val result = Ref.ObjectRef<Boolean?>()
        result.element = false
        // 10s内等待通知打开结果
        val response = withTimeoutOrNull(10000L) {
            // GattConnectCallback sets result and resumes. protocolType only picks the branch, and
            // each branch calls enableNotify(true).
            suspendCancellableCoroutine<Boolean> { continuation ->
                bleClient?.setCallback(GattConnectCallback(result, continuation, this@BleConfigManager))
                // 按协议类型打开对应特征值的通知
                if (protocolType == ModuleType.AT.value) {
                    bleClient?.enableNotify(true)
                } else if (protocolType == ModuleType.A5V2.value) {
                    bleClient?.enableNotify(true)
                } else {
                    bleClient?.enableNotify(true)
                }
            }
        }
        // False after 10 s, or when the callback left result false or null.
        return response != null && result.element != null && result.element != false
    }

    fun initialize(context: Context?, enableRemoteWiFiMode: Boolean, wiFiName: String?, configListener: BleResultSink?) {
        // 记住context，名字和外部回调接口
        this.context = context

        // 记住名字
        this.deviceName = wiFiName
        this.callback = configListener

        // The app's package name, used as the token for the licence check.
        val bundleId = PermissionUtils.getPackageName(context)

        // In remote Wi-Fi mode the name and the package name must both be present, and the licence
        // task decides. Without that mode the manager is marked licensed at once and 1001 is
        // reported synchronously.
        if (enableRemoteWiFiMode) {
            if (!TextUtils.isEmpty(wiFiName) && !TextUtils.isEmpty(bundleId)) {
                // 记住名字
                this.deviceName = wiFiName
                // 启动连接任务
                startConfigTask(wiFiName, bundleId, configListener)
                return
            }
            // Missing input marks the manager unlicensed and reports -1000 at once.
            this.connected = false
            configListener?.onResult(-1000)
        } else {
            this.connected = true
            configListener?.onResult(1001)
        }
    }

    fun configure(
        context: Context?,
        isLocalMode: Boolean,
        shareSelectEnabled: Boolean,
        enableRemoteWiFiMode: Boolean,
        cloudEnabled: Boolean,
        deviceDataMode: DeviceDataMode,
        isPublicTCP: Boolean,
        configListener: BleResultSink,
        listener: ConfigListener?
    ) {
        // Once setModeRet is set, later calls return without changing anything.
        if (this.setModeRet) {
            return
        }
        // 记住context和外部回调接口
        this.context = context

        this.isLocalMode = isLocalMode
        this.shareSelectEnabled = shareSelectEnabled
        this.enableRemoteWiFiMode = enableRemoteWiFiMode
        this.isCloudEnabled = cloudEnabled
        this.dataMode = deviceDataMode
        this.hasDataMode = deviceDataMode != DeviceDataMode.NONE
        this.isPublicTCP = isPublicTCP
        this.callback = configListener
        this.listener = listener

        // The connection is fetched with the given context on every call, replacing any earlier
        // one.
        this.bleClient = BleConnection.getInstance(context)
    }

    suspend fun checkConfigResultByUdp(): SmartLinkedModule2? {
        DebugLogBuffer.instance.addLog("check config result by udp", 0)
        val result = Ref.ObjectRef<SmartLinkedModule2?>()
        // The multicast client is closed in finally on every exit: a found module, a 20 s timeout
        // (null), or an exception (printed, null).
        try {
            try {
                // 超时20s
                withTimeoutOrNull(20000L) {
                    withContext(Dispatchers.IO) {
                        result.element = receiveSmartLinkedModule()
                    }
                } ?: return null
            } catch (e: Exception) {
                e.printStackTrace()
                result.element = null
            }
            return result.element
        } finally {
            UdpMulticastClient.instance.close(true)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun unregisterNetworkCallback() {
        val service = context
        // Does nothing without a context or a registered callback. The flag is cleared before
        // unregistering, so an unregister that throws is not tried again.
        if (service != null && this.networkCallbackActive) {
            if (null == connectivityManager) {
                connectivityManager = service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            val cm = connectivityManager
            if (null != cm) {
                val networkCallback = this.networkCallback ?: return
                this.networkCallbackActive = false
                try {
                    cm.unregisterNetworkCallback(networkCallback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun notifyResultOnMain(code: Int) {
        // The run's callback is taken now: the reset that ends the run clears the field.
        val sink = callback
        GlobalScope.launch(Dispatchers.Main) {
            reportConfigResult(code, sink)
        }
    }

    /**
     * Register network callback
     * Save network callback instance
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun registerWifiCallback(ssid: String?) {
        if (context == null) return

        // onAvailable accepts only a Wi-Fi network while the phone is on ssid. It opens the UDP
        // socket, binds the socket to that network if it is still unbound, and then binds the
        // whole process to the network. Any other network unbinds the process and unregisters the
        // callback.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(@NotNull network: Network) {
                if (connectivityManager == null) {
                    connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                }
                val cm = connectivityManager ?: return
                val networkCapabilities = cm.getNetworkCapabilities(network)
                val isWiFi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                val isSameSsid = WifiUtil.isConnectedToSsid(context, ssid)

                if (isWiFi && isSameSsid) {
                    try {
                        // Open UDP and bind
                        val udpClient = UdpMulticastClient.instance
                        udpClient.openSocket(context, 49999, 2000)
                        if (udpClient.isUnboundAndOpen()) {
                            network.bindSocket(udpClient.getSocket())
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    cm.bindProcessToNetwork(network)
                } else {
                    cm.bindProcessToNetwork(null)
                    unregisterNetworkCallback()
                }
            }

            // Losing the network unbinds the process and resets the BLE session and the context.
            // connectivityManager is set by then, because registration fills it in before
            // registering.
            override fun onLost(@NotNull network: Network) {
                super.onLost(network)
                connectivityManager!!.bindProcessToNetwork(null)
                reset()
            }
        }

        if (connectivityManager == null) {
            connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        if (connectivityManager == null || networkCallback == null) return

        // active is set before registering, so stopConfig unbinds the process even if registration
        // then throws.
        active = true
        try {
            // The request asks for trusted, unrestricted Wi-Fi. networkCallbackActive is set only
            // when registration does not throw.
            val builder = NetworkRequest.Builder()
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            connectivityManager?.registerNetworkCallback(builder.build(), networkCallback!!)
            networkCallbackActive = true
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Starts the configuration task in the background; reports -1000 when the input is empty.
     */
    fun startConfigTask(deviceCode: String?, token: String?, callback: BleResultSink?) {
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(token)) {
            connected = false
            if (callback != null) callback.onResult(-1000)
            return
        }

        // configJob holds the licence task so that stopConfig can cancel it if it is still
        // running.
        configJob = GlobalScope.launch {
            // The licence check reports 1001 when the server grants it and -1000 otherwise.
            BleConfigTokenLambda(token!!, this@BleConfigManager, callback).invoke()
        }
    }

    fun checkAndConfigure(
        deviceCode: String?,
        ssid: String?,
        @NotNull password: String,
        @NotNull devicePassword: String
    ) {
        // A run already in progress makes this call return silently; nothing is reported.
        if (configRunning) return

        // The debug log is cleared for each new check, so it only holds the latest attempt.
        DebugLogBuffer.instance.clear()
        DebugLogBuffer.instance.addLog("------------start check------------", 0)

        // Progress 1 goes out before the checks, so a rejected call still sends it.
        notifyStatus(1)
        // Checks run in a fixed order, and the first failure reports its code directly on the
        // calling thread: -1000 licence, -2003 device code, -2001 SSID, -1001 Bluetooth, -1011 and
        // -1012 permissions, -1013 location off, -1002 wrong Wi-Fi. configRunning stays false, so
        // the caller can try again at once.
        if (!connected) {
            reportConfigResult(-1000)
            return
        }
        if (!StringHelper.isValidKey(deviceCode)) {
            reportConfigResult(-2003)
            return
        }
        // Only a plain Wi-Fi run, one that is not local, share or data mode, needs a valid SSID.
        if (!isLocalMode && !shareSelectEnabled && !hasDataMode && !StringHelper.isValidInfo(ssid)) {
            reportConfigResult(-2001)
            return
        }
        DebugLogBuffer.instance.addLog(
            "Device SN: $deviceCode\nDevice Password: ******\nWiFi SSID: $ssid\nWiFi Password: ******\nCurrent Connect WIFI: ${
                WifiUtil.getCurrentSsid(
                    context
                )
            }", 0
        )
        // Bluetooth must be on according to both the connection and the system.
        if (bleClient == null || !bleClient!!.isBluetoothEnabled() || !BleConnection.isBluetoothEnabled(context)) {
            reportConfigResult(-1001)
            return
        }
        val permissionUtils = PermissionUtils
        if (!permissionUtils.hasLocationPermissions(context)) {
            reportConfigResult(-1011)
            return
        }
        if (!permissionUtils.hasBluetoothPermissions(context)) {
            reportConfigResult(-1012)
            return
        }
        if (!permissionUtils.isLocationEnabled(context)) {
            reportConfigResult(-1013)
            return
        }
        if (!isLocalMode && !shareSelectEnabled && !hasDataMode && isPublicTCP && !WifiUtil.isConnectedToSsid(context, ssid)) {
            reportConfigResult(-1002)
            return
        }
        DebugLogBuffer.instance.addLog("------------end check------------", 0)
        DebugLogBuffer.instance.addLog("------------start config------------", 0)

        // Passed the pre-check, can start configuring
        configRunning = true
        // password is the Wi-Fi password, and devicePassword becomes startConfig's dCode.
        startConfig(deviceCode ?: "", ssid ?: "", password, devicePassword)
    }

    /**
     * Returns true if the SSID matches the whitelist and none of the blacklist entries.
     */
    fun shouldAdd(
        ssid: String?,
        startWith: Boolean?,
        whiteList: Array<String>?,
        blackList: Array<String>?
    ): Boolean {
        // The blacklist is checked first, so an SSID on both lists is rejected. startWith true
        // means equality ignoring case, not a prefix test. A null or empty whitelist rejects every
        // SSID. For example, with startWith false, Home-5G is rejected by the blacklist entry 5g
        // even if the whitelist holds home.
        if (ssid == null) return false

        // 1. Blacklist priority
        if (blackList != null && blackList.isNotEmpty()) {
            for (black in blackList) {
                if (startWith == true) {
                    if (ssid.equals(black, ignoreCase = true)) return false
                } else {
                    if (ssid.contains(black, ignoreCase = true)) return false
                }
            }
        }

        // 2. Whitelist match
        if (whiteList != null && whiteList.isNotEmpty()) {
            for (white in whiteList) {
                if (startWith == true) {
                    if (ssid.equals(white, ignoreCase = true)) return true
                } else {
                    if (ssid.contains(white, ignoreCase = true)) return true
                }
            }
        }

        // No whitelist match
        return false
    }

    /** Sends the frames one by one (sendDataWithTimeout); the replies gather in [buffer]. */
    suspend fun sendFrames(name: String?, address: String?, frames: List<EncryptedFrame?>): Int {
        // Stops at the first code other than 1 and returns it. Null frames are skipped, so a list
        // holding only nulls returns -1.
        var code = -1
        for (frame in frames) {
            if (frame == null) continue
            code = sendDataWithTimeout(name, address, frame)
            if (code != 1) break
        }
        return code
    }

    /** Sends each payload and waits for a reply that holds one of [successPrefixes]. */
    suspend fun sendList(
        commandName: String,
        argument: String,
        payloads: List<ByteArray>,
        retries: Int,
        useEncryption: Boolean,
        successPrefixes: Array<String>,
        failurePrefixes: Array<String>
    ): Boolean {
        // Stops at the first payload without the expected verdict. An empty list returns false.
        for (payload in payloads) {
            if (!sendCommand(payload, true, true, successPrefixes, failurePrefixes)) return false
        }
        return payloads.isNotEmpty()
    }

    /** Sends one packet of the HF configuration list and waits for its verdict. */
    suspend fun sendPacket(
        payload: ByteArray,
        isLast: Boolean,
        expectValue: Boolean,
        successPrefixes: Array<String>,
        failurePrefixes: Array<String>
    ): Boolean = sendCommand(payload, true, expectValue, successPrefixes, failurePrefixes)

    /** Whether a reply holds one of [okPrefixes] and none of [errPrefixes]; [expected] is the value that means a pass. */
    fun checkPassword(reply: String, expected: Boolean?, okPrefixes: Array<String>, errPrefixes: Array<String>): Boolean {
        // For example, the reply config_success with okPrefixes [config_success], errPrefixes
        // [config_fail] and expected null gives true; with expected false the same reply gives
        // false.
        val ok = okPrefixes.any { reply.contains(it) } && errPrefixes.none { reply.contains(it) }
        return ok == (expected ?: true)
    }

    /** The state code of a data-mode reply: 0 for "+ok", the number of "+err=n", null otherwise. */
    fun getDeviceStateCode(reply: String?, hasTransparentTransmission: Boolean?): Int? {
        // For example, "+err=12\r\n" trims to "+err=12" and gives 12, while "+err=x" gives -1,
        // which sendDataPackets does not treat as a reply.
        val text = reply?.trim() ?: return null
        if (text.startsWith("+ok", true)) return BleErrorCode.SUCCESS.getCode()
        if (text.startsWith("+err=", true)) return text.substring(5).trim().toIntOrNull() ?: -1
        return null
    }

    /** The Wi-Fi set-up over the A5V2 channel: AT+CONFIG=<ssid>,<password> in encrypted frames. */
    suspend fun configWifi(deviceSn: String?, ssid: String?, wifiPwd: String?, dCode: String?): Int =
        sendConfigWithRetry(deviceSn, ssid, wifiPwd, dCode, true)

    /** The Wi-Fi set-up over the AT channel: AT+CONFIG=<ssid>,<password> as text. */
    suspend fun configWifiAt(deviceSn: String?, ssid: String?, wifiPwd: String?, dCode: String?): Int =
        sendConfigCommand(deviceSn, ssid, wifiPwd, dCode)

    /** The device checks its password on the AT channel (AT+VER under it): 1 when it accepts. */
    suspend fun verifyCodeAt(deviceSn: String?, dCode: String?): Int = queryVersion(deviceSn, dCode)

    /** The HF module's set-up: the SSID and the password, each answered config_success or config_fail. */
    suspend fun checkSession(ssid: String?, wifiPwd: String?): Boolean {
        // sendConfigListJob fills results with the verdicts. The session passes only when at least
        // one was recorded and all are true.
        val results = ArrayList<Boolean>()
        val commands = listOf((ssid ?: "").toByteArray(StandardCharsets.UTF_8), (wifiPwd ?: "").toByteArray(StandardCharsets.UTF_8))
        sendConfigListJob(commands, results, this)
        return results.isNotEmpty() && results.all { it }
    }

    /** The HF module confirms the set-up (config_ack). */
    suspend fun checkConnectionFlag(): Boolean = waitForConfigAck()

    /** The configured module is found on the network (UDP search, or over BLE). */
    suspend fun checkBoolean(): Boolean = awaitAck()

    fun useA5V2Channel() = atSupported

    fun isCodeRequired() = supportEncryption

    fun setRetryTime(time: Long) {
        connectTimeMillis = time
    }

    fun setTimeoutMs(time: Long) {
        lastActivityTime = time
    }

    fun setSsid(ssid: String?) {
        this.ssid = ssid
    }

    /** The licence check's verdict (BleConfigTokenLambda), which checkAndConfigure requires. */
    fun setConnected(c: Boolean) {
        connected = c
    }

    fun isConnected() = connected

    /** The UDP search goes on while a run holds a context (reset clears it). */
    val isPaired: Boolean
        get() = context != null

    /** Searches the network for the configured logger until it answers (smartLinkScanLoop). */
    suspend fun receiveSmartLinkedModule(): SmartLinkedModule2? {
        val module = Ref.ObjectRef<SmartLinkedModule2>()
        smartLinkScanLoop(this, module)
        return module.element
    }

    companion object {
        /**
         * The 10 s cap shared by the auth, version and auth-state command waits.
         */
        private const val COMMAND_TIMEOUT_MS = 10_000L
        private val TAG = BleConfigManager::class.java.simpleName

        /**
         * LazyThreadSafetyMode.SYNCHRONIZED makes concurrent first accesses still build a single
         * instance.
         */
        val instance: BleConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BleConfigManager()
        }

        /**
         * Exposed to Java as sharedInstance() so it does not clash with the getInstance() getter
         * generated for the instance property.
         */
        @JvmName("sharedInstance")
        fun getInstance(): BleConfigManager {
            return instance
        }
    }
}
