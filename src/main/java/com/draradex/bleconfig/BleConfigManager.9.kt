package com.draradex.bleconfig

import android.annotation.SuppressLint
import android.text.TextUtils
import app.ble.util.AesUtils
import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import app.ble.util.ConfigListener
import app.ble.util.DateUtil
import app.ble.util.DebugLogBuffer
import app.ble.util.EncryptedFrame
import com.draradex.bleconfig.constant.DeviceDataMode
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * BLE configuration manager.
 */
@SuppressLint("MissingPermission")
class BleConfigManager {

    // BLE client
    private var bleClient: BleConnection? = null

    // Current callback
    private var callback: BleResultSink? = null

    private var lastActivityTime: Long = 0
    private var lastSendTime: Long = 0
    private var lastErrorCode = -1
    private var configFinishTime: Long = 0

    private var connected = false
    private var isNative = false
    private var isOtaUpgrade = false







    /**
     * Sends config_ack and waits for the device to confirm it.
     */
    suspend fun waitForConfigAck(): Boolean {
        // This flag is held in a Ref so the listener and this method share it. Only the first
        // matching reply counts, and later replies are just logged.
        val isReceivedRef = Ref.ObjectRef<Boolean>()
        isReceivedRef.element = false

        // Waits at most 12 s in total. If the wait runs out, result is null and the method returns
        // false even if a late ack arrives afterwards.
        val result = withTimeoutOrNull(12000L) {
            suspendCancellableCoroutine<Boolean> { c ->

                // Register the GATT callback
                bleClient?.h(object : ConfigListener {
                    @SuppressLint("MissingPermission")
                    override fun on(receiveData: ByteArray) {
                        val receiveString = receiveData.toString(StandardCharsets.UTF_8)
                        Log_Util.e(
                            TAG,
                            "Received message from device while waiting config_ack: $receiveString lenth: ${receiveData.size}"
                        )

                        // The match ignores case and accepts any reply that contains config_ack
                        // anywhere in it, not only an exact reply.
                        val isAckReceived =
                            receiveString.lowercase(Locale.ROOT).contains("config_ack")

                        Log_Util.w(TAG, "config_ack received into callback: isAckReceived=$isAckReceived, isReceived=${isReceivedRef.element}")

                        if (isAckReceived && isReceivedRef.element == false) {
                            isReceivedRef.element = true
                            Log_Util.w(TAG, "config_ack received successfully!")
                            DebugLogBuffer.getInstance().logReceiveResponse("receive config_ack response from device")

                            // Resumes only while the coroutine is still active. A reply that
                            // arrives after the 12 s timeout has cancelled it must not resume it.
                            if (c.isActive) {
                                c.resumeWith(Result.success(true))
                            }
                        } else if (isReceivedRef.element) {
                            Log_Util.w(TAG, "config_ack already received, ignoring additional response: $receiveString")
                        }
                    }
                })

                // Send config_ack
                DebugLogBuffer.getInstance().logSendCommand("send command config_ack")
                // The listener is registered above before config_ack is sent, so a quick reply
                // from the device cannot arrive before anything is listening for it.
                bleClient?.k("config_ack".toByteArray(StandardCharsets.UTF_8))
            }
        }

        // Check connection state and return result
        if (!connected || result == null || isReceivedRef.element != true) {
            // A confirmed ack still counts as failure when the link is no longer connected.
            return false
        }

        return true
    }

    /**
     * Reset link state.
     */
    suspend fun resetLinkState(newState: Int) {
        withContext(Dispatchers.Main) {
            setStateCode(newState)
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
            DebugLogBuffer.getInstance().addLog("prepare send use mobile data mode command", 0)
        } else {
            DebugLogBuffer.getInstance().addLog("prepare send only wifi data mode command", 0)
        }
        // With a null or empty list, nothing is sent and false is returned.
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
        bleClient?.h(null)
        if (iUseMobileData) {
            DebugLogBuffer.getInstance()
                .addLog("send use mobile data mode commands " + resultList.size + " package", 0)
        } else {
            DebugLogBuffer.getInstance()
                .addLog("send only wifi data mode commands " + resultList.size + " package", 0)
        }
        for ((i, command) in resultList.withIndex()) {
            // Null or empty entries are skipped, but they still take up an index in the list.
            if (command != null && command.isNotEmpty()) {
                if (moduleType == ModuleType.A5V2.value) {
                    bleClient?.v(command)
                } else {
                    bleClient?.D(command)
                }
                // The 200 ms pause comes only between packets, never after the last one. For
                // example, 3 packets add 400 ms before waiting for a reply.
                if (i < resultList.size - 1) {
                    delay(200L)
                }
            }
        }
        // This is stamped after the last packet goes out and before the reply window opens.
        lastSendTime = DateUtil.getDefaultTimeMillis()
        // The return value of the timeout is not used. The outcome is read from result, which only
        // the listener sets.
        withTimeoutOrNull(10000L) {
            suspendCancellableCoroutine<Boolean> {
                bleClient?.h(object : ConfigListener {
                    override fun on(receiveData: ByteArray) {
                        val receiveDataStr = receiveData.toString(StandardCharsets.UTF_8)
                        Log_Util.e(
                            TAG,
                            "Received message from device: $receiveDataStr lenth: ${receiveData.size}"
                        )
                        if (iUseMobileData) {
                            DebugLogBuffer.getInstance()
                                .addLog(
                                    "receive response from use mobile data mode command： $receiveDataStr", 0
                                )
                        } else {
                            DebugLogBuffer.getInstance()
                                .addLog(
                                    "receive response from only wifi data mode command： $receiveDataStr", 0
                                )
                        }
                        val deviceStateCode = getDeviceStateCode(receiveDataStr, hasTransparentTransmission)
                        val decryptRes =
                            AesUtils.decryptPayload(
                                deviceSn,
                                devicePassword,
                                receiveData,
                                isA5V2
                            )
                        var decryptData: String? = null
                        if (null != decryptRes) {
                            decryptData = String(decryptRes, StandardCharsets.UTF_8)
                        }

                        Log_Util.d(TAG, "decryptData:$decryptData deviceStateCode :$deviceStateCode")
                        if (iUseMobileData) {
                            DebugLogBuffer.getInstance()
                                .addLog(
                                    "receive response from use mobile data mode command deviceStateCode： $deviceStateCode", 0
                                )
                        } else {
                            DebugLogBuffer.getInstance()
                                .addLog(
                                    "receive response from only wifi data mode command deviceStateCode： $deviceStateCode", 0
                                )
                        }
                        // A reply is accepted if its decrypted text contains CONNECT_TRUE (case
                        // ignored) or if it yields a state code other than -1. Any other reply is
                        // ignored and the wait continues.
                        if ((!TextUtils.isEmpty(decryptData) && (decryptData!!.uppercase(Locale.ROOT)
                                .contains(
                                    Constants.CONNECT_TRUE.uppercase(Locale.ROOT)
                                ))) || (deviceStateCode != null && deviceStateCode != (-1))
                        ) {
                            // When the state code is null, errorCodeRef keeps -1.
                            if (deviceStateCode != null) {
                                errorCodeRef.element = deviceStateCode
                            }
                            // Success needs the SUCCESS code. A CONNECT_TRUE match with a null
                            // state code is accepted but still gives false.
                            result.element = deviceStateCode == BleErrorCode.SUCCESS.getCode()
                            if (iUseMobileData) {
                                DebugLogBuffer.getInstance()
                                    .addLog(
                                        "receive response from use mobile data mode command success deviceStateCode： $deviceStateCode", 0
                                    )
                            } else {
                                DebugLogBuffer.getInstance()
                                    .addLog(
                                        "receive response from only wifi data mode command success deviceStateCode： $deviceStateCode", 0
                                    )
                            }
                            isReceivedRef.element = true
                            configFinishTime = DateUtil.getDefaultTimeMillis()
                            resetLink()
                        }
                    }

                    override fun onError(error: Int) {
                        Log_Util.d(TAG, "sendDataPackets $error")
                        // Every error is recorded as a response timeout, whatever value error
                        // holds.
                        errorCodeRef.element = BleErrorCode.BLE_ERROR_RESPONSE_TIMEOUT.getCode()
                    }
                })
            }
        }
        // This is false when no accepted reply arrived within 10 s.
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
        // BooleanRef starts out false, so a timeout below leaves the result false.
        val result = Ref.BooleanRef()

        // The two commands differ only in their last two fields. Mobile data uses 0,0 and wifi
        // only uses 1,1.
        val command: String = if (iUseMobileData) {
            "AT+IGTNETT=214028,0,0\r\n"
        } else {
            "AT+IGTNETT=214028,1,1\r\n"
        }
        DebugLogBuffer.getInstance()
            .addLog(if (iUseMobileData) "send use mobile data mode command" else "send only wifi data mode command", 0)
        val resultList: MutableList<ByteArray> = ArrayList<ByteArray>()
        // A5V2 modules get the command split into several encrypted frames. Other modules get one
        // encrypted payload.
        if (moduleType == ModuleType.A5V2.value) {
            val encryptedFrameList = EncryptedFrame(deviceSn ?: "",devicePassword ?: ""
                , command ).splitFrames()
            // If splitting yields null or no frames, the list stays empty and sendDataPackets
            // returns false.
            if (encryptedFrameList != null && encryptedFrameList.isNotEmpty()) {
                for (encryptedFrame in encryptedFrameList) {
                    resultList.add(encryptedFrame.encryptedPayload)
                }
            }
        } else {
            // The device password goes into encryption only during an OTA upgrade. Otherwise an
            // empty string is passed.
            resultList.add(
                AesUtils.encryptPayload(
                    command,
                    deviceSn,
                    if (this.isOtaUpgrade) devicePassword else "",
                    this.isNative
                )
            )
        }
        // This outer 10 s limit also covers the pauses between packets. For example, 2 frames add
        // 200 ms, so the outer limit can end the inner 10 s reply wait first and the result stays
        // false.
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

    companion object {
        private val TAG = BleConfigManager::class.java.simpleName
    }
}
