/*
 * Shows the device's setting items on screen and writes changes to them, overriding generic hooks
 * of the base ItemListViewModel. When values are read, specialParsingItemsOfRead maps item codes
 * to parsers that turn hex register text into display strings. When a user edits a value, the
 * submit overrides send item codes to write helpers; each helper sets logPoint.orderContent,
 * builds a new hex value and passes it to writeValue. Before the list is shown,
 * refreshItemListValue picks a per-category filter that hides items based on register values in
 * selectCategory.allRegisters and publishes the result to itemListValueLiveData. The parser,
 * writer and filter tables must agree on the bit index each item code uses.
 */
package com.draradex.regerakit.afore1e23.viewModel

import android.app.Application
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel as BaseItemListViewModel
import com.draradex.regerakit.afore1e23.InverCharacterItem
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.encodeNumberValue
import com.draradex.regerakit.manager.encodeSelectedOption
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.joinDateTime
import cyvefen.HexCodec
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Most code-specific behaviour is routed through when blocks keyed on itemCode or categoryCode
 * strings; codes not listed fall through to the base class, except in submitTimeQuantum, which has
 * no fallback.
 */
class ItemListViewModel(app: Application) : BaseItemListViewModel(app) {
    /**
     * Set only by loadInverterCharacter; both readers, parseInverterCharacter and
     * filterItemsByMpptLimit, call that loader first, so this lateinit is never read while unset.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem
    /**
     * Full option list for item 199, captured on the first parse; kept because parseOptionByCount
     * replaces item.options with a filtered subset each time.
     */
    private val optionCacheA = arrayListOf<ExtensionItemOption>()

    /**
     * Category 27: hides two blocks of twelve items unless bits 15 and 14 are set. These are the
     * same bit indices the read and switch tables use for items 382 and 395.
     */
    private fun filterBitmaskItems27(mItemLists: ArrayList<TabCategory>) {
        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)

        val removeItems = arrayListOf<ExtensionItem>()
        // A missing register becomes "0000", so its bits read as clear and the guarded items are
        // hidden.
        val register = selectCategory.allRegisters["00CE"] ?: "0000"
        val register1 = selectCategory.allRegisters["00CF"] ?: "0000"

        // The 00CE text comes first, then 00CF; the 8 hex digits are expanded into one 32-bit
        // string for bit tests.
        val binary = HexCodec.hexToBinary(register + register1, true, ByteLengthType.Length4)
        // Iterates the original list and collects removals separately, so the list being filtered
        // is never modified while it is looped over.
        for (item in mItemLists[0].items) {
            when(item.itemCode){
                "383", "384", "385", "386", "387", "388", "389", "390", "391", "392", "393", "394" -> {
                    if (!HexCodec.isBitSet(binary, 15)){
                        removeItems.add(item)
                    }
                }
                "396", "397", "398", "399", "400", "401", "402", "403", "404", "405", "406", "407" -> {
                    if (!HexCodec.isBitSet(binary, 14)){
                        removeItems.add(item)
                    }
                }

            }
        }
        // Removes by equality via a set; the order of the kept items is unchanged.
        items.removeAll(removeItems.toSet())

        // Publishes a single fresh TabCategory holding the kept items; other tabs in mItemLists
        // and other fields of the first tab are not copied.
        val mArrayList = arrayListOf<TabCategory>()
        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Builds a new map on every call, linking item codes to bound parser references. Codes that
     * share a parser share its decoding, for example the twenty time-range codes that all use
     * parseRangeValue.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, Function2<HashMap<String, String>, ExtensionItem, String>> {
        val readHashMap = HashMap<String, Function2<HashMap<String, String>, ExtensionItem, String>>()

        // The selected bit index for each switch code here matches the index in submitSwitch, for
        // example 190 reads bit 0 and submitSwitch writes bit 0. Keep both tables in step when a
        // code changes.
        readHashMap["1"] = ::parseInverterCharacter
        readHashMap["44"] = ::parseOptionByRange
        readHashMap["120"] = ::parseTwoPartValue
        readHashMap["167"] = ::parseOptionByByte1
        readHashMap["148"] = ::parseSelectOptionBit23
        // 149 and 173 decode the same six-byte date layout; only 173 has a write path, in
        // submitDate.
        readHashMap["149"] = ::parseDateFromValues
        readHashMap["150"] = ::parseSelectOptionBit19
        readHashMap["151"] = ::parseSelectOptionBit13
        readHashMap["152"] = ::parseSelectOptionBit19
        readHashMap["156"] = ::parseSelectOptionBit13
        readHashMap["173"] = ::parseDateFromValues
        readHashMap["190"] = ::parseSelectOptionBit0
        readHashMap["191"] = ::parseSelectOptionBit1
        readHashMap["192"] = ::parseSelectOptionBit2
        readHashMap["193"] = ::parseSelectOptionBit3
        readHashMap["198"] = ::parseSecondByteNumber
        readHashMap["199"] = ::parseOptionByCount
        // 202 always shows empty text, although writeSelectedOptionValue writes a one-hot value
        // for it.
        readHashMap["202"] = ::parseBlankValue
        readHashMap["210"] = ::parseSelectOptionBit0
        readHashMap["222"] = ::parseSelectOptionBit3
        readHashMap["233"] = ::parseSelectOptionBit4
        readHashMap["244"] = ::parseSelectOptionBit5
        readHashMap["255"] = ::parseSelectOptionBit6
        readHashMap["266"] = ::parseSelectOptionBit7
        readHashMap["269"] = ::parseSelectOptionBit8
        readHashMap["271"] = ::parseSelectOptionBit9
        readHashMap["274"] = ::parseSelectOptionBit10
        readHashMap["279"] = ::parseSelectOptionBit19
        readHashMap["283"] = ::parseSelectOptionBit13
        readHashMap["286"] = ::parseSelectOptionBit14
        readHashMap["290"] = ::parseSelectOptionBit12
        readHashMap["301"] = ::parseSelectOptionBit13
        readHashMap["312"] = ::parseSelectOptionBit10
        readHashMap["322"] = ::parseSelectOptionBit11
        readHashMap["382"] = ::parseSelectOptionBit15
        readHashMap["395"] = ::parseSelectOptionBit14
        // 409 always shows "--"; its visibility is controlled by filterItemsByRegister0BB8.
        readHashMap["409"] = ::parseEmptyValue
        readHashMap["445"] = ::parseSelectOptionBit4
        // Every code that uses parseRangeValue is also listed in submitTimeQuantum, so reads and
        // writes use the same four-byte start/end layout.
        readHashMap["448"] = ::parseRangeValue
        readHashMap["452"] = ::parseSelectOptionBit5
        readHashMap["449"] = ::parseRangeValue
        readHashMap["450"] = ::parseRangeValue
        readHashMap["451"] = ::parseRangeValue
        readHashMap["455"] = ::parseRangeValue
        readHashMap["456"] = ::parseRangeValue
        readHashMap["457"] = ::parseRangeValue
        readHashMap["458"] = ::parseRangeValue
        readHashMap["459"] = ::parseSelectOptionBit6
        readHashMap["462"] = ::parseRangeValue
        readHashMap["463"] = ::parseRangeValue
        readHashMap["464"] = ::parseRangeValue
        readHashMap["465"] = ::parseRangeValue
        readHashMap["466"] = ::parseSelectOptionBit16
        readHashMap["467"] = ::parseRangeValue
        readHashMap["468"] = ::parseRangeValue
        readHashMap["469"] = ::parseRangeValue
        readHashMap["470"] = ::parseRangeValue
        readHashMap["506"] = ::parseRangeValue
        readHashMap["507"] = ::parseRangeValue
        readHashMap["508"] = ::parseRangeValue
        readHashMap["509"] = ::parseRangeValue
        readHashMap["514"] = ::parseSelectOptionBit23
        return readHashMap
    }

    /**
     * Reads 0034 and 0035 from selectCategory rather than from any registers argument, so the
     * result depends on the currently selected category's cache.
     */
    private fun loadInverterCharacter() {
        val highRegister = selectCategory.allRegisters["0034"] ?: "0000"
        val lowRegister = selectCategory.allRegisters["0035"] ?: "0000"
        // High register text first, for example "0001" + "0002" gives "00010002", before
        // conversion to 32 bits.
        val combined = highRegister + lowRegister
        val binary = HexCodec.hexToBinary(combined, true, ByteLengthType.Length4)
        mInverCharacterItem = InverCharacterItem(binary)
    }

    /**
     * 199 keeps its option-count byte when written, and 202 is written as a one-hot bit value; all
     * other codes use the base behaviour.
     */
    override fun submitSingleChoice(category: TabCategory, item: ExtensionItem, optionItem: ExtensionItemOption) {
        when(item.itemCode){
            "199" -> writeOptionPair(category, item, optionItem)
            "202" -> writeSelectedOptionValue(category, item, optionItem)
            else -> super.submitSingleChoice(category, item, optionItem)
        }
    }

    /**
     * The item's own hex value is used only to check that data is present; the displayed text
     * comes from registers 0034 and 0035.
     */
    private fun parseInverterCharacter(registers: HashMap<String, String>, item: ExtensionItem): String {
        val rawValue = getItemHexValue(registers, item)
        if (rawValue.isEmpty()) return "--"
        // Reloads on every read, so mInverCharacterItem follows the latest register values and
        // stays ready for filterItemsByMpptLimit.
        loadInverterCharacter()
        return mInverCharacterItem.toString()
    }

    /**
     * Every listed code does a read-modify-write of one bit. Two codes can share an index (190 and
     * 210 both use bit 0) because each acts on its own item's value.
     */
    override fun submitSwitch(category: TabCategory, item: ExtensionItem, isOpen: Boolean) {
        when(item.itemCode){
            "445" -> writeBitOptionSelection(category,item,isOpen,4)
            "190" -> writeBitOptionSelection(category,item,isOpen,0)
            "191" -> writeBitOptionSelection(category,item,isOpen,1)
            "192" -> writeBitOptionSelection(category,item,isOpen,2)
            "193" -> writeBitOptionSelection(category,item,isOpen,3)
            "210" -> writeBitOptionSelection(category,item,isOpen,0)
            "222" -> writeBitOptionSelection(category,item,isOpen,3)
            "233" -> writeBitOptionSelection(category,item,isOpen,4)
            "244" -> writeBitOptionSelection(category,item,isOpen,5)
            "255" -> writeBitOptionSelection(category,item,isOpen,6)
            "266" -> writeBitOptionSelection(category,item,isOpen,7)
            "269" -> writeBitOptionSelection(category,item,isOpen,8)
            "271" -> writeBitOptionSelection(category,item,isOpen,9)
            "274" -> writeBitOptionSelection(category,item,isOpen,10)
            "279" -> writeBitOptionSelection(category,item,isOpen,19)
            "283" -> writeBitOptionSelection(category,item,isOpen,13)
            "286" -> writeBitOptionSelection(category,item,isOpen,14)
            "290" -> writeBitOptionSelection(category,item,isOpen,12)
            "301" -> writeBitOptionSelection(category,item,isOpen,13)
            "312" -> writeBitOptionSelection(category,item,isOpen,10)
            "322" -> writeBitOptionSelection(category,item,isOpen,11)
            "382" -> writeBitOptionSelection(category,item,isOpen,15)
            "395" -> writeBitOptionSelection(category,item,isOpen,14)
            "452" -> writeBitOptionSelection(category,item,isOpen,5)
            "459" -> writeBitOptionSelection(category,item,isOpen,6)
            "466" -> writeBitOptionSelection(category,item,isOpen,16)
            "514" -> writeBitOptionSelection(category,item,isOpen,23)
            else -> {
                // Codes not in the table go to the generic switch handling.
                super.submitSwitch(category, item, isOpen)
            }
        }
    }

    /**
     * Only the listed time-range codes are written; any other code is ignored and the base method
     * is not called.
     */
    override fun submitTimeQuantum(category: TabCategory, item: ExtensionItem, startDate: Date, endDate: Date) {
        when(item.itemCode){
            "448", "449", "450", "451", "455", "456", "457", "458", "462", "463", "464", "465",
            "467", "468", "469", "470", "506", "507", "508", "509" -> writeTimeRangeValue(item, startDate, endDate)
        }
    }

    /**
     * Used by item 44. The options shown depend on the value of register 0006 read from
     * selectCategory: 129 to 137 keeps keys 0x33 (51) to 108, 117 to 128 keeps keys 0x97 (151) to
     * 184, and anything else keeps keys 0 to 0x32 (50) plus 0xFB (251) to 272.
     */
    private fun parseOptionByRange(registers: HashMap<String, String>, item: ExtensionItem): String {
        // Snapshot taken once, before item.options is overwritten below. Without it, a later call
        // would filter an already narrowed list and lose options that a new threshold should bring
        // back. The snapshot is not refreshed for the lifetime of this view model.
        if (optionCacheB.isEmpty()) {
            optionCacheB.addAll(item.options)
        }

        val rawValue = getItemHexValue(registers, item)
        if (rawValue.isEmpty()) return "--"
        // The selected key is the item's value read as a two-byte number.
        val selectValue = HexCodec.hexToLong(rawValue, true, ByteLengthType.Length2).toInt()
        // A missing register 0006 gives 0, which falls into the last branch.
        val threshold = HexCodec.hexToLong( selectCategory.allRegisters["0006"] ?: "0000", true,ByteLengthType.Length2).toInt()

        val filteredOptions = ArrayList<ExtensionItemOption>()
        // Example: threshold 130 keeps only keys 51 through 108; a stored key of 20 then matches
        // nothing and the method returns "--".
        if (threshold in 129..137) {
            optionCacheB.forEach {
                if (it.key in 0x33..108) {
                    filteredOptions.add(it)
                }
            }
        } else if (threshold in 117..128) {
            optionCacheB.forEach {
                if (it.key in 0x97..184) {
                    filteredOptions.add(it)
                }
            }
        } else {
            optionCacheB.forEach {
                if (it.key in 0..0x32 || it.key in 0xFB..272) {
                    filteredOptions.add(it)
                }
            }
        }
        // Mutates the item in place, so any option picker for this item offers only the filtered
        // keys.
        item.options.clear()
        item.options.addAll(filteredOptions)

        item.options.forEach {
            if (it.key == selectValue) {
                return it.value.txt
            }
        }
       // Reached when the stored key is not among the filtered options.
       return "--"
    }

    /**
     * Each listed category has its own filter. Every filter reads only mItemLists[0], so the list
     * must contain at least one tab, and every filter replaces the whole published list with one
     * tab.
     */
    override fun refreshItemListValue(mItemLists: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "3" -> filterItemsByMpptLimit(mItemLists)
            "14" -> filterItemsByRegister00D3(mItemLists)
            "19" -> filterItemsByRegister00D0Bits(mItemLists)
            "20" -> filterItemsByRegister00D0Bit8(mItemLists)
            "22" -> filterItemsByRegister060F(mItemLists)
            "27" -> filterBitmaskItems27(mItemLists)
            "28" -> filterItemsByRegister0BB8(mItemLists)
            "31" -> filterItemsByRegister09C4(mItemLists)
            "32" -> filterBitmaskItems32(mItemLists)
            "4" -> filterModeItemsByRegister0BB8(mItemLists)
            else -> super.refreshItemListValue(mItemLists)
        }
    }

    /**
     * Category 14: shows 171 and/or 172 depending on register 00D3. Values 5 and 6 show both, 2
     * and 4 show only 171, 1 and 3 show only 172, and anything else, including the default, shows
     * neither.
     */
    private fun filterItemsByRegister00D3(mItemLists: ArrayList<TabCategory>) {
        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)

        val removeItems = arrayListOf<ExtensionItem>()
        val mArrayList = arrayListOf<TabCategory>()

        // 获取00D3的当前值，默认为"0000"
        val value00D3 = selectCategory.allRegisters["00D3"] ?: "0000"

        // Comparisons are exact text matches, so the register must be stored as four hex digits,
        // for example "0005"; "5" would hide both items.
        for (item in mItemLists[0].items) {
            when (item.itemCode) {
                "171" -> {
                    // 171需要在值为0002、0004、0005、0006时显示
                    val shouldShow = value00D3 == "0002" || value00D3 == "0004" ||
                                   value00D3 == "0005" || value00D3 == "0006"
                    if (!shouldShow) {
                        removeItems.add(item)
                    }
                }
                "172" -> {
                    // 172需要在值为0001、0003、0005、0006时显示
                    val shouldShow = value00D3 == "0001" || value00D3 == "0003" ||
                                   value00D3 == "0005" || value00D3 == "0006"
                    if (!shouldShow) {
                        removeItems.add(item)
                    }
                }
            }
        }
        items.removeAll(removeItems.toSet())

        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Category 19: each item block is shown only when its bit in 00D0/00D1 is set. Bits 0, 3, 4,
     * 5, 6 and 7 are the indices written by switch codes 210, 222, 233, 244, 255 and 266.
     */
    private fun filterItemsByRegister00D0Bits(mItemLists: ArrayList<TabCategory>) {
        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)

        val removeItems = arrayListOf<ExtensionItem>()
        val mArrayList = arrayListOf<TabCategory>()

        // 获取00D0和00D1寄存器值，默认为"0000"
        val register00D0 = selectCategory.allRegisters["00D0"] ?: "0000"
        val register00D1 = selectCategory.allRegisters["00D1"] ?: "0000"

        // 将00D0和00D1组合成32位二进制
        val byteOrder = listOf(register00D1, register00D0).reversed()
        // Reversing [00D1, 00D0] gives [00D0, 00D1], so 00D0's four digits come first, the same
        // order used for 00CE+00CF.
        val combinedBinary = HexCodec.hexToBinary(byteOrder.joinToString(separator = ""), true, ByteLengthType.Length4)

        // 根据位来判断item的显示情况
        for (item in mItemLists[0].items) {
            // Codes not listed stay visible whatever the bits are.
            when (item.itemCode) {
                // "211", "212", "213", "214", "215", "218", "219", "220", "221" - 第0位为1则显示
                "211", "212", "213", "214", "215", "218", "219", "220", "221" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 0)) {
                        removeItems.add(item)
                    }
                }
                // "223", "224", "225", "226", "227", "228", "229", "230", "231", "232" - 第3位为1则显示
                "223", "224", "225", "226", "227", "228", "229", "230", "231", "232" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 3)) {
                        removeItems.add(item)
                    }
                }
                // "267", "268" - 第7位为1则显示
                "267", "268" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 7)) {
                        removeItems.add(item)
                    }
                }
                // "234", "235", "236", "237", "238", "239", "240", "241", "242", "243" - 第4位为1则显示
                "234", "235", "236", "237", "238", "239", "240", "241", "242", "243" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 4)) {
                        removeItems.add(item)
                    }
                }
                // "245", "246", "247", "248", "249", "250", "251", "252", "253", "254" - 第5位为1则显示
                "245", "246", "247", "248", "249", "250", "251", "252", "253", "254" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 5)) {
                        removeItems.add(item)
                    }
                }
                // "256", "257", "258", "259", "260", "261", "262", "263", "264", "265" - 第6位为1则显示
                "256", "257", "258", "259", "260", "261", "262", "263", "264", "265" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 6)) {
                        removeItems.add(item)
                    }
                }

            }
        }

        items.removeAll(removeItems.toSet())

        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Category 20: the same 00D0/00D1 bit test as category 19, but with bits 8, 9, 10, 19, 13 and
     * 14. These match the indices used by switch codes 269, 271, 274, 279, 283 and 286.
     */
    private fun filterItemsByRegister00D0Bit8(mItemLists: ArrayList<TabCategory>) {
        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)

        val removeItems = arrayListOf<ExtensionItem>()
        val mArrayList = arrayListOf<TabCategory>()

        // 获取00D0和00D1寄存器值，默认为"0000"
        val register00D0 = selectCategory.allRegisters["00D0"] ?: "0000"
        val register00D1 = selectCategory.allRegisters["00D1"] ?: "0000"

        // 将00D0和00D1组合成32位二进制
        val byteOrder = listOf(register00D1, register00D0).reversed()
        // A missing register contributes "0000", so every bit from it tests as clear.
        val combinedBinary = HexCodec.hexToBinary(byteOrder.joinToString(separator = ""), true, ByteLengthType.Length4)

        // 根据位来判断item的显示情况
        for (item in mItemLists[0].items) {
            when (item.itemCode) {
                // "270" - 第8位为1则显示
                "270" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 8)) {
                        removeItems.add(item)
                    }
                }
                // "272", "273" - 第9位为1则显示
                "272", "273" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 9)) {
                        removeItems.add(item)
                    }
                }
                // "275", "276", "277", "278" - 第10位为1则显示
                "275", "276", "277", "278" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 10)) {
                        removeItems.add(item)
                    }
                }
                // "280", "281", "282" - 第19位为1则显示
                "280", "281", "282" -> {
                    // Bit 19 falls in the second register's half of the 32-bit string, unlike the
                    // other tests in this method.
                    if (!HexCodec.isBitSet(combinedBinary, 19)) {
                        removeItems.add(item)
                    }
                }
                // "284", "285" - 第13位为1则显示
                "284", "285" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 13)) {
                        removeItems.add(item)
                    }
                }
                // "287" - 第14位为1则显示
                "287" -> {
                    if (!HexCodec.isBitSet(combinedBinary, 14)) {
                        removeItems.add(item)
                    }
                }
            }
        }

        items.removeAll(removeItems.toSet())

        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Category 3: hides items whose number, taken from their Chinese title, is greater than
     * mInverCharacterItem.mppt.num.
     */
    private fun filterItemsByMpptLimit(mItemLists: ArrayList<TabCategory>) {
        // Must run first, because the lateinit field is read in the loop below.
        loadInverterCharacter()

        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)
        val removeItems = arrayListOf<ExtensionItem>()
        val mArrayList = arrayListOf<TabCategory>()

        for (index in mItemLists[0].items.indices) {
            val item = mItemLists[0].items[index].title
            // Takes only the third character of title.zh, so every title in this tab needs a
            // single digit at index 2; any other character makes toInt throw. Example: a digit 3
            // with mppt.num 2 removes the item.
            val numberText = item.zh.substring(2, 3)
            val number = numberText.toInt()
            if (number > mInverCharacterItem.mppt.num) {
                val item = mItemLists[0].items[index]
                removeItems.add(item)
            }
        }
        items.removeAll(removeItems.toSet())
        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Category 22: register 060F chooses one of five item groups, values 1 to 5. The groups are
     * mutually exclusive, and any other value, including the default "0000", hides all of them.
     */
    private fun filterItemsByRegister060F(mItemLists: ArrayList<TabCategory>) {
        val removeItems = arrayListOf<ExtensionItem>()
        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)

        // Compared as exact text, like the other single-register filters.
        val register060F = selectCategory.allRegisters["060F"] ?: "0000"
        for (item in mItemLists[0].items) {
            when (item.itemCode) {
                "334", "335" -> if (register060F != "0001") removeItems.add(item)
                "336" -> if (register060F != "0002") removeItems.add(item)
                "337", "338", "339", "340", "341", "342", "343", "344", "525", "526", "527", "528","529" -> if(register060F != "0003") removeItems.add(item)
                "345", "346", "347", "348", "349", "350", "351", "352","353","354","355" -> if(register060F != "0004") removeItems.add(item)
                "356", "357", "358", "359", "360", "361", "362", "363" -> if(register060F != "0005") removeItems.add(item)
            }
        }
        items.removeAll(removeItems.toSet())

        val mArrayList = arrayListOf<TabCategory>()
        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Category 28: 409 is shown only when 0BB8 is "0001", and 410/411 only when it is "0002".
     */
    private fun filterItemsByRegister0BB8(mItemLists: ArrayList<TabCategory>) {
        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)

        val removeItems = arrayListOf<ExtensionItem>()
        val register0BB8 = selectCategory.allRegisters["0BB8"] ?: "0000"
        for (item in mItemLists[0].items) {
            when (item.itemCode) {
                "409" -> if (register0BB8 != "0001") removeItems.add(item)
                "410", "411" -> if (register0BB8 != "0002") removeItems.add(item)
            }
        }
        items.removeAll(removeItems.toSet())

        val mArrayList = arrayListOf<TabCategory>()
        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Category 31: 443 and 444 are shown only when register 09C4 is "0004".
     */
    private fun filterItemsByRegister09C4(mItemLists: ArrayList<TabCategory>) {
        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)

        val removeItems = arrayListOf<ExtensionItem>()
        val register09C4 = selectCategory.allRegisters["09C4"] ?: "0000"
        for (item in mItemLists[0].items) {
            when (item.itemCode) {
                "443", "444" -> if (register09C4 != "0004") removeItems.add(item)
            }
        }
        items.removeAll(removeItems.toSet())

        val mArrayList = arrayListOf<TabCategory>()
        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Category 32: same 00CE+00CF source as category 27, with bits 4, 5, 6 and 16. These indices
     * match switch codes 445, 452, 459 and 466.
     */
    private fun filterBitmaskItems32(mItemLists: ArrayList<TabCategory>) {
        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)

        val removeItems = arrayListOf<ExtensionItem>()
        val register = selectCategory.allRegisters["00CE"] ?: "0000"
        val register1 = selectCategory.allRegisters["00CF"] ?: "0000"

        // Same concatenation order as filterBitmaskItems27, so a given bit index refers to the
        // same bit in both filters.
        val binary = HexCodec.hexToBinary(register + register1, true, ByteLengthType.Length4)
        for (item in mItemLists[0].items) {
            when (item.itemCode) {
                "446", "447", "448", "449", "450", "451" -> {
                    if (!HexCodec.isBitSet(binary, 4)) {
                        removeItems.add(item)
                    }
                }
                "453", "454", "455", "456", "457", "458" -> {
                    if (!HexCodec.isBitSet(binary, 5)) {
                        removeItems.add(item)
                    }
                }
                "460", "461", "462", "463", "464", "465" -> {
                    if (!HexCodec.isBitSet(binary, 6)) {
                        removeItems.add(item)
                    }
                }
                "467", "468", "469", "470" -> {
                    if (!HexCodec.isBitSet(binary, 16)) {
                        removeItems.add(item)
                    }
                }
            }
        }
        items.removeAll(removeItems.toSet())

        val mArrayList = arrayListOf<TabCategory>()
        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Category 4: 44 needs 0BB8 equal to "0001", 45 needs "0002" and 521 needs "0004"; at most one
     * of them is shown at a time.
     */
    private fun filterModeItemsByRegister0BB8(mItemLists: ArrayList<TabCategory>) {
        val items = arrayListOf<ExtensionItem>()
        items.addAll(mItemLists[0].items)

        val removeItems = arrayListOf<ExtensionItem>()
        val register0BB8 = selectCategory.allRegisters["0BB8"] ?: "0000"
        for (item in mItemLists[0].items) {
            when (item.itemCode) {
                "44" -> if (register0BB8 != "0001") removeItems.add(item)
                "45" -> if (register0BB8 != "0002") removeItems.add(item)
                "521" -> if (register0BB8 != "0004") removeItems.add(item)
            }
        }
        items.removeAll(removeItems.toSet())

        val mArrayList = arrayListOf<TabCategory>()
        val mCategory = TabCategory()
        mCategory.items.addAll(items)
        mArrayList.add(mCategory)
        itemListValueLiveData.value = mArrayList
    }

    /**
     * Full option list for item 44, captured on the first call to parseOptionByRange before
     * filtering replaces item.options.
     */
    private val optionCacheB = arrayListOf<ExtensionItemOption>()
    /**
     * Registered for 409: fixed placeholder text whatever the registers hold.
     */
    private fun parseEmptyValue(registers: HashMap<String, String>, item: ExtensionItem): String {
        return "--"
    }
    /**
     * Registered for 202: always empty text.
     */
    private fun parseBlankValue(registers: HashMap<String, String>, item: ExtensionItem): String {
        return ""
    }
    /**
     * Item 167: the second byte of the value selects the option key; the first byte is ignored.
     * Example: "0102" selects key 2.
     */
    private fun parseOptionByByte1(registers: HashMap<String, String>, item: ExtensionItem): String {
        val rawValue = getItemHexValue(registers, item)
        if (rawValue.isEmpty())  return "--"
        // Assumes at least four hex characters once the value is non-empty.
        val targetBytes = rawValue.substring(2, 4)
        val selectedValue = HexCodec.hexToLong(targetBytes, true, ByteLengthType.Length1).toInt()
        item.options.forEach { option ->
            if (option.key == selectedValue) {
                return option.value.txt
            }
        }

        return "--"
    }

    // 第二个字节为数值，0 表示无值
    private fun parseSecondByteNumber(registers: HashMap<String, String>, item: ExtensionItem): String {
        // Item 198: only the second byte is shown as a number, matching writeDoubleValue, which
        // rewrites only that byte while keeping the first.
        val rawValue = getItemHexValue(registers, item)
        if (rawValue.isEmpty()) return "--"
        val targetBytes = rawValue.substring(2, 4)
        val number = HexCodec.hexToLong(targetBytes, true, ByteLengthType.Length1).toInt()
        // Zero is shown as "--" rather than "0".
        if (number == 0) return "--"
        return number.toString()
    }

    // 第一个字节为选中项，第二个字节为可选项数量
    private fun parseOptionByCount(registers: HashMap<String, String>, item: ExtensionItem): String {
        // Snapshot taken once, before item.options is replaced below, so a later, larger count can
        // bring back options that were hidden earlier.
        if (optionCacheA.isEmpty()) {
            optionCacheA.addAll(item.options)
        }

        val rawValue = getItemHexValue(registers, item)
        if (rawValue.isEmpty()) return "--"
        val selectedValue = HexCodec.hexToLong(rawValue.substring(0, 2), true, ByteLengthType.Length1).toInt()
        // Example: "0203" means key 2 is selected from three options, so keys 0, 1 and 2 are kept
        // and option 2's text is returned.
        val optionCount = HexCodec.hexToLong(rawValue.substring(2, 4), true, ByteLengthType.Length1).toInt()

        val filteredOptions = ArrayList<ExtensionItemOption>()
        optionCacheA.forEach {
            // Keys start at 0, so a count of 0 leaves no options and the method returns "--".
            if (it.key < optionCount) {
                filteredOptions.add(it)
            }
        }
        // Mutates the item in place, so the picker offers only the first optionCount keys.
        item.options.clear()
        item.options.addAll(filteredOptions)

        item.options.forEach {
            if (it.key == selectedValue) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * Shared by all parseSelectOptionBitN wrappers: bit set shows options[1], bit clear shows
     * options[0], so the item needs at least two options. writeBitOptionSelection logs the same
     * options for on and off.
     */
    private fun parseSelectedOptionByBit(registers: HashMap<String, String>, item: ExtensionItem, bitIndex: Int): String {
        val rawValue = getItemHexValue(registers, item)
        if (rawValue.isEmpty()) return "--"
        val binary = HexCodec.hexToBinary(rawValue, true, ByteLengthType.Length4)
        // The value is expanded as four bytes, so indices up to 31 are valid here.
        return if (HexCodec.isBitSet(binary, bitIndex)) {
            item.options[1].value.txt
        } else {
            item.options[0].value.txt
        }
    }

    /**
     * Decodes one byte of hex text; used for the date fields below.
     */
    private fun parseHexByteToInt(hex: String): Int {
        return HexCodec.hexToLong(hex, true, ByteLengthType.Length1).toInt()
    }

    /**
     * The wrappers exist so the read table can hold fixed two-argument references; each one only
     * fixes the bit index.
     */
    private fun parseSelectOptionBit19(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 19)
    }
    private fun parseSelectOptionBit23(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 23)
    }


    /**
     * Only item 173 uses the six-byte date encoder; other date items, including 149, use the base
     * behaviour.
     */
    override fun submitDate(category: TabCategory, item: ExtensionItem, startDate: Date) {
        if (item.itemCode == "173") {
            writeDateValue(item, startDate)
        } else {
            super.submitDate(category, item, startDate)
        }
    }

    /**
     * Codes 194, 195 and 196 set bits 3, 4 and 5. The bit is only ever set, never cleared, and the
     * other bits keep their current values.
     */
    override fun submitDefaultOption(category: TabCategory, item: ExtensionItem) {
        when(item.itemCode){
            "195" -> writeBitFlagValue(category, item, 4)
            "196" -> writeBitFlagValue(category, item, 5)
            "194" -> writeBitFlagValue(category, item, 3)
            else -> super.submitDefaultOption(category, item)
        }
    }

    /**
     * Logs the date with minutes only, but the written value also carries seconds. Each call to
     * fillLogPoint is followed by orderContent and then writeValue, the same order every write
     * helper uses.
     */
    private fun writeDateValue(item: ExtensionItem, date: Date) {
        fillLogPoint()
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        logPoint.orderContent = formatter.format(date)

        val calendar = Calendar.getInstance()
        calendar.time = date
        val type = ByteLengthType.Length1
        // Six one-byte fields: year minus 2000 (so only years 2000 to 2255 fit), month plus 1
        // because Calendar months start at 0, then day, hour, minute and second.
        // parseDateFromValues adds item.diffInYear instead, so the year reads back unchanged only
        // when diffInYear is 2000.
        val hexValue = HexCodec.toHex(calendar.get(Calendar.YEAR) - 2000L, true, type) +
                HexCodec.toHex(calendar.get(Calendar.MONTH) + 1L, true, type) +
                HexCodec.toHex(calendar.get(Calendar.DAY_OF_MONTH).toLong(), true, type) +
                HexCodec.toHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, type) +
                HexCodec.toHex(calendar.get(Calendar.MINUTE).toLong(), true, type) +
                HexCodec.toHex(calendar.get(Calendar.SECOND).toLong(), true, type)
        writeValue(item, hexValue)
    }

    /**
     * Writes the start and end times as four bytes with no date part; the log text is, for
     * example, "08:30-17:45".
     */
    private fun writeTimeRangeValue(item: ExtensionItem, startDate: Date, endDate: Date) {
        fillLogPoint()
        val formatter: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        logPoint.orderContent = formatter.format(startDate) + "-" + formatter.format(endDate)
        // Start first, then end. For 8:30 to 17:45 the bytes are 8, 30, 17, 45, the order
        // parseRangeValue reads back.
        writeValue(item, timeToHex(startDate, item) + timeToHex(endDate, item))
    }

    /**
     * Encodes the hour (0 to 23) and minute as one byte each; the date and seconds are dropped.
     */
    private fun timeToHex(date: Date, item: ExtensionItem): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val type = ByteLengthType.Length1
        return HexCodec.toHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, type) +
                HexCodec.toHex(calendar.get(Calendar.MINUTE).toLong(), true, type)
    }

    /**
     * Item 199: replaces the first byte, the selected key, and keeps the second byte, the option
     * count, so parseOptionByCount still sees the same count after a write.
     */
    private fun writeOptionPair(category: TabCategory, item: ExtensionItem, optionItem: ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = optionItem.value.zh
        val registerValues = category.allRegisters
        // Needs a current value of at least four hex characters; unlike the other writers, there
        // is no fallback when it is empty.
        val currentHex = getItemHexValue(registerValues, item)
        val encoded = encodeSelectedOption(registerValues, item, optionItem)
        // Takes the low byte of the encoded option and uses it as the new first byte.
        val prefix = encoded.substring(2, 4)
        val suffix = currentHex.substring(2, 4)
        // Example: encoded "0002" with current "0103" gives "0203".
        val hexValue = prefix + suffix
        writeValue(item, hexValue)
    }

    /**
     * Item 202: starts from zero and sets only the bit whose index is the option key, so any
     * previously set bit is cleared. Example: key 3 gives a value with bit 3 alone set.
     */
    private fun writeSelectedOptionValue(category: TabCategory, item: ExtensionItem, option: ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = option.value.zh

        val optionKey = option.key

        // Starts from all zeros instead of the item's current value, which is why only one bit
        // ends up set.
        val binary = HexCodec.hexToBinary("0000", true, ByteLengthType.Length4)
        val updatedBinary = HexCodec.setBit(binary, optionKey, true)

        val finalHex = HexCodec.binaryToHex(
            updatedBinary,
            true,
            ByteLengthType.Length4
        )
        writeValue(item, finalHex)
    }

    /**
     * Reads the current four-byte value, or zeros when it is missing, sets one bit and writes the
     * whole value back. The log always shows options[0], so the item needs at least one option.
     */
    private fun writeBitFlagValue(category: TabCategory, item: ExtensionItem, bitIndex: Int) {
        fillLogPoint()
        logPoint.orderContent = item.options[0].value.zh

        val registerValues = category.allRegisters
        var currentHex = getItemHexValue(registerValues, item)
        // A missing value is treated as all bits clear, so only the target bit is set after the
        // write.
        if (currentHex.isEmpty()) {
            currentHex = "00000000"
        }

        val binary = HexCodec.hexToBinary(currentHex, true, ByteLengthType.Length4)
        // Always true: this path can turn a bit on but never off.
        val updatedBinary = HexCodec.setBit(binary, bitIndex, true)
        val finalHex = HexCodec.binaryToHex(updatedBinary, true, ByteLengthType.Length4)
        writeValue(item, finalHex)

    }

    /**
     * Only 198 goes through the byte-merging writer; other codes use the base numeric handling.
     */
    override fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String) {
        when(item.itemCode){
            "198" -> writeDoubleValue(category, item, inputValue)
            else -> super.submitNumber(category, item, inputValue)
        }
    }

    private fun writeDoubleValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        fillLogPoint()
        logPoint.orderContent = inputValue + item.unit

        val registerValues = category.allRegisters
        // With no current value, "0000" keeps the first byte at 00.
        val currentHex = getItemHexValue(registerValues, item).ifEmpty { "0000" }
        val encoded = encodeNumberValue(registerValues, item, inputValue.toDouble())
        // Example: current "0A05" and encoded "0007" give "0A07".
        val hexValue = currentHex.substring(0, 2) + encoded.substring(2, 4)
        writeValue(item, hexValue)
    }

    /**
     * Read-modify-write of one bit: every other bit in the four-byte value is kept, and the chosen
     * bit is set or cleared to follow isSelected.
     */
    private fun writeBitOptionSelection(category: TabCategory, item: ExtensionItem, isSelected: Boolean, bitIndex: Int) {
        fillLogPoint()
        // The on/off text follows the same options[1]/options[0] mapping that
        // parseSelectedOptionByBit uses for display.
        logPoint.orderContent = if (isSelected) {
            item.options[1].value.zh
        } else {
            item.options[0].value.zh
        }

        val registerValues = category.allRegisters
        var currentHex = getItemHexValue(registerValues, item)
        if (currentHex.isEmpty()) {
            currentHex = "00000000"
        }

        val binary = HexCodec.hexToBinary(currentHex, true, ByteLengthType.Length4)
        // Unlike writeBitFlagValue, this can clear the bit as well as set it.
        val updatedBinary = HexCodec.setBit(binary, bitIndex, isSelected)
        val finalHex = HexCodec.binaryToHex(updatedBinary, true, ByteLengthType.Length4)
        writeValue(item, finalHex)
    }

    /**
     * Read wrappers for bits 0 to 3, used by codes 190 to 193 and by 210 and 222.
     */
    private fun parseSelectOptionBit0(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 0)
    }

    private fun parseSelectOptionBit1(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 1)
    }

    private fun parseSelectOptionBit2(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 2)
    }

    private fun parseSelectOptionBit3(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 3)
    }

    /**
     * Items 149 and 173: six one-byte fields in the order year, month, day, hour, minute, second,
     * the same order writeDateValue produces.
     */
    private fun parseDateFromValues(registers: HashMap<String, String>, item: ExtensionItem): String {
        val rawValue = getItemHexValue(registers, item)
        if (rawValue.isEmpty()) return "--"
        val segments = HexCodec.splitHexBytes(rawValue)

        // Shorter values give "--"; bytes after the sixth are ignored.
        if (segments.size < 6) return "--"
        // The stored year is an offset; item.diffInYear supplies the base.
        val year = parseHexByteToInt(segments[0])+item.diffInYear
        val month = parseHexByteToInt(segments[1])
        val day = parseHexByteToInt(segments[2])
        val hour = parseHexByteToInt(segments[3])
        val minute = parseHexByteToInt(segments[4])
        val second = parseHexByteToInt(segments[5])
        return joinDateTime(year, month, day,hour,minute,second)
    }

    /**
     * Bits 4 to 16 wrappers, each fixing the index passed to parseSelectedOptionByBit.
     */
    private fun parseSelectOptionBit4(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 4)
    }

    private fun parseSelectOptionBit5(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 5)
    }

    private fun parseSelectOptionBit6(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 6)
    }

    private fun parseSelectOptionBit7(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 7)
    }

    private fun parseSelectOptionBit8(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 8)
    }

    private fun parseSelectOptionBit9(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 9)
    }

    private fun parseSelectOptionBit10(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 10)
    }

    private fun parseSelectOptionBit13(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 13)
    }

    private fun parseSelectOptionBit14(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 14)
    }

    private fun parseSelectOptionBit12(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 12)
    }

    private fun parseSelectOptionBit11(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 11)
    }

    private fun parseSelectOptionBit15(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 15)
    }

    private fun parseSelectOptionBit16(registers: HashMap<String, String>, item: ExtensionItem): String {
        return parseSelectedOptionByBit(registers, item, bitIndex = 16)
    }


    /**
     * Decodes four one-byte fields as start hour, start minute, end hour and end minute, and
     * formats each pair with joinDateTime. Bytes 8, 30, 17, 45 become the two times joined by a
     * hyphen.
     */
    private fun parseRangeValue(registers: HashMap<String, String>, item: ExtensionItem): String {
        val rawValue = getItemHexValue(registers, item)
        if (rawValue.isEmpty()) return "--"
        val timeParts = HexCodec.splitHexBytes(rawValue)
        // Fewer than four bytes means no usable range, so "--"; extra bytes are ignored.
        if (timeParts.size < 4)  return "--"
        val startHour = HexCodec.hexToLong(timeParts[0], true, ByteLengthType.Length1).toInt()
        val startMinute = HexCodec.hexToLong(timeParts[1], true, ByteLengthType.Length1).toInt()
        val endHour = HexCodec.hexToLong(timeParts[2], true, ByteLengthType.Length1).toInt()
        val endMinute = HexCodec.hexToLong(timeParts[3], true, ByteLengthType.Length1).toInt()
        val firstRange = joinDateTime(hour = startHour, minute = startMinute)
        val secondRange = joinDateTime(hour = endHour, minute = endMinute)
        return "$firstRange-$secondRange"
    }
    /**
     * Item 120: needs at least five four-hex-digit chunks. The first four chunks (eight bytes) are
     * shown as ASCII text and the fifth as a two-byte number divided by 100, joined by a hyphen.
     */
    private fun parseTwoPartValue(registers: HashMap<String, String>, item: ExtensionItem): String {
        val rawValue = getItemHexValue(registers, item)
        if (rawValue.isEmpty()) return "--"
        val parts = HexCodec.splitHexChunks(rawValue,4)
        // Chunks after the fifth are ignored.
        if (parts.size < 5) return "--"

        // Sixteen hex digits are decoded together as ASCII.
        val combinedValues = parts[0] + parts[1] + parts[2] + parts[3]
        val firstText = HexCodec.hexToAscii(combinedValues)
        val secondInt = HexCodec.hexToLong(parts[4], true, ByteLengthType.Length2).toInt()
        // Example: a fifth chunk of 1234 gives "12.34". String.format uses the default locale, so
        // the decimal separator can be a comma.
        val secondText = String.format("%.2f", secondInt * 0.01)

        return "$firstText-$secondText"
    }

}
