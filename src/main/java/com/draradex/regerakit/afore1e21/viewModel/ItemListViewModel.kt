/*
 * Customizes a list of register-backed settings items: it turns raw hex register values into
 * display text, hides items whose controlling registers say they do not apply, and encodes user
 * edits back into hex for writeValue. specialParsingItemsOfRead maps item codes to parser methods,
 * each of which reads the item's hex through getItemHexValue and shows "--" when there is none.
 * refreshItemListValue picks a filter by the selected category code; the filter reads
 * selectCategory.allRegisters and posts one filtered TabCategory to itemListValueLiveData. The
 * submit overrides send chosen item codes to write helpers that call fillLogPoint, set
 * logPoint.orderContent and then call writeValue; other codes go to the base class. The read and
 * write paths use the same byte and bit layout for each item code, so a change to one side must be
 * matched on the other.
 */
package com.draradex.regerakit.afore1e21.viewModel

import android.app.Application
import com.draradex.regerakit.afore1e21.InverCharacterItem
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.encodeNumberValue
import com.draradex.regerakit.manager.encodeSelectedOption
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.joinDateTime
import cyvefen.binaryToHex
import cyvefen.hexToBinary
import cyvefen.hexToLong
import cyvefen.hexToAscii
import cyvefen.isBitSet
import cyvefen.setBit
import cyvefen.splitHexChunks
import cyvefen.splitHexBytes
import cyvefen.toHex
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Extends the base class by its fully qualified name because this class reuses the simple name
 * ItemListViewModel.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Reads the value as four single-byte numbers: start hour, start minute, end hour and end
     * minute. Each pair is joined with joinDateTime. Fewer than four bytes, or no value, gives
     * "--", and any bytes after the fourth are ignored. writeTimeRange writes this layout, so an
     * 08:00 to 17:30 range is stored as bytes 8, 0, 17, 30.
     */
    private fun parseTwoRangeText(readMap: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(readMap, item)
        if (hex.isEmpty()) return "--"
        val bytes = hex.splitHexBytes()
        if (bytes.size < 4) return "--"
        val first = joinDateTime(
            hour = bytes[0].hexToLong(true, ByteLengthType.Length1).toInt(),
            minute = bytes[1].hexToLong(true, ByteLengthType.Length1).toInt()
        )
        val second = joinDateTime(
            hour = bytes[2].hexToLong(true, ByteLengthType.Length1).toInt(),
            minute = bytes[3].hexToLong(true, ByteLengthType.Length1).toInt()
        )

        return "$first-$second"
    }

    /**
     * Decodes six plain binary bytes as year, month, day, hour, minute and second, and adds
     * item.diffInYear to the year byte. writeDateTimeValue stores the year minus 2000 in this
     * layout for item 173. Example: bytes 24, 3, 5, 14, 7, 9 give a year of 24 plus diffInYear.
     * Fewer than six bytes gives "--".
     */
    private fun parseDateTimeFields(readMap: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(readMap, item)
        if (hex.isEmpty()) return "--"
        val bytes = hex.splitHexBytes()
        if (bytes.size < 6) return "--"
        val year: Int = parseByte(bytes[0]) + item.diffInYear
        val month: Int = parseByte(bytes[1])
        val day: Int = parseByte(bytes[2])
        val hour: Int = parseByte(bytes[3])
        val minute: Int = parseByte(bytes[4])
        val second: Int = parseByte(bytes[5])
        return joinDateTime(year, month, day, hour, minute, second)
    }

    /**
     * Reads one two-digit hex byte as a number, so all six date fields share the same conversion.
     */
    private fun parseByte(hex: String): Int {
        return hex.hexToLong(true, ByteLengthType.Length1).toInt()
    }

    // Splits the value into 4-digit groups: four groups of text followed by a value in hundredths
    private fun parseTextWithDecimal(readMap: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(readMap, item)
        if (hex.isEmpty()) return "--"
        val groups = hex.splitHexChunks(4)
        if (groups.size < 5) return "--"
        // The first four groups, 16 hex digits or eight bytes, are decoded as ASCII. Any groups
        // after the fifth are ignored.
        val text = (groups[0] + groups[1] + groups[2] + groups[3]).hexToAscii()
        val value = groups[4].hexToLong(true, ByteLengthType.Length2).toInt()
        // Scales the two-byte number by 0.01 and keeps two decimals, so 1234 shows as 12.34. The
        // result is the text, a dash, then the number.
        val decimal = String.format("%.2f", value * 0.01)
        return "$text-$decimal"
    }

    /**
     * Narrows item.options to a key range chosen by register "0006", then shows the option whose
     * key equals the item's two-byte value. item.options is replaced on every call, so the full
     * list is kept in optionCacheRanged. That cache is filled once, from the first item seen, and
     * each later call filters the snapshot rather than the already narrowed list.
     */
    private fun parseOptionByModeRange(readMap: HashMap<String, String>, item: ExtensionItem): String {
        if (optionCacheRanged.isEmpty()) optionCacheRanged.addAll(item.options)
        val hex = getItemHexValue(readMap, item)

        if (hex.isEmpty()) return "--"

        val value = hex.hexToLong(true, ByteLengthType.Length2).toInt()
        // A missing register "0006" counts as "0000", which is 0 and so takes the last branch.
        val valueT101 = (selectCategory.allRegisters["0006"] ?: "0000").hexToLong(true, ByteLengthType.Length2).toInt()

        val newOptions = arrayListOf<ExtensionItemOption>()
        // until leaves out the upper bound. Values 129 to 137 keep keys 51 to 108, values 117 to
        // 128 keep keys 151 to 184, and any other value keeps keys 0 to 50 and 251 to 272.
        // Example: register "0006" holding "0085" is 133, so only keys 51 to 108 remain.
        if (valueT101 in 129 until 138) {
            optionCacheRanged.forEach {
                if (it.key in 51 until 109) {
                    newOptions.add(it)
                }
            }
        } else if (valueT101 in 117 until 129) {
            optionCacheRanged.forEach {
                if (it.key in 151 until 185) {
                    newOptions.add(it)
                }
            }
        } else {
            optionCacheRanged.forEach {
                if (it.key in 0 until 51 || it.key in 251 until 273) {
                    newOptions.add(it)
                }
            }
        }

        // The narrowed list replaces the item's own options in place, so anything that later lists
        // this item's choices sees only the filtered options.
        item.options.clear()
        item.options.addAll(newOptions)

        // A value whose key falls outside the kept range shows "--", even if the full list had a
        // match for it.
        return item.options.firstOrNull { it.key == value }?.value?.txt ?: "--"
    }

    /**
     * Set only by initInverterCharacter; reading it before that call throws. This is why
     * describeInverter and filterItemsByMpptLimit call initInverterCharacter first.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem

    /**
     * Snapshot of the full option list for parseOptionByModeRange. It is kept for the life of this
     * view model and never cleared.
     */
    private val optionCacheRanged = arrayListOf<ExtensionItemOption>()

    /**
     * Joins registers "0034" and "0035", the first in front, into eight hex digits and turns them
     * into a four-byte binary string. It builds a new InverCharacterItem from that string on each
     * call, so the item reflects the latest register values. Missing registers count as "0000".
     */
    private fun initInverterCharacter() {
        val hexMSB = selectCategory.allRegisters["0034"] ?: "0000"
        val hexLSB = selectCategory.allRegisters["0035"] ?: "0000"
        val binary = (hexMSB + hexLSB).hexToBinary(true, ByteLengthType.Length4)

        mInverCharacterItem = InverCharacterItem(binary)
    }

    /**
     * Snapshot of the full option list for parseOptionBelowLimit, filled once in the same way as
     * optionCacheRanged.
     */
    private val optionCacheLimited = arrayListOf<ExtensionItemOption>()

    /**
     * Shows the text of an InverCharacterItem built from registers "0034" and "0035". The item's
     * own value only decides whether anything is shown; its content is not used.
     */
    private fun describeInverter(readMap: HashMap<String, String>, item: ExtensionItem): String {
        if (getItemHexValue(readMap, item).isEmpty()) return "--"

        initInverterCharacter()

        return mInverCharacterItem.toString()
    }

    /**
     * Uses only the third and fourth hex digits, the low byte, as the option key and ignores the
     * high byte. Example: "0102" looks up key 2. The value must have at least four hex digits for
     * substring to succeed.
     */
    private fun parseOptionByByte(readMap: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(readMap, item)
        if (hex.isEmpty()) return "--"
        val lowByte = hex.substring(2, 4).hexToLong(true, ByteLengthType.Length1).toInt()

        return item.options.firstOrNull { it.key == lowByte }?.value?.txt ?: "--"
    }

    /**
     * Each parseBitNOption wrapper fixes one bit number for parseBitSelectedText, and the Alt
     * variants use the same bit as their namesake. The bit used for an item code here is the same
     * bit submitSwitch writes for that code.
     */
    private fun parseBit23Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 23)
    }

    private fun parseBit0Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 0)
    }

    private fun parseBit1Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 1)
    }

    private fun parseBit2Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 2)
    }

    private fun parseBit3Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 3)
    }

    private fun parseBit0OptionAlt(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 0)
    }

    private fun parseBit3OptionAlt(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 3)
    }

    private fun parseBit4Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 4)
    }

    private fun parseBit5Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 5)
    }

    private fun parseBit6Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 6)
    }

    private fun parseBit7Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 7)
    }

    private fun parseBit8Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 8)
    }

    private fun parseBit9Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 9)
    }

    private fun parseBit10Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 10)
    }

    private fun parseBit19Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 19)
    }

    private fun parseBit13Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 13)
    }

    private fun parseBit14Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 14)
    }

    private fun parseBit12Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 12)
    }

    private fun parseBit13OptionAlt(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 13)
    }

    private fun parseBit10OptionAlt(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 10)
    }

    private fun parseBit11Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 11)
    }

    private fun parseBit15Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 15)
    }

    private fun parseBit14OptionAlt(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 14)
    }

    private fun parseBit4OptionAlt(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 4)
    }

    private fun parseBit5OptionAlt(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 5)
    }

    private fun parseBit6OptionAlt(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 6)
    }

    private fun parseBit16Option(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return parseBitSelectedText(readMap, item, 16)
    }

    /**
     * The first byte is the selected key and the second is an exclusive upper limit on the keys
     * offered; options at or above the limit are dropped from item.options. Example: "0305" keeps
     * keys 0 to 4 and shows the text for key 3. writeOptionPair writes this item back and keeps
     * the limit byte as it was.
     */
    private fun parseOptionBelowLimit(readMap: HashMap<String, String>, item: ExtensionItem): String {
        // Caches the full options once, as parseOptionByModeRange does, so a small limit on one
        // read does not lose options for a later read with a larger limit.
        if (optionCacheLimited.isEmpty()) optionCacheLimited.addAll(item.options)

        val hex = getItemHexValue(readMap, item)

        if (hex.isEmpty()) return "--"

        val offset = hex.substring(0, 2).hexToLong(true, ByteLengthType.Length1).toInt()
        val ageRange = hex.substring(2, 4).hexToLong(true, ByteLengthType.Length1).toInt()

        val newOptions = arrayListOf<ExtensionItemOption>()

        optionCacheLimited.forEach {
            if (it.key < ageRange) {
                newOptions.add(it)
            }
        }

        item.options.clear()
        item.options.addAll(newOptions)

        return item.options.firstOrNull { it.key == offset }?.value?.txt ?: "--"
    }

    /**
     * Always returns an empty string, whatever the register holds.
     */
    private fun parseEmptyString(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return ""
    }

    /**
     * Always shows "--", whatever value was read.
     */
    private fun parseEmptyValue(readMap: HashMap<String, String>, item: ExtensionItem): String {
        return "--"
    }

    /**
     * Shows the low byte as a decimal number and shows 0 as "--". The high byte is ignored here,
     * and writeScaledValue keeps it when writing. Example: "0A0F" shows 15.
     */
    private fun parseNonZeroValue(readMap: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(readMap, item)
        if (hex.isEmpty()) return "--"
        val lowByte = hex.substring(2, 4).hexToLong(true, ByteLengthType.Length1).toInt()

        return if (lowByte == 0) "--" else lowByte.toString()
    }

    /**
     * Converts the value to a four-byte binary string. It picks the text of options[1] when the
     * bit is set and options[0] otherwise, so the item needs at least two options in that order.
     * Bit numbering follows isBitSet, matching setBit in writeToggleOptionValue.
     */
    private fun parseBitSelectedText(readMap: HashMap<String, String>, item: ExtensionItem, bit: Int): String {
        val hex = getItemHexValue(readMap, item)
        if (hex.isEmpty()) return "--"
        val binary = hex.hexToBinary(true, ByteLengthType.Length4)
        return if (binary.isBitSet(bit)) {
            item.options[1].value.txt
        } else {
            item.options[0].value.txt
        }
    }

    /**
     * Chooses a filter by the selected category code. Each filter reads its registers from
     * selectCategory.allRegisters and posts its own list, so super runs only for other codes.
     * Codes 4 and 28 both read register "0BB8" but decide on different items.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "3" -> filterItemsByMpptLimit(menuList)
            "4" -> filterItemsByRegister0BB8Mode(menuList)
            "14" -> filterItemsByRegister00D3(menuList)
            "19" -> filterItemsByPairC(menuList)
            "20" -> filterItemsByPairD(menuList)
            "22" -> filterItemsByRegister060F(menuList)
            "27" -> filterItemsByPairA(menuList)
            "28" -> filterItemsByRegister0BB8(menuList)
            "31" -> filterItemsByRegister09C4(menuList)
            "32" -> filterItemsByPairB(menuList)
            else -> {
                super.refreshItemListValue(menuList)
                return
            }
        }
    }

    /**
     * Hides items whose number, taken from the third character of the Chinese title, is greater
     * than mInverCharacterItem.mppt.num. The loop stops two short of the end, so the last two
     * items are never checked and always stay. Every checked title must have a digit as its third
     * character, since toInt throws otherwise. Example: a third character of 3 with mppt.num 2
     * removes that item.
     */
    private fun filterItemsByMpptLimit(menuList: ArrayList<TabCategory>) {
        initInverterCharacter()

        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        for (index in 0 until menuList[0].items.size - 2) {
            val item = menuList[0].items[index]
            val title = item.title.zh
            val secondChar = title.substring(2, 3)
            val value = secondChar.toInt()

            if (value > mInverCharacterItem.mppt.num) {
                removedList.add(item)
            }
        }

        // removeAll drops every entry equal to a collected item; turning the list into a set only
        // speeds up the lookup.
        tmpList.removeAll(removedList.toSet())

        // Only the first tab is read. The posted list holds one new TabCategory with the kept
        // items in their original order, and other tabs in menuList are not carried over. Every
        // filter below posts its result the same way.
        val listT1 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT1.add(category)
        itemListValueLiveData.value = listT1
    }

    /**
     * Keeps item 171 only when register "00D3" is "0002", "0004", "0005" or "0006", and item 172
     * only when it is "0001", "0003", "0005" or "0006". Both show for "0005" and "0006", and a
     * missing register hides both. The comparison is on the exact four-character string.
     */
    private fun filterItemsByRegister00D3(menuList: ArrayList<TabCategory>) {
        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        val valueT260 = selectCategory.allRegisters["00D3"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "171" -> {
                    if (valueT260 != "0002" &&
                        valueT260 != "0004" &&
                        valueT260 != "0005" &&
                        valueT260 != "0006"
                    ) {
                        removedList.add(item)
                    }
                }

                "172" -> {
                    if (valueT260 != "0001" &&
                        valueT260 != "0003" &&
                        valueT260 != "0005" &&
                        valueT260 != "0006"
                    ) {
                        removedList.add(item)
                    }
                }
            }
        }

        tmpList.removeAll(removedList.toSet())

        val listT1 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT1.add(category)
        itemListValueLiveData.value = listT1
    }

    /**
     * Joins registers "00D0" and "00D1" into a four-byte binary value and hides each group of
     * items when its bit is clear. Bit 0 gates 211 to 221 except 216 and 217, bit 3 gates 223 to
     * 232, bit 4 gates 234 to 243, bit 5 gates 245 to 254, bit 6 gates 256 to 265, and bit 7 gates
     * 267 and 268. Switch items 210, 222, 233, 244, 255 and 266 read and write these same bit
     * numbers.
     */
    private fun filterItemsByPairC(menuList: ArrayList<TabCategory>) {
        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        val hexMSB = selectCategory.allRegisters["00D0"] ?: "0000"
        val hexLSB = selectCategory.allRegisters["00D1"] ?: "0000"
        val hexData = hexMSB + hexLSB
        // Missing registers become "0000", so every bit reads clear and every gated item is
        // hidden.
        val binary = hexData.hexToBinary(true, ByteLengthType.Length4)

        for (item in menuList[0].items) {
            when (item.itemCode) {
                "211",
                "212",
                "213",
                "214",
                "215",
                "218",
                "219",
                "220",
                "221",
                -> {
                    if (!binary.isBitSet(0)) {
                        removedList.add(item)
                    }
                }

                "223",
                "224",
                "225",
                "226",
                "227",
                "228",
                "229",
                "230",
                "231",
                "232",
                -> {
                    if (!binary.isBitSet(3)) {
                        removedList.add(item)
                    }
                }

                "234",
                "235",
                "236",
                "237",
                "238",
                "239",
                "240",
                "241",
                "242",
                "243",
                -> {
                    if (!binary.isBitSet(4)) {
                        removedList.add(item)
                    }
                }

                "245",
                "246",
                "247",
                "248",
                "249",
                "250",
                "251",
                "252",
                "253",
                "254",
                -> {
                    if (!binary.isBitSet(5)) {
                        removedList.add(item)
                    }
                }

                "256",
                "257",
                "258",
                "259",
                "260",
                "261",
                "262",
                "263",
                "264",
                "265",
                -> {
                    if (!binary.isBitSet(6)) {
                        removedList.add(item)
                    }
                }

                "267",
                "268",
                -> {
                    if (!binary.isBitSet(7)) {
                        removedList.add(item)
                    }
                }
            }
        }

        tmpList.removeAll(removedList.toSet())

        val listT1 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT1.add(category)
        itemListValueLiveData.value = listT1
    }

    /**
     * Uses the same "00D0" and "00D1" value as filterItemsByPairC but other bits. Bit 8 gates item
     * 270, bit 9 gates 272 and 273, bit 10 gates 275 to 278, bit 19 gates 280 to 282, bit 13 gates
     * 284 and 285, and bit 14 gates 287. Switches 269, 271, 274, 279, 283 and 286 use those bits
     * in the same order.
     */
    private fun filterItemsByPairD(menuList: ArrayList<TabCategory>) {
        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        val hexMSB = selectCategory.allRegisters["00D0"] ?: "0000"
        val hexLSB = selectCategory.allRegisters["00D1"] ?: "0000"
        val hexData = hexMSB + hexLSB
        val binaryT33 = hexData.hexToBinary(true, ByteLengthType.Length4)

        for (item in menuList[0].items) {
            when (item.itemCode) {
                "270" -> {
                    if (!binaryT33.isBitSet(8)) {
                        removedList.add(item)
                    }
                }

                "272",
                "273" -> {
                    if (!binaryT33.isBitSet(9)) {
                        removedList.add(item)
                    }
                }

                "275",
                "276",
                "277",
                "278" -> {
                    if (!binaryT33.isBitSet(10)) {
                        removedList.add(item)
                    }
                }

                "280",
                "281",
                "282",
                -> {
                    if (!binaryT33.isBitSet(19)) {
                        removedList.add(item)
                    }
                }

                "284",
                "285",
                -> {
                    if (!binaryT33.isBitSet(13)) {
                        removedList.add(item)
                    }
                }

                "287" -> {
                    if (!binaryT33.isBitSet(14)) {
                        removedList.add(item)
                    }
                }
            }
        }

        tmpList.removeAll(removedList.toSet())

        val listT1 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT1.add(category)
        itemListValueLiveData.value = listT1
    }

    /**
     * Builds the bit value from registers "00CE" and "00CF". It hides 446 to 451 when bit 4 is
     * clear, 453 to 458 on bit 5, 460 to 465 on bit 6, and 467 to 470 on bit 16. Switches 445,
     * 452, 459 and 466 use these same bits, and several of the gated items are time ranges handled
     * by parseTwoRangeText and writeTimeRange.
     */
    private fun filterItemsByPairB(menuList: ArrayList<TabCategory>) {
        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        val hexMSB = selectCategory.allRegisters["00CE"] ?: "0000"
        val hexLSB = selectCategory.allRegisters["00CF"] ?: "0000"
        val hexData = hexMSB + hexLSB
        val binaryT31 = hexData.hexToBinary(true, ByteLengthType.Length4)

        for (item in menuList[0].items) {
            when (item.itemCode) {
                "446",
                "447",
                "448",
                "449",
                "450",
                "451",
                -> {
                    if (!binaryT31.isBitSet(4)) {
                        removedList.add(item)
                    }
                }

                "453",
                "454",
                "455",
                "456",
                "457",
                "458",
                -> {
                    if (!binaryT31.isBitSet(5)) {
                        removedList.add(item)
                    }
                }

                "460",
                "461",
                "462",
                "463",
                "464",
                "465",
                -> {
                    if (!binaryT31.isBitSet(6)) {
                        removedList.add(item)
                    }
                }

                "467",
                "468",
                "469",
                "470",
                -> {
                    if (!binaryT31.isBitSet(16)) {
                        removedList.add(item)
                    }
                }
            }
        }

        tmpList.removeAll(removedList.toSet())

        val listT1 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT1.add(category)
        itemListValueLiveData.value = listT1
    }

    /**
     * Also reads registers "00CE" and "00CF". Items 383 to 394 need bit 15 and items 396 to 407
     * need bit 14, the bits used by switches 382 and 395.
     */
    private fun filterItemsByPairA(menuList: ArrayList<TabCategory>) {
        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        val hexMSB = selectCategory.allRegisters["00CE"] ?: "0000"
        val hexLSB = selectCategory.allRegisters["00CF"] ?: "0000"
        val hexData = hexMSB + hexLSB
        val binaryT31 = hexData.hexToBinary(true, ByteLengthType.Length4)
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "383",
                "384",
                "385",
                "386",
                "387",
                "388",
                "389",
                "390",
                "391",
                "392",
                "393",
                "394",
                -> {
                    if (!binaryT31.isBitSet(15)) {
                        removedList.add(item)
                    }
                }

                "396",
                "397",
                "398",
                "399",
                "400",
                "401",
                "402",
                "403",
                "404",
                "405",
                "406",
                "407",
                -> {
                    if (!binaryT31.isBitSet(14)) {
                        removedList.add(item)
                    }
                }
            }
        }

        tmpList.removeAll(removedList.toSet())

        val listT2 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT2.add(category)
        itemListValueLiveData.value = listT2
    }

    /**
     * Register "060F" acts as a selector: 334 and 335 show only for "0001", 336 for "0002", 337 to
     * 344 and 525 to 529 for "0003", 345 to 355 for "0004", and 356 to 363 for "0005". Any other
     * value, including a missing register read as "0000", hides all of them.
     */
    private fun filterItemsByRegister060F(menuList: ArrayList<TabCategory>) {
        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        val valueT258 = selectCategory.allRegisters["060F"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "334",
                "335",
                -> {
                    if (valueT258 != "0001") {
                        removedList.add(item)
                    }
                }

                "336" -> {
                    if (valueT258 != "0002") {
                        removedList.add(item)
                    }
                }

                "337",
                "338",
                "339",
                "340",
                "341",
                "342",
                "343",
                "344",
                "525",
                "526",
                "527",
                "528",
                "529",
                -> {
                    if (valueT258 != "0003") {
                        removedList.add(item)
                    }
                }

                "345",
                "346",
                "347",
                "348",
                "349",
                "350",
                "351",
                "352",
                "353",
                "354",
                "355",
                -> {
                    if (valueT258 != "0004") {
                        removedList.add(item)
                    }
                }

                "356",
                "357",
                "358",
                "359",
                "360",
                "361",
                "362",
                "363",
                -> {
                    if (valueT258 != "0005") {
                        removedList.add(item)
                    }
                }
            }
        }

        tmpList.removeAll(removedList.toSet())

        val listT1 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT1.add(category)
        itemListValueLiveData.value = listT1
    }

    /**
     * Items 443 and 444 stay only while register "09C4" is exactly "0004"; every other item passes
     * through.
     */
    private fun filterItemsByRegister09C4(menuList: ArrayList<TabCategory>) {
        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        val valueT257 = selectCategory.allRegisters["09C4"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "443",
                "444",
                -> {
                    if (valueT257 != "0004") {
                        removedList.add(item)
                    }
                }
            }
        }

        tmpList.removeAll(removedList.toSet())

        val listT1 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT1.add(category)
        itemListValueLiveData.value = listT1
    }

    /**
     * For category 4, register "0BB8" at "0001" keeps item 44, "0002" keeps 45 and "0004" keeps
     * 521, so at most one of the three shows at a time.
     */
    private fun filterItemsByRegister0BB8Mode(menuList: ArrayList<TabCategory>) {
        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        val valueT256 = selectCategory.allRegisters["0BB8"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "44" -> {
                    if (valueT256 != "0001") {
                        removedList.add(item)
                    }
                }

                "45" -> {
                    if (valueT256 != "0002") {
                        removedList.add(item)
                    }
                }

                "521" -> {
                    if (valueT256 != "0004") {
                        removedList.add(item)
                    }
                }
            }
        }

        tmpList.removeAll(removedList.toSet())

        val listT1 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT1.add(category)
        itemListValueLiveData.value = listT1
    }

    /**
     * For category 28, register "0BB8" at "0001" keeps item 409 and "0002" keeps 410 and 411, so
     * the two sets never show together.
     */
    private fun filterItemsByRegister0BB8(menuList: ArrayList<TabCategory>) {
        val tmpList = arrayListOf<ExtensionItem>()
        tmpList.addAll(menuList[0].items)

        val removedList = arrayListOf<ExtensionItem>()
        val valueT256 = selectCategory.allRegisters["0BB8"] ?: "0000"
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "409" -> {
                    if (valueT256 != "0001") {
                        removedList.add(item)
                    }
                }

                "410",
                "411",
                -> {
                    if (valueT256 != "0002") {
                        removedList.add(item)
                    }
                }
            }
        }

        tmpList.removeAll(removedList.toSet())

        val listT1 = arrayListOf<TabCategory>()
        val category = TabCategory()
        category.items.addAll(tmpList)
        listT1.add(category)
        itemListValueLiveData.value = listT1
    }

    /**
     * Builds a new map from item code to parser on each call. Each lambda gets the read register
     * map and the item and returns display text. Several codes share one parser: 148, 149, 150 and
     * 167 use the low-byte option lookup, and all time-range codes use parseTwoRangeText.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val map = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        map["1"] = { readMap, item -> describeInverter(readMap, item) }
        map["44"] = { readMap, item -> parseOptionByModeRange(readMap, item) }
        map["120"] = { readMap, item -> parseEmptyValue(readMap, item) }
        map["167"] = { readMap, item -> parseOptionByByte(readMap, item) }
        map["148"] = { readMap, item -> parseOptionByByte(readMap, item) }
        map["149"] = { readMap, item -> parseOptionByByte(readMap, item) }
        map["150"] = { readMap, item -> parseOptionByByte(readMap, item) }
        // Codes 151 and 514 both read bit 23, but only 514 is also written by submitSwitch.
        map["151"] = { readMap, item -> parseBit23Option(readMap, item) }
        // Codes 152 and 173 share the six-byte date decoding; only 173 is written back by
        // writeDateTimeValue.
        map["152"] = { readMap, item -> parseDateTimeFields(readMap, item) }
        map["156"] = { readMap, item -> parseBit0Option(readMap, item) }
        map["173"] = { readMap, item -> parseDateTimeFields(readMap, item) }
        map["190"] = { readMap, item -> parseBit0Option(readMap, item) }
        map["191"] = { readMap, item -> parseBit1Option(readMap, item) }
        map["192"] = { readMap, item -> parseBit2Option(readMap, item) }
        map["193"] = { readMap, item -> parseBit3Option(readMap, item) }
        map["198"] = { readMap, item -> parseNonZeroValue(readMap, item) }
        map["199"] = { readMap, item -> parseOptionBelowLimit(readMap, item) }
        map["202"] = { readMap, item -> parseEmptyString(readMap, item) }
        map["210"] = { readMap, item -> parseBit0OptionAlt(readMap, item) }
        map["222"] = { readMap, item -> parseBit3OptionAlt(readMap, item) }
        map["233"] = { readMap, item -> parseBit4Option(readMap, item) }
        map["244"] = { readMap, item -> parseBit5Option(readMap, item) }
        map["255"] = { readMap, item -> parseBit6Option(readMap, item) }
        map["266"] = { readMap, item -> parseBit7Option(readMap, item) }
        map["269"] = { readMap, item -> parseBit8Option(readMap, item) }
        map["271"] = { readMap, item -> parseBit9Option(readMap, item) }
        map["274"] = { readMap, item -> parseBit10Option(readMap, item) }
        map["279"] = { readMap, item -> parseBit19Option(readMap, item) }
        map["283"] = { readMap, item -> parseBit13Option(readMap, item) }
        map["286"] = { readMap, item -> parseBit14Option(readMap, item) }
        map["290"] = { readMap, item -> parseBit12Option(readMap, item) }
        map["301"] = { readMap, item -> parseBit13OptionAlt(readMap, item) }
        map["312"] = { readMap, item -> parseBit10OptionAlt(readMap, item) }
        map["322"] = { readMap, item -> parseBit11Option(readMap, item) }
        map["382"] = { readMap, item -> parseBit15Option(readMap, item) }
        map["395"] = { readMap, item -> parseBit14OptionAlt(readMap, item) }
        map["409"] = { readMap, item -> parseTextWithDecimal(readMap, item) }
        map["445"] = { readMap, item -> parseBit4OptionAlt(readMap, item) }
        map["448"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["452"] = { readMap, item -> parseBit5OptionAlt(readMap, item) }
        map["449"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["450"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["451"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["455"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["456"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["457"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["458"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["459"] = { readMap, item -> parseBit6OptionAlt(readMap, item) }
        map["462"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["463"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["464"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["465"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["466"] = { readMap, item -> parseBit16Option(readMap, item) }
        map["467"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["468"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["469"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["470"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["506"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["507"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["508"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["509"] = { readMap, item -> parseTwoRangeText(readMap, item) }
        map["514"] = { readMap, item -> parseBit23Option(readMap, item) }
        return map
    }

    /**
     * Sets one bit of the current four-byte value and writes the whole value back, so other bits
     * keep their read state. An empty read starts from eight zero digits. This path only ever sets
     * the bit, never clears it, and the log shows the text of options[0].
     */
    private fun writeIndexedBitValue(category: TabCategory, item: ExtensionItem, bitPosition: Int) {
        fillLogPoint()
        logPoint.orderContent = item.options[0].value.zh
        val currentHex = getItemHexValue(category.allRegisters, item).ifEmpty { "00000000" }
        val binary = currentHex.hexToBinary(true, ByteLengthType.Length4)
        val newBinary = binary.setBit(bitPosition, true)
        val newValue = newBinary.binaryToHex(true, ByteLengthType.Length4)

        // 下发命令
        writeValue(item, newValue)
    }

    /**
     * Codes 194, 195 and 196 set bits 3, 4 and 5 through writeIndexedBitValue; other codes go to
     * the base class.
     */
    override fun submitDefaultOption(category: TabCategory, item: ExtensionItem) {
        when (item.itemCode) {
            "194" -> {
                writeIndexedBitValue(category, item, 3)
            }

            "195" -> {
                writeIndexedBitValue(category, item, 4)
            }

            "196" -> {
                writeIndexedBitValue(category, item, 5)
            }

            else -> {
                super.submitDefaultOption(category, item)
            }
        }
    }

    /**
     * Encodes the date as six single-byte numbers in the layout parseDateTimeFields reads: year
     * minus 2000, month, day, hour in 24-hour form, minute and second. Example: 2024-03-05
     * 14:07:09 gives bytes 24, 3, 5, 14, 7, 9. The log text leaves out seconds, but the written
     * value keeps them.
     */
    private fun writeDateTimeValue(item: ExtensionItem, date: Date) {
        fillLogPoint()
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val dataText = formatter.format(date)
        logPoint.orderContent = dataText
        val calendar = Calendar.getInstance()
        calendar.time = date
        // A year outside 2000 to 2255 does not fit in the one byte written for it.
        val year = calendar[Calendar.YEAR].toLong() - 2000
        // Calendar.MONTH counts from 0, so 1 is added to store months 1 to 12.
        val month = calendar[Calendar.MONTH] + 1L
        val day = calendar[Calendar.DAY_OF_MONTH].toLong()
        val hour = calendar[Calendar.HOUR_OF_DAY].toLong()
        val minute = calendar[Calendar.MINUTE].toLong()
        val second = calendar[Calendar.SECOND].toLong()
        val newValue = year.toHex(true, ByteLengthType.Length1) +
            month.toHex(true, ByteLengthType.Length1) +
            day.toHex(true, ByteLengthType.Length1) +
            hour.toHex(true, ByteLengthType.Length1) +
            minute.toHex(true, ByteLengthType.Length1) +
            second.toHex(true, ByteLengthType.Length1)

        // 下发命令
        writeValue(item, newValue)
    }

    /**
     * Only item 173 uses the six-byte date layout; every other date goes to the base class.
     */
    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        if (item.itemCode == "173") {
            writeDateTimeValue(item, date)
            return
        }
        super.submitDate(category, item, date)
    }

    /**
     * Keeps the high byte of the current value and replaces only the low byte with the low byte of
     * encodeNumberValue's result. This matches parseNonZeroValue, which shows only the low byte.
     * Example: current "0A00" and an encoded "0005" write "0A05". An empty read counts as "0000",
     * and inputValue must parse as a Double.
     */
    private fun writeScaledValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        fillLogPoint()
        logPoint.orderContent = "$inputValue${item.unit}"

        val oldValue = getItemHexValue(category.allRegisters, item).ifEmpty { "0000" }
        val newValue = encodeNumberValue(category.allRegisters, item, inputValue.toDouble())

        // 下发命令
        writeValue(item, oldValue.substring(0, 2) + newValue.substring(2, 4))
    }

    /**
     * Only item 198 writes just its low byte; other number entries go to the base class.
     */
    override fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String) {
        if (item.itemCode == "198") {
            writeScaledValue(category, item, inputValue)
            return
        }
        super.submitNumber(category, item, inputValue)
    }

    /**
     * Puts the selected option's encoded low byte first and keeps the current second byte, which
     * is the limit parseOptionBelowLimit reads. Example: current "0305" and an option that encodes
     * to "0002" write "0205". It expects a current value of at least four hex digits.
     */
    private fun writeOptionPair(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = selectOption.value.zh

        val oldValue = getItemHexValue(category.allRegisters, item)
        val newValue = encodeSelectedOption(category.allRegisters, item, selectOption).substring(2, 4)
        val writeValue = newValue + oldValue.substring(2, 4)

        // 下发命令
        writeValue(item, writeValue)
    }

    /**
     * Starts from zero rather than the current value. The written value has only the bit numbered
     * by the option's key set, with every other bit cleared, and the item's read value is not
     * consulted.
     */
    private fun writeConstantOptionValue(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = selectOption.value.zh

        val binary = "0000".hexToBinary(true, ByteLengthType.Length4)
        val binaryT3 = binary.setBit(selectOption.key, true)
        val newValue = binaryT3.binaryToHex(true, ByteLengthType.Length4)

        // 下发命令
        writeValue(item, newValue)
    }

    /**
     * Item 199 keeps its limit byte through writeOptionPair, item 202 writes a single-bit value
     * through writeConstantOptionValue, and other codes go to the base class.
     */
    override fun submitSingleChoice(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        when (item.itemCode) {
            "199" -> {
                writeOptionPair(category, item, selectOption)
            }

            "202" -> {
                writeConstantOptionValue(category, item, selectOption)
            }

            else -> {
                super.submitSingleChoice(category, item, selectOption)
            }
        }
    }

    /**
     * Reads the current four-byte value, or eight zero digits when empty, sets or clears one bit
     * and writes the whole value back, so other flags in the same value keep their read state. The
     * log uses options[1] when checked and options[0] otherwise, the same mapping
     * parseBitSelectedText uses for display.
     */
    private fun writeToggleOptionValue(category: TabCategory, item: ExtensionItem, isChecked: Boolean, bitPosition: Int) {
        fillLogPoint()
        logPoint.orderContent = if (isChecked) item.options[1].value.zh else item.options[0].value.zh
        val currentHex = getItemHexValue(category.allRegisters, item).ifEmpty { "00000000" }
        val binary = currentHex.hexToBinary(true, ByteLengthType.Length4)
        val newBinary = binary.setBit(bitPosition, isChecked)
        val newValue = newBinary.binaryToHex(true, ByteLengthType.Length4)

        // 下发命令
        writeValue(item, newValue)
    }

    /**
     * Each code here uses the same bit as its parser in specialParsingItemsOfRead, so a switch
     * reads back what it wrote. Codes 151 and 156 have bit parsers but no write here, so they go
     * to the base class.
     */
    override fun submitSwitch(category: TabCategory, item: ExtensionItem, isChecked: Boolean) {
        when (item.itemCode) {
            "190" -> writeToggleOptionValue(category, item, isChecked, 0)
            "191" -> writeToggleOptionValue(category, item, isChecked, 1)
            "192" -> writeToggleOptionValue(category, item, isChecked, 2)
            "193" -> writeToggleOptionValue(category, item, isChecked, 3)
            "210" -> writeToggleOptionValue(category, item, isChecked, 0)
            "222" -> writeToggleOptionValue(category, item, isChecked, 3)
            "233" -> writeToggleOptionValue(category, item, isChecked, 4)
            "244" -> writeToggleOptionValue(category, item, isChecked, 5)
            "255" -> writeToggleOptionValue(category, item, isChecked, 6)
            "266" -> writeToggleOptionValue(category, item, isChecked, 7)
            "269" -> writeToggleOptionValue(category, item, isChecked, 8)
            "271" -> writeToggleOptionValue(category, item, isChecked, 9)
            "274" -> writeToggleOptionValue(category, item, isChecked, 10)
            "279" -> writeToggleOptionValue(category, item, isChecked, 19)
            "283" -> writeToggleOptionValue(category, item, isChecked, 13)
            "286" -> writeToggleOptionValue(category, item, isChecked, 14)
            "290" -> writeToggleOptionValue(category, item, isChecked, 12)
            "301" -> writeToggleOptionValue(category, item, isChecked, 13)
            "312" -> writeToggleOptionValue(category, item, isChecked, 10)
            "322" -> writeToggleOptionValue(category, item, isChecked, 11)
            "382" -> writeToggleOptionValue(category, item, isChecked, 15)
            "395" -> writeToggleOptionValue(category, item, isChecked, 14)
            "445" -> writeToggleOptionValue(category, item, isChecked, 4)
            "452" -> writeToggleOptionValue(category, item, isChecked, 5)
            "459" -> writeToggleOptionValue(category, item, isChecked, 6)
            "466" -> writeToggleOptionValue(category, item, isChecked, 16)
            "514" -> writeToggleOptionValue(category, item, isChecked, 23)
            else -> super.submitSwitch(category, item, isChecked)
        }
    }

    /**
     * Encodes a time of day as two single-byte numbers, the hour in 24-hour form and then the
     * minute; seconds are dropped.
     */
    private fun encodeHourMinute(date: Date, item: ExtensionItem): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val hour = calendar[Calendar.HOUR_OF_DAY].toLong()
        return hour.toHex(true, ByteLengthType.Length1) +
            calendar[Calendar.MINUTE].toLong().toHex(true, ByteLengthType.Length1)
    }

    /**
     * Writes start and end as four bytes, start first, which is the order parseTwoRangeText reads.
     * Example: 08:00 to 17:30 writes bytes 8, 0, 17, 30. The log text uses the default locale only
     * for display.
     */
    private fun writeTimeRange(item: ExtensionItem, startDate: Date, endDate: Date) {
        fillLogPoint()
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        val startText = formatter.format(startDate)
        val endText = formatter.format(endDate)
        logPoint.orderContent = "$startText-$endText"

        val startByteValue = encodeHourMinute(startDate, item)
        val endByteValue = encodeHourMinute(endDate, item)

        // 下发命令
        writeValue(item, "$startByteValue$endByteValue")
    }

    /**
     * All five groups use the same writer and match the time-range codes in
     * specialParsingItemsOfRead. Codes outside these groups are not passed to the base class, so
     * nothing is written for them here.
     */
    override fun submitTimeQuantum(category: TabCategory, item: ExtensionItem, startTime: Date, endTime: Date) {
        when (item.itemCode) {
            "448",
            "449",
            "450",
            "451",
            -> {
                writeTimeRange(item, startTime, endTime)
            }

            "455",
            "456",
            "457",
            "458",
            -> {
                writeTimeRange(item, startTime, endTime)
            }

            "462",
            "463",
            "464",
            "465",
            -> {
                writeTimeRange(item, startTime, endTime)
            }

            "467",
            "468",
            "469",
            "470",
            -> {
                writeTimeRange(item, startTime, endTime)
            }

            "506",
            "507",
            "508",
            "509",
            -> {
                writeTimeRange(item, startTime, endTime)
            }
        }
    }
}
