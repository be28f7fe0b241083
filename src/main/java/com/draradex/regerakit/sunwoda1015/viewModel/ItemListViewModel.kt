/*
 * Reads and writes packed 16-bit values for item codes 133 to 177, which form nine groups of five
 * consecutive codes: two time-of-day codes, one three-bit week type, one two-bit week type and one
 * enable flag. The submit overrides send these codes to private apply methods and pass every other
 * code to the base class. Each apply method does a read-modify-write: it fetches the item's
 * current hex from the tab's registers, changes only its own bit range and hands the result to
 * writeValue. specialParsingItemsOfRead maps the same codes to parsers that extract the same bit
 * ranges, so a read shows what the matching write stored.
 */
package com.draradex.regerakit.sunwoda1015.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.joinDateTime
import com.draradex.regerakit.manager.getItemHexValue
import cyvefen.HexCodec
import java.util.Calendar
import java.util.Date

/**
 * Only overrides the base class's submit and read-parsing hooks; there is no state of its own.
 */
class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    // Stores the time of day as minutes since midnight in bits 0-10
    private fun applyTimeSetting(
        tabCategory: TabCategory,
        item: ExtensionItem,
        date: Date
    ) {
        // An empty current value is treated as "0000", so bits outside the edited range start at
        // zero instead of keeping device data.
        val registers = tabCategory.allRegisters
        val existHexStr = getItemHexValue(registers, item)
        val hexStr = existHexStr.ifEmpty { "0000" }

        var hexBinary = HexCodec.hexToBinary(hexStr, true, ByteLengthType.Length2)
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        // Example: 13:45 gives 13 * 60 + 45 = 825. The largest possible value, 23:59 = 1439, is
        // below 2048, so it always fits in the 11 bits copied below.
        val calculate = hour * 60L + minute
        val newHexStr = HexCodec.toHex(calculate, true, ByteLengthType.Length2)
        val newHexBinary = HexCodec.hexToBinary(newHexStr, true, ByteLengthType.Length2)
        // Copies only bits 0-10 from the new value, so the week-type bits 11-13 and the enable bit
        // 15 already in the register survive the write.
        for (bit in 0..10) {
            hexBinary = HexCodec.setBit(hexBinary, bit, HexCodec.isBitSet(newHexBinary, bit))
        }
        writeValue(item, HexCodec.binaryToHex(hexBinary, true, ByteLengthType.Length2))
    }

    private fun applyEnableFlag(
        tabCategory: TabCategory,
        item: ExtensionItem,
        isEnable: Boolean
    ) {
        val registers = tabCategory.allRegisters
        val existHexStr = getItemHexValue(registers, item)
        val hexStr = existHexStr.ifEmpty { "0000" }

        // Bit 15 is the only bit changed; the time and week-type bits keep their current values.
        var hexBinary = HexCodec.hexToBinary(hexStr, true, ByteLengthType.Length2)
        hexBinary = HexCodec.setBit(hexBinary, 15, isEnable)
        writeValue(item, HexCodec.binaryToHex(hexBinary, true, ByteLengthType.Length2))
    }

    private fun applyWeekTypeSetting(
        tabCategory: TabCategory,
        item: ExtensionItem,
        option: ExtensionItemOption
    ) {
        val registers = tabCategory.allRegisters
        val existHexStr = getItemHexValue(registers, item)
        val hexStr = existHexStr.ifEmpty { "0000" }

        var hexBinary = HexCodec.hexToBinary(hexStr, true, ByteLengthType.Length2)
        // The option key is encoded as one byte, but only its low two bits are copied. Key 2 sets
        // bit 12 and clears bit 11. Keys above 3 lose their higher bits.
        val newHexStr = HexCodec.toHex(option.key.toLong(), true, ByteLengthType.Length1)
        val newHexBinary = HexCodec.hexToBinary(newHexStr, true, ByteLengthType.Length1)
        for (bit in 11..12) {
            hexBinary = HexCodec.setBit(hexBinary, bit, HexCodec.isBitSet(newHexBinary, bit - 11))
        }
        writeValue(item, HexCodec.binaryToHex(hexBinary, true, ByteLengthType.Length2))
    }

    private fun applyWeekTypeSettingExtended(
        tabCategory: TabCategory,
        item: ExtensionItem,
        option: ExtensionItemOption
    ) {
        val registers = tabCategory.allRegisters
        val existHexStr = getItemHexValue(registers, item)
        val hexStr = existHexStr.ifEmpty { "0000" }

        var hexBinary = HexCodec.hexToBinary(hexStr, true, ByteLengthType.Length2)
        val newHexStr = HexCodec.toHex(option.key.toLong(), true, ByteLengthType.Length1)
        val newHexBinary = HexCodec.hexToBinary(newHexStr, true, ByteLengthType.Length1)
        // Same as the two-bit variant but copies three key bits, so keys 0-7 round-trip; key 5
        // sets bits 11 and 13.
        for (bit in 11..13) {
            hexBinary = HexCodec.setBit(hexBinary, bit, HexCodec.isBitSet(newHexBinary, bit - 11))
        }
        writeValue(item, HexCodec.binaryToHex(hexBinary, true, ByteLengthType.Length2))
    }

    private fun parsingIntEneStoModeSetTime(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Reads from the values map passed in by the caller, not from the tab's registers used on
        // the write side.
        val hexStr = getItemHexValue(values, item)
        // A missing value is shown as "--" instead of a time.
        if (hexStr.isEmpty()) return "--"

        var binary = HexCodec.hexToBinary(hexStr, true, ByteLengthType.Length2)

        val targetBinaryBuilder = StringBuilder()
        // Inserting each bit at index 0 puts bit 10 first, which builds an 11-character binary
        // string in high-to-low order that binaryToHex turns back into a number.
        for (bit in 0..10) {
            val append = if (HexCodec.isBitSet(binary, bit)) 1 else 0
            targetBinaryBuilder.insert(0, append)
        }
        binary = targetBinaryBuilder.toString()
        // Example: bits 0-10 holding 825 give hour 13 and minute 45; a value of 45 gives hour 0
        // and minute 45.
        val longValue = HexCodec.hexToLong(HexCodec.binaryToHex(binary, true, ByteLengthType.Length2), true, ByteLengthType.Length2)

        val hour: Long
        val min: Long
        if (longValue <= 59) {
            hour = 0
            min = longValue
        } else {
            hour = longValue / 60
            min = longValue % 60
        }
        // Produces the display text from the hour and minute through the shared joinDateTime
        // helper.
        return joinDateTime(hour = hour.toInt(), minute = min.toInt())
    }

    private fun parsingIntEneStoModeSetTimeEnable(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexStr = getItemHexValue(values, item)
        if (hexStr.isEmpty()) return "--"

        val binary = HexCodec.hexToBinary(hexStr, true, ByteLengthType.Length2)
        // The enable bit becomes key 1 or 0 and is shown as the label of the option with that key.
        // If no option has the key, the result is "--".
        val key = if (HexCodec.isBitSet(binary, 15)) 1 else 0
        for (option in item.options) {
            if (option.key.toLong() == key.toLong()) return option.value.txt
        }
        return "--"
    }

    private fun parsingIntEneStoModeSetWeekType(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexStr = getItemHexValue(values, item)
        if (hexStr.isEmpty()) return "--"

        var binary = HexCodec.hexToBinary(hexStr, true, ByteLengthType.Length2)

        val targetBinaryBuilder = StringBuilder()
        // Rebuilds bits 11-12 as a two-character binary string, high bit first, which gives a key
        // in 0-3. Example: only bit 12 set gives "10", which is key 2.
        for (bit in 11..12) {
            val append = if (HexCodec.isBitSet(binary, bit)) 1 else 0
            targetBinaryBuilder.insert(0, append)
        }
        binary = targetBinaryBuilder.toString()
        // The key is looked up among the item's options; an unmatched key falls through to "--".
        val key = HexCodec.hexToLong(HexCodec.binaryToHex(binary, true, ByteLengthType.Length2), true, ByteLengthType.Length2).toInt()
        for (option in item.options) {
            if (option.key.toLong() == key.toLong()) return option.value.txt
        }
        return "--"
    }

    private fun parsingIntEneStoModeSetting(
        values: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hexStr = getItemHexValue(values, item)
        if (hexStr.isEmpty()) return "--"

        var binary = HexCodec.hexToBinary(hexStr, true, ByteLengthType.Length2)

        val targetBinaryBuilder = StringBuilder()
        // Same as the week-type parser but over bits 11-13, which gives keys 0-7 to match the
        // three-bit write path.
        for (bit in 11..13) {
            val append = if (HexCodec.isBitSet(binary, bit)) 1 else 0
            targetBinaryBuilder.insert(0, append)
        }
        binary = targetBinaryBuilder.toString()
        val key = HexCodec.hexToLong(HexCodec.binaryToHex(binary, true, ByteLengthType.Length2), true, ByteLengthType.Length2).toInt()
        for (option in item.options) {
            if (option.key.toLong() == key.toLong()) return option.value.txt
        }
        return "--"
    }

    override fun submitSwitch(
        tabCategory: TabCategory,
        item: ExtensionItem,
        isChecked: Boolean
    ) {
        // The code list must stay in step with the enable-flag entries in
        // specialParsingItemsOfRead, or a switch would write bit 15 but be read some other way.
        when (item.itemCode) {
            // enable flag in bit 15
            "137",
            "142",
            "147",
            "152",
            "157",
            "162",
            "167",
            "172",
            "177" -> {
                applyEnableFlag(tabCategory, item, isChecked)
            }

            else -> {
                // Any other code keeps the base class's switch handling.
                super.submitSwitch(tabCategory, item, isChecked)
            }
        }
    }

    override fun submitSingleChoice(
        tabCategory: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        // Codes here map to parsingIntEneStoModeSetWeekType or parsingIntEneStoModeSetting in the
        // read map; each write path must use the same bit width as its reader.
        when (item.itemCode) {
            // week type in bits 11-12
            "136",
            "141",
            "146",
            "151",
            "156",
            "161",
            "166",
            "171",
            "176" -> {
                applyWeekTypeSetting(tabCategory, item, selectOption)
            }
            // week type in bits 11-13
            "134",
            "139",
            "144",
            "149",
            "154",
            "159",
            "164",
            "169",
            "174" -> {
                applyWeekTypeSettingExtended(tabCategory, item, selectOption)
            }
            else -> {
                // Codes outside the week-type lists use the base class's single-choice handling.
                super.submitSingleChoice(tabCategory, item, selectOption)
            }
        }
    }

    /**
     * Builds a new map on every call. Each code from 133 to 177 gets the parser whose bit range
     * matches the apply method chosen for that code in the submit overrides.
     */
    override fun specialParsingItemsOfRead():
            HashMap<String, (values: HashMap<String, String>, item: ExtensionItem) -> String> {
        // The keys are item codes as strings, matching the strings used in the when branches.
        val map = HashMap<String, (values: HashMap<String, String>, item: ExtensionItem) -> String>()
        map["133"] = this::parsingIntEneStoModeSetTime
        map["134"] = this::parsingIntEneStoModeSetting
        map["135"] = this::parsingIntEneStoModeSetTime
        map["136"] = this::parsingIntEneStoModeSetWeekType
        map["137"] = this::parsingIntEneStoModeSetTimeEnable
        map["138"] = this::parsingIntEneStoModeSetTime
        map["139"] = this::parsingIntEneStoModeSetting
        map["140"] = this::parsingIntEneStoModeSetTime
        map["141"] = this::parsingIntEneStoModeSetWeekType
        map["142"] = this::parsingIntEneStoModeSetTimeEnable
        map["143"] = this::parsingIntEneStoModeSetTime
        map["144"] = this::parsingIntEneStoModeSetting
        map["145"] = this::parsingIntEneStoModeSetTime
        map["146"] = this::parsingIntEneStoModeSetWeekType
        map["147"] = this::parsingIntEneStoModeSetTimeEnable
        map["148"] = this::parsingIntEneStoModeSetTime
        map["149"] = this::parsingIntEneStoModeSetting
        map["150"] = this::parsingIntEneStoModeSetTime
        map["151"] = this::parsingIntEneStoModeSetWeekType
        map["152"] = this::parsingIntEneStoModeSetTimeEnable
        map["153"] = this::parsingIntEneStoModeSetTime
        map["154"] = this::parsingIntEneStoModeSetting
        map["155"] = this::parsingIntEneStoModeSetTime
        map["156"] = this::parsingIntEneStoModeSetWeekType
        map["157"] = this::parsingIntEneStoModeSetTimeEnable
        map["158"] = this::parsingIntEneStoModeSetTime
        map["159"] = this::parsingIntEneStoModeSetting
        map["160"] = this::parsingIntEneStoModeSetTime
        map["161"] = this::parsingIntEneStoModeSetWeekType
        map["162"] = this::parsingIntEneStoModeSetTimeEnable
        map["163"] = this::parsingIntEneStoModeSetTime
        map["164"] = this::parsingIntEneStoModeSetting
        map["165"] = this::parsingIntEneStoModeSetTime
        map["166"] = this::parsingIntEneStoModeSetWeekType
        map["167"] = this::parsingIntEneStoModeSetTimeEnable
        map["168"] = this::parsingIntEneStoModeSetTime
        map["169"] = this::parsingIntEneStoModeSetting
        map["170"] = this::parsingIntEneStoModeSetTime
        map["171"] = this::parsingIntEneStoModeSetWeekType
        map["172"] = this::parsingIntEneStoModeSetTimeEnable
        map["173"] = this::parsingIntEneStoModeSetTime
        map["174"] = this::parsingIntEneStoModeSetting
        map["175"] = this::parsingIntEneStoModeSetTime
        map["176"] = this::parsingIntEneStoModeSetWeekType
        map["177"] = this::parsingIntEneStoModeSetTimeEnable

        return map
    }

    override fun submitDate(
        tabCategory: TabCategory,
        item: ExtensionItem,
        date: Date
    ) {
        // These are the two time codes of each five-code group, for example 133 and 135; each one
        // is read back by parsingIntEneStoModeSetTime.
        when (item.itemCode) {
            // time of day in bits 0-10
            "133",
            "135",
            "138",
            "140",
            "143",
            "145",
            "148",
            "150",
            "153",
            "155",
            "158",
            "160",
            "163",
            "165",
            "168",
            "170",
            "173",
            "175" -> {
                applyTimeSetting(tabCategory, item, date)
            }
            else -> {
                // Date items with other codes keep the base class's behaviour.
                super.submitDate(tabCategory, item, date)
            }
        }
    }
}
