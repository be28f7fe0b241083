package com.draradex.bleconfig

import android.bluetooth.BluetoothGatt
import android.text.TextUtils
import android.util.Log
import app.ble.util.AesUtils
import app.ble.util.BleCallback
import app.ble.util.BleProfile
import app.ble.util.CoreDataFrame
import app.ble.util.DebugLogBuffer
import app.ble.util.HexUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.nio.charset.StandardCharsets

class BleConfigManager {

    /**
     * Set true only when a callback reports link state 2, and cleared on any other state, so it
     * tracks the last reported link state.
     */
    private var scanning = false
    /**
     * -1008 is the value every disconnect writes back; isReady() only holds once state is 0, and
     * until then the key is not passed to decryptPayload.
     */
    private var state = -1008
    /**
     * Holds usable payload bytes per write; onMtuChanged stores the negotiated MTU minus 3 for the
     * ATT header, e.g. 247 becomes 244.
     */
    private var mtu = 20

    private lateinit var connected2: String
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

    fun isReady() = state == 0

    private fun getProfile(): BleProfile? {
        return BleClient.getInstance().getProfile()
    }

    /**
     * Resumes true once the link reports state 2 and never resumes false, so a failed connect is
     * ended only by cancellation.
     */
    class ConnectCallback(
        private val manager: BleConfigManager,
        private val continuation: CancellableContinuation<Boolean>
    ) : BleCallback() {
        override fun onConnectionStateChanged(connection: Int) {
            manager.setScanning(connection == 2)
            DebugLogBuffer.getInstance().addLog(
                if (manager.scanning) "ble connected and service discovered" else "ble connected and discovering services",
                0
            )
            if (manager.scanning) {
                try {
                    // resume throws if the continuation already resumed or was cancelled; the
                    // catch lets repeated state callbacks arrive harmlessly.
                    continuation.resume(true, null)
                } catch (_: Exception) {
                }
            }
        }
    }

    class MtuCallback(
        private val mtuOk: Ref.ObjectRef<Boolean>,
        private val manager: BleConfigManager,
        private val continuation: CancellableContinuation<Boolean>
    ) : BleCallback() {
        /**
         * Any state other than 2 marks the link down and resumes false; state 2 alone does not
         * resume, the MTU reply does.
         */
        override fun onConnectionStateChanged(state: Int) {
            val stateStr = when (state) {
                2 -> "connected"
                0 -> "disconnected"
                1 -> "connecting"
                else -> "other"
            }
            DebugLogBuffer.getInstance().addLog("ble connect status is $stateStr", 0)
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
            // Saved before resuming so the caller can read the outcome from the ref as well as
            // from the resumed value.
            mtuOk.element = status == BluetoothGatt.GATT_SUCCESS
            DebugLogBuffer.getInstance()
                .addLog("set mtu change status: ${status == BluetoothGatt.GATT_SUCCESS}, mtu= $mtu", 0)
            // The MTU is stored even when status is not GATT_SUCCESS.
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
            override fun onConnectionStateChanged(state: Int) {
                DebugLogBuffer.getInstance()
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

            // A null, empty or undecryptable reply is ignored, and the coroutine stays suspended
            // until a later reply, a disconnect or cancellation.
            override fun onDataReceived(data: ByteArray?) {
                DebugLogBuffer.getInstance().logReceiveResult("receive original data $data", null)
                // V2 replies are unpacked into ciphertext, nonce and tag and decrypted with
                // AES-GCM; the decrypted bytes are parsed as a CoreDataFrame, and only its payload
                // is used.
                val dec = if (isProtocolV2) {
                    val decode = A5V2PacketHandler2.unpackPacket(data)
                    if (decode != null) {
                        val result = A5V2AesGcmEncrypt2.decrypt(
                            decode.encryptedData,
                            key,
                            decode.nonce,
                            decode.tag
                        )
                        val p = CoreDataFrame.parser
                        val frame = p.parse(result)
                        frame?.payload?.toByteArray(StandardCharsets.UTF_8)
                    } else {
                        null
                    }
                } else {
                    AesUtils.getInstance()
                        .decryptPayload(data, nodeId, if (isReady()) key else "", connected2)
                }

                if (dec != null && dec.isNotEmpty()) {
                    val decStr = String(dec, StandardCharsets.UTF_8)
                    var receiveResultLog = "parse receive data: "
                    // With isWifiMobile true the reply must equal "+ok" or "+err" ignoring case;
                    // otherwise it only needs to contain them.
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
                            receiveResultLog += "$decStr, original data: ${HexUtils.bytesToHex(dec, " ")}"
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
                        receiveResultLog += "$decStr, original data: ${HexUtils.bytesToHex(dec, " ")}"
                    }
                    DebugLogBuffer.getInstance().addLog(receiveResultLog, 0)

                    // dataModeStatusRef marks that a final reply arrived; success or failure is
                    // carried by modeSuccessRef, so resuming true does not mean the mode was
                    // accepted.
                    if (dataModeStatusRef.element == true) {
                        try {
                            continuation.resume(true, null)
                        } catch (_: Exception) {
                        }
                    }
                }
            }

            override fun onDataWritten(data: ByteArray?, success: Boolean) {
                if (usePasswordPolicy) {
                    Log.e(
                        "BLE Config",
                        "启用移动数据增强模式指令写入：$success"
                    )
                } else {
                    Log.e("BLE Config", "仅WIFI数据模式指令写入：$success")
                }

                DebugLogBuffer.getInstance()
                    .addLog(if (usePasswordPolicy) "send use mobile data mode command result: $success" else "send only wifi data mode command result: $success", 0)
            }

        })
    }

    /**
     * Resumes true once an answer arrives and false on disconnect; result tells the outcome: 1 for
     * pass, -3002 for a wrong password, -1008 for a lost link.
     */
    class PasswordCheckCallback(
        private val result: Ref.IntRef,
        private val isPasswordCorrectRef: Ref.ObjectRef<Boolean>,
        private val nodeId: String,
        private val manager: BleConfigManager,
        private val key: String,
        private val continuation: CancellableContinuation<Boolean>
    ) : BleCallback() {
        override fun onConnectionStateChanged(state: Int) {
            DebugLogBuffer.getInstance().addLog(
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
            DebugLogBuffer.getInstance().logReceiveResult("receive original data $data", null)
            if (data != null && data.isNotEmpty()) {
                val dataStr = String(data, StandardCharsets.UTF_8)
                // This reply is matched on the raw bytes before decryption, so it is checked
                // first.
                if (dataStr.contains("+ok=psd error", true)) {
                    DebugLogBuffer.getInstance().addLog("check device password error", 0)
                    result.element = -3002
                    // Set true for a wrong password too; the ref only marks that an answer
                    // arrived, and result holds the verdict.
                    isPasswordCorrectRef.element = true
                } else {
                    val decryptData =
                        AesUtils.getInstance().decryptPayload(
                            data,
                            nodeId,
                            if (manager.isReady()) key else "",
                            manager.connected2
                        )
                    if (decryptData != null && decryptData.isNotEmpty()) {
                        val decryptDataStr = String(
                            decryptData,
                            StandardCharsets.UTF_8
                        )
                        // Any decrypted reply containing "+ok" or "+error" counts as a pass.
                        if (decryptDataStr.contains("+ok", true) || decryptDataStr.contains(
                                "+error",
                                true
                            )
                        ) {
                            DebugLogBuffer.getInstance().addLog("check device password success", 0)

                            result.element = 1
                            isPasswordCorrectRef.element = true
                        }
                    }
                }
            }
            // Also runs for null or empty data, so a reply after an earlier answer resumes again
            // and the catch absorbs it.
            if (isPasswordCorrectRef.element == true) {
                try {
                    continuation.resume(true, null)
                } catch (_: Exception) {
                }
            }
        }

        override fun onDataWritten(data: ByteArray?, success: Boolean) {
            DebugLogBuffer.getInstance().addLog("send check command result: $success", 0)
        }
    }

    // Sends the encrypted wifi config command; -1 from the device exchange is reported as -1020.
    suspend fun sendWifiConfigCoroutine3(
        key: String,
        nodeId: String,
        command: String,
        dataModeStatusRef: Ref.IntRef
    ) {
        val data = AesUtils.getInstance()
            .encryptPayload(command, key, if (isReady()) nodeId else "", connected2)

        // "+ok=connected" is the only success token; "+err", "ssid error" and "pass error" end the
        // exchange as failure.
        val retStatus = sendAtCommand(key, nodeId, data, false, arrayOf("+ok=connected"), arrayOf("+err", "ssid error", "pass error"))

        dataModeStatusRef.element = when (retStatus) {
            -1 -> -1020
            else -> retStatus
        }
    }

    /**
     * Takes the first non-empty reply as the device time string without decryption; the caller
     * reads it from gtwt.
     */
    class GtwtCallback(
        private val gtwt: Ref.ObjectRef<String>,
        private val isDeviceTimeReady: Ref.ObjectRef<Boolean>,
        private val continuation: CancellableContinuation<Boolean>,
        private val manager: BleConfigManager
    ) : BleCallback() {
        override fun onConnectionStateChanged(state: Int) {
            DebugLogBuffer.getInstance().addLog(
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
                DebugLogBuffer.getInstance()
                    .logReceiveResult("receive original data $dataStr", null)
                // Overwritten by every later non-empty reply, so gtwt holds the last one received.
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
            DebugLogBuffer.getInstance().addLog("send gtwt command result: $success", 0)
        }
    }
}
