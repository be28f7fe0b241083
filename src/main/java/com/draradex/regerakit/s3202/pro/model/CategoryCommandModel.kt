/*
 * Writes one item of a category to a device, either as an AT command over BLE or as an AP command
 * over a socket, and suspends until a reply or a failure arrives. For item ids in the block range,
 * it rebuilds the register values of the whole category, puts the new value in place of the edited
 * item, and sends one command spanning the category's first to last address. Other items go to the
 * base model. The nested listeners turn transport events into CommandSender callbacks, and the
 * send callbacks resume the waiting coroutine with the matched reply or with null.
 */
package com.draradex.regerakit.s3202.pro.model

import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerakitpro.bean.AbsReplyCommand
import com.draradex.regerakitpro.bean.ap.APReplyCommand
import com.draradex.regerakitpro.bean.ap.APSendCommand
import com.draradex.regerakitpro.bean.at.ATReplyCommand
import com.draradex.regerakitpro.bean.at.ATSendCommand
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.manager.AppSettings
import com.draradex.regerakitpro.manager.CommandSender
import com.draradex.regerakitpro.model.BaseItemListModel
import app.ble.callback.NotifyWriteListener
import app.socket2.SocketClient
import app.util7.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Block writes index itemList[0] and itemList.last(), so the category must have at least one item,
 * and those items must have non-empty address lists.
 */
class CategoryCommandModel(val category:CategoryEntity):BaseItemListModel() {

    /**
     * Turns command results into a single resume of the coroutine: a matching reply resumes with
     * it, and any failure resumes with null. Write success does nothing, because the caller waits
     * for the reply.
     */
    class AtSendCallback(private val continuation: Continuation<ATReplyCommand?>) :
        CommandSender.CommandCallback<ATSendCommand, ATReplyCommand> {
        override fun onWriteSuccess(sendCommand: ATSendCommand) {
        }

        override fun onWriteFailed(sendCommand: ATSendCommand, errorCode: Int) {
            // A write failure can be followed by a reply timeout, and a second resume throws
            // IllegalStateException, so the later event is only logged.
            try {
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }

        override fun onReplySuccess(replyCommand: ATReplyCommand) {
            try {
                continuation.resume(replyCommand)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }

        override fun onReplyFailed(
            command: ATReplyCommand?,
            failedCode: AbsReplyCommand.ReplyFailedCode
        ) {
            try {
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }
    }

    /**
     * Adapts the BLE write/notify events for one sent command into the CommandCallback calls
     * above.
     */
    class AtNotifyCallback(
        private val callback: CommandSender.CommandCallback<ATSendCommand, ATReplyCommand>,
        private val sendCommand: ATSendCommand
    ) : NotifyWriteListener {
        override fun onNotifyTimeout() {
            AppLogger.error("AT reply:timeout")
            callback.onReplyFailed(null, AbsReplyCommand.ReplyFailedCode.TIMEOUT)
        }

        override fun onNotifySuccess(bytes: ByteArray?) {
            // Null or empty notify data is handled like a timeout, so the caller ends up with
            // null.
            if (bytes == null || bytes.isEmpty()) {
                onNotifyTimeout()
                return
            }
            // The reply is built reflectively from the runtime types of the command and the received bytes
            val params = arrayOf<Any>(sendCommand, bytes)
            // The constructor is looked up by the exact runtime classes of the command and the
            // byte array, so ATReplyCommand must declare a constructor taking exactly those types.
            val constructor = ATReplyCommand::class.java.getDeclaredConstructor(*params.map { it.javaClass }.toTypedArray())
            constructor.isAccessible = true
            val receive = constructor.newInstance(*params)
            AppLogger.error("AT reply:$receive")
            // A parsed reply that does not match the sent command is reported as ABNORMAL, which
            // AtSendCallback turns into null.
            if (receive.isReplyMatch(sendCommand)) {
                callback.onReplySuccess(receive)
            } else {
                callback.onReplyFailed(receive, AbsReplyCommand.ReplyFailedCode.ABNORMAL)
            }
        }

        override fun onWriteSuccess(bytes: ByteArray?) {
            callback.onWriteSuccess(sendCommand)
        }

        override fun onWriteFailed(code: Int) {
            // The BLE error code is not passed on; 0 is sent instead.
            callback.onWriteFailed(sendCommand, 0)
            AppLogger.error("AT write failed")
        }
    }
    /**
     * The AP counterpart of AtSendCallback: it resumes with the reply on success and with null on
     * write or reply failure.
     */
    class ApSendCallback(private val continuation: Continuation<APReplyCommand?>) :
        CommandSender.CommandCallback<APSendCommand, APReplyCommand> {
        override fun onWriteSuccess(sendCommand: APSendCommand) {
        }

        override fun onWriteFailed(sendCommand: APSendCommand, errorCode: Int) {
            continuation.resume(null)
        }

        override fun onReplySuccess(replyCommand: APReplyCommand) {
            continuation.resume(replyCommand)
        }

        override fun onReplyFailed(
            command: APReplyCommand?,
            failedCode: AbsReplyCommand.ReplyFailedCode
        ) {
            try {
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }
    }
    /**
     * Forwards the socket's send outcome for one command to the CommandCallback.
     */
    class ApSendListener(
        private val callback: CommandSender.CommandCallback<APSendCommand, APReplyCommand>,
        private val sendCommand: APSendCommand
    ) : SocketClient.SendCallback {
        override fun sendSuccess(bytes: ByteArray) {
            callback.onWriteSuccess(sendCommand)
        }

        override fun sendFailed(bytes: ByteArray) {
            callback.onWriteFailed(sendCommand, 0)
            AppLogger.error("AP write failed")
        }
    }

    /**
     * Turns the socket read result into a reply: empty bytes count as a timeout, and otherwise the
     * reply is built and checked as on the BLE path.
     */
    class ApReplyListener(
        private val sendCommand: APSendCommand,
        private val callback: CommandSender.CommandCallback<APSendCommand, APReplyCommand>
    ) : SocketClient.ReplyCallback {
        override fun replyFailed() {
            AppLogger.error("AP reply:timeout")
            callback.onReplyFailed(null, AbsReplyCommand.ReplyFailedCode.TIMEOUT)
        }

        override fun replySuccess(bytes: ByteArray) {
            if (bytes.isEmpty()) {
                replyFailed()
                return
            }

            // The reply is built reflectively from the runtime types of the command and the received bytes
            val params = arrayOf<Any>(sendCommand, bytes)
            val constructor = APReplyCommand::class.java.getDeclaredConstructor(*params.map { it.javaClass }.toTypedArray())
            constructor.isAccessible = true
            val receive = constructor.newInstance(*params)
            AppLogger.error("AP reply:${receive}")
            if (receive.isReplyMatch(sendCommand)) {
                callback.onReplySuccess(receive)
            } else {
                callback.onReplyFailed(receive, AbsReplyCommand.ReplyFailedCode.ABNORMAL)
            }
        }
    }


    /**
     * The id is parsed as a decimal string, and the range 0xE1 until 0x105 means 225..260. For
     * example, "230" takes the block path, while "E1" or "261" goes to the base model.
     */
    override suspend fun sendAtWrite(itemEntity: ItemEntity, value: String): ATReplyCommand? {
        // Items in this id range are written as one block together with the rest of the category
        if(itemEntity.id.toIntOrNull() !=null && itemEntity.id.toInt() in 0xE1 until 0x105){
            // The values are joined in item order. Example: items A (addresses 0x10, 0x11) and B
            // (0x12), with B edited to "00FF", give allRegisterMap[0x10] + allRegisterMap[0x11] +
            // "00FF". The edited item adds its value once, whatever its address count, and a
            // missing map entry adds the text "null".
            var writeValues = ""
            category.itemList.forEach {
                if(itemEntity.id == it.id) {
                    writeValues += value
                }else{
                    it.currentAddressList.forEach { add ->
                        writeValues += it.allRegisterMap[add]
                    }
                }
            }
            // Suspends until AtSendCallback resumes the coroutine with the reply or null.
            return suspendCoroutine { conti ->
                val appSetting = AppSettings.instance
                val command = ATSendCommand(
                    itemEntity.writeCode,
                    category.itemList[0].currentAddressList[0],
                    category.itemList.last().currentAddressList.last(),
                    writeValues
                )
                val callback = AtSendCallback(conti)

                AppLogger.error("AT send:$command")
                // AtNotifyCallback receives the BLE events and passes them to the continuation
                // through AtSendCallback.
                BleConnectionManager.getInstance()
                    .sendBytesDefault(command.toBytes(), AtNotifyCallback(callback, command))
            }
        }else{
            return super.sendAtWrite(itemEntity, value)
        }

    }


    /**
     * Same block logic as sendAtWrite, except that the command also carries the device id and goes
     * over the socket.
     */
    override suspend fun sendApWrite(itemEntity: ItemEntity, value: String): APReplyCommand? {
        // Items in this id range are written as one block together with the rest of the category
        if (itemEntity.id.toIntOrNull() != null && itemEntity.id.toInt() in 0xE1 until 0x105) {
            var writeValues = ""
            category.itemList.forEach {
                if (itemEntity.id == it.id) {
                    writeValues += value
                } else {
                    it.currentAddressList.forEach { add ->
                        writeValues += it.allRegisterMap[add]
                    }
                }
            }
            return suspendCoroutine { conti ->
                val appSetting = AppSettings.instance
                val command = APSendCommand(
                    appSetting.deviceId,
                    itemEntity.writeCode,
                    category.itemList[0].currentAddressList[0],
                    category.itemList.last().currentAddressList.last(),
                    writeValues
                )
                val callback = ApSendCallback(conti)
                // Connect is called before every block send, and the host and port are logged
                // after it.
                SocketClient.connect(null)
                AppLogger.error("AP send:${SocketClient.host}:${SocketClient.port}")
                AppLogger.error("AP send:$command")
                // The send listener reports only write failures to the coroutine. The reply
                // listener registered next is what normally resumes it, with the matched reply or
                // null.
                SocketClient.send(command.toBytes(), ApSendListener(callback, command))
                SocketClient.read(ApReplyListener(command, callback))
            }
        } else {
            return super.sendApWrite(itemEntity, value)
        }
    }
}
