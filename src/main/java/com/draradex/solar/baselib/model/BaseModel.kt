/*
 * Sends a command to the device over either a socket link or BLE, chosen from the global
 * communication mode, and reports progress through a ModelCallback. Both paths turn the command
 * into bytes with toByteArray and log each outcome. Both map their transport events onto the same
 * four callback methods. An empty or missing reply counts as no reply on both paths.
 */
package com.draradex.solar.baselib.model

import app.ble.callback.NotifyWriteListener
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.solar.baselib.LocalLogger
import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.AbsSendCommand
import com.draradex.solar.baselib.util.HexCodec
import net.valroza.SocketClient

open class BaseModel {

    open fun <S : AbsSendCommand, R : AbsReplyCommand> send(sendCommand: S, callback: ModelCallback<S, R>) {
        // Any mode other than AP or BLE sends nothing and never calls the callback.
        when (Device.communicationMode) {
            CommunicationMode.AP -> sendBySocket(sendCommand, callback)
            CommunicationMode.BLE -> sendByBLE(sendCommand, callback)
            else -> {}
        }
    }

    open fun <S : AbsSendCommand, R : AbsReplyCommand> sendByBLE(sendCommand: S, callback: ModelCallback<S, R>?) {
        BleConnectionManager.getInstance().send(sendCommand.toByteArray(), object : NotifyWriteListener {
            // A null or zero-length notification falls through to onNotifyTimeout, so the caller
            // gets replyFailed(0) rather than an empty success.
            override fun onNotifySuccess(realValue: ByteArray?) {
                realValue?.takeIf { it.isNotEmpty() }?.run {
                    // Decoded as text with the platform default charset only for the log line; the
                    // callback gets the raw bytes.
                    val str = String(this)
                    LocalLogger.logInfo("reply success by AT:$str")
                    callback?.replySuccess(this)
                } ?: run {
                    onNotifyTimeout()
                }
            }

            override fun onNotifyTimeout() {
                LocalLogger.logError("reply failed by AT:no receive")
                callback?.replyFailed(0)
            }

            // The received code is not passed on; sendFailed always gets 0, as replyFailed does in
            // onNotifyTimeout.
            override fun onWriteFailed(exception: Int) {
                LocalLogger.logError("send failed by AT:$sendCommand")
                callback?.sendFailed(sendCommand, 0)
            }

            override fun onWriteSuccess(code: ByteArray?) {
                LocalLogger.logInfo("send success by AT:$sendCommand")
                callback?.sendSuccess(sendCommand)
            }
        })
    }

    open fun <S : AbsSendCommand, R : AbsReplyCommand> sendBySocket(sendCommand: S, callback: ModelCallback<S, R>?) {
        // Connects first, then sends; the reply reader is registered only after the send call
        // returns.
        SocketClient.connect(null)
        SocketClient.send(sendCommand.toByteArray(), object : SocketClient.SendCallback {
            override fun sendFailed(bytes: ByteArray) {
                LocalLogger.logError("send failed by AP:$sendCommand")
                callback?.sendFailed(sendCommand, 0)
            }

            override fun sendSuccess(bytes: ByteArray) {
                LocalLogger.logInfo("send success by AP:$sendCommand")
                callback?.sendSuccess(sendCommand)
            }
        })
        SocketClient.readReply(object : SocketClient.ReplyCallback {

            override fun replyFailed() {
                LocalLogger.logError("reply failed by AP:no receive")
                callback?.replyFailed(0)
            }

            override fun replySuccess(bytes: ByteArray) {
                bytes.takeIf { it.isNotEmpty() }?.run {
                    val str = HexCodec.codec.bytesToHex(this)

                    LocalLogger.logInfo("reply success by AP:$str")
                    callback?.replySuccess(this)
                } ?: run {
                    // An empty reply goes down the failure path and reports replyFailed(0).
                    replyFailed()
                }
            }
        })
    }

}
