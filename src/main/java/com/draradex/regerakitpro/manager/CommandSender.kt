/*
 * Sends a command's bytes over BLE or over the AP socket and reports to a CommandCallback in two
 * stages: first whether the write succeeded, then what the reply was. The reply bytes are turned
 * into the reply type R by reflection and checked against the sent command with isReplyMatch. Both
 * paths apply the same reply rules. Empty bytes and missing replies are reported as TIMEOUT with a
 * null reply, and a reply that does not match is reported as ABNORMAL with the parsed reply. The
 * send functions are inline with a reified R so that createCommand can find R's constructor at
 * each call site.
 */
package com.draradex.regerakitpro.manager

import app.ble.callback.NotifyWriteListener
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerakit.manager.DebugLogger2
import com.draradex.regerakitpro.bean.AbsReplyCommand
import command.BaseSendCommand
import app.util7.AppLogger
import app.socket2.SocketClient
import java.lang.reflect.InvocationTargetException

object CommandSender {

    /**
     * Write and reply outcomes arrive through separate methods, so one send can produce
     * onWriteSuccess followed by either onReplySuccess or onReplyFailed.
     */
    interface CommandCallback<S : BaseSendCommand, R : AbsReplyCommand<S>> {
        fun onReplyFailed(reply: R?, code: AbsReplyCommand.ReplyFailedCode)
        fun onWriteSuccess(command: S)
        fun onReplySuccess(reply: R)
        /**
         * Every caller in this object passes 0 as the code, so the BLE listener's own failure code
         * is not forwarded.
         */
        fun onWriteFailed(command: S, code: Int)
    }

    /** Passes the socket's write result of an AP command on to the command's callback. */
    class ApWriteCallback<S : BaseSendCommand, R : AbsReplyCommand<S>>(
        private val callback: CommandCallback<S, R>,
        private val command: S
    ) : SocketClient.SendCallback {
        override fun sendSuccess(bytes: ByteArray) = callback.onWriteSuccess(command)
        override fun sendFailed(bytes: ByteArray) = callback.onWriteFailed(command, 0)
    }

    // 通过反射调用回复命令的构造函数，参数类型取自实参
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Parameter types are the runtime classes of the arguments, and getDeclaredConstructor matches
     * them exactly. For example, (sendCommand, bytes) needs a constructor R(<runtime class of
     * sendCommand>, ByteArray), and a constructor declared with the supertype BaseSendCommand
     * raises NoSuchMethodException. Setting isAccessible lets private constructors be used.
     */
    inline fun <S : BaseSendCommand, reified R : AbsReplyCommand<S>> createCommand(vararg params: Any): R {
        val parameterTypes: Array<Class<*>?> = params.map { it.javaClass }.toTypedArray()
        
        // 获取 R 中符合参数列表的构造函数
        val constructor = R::class.java.getDeclaredConstructor(*parameterTypes)
        
        // 开启访问权限
        constructor.isAccessible = true
        
        return constructor.newInstance(*params)
    }

    inline fun <S : BaseSendCommand, reified R : AbsReplyCommand<S>> sendBle(sendCommand: S, callback: CommandCallback<S, R>) {
        AppLogger.error("AT send:${sendCommand}")
        DebugLogger2.logTypedIfEnabled("send: $sendCommand", "BLE")
        // The same listener receives both the write result and the notify reply for this one
        // command.
        BleConnectionManager.getInstance().sendBytesDefault(sendCommand.toBytes(), object : NotifyWriteListener {
            override fun onWriteFailed(code: Int) {
                AppLogger.error("AT write failed")
                DebugLogger2.logTyped("write failed", "BLE")
                callback.onWriteFailed(sendCommand, 0)
            }

            override fun onWriteSuccess(bytes: ByteArray?) {
                callback.onWriteSuccess(sendCommand)
            }

            override fun onNotifySuccess(bytes: ByteArray?) {
                if (bytes != null && bytes.isNotEmpty()) {
                    // R is built from the sent command and the raw reply bytes, so the reply type
                    // can compare itself with the request.
                    val result: R = createCommand(sendCommand, bytes)
                    DebugLogger2.logTyped("reply success: ${String(bytes)}", "BLE")
                    AppLogger.error("AT reply:${result}")
                    // A mismatch still hands over the parsed reply, so the caller can inspect what
                    // actually came back.
                    if (result.isReplyMatch(sendCommand)) {
                        callback.onReplySuccess(result)
                    } else {
                        callback.onReplyFailed(result, AbsReplyCommand.ReplyFailedCode.ABNORMAL)
                    }
                } else {
                    DebugLogger2.logTyped("reply empty", "BLE")
                    // An empty notification is routed to the timeout handler, so the caller sees
                    // TIMEOUT with a null reply, just as it would for a real timeout.
                    onNotifyTimeout()
                }
            }

            override fun onNotifyTimeout() {
                AppLogger.error("AT reply:timeout")
                callback.onReplyFailed(null, AbsReplyCommand.ReplyFailedCode.TIMEOUT)
            }
        })
    }

    inline fun <S : BaseSendCommand, reified R : AbsReplyCommand<S>> sendAp(sendCommand: S, callback: CommandCallback<S, R>) {
        val socket = SocketClient
        // The socket connects before host and port are logged.
        socket.connect(null)
        AppLogger.error("AP send:${socket.host}:${socket.port}")
        AppLogger.error("AP send:${sendCommand}")
        DebugLogger2.logTypedIfEnabled("send: $sendCommand", "AP")
        // Sending and reading are both started here, one after the other, on the shared
        // SocketClient; the read does not wait for sendSuccess.
        socket.send(sendCommand.toBytes(), object : SocketClient.SendCallback {
            override fun sendFailed(bytes: ByteArray) {
                callback.onWriteFailed(sendCommand, 0)
                AppLogger.error("AP write failed")
            }

            override fun sendSuccess(bytes: ByteArray) {
                callback.onWriteSuccess(sendCommand)
            }
        })

        socket.read(object : SocketClient.ReplyCallback {
            override fun replySuccess(bytes: ByteArray) {
                // Empty bytes are checked before any parsing, so createCommand is never given an
                // empty reply.
                if (bytes.isEmpty()) {
                    DebugLogger2.logTyped("reply empty", "AP")
                    // Reusing replyFailed makes an empty reply report TIMEOUT with a null reply,
                    // matching the BLE path.
                    replyFailed()
                    return
                }
                val result: R = createCommand(sendCommand, bytes)
                AppLogger.error("AP reply:${result}")
                DebugLogger2.logTyped("reply success: ${String(bytes)}", "AP")
                if (result.isReplyMatch(sendCommand)) {
                    callback.onReplySuccess(result)
                } else {
                    callback.onReplyFailed(result, AbsReplyCommand.ReplyFailedCode.ABNORMAL)
                }
            }

            override fun replyFailed() {
                AppLogger.error("AP reply:timeout")
                DebugLogger2.logTyped("reply failed", "AP")
                callback.onReplyFailed(null, AbsReplyCommand.ReplyFailedCode.TIMEOUT)
            }
        })
    }
}
