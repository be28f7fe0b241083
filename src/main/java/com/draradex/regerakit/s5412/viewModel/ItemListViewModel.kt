/*
 * Reads and writes device register values for one screen's item list, as a subclass of the
 * business kit's item-list view model that changes some of its hooks. When the selected category
 * is "1", it filters items 6 to 10 on register 0024. specialParsingItemsOfRead maps item codes to
 * functions that turn hex register strings into display text. The submit overrides send certain
 * item codes to private writers that change bits or 4-character chunks of the item's current hex
 * value and pass the result to writeValue. All reads go through an allRegisters map on the
 * category, so parsers and writers start from the same cached register values.
 */
package com.draradex.regerakit.s5412.viewModel

import android.app.Application

import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.manager.getItemHexValue

import cyvefen.HexCodec

/**
 * Each override handles only the codes or category it lists and passes every other case to the
 * parent of the same name.
 */
class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /** 寄存器0024为空或为1时，移除编号6至10的功能项 */
    private fun filterCategoryItems(menuList: ArrayList<TabCategory>) {
        // 只使用第一个菜单
        val items = ArrayList<ExtensionItem>()
        // The copy is filtered, and menuList[0].items itself is not changed here.
        items.addAll(menuList[0].items)
        val removeList = ArrayList<ExtensionItem>()
        menuList[0].items.forEach {
            if (it.itemCode.toInt() in 6..10) {
                // Register 0024 comes from the selected category, not from menuList; a missing or
                // empty value counts as 1, so items 6 to 10 are removed unless the register holds
                // some other value.
                val registerValue = selectCategory.allRegisters["0024"]
                val value = if (registerValue.isNullOrEmpty()) {
                    1
                } else {
                    // For example, if the register decodes to 2, value is 2 and items 6 to 10 stay
                    // in the list.
                    HexCodec.hexToLong(registerValue, true, ByteLengthType.Length2).toInt()
                }
                if (value == 1) {
                    removeList.add(it)
                }
            }
        }
        items.removeAll(removeList)
        // Only the filtered items are copied into the new TabCategory, and it becomes the only
        // entry published; setting LiveData.value must happen on the main thread.
        val mid = TabCategory().apply {
            this.items.addAll(items)
        }
        itemListValueLiveData.value = arrayListOf(mid)
    }

    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // For category "1" the filtered list replaces the parent's refresh entirely, because the
        // method returns before calling super.
        val categoryCode = this.selectCategory.categoryCode
        // 菜单1
        if (categoryCode == "1") {
            filterCategoryItems(menuList)
            return
        }
        super.refreshItemListValue(menuList)
    }

    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        // Each key is an item code mapped to a function from the register map and item to display
        // text; every mapped function returns "--" when the registers it reads are missing or
        // empty.
        return HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>().apply {
            this["5"] = ::toScaledValue
            this["9"] = ::toScaledValue
            this["15"] = ::lookupCombinedValue
            this["16"] = ::lookupCombinedValue
            this["17"] = ::lookupCombinedValue
            this["18"] = ::lookupCombinedValue
            this["22"] = ::lookupCombinedValue
            this["23"] = ::lookupCombinedValue
            this["24"] = ::lookupCombinedValue
            this["25"] = ::lookupCombinedValue
            this["26"] = ::lookupCombinedValue
            this["27"] = ::lookupCombinedValue
            this["28"] = ::lookupCombinedValue
            this["56"] = ::lookupCombinedValue
            this["57"] = ::lookupCombinedValue
            this["58"] = ::lookupCombinedValue
            this["59"] = ::lookupCombinedValue
            this["60"] = ::lookupCombinedValue
            this["61"] = ::lookupCombinedValue
            this["62"] = ::lookupCombinedValue
            this["63"] = ::lookupCombinedValue
            this["72"] = ::lookupCombinedValue
            this["73"] = ::lookupCombinedValue
            this["74"] = ::lookupCombinedValue
            this["75"] = ::lookupCombinedValue
            this["82"] = ::parseDualRegisterOption
            // The codes read with parseBitOption here are written by writeBitValue in
            // submitSwitch, and both use bitList[0] and bitList[1] of the item.
            this["270"] = ::parseBitOption
            this["272"] = ::parseBitOption
            this["274"] = ::parseBitOption
            this["275"] = ::parseBitOption
            this["278"] = ::parseBitOption
            this["279"] = ::parseBitOption
            this["281"] = ::parseBitOption
            this["283"] = ::parseBitOption
            // Code 287 is read by toBitValue and written by writeNumericValue, and both work on
            // bits 10 to 15.
            this["287"] = ::toBitValue
            this["288"] = ::parseBitOption
            this["289"] = ::parseBitOption
        }
    }

    override fun submitSwitch(category: TabCategory, item: ExtensionItem, isOpen: Boolean) {
        // The first group of codes writes a bit together with a flag bit; the second group writes
        // one bit and clears bits 2 to 15.
        when (item.itemCode) {
            "270",
            "272",
            "274",
            "275",
            "278",
            "279",
            "281",
            "283",
            "288",
            "289" -> writeBitValue(category, item, isOpen)
            "97",
            "98",
            "116",
            "117",
            "285",
            "286",
            "292",
            "293",
            "297",
            "298" -> this.writeBitFlags(category, item, isOpen)
            else -> super.submitSwitch(category, item, isOpen)
        }
    }

    override fun submitNumber(
        category: TabCategory,
        item: ExtensionItem,
        inputValue: String
    ) {
        // Only item 287 packs the typed number into bits 10 to 15; every other numeric item uses
        // the parent's handling.
        when (item.itemCode) {
            "287" -> writeNumericValue(category, item, inputValue)
            else -> super.submitNumber(category, item, inputValue)
        }
    }

    override fun submitSingleChoice(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        // Item 82 is written here by chunk values that use the same key mapping
        // parseDualRegisterOption reads (1, 3, 4).
        when (item.itemCode) {
            "82" ->
                applyOptionToRegisters(category, item, selectOption)
            else -> super.submitSingleChoice(category, item, selectOption)
        }
    }

    private fun applyOptionToRegisters(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        val value = getItemHexValue(category.allRegisters, item)
        // For example, "00050007" splits into "0005" and "0007"; key 4 gives "00000002", and a key
        // other than 1, 3 or 4 writes the value back unchanged.
        val segment = HexCodec.splitHexChunks(value, 4)
        when (selectOption.key) {
            1 -> {
                segment[0] = "0000"
                segment[segment.size - 1] = "0000"
            }

            3 -> {
                segment[0] = "0001"
                segment[segment.size - 1] = "0001"
            }

            4 -> {
                segment[0] = "0000"
                segment[segment.size - 1] = "0002"
            }
        }
        writeValue(item, segment.joinToString(separator = ""))
    }

    // 写入开关位，并将第2至15位清零
    private fun writeBitFlags(category: TabCategory, item: ExtensionItem, isOpen: Boolean) {
        // An empty register is treated as "0000", so the bits start from zero.
        val curValue = getItemHexValue(category.allRegisters, item).let {
            if (it.isEmpty()) "0000" else it
        }
        val oldValue = HexCodec.hexToBinary(curValue, true, ByteLengthType.Length2)
        val newValue = HexCodec.setBit(oldValue, item.bitList[0], isOpen)
        var finalValue = newValue
        // This loop runs after the switch bit is set, so if bitList[0] is between 2 and 15 it is
        // cleared again; only a switch bit at index 0 or 1 keeps the new state.
        for (i in 2 until 16) {
            finalValue = HexCodec.setBit(finalValue, i, false)
        }
        writeValue(item, HexCodec.binaryToHex(finalValue, true, ByteLengthType.Length2))
    }

    /**
     * Reads bits 10..15 of the register as a number.
     */
    private fun toBitValue(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) return "--"
        val binary = HexCodec.hexToBinary(hex, true, ByteLengthType.Length2)
        val bits = StringBuilder()
        // Each bit is inserted at the front, so bit 15 ends up leftmost; for example, with only
        // bits 10 and 12 set the string is "000101", which is then turned into hex and then into a
        // decimal string.
        for (i in 10 until 16) {
            bits.insert(0, if (HexCodec.isBitSet(binary, i)) "1" else "0")
        }
        val type = ByteLengthType.Length2
        return HexCodec.hexToLong(HexCodec.binaryToHex(bits.toString(), true, type), true, type)
            .toString()
    }

    /**
     * Writes the input number into bits 10..15 of the register.
     */
    private fun writeNumericValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        // An empty register starts from "0000", so bits 0 to 9 are written as zero; otherwise they
        // keep their current values.
        val curValue = getItemHexValue(category.allRegisters, item).let {
            if (it.isEmpty()) "0000" else it
        }
        val oldValue = HexCodec.hexToBinary(curValue, true, ByteLengthType.Length2)
        // inputValue.toLong() throws NumberFormatException on text that is not a whole number, and
        // the number is encoded into a single byte before its bits are read.
        val newBits = HexCodec.hexToBinary(
            HexCodec.toHex(inputValue.toLong(), true, ByteLengthType.Length1),
            true,
            ByteLengthType.Length1
        )
        val finalValue = oldValue.let {
            var m = it
            // Bit i-10 of the input becomes register bit i, so only bits 0 to 5 of the input byte
            // are stored.
            for (i in 10..15) {
                m = HexCodec.setBit(m, i, HexCodec.isBitSet(newBits, i - 10))
            }
            m
        }
        writeValue(item, HexCodec.binaryToHex(finalValue, true, ByteLengthType.Length2))
    }

    /**
     * Sets bit bitList[0] to the switch state and bit bitList[1] to 1.
     */
    private fun writeBitValue(
        category: TabCategory,
        item: ExtensionItem,
        isOpen: Boolean
    ) {
        val curValue = getItemHexValue(category.allRegisters, item).let {
            if (it.isEmpty()) "0000" else it
        }
        val oldValue = HexCodec.hexToBinary(curValue, true, ByteLengthType.Length2)
        val newValue = HexCodec.setBit(oldValue, item.bitList[0], isOpen)
        // bitList[1] is set to 1 on every write, whether the switch is on or off; parseBitOption
        // then shows option 1 only when bitList[0] is set as well.
        val validatedValue = HexCodec.setBit(newValue, item.bitList[1], true)
        writeValue(
            item,
            HexCodec.binaryToHex(validatedValue, true, ByteLengthType.Length2)
        )
    }

    /**
     * Combines the first byte of one register with the second byte of another,
     * both registers chosen by item code.
     */
    private fun lookupCombinedValue(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // Each item code names two register addresses, one in each table; an unknown code gets
        // "0000" for both.
        val codeA = when (item.itemCode) {
            "15" -> "02C1"
            "16" -> "02C2"
            "17" -> "02C3"
            "18" -> "02C4"
            "22" -> "02BC"
            "23" -> "02BD"
            "24" -> "02BE"
            "25" -> "02AF"
            "26" -> "02B0"
            "27" -> "02B1"
            "28" -> "02B2"
            "56" -> "0290"
            "57" -> "0291"
            "58" -> "0292"
            "59" -> "0293"
            "60" -> "02B8"
            "61" -> "02B9"
            "62" -> "02BA"
            "63" -> "02BB"
            "72" -> "02B3"
            "73" -> "02B4"
            "74" -> "02B5"
            "75" -> "02B6"
            else -> "0000"
        }
        val codeB = when (item.itemCode) {
            "15" -> "0268"
            "16" -> "0269"
            "17" -> "026A"
            "18" -> "026B"
            "22" -> "025C"
            "23" -> "025D"
            "24" -> "025E"
            "25" -> "026E"
            "26" -> "026F"
            "27" -> "0270"
            "28" -> "0271"
            "56" -> "028A"
            "57" -> "028B"
            "58" -> "028C"
            "59" -> "028D"
            "60" -> "0280"
            "61" -> "0281"
            "62" -> "0282"
            "63" -> "0283"
            "72" -> "0279"
            "73" -> "027A"
            "74" -> "027B"
            "75" -> "027C"
            else -> "0000"
        }
        val valA = allRegisters[codeA]
        val valB = allRegisters[codeB]
        // If either register is missing or empty, the result is "--" and no partial value is
        // shown.
        if (valA.isNullOrEmpty() || valB.isNullOrEmpty()) return "--"
        // For example, valA "12AB" and valB "34CD" merge to "12CD", which is decoded as one 2-byte
        // value.
        val merged = valA.substring(0, 2) + valB.substring(2, 4)
        return HexCodec.hexToLong(merged, false, ByteLengthType.Length2).toString()
    }

    /**
     * Sets the input range from the value combined from registers 0015 and 0014,
     * then formats the item value.
     */
    private fun configureInputRange(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        // The item's own register must be present, but missing 0015 or 0014 count as "0000".
        if (getItemHexValue(allRegisters, item).isEmpty()) return "--"
        val key1 = allRegisters["0015"] ?: "0000"
        val key2 = allRegisters["0014"] ?: "0000"
        // The first two hex characters of 0015, followed by the last two of 0014, are decoded as
        // one mode number.
        val modeCode = "${key1.slice(IntRange(0, 1))}${key2.slice(IntRange(2, 3))}".let {
            HexCodec.hexToLong(it, true, ByteLengthType.Length2).toInt()
        }
        // The first input range of the item is changed in place, so the limits stay on the item
        // after this call; an unmatched mode sets both min and max to 0.
        val option = item.inputRanges[0]
        when (modeCode) {
            20000 -> {
                option.min = 500.0
                option.max = 60000.0
            }

            30000 -> {
                option.min = 500.0
                option.max = 90000.0
            }

            50000 -> {
                option.min = 500.0
                option.max = 150000.0
            }

            else -> {
                option.min = 0.0
                option.max = 0.0
            }
        }
        return parsingViewValueOfInputNum(allRegisters, item)
    }

    /**
     * Option from registers 0062/006F:
     *   0000/0000→1, 0001/0001→3, 0000/0002→4, otherwise 0
     */
    private fun parseDualRegisterOption(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        if (getItemHexValue(allRegisters, item).isEmpty()) return "--"
        var valA = allRegisters["0062"]
        if (valA.isNullOrEmpty()) valA = "0000"
        var valB = allRegisters["006F"]
        if (valB.isNullOrEmpty()) valB = "0000"
        // Both registers missing gives "0000"/"0000", which is key 1.
        val matchedKey = when {
            valA == "0000" && valB == "0000" -> 1
            valA == "0001" && valB == "0001" -> 3
            valA == "0000" && valB == "0002" -> 4
            else -> 0
        }
        // The text of the option whose key matches is returned; key 0 with no option keyed 0 gives
        // "--".
        for (key in item.options) {
            if (matchedKey == key.key) return key.value.txt
        }
        return "--"
    }

    /**
     * Subtracts 100 from the raw register value, then applies the item's ratio
     * and decimal places.
     */
    private fun toScaledValue(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) return "--"
        // For example, a raw 150 with ratio 0.1 and decimalPlace 1 gives 50 × 0.1, formatted with
        // "%.1f" as "5.0".
        val scaled = HexCodec.hexToLong(hex, true, ByteLengthType.Length2) - 100
        val format = "%.${item.decimalPlace}f"
        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        return format.format(scaled * item.ratio)
    }

    /** Option 1 when both bits of the item code's bit pair are set, otherwise option 0. */
    private fun parseBitPairOption(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) return "--"
        val binary = HexCodec.hexToBinary(hex, true, ByteLengthType.Length2)
        // The bit pair here comes from the item code and not from bitList; an unknown code checks
        // bit 0 twice.
        val (first, second) = when (item.itemCode) {
            "271" -> 6 to 7
            "274" -> 0 to 1
            "275" -> 2 to 3
            else -> 0 to 0
        }
        val matchedKey =
            if (HexCodec.isBitSet(binary, first) && HexCodec.isBitSet(binary, second)) 1 else 0
        for (i in item.options) {
            if (matchedKey == i.key) return i.value.txt
        }
        return "--"
    }

    /** Option 1 when bits bitList[0] and bitList[1] are both set, otherwise option 0. */
    private fun parseBitOption(allRegisters: HashMap<String, String>, item: ExtensionItem): String {
        val hex = getItemHexValue(allRegisters, item)
        if (hex.isEmpty()) return "--"
        val binary = HexCodec.hexToBinary(hex, true, ByteLengthType.Length2)
        // Key 1 needs both bits set; a set bitList[0] with bitList[1] clear reads as key 0.
        val isPlug = HexCodec.isBitSet(binary, item.bitList[0])
        val isValid = HexCodec.isBitSet(binary, item.bitList[1])
        val matchedKey = if (isPlug && isValid) 1 else 0
        for (i in item.options) {
            if (matchedKey == i.key) return i.value.txt
        }
        return "--"
    }

    /** Sets the first bit of the item code's bit pair to the switch state and the second to 1. */
    private fun writeBitPairOption(category: TabCategory, item: ExtensionItem, isOpen: Boolean) {
        val curValue = getItemHexValue(category.allRegisters, item).let {
            if (it.isEmpty()) "0000" else it
        }
        val oldValue = HexCodec.hexToBinary(curValue, true, ByteLengthType.Length2)
        // For an unknown code both steps target bit 0, so it ends up set whatever isOpen is.
        val (first, second) = when (item.itemCode) {
            "274" -> 0 to 1
            "275" -> 2 to 3
            "278" -> 6 to 7
            else -> 0 to 0
        }
        val newValue = HexCodec.setBit(oldValue, first, isOpen)
        val validated = HexCodec.setBit(newValue, second, true)
        writeValue(item, HexCodec.binaryToHex(validated, true, ByteLengthType.Length2))
    }
}
