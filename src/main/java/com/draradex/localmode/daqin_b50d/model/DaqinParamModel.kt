/*
 * Loads and edits parameter registers for one category of a device. Reads go over either a socket
 * task or a BLE connection, depending on Device.isBle() at each step. Loading builds one read
 * order per instruction group into requestGroups and walks it through currentGroupIndex. Each
 * reply, mismatch or failure feeds matchRegisterValues and then moveToNextGroup, so the groups are
 * read one after another and the listener's refresh() runs once the last group has been handled.
 * Writes send one item's value and report through onEditStart or showEditError. adjustItem turns
 * raw JSON into special Item subclasses chosen by title or register address.
 */
package com.draradex.localmode.daqin_b50d.model

import android.content.Context
import android.text.TextUtils
import ble.BleReadCommand
import ble.BleReadReply
import ble.BleWriteCommand
import ble.BleWriteReply
import app.ble.callback.NotifyWriteListener
import com.google.gson.Gson
import com.draradex.localmode.daqin_b50d.R
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Device
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.special.BatteryWorkState
import com.draradex.localmode.daqin_b50d.entity.special.BatteryWorkWeek
import com.draradex.localmode.daqin_b50d.entity.special.DQTime
import com.draradex.localmode.daqin_b50d.entity.special.DepthDischarge
import com.draradex.localmode.daqin_b50d.entity.special.ErrorRecord
import com.draradex.localmode.daqin_b50d.entity.special.loadctrl.ForceRlyOnSetingForOffgrid
import com.draradex.localmode.daqin_b50d.entity.special.loadctrl.FunctionOnOff
import com.draradex.localmode.daqin_b50d.entity.special.loadctrl.RlyAlwaysOnForOngrid
import com.draradex.localmode.daqin_b50d.entity.special.peakingshaving.FunctionOnOrOff
import com.draradex.localmode.daqin_b50d.task.SocketCallback
import com.draradex.localmode.daqin_b50d.task.SocketSendTask
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import device.callbacks.ItemEditorCallbacks.EditableItemListener
import instruction.ReplyBase
import reply.ReplyFunctionField
import reply.ReplyOrder
import reply.ReplyReadData
import reply.ReplyStatusData
import send.SendDataField
import send.SendOrder
import app.util6.HexUtils

class DaqinParamModel(context: Context, modelCallback: EditableItemListener): CategoryModel<EditableItemListener>(context, modelCallback) {
    
    /**
     * Serial write path. The function code comes from item.writeCode or, if that is empty, from
     * the register span. The reply is judged against the same SendOrder that was sent.
     */
    private fun writeItemSerial(item: Item, text: String) {
        val startAddress = item.registers[0].getHexAddress()
        val endAddress = item.registers[item.registers.size - 1].getHexAddress()
        var code = item.writeCode
        if (TextUtils.isEmpty(code)) {
            val startHex = HexUtils.hexToUnsignedShort(startAddress)
            val endHex = HexUtils.hexToUnsignedShort(endAddress)
            // Addresses are compared as unsigned 16-bit values. For example, registers "6B95" to
            // "6B96" differ by 1, which selects CODE_WRITE_MULTIPLE. A single register gives 0,
            // which selects CODE_WRITE_SINGLE.
            if (endHex - startHex >= 1) {
                code = CODE_WRITE_MULTIPLE
            } else {
                code = CODE_WRITE_SINGLE
            }
        }
        // A code that came from item.writeCode is also treated as multiple when it equals "10", so
        // the flag follows the final code and not the span.
        val isMultiple = code == CODE_WRITE_MULTIPLE
        val dataField = SendDataField(code, startAddress, endAddress, text, isMultiple)
        val deviceSN = Device.getInstance().getDeviceSN()
        val sendOrder = SendOrder(deviceSN, dataField)
        sendOrder.toString()
        val bytes = sendOrder.toBytes()
        val socketCallback = object : SocketCallback {
            override fun onSuccess(result: String) {
                var replyOrder: ReplyOrder? = null
                // A parse exception is swallowed and leaves replyOrder null, which falls through
                // to onFailure() below.
                try {
                    replyOrder = parseReplyD(result)
                } catch (e: Exception) {
                }
                val matched = replyOrder != null && doMatchReplyD(sendOrder, replyOrder)
                if (matched) {
                    callback?.let { it.onEditStart() };
                } else if (replyOrder != null && replyOrder.frame != null) {
                    val replyStatusData = replyOrder.frame.data as ReplyStatusData
                    callback?.let { it.showEditError(replyStatusData.toString()) };
                } else {
                    onFailure()
                }
            }

            override fun onFailure() {
                callback?.let { it.showEditError(context.getString(R.string.local_daqin_write_error)) };
            }
        }
        SocketSendTask(bytes, socketCallback).execute()
    }

    /**
     * Accepts a read reply only when its function code is "01". In that case, the send prefix plus
     * the send code must equal the reply's address plus size, compared case-insensitively.
     */
    private fun doMatchReplyC(sendOrder: SendOrder, replyOrder: ReplyOrder): Boolean {
        val replyFunField = replyOrder.frame as ReplyFunctionField
        if (replyFunField.functionCode != "01") {
            return false
        }
        val sendDataField = sendOrder.frame.data as SendDataField
        val replyDataField = replyFunField.data as ReplyReadData
        return (SendDataField.prefix() + sendDataField.code).equals(
            replyDataField.address + replyDataField.size,
            true
        )
    }

    /**
     * Same test as doMatchReplyC, but reads the reply data as ReplyStatusData, which is how write
     * replies are parsed.
     */
    private fun doMatchReplyD(sendOrder: SendOrder, replyOrder: ReplyOrder): Boolean {
        val replyFunField = replyOrder.frame as ReplyFunctionField
        if (replyFunField.functionCode != "01") {
            return false
        }
        val sendDataField = sendOrder.frame.data as SendDataField
        val replyDataField = replyFunField.data as ReplyStatusData
        return (SendDataField.prefix() + sendDataField.code).equals(
            replyDataField.address + replyDataField.size,
            true
        )
    }

    /**
     * Parses the whole reply string twice, once as read data and once as the function field, then
     * nests them inside a ReplyOrder. doMatchReplyC relies on this layout when it casts the frame
     * and data.
     */
    private fun parseReplyC(reply: String): ReplyOrder {
        val replyDataField = ReplyReadData(reply)
        val replyFunField: ReplyBase = ReplyFunctionField(reply)
        replyFunField.setData(replyDataField)
        val replyOrder = ReplyOrder(reply)
        replyOrder.setFrame(replyFunField)
        return replyOrder
    }

    /**
     * Builds the same nesting as parseReplyC, with ReplyStatusData as the data. doMatchReplyD and
     * writeItemSerial cast to that layout.
     */
    private fun parseReplyD(reply: String): ReplyOrder {
        val statusData = ReplyStatusData(reply)
        val replyFunField: ReplyBase = ReplyFunctionField(reply)
        replyFunField.setData(statusData)
        val replyOrder = ReplyOrder(reply)
        replyOrder.setFrame(replyFunField)
        return replyOrder
    }

    /**
     * Needs buildRequestGroups to have run with at least one group, because it reads requestGroups
     * at currentGroupIndex directly. Inside this method, the local name callback refers to the
     * socket callback and not to the model's listener.
     */
    private fun readNextGroupSerial(itemList: List<Item>) {
        val sendOrder = requestGroups.get(currentGroupIndex)
        val sendDataField = sendOrder.frame.data as SendDataField
        val startAddress = sendDataField.startAddress
        val count = sendDataField.size
        sendOrder.toString()
        val callback = object : SocketCallback {
            override fun onSuccess(result: String) {
                var matched = false
                var replyOrder: ReplyOrder? = null
                try {
                    replyOrder = parseReplyC(result)
                } catch (e: Exception) {
                }
                if (replyOrder != null && doMatchReplyC(sendOrder, replyOrder)) {
                    matched = true
                }
                // Values stay null on any mismatch, so matchRegisterValues still runs for this
                // window. The chain also continues, so one bad group does not stop the later ones.
                var values: Array<String>? = null
                if (matched) {
                    val replyFunField = replyOrder!!.frame as ReplyFunctionField
                    val replyData = replyFunField.data as ReplyReadData
                    values = replyData.values
                }
                matchRegisterValues(itemList, startAddress, count, values)
                moveToNextGroup(itemList)
            }

            override fun onFailure() {
                matchRegisterValues(itemList, startAddress, count, null)
                moveToNextGroup(itemList)
            }
        }
        SocketSendTask(sendOrder.toBytes(), callback).execute()
    }

    /**
     * BLE read path. The group's code, start address and size are turned into a BleReadCommand
     * string and sent as its bytes.
     */
    private fun readNextGroupBle(itemList: List<Item>) {
        val sendOrder = requestGroups.get(currentGroupIndex)
        val sendDataField = sendOrder.frame.data as SendDataField
        val startAddress = sendDataField.startAddress
        val count = sendDataField.size
        val dataHex = BleReadCommand(sendDataField.code, startAddress, count).toString()
        BleConnectionManager.getInstance().send(dataHex.toByteArray(), object: NotifyWriteListener {

            // Nothing happens here. The result arrives in onNotifySuccess, or in onNotifyTimeout
            // if no notification comes.
            override fun onWriteSuccess(bytes: ByteArray) {
            }

            override fun onWriteFailed(writeErrorCode: Int) {
                matchRegisterValues(itemList, startAddress, count, null)
                moveToNextGroup(itemList)
            }

            override fun onNotifySuccess(bytes: ByteArray) {
                val replyStr = String(bytes)
                // An invalid notification leaves values null. The group is still matched and the
                // chain still advances, as in the serial path.
                val matched = BleReadReply.isValid(replyStr)
                var values: Array<String>? = null
                if (matched) {
                    val replyObj = BleReadReply(replyStr)
                    values = replyObj.registerValues()
                }
                matchRegisterValues(itemList, startAddress, count, values)
                moveToNextGroup(itemList)
            }

            override fun onNotifyTimeout() {
                matchRegisterValues(itemList, startAddress, count, null)
                moveToNextGroup(itemList)
            }
        })
    }

    /**
     * Advances the index and reads the next group, choosing the transport again on every step.
     * With three groups, the index goes 0→1→2, and at 2 (size − 1) the listener's refresh() is
     * called instead. If there is no listener, the walk ends without a refresh.
     */
    private fun moveToNextGroup(itemList: List<Item>) {
        if (currentGroupIndex < requestGroups.size - 1) {
            currentGroupIndex++
            if (Device.getInstance().isBle()) {
                readNextGroupBle(itemList)
            } else {
                readNextGroupSerial(itemList)
            }
        } else {
            val callback = callback
            if (callback == null) {
                return
            }
            callback.refresh()
        }
    }

    /**
     * Shared by buildRequestGroups and the read methods. A second load replaces these contents and
     * resets the index while an earlier chain may still be running.
     */
    private val requestGroups = mutableListOf<SendOrder>()
    private var currentGroupIndex = 0

    /**
     * Makes one order per instruction group. A group with an empty readCode defaults to CODE_READ
     * ("03"). The group's start and end hex addresses go into the field unchanged.
     */
    private fun buildRequestGroups(category: Category) {
        requestGroups.clear()
        currentGroupIndex = 0
        val groups = category.instructionGroups
        for (group in groups) {
            val code = if (TextUtils.isEmpty(group.readCode)) CODE_READ else group.readCode
            val field = SendDataField(
                code,
                group.startHexAddress,
                group.endHexAddress
            )
            val order = SendOrder(Device.getInstance().getDeviceSN(), field)
            requestGroups.add(order)
        }
    }

    /**
     * BLE write path. Integer addresses give count = end − start + 1. For example, 0x6B95..0x6B96
     * gives 2 and selects "10", while one register gives 1 and selects "06", which matches the
     * serial rule. Start and count are sent as 16-bit hex strings.
     */
    private fun writeItemBle(item: Item, text: String) {
        val startAddr = item.registers[0].getAddress()
        val endAddr = item.registers[item.registers.size - 1].getAddress()
        val count = endAddr - startAddr + 1
        var code = item.writeCode
        if (TextUtils.isEmpty(code)) {
            if (count > 1) {
                code = CODE_WRITE_MULTIPLE
            } else {
                code = CODE_WRITE_SINGLE
            }
        }
        val startAddress: String = HexUtils.intToHex16(startAddr)
        val size: String = HexUtils.intToHex16(count)
        val command = BleWriteCommand(code, startAddress, size, text)
        val dataStr = command.toString()
        BleConnectionManager.getInstance().send(dataStr.toByteArray(), object: NotifyWriteListener {

            // Success is reported only after a valid notification, not on write completion.
            override fun onWriteSuccess(bytes: ByteArray) {
            }

            override fun onWriteFailed(writeErrorCode: Int) {
                callback?.let { it.showEditError(context.getString(R.string.local_daqin_write_error)) };
            }

            // Unlike the serial path, any reply that fails BleWriteReply.isValid shows the generic
            // write-error string, not the reply's own text.
            override fun onNotifySuccess(bytes: ByteArray) {
                val replyStr = String(bytes)
                val matched = BleWriteReply.isValid(replyStr)
                if (matched) {
                    callback?.onEditStart()
                } else {
                    callback?.showEditError(context.getString(R.string.local_daqin_write_error))
                }
            }

            override fun onNotifyTimeout() {
                callback?.showEditError(context.getString(R.string.local_daqin_error_reply_timeout))
            }
        })
    }

    override fun getDataPath(): String {
        return "local_daqin_b50d_params.json"
    }

    /**
     * Runs after every group, and is also called with null values after failures. The base mapping
     * runs first, then each RegisterItemRules pass runs in this order over the whole item list.
     * The first two also receive the reply window.
     */
    override fun matchRegisterValues(
        items: List<Item>,
        startAddress: String,
        addressSize: String,
        values: Array<String>?
    ) {
        super.matchRegisterValues(items, startAddress, addressSize, values)
        RegisterItemRules.updatePowerLimitVisibility(items, startAddress, addressSize, values)
        RegisterItemRules.updateCheckTimeUnits(items, startAddress, addressSize, values)
        RegisterItemRules.updateRunModeVisibility(items)
        RegisterItemRules.updateAddressVisibility(items)
        RegisterItemRules.refreshHiddenItemsAlt(items)
        RegisterItemRules.refreshHiddenItems(items)
        RegisterItemRules.updateFaultContent(items)
    }

    /**
     * Checks run top to bottom and the first hit returns, so the title lists are tried before the
     * address-based cases. For example, a title that contains either time substring becomes DQTime
     * even if it is missing from DQTime.zhNames.
     */
    override fun adjustItem(item: Item, json: String): Item {
        if (ErrorRecord.ErrorTime.zhNames.contains(item.itemTitle_zh)) {
            return Gson().fromJson(json, ErrorRecord.ErrorTime::class.java)
        }
        if (BatteryWorkState.zhNames.contains(item.itemTitle_zh)) {
            return Gson().fromJson(json, BatteryWorkState::class.java)
        }
        if (BatteryWorkWeek.zhNames.contains(item.itemTitle_zh)) {
            return Gson().fromJson(json, BatteryWorkWeek::class.java)
        }
        if (DQTime.zhNames.contains(item.itemTitle_zh)) {
            return Gson().fromJson(json, DQTime::class.java)
        }
        if (item.itemTitle_zh?.contains("开始时间") == true
            || item.itemTitle_zh?.contains("结束时间") == true) {
            return Gson().fromJson(json, DQTime::class.java)
        }
        if (DepthDischarge.zhNames.contains(item.itemTitle_zh)) {
            return Gson().fromJson(json, DepthDischarge::class.java)
        }
        // The same title "功能开关" maps to FunctionOnOrOff when the first register is 0x6B9E and to
        // FunctionOnOff when it is 0x6B95. Any other title at these addresses falls through to the
        // base adjustItem.
        if (item.registers.isNotEmpty()) {
            val startAddress = item.registers[0].address
            when (startAddress) {
                0x6B9E -> {
                    when (item.itemTitle_zh) {
                        "功能开关" -> return Gson().fromJson(json, FunctionOnOrOff::class.java)
                    }
                }

                0x6B95 -> {
                    when (item.itemTitle_zh) {
                        "强制闭合适用于离网状态" -> return Gson().fromJson(
                            json,
                            ForceRlyOnSetingForOffgrid::class.java
                        )

                        "并网模式一直闭合" -> return Gson().fromJson(
                            json,
                            RlyAlwaysOnForOngrid::class.java
                        )

                        "功能开关" -> return Gson().fromJson(json, FunctionOnOff::class.java)
                    }
                }
            }
        }
        return super.adjustItem(item, json)
    }

    /**
     * Entry point for reading. It rebuilds the groups, which also resets the index to 0, and then
     * starts the chain with the first group.
     */
    override fun onCategoryItemsLoaded(category: Category, items: List<Item>) {
        buildRequestGroups(category)
        if (Device.getInstance().isBle()) {
            readNextGroupBle(items)
        } else {
            readNextGroupSerial(items)
        }
    }

    /**
     * The text from item.readSendValues is what both write paths send. The transport is chosen per
     * call from Device.isBle().
     */
    fun writeItem(item: Item, hexValues: String) {
        val sendText = item.readSendValues(hexValues)
        if (Device.getInstance().isBle()) {
            writeItemBle(item, sendText)
        } else {
            writeItemSerial(item, sendText)
        }
    }


    /**
     * Function codes placed into send fields. Reads use CODE_READ only when a group has no
     * readCode, and writes use the other two only when an item has no writeCode.
     */
    companion object {
        private val CODE_READ = "03"
        private val CODE_WRITE_SINGLE = "06"
        private val CODE_WRITE_MULTIPLE = "10"
    }

}
