/*
 * Specializes the shared item-list view model for one device family: it hides items whose
 * relevance depends on other register values, decodes some read registers into option text or a
 * date, and adjusts some items' input ranges from other registers before formatting them.
 * refreshItemListValue routes categories 16, 17, 18 and 20 to filters that read
 * selectCategory.allRegisters and publish one filtered TabCategory to itemListValueLiveData, and
 * sends other categories to the base class. specialParsingItemsOfRead supplies a map from item
 * code to decoder, and most decoders test bits of a 2-byte value to pick an entry of item.options.
 * Items 4 and 70 are decoded by parsingRTCTime and written by writeRtcTime in the same 8-byte
 * layout. The range adjusters change item.inputRanges[0] in place, so a new range stays on the
 * item until a later read changes it.
 */
package com.draradex.regerakit.senergy_040d.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemInputRange
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.joinDateTime
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import cyvefen.HexCodec
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    // Shows only the items that match the value of register 2124
    private fun filterTab17Items(menuList: ArrayList<TabCategory>) {
        val showItems = ArrayList<ExtensionItem>()
        // Only the first category is filtered, so menuList must hold at least one entry, and
        // entries after the first are dropped from the published list.
        val categories = menuList[0]
        showItems.addAll(categories.items)

        val hideItems = ArrayList<ExtensionItem>()
        // A missing register reads as "FFFF", which equals neither "0000" nor "0001", so items 171
        // and 172 are both hidden until 2124 has been read.
        val registerValue = selectCategory.allRegisters["2124"] ?: "FFFF"

        for (item in categories.items) {
            when (item.itemCode) {
                "171" -> if (registerValue != "0001") hideItems.add(item)
                "172" -> if (registerValue != "0000") hideItems.add(item)
            }
        }

        // Hidden items are gathered first and removed after the loop, because removing from the
        // list being iterated would break the iteration.
        showItems.removeAll(hideItems.toSet())

        val results = ArrayList<TabCategory>()
        // The published category is a fresh TabCategory that receives only the surviving items,
        // and none of the other fields of the original category.
        val displayCategories = TabCategory()
        displayCategories.items.addAll(showItems)

        results.add(displayCategories)

        itemListValueLiveData.value = results
    }

    private fun filterTab16Items(menuList: ArrayList<TabCategory>) {
        val showItems = ArrayList<ExtensionItem>()
        val categories = menuList[0]
        showItems.addAll(categories.items)

        val hideItems = ArrayList<ExtensionItem>()
        val registerValue = selectCategory.allRegisters["2124"] ?: "FFFF"

        // Items 78 to 81 show only when 2124 is "0001", and items 140 to 143 and 177 only when it
        // is "0000", so at most one group is visible at a time. Any other value, a missing
        // register included, hides both groups, while codes not listed here always stay.
        for (item in categories.items) {
            when (item.itemCode) {
                "78", "79", "80", "81" -> if (registerValue != "0001") hideItems.add(item)
                "140", "141", "142", "143", "177" -> if (registerValue != "0000") hideItems.add(
                    item
                )
            }
        }

        showItems.removeAll(hideItems.toSet())

        val results = ArrayList<TabCategory>()
        val displayCategories = TabCategory()
        displayCategories.items.addAll(showItems)

        results.add(displayCategories)

        itemListValueLiveData.value = results
    }

    private fun filterTab20Items(menuList: ArrayList<TabCategory>) {
        val showItems = ArrayList<ExtensionItem>()
        val categories = menuList[0]
        showItems.addAll(categories.items)

        val hideItems = ArrayList<ExtensionItem>()
        val registerValue = selectCategory.allRegisters["2124"] ?: "FFFF"

        // With 2124 at "0000" only the first list (123 to 145) stays visible, and with "0001" only
        // the second (124 to 146); any other value hides both lists.
        for (item in categories.items) {
            when (item.itemCode) {
                "123", "126", "129", "132", "135", "138", "145" -> if (registerValue != "0000") hideItems.add(
                    item
                )

                "124", "127", "130", "133", "136", "139", "146" -> if (registerValue != "0001") hideItems.add(
                    item
                )
            }
        }

        showItems.removeAll(hideItems.toSet())

        val results = ArrayList<TabCategory>()
        val displayCategories = TabCategory()
        displayCategories.items.addAll(showItems)

        results.add(displayCategories)

        itemListValueLiveData.value = results
    }

    // Visibility depends on registers 6001, 2122 and 2124
    private fun filterTab18Items(menuList: ArrayList<TabCategory>) {
        val showItems = ArrayList<ExtensionItem>()
        val categories = menuList[0]
        showItems.addAll(categories.items)

        val hideItems = ArrayList<ExtensionItem>()
        // 6001 gates only item 88, which is hidden just when 6001 is exactly "0000", so a missing
        // 6001 ("FFFF") leaves it shown, unlike the 2122 and 2124 checks, where a missing register
        // hides the item.
        val registerValue6001 = selectCategory.allRegisters["6001"] ?: "FFFF"
        val registerValue2122 = selectCategory.allRegisters["2122"] ?: "FFFF"
        val registerValue2124 = selectCategory.allRegisters["2124"] ?: "FFFF"

        // Items paired with two conditions need both registers to match. For example, 2122 "0002"
        // and 2124 "0001" keep 97, 100, 101 and 102, hide 98 and 99 (they need 2124 "0000"), and
        // hide every item that needs 2122 "0001" or "0003".
        for (item in categories.items) {
            when (item.itemCode) {
                "88" -> if (registerValue6001 == "0000") hideItems.add(item)
                "93", "94", "174" -> if (registerValue2122 != "0001") hideItems.add(item)
                "95", "96" -> if ((registerValue2124 != "0000") || (registerValue2122 != "0001")) hideItems.add(
                    item
                )

                "97", "100" -> if (registerValue2122 != "0002") hideItems.add(item)
                "98", "99" -> if ((registerValue2124 != "0000") || (registerValue2122 != "0002")) hideItems.add(
                    item
                )

                "101", "102" -> if ((registerValue2124 != "0001") || (registerValue2122 != "0002")) hideItems.add(
                    item
                )

                "103", "104" -> if ((registerValue2124 != "0001") || (registerValue2122 != "0001")) hideItems.add(
                    item
                )

                "105", "106" -> if (registerValue2122 != "0001") hideItems.add(item)
                "107", "108" -> if ((registerValue2124 != "0000") || (registerValue2122 != "0003")) hideItems.add(
                    item
                )

                "109", "110" -> if ((registerValue2124 != "0001") || (registerValue2122 != "0003")) hideItems.add(
                    item
                )

                "111" -> if (registerValue2122 != "0003") hideItems.add(item)
            }
        }

        showItems.removeAll(hideItems.toSet())

        val results = ArrayList<TabCategory>()
        val displayCategories = TabCategory()
        displayCategories.items.addAll(showItems)

        results.add(displayCategories)

        itemListValueLiveData.value = results
    }

    /**
     * Each listed category code has its own visibility rules; any other code keeps the base class
     * behaviour.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "16" -> filterTab16Items(menuList)
            "17" -> filterTab17Items(menuList)
            "18" -> filterTab18Items(menuList)
            "20" -> filterTab20Items(menuList)
            else -> super.refreshItemListValue(menuList)
        }
    }

    /**
     * A new map is built on each call. Items 4 and 70 share the date decoder and items 169 and 170
     * share the backup-voltage decoder, while codes absent from the map get no special decoder
     * here.
     */
    override fun specialParsingItemsOfRead(): java.util.HashMap<String, (valueMap: HashMap<String, String>, item: ExtensionItem) -> String> {
        val parsingFunctionMap =
            HashMap<String, (valueMap: HashMap<String, String>, item: ExtensionItem) -> String>()

        parsingFunctionMap["4"] = ::parsingRTCTime
        parsingFunctionMap["58"] = ::parsingGridFreHigtL1Back
        parsingFunctionMap["70"] = ::parsingRTCTime
        parsingFunctionMap["147"] = ::parsingWorkingMode
        parsingFunctionMap["148"] = ::parsingBackUpRelayStatus
        parsingFunctionMap["149"] = ::parsingBatteryStatus
        parsingFunctionMap["150"] = ::parsingPVStatus
        parsingFunctionMap["151"] = ::parsingGridStatus
        parsingFunctionMap["152"] = ::parsingGeneratorFunction
        parsingFunctionMap["153"] = ::parsingGeneratorRelayStatus
        parsingFunctionMap["169"] = ::parsingBackupVol
        parsingFunctionMap["170"] = ::parsingBackupVol
        parsingFunctionMap["176"] = ::parsingLeakageCurrPoint

        return parsingFunctionMap
    }

    /**
     * Items 4 and 70 are the same codes decoded by parsingRTCTime, so a date picked for them is
     * written in the byte layout that decoder reads back; other items go to the base class.
     */
    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        when (item.itemCode) {
            "4" -> {
                writeRtcTime(item, date)
            }

            "70" -> {
                writeRtcTime(item, date)
            }

            else -> {
                super.submitDate(category, item, date)
            }
        }
    }

    private fun parsingWorkingMode(
        valueMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // An item with no hex value gives "--" without decoding; otherwise the value is expanded
        // as two bytes into the bit list that isBitSet reads.
        val bitList2Byte = getItemHexValue(valueMap, item).takeIf { it.isNotEmpty() }
            ?.run { HexCodec.hexToBinary(this, true, ByteLengthType.Length2) }
            ?: return "--"

        fun getXData(x: Int) = HexCodec.isBitSet(bitList2Byte, x)

        val bit0 = getXData(0)
        val bit1 = getXData(1)
        val bit2 = getXData(2)
        // Only four of the eight combinations of bits 0 to 2 map to an option; for example, bit 1
        // alone or bits 0 and 2 together fall through to "--".
        if (!bit0 && !bit1 && !bit2) {
            return item.options[0].value.txt
        } else if (bit0 && !bit1 && !bit2) {
            return item.options[1].value.txt
        } else if (bit0 && bit1 && !bit2) {
            return item.options[2].value.txt
        } else if (!bit0 && !bit1 && bit2) {
            return item.options[3].value.txt
        }

        return "--"
    }

    private fun parsingBackUpRelayStatus(
        valueMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val value = getItemHexValue(valueMap, item).takeIf { it.isNotEmpty() }
            ?: return "--"

        val bitList2Byte = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)
        val bit3 = HexCodec.isBitSet(bitList2Byte, 3)
        // Bit 3 set picks option 1 and clear picks option 0, so item.options needs at least two
        // entries; parsingPVStatus, parsingGridStatus and parsingGeneratorRelayStatus follow the
        // same pattern with bits 6, 7 and 11.
        val optionIndex = if (bit3) 1 else 0
        return item.options[optionIndex].value.txt
    }

    private fun parsingBatteryStatus(
        valueMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val value = getItemHexValue(valueMap, item).takeIf { it.isNotEmpty() }
            ?: return "--"

        val bitList2Byte = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)

        val bit4 = HexCodec.isBitSet(bitList2Byte, 4)
        val bit5 = HexCodec.isBitSet(bitList2Byte, 5)

        // Bit 4 alone gives option 0, bit 5 alone option 1 and both together option 2, while
        // neither bit set gives "--".
        if (bit4 && !bit5) {
            return item.options[0].value.txt
        }
        if (!bit4 && bit5) {
            return item.options[1].value.txt
        }
        if (bit4 && bit5) {
            return item.options[2].value.txt
        }

        return "--"
    }

    private fun parsingPVStatus(valueMap: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(valueMap, item).takeIf { it.isNotEmpty() }
            ?: return "--"

        val bitList2Byte = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)
        val bit6 = HexCodec.isBitSet(bitList2Byte, 6)
        val optionIndex = if (bit6) 1 else 0
        return item.options[optionIndex].value.txt
    }

    private fun parsingGridStatus(valueMap: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(valueMap, item).takeIf { it.isNotEmpty() }
            ?: return "--"

        val bitList2Byte = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)
        val bit7 = HexCodec.isBitSet(bitList2Byte, 7)
        val optionIndex = if (bit7) 1 else 0
        return item.options[optionIndex].value.txt
    }

    private fun parsingGeneratorFunction(
        valueMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val value = getItemHexValue(valueMap, item).takeIf { it.isNotEmpty() }
            ?: return "--"

        val bitList2Byte = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)

        val bit9 = HexCodec.isBitSet(bitList2Byte, 9)
        val bit10 = HexCodec.isBitSet(bitList2Byte, 10)

        // Bits 9 and 10 read as a two-bit choice: neither set gives option 0, bit 9 alone option
        // 1, bit 10 alone option 2, and both set fall through to option 3, so every value maps to
        // an option.
        if (!bit9 && !bit10) {
            return item.options[0].value.txt
        }
        if (bit9 && !bit10) {
            return item.options[1].value.txt
        }
        if (!bit9 && bit10) {
            return item.options[2].value.txt
        }
        return item.options[3].value.txt
    }

    private fun parsingGeneratorRelayStatus(
        valueMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val value = getItemHexValue(valueMap, item).takeIf { it.isNotEmpty() }
            ?: return "--"

        val bitList2Byte = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)
        val bit11 = HexCodec.isBitSet(bitList2Byte, 11)
        val optionIndex = if (bit11) 1 else 0
        return item.options[optionIndex].value.txt
    }

    // The catalog's first input range of items 169 and 170, kept before parsingBackupVol scales it
    private val backupVolRanges = HashMap<String, ExtensionItemInputRange>()

    // Scales the input range by the value of register 1A44
    private fun parsingBackupVol(
        valueMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // The factor is 1A44's value times 0.1, taken from the read map rather than from the
        // item's own value.
        var value: Double

        val register1A44 = valueMap["1A44"]
        (HexCodec.hexToLong(
            register1A44 ?: "0000",
            true,
            ByteLengthType.Length2
        ) * 0.1).also { value = it }

        // This sets the item's own first range on every call, from the catalog's range kept on the
        // first call, so reads do not scale it again. A missing 1A44 gives a factor of 0.0, so both
        // bounds are 0 until it is read. For example, "0064" is 100, giving a factor of 10.0, so
        // 1..2 becomes 10..20.
        val catalogRange = backupVolRanges.getOrPut(item.itemCode) { item.inputRanges[0].copy() }
        val inputRange = item.inputRanges[0]
        inputRange.min = catalogRange.min * value
        inputRange.max = catalogRange.max * value

        // The range is set before the value is formatted, so the formatting call sees the scaled
        // bounds, not the catalog ones.
        return parsingViewValueOfInputNum(valueMap, item)
    }

    private fun parsingRTCTime(
        valueMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val registerValue = getItemHexValue(valueMap, item)
        if (registerValue.isEmpty()) {
            return "--"
        }

        // The layout needs at least 8 bytes, as written by writeRtcTime; a shorter value gives
        // "--". Byte 7, the trailing padding byte, is never read.
        val decisions = HexCodec.splitHexBytes(registerValue)
        if (decisions.size < 8) {
            return "--"
        }

        // Month, day, hour, minute and second are one byte each; for example "0C" gives 12 and
        // "3B" gives 59.
        fun dataConv(d: String) =
            parseHexValue(d)

        // The year spans the first two bytes, so their hex strings are joined and decoded as a
        // single 2-byte value.
        val year = parseHexValue(decisions[0] + decisions[1], ByteLengthType.Length2)
        val month = dataConv(decisions[2])
        val day = dataConv(decisions[3])
        val hour = dataConv(decisions[4])
        val minute = dataConv(decisions[5])
        val second = dataConv(decisions[6])
        return joinDateTime(year, month, day, hour, minute, second)
    }

    private fun parsingLeakageCurrPoint(
        valueMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val register1A4F = valueMap["1A4F"]
        val register1A4S = valueMap["1A47"]
        // The hex of 1A4F is placed ahead of the hex of 1A47 and the 8 characters are decoded as
        // one 4-byte number; each register missing from the map falls back to its own fixed hex.
        val number = HexCodec.hexToLong(
            (register1A4F ?: "1002") + (register1A4S ?: "0051"),
            true,
            ByteLengthType.Length4
        )

        // Only values of 30000 and above replace the range: 30000 gives 0.0 to 300.0. Lower values
        // leave whatever range the item already had.
        if (number >= 30000) {
            val inputRange = item.inputRanges[0]
            inputRange.min = 0.0
            inputRange.max = number * 0.01
        }
        return parsingViewValueOfInputNum(valueMap, item)
    }

    // Input range follows the grid frequency in register 1A45
    private fun parsingGridFreHigtL1Back(
        valueMap: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val register1A42 = valueMap["1A45"]
        val number =
            HexCodec.hexToLong(
                register1A42 ?: "0000",
                true,
                ByteLengthType.Length2
            ) * 0.01
        // The scaled value is compared for exact equality, so only register values of 5000 and
        // 6000 (50.0 and 60.0) change the range. A missing register (0.0) or any other value keeps
        // the previous range.
        when (number) {
            50.0 -> {
                item.inputRanges[0].min = 50.01
                item.inputRanges[0].max = 55.0
            }

            60.0 -> {
                item.inputRanges[0].min = 50.01
                item.inputRanges[0].max = 66.0
            }
        }

        return parsingViewValueOfInputNum(valueMap, item)
    }

    // Writes year (2 bytes), month, day, hour, minute, second and a trailing zero byte
    private fun writeRtcTime(item: ExtensionItem, time: Date) {
        // fillLogPoint runs before orderContent is set, so the log entry carries this item's time
        // to the minute; seconds are left out of the log text but are still written to the device.
        fillLogPoint()
        val outputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        logPoint.orderContent = outputFormat.format(time)

        // Calendar.getInstance uses the default time zone, so the fields written are local
        // wall-clock values for the given Date.
        val calendar = Calendar.getInstance()
        calendar.time = time

        val builder = StringBuilder()
        builder.run {
            append(HexCodec.toHex(calendar.get(Calendar.YEAR).toLong(), true, ByteLengthType.Length2))
            // Calendar.MONTH counts from 0, so 1 is added; January is written as 1, matching the
            // month byte that parsingRTCTime reads back unchanged.
            append(HexCodec.toHex((calendar.get(Calendar.MONTH) + 1).toLong(), true, ByteLengthType.Length1))
            append(HexCodec.toHex((calendar.get(Calendar.DAY_OF_MONTH)).toLong(), true, ByteLengthType.Length1))
            append(HexCodec.toHex((calendar.get(Calendar.HOUR_OF_DAY)).toLong(), true, ByteLengthType.Length1))
            append(HexCodec.toHex((calendar.get(Calendar.MINUTE)).toLong(), true, ByteLengthType.Length1))
            append(HexCodec.toHex((calendar.get(Calendar.SECOND)).toLong(), true, ByteLengthType.Length1))
            // The padding byte brings the value to 8 bytes (16 hex characters), the minimum length
            // that parsingRTCTime accepts.
            append("00")
        }

        // The whole 8-byte string goes to the item in one writeValue call.
        writeValue(item, builder.toString())
    }

    /**
     * Decodes one byte unless a length is given, and narrows the Long to an Int, which holds any
     * 1- or 2-byte value.
     */
    private fun parseHexValue(value: String, length: ByteLengthType = ByteLengthType.Length1): Int =
        HexCodec.hexToLong(value, true, length).toInt()
}
