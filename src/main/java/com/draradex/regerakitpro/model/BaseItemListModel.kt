/*
 * Reads and writes device registers over one of two transports, picked by AppSettings.requestType:
 * AT commands over BLE, or AP commands over a socket when the type is WIFI. A read resets the
 * category, sends each read command in turn and spreads the returned registers, four hex
 * characters each, into the category and item register maps keyed by address. It then builds each
 * item's display values on the main thread and reports the category. A write sends one command
 * over an item's current address range and reports success or failure on the main thread. Each
 * transport call turns its callbacks into a suspend function, so requests inside one coroutine run
 * strictly one after another.
 */
package com.draradex.regerakitpro.model

import app.ble.callback.NotifyWriteListener
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerakit.manager.DebugLogger2
import com.draradex.regerakitpro.bean.AbsReplyCommand
import com.draradex.regerakitpro.bean.ap.APReplyCommand
import com.draradex.regerakitpro.bean.ap.APSendCommand
import com.draradex.regerakitpro.bean.at.ATReplyCommand
import com.draradex.regerakitpro.bean.at.ATSendCommand
import com.draradex.regerakitpro.constant.RequestType
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.entity.CategoryReadEntity
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.manager.AppSettings
import com.draradex.regerakitpro.manager.CommandSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.socket2.SocketClient
import app.util7.AppLogger
import app.util7.HexConverter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each readValues or writeValue call starts its own CoroutineScope on Dispatchers.Default, and
 * nothing here keeps or cancels it. A request in flight therefore runs until its transport answers
 * or fails. The open methods let a subclass replace single stages of a read or write.
 */
open class BaseItemListModel {
    /**
     * Set to zero by resetCategory at the start of every read.
     */
    private var readIndex = 0

    /**
     * readValues calls onCategoryRead once per call, on the main thread, after every read command
     * has finished.
     */
    interface ReadCallback {
        fun onItemRead(itemEntity: ItemEntity)
        fun onCategoryRead(categoryEntity: CategoryEntity)
    }

    /**
     * writeValue calls exactly one of these per call, on the main thread.
     */
    interface WriteCallback {
        fun onWriteFailed2(itemEntity: ItemEntity)
        fun onWriteSuccess2(ItemEntity: ItemEntity)
    }

    open fun readValues(category: CategoryEntity, callback: ReadCallback) {
        CoroutineScope(Dispatchers.Default).launch {
            // Resetting first matters for two reasons. parseItemValues appends, so valueList must
            // start empty. Registers blanked here stay "" if their read command fails, rather than
            // keeping values from an earlier read.
            resetCategory(category)

            // requestForData suspends until its reply or failure, so commands go out one at a time
            // in list order. A failed command is skipped and the loop continues.
            for (categoryRead in category.readCommandList) {
                requestForData(category, categoryRead)
            }

            // When child categories exist, only the children's items are parsed and the parent's
            // own itemList is left untouched.
            withContext(Dispatchers.Main) {
                if (category.childCategoryList.isNotEmpty()) {
                    for (item in category.childCategoryList) {
                        parseItemValues(item)
                    }
                } else {
                    parseItemValues(category)
                }

                callback.onCategoryRead(category)
            }
        }
    }

    open fun writeValue(item: ItemEntity, writeValue: String, callback: WriteCallback) {
        CoroutineScope(Dispatchers.Default).launch {
            val code: String?
            if (AppSettings.requestType != RequestType.WIFI) {
                val command = sendAtWrite(item, writeValue)
                // Success means only that the reply carries a non-null valueField; its content is
                // not checked. A matched reply whose valueField is "" still counts as a successful
                // write.
                code = command?.businessField?.valueField
            } else {
                val command = sendApWrite(item, writeValue)
                code = command?.businessField?.valueField
            }
            withContext(Dispatchers.Main) {
                if (code != null) {
                    callback.onWriteSuccess2(item)
                } else {
                    callback.onWriteFailed2(item)
                }
            }
        }
    }

    /**
     * Adds whatever each item's own parsingViewValueFun returns to its valueList. Calling this
     * twice without resetItems in between duplicates the values.
     */
    private fun parseItemValues(categoryItem: CategoryEntity) {
        for (itemEntity in categoryItem.itemList) {
            itemEntity.valueList.addAll(itemEntity.parsingViewValueFun(itemEntity))
        }
    }

    /**
     * Keeps every key of allRegisterMap but sets each value to "", so setRegisterValue later fills
     * the same keys. It also makes items visible again and empties their display values.
     */
    private fun resetItems(itemCategory: CategoryEntity) {
        for (itemEntity in itemCategory.itemList) {
            itemEntity.hide = false
            for (key in itemEntity.allRegisterMap.keys) {
                itemEntity.allRegisterMap[key] = ""
            }
            itemEntity.valueList.clear()
        }
    }

    /**
     * Resets the child categories when there are any, otherwise the category itself. It also
     * unhides each child.
     */
    open fun resetCategory(category: CategoryEntity) {
        readIndex = 0
        if (category.childCategoryList.isNotEmpty()) {
            for (entity in category.childCategoryList) {
                entity.hide = false
                resetItems(entity)
            }
        } else {
            resetItems(category)
        }
    }

    /**
     * Always records the value in the category's map. It copies the value into an item's map only
     * when the address appears in that item's currentAddressList or auxiliaryAddressList. Matching
     * is exact string equality, so the address text must be formatted the same way as the lists.
     */
    fun setRegisterValue(category: CategoryEntity, address: String, value: String) {
        category.allRegisterMap[address] = value
        for (itemEntity in category.itemList) {
            // The break ends the scan after the first match in this list. The auxiliary list is
            // still checked, so an address present in both lists is written twice with the same
            // value.
            for (s in itemEntity.currentAddressList) {
                if (s == address) {
                    itemEntity.allRegisterMap[address] = value
                    break
                }
            }
            for (s in itemEntity.auxiliaryAddressList) {
                if (s == address) {
                    itemEntity.allRegisterMap[address] = value
                    break
                }
            }
        }
    }

    /**
     * Spreads one read reply over consecutive register addresses from startAddress to endAddress.
     * functionCode is not used in this body.
     */
    open fun applyReadResult(
        category: CategoryEntity,
        functionCode: String,
        startAddress: String,
        endAddress: String,
        code: String?
    ) {
        // Each register takes four hex characters; malformed replies are ignored
        if (code == null || code.length == 0 || code.length % 4 > 0) {
            return
        }
        // Example: "000100020003" splits into "0001", "0002" and "0003".
        val regList = HexConverter.splitByWidth(code, 4)
        val startAddr = HexConverter.hexToLong(startAddress, true, 2)
        val endAddr = HexConverter.hexToLong(endAddress, true, 2)
        // The range is inclusive. If startAddress parses to 16 and endAddress to 18, regSize is 18
        // - 16 + 1 = 3, which matches the three chunks above.
        val regSize = (endAddr - startAddr + 1).toInt()
        // If the count does not match, the whole reply is dropped and no register is set.
        if (regSize != regList.size) {
            return
        }
        for (i in 0..<regSize) {
            // The key comes from HexConverter.toHex. Items only receive the value if their address
            // lists use the same text form.
            val hexRegStr = HexConverter.toHex(startAddr + i, false, 2)
            // With child categories, each register value is offered to every child. Each child
            // stores it in its own map, and its items take it only if the address is theirs.
            if (category.childCategoryList.isNotEmpty()) {
                for (categoryItem in category.childCategoryList) {
                    setRegisterValue(categoryItem, hexRegStr, regList.get(i))
                }
            } else {
                setRegisterValue(category, hexRegStr, regList.get(i))
            }
        }
    }

    /**
     * Picks the transport the same way writeValue does. A null reply or missing valueField reaches
     * applyReadResult as null and is ignored there, so the registers keep the "" set by the reset.
     */
    protected open suspend fun requestForData(categoryEntity: CategoryEntity, categoryRead: CategoryReadEntity) {
        if (AppSettings.requestType != RequestType.WIFI) {
            val command: ATReplyCommand?
            command = sendAtRead(categoryRead)
            val code = command?.businessField?.valueField
            applyReadResult(
                categoryEntity,
                categoryRead.readCode,
                categoryRead.startAddress,
                categoryRead.endAddress,
                code
            )
        } else {
            val command = sendApRead(categoryRead)
            val code = command?.businessField?.valueField
            applyReadResult(
                categoryEntity,
                categoryRead.readCode,
                categoryRead.startAddress,
                categoryRead.endAddress,
                code
            )
        }
    }

    /**
     * Builds a read command for the configured device and address range, sends it over the socket
     * client and suspends until a reply or failure. It returns the matched reply, or null on write
     * failure, timeout, empty reply or mismatched reply.
     */
    protected open suspend fun sendApRead(categoryRead: CategoryReadEntity): APReplyCommand? {
        val apSendCommand = APSendCommand(
            AppSettings.deviceId,
            categoryRead.readCode,
            categoryRead.startAddress,
            categoryRead.endAddress
        )
        // The callback object below is the only thing that resumes the continuation. Every path
        // through the socket callbacks has to reach one of its resume calls, or the caller stays
        // suspended.
        return suspendCoroutine { continuation ->
            val callback: CommandSender.CommandCallback<APSendCommand, APReplyCommand> =
                object : CommandSender.CommandCallback<APSendCommand, APReplyCommand> {
                    // A successful write does nothing; the coroutine keeps waiting for the reply.
                    override fun onWriteSuccess(sendCommand: APSendCommand) {
                    }

                    override fun onWriteFailed(sendCommand: APSendCommand, code: Int) {
                        continuation.resume(null)
                    }

                    override fun onReplySuccess(replyCommand: APReplyCommand) {
                        continuation.resume(replyCommand)
                    }

                    override fun onReplyFailed(command: APReplyCommand?, failedCode: AbsReplyCommand.ReplyFailedCode) {
                        // The continuation may already have been resumed by an earlier callback
                        try {
                            continuation.resume(null)
                        } catch (e: IllegalStateException) {
                            AppLogger.error("Already resumed")
                        }
                    }
                }

            // SocketClient is a single shared object. connect(null) is called before every send,
            // and the host and port it reports are logged.
            val socketClient: SocketClient = SocketClient
            socketClient.connect(null)
            AppLogger.error("AP send:" + socketClient.host + ":" + socketClient.port)
            AppLogger.error("AP send:" + apSendCommand)
            DebugLogger2
                .logTypedIfEnabled("send: $apSendCommand", "AP")
            // The send is issued before the read callback is registered. ApWriteCallback receives
            // the callback and the command.
            socketClient.send(
                apSendCommand.toBytes(),
                CommandSender.ApWriteCallback(callback, apSendCommand)
            )
            socketClient.read(object : SocketClient.ReplyCallback {
                public override fun replySuccess(bytes: ByteArray) {
                    // An empty reply is handled as a timeout, so it resumes with null.
                    if (bytes.size == 0) {
                        DebugLogger2.logTyped("reply empty", "AP")
                        replyFailed()
                        return
                    }

                    val replyCommand: APReplyCommand
                    replyCommand = CommandSender.createCommand<APSendCommand, APReplyCommand>(apSendCommand, bytes)

                    AppLogger.error("AP reply:" + replyCommand)
                    DebugLogger2
                        .logTyped("reply success: " + String(bytes, Charsets.UTF_8), "AP")

                    // A parsed reply that does not match the sent command is reported as ABNORMAL.
                    // That also resumes with null, and the read has no effect.
                    if (replyCommand.isReplyMatch(apSendCommand)) {
                        callback.onReplySuccess(replyCommand)
                    } else {
                        callback.onReplyFailed(
                            replyCommand,
                            AbsReplyCommand.ReplyFailedCode.ABNORMAL
                        )
                    }
                }

                public override fun replyFailed() {
                    AppLogger.error("AP reply:timeout")
                    DebugLogger2.logTyped("reply failed", "AP")

                    callback.onReplyFailed(
                        null,
                        AbsReplyCommand.ReplyFailedCode.TIMEOUT
                    )
                }
            })
        }
    }

    /**
     * BLE counterpart of sendApRead. It builds an AT read command without a device id and returns
     * the matched reply, or null on any failure.
     */
    protected open suspend fun sendAtRead(categoryRead: CategoryReadEntity): ATReplyCommand? {
        val atSendCommand = ATSendCommand(
            categoryRead.readCode,
            categoryRead.startAddress,
            categoryRead.endAddress
        )
        return suspendCoroutine { continuation ->
            val callback: CommandSender.CommandCallback<ATSendCommand, ATReplyCommand> =
                object : CommandSender.CommandCallback<ATSendCommand, ATReplyCommand> {
                    override fun onWriteSuccess(sendCommand: ATSendCommand) {
                    }

                    override fun onWriteFailed(sendCommand: ATSendCommand, code: Int) {
                        // Every resume here is wrapped because a second resume on the same
                        // continuation throws IllegalStateException. The exception is logged and
                        // dropped instead of escaping into the BLE callback.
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

                    override fun onReplyFailed(command: ATReplyCommand?, failedCode: AbsReplyCommand.ReplyFailedCode) {
                        try {
                            continuation.resume(null)
                        } catch (e: IllegalStateException) {
                            AppLogger.error("Already resumed")
                        }
                    }
                }

            AppLogger.error("AT send:" + atSendCommand)
            DebugLogger2
                .logTypedIfEnabled("send: $atSendCommand", "BLE")
            // One sendBytesDefault call carries both the write outcome and the notify reply
            // through the same listener.
            BleConnectionManager.getInstance()
                .sendBytesDefault(atSendCommand.toBytes(),
                    object : NotifyWriteListener {
                        override fun onNotifySuccess(reply: ByteArray?) {
                            // A null or empty notify payload goes through the timeout path, so it
                            // is reported as a TIMEOUT failure.
                            if (reply == null || reply.size == 0) {
                                DebugLogger2.logTyped("reply empty", "BLE")
                                onNotifyTimeout()
                                return
                            }

                            val replyCommand: ATReplyCommand
                            replyCommand = CommandSender.createCommand<ATSendCommand, ATReplyCommand>(atSendCommand, reply)

                            DebugLogger2
                                .logTyped(
                                    "reply success: " + String(reply, Charsets.UTF_8),
                                    "BLE"
                                )
                            AppLogger.error("AT reply:" + replyCommand)

                            // Only a reply that isReplyMatch accepts resumes with data; any other
                            // reply resumes with null.
                            if (replyCommand.isReplyMatch(atSendCommand)) {
                                callback.onReplySuccess(replyCommand)
                            } else {
                                callback.onReplyFailed(
                                    replyCommand,
                                    AbsReplyCommand.ReplyFailedCode.ABNORMAL
                                )
                            }
                        }

                        override fun onNotifyTimeout() {
                            AppLogger.error("AT reply:timeout")
                            callback.onReplyFailed(
                                null,
                                AbsReplyCommand.ReplyFailedCode.TIMEOUT
                            )
                        }

                        // This is forwarded to the callback's onWriteSuccess, which does nothing,
                        // so only a reply or failure ends the wait.
                        override fun onWriteSuccess(bytes: ByteArray?) {
                            callback.onWriteSuccess(atSendCommand)
                        }

                        // The BLE error code is not passed on; 0 is sent instead, and the callback
                        // resumes with null.
                        override fun onWriteFailed(errorCode: Int) {
                            AppLogger.error("AT write failed")
                            DebugLogger2.logTyped("write failed", "BLE")
                            callback.onWriteFailed(atSendCommand, 0)
                        }
                    })
        }
    }

    /**
     * Same flow as sendApRead, but the command also carries writeValue. The address range runs
     * from the first to the last entry of currentAddressList, so that list must not be empty or
     * building the command throws.
     */
    protected open suspend fun sendApWrite(itemEntity: ItemEntity, writeValue: String): APReplyCommand? {
        val apSendCommand = APSendCommand(
            AppSettings.deviceId,
            itemEntity.writeCode,
            itemEntity.currentAddressList[0],
            itemEntity.currentAddressList.last(),
            writeValue
        )
        // Only onReplyFailed guards against a second resume in this callback object.
        return suspendCoroutine { continuation ->
            val callback: CommandSender.CommandCallback<APSendCommand, APReplyCommand> =
                object : CommandSender.CommandCallback<APSendCommand, APReplyCommand> {
                    override fun onWriteSuccess(sendCommand: APSendCommand) {
                    }

                    override fun onWriteFailed(sendCommand: APSendCommand, code: Int) {
                        continuation.resume(null)
                    }

                    override fun onReplySuccess(replyCommand: APReplyCommand) {
                        continuation.resume(replyCommand)
                    }

                    override fun onReplyFailed(command: APReplyCommand?, failedCode: AbsReplyCommand.ReplyFailedCode) {
                        try {
                            continuation.resume(null)
                        } catch (e: IllegalStateException) {
                            AppLogger.error("Already resumed")
                        }
                    }
                }

            val socketClient: SocketClient = SocketClient
            socketClient.connect(null)
            AppLogger.error("AP send:" + socketClient.host + ":" + socketClient.port)
            AppLogger.error("AP send:" + apSendCommand)
            DebugLogger2
                .logTypedIfEnabled("send: $apSendCommand", "AP")
            socketClient.send(
                apSendCommand.toBytes(),
                CommandSender.ApWriteCallback(callback, apSendCommand)
            )
            // Reply handling is the same as in sendApRead: an empty reply becomes a timeout, and a
            // mismatch becomes ABNORMAL.
            socketClient.read(object : SocketClient.ReplyCallback {
                public override fun replySuccess(bytes: ByteArray) {
                    if (bytes.size == 0) {
                        DebugLogger2.logTyped("reply empty", "AP")
                        replyFailed()
                        return
                    }

                    val replyCommand: APReplyCommand
                    replyCommand = CommandSender.createCommand<APSendCommand, APReplyCommand>(apSendCommand, bytes)

                    AppLogger.error("AP reply:" + replyCommand)
                    DebugLogger2
                        .logTyped("reply success: " + String(bytes, Charsets.UTF_8), "AP")

                    if (replyCommand.isReplyMatch(apSendCommand)) {
                        callback.onReplySuccess(replyCommand)
                    } else {
                        callback.onReplyFailed(
                            replyCommand,
                            AbsReplyCommand.ReplyFailedCode.ABNORMAL
                        )
                    }
                }

                public override fun replyFailed() {
                    AppLogger.error("AP reply:timeout")
                    DebugLogger2.logTyped("reply failed", "AP")

                    callback.onReplyFailed(
                        null,
                        AbsReplyCommand.ReplyFailedCode.TIMEOUT
                    )
                }
            })
        }
    }

    /**
     * BLE counterpart of sendApWrite, with the same address range rule. currentAddressList must
     * hold at least one entry, and a single entry gives the same start and end address.
     */
    protected open suspend fun sendAtWrite(itemEntity: ItemEntity, writeValue: String): ATReplyCommand? {
        val atSendCommand = ATSendCommand(
            itemEntity.writeCode,
            itemEntity.currentAddressList[0],
            itemEntity.currentAddressList.last(),
            writeValue
        )
        return suspendCoroutine { continuation ->
            val callback: CommandSender.CommandCallback<ATSendCommand, ATReplyCommand> =
                object : CommandSender.CommandCallback<ATSendCommand, ATReplyCommand> {
                    override fun onWriteSuccess(sendCommand: ATSendCommand) {
                    }

                    override fun onWriteFailed(sendCommand: ATSendCommand, code: Int) {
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

                    override fun onReplyFailed(command: ATReplyCommand?, failedCode: AbsReplyCommand.ReplyFailedCode) {
                        try {
                            continuation.resume(null)
                        } catch (e: IllegalStateException) {
                            AppLogger.error("Already resumed")
                        }
                    }
                }

            AppLogger.error("AT send:" + atSendCommand)
            DebugLogger2
                .logTypedIfEnabled("send: $atSendCommand", "BLE")
            // Listener handling is the same as in sendAtRead. Empty replies, timeouts, mismatches
            // and write failures all resume with null, and only a matching reply is returned.
            BleConnectionManager.getInstance()
                .sendBytesDefault(atSendCommand.toBytes(),
                    object : NotifyWriteListener {
                        override fun onNotifySuccess(reply: ByteArray?) {
                            if (reply == null || reply.size == 0) {
                                DebugLogger2.logTyped("reply empty", "BLE")
                                onNotifyTimeout()
                                return
                            }

                            val replyCommand: ATReplyCommand
                            replyCommand = CommandSender.createCommand<ATSendCommand, ATReplyCommand>(atSendCommand, reply)

                            DebugLogger2
                                .logTyped(
                                    "reply success: " + String(reply, Charsets.UTF_8),
                                    "BLE"
                                )
                            AppLogger.error("AT reply:" + replyCommand)

                            if (replyCommand.isReplyMatch(atSendCommand)) {
                                callback.onReplySuccess(replyCommand)
                            } else {
                                callback.onReplyFailed(
                                    replyCommand,
                                    AbsReplyCommand.ReplyFailedCode.ABNORMAL
                                )
                            }
                        }

                        override fun onNotifyTimeout() {
                            AppLogger.error("AT reply:timeout")
                            callback.onReplyFailed(
                                null,
                                AbsReplyCommand.ReplyFailedCode.TIMEOUT
                            )
                        }

                        override fun onWriteSuccess(bytes: ByteArray?) {
                            callback.onWriteSuccess(atSendCommand)
                        }

                        // The error code is replaced by 0 here too.
                        override fun onWriteFailed(errorCode: Int) {
                            AppLogger.error("AT write failed")
                            DebugLogger2.logTyped("write failed", "BLE")
                            callback.onWriteFailed(atSendCommand, 0)
                        }
                    })
        }
    }
}
