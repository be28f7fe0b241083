/*
 * Reads and writes device registers for one category, over a socket with AP commands when
 * AppSettings.requestType is WIFI and over BLE with AT commands otherwise. Each transport call is
 * wrapped in suspendCoroutine. A send listener and a reply listener turn raw bytes into a reply
 * command and report to a callback object, which resumes the coroutine with that reply, or with
 * null on write failure, timeout or mismatch. requestForData awaits one read and hands the reply's
 * hex content to applyReadResult, which stores each byte into the register maps of the category
 * (or its child categories) and of the matching items. writeValue builds one write command, awaits
 * it on a background dispatcher and reports the outcome on the main dispatcher.
 */
package com.draradex.regerakit.s1e05.pro.model

import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerakit.s1e05.pro.model.command.ap.AP1E05ReplyCommand
import com.draradex.regerakit.s1e05.pro.model.command.ap.AP1E05SendCommand
import com.draradex.regerakit.s1e05.pro.model.command.at.AT1E05ReplyCommand
import com.draradex.regerakit.s1e05.pro.model.command.at.AT1E05SendCommand
import com.draradex.regerakitpro.bean.AbsReplyCommand.ReplyFailedCode
import com.draradex.regerakitpro.constant.ByteOrderType
import com.draradex.regerakitpro.constant.RequestType
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.entity.CategoryReadEntity
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.manager.AppSettings
import com.draradex.regerakitpro.manager.CommandSender
import com.draradex.regerakitpro.model.BaseItemListModel
import com.draradex.regerakitpro.model.BaseItemListModel.WriteCallback
import app.ble.callback.NotifyWriteListener
import app.socket2.SocketClient
import app.socket2.SocketClient.ReplyCallback
import app.socket2.SocketClient.SendCallback
import app.util7.AppLogger
import app.util7.HexConverter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BaseItemListModelFor1E05(category: CategoryEntity) : BaseItemListModel() {
    /**
     * Holds the category passed at construction; the read and write paths below take their
     * category or item as arguments instead of reading this property.
     */
    val category: CategoryEntity = category

    /**
     * Builds the BLE write command for an item. The item's currentAddressList must be non-empty,
     * because its first and last entries become the start and end addresses of the command.
     */
    private fun createAtCommands(
        itemEntity: ItemEntity,
        writeValue: String
    ): ArrayList<AT1E05SendCommand> {
        val atCommandList = ArrayList<AT1E05SendCommand>()
        // A newly created list is empty, so this branch always runs and exactly one command is
        // returned.
        if (atCommandList.isEmpty()) {
            // For a multi-register item stored low-to-high (ByteOrderType.L_H), the value goes
            // through HexConverter.pad with the register count and its two-character pieces are
            // reversed; in every other case writeValue is sent unchanged.
            var writeContent =
                if (itemEntity.currentAddressList.size > 1 && itemEntity.byteOrderType == ByteOrderType.L_H) {
                    val tempValue = HexConverter.pad(
                        writeValue, true,
                        itemEntity.currentAddressList.size
                    )
                    val sb = StringBuilder()
                    val tempList = HexConverter.splitByWidth(tempValue, 2)
                    for (value in tempList) {
                        // Inserting each piece at the front reverses their order, so pieces 12,
                        // 34, 56 come out as 563412.
                        sb.insert(0, value)
                    }
                    sb.toString()
                } else {
                    writeValue
                }
            // The command spans from the first to the last current address of the item; with a
            // single address, start and end are the same value.
            atCommandList.add(
                AT1E05SendCommand(
                    0,
                    functionCode = itemEntity.writeCode,
                    startAddress = itemEntity.currentAddressList[0],
                    endAddress = itemEntity.currentAddressList[itemEntity.currentAddressList.size - 1],
                    bodyManual = writeContent
                )
            )
        }
        return atCommandList
    }

    /**
     * Socket counterpart of createAtCommands, with the same padding and piece-reversal rule for
     * L_H multi-register items, returning one AP1E05SendCommand.
     */
    private fun createApCommands(
        itemEntity: ItemEntity,
        writeValue: String
    ): ArrayList<AP1E05SendCommand> {
        val apCommandList = ArrayList<AP1E05SendCommand>()
        if (apCommandList.isEmpty()) {
            var writeContent =
                if (itemEntity.currentAddressList.size > 1 && itemEntity.byteOrderType == ByteOrderType.L_H) {
                    val tempValue = HexConverter.pad(
                        writeValue, true,
                        itemEntity.currentAddressList.size
                    )
                    val sb = StringBuilder()
                    val tempList = HexConverter.splitByWidth(tempValue, 2)
                    for (value in tempList) {
                        sb.insert(0, value)
                    }
                    sb.toString()
                } else {
                    writeValue
                }
            apCommandList.add(
                AP1E05SendCommand(
                    0,
                    functionCode = itemEntity.writeCode,
                    startAddress = itemEntity.currentAddressList[0],
                    endAddress = itemEntity.currentAddressList[itemEntity.currentAddressList.size - 1],
                    bodyManual = writeContent
                )
            )
        }
        return apCommandList
    }

    /**
     * Sends a prepared BLE write command and suspends until the callback resumes it. It resumes
     * with the reply when the reply matches, and with null on write failure, timeout, empty
     * notification or mismatch.
     */
    private suspend fun sendAtCommand(command: AT1E05SendCommand) =
        suspendCoroutine<AT1E05ReplyCommand?> { continuation ->
            val callback = AtReplyContinuationCopy(continuation)
            AppLogger.error("AT send:$command")
            // The raw listener turns notify bytes into a reply command and forwards each outcome
            // to the continuation callback, which is what ends the suspension.
            BleConnectionManager.getInstance().sendBytesDefault(
                command.toBytes(),
                AtRawReplyListenerCopy(
                    callback,
                    command
                )
            )
        }

    /**
     * Builds a BLE read command from the read entry's function code and address range, sends it,
     * and suspends until a reply or null arrives for requestForData.
     */
    private suspend fun readAtRegisters(registerEntity: CategoryReadEntity) =
        suspendCoroutine<AT1E05ReplyCommand?> { continuation ->
            val command = AT1E05SendCommand(
                functionCode = registerEntity.readCode,
                startAddress = registerEntity.startAddress,
                endAddress = registerEntity.endAddress
            )
            val callback = AtReplyContinuation(continuation)
            AppLogger.error("AT send:$command")
            BleConnectionManager.getInstance().sendBytesDefault(
                command.toBytes(),
                AtRawReplyListener(
                    callback,
                    command
                )
            )
        }

    /**
     * Sends a prepared write command over the socket and suspends until a write failure or the
     * reply listener resumes it with the reply or null.
     */
    private suspend fun sendApCommand(command: AP1E05SendCommand) =
        suspendCoroutine<AP1E05ReplyCommand?> { continuation ->
            val callback = ApReplyContinuationCopy(continuation)
            // A connection is requested before each send; the send listener and the reply listener
            // feed the same callback, so whichever reports first decides the result.
            SocketClient.connect(null)
            AppLogger.error("AP send:${SocketClient.host}:${SocketClient.port}")
            AppLogger.error("AP send:$command")
            SocketClient.send(command.toBytes(), ApWriteListenerCopy(callback, command))
            // Reading starts right after the send. Its outcome, not a successful send, supplies
            // the value that resumes the coroutine.
            SocketClient.read(ApReplyListenerCopy(command, callback))
        }

    /**
     * Socket version of readAtRegisters: it builds the same command fields, and the reply comes
     * back through ApReplyListener.
     */
    private suspend fun readApRegisters(registerEntity: CategoryReadEntity) =
        suspendCoroutine<AP1E05ReplyCommand?> { continuation ->
            val command = AP1E05SendCommand(
                functionCode = registerEntity.readCode,
                startAddress = registerEntity.startAddress,
                endAddress = registerEntity.endAddress
            )
            val callback = ApReplyContinuation(continuation)
            SocketClient.connect(null)
            AppLogger.error("AP send:${SocketClient.host}:${SocketClient.port}")
            AppLogger.error("AP send:$command")
            SocketClient.send(command.toBytes(), ApWriteListener(callback, command))
            SocketClient.read(ApReplyListener(command, callback))
        }

    /**
     * Stores one register byte under its address. An item's map receives it only if the item's
     * readCode equals the function code of the read and the address appears in the item's current
     * or auxiliary address list.
     */
    private fun updateRegisterValue(
        categoryEntity: CategoryEntity,
        address: String,
        value: String,
        functionCode: String
    ) {
        // The category map is written unconditionally, even when no item claims the address.
        categoryEntity.allRegisterMap[address] = value
        for (itemEntity in categoryEntity.itemList) {
            if (itemEntity.readCode == functionCode) {
                for (currentAddress in itemEntity.currentAddressList) {
                    if (currentAddress == address) {
                        itemEntity.allRegisterMap[address] = value
                        break
                    }
                }
                // Each list is searched separately, so an address present in both lists is written
                // twice with the same value.
                for (currentAddress in itemEntity.auxiliaryAddressList) {
                    if (currentAddress == address) {
                        itemEntity.allRegisterMap[address] = value
                        break
                    }
                }
            }
        }
    }

    /**
     * Spreads a read reply across the register maps. The content is split into two-character hex
     * pieces, one per register, and the number of registers to apply is endAddress converted to a
     * number, minus 6.
     */
    override fun applyReadResult(
        category: CategoryEntity,
        functionCode: String,
        startAddress: String,
        endAddress: String,
        content: String?
    ) {
        // Null, empty or odd-length content is ignored, so a failed read (a null reply) leaves
        // every map unchanged.
        if (!content.isNullOrEmpty() && content.length % 2 <= 0) {
            val valueList = HexConverter.splitByWidth(content, 2)
            // Example: if endAddress converts to 10, length is 4, so pieces 0 to 3 go to addresses
            // 7 through 10; a result of 0 or less makes the loop run zero times.
            val length =
                (HexConverter.hexToLong(endAddress, true, 1) - 6).toInt()
            // When the reply holds fewer pieces than the computed length, nothing is applied at
            // all rather than part of the data.
            if (length <= valueList.size) {
                for (i in 0..<length) {
                    // 数据对应的寄存器地址从 7 开始
                    val startAddressLong = i + 7L
                    // The key is formatted by HexConverter.toHex, and updateRegisterValue matches
                    // it by string equality, so item address lists must use this same format.
                    val address = HexConverter.toHex(startAddressLong, false, 1)
                    val value = valueList[i]
                    // When child categories exist, each child receives the value and the parent
                    // category's own maps are not written.
                    if (category.childCategoryList.isNotEmpty()) { // 有二级分类
                        for (childCategoryEntity in category.childCategoryList) {
                            updateRegisterValue(childCategoryEntity, address, value, functionCode)
                        }
                    } else {
                        updateRegisterValue(category, address, value, functionCode)
                    }
                }
            }
        }
    }

    /**
     * Performs one read for the given entry over the selected transport and applies whatever
     * content came back. The call returns only after a reply, failure or timeout has resumed the
     * read.
     */
    override suspend fun requestForData(
        categoryEntity: CategoryEntity,
        registerEntity: CategoryReadEntity
    ) {
        if (AppSettings.requestType == RequestType.WIFI) {
            applyReadResult(
                categoryEntity, registerEntity.readCode, registerEntity.startAddress,
                registerEntity.endAddress, readApRegisters(registerEntity)?.getContent()
            )
        } else {
            applyReadResult(
                categoryEntity, registerEntity.readCode, registerEntity.startAddress,
                registerEntity.endAddress, readAtRegisters(registerEntity)?.getContent()
            )
        }
    }

    /**
     * Returns at once. The write runs in a new coroutine on Dispatchers.Default, and the outcome
     * reaches the callback on the main dispatcher.
     */
    override fun writeValue(item: ItemEntity, writeValue: String, callback: WriteCallback) {
        CoroutineScope(Dispatchers.Default).launch {
            // Starts as empty rather than null, so when the last command ignores its reply the
            // write counts as success without the reply being examined.
            var replyContent: String? = ""
            if (AppSettings.requestType == RequestType.WIFI) {
                val apCommandList = createApCommands(item, writeValue)
                var command: AP1E05SendCommand? = null
                var replyCommand: AP1E05ReplyCommand? = null
                // Commands go out strictly one after another because each send suspends; only the
                // last command and its reply are kept.
                for (c in apCommandList) {
                    command = c
                    // 挂起等待回复，收到回复或失败后才发送下一个命令
                    replyCommand = sendApCommand(c)
                }
                // With an empty list, command and replyCommand both stay null, which leaves
                // replyContent null and reports failure.
                if (command == null || !command.isReplyIgnored()) {
                    replyContent = replyCommand?.getContent()
                }
            } else {
                val atCommandList = createAtCommands(item, writeValue)
                var command: AT1E05SendCommand? = null
                var replyCommand: AT1E05ReplyCommand? = null
                for (c in atCommandList) {
                    command = c
                    // 挂起等待回复，收到回复或失败后才发送下一个命令
                    replyCommand = sendAtCommand(c)
                }
                if (command == null || !command.isReplyIgnored()) {
                    replyContent = replyCommand?.getContent()
                }
            }
            withContext(Dispatchers.Main) {
                // Any non-null content, even an empty string, counts as success. Null from a
                // failed, timed-out or mismatched exchange reports failure.
                if (replyContent != null) {
                    callback.onWriteSuccess2(item)
                } else {
                    callback.onWriteFailed2(item)
                }
            }
        }
    }

    /**
     * Bridges command callbacks to a read coroutine. Write success leaves it suspended, while
     * write failure, reply failure and reply success each resume it. Resuming an already resumed
     * continuation throws IllegalStateException; it is caught and logged, so a second report for
     * the same command has no effect.
     */
    private class AtReplyContinuation(
        private val continuation: Continuation<AT1E05ReplyCommand?>
    ) :
        CommandSender.CommandCallback<AT1E05SendCommand, AT1E05ReplyCommand> {
        /**
         * Nothing happens on write success; the coroutine keeps waiting for the reply or its
         * failure.
         */
        override fun onWriteSuccess(sendCommand: AT1E05SendCommand) {
        }

        override fun onWriteFailed(sendCommand: AT1E05SendCommand, errorCode: Int) {
            try {
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }

        override fun onReplySuccess(replyCommand: AT1E05ReplyCommand) {
            try {
                continuation.resume(replyCommand)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }

        override fun onReplyFailed(
            replyCommand: AT1E05ReplyCommand?,
            replyFailedCode: ReplyFailedCode
        ) {
            try {
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }
    }

    /**
     * Same behaviour as AtReplyContinuation, used by the BLE write path.
     */
    private class AtReplyContinuationCopy(
        private val continuation: Continuation<AT1E05ReplyCommand?>
    ) :
        CommandSender.CommandCallback<AT1E05SendCommand, AT1E05ReplyCommand> {
        override fun onWriteSuccess(sendCommand: AT1E05SendCommand) {
        }

        override fun onWriteFailed(sendCommand: AT1E05SendCommand, errorCode: Int) {
            try {
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }

        override fun onReplySuccess(replyCommand: AT1E05ReplyCommand) {
            try {
                continuation.resume(replyCommand)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }

        override fun onReplyFailed(
            replyCommand: AT1E05ReplyCommand?,
            replyFailedCode: ReplyFailedCode
        ) {
            try {
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }
    }

    /**
     * Adapts the BLE write and notify events for one sent command into calls on the command
     * callback.
     */
    private class AtRawReplyListener(
        private val callback: CommandSender.CommandCallback<AT1E05SendCommand, AT1E05ReplyCommand>,
        private val sendCommand: AT1E05SendCommand
    ) : NotifyWriteListener {
        override fun onWriteSuccess(value: ByteArray?) {
            callback.onWriteSuccess(sendCommand)
        }

        /**
         * The platform error code is not forwarded; 0 is passed on instead.
         */
        override fun onWriteFailed(errorCode: Int) {
            callback.onWriteFailed(sendCommand, 0)
            AppLogger.error("AT write failed")
        }

        override fun onNotifyTimeout() {
            AppLogger.error("AT reply:timeout")
            callback.onReplyFailed(null, ReplyFailedCode.TIMEOUT)
        }

        /**
         * A missing or empty notification is handled exactly like a timeout.
         */
        override fun onNotifySuccess(value: ByteArray?) {
            if (value == null || value.isEmpty()) {
                onNotifyTimeout()
            } else {
                // 通过反射以 (发送命令, 回复字节) 构造回复命令
                val params = arrayOf<Any>(sendCommand, value)
                // The constructor is looked up by the runtime classes of the arguments, so
                // AT1E05ReplyCommand needs a declared constructor taking the send command type and
                // a byte array. setAccessible allows that constructor to be non-public.
                val cons = AT1E05ReplyCommand::class.java.getDeclaredConstructor(
                    *params.map { it.javaClass }.toTypedArray()
                )
                cons.isAccessible = true
                val replyCommand = cons.newInstance(*params)
                AppLogger.error("AT reply:$replyCommand")
                // A parsed reply that does not match the sent command is reported as ABNORMAL,
                // which resumes the waiting coroutine with null.
                if (replyCommand.isReplyMatch(sendCommand)) {
                    callback.onReplySuccess(replyCommand)
                } else {
                    callback.onReplyFailed(replyCommand, ReplyFailedCode.ABNORMAL)
                }
            }
        }
    }

    /**
     * Same behaviour as AtRawReplyListener, paired with AtReplyContinuationCopy for writes.
     */
    private class AtRawReplyListenerCopy(
        private val callback: CommandSender.CommandCallback<AT1E05SendCommand, AT1E05ReplyCommand>,
        private val sendCommand: AT1E05SendCommand
    ) : NotifyWriteListener {
        override fun onWriteSuccess(value: ByteArray?) {
            callback.onWriteSuccess(sendCommand)
        }

        override fun onWriteFailed(errorCode: Int) {
            callback.onWriteFailed(sendCommand, 0)
            AppLogger.error("AT write failed")
        }

        override fun onNotifyTimeout() {
            AppLogger.error("AT reply:timeout")
            callback.onReplyFailed(null, ReplyFailedCode.TIMEOUT)
        }

        override fun onNotifySuccess(value: ByteArray?) {
            if (value == null || value.isEmpty()) {
                onNotifyTimeout()
            } else {
                // 通过反射以 (发送命令, 回复字节) 构造回复命令
                val params = arrayOf<Any>(sendCommand, value)
                val cons = AT1E05ReplyCommand::class.java.getDeclaredConstructor(
                    *params.map { it.javaClass }.toTypedArray()
                )
                cons.isAccessible = true
                val replyCommand = cons.newInstance(*params)
                AppLogger.error("AT reply:$replyCommand")
                if (replyCommand.isReplyMatch(sendCommand)) {
                    callback.onReplySuccess(replyCommand)
                } else {
                    callback.onReplyFailed(replyCommand, ReplyFailedCode.ABNORMAL)
                }
            }
        }
    }

    /**
     * Socket counterpart of AtReplyContinuation for reads: write failure or a failed reply resumes
     * with null, and a successful reply resumes with that reply.
     */
    private class ApReplyContinuation(
        private val continuation: Continuation<AP1E05ReplyCommand?>
    ) :
        CommandSender.CommandCallback<AP1E05SendCommand, AP1E05ReplyCommand> {
        /**
         * Send success alone does not resume; the reply listener's outcome does.
         */
        override fun onWriteSuccess(sendCommand: AP1E05SendCommand) {
        }

        override fun onWriteFailed(sendCommand: AP1E05SendCommand, errorCode: Int) {
            continuation.resume(null)
        }

        override fun onReplySuccess(replyCommand: AP1E05ReplyCommand) {
            continuation.resume(replyCommand)
        }

        override fun onReplyFailed(
            replyCommand: AP1E05ReplyCommand?,
            replyFailedCode: ReplyFailedCode
        ) {
            try {
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }
    }

    /**
     * Same behaviour as ApReplyContinuation, used by the socket write path.
     */
    private class ApReplyContinuationCopy(
        private val continuation: Continuation<AP1E05ReplyCommand?>
    ) :
        CommandSender.CommandCallback<AP1E05SendCommand, AP1E05ReplyCommand> {
        override fun onWriteSuccess(sendCommand: AP1E05SendCommand) {
        }

        override fun onWriteFailed(sendCommand: AP1E05SendCommand, errorCode: Int) {
            continuation.resume(null)
        }

        override fun onReplySuccess(replyCommand: AP1E05ReplyCommand) {
            continuation.resume(replyCommand)
        }

        override fun onReplyFailed(
            replyCommand: AP1E05ReplyCommand?,
            replyFailedCode: ReplyFailedCode
        ) {
            try {
                continuation.resume(null)
            } catch (e: IllegalStateException) {
                AppLogger.error("Already resumed")
            }
        }
    }

    /**
     * Maps the socket send results for one command onto the command callback; a failed send
     * reports error code 0.
     */
    private class ApWriteListener(
        private val callback: CommandSender.CommandCallback<AP1E05SendCommand, AP1E05ReplyCommand>,
        private val sendCommand: AP1E05SendCommand
    ) : SendCallback {
        override fun sendSuccess(data: ByteArray) {
            callback.onWriteSuccess(sendCommand)
        }

        override fun sendFailed(data: ByteArray) {
            callback.onWriteFailed(sendCommand, 0)
            AppLogger.error("AP write failed")
        }
    }

    /**
     * Turns socket reply bytes into an AP1E05ReplyCommand for the sent command and reports
     * success, mismatch or timeout to the callback.
     */
    private class ApReplyListener(
        private val sendCommand: AP1E05SendCommand,
        private val callback: CommandSender.CommandCallback<AP1E05SendCommand, AP1E05ReplyCommand>
    ) : ReplyCallback {
        override fun replySuccess(data: ByteArray) {
            // Empty data is handled as a timeout through replyFailed.
            if (data.isEmpty()) {
                replyFailed()
            } else {
                // 通过反射以 (发送命令, 回复字节) 构造回复命令
                val params = arrayOf<Any>(sendCommand, data)
                // As in the BLE listener, the reply type needs a declared constructor that matches
                // the send command class and a byte array.
                val cons = AP1E05ReplyCommand::class.java.getDeclaredConstructor(
                    *params.map { it.javaClass }.toTypedArray()
                )
                cons.isAccessible = true
                val replyCommand = cons.newInstance(*params)
                AppLogger.error("AP reply:$replyCommand")
                if (replyCommand.isReplyMatch(sendCommand)) {
                    callback.onReplySuccess(replyCommand)
                } else {
                    callback.onReplyFailed(replyCommand, ReplyFailedCode.ABNORMAL)
                }
            }
        }

        /**
         * A read failure is always reported as TIMEOUT with no reply command.
         */
        override fun replyFailed() {
            AppLogger.error("AP reply:timeout")
            callback.onReplyFailed(null, ReplyFailedCode.TIMEOUT)
        }
    }

    /**
     * Same as ApWriteListener, used by the socket write path.
     */
    private class ApWriteListenerCopy(
        private val callback: CommandSender.CommandCallback<AP1E05SendCommand, AP1E05ReplyCommand>,
        private val sendCommand: AP1E05SendCommand
    ) : SendCallback {
        override fun sendSuccess(data: ByteArray) {
            callback.onWriteSuccess(sendCommand)
        }

        override fun sendFailed(data: ByteArray) {
            callback.onWriteFailed(sendCommand, 0)
            AppLogger.error("AP write failed")
        }
    }

    /**
     * Same as ApReplyListener, paired with ApReplyContinuationCopy for writes.
     */
    private class ApReplyListenerCopy(
        private val sendCommand: AP1E05SendCommand,
        private val callback: CommandSender.CommandCallback<AP1E05SendCommand, AP1E05ReplyCommand>
    ) : ReplyCallback {
        override fun replySuccess(data: ByteArray) {
            if (data.isEmpty()) {
                replyFailed()
            } else {
                // 通过反射以 (发送命令, 回复字节) 构造回复命令
                val params = arrayOf<Any>(sendCommand, data)
                val cons = AP1E05ReplyCommand::class.java.getDeclaredConstructor(
                    *params.map { it.javaClass }.toTypedArray()
                )
                cons.isAccessible = true
                val replyCommand = cons.newInstance(*params)
                AppLogger.error("AP reply:$replyCommand")
                if (replyCommand.isReplyMatch(sendCommand)) {
                    callback.onReplySuccess(replyCommand)
                } else {
                    callback.onReplyFailed(replyCommand, ReplyFailedCode.ABNORMAL)
                }
            }
        }

        override fun replyFailed() {
            AppLogger.error("AP reply:timeout")
            callback.onReplyFailed(null, ReplyFailedCode.TIMEOUT)
        }
    }
}
