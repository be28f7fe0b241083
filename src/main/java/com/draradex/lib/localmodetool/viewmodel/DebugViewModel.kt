/*
 * Sends a command string typed on the debug screen to the device, over the Wi-Fi socket or over
 * BLE, and records each request and reply as a DebugCommand posted through commandLiveData. send
 * logs the outgoing entry first. It then awaits sendCommand on the IO dispatcher. sendCommand
 * turns the socket coroutine or the BLE callbacks into one suspended result, which is either an
 * RModbus business or null. BasicManager.requestType picks the transport. On Wi-Fi, the shared
 * SocketHelper password check and A5V2 flag decide whether the packet is an encrypted A5V2 frame
 * or a plain APSCommand.
 */
package com.draradex.lib.localmodetool.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ble.callback.NotifyWriteListener
import com.draradex.lib.localmodetool.bean.DebugCommand
import com.draradex.lib.localmodetool.bean.command.RModbus
import com.draradex.lib.localmodetool.bean.command.SModbus
import com.draradex.lib.localmodetool.bean.command.ap.APRCommand
import com.draradex.lib.localmodetool.bean.command.ap.APSCommand
import com.draradex.lib.localmodetool.bean.command.at.ATRCommand
import com.draradex.lib.localmodetool.bean.command.at.ATSCommand
import com.draradex.lib.localmodetool.constant.RequestType
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.helper.SocketHelper
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import com.draradex.localmodelibraryble.a5v2.A5V2CommandFrame
import com.draradex.localmodelibraryble.a5v2.A5V2CoreData
import com.draradex.localmodelibraryble.a5v2.A5V2PacketHandler
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.localmodelibraryble.util.AtCommands
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugViewModel : ViewModel() {
    val goalTypeLiveData = MutableLiveData(0)

    /**
     * Holds only the latest entry, because each addCommand overwrites the value, so an observer
     * must render every change to build a history.
     */
    val commandLiveData = MutableLiveData<DebugCommand>()

    val toastLiveData = MutableLiveData<Int>()

    /**
     * Uses setValue, so it must run on the main thread, which is true both for direct calls from
     * send and for its Main coroutine.
     */
    private fun addCommand(command: DebugCommand) {
        commandLiveData.value = command
    }

    /**
     * 当前时间
     */
    private fun currentTime(): String {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * 是否格式错误
     */
    private fun isFormatError(command: String): Boolean {
        // An odd length counts as an error, for example "0A1" (3 characters) gives true and "0A"
        // gives false; an empty string gives false.
        return command.length % 2 != 0
    }

    /**
     * 计算CRC
     */
    fun calcCRC(command: String): String {
        return SModbus.crc16(command)
    }

    /**
     * Blank input is dropped before anything is logged, so no entry appears for it.
     */
    fun send(command: String) {
        if (command.isEmpty()) {
            return
        }
        // The true flag marks an outgoing entry; it is posted before sending, so it always appears
        // above its reply.
        val debugCommand = DebugCommand(true, currentTime(), command)
        addCommand(debugCommand)
        // Only the last constructor field carries the user's text; the other five are empty
        // strings.
        val sModbus = SModbus("", "", "", "", "", debugCommand.command)
        // The coroutine runs on Main so that the finally block can post to LiveData; only the
        // network call moves to IO.
        viewModelScope.launch(Dispatchers.Main) {
            var reply = ""
            try {
                withContext(Dispatchers.IO) {
                    val business = sendCommand(sModbus)
                    // The reply's bytes as received. A null result becomes the text "null" here. So
                    // the empty branch below is reached only on an exception or an empty reply.
                    reply = business?.replyContent.toString()
                }
            } catch (e: Exception) {
                // Any failure in sending or parsing leaves an empty reply, which the finally block
                // below still logs as an incoming entry.
                reply = ""
            } finally {
                if (reply.isNotEmpty()) {
                    addCommand(DebugCommand(false, currentTime(), reply))
                } else {
                    // An "AT+YZAPN…" command whose reply is empty is shown as "ok" instead of a
                    // blank entry.
                    if (command.startsWith("AT+YZAPN")) {
                        addCommand(DebugCommand(false, currentTime(), "ok"))
                    } else {
                        addCommand(DebugCommand(false, currentTime(), reply))
                    }
                }
            }
        }
    }

    /**
     * The call suspends until one of the branches below calls resume, with the parsed business on
     * success or null otherwise. A second resume throws IllegalStateException, which each call
     * site catches and logs.
     */
    private suspend fun sendCommand(sModbus: SModbus): RModbus? {
        return suspendCoroutine { continuation ->
            if (BasicManager.requestType == RequestType.WIFI) {
                val apsCommand = APSCommand(BasicManager.deviceSN, sModbus)
                lateinit var response: ByteArray
                viewModelScope.launch(Dispatchers.IO) {
                    // Defaults to true, so when A5V2 is off for AP no password check is made and
                    // the plain path is used.
                    var isPasswordChecked = true
                    if (BasicManager.isUseA5V2ForAP) {
                        // The check runs only while SocketHelper has not marked the password as
                        // checked. If isUseA5V2ForAP is true and checkDevicePassword returns
                        // false, isUseA5V2 stays false and apsCommand.toBytes() is sent instead.
                        if (!SocketHelper.mIsCheckedPassword) {
                            isPasswordChecked = SocketHelper.checkDevicePassword()
                        }
                    }
                    var isUseA5V2 = false
                    if (isPasswordChecked) {
                        isUseA5V2 = BasicManager.isUseA5V2ForAP && SocketHelper.mIsUseA5V2Command
                    }
                    // For A5V2, the business text goes through AtCommands.buildInvDataCommand into
                    // a frame keyed by serial number and password; a null frame is sent as an
                    // empty array.
                    val packet = if (isUseA5V2) {
                        (A5V2CommandFrame(
                            BasicManager.deviceSN, BasicManager.devicePassword,
                            AtCommands.buildInvDataCommand(apsCommand.business.toString()), ""
                        ).buildFrame() ?: ByteArray(0))
                    } else {
                        apsCommand.toBytes()
                    }
                    response = SocketHelper.request(packet)
                    // Resumes on Main, the dispatcher of send's outer coroutine.
                    withContext(Dispatchers.Main) {
                        // An empty socket response resumes with null; the existing comment in send
                        // describes how that null is rendered.
                        if (response.isNotEmpty()) {
                            var data = ""
                            if (isUseA5V2) {
                                // If unpacking fails or the decoded sequence is null, data stays
                                // "", and APRCommand receives an empty byte array.
                                val a5V2Frame = A5V2PacketHandler.unpackFrame(response)
                                if (a5V2Frame != null) {
                                    val decryptData = A5V2AesGcmEncrypt.decrypt(
                                        a5V2Frame.encryptedData,
                                        BasicManager.devicePassword,
                                        a5V2Frame.nonce, a5V2Frame.tag, null
                                    )
                                    val a5V2CoreData = A5V2CoreData.parseFromBytes(decryptData)
                                    if (a5V2CoreData?.sequence != null) {
                                        data = a5V2CoreData.sequence!!
                                    }
                                }
                            }
                            // Decrypted A5V2 replies are parsed from the payload text, plain replies as received
                            val business = if (isUseA5V2) data.toByteArray() else response
                            // The third argument tells APRCommand whether the bytes are decrypted
                            // A5V2 text or the raw plain reply.
                            val aprCommand = APRCommand(apsCommand, business, isUseA5V2)
                            try {
                                continuation.resume(aprCommand.business)
                            } catch (e: IllegalStateException) {
                                LogUtil.e("Already resumed")
                            }
                        } else {
                            try {
                                continuation.resume(null)
                            } catch (e: IllegalStateException) {
                                LogUtil.e("Already resumed")
                            }
                        }
                    }
                }
            } else {
                val atsCommand = ATSCommand(sModbus)
                // With Bluetooth off, the request returns null at once and no connection is
                // attempted.
                if (!BleConnectionManager.getInstance().isBluetoothEnabled) {
                    LogUtil.i("ble device not open")
                    try {
                        continuation.resume(null)
                    } catch (e: IllegalStateException) {
                        LogUtil.e("Already resumed")
                    }
                    return@suspendCoroutine
                } else {
                    val connectedBleDevice =
                        BleConnectionManager.getInstance().getConnectedDevice()
                    if (connectedBleDevice == null || !connectedBleDevice.isConnected) {
                        // A reconnect may be started, but this request still returns null, so the
                        // user has to send the command again once connected.
                        if (BasicManager.isAutoReConnectBle) {
                            BleConnectionManager.getInstance().reconnectLast()
                        }
                        LogUtil.i("device not connected")
                        try {
                            continuation.resume(null)
                        } catch (e: IllegalStateException) {
                            LogUtil.e("Already resumed")
                        }
                        return@suspendCoroutine
                    }
                }
                // The A5V2 flag is set on the shared manager before each send, so it follows the
                // current BasicManager.isUseA5V2ForBLE value.
                BleConnectionManager.getInstance()
                    .setA5V2Enabled(BasicManager.isUseA5V2ForBLE)
                BleConnectionManager.getInstance()
                    .send(atsCommand.toBytes(), object : NotifyWriteListener {
                        // A successful write does not resume; the result comes later from
                        // onNotifySuccess or onNotifyTimeout.
                        override fun onWriteSuccess(bytes: ByteArray?) {
                        }

                        override fun onWriteFailed(i: Int) {
                            try {
                                continuation.resume(null)
                            } catch (e: IllegalStateException) {
                                LogUtil.e("Already resumed")
                            }
                        }

                        override fun onNotifySuccess(bytes: ByteArray?) {
                            // A null or empty notification resumes with null instead of being
                            // parsed.
                            if (bytes == null || bytes.isEmpty()) {
                                try {
                                    continuation.resume(null)
                                } catch (e: IllegalStateException) {
                                    LogUtil.e("Already resumed")
                                }
                                return
                            }
                            // The notified bytes are parsed against the ATSCommand that was sent.
                            val atrCommand = ATRCommand(atsCommand, bytes)
                            try {
                                continuation.resume(atrCommand.business)
                            } catch (e: IllegalStateException) {
                                LogUtil.e("Already resumed")
                            }
                        }

                        override fun onNotifyTimeout() {
                            try {
                                continuation.resume(null)
                            } catch (e: IllegalStateException) {
                                LogUtil.e("Already resumed")
                            }
                        }
                    })
            }
        }
    }

    /**
     * 显示通知消息
     */
    private fun showToast(resId: Int) {
        // Uses setValue, so callers must be on the main thread.
        toastLiveData.value = resId
    }
}
