/*
 * Sends one Modbus request over whichever transport BasicManager.requestType selects and reports
 * the outcome through a ModelCallback. It also offers small helpers for date-time strings and
 * register hex values. sendCommand wraps the request as an AP command for Wi-Fi, sent through
 * SocketHelper and optionally A5V2-framed and decrypted, or as an AT command for BLE, written
 * through BleConnectionManager with the reply arriving in a listener. Both paths end in either
 * success with the parsed business data or failure with a ReplyFailedCode. The transport choice,
 * device serial and password are read from shared BasicManager and SocketHelper state on each
 * call.
 */
package com.draradex.lib.localmodetool.s1216.model

import app.ble.callback.NotifyWriteListener
import com.draradex.lib.localmodetool.bean.command.RModbus
import com.draradex.lib.localmodetool.bean.command.SModbus
import com.draradex.lib.localmodetool.bean.command.ap.APRCommand
import com.draradex.lib.localmodetool.bean.command.ap.APSCommand
import com.draradex.lib.localmodetool.bean.command.at.ATRCommand
import com.draradex.lib.localmodetool.bean.command.at.ATSCommand
import com.draradex.lib.localmodetool.constant.ReplyFailedCode
import com.draradex.lib.localmodetool.constant.RequestType
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.helper.SocketHelper
import com.draradex.lib.localmodetool.s1216.item.ExtensionItem
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.util.bytesToHex
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import com.draradex.localmodelibraryble.a5v2.A5V2CommandFrame
import com.draradex.localmodelibraryble.a5v2.A5V2CoreData
import com.draradex.localmodelibraryble.a5v2.A5V2PacketHandler
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.localmodelibraryble.util.AtCommands
import com.draradex.regerakit.manager.DebugLogger2
import kotlinx.coroutines.runBlocking

open class BaseModel {

    private fun apProtocolOfReply(modbus: SModbus, reply: ByteArray, useA5IV: Boolean) = APRCommand(apProtocolOfSend(modbus), reply, useA5IV)

    private fun apProtocolOfSend(modbus: SModbus) = APSCommand(BasicManager.deviceSN, modbus)

    private fun atProtocolOfReply(modbus: SModbus, reply: ByteArray) = ATRCommand(atProtocolOfSend(modbus), reply)

    private fun atProtocolOfSend(modbus: SModbus) = ATSCommand(modbus)

    /**
     * The password check runs only when A5V2 is enabled for AP and SocketHelper has not flagged
     * the password as checked; in every other case status is true.
     */
    private suspend fun sendAPCommand(command: APSCommand, callback: ModelCallback) {
        val status = if (BasicManager.isUseA5V2ForAP && !SocketHelper.mIsCheckedPassword) {
            SocketHelper.checkDevicePassword()
        } else {
            true
        }
        // A5V2 framing needs all three conditions: a passing password check, the AP A5V2 setting
        // and SocketHelper's A5V2 command flag. A failed check falls back to plain command bytes.
        val isUseA5V2ForAP = status && BasicManager.isUseA5V2ForAP && SocketHelper.mIsUseA5V2Command
        val byteContentToSend = if (isUseA5V2ForAP) {
            val sn = BasicManager.deviceSN
            val devicePassword = BasicManager.devicePassword
            // In A5V2 mode the Modbus business text is wrapped by AtCommands.buildInvDataCommand
            // and framed with the serial and password; a null frame is sent as an empty array.
            val bizCode = AtCommands.buildInvDataCommand(command.business.toString())
            (A5V2CommandFrame(sn, devicePassword, bizCode, "").buildFrame() ?: ByteArray(0))
        } else {
            command.toBytes()
        }
        DebugLogger2.instance.logTypedIfEnabled("send: $command", "AP")
        // The request is awaited inline, and an empty array is treated below as no reply.
        var reply: ByteArray = SocketHelper.request(byteContentToSend)
        LogUtil.i("收到AP回复: $reply")
        if (reply.isEmpty()) {
            DebugLogger2.instance.logTyped("reply empty", "AP")
        }
        // When the send command does not report success, the reply is parsed; otherwise the
        // callback gets Timeout, and any bytes that did arrive are only logged.
        if (command.checkIsSuccess().not()) {
            if (reply.isNotEmpty()) {
                if (isUseA5V2ForAP) {
                    // A5V2 replies are unframed, then decrypted with the device password and the
                    // frame's nonce and tag. The parsed sequence text replaces the raw reply, and
                    // a frame that cannot be unpacked leaves an empty reply for APRCommand to
                    // judge.
                    val encryptData = A5V2PacketHandler.unpackFrame(reply)
                    reply = if (encryptData != null) {
                        val nonceBytes = encryptData.nonce
                        val decryptString = A5V2AesGcmEncrypt.instance.decrypt(encryptData.encryptedData, BasicManager.devicePassword, nonceBytes, encryptData.tag, null)
                        val commandResponse = A5V2CoreData.parseFromBytes(decryptString)
                        commandResponse?.sequence.orEmpty().toByteArray()
                    } else {
                        "".toByteArray()
                    }
                }
                // isUseA5V2ForAP is passed so APRCommand parses the reply in the same mode it was
                // sent in.
                val replyModel = APRCommand(command, reply, isUseA5V2ForAP)
                val isSuccess = replyModel.checkIsSuccess()
                DebugLogger2.instance.logTyped("reply success: $replyModel", "AP")
                LogUtil.i("收到AP回复解析为: $replyModel, 结果: $isSuccess")
                if (isSuccess) {
                    callback.replySuccess(replyModel.business)
                } else {
                    callback.replyFailed(replyModel.business, ReplyFailedCode.Abnormal)
                }
            } else {
                // Receiving no bytes at all maps to NoResponse, with no business data.
                callback.replyFailed(null, ReplyFailedCode.NoResponse)
            }
        } else {
            if (reply.isNotEmpty()) {
                DebugLogger2.instance.logTyped("reply success: ${bytesToHex(reply)}", "AP")
            }
            callback.replyFailed(null, ReplyFailedCode.Timeout)
        }
    }

    /**
     * The checks run in order: Bluetooth off gives DeviceNotOpen, then a missing or disconnected
     * device gives DeviceNotConnect. Each returns before anything is written.
     */
    private fun sendATCommand(command: ATSCommand, callback: ModelCallback) {
        LogUtil.e("AT send:$command")
        if (!BleConnectionManager.getInstance().isBluetoothEnabled) {
            LogUtil.i("ble device not open")
            callback.replyFailed(null, ReplyFailedCode.DeviceNotOpen)
            return
        }
        val device = BleConnectionManager.getInstance().connectedDevice
        if (device == null || !device.isConnected) {
            // A reconnect is only started here; this request still fails, so the caller must
            // resend once the link is up.
            if (BasicManager.isAutoReConnectBle) {
                BleConnectionManager.getInstance().reconnectLast()
            }
            LogUtil.i("device not connected")
            callback.replyFailed(null, ReplyFailedCode.DeviceNotConnect)
            return
        }
        // The A5V2 setting is pushed to the connection manager before every write, so a change in
        // BasicManager applies from the next send.
        BleConnectionManager.getInstance().setA5V2Enabled(BasicManager.isUseA5V2ForBLE)
        DebugLogger2.instance.logTypedIfEnabled("send: $command", "BLE")
        BleConnectionManager.getInstance().send(command.toBytes(), object : NotifyWriteListener {

            // The notification is decoded as text for logging, then parsed against the sent
            // Modbus; a null business or a failed isValidReply both give Abnormal.
            override fun onNotifySuccess(value: ByteArray?) {
                if (value != null && value.isNotEmpty()) {
                    val stringValue = String(value)
                    LogUtil.e("AT reply success:$stringValue")
                    DebugLogger2.instance.logTyped("reply success: $stringValue", "BLE")
                    val atr = atProtocolOfReply(command.business, value)
                    if (atr.business != null) {
                        if (isValidReply(command.business, atr.business!!)) {
                            callback.replySuccess(atr.business!!)
                        } else {
                            callback.replyFailed(atr.business, ReplyFailedCode.Abnormal)
                        }
                    } else {
                        callback.replyFailed(atr.business, ReplyFailedCode.Abnormal)
                    }
                } else {
                    DebugLogger2.instance.logTyped("reply empty", "BLE")
                    callback.replyFailed(null, ReplyFailedCode.NoResponse)
                }
            }

            override fun onNotifyTimeout() {
                LogUtil.i("reply timeout")
                DebugLogger2.instance.logTyped("reply failed", "BLE")
                callback.replyFailed(null, ReplyFailedCode.Timeout)
            }

            override fun onWriteSuccess(data: ByteArray?) {
                LogUtil.i("writeSuccess")
            }

            // A write failure only logs and does not call the callback.
            override fun onWriteFailed(errorCode: Int) {
                LogUtil.i("writeFailed")
                DebugLogger2.instance.logTyped("write failed", "BLE")
            }
        })
    }


    /**
     * Builds a partial timestamp from the parts above -1, each zero-padded and followed by its
     * separator, then drops one trailing separator. For example, hour 9 and minute 5 give
     * "09:05:", which is trimmed to "09:05". Parts keep a fixed order whatever is omitted, so day
     * 3 and minute 7 alone give "03 07".
     */
    fun combinationDateTime(year: Int = -1, month: Int = -1, day: Int = -1, hour: Int = -1, minute: Int = -1, second: Int = -1): String {
        return StringBuilder().apply {
            if (year > -1) {
                append(fillZeroInDateTime(year))
                append("-")
            }
            if (month > -1) {
                append(fillZeroInDateTime(month))
                append("-")
            }
            if (day > -1) {
                append(fillZeroInDateTime(day))
                append(" ")
            }
            if (hour > -1) {
                append(fillZeroInDateTime(hour))
                append(":")
            }
            if (minute > -1) {
                append(fillZeroInDateTime(minute))
                append(":")
            }
            if (second > -1) {
                append(fillZeroInDateTime(second))
            }
        }.toString().let {
            if (it.endsWith("-") || it.endsWith(":") || it.endsWith(" ")) {
                it.substring(0, it.length - 1)
            } else {
                it
            }
        }
    }

    /**
     * Pads only values below 10: 7 gives "07" and 12 gives "12".
     */
    fun fillZeroInDateTime(number: Int): String {
        return if (number < 10) {
            "0$number"
        } else {
            number.toString()
        }
    }

    /**
     * Concatenates the register hex strings for the item's current addresses in list order. An
     * address missing from the map adds nothing, so the result can be shorter than one value per
     * address.
     */
    fun getItemHexValue(allRegisters: Map<String, String>, item: ExtensionItem): String {
        return StringBuilder().apply {
            item.currentAddresses.forEach { address ->
                val value = allRegisters.getOrElse(address) { "" }
                append(value)
            }
        }.toString()
    }

    /**
     * Performs the same concatenation for an explicit address list; an empty list returns "" at
     * once.
     */
    fun getItemHexValue(allRegisters: Map<String, String>, adderAddressList: ArrayList<String>): String {
        if (adderAddressList.isEmpty()) {
            return ""
        }
        return StringBuilder().apply {
            adderAddressList.forEach { address ->
                val value = allRegisters.getOrElse(address) { "" }
                append(value)
            }
        }.toString()
    }

    /**
     * Compares slave + funCode of the request with that of the reply; the value returned is that
     * equality alone. Subclasses may override it to loosen or tighten matching.
     */
    protected open fun isValidReply(modbus0: SModbus, modbus1: RModbus): Boolean {
        val sendCode = modbus0.slave + modbus0.funCode
        val replyCode = modbus1.slave + modbus1.funCode
        val isSame = sendCode == replyCode
        if (isSame && !modbus1.isValidReply()) {
            return true
        }
        return isSame
    }

    /**
     * With Wi-Fi, runBlocking holds the calling thread until the AP exchange and its callback
     * finish. With BLE, the call returns once the write is handed to BleConnectionManager, and the
     * listener calls back later. Any other request type calls nothing.
     */
    open fun sendCommand(modbus: SModbus, callback: ModelCallback) {
        val sendType = BasicManager.requestType
        when (sendType) {
            RequestType.WIFI -> {
                val protocolCommand = apProtocolOfSend(modbus)
                runBlocking {
                    sendAPCommand(protocolCommand, callback)
                }
            }

            RequestType.BLE -> sendATCommand(atProtocolOfSend(modbus), callback)
            else -> {}
        }
    }
}
