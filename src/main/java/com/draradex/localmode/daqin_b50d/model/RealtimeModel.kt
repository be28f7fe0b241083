/*
 * Reads the live register values for one category by sending its read commands one at a time, over
 * BLE or over a socket depending on Device.getInstance().isBle. onCategoryItemsLoaded turns the
 * category's instruction groups into SendDataField commands and starts the chain at commandIndex
 * 0. Each reply, whether it is valid, unmatched, failed or timed out, goes to matchRegisterValues
 * and then to sendNextCommand, which sends the next command. Once the index passes the end of the
 * list, callback.refresh() is called. The next command is sent only from inside the previous one's
 * callback, so the commands run strictly in order over the shared commands and commandIndex state.
 */
package com.draradex.localmode.daqin_b50d.model

import android.content.Context
import android.text.TextUtils
import ble.BleReadCommand
import ble.BleReadReply
import app.ble.callback.NotifyWriteListener
import device.callbacks.ItemViewCallbacks
import com.google.gson.Gson
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Device
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.special.BatteryWaring
import com.draradex.localmode.daqin_b50d.entity.special.DeviceInfo
import com.draradex.localmode.daqin_b50d.task.SocketCallback
import com.draradex.localmode.daqin_b50d.task.SocketSendTask
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import reply.ReplyFunctionField
import reply.ReplyOrder
import reply.ReplyReadData
import send.SendDataField
import send.SendOrder
import java.util.ArrayList

class RealtimeModel(
    context: Context,
    modelCallback: ItemViewCallbacks.ItemListView
) : CategoryModel<ItemViewCallbacks.ItemListView>(context, modelCallback) {
    /**
     * Null until the first category load, and rebuilt on every load; all send paths treat null the
     * same as an empty list and go straight to refresh.
     */
    private var commands: List<SendDataField>? = null
    /**
     * Position of the command currently in flight; reset to 0 on each load and advanced only by
     * sendNextCommand.
     */
    private var commandIndex = 0

    override fun getDataPath(): String = "local_daqin_b50d_realtime.json"

    override fun onCategoryItemsLoaded(category: Category, items: List<Item>) {
        // The index is reset before the list is rebuilt so that a fresh load starts at the first
        // group, even if an earlier chain had advanced it.
        commandIndex = 0
        commands = buildCommands(category)
        if (Device.getInstance().isBle) {
            sendOverBle(items)
        } else {
            sendOverWifi(items)
        }
    }

    override fun adjustItem(item: Item, json: String): Item {
        // Titles that match one of the listed strings are deserialized into their special
        // subclasses; any other title falls back to the base class's handling.
        return when (item.itemTitle_zh) {
            "电池警告" -> Gson().fromJson(json, BatteryWaring::class.java)
            "序列号" -> Gson().fromJson(json, DeviceInfo.SN::class.java)
            "设备类型" -> Gson().fromJson(json, DeviceInfo.DeviceType::class.java)
            "版本号" -> Gson().fromJson(json, DeviceInfo.Version::class.java)
            else -> super.adjustItem(item, json)
        }
    }

    override fun matchRegisterValues(
        items: List<Item>,
        startAddress: String,
        addressSize: String,
        ss: Array<String>?
    ) {
        // The base mapping runs first, and the DaqinItemProcessor steps then work on the items as
        // it left them; the last two steps also get the raw reply range and values.
        super.matchRegisterValues(items, startAddress, addressSize, ss)
        DaqinItemProcessor.updatePvVisibility(items)
        DaqinItemProcessor.updateInverseOutputVisibility(items)
        DaqinItemProcessor.updatePvTotalPower(items)
        DaqinItemProcessor.updateGenerationPower(items, startAddress, addressSize, ss)
        DaqinItemProcessor.updateLoadPower(items, startAddress, addressSize, ss)
    }

    fun sendNextCommand(items: List<Item>) {
        // Example with two commands: after the reply to index 0 the index becomes 1 and that
        // command is sent; after its reply the index becomes 2, the send method finds 2 > 2 false,
        // and it calls refresh.
        if (commands != null && commands!!.size > commandIndex - 1) {
            commandIndex++
            if (Device.getInstance().isBle) {
                sendOverBle(items)
            } else {
                sendOverWifi(items)
            }
        } else if (callback != null) {
            callback.refresh()
        }
    }

    /**
     * Builds one SendDataField per instruction group, in the groups' order; a null category, null
     * groups or empty groups give an empty list, so the first send goes straight to refresh.
     */
    private fun buildCommands(category: Category?): List<SendDataField> {
        val result = ArrayList<SendDataField>()
        if (category == null || category.instructionGroups == null || category.instructionGroups.isEmpty()) {
            return result
        }
        for (group in category.instructionGroups) {
            result.add(
                SendDataField(
                    if (TextUtils.isEmpty(group.readCode)) defaultReadCode else group.readCode,
                    group.startHexAddress,
                    group.endHexAddress
                )
            )
        }
        return result
    }

    private fun sendOverWifi(items: List<Item>) {
        // When the index is out of range, no request is made and the view is refreshed instead,
        // which is how the chain ends.
        if (commands != null && commands!!.size > commandIndex) {
            val command = commands!![commandIndex]
            val start = command.startAddress
            // The group's end address is the size that matchRegisterValues receives as its addressSize argument.
            val size = command.size
            val order = SendOrder(Device.getInstance().deviceSN, command)
            order.toString()
            SocketSendTask(order.toBytes(), object : SocketCallback {
                override fun onSuccess(content: String) {
                    content.uppercase()
                    var replyOrder: ReplyOrder? = null
                    try {
                        // A reply that cannot be parsed leaves replyOrder null, so it is handled
                        // like a mismatch rather than breaking the chain.
                        replyOrder = wrapReply(content)
                    } catch (ignored: Exception) {
                    }
                    if (replyOrder != null && isReplyMatching(order, replyOrder)) {
                        val field = replyOrder.frame as ReplyFunctionField
                        val payload = field.data as ReplyReadData
                        matchRegisterValues(items, start, size, payload.values)
                    } else {
                        // Null values are still passed on, so the items for this range are
                        // processed even when no usable data came back.
                        matchRegisterValues(items, start, size, null)
                    }
                    sendNextCommand(items)
                }

                // A socket failure is treated like an empty reply, and the chain continues with
                // the next command.
                override fun onFailure() {
                    matchRegisterValues(items, start, size, null)
                    sendNextCommand(items)
                }
            }).execute()
        } else if (callback != null) {
            callback.refresh()
        }
    }

    private fun sendOverBle(items: List<Item>) {
        if (commands != null && commands!!.size > commandIndex) {
            val command = commands!![commandIndex]
            val start = command.startAddress
            val size = command.size
            val order = BleReadCommand(command.code, start, size)
            order.toString()
            BleConnectionManager.getInstance()
                .send(order.toString().toByteArray(Charsets.UTF_8), object : NotifyWriteListener {
                    override fun onNotifySuccess(content: ByteArray) {
                        val reply = String(content, Charsets.UTF_8)
                        reply.uppercase()
                        // Replies that fail BleReadReply.isValid are passed on as null values, the
                        // same as a timeout.
                        if (BleReadReply.isValid(reply)) {
                            val parser = BleReadReply(reply)
                            matchRegisterValues(items, start, size, parser.registerValues())
                        } else {
                            matchRegisterValues(items, start, size, null)
                        }
                        sendNextCommand(items)
                    }

                    override fun onNotifyTimeout() {
                        matchRegisterValues(items, start, size, null)
                        sendNextCommand(items)
                    }

                    // Nothing is done on write success; the chain moves on only from a notify, a
                    // notify timeout or a write failure.
                    override fun onWriteSuccess(content: ByteArray) {
                    }

                    override fun onWriteFailed(errCode: Int) {
                        matchRegisterValues(items, start, size, null)
                        sendNextCommand(items)
                    }
                })
        } else if (callback != null) {
            callback.refresh()
        }
    }

    // The reply must carry status "01" and the same function and read code as the request
    private fun isReplyMatching(order: SendOrder, reply: ReplyOrder): Boolean {
        val replyField = reply.frame as ReplyFunctionField
        if (replyField.functionCode != "01") {
            return false
        }
        val command = order.frame.data as SendDataField
        val credential = replyField.data as ReplyReadData
        // The send side's prefix joined to the command code must equal the reply's address joined
        // to its size, compared ignoring case.
        return (SendDataField.prefix() + command.code)
            .equals(credential.address + credential.size, ignoreCase = true)
    }

    /**
     * The same reply string is given to all three layers, so each one parses its own part of the
     * frame from the full text.
     */
    private fun wrapReply(reply: String): ReplyOrder {
        val wrapper = ReplyOrder(reply)
        val payload = ReplyFunctionField(reply)
        payload.data = ReplyReadData(reply)
        wrapper.frame = payload
        return wrapper
    }

    companion object {
        /**
         * Used for any instruction group whose readCode is empty.
         */
        private const val defaultReadCode = "03"
    }
}
