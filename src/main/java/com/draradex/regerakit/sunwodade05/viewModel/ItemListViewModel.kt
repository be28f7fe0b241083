/*
 * Specializes the shared item-list view model for one device: it builds Modbus read and write
 * commands from a category's command group and an item's addresses, and changes how certain item
 * codes are encoded on write and decoded on read. Submitted numbers and single choices are matched
 * by item code against fixed lists. Matches become a one-byte hex value behind a "00" prefix and
 * go to writeValue. Other codes fall back to the parent. For reads, specialParsingItemsOfRead
 * returns a table from item code to one of three decoders: second-byte value, seconds timestamp,
 * or version string.
 */
package com.draradex.regerakit.sunwodade05.viewModel

import android.app.Application
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.InteractionType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.isUnsigned
import com.draradex.regerakit.manager.reorderHexBytes
import com.draradex.regerakit.sunwodade05.ModbusWriteCommand
import cyvefen.HexCodec
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Supplies only device-specific command construction and per-code encoding and decoding on top of
 * the parent's flow.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {
    override fun createReadCommand(category: TabCategory): ModbusFixedCommand {
        // commandGroupIndex comes from the parent, and an index past the category's command list
        // throws. The command covers the group's address range from startAddress to endAddress.
        val group = category.commands[commandGroupIndex]
        return ModbusWriteCommand(
            group.readCode.value,
            group.startAddress,
            group.endAddress
        )
    }

    override fun createWriteCommand(
        item: ExtensionItem,
        hex: String
    ): ModbusFixedCommand {
        // The function code comes from the item's first command only. The range runs from the
        // first to the last entry of currentAddresses, so both lists must be non-empty or indexing
        // throws.
        val select = item.commands[0]
        return ModbusWriteCommand(
            select.writeCode.value,
            item.currentAddresses[0],
            item.currentAddresses[item.currentAddresses.size - 1],
            hex
        )
    }


    private fun encodeNumericValue(
        tabCategory: TabCategory, item: ExtensionItem, inputValue: String
    ) {
        // The "00" prefix becomes the first byte of the payload, ahead of the one-byte encoding.
        var formatHex = "00"
        val input = inputValue.toDouble()
        val number = BigDecimal.valueOf(input).divide(BigDecimal.valueOf(item.ratio)).toLong()
        val unsigned = item.parserRuleType.isUnsigned
        val lengthType = ByteLengthType.Length1
        formatHex += HexCodec.toHex(number, unsigned, lengthType)
        writeValue(item, formatHex)
    }

    private fun encodeSingleChoice(
        tabCategory: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption
    ) {
        // The option key is divided by the floating-point ratio and truncated. The one-byte result
        // is reordered by the item's byteOrderType before the "00" prefix is added.
        val tempHex = HexCodec.toHex(
            (selectOption.key / item.ratio).toLong(), item.parserRuleType.isUnsigned, ByteLengthType.Length1
        ).let { reorderHexBytes(it, item.byteOrderType) }
        val formatHex = "00$tempHex"
        writeValue(item, formatHex)
    }


    override fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String) {
        val itemCode = item.itemCode
        // Codes are compared as exact strings. Each listed code is written through
        // encodeNumericValue, and any other code keeps the parent's handling.
        when (itemCode) {
            "7", "9",
            "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
            "30", "31", "32", "33", "34", "35", "36", "37", "38", "39",
            "40", "41", "42", "43", "44", "45", "46", "47", "48", "49",
            "50", "51", "52", "53", "54", "55", "58", "59", "60",
            "160", "161",
            "76", "78", "82", "83", "87", "91", "93", "95",-> {
                encodeNumericValue(category, item, inputValue)
            }

            else -> {
                super.submitNumber(category, item, inputValue)
            }
        }
    }

    override fun submitSingleChoice(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        val itemCode = item.itemCode
        // Only code "1" uses the local one-byte encoding.
        when (itemCode) {
            "1" -> {
                encodeSingleChoice(category, item, selectOption)
            }

            else -> {
                super.submitSingleChoice(category, item, selectOption)
            }
        }

    }

    // region 特殊解析

    private fun parsingLowHex(map: java.util.HashMap<String, String>, item: ExtensionItem): String {
        // Returns "--" when the item has no hex or it splits into fewer than two bytes. Otherwise
        // only the byte at index 1 is decoded, signed or unsigned according to the parser rule.
        val hexValues = getItemHexValue(map, item)
        if (hexValues.isEmpty()) return "--"
        val valuelist = HexCodec.splitHexBytes(hexValues)
        if (valuelist.size < 2) return "--"
        val value = HexCodec.hexToLong(valuelist[1], item.parserRuleType.isUnsigned, ByteLengthType.Length1)

        // The first option whose key equals the decoded number supplies the text, and no match
        // gives "--".
        return if (item.interactionType == InteractionType.SingleChoice) {
            for (temp in item.options) {
                if (temp.key == value.toInt()) {
                    return temp.value.txt
                }
            }
            "--"
        } else {
            val strValue = value.toString()
            // With ratio 1.0 and no decimal places, the raw integer is shown unscaled. Otherwise
            // it is scaled and rounded, e.g. byte 25 with ratio 0.1 and decimalPlace 1 gives
            // "2.5". String.format uses the default locale, so the separator may be a comma.
            if (item.ratio == 1.0 && item.decimalPlace <= 0) {
                return strValue
            }
            String.format("%." + item.decimalPlace + "f", value * item.ratio)
        }
    }

    private fun formatDateTime(map: java.util.HashMap<String, String>, item: ExtensionItem): String {
        val hexValues = getItemHexValue(map, item)
        if (hexValues.isEmpty()) return "--"
        // 秒级时间戳
        val valueLong = HexCodec.hexToLong(hexValues, true, ByteLengthType.Length4)
        // Date takes milliseconds, hence the factor 1000. The output uses the default time zone,
        // so a value of 60 shows one minute past the epoch shifted by the local offset.
        val date = Date(valueLong * 1000)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return format.format(date)
    }

    private fun formatVersion(map: java.util.HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        // Inserts a dot after the second character and drops one leading zero, e.g. "0102" becomes
        // "01.02", then "1.02", then "V1.02", while "0002" ends as "V0.02". Hex shorter than two
        // characters makes insert throw.
        val builder = StringBuilder(hexValue)
        builder.insert(2, ".")
        if (builder.startsWith("0")) {
            builder.replace(0, 1, "")
        }
        builder.insert(0, "V")
        return builder.toString()
    }
    // endregion

    override fun specialParsingItemsOfRead(): HashMap<String, (map: HashMap<String, String>, item: ExtensionItem) -> String> {
        // A new map is built on each call. Codes 1, 23, 76, 78, 82, 83, 87, 91, 93 and 95 use the
        // second-byte decoder, 7 and 9 use the timestamp, and every other key uses the version
        // formatter.
        val result = HashMap<String, (map: HashMap<String, String>, item: ExtensionItem) -> String>()

        result["1"] = { map, item -> parsingLowHex(map, item) }
        result["7"] = { map, item -> formatDateTime(map, item)}
        result["9"] = { map, item -> formatDateTime(map, item)}
        result["17"] = { map, item -> formatVersion(map, item)}
        result["18"] = { map, item -> formatVersion(map, item)}
        result["19"] = { map, item -> formatVersion(map, item)}
        result["20"] = { map, item -> formatVersion(map, item)}
        result["21"] = { map, item -> formatVersion(map, item)}
        result["22"] = { map, item -> formatVersion(map, item)}
        result["23"] = { map, item -> parsingLowHex(map, item) }
        result["24"] = { map, item -> formatVersion(map, item)}
        result["25"] = { map, item -> formatVersion(map, item)}
        result["26"] = { map, item -> formatVersion(map, item)}
        result["27"] = { map, item -> formatVersion(map, item)}
        result["28"] = { map, item -> formatVersion(map, item)}
        result["29"] = { map, item -> formatVersion(map, item)}
        result["30"] = { map, item -> formatVersion(map, item)}
        result["31"] = { map, item -> formatVersion(map, item)}
        result["32"] = { map, item -> formatVersion(map, item)}
        result["33"] = { map, item -> formatVersion(map, item)}
        result["34"] = { map, item -> formatVersion(map, item)}
        result["35"] = { map, item -> formatVersion(map, item)}
        result["36"] = { map, item -> formatVersion(map, item)}
        result["37"] = { map, item -> formatVersion(map, item)}
        result["38"] = { map, item -> formatVersion(map, item)}
        result["39"] = { map, item -> formatVersion(map, item)}
        result["40"] = { map, item -> formatVersion(map, item)}
        result["41"] = { map, item -> formatVersion(map, item)}
        result["42"] = { map, item -> formatVersion(map, item)}
        result["43"] = { map, item -> formatVersion(map, item)}
        result["44"] = { map, item -> formatVersion(map, item)}
        result["45"] = { map, item -> formatVersion(map, item)}
        result["46"] = { map, item -> formatVersion(map, item)}
        result["47"] = { map, item -> formatVersion(map, item)}
        result["48"] = { map, item -> formatVersion(map, item)}
        result["49"] = { map, item -> formatVersion(map, item)}
        result["50"] = { map, item -> formatVersion(map, item)}
        result["51"] = { map, item -> formatVersion(map, item)}
        result["52"] = { map, item -> formatVersion(map, item)}
        result["53"] = { map, item -> formatVersion(map, item)}
        result["54"] = { map, item -> formatVersion(map, item)}
        result["55"] = { map, item -> formatVersion(map, item)}
        result["58"] = { map, item -> formatVersion(map, item)}
        result["59"] = { map, item -> formatVersion(map, item)}
        result["60"] = { map, item -> formatVersion(map, item)}
        result["76"] = { map, item -> parsingLowHex(map, item) }
        result["78"] = { map, item -> parsingLowHex(map, item) }
        result["82"] = { map, item -> parsingLowHex(map, item) }
        result["83"] = { map, item -> parsingLowHex(map, item) }
        result["87"] = { map, item -> parsingLowHex(map, item) }
        result["91"] = { map, item -> parsingLowHex(map, item) }
        result["93"] = { map, item -> parsingLowHex(map, item) }
        result["95"] = { map, item -> parsingLowHex(map, item) }
        result["100"] = { map, item -> formatVersion(map, item)}
        result["105"] = { map, item -> formatVersion(map, item)}
        result["106"] = { map, item -> formatVersion(map, item)}
        result["107"] = { map, item -> formatVersion(map, item)}
        result["160"] = { map, item -> formatVersion(map, item)}
        result["161"] = { map, item -> formatVersion(map, item)}
        return result
    }

}
