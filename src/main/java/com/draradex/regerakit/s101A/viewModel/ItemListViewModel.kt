/*
 * Specializes the shared item-list view model for one device by building read and write commands
 * as RegisterWriteModel instances from a command group's code and register address span. Read
 * values for selected item codes go through dedicated parsers instead of the default text
 * conversion, and submitting item "1" goes through its own conversion before writing. Most of
 * those parsers first reset the item's first input range from the register value stored under key
 * "0000", then return the generic text from getTextValue. The ranges an item holds therefore
 * reflect whichever read was parsed last.
 */
package com.draradex.regerakit.s101A.viewModel

import android.app.Application
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getTextValue
import com.draradex.regerakit.s101A.RegisterWriteModel
import cyvefen.hexToLong
import cyvefen.toHex

class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    override fun createReadCommand(category: TabCategory): ModbusFixedCommand {
        // The inherited commandGroupIndex chooses which of the category's groups is read, and the
        // read spans that group's start through end address; an index past the list throws.
        val commandGroup = category.commands[commandGroupIndex]
        // The same model type serves reads: it gets the read code and no message.
        return RegisterWriteModel(
            commandGroup.readCode.value,
            commandGroup.startAddress,
            commandGroup.endAddress
        )
    }

    override fun createWriteCommand(item: ExtensionItem, writeMessage: String): ModbusFixedCommand {
        // Writes always use the item's first command group, and currentAddresses must be non-empty
        // or the indexing below throws.
        val commandGroup = item.commands[0]
        val startAddress = item.currentAddresses[0]
        // The write covers the item's first through last current address.
        val endAddress = item.currentAddresses[item.currentAddresses.size - 1]
        return RegisterWriteModel(
            commandGroup.writeCode.value, startAddress, endAddress, writeMessage
        )
    }

    /**
     * A fresh map is built on every call, keyed by item code. Several codes share a parser: 48
     * reuses the limits of 43, and 57, 59 and 60 all reuse 56.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val specialParsers = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        specialParsers["1"] = ::parsingItem1
        specialParsers["43"] = ::parsingInputRangeItem43
        specialParsers["44"] = ::parsingInputRangeItem44
        specialParsers["48"] = ::parsingInputRangeItem43
        specialParsers["49"] = ::parsingInputRangeItem49
        specialParsers["56"] = ::parsingItem56
        specialParsers["57"] = ::parsingItem56
        specialParsers["59"] = ::parsingItem56
        specialParsers["60"] = ::parsingItem56
        return specialParsers
    }

    /**
     * 修改年需要单独处理
     */
    override fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String) {
        // Only item code "1" leaves the inherited path, because its displayed value is offset from
        // the stored one.
        if (item.itemCode == "1") {
            writeYearValue(category, item, inputValue)
        } else {
            //其他遵从原逻辑处理
            super.submitNumber(category, item, inputValue)
        }
    }

    /**
     * 对 地址1 特殊处理
     */
    private fun parsingItem1(map: HashMap<String, String>, item: ExtensionItem): String {
        val value = getTextValue(map, item)
        // The placeholder "--" passes through unchanged. Any other text must parse as Int, or
        // toInt throws.
        if (value == "--") {
            return value
        }
        // 这里做一个+2000操作,然后展示到前台
        return ((value.toInt() + 2000).toString())
    }

    private fun parsingInputRangeItem43(map: HashMap<String, String>, item: ExtensionItem): String {
        // A missing "0000" entry is read as "0000", which decodes to 0 and falls to the else
        // branch, leaving a 0..0 range. For example, "0003" decodes to 3, giving 0..4000.
        val monthMaxValue = (map["0000"] ?: "0000")
            .hexToLong(true, ByteLengthType.Length2).toInt()
        when (monthMaxValue) {
            1 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 3000.0
            }
            2 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 3680.0
            }
            3 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 4000.0
            }
            4 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 5000.0
            }
            5 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 6000.0
            }
            else -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 0.0
            }
        }
        // The range is updated as a side effect. The returned text is still the generic one.
        return getTextValue(map, item)
    }

    private fun parsingInputRangeItem44(map: HashMap<String, String>, item: ExtensionItem): String {
        // Uses the same selector as the 43 parser but with larger limits. For example, a decoded 2
        // gives 0..4048.
        val monthMaxValue = (map["0000"] ?: "0000")
            .hexToLong(true, ByteLengthType.Length2).toInt()
        when (monthMaxValue) {
            1 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 3300.0
            }
            2 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 4048.0
            }
            3 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 4400.0
            }
            4 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 5500.0
            }
            5 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 6600.0
            }
            else -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 0.0
            }
        }
        return getTextValue(map, item)
    }

    private fun parsingInputRangeItem49(map: HashMap<String, String>, item: ExtensionItem): String {
        // Here the limits are symmetric around zero. For example, a decoded 4 gives -3000..3000.
        val monthMaxValue = (map["0000"] ?: "0000")
            .hexToLong(true, ByteLengthType.Length2).toInt()
        when (monthMaxValue) {
            1 -> {
                item.inputRanges[0].min = -1800.0
                item.inputRanges[0].max = 1800.0
            }
            2 -> {
                item.inputRanges[0].min = -2208.0
                item.inputRanges[0].max = 2208.0
            }
            3 -> {
                item.inputRanges[0].min = -2400.0
                item.inputRanges[0].max = 2400.0
            }
            4 -> {
                item.inputRanges[0].min = -3000.0
                item.inputRanges[0].max = 3000.0
            }
            5 -> {
                item.inputRanges[0].min = -3600.0
                item.inputRanges[0].max = 3600.0
            }
            else -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 0.0
            }
        }
        return getTextValue(map, item)
    }

    //56,57,59,60
    private fun parsingItem56(map: HashMap<String, String>, item: ExtensionItem): String {
        // Values 1 to 3 share a 0..80 range and 4 to 5 share 0..120. Anything else, including a
        // missing key, gives 0..0.
        val monthMaxValue = (map["0000"] ?: "0000")
            .hexToLong(true, ByteLengthType.Length2).toInt()
        when (monthMaxValue) {
            1, 2, 3 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 80.0
            }
            4, 5 -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 120.0
            }
            else -> {
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 0.0
            }
        }
        return getTextValue(map, item)
    }

    /**
     * 对 地址1 特殊处理
     */
    private fun writeYearValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        // This is the inverse of parsingItem1. An input of 2030 becomes 30, which is encoded as
        // two-byte hex. Non-numeric input makes toLong throw, and inputs below 2000 go negative
        // before encoding.
        val useInputValue = inputValue.toLong() - 2000
        val writeMessage = useInputValue.toHex(true, ByteLengthType.Length2)
        writeValue(item, writeMessage)
    }

}
