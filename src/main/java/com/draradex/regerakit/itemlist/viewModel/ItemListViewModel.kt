/*
 * Builds the Modbus read and write commands for this device, runs reads off the main thread and
 * turns the replies into display text for a few item codes. readValues sends the command from
 * createReadCommand on the IO dispatcher, splits the reply into per-register chunks on the main
 * thread and records timing and status in the shared logPoint. Item codes 5, 6, 7, 10, 94 and 145
 * get their own text parsers. Category "3" has entries hidden according to count registers. Item
 * 94 dates and item 93 text go through their own write encoders.
 */
package com.draradex.regerakit.itemlist.viewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.reorderHexBytes
import cyvefen.HexCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    override fun createReadCommand(category: TabCategory): ModbusFixedCommand {
        // The command group is picked by the inherited commandGroupIndex, so the range read
        // depends on which group is currently selected.
        val command = category.commands[commandGroupIndex]
        return ByteReversedModbusCommand(
            functionCode = command.readCode.value,
            startAddress = command.startAddress,
            endAddress = command.endAddress
        )
    }

    override fun createWriteCommand(
        item: ExtensionItem,
        hexValue: String
    ): ModbusFixedCommand {
        // The write range runs from the item's first to its last current address, and the write
        // code comes from its first command only.
        val commandCode = item.commands[0].writeCode.value
        val start = item.currentAddresses[0]
        val end = item.currentAddresses[item.currentAddresses.size - 1]

        return ByteReversedModbusCommand(
            functionCode = commandCode,
            startAddress = start,
            endAddress = end,
            valueField = hexValue
        )
    }

    /**
     * Reads the category's registers off the main thread, then records the outcome
     * in the log point and refreshes the category.
     */
    override fun readValues(category: TabCategory) {
        // fillLogPoint runs before the coroutine starts, so costMillis below is measured from the
        // logPoint's operateTime to the reply being handled.
        fillLogPoint()
        viewModelScope.launch {
            val modbusS = createReadCommand(category)
            try {
                // The lateinit var is assigned inside the IO block and read only after that block
                // returns; a failing send throws before the main-thread block, so it is never read
                // unset.
                lateinit var modbusR: ModbusFrameParser
                withContext(Dispatchers.IO) {
                    val response = sendCommand(modbusS)
                    modbusR = ModbusFrameParser(response.datas, true)
                }
                withContext(Dispatchers.Main) {
                    // Each 4-hex-char chunk is one 16-bit register, matched in order to the
                    // addresses from startAddress to endAddress.
                    val values = HexCodec.splitHexChunks(modbusR.valueField, 4)
                    // Status text for the success path; the catch block below sets the other
                    // status.
                    logPoint.orderStatus = "\u6210\u529f"
                    putRegisterValues(modbusS.startAddress, modbusS.endAddress, values, category)
                    logPoint.responseTime = System.currentTimeMillis()
                    logPoint.costMillis = logPoint.responseTime - logPoint.operateTime
                    onReadComplete(category)
                }
            } catch (e: ParsingException) {
                withContext(Dispatchers.Main) {
                    logPoint.orderStatus = "\u5931\u8d25"
                    // Reply-less and abnormal replies get separate reasons; any other
                    // ParsingException subtype leaves errorReason unchanged.
                    if (e is ParsingException.NoReplyException) {
                        logPoint.errorReason = "\u8fde\u63a5\u65ad\u5f00"
                    } else if (e is ParsingException.AbnormalReplyException) {
                        logPoint.errorReason = "\u5f02\u5e38\u8fd4\u56de"
                    }
                    logPoint.responseTime = System.currentTimeMillis()
                    logPoint.costMillis = logPoint.responseTime - logPoint.operateTime
                    onReadComplete(category)
                }
            }
        }
    }

    /**
     * Retrieve the ASCII-prefixed value from the incoming data
     */
    private fun parsingItem5(
        inputValue: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val value = getItemHexValue(inputValue, item)
        if (value.isEmpty()) {
            return "--"
        }
        // After byte reordering, the value must be exactly two registers (8 hex chars). For
        // "41420012" the result is the ASCII text of "4142" followed by the raw "0012"; any other
        // length gives "--".
        val list = HexCodec.splitHexChunks(reorderHexBytes(value, item.byteOrderType), 4)
        if (list.size != 2) {
            return "--"
        }
        return HexCodec.hexToAscii(list[0]) + list[1]
    }

    /**
     * Retrieve the time type value from the incoming data
     */
    private fun parsingItem10(
        inputValue: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val resource = getItemHexValue(inputValue, item)
        if (resource.isEmpty()) return "--"

        // Six bytes are expected, in the order year offset, month, day, hour, minute, second. Only
        // the year is turned into a number (2000 plus the first byte); the other five bytes appear
        // in the text exactly as their hex strings.
        val values = HexCodec.splitHexBytes(reorderHexBytes(resource, item.byteOrderType))
        if (values.size != 6) return "--"
        val year = 2000 + values[0].toInt()
        values[1].toInt()
        values[2].toInt()
        return "$year-${values[1]}-${values[2]} ${values[3]}:${values[4]}:${values[5]}"
    }

    /**
     * Item 145 is not parsed and always shows the placeholder.
     */
    private fun parsingItem145(
        inputValue: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        return "--"
    }


    /**
     * Maps item codes to custom display parsers: codes 5, 6 and 7 share the ASCII-prefix parser,
     * codes 10 and 94 share the time parser, and code 145 always shows "--".
     */
    override fun specialParsingItemsOfRead(): HashMap<String, ((HashMap<String, String>, ExtensionItem) -> String)> {
        val parsingItems = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        parsingItems["5"] = fun(
            inputValue: HashMap<String, String>,
            item: ExtensionItem
        ): String {
            return parsingItem5(inputValue, item)
        }
        parsingItems["6"] = fun(
            inputValue: HashMap<String, String>,
            item: ExtensionItem
        ): String {
            return parsingItem5(inputValue, item)
        }
        parsingItems["7"] = fun(
            inputValue: HashMap<String, String>,
            item: ExtensionItem
        ): String {
            return parsingItem5(inputValue, item)
        }
        parsingItems["10"] = fun(
            inputValue: HashMap<String, String>,
            item: ExtensionItem
        ): String {
            return parsingItem10(inputValue, item)
        }
        parsingItems["94"] = fun(
            inputValue: HashMap<String, String>,
            item: ExtensionItem
        ): String {
            return parsingItem10(inputValue, item)
        }
        parsingItems["145"] = fun(
            inputValue: HashMap<String, String>,
            item: ExtensionItem
        ): String {
            return parsingItem145(inputValue, item)
        }
        return parsingItems
    }


    /**
     * Hides the register entries beyond the counts reported in registers 0400 and 0401.
     */
    private fun filterRegisterItems(items: ArrayList<TabCategory>) {
        // Register 0400 holds how many entries of the fourth tab (index 3) stay visible. The digit
        // at position 2 of an entry's title is its number, so title "No3..." is removed when the
        // count is below 3.
        val item00 = HexCodec.hexToLong(selectCategory.allRegisters["0400"] ?: "0000", true, ByteLengthType.Length2)
        val item00Removes = ArrayList<ExtensionItem>()
        for (i in 0 until items[3].items.size) {
            val item = items[3].items[i]
            val number = item.title.txt.substring(2, 3).toInt()
            if (number > item00) {
                item00Removes += item
            }
        }
        items[3].items.removeAll(item00Removes.toSet())

        val item01 = HexCodec.hexToLong(selectCategory.allRegisters["0401"] ?: "0000", true, ByteLengthType.Length2)
        val item01Removes = ArrayList<ExtensionItem>()
        for (item in items[4].items) {
            // Entries in the fifth tab are numbered by item code minus 63 (0x3F). Code "65"
            // becomes 2 and is removed if register 0401 holds 0 or 1.
            val number = item.itemCode.toInt() - 0x3F
            if (number > item01) {
                item01Removes += item
            }
        }
        items[4].items.removeAll(item01Removes.toSet())

        // The filtered list is published here directly, taking the place of the base refresh for
        // this category.
        itemListValueLiveData.value = items
    }

    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // Only category "3" has its entries trimmed by the count registers; every other category
        // uses the base refresh.
        if (selectCategory.categoryCode == "3") {
            filterRegisterItems(menuList)
        } else {
            super.refreshItemListValue(menuList)
        }
    }


    /**
     * Pads the text entered by the user with spaces to the item's length (or cuts it)
     * and writes it as ASCII hex.
     *
     * @param item: Entry to be written.
     * @param inputValue: Text input by the user.
     */
    private fun writeTextValue(item: ExtensionItem, inputValue: String) {
        // Each register holds two bytes, one ASCII character each. With 3 addresses the field is 6
        // characters, so "ab" becomes "AB    " and "abcdefgh" becomes "ABCDEF".
        val len = item.currentAddresses.size * 2

        val newValue: String
        if (inputValue.length > len) {//The length exceeds the limit. Interception is needed.
            newValue = inputValue.substring(0, len).uppercase(Locale.ROOT)
        } else {
            var temp = inputValue
            val leftValueLength = len - inputValue.length
            repeat(leftValueLength) { temp += " " }
            newValue = temp.uppercase(Locale.ROOT)
        }

        Log.e("TAG", "parsingHexByItem93: ${newValue.length} /// [$newValue] ")

        val hexStr = HexCodec.asciiToHex(newValue, true, ByteLengthType.Length1)
        writeValue(item, hexStr)
    }

    private fun writeDateValue(item: ExtensionItem, date: Date) {
        fillLogPoint()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // The logPoint records the date as readable text before the value is encoded.
        logPoint.orderContent = simpleDateFormat.format(date)

        val calendar = Calendar.getInstance()
        calendar.time = date

        var hexValue = ""
        // Each field is written as its decimal digits, padded to two characters. A month of 3
        // becomes "03", and the year is stored as its offset from 2000. This is the same six-byte
        // layout parsingItem10 reads back for item 94.
        hexValue += padHexString((calendar.get(Calendar.YEAR) - 2000).toString(), 2)
        hexValue += padHexString((calendar.get(Calendar.MONTH) + 1).toString(), 2)
        hexValue += padHexString((calendar.get(Calendar.DAY_OF_MONTH)).toString(), 2)
        hexValue += padHexString((calendar.get(Calendar.HOUR_OF_DAY)).toString(), 2)
        hexValue += padHexString((calendar.get(Calendar.MINUTE)).toString(), 2)
        hexValue += padHexString((calendar.get(Calendar.SECOND)).toString(), 2)
        writeValue(item, hexValue)
    }

    /**
     * Left-pads source with padString until it reaches totalLength. Longer input is returned
     * unchanged, so a field of 100 or more stays three characters long.
     */
    private fun padHexString(source: String, totalLength: Int, padString: String = "0"): String {
        val sb = StringBuilder(source)
        val leftLength = totalLength - source.length
        for (i in 0 until leftLength) {
            sb.insert(0, padString)
        }
        return sb.toString().uppercase(Locale.getDefault())
    }

    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        // Only item 94 uses the six-byte date encoding; other dates go to the base implementation.
        if (item.itemCode == "94") {
            writeDateValue(item, date)
        } else {
            super.submitDate(category, item, date)
        }
    }

    override fun submitText(category: TabCategory, item: ExtensionItem, inputValue: String) {
        // Item 93 is written as padded ASCII text; other items use the base text submission.
        when (item.itemCode) {
            "93" -> writeTextValue(item, inputValue)
            else -> super.submitText(category, item, inputValue)
        }
    }

}
