/*
 * Customizes the shared item-list view model for one register layout, in both directions. On read,
 * the base class looks up a parser by item code in the table from specialParsingItems; each parser
 * takes the register map and the item, and returns display text, or "--" when the register value
 * is missing. On write, submitSingleChoice and submitSwitch send some codes to private writers.
 * Each writer reads the current hex, uses "0000" if it is empty, changes only its own bits or
 * byte, and passes the result to writeValue. Register "80E8" picks the option subset and input
 * bounds, and the bits of register "A866" decide which items the category "1" refresh keeps.
 */
package com.draradex.regerakit.s1016.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.getMatchedOptionText
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import cyvefen.HexCodec

/**
 * Parsers in this class change the item's own options and inputRanges lists, so an item holds the
 * state of the latest read.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Full option list, saved on the first call to applyOptionSubset before it cuts item.options
     * down to a subset; without it the other subset would be lost. It is shared by the whole view
     * model and not keyed by item; the table gives it only to code "15".
     */
    private val cachedOptions: ArrayList<ExtensionItemOption> = ArrayList()

    /**
     * Parses itemCode with toInt, so a code that is not numeric throws here instead of reaching
     * super.
     */
    override fun submitSingleChoice(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        when (item.itemCode.toInt()) {
            // Code 51 packs its choice into bits 0, 2 and 6, while codes 21 and 22 each own one
            // byte of a two-byte value.
            51 -> {
                writeSwitchItemOptionValue(category, item, selectOption)
            }
            21,
            22 -> {
                writeSingleChoiceValue(category, item, selectOption)
            }
            else -> {
                super.submitSingleChoice(category, item, selectOption)
            }
        }
    }

    /**
     * Filters items only when the selected category's code is "1"; every other category uses the
     * base behaviour.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "1" -> refreshCategoryList(menuList)
            else -> super.refreshItemListValue(menuList)
        }
    }

    /**
     * Builds a new map on each call, keyed by item code as a string; several codes share one
     * parser. Code 51 pairs with writeSwitchItemOptionValue, codes 21/22 with
     * writeSingleChoiceValue, and codes 52, 75, 76, 83 and 86 with writeSwitchItemValue, so read
     * and write must stay in step.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val specialParsingItems = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        specialParsingItems["1"] = this::formatTruncatedValue
        specialParsingItems["2"] = this::getNonEmptyValue
        specialParsingItems["5"] = this::parseTwoByteValue
        specialParsingItems["8"] = this::parseIntValue
        specialParsingItems["10"] = this::lookupOptionText
        specialParsingItems["15"] = this::applyOptionSubset
        specialParsingItems["16"] = this::lookupOptionText
        specialParsingItems["21"] = this::lookupByHalfByte
        specialParsingItems["22"] = this::lookupByHalfByte
        specialParsingItems["24"] = this::lookupOptionText
        specialParsingItems["25"] = this::lookupOptionText
        specialParsingItems["27"] = this::lookupOptionText
        specialParsingItems["29"] = this::lookupOptionText
        specialParsingItems["31"] = this::lookupOptionText
        specialParsingItems["33"] = this::lookupOptionText
        specialParsingItems["35"] = this::lookupOptionText
        specialParsingItems["37"] = this::lookupOptionText
        specialParsingItems["39"] = this::lookupOptionText
        specialParsingItems["41"] = this::lookupOptionText
        specialParsingItems["42"] = this::lookupOptionText
        specialParsingItems["46"] = this::lookupOptionText
        specialParsingItems["47"] = this::applyRangeOneToLimit
        specialParsingItems["51"] = this::getSwitchItemOptionValue
        specialParsingItems["52"] = this::findOptionForCode
        specialParsingItems["75"] = this::findOptionForCode
        specialParsingItems["76"] = this::findOptionForCode
        specialParsingItems["83"] = this::findOptionForCode
        specialParsingItems["86"] = this::findOptionForCode
        specialParsingItems["87"] = this::lookupOptionText
        specialParsingItems["122"] = this::lookupOptionText
        specialParsingItems["149"] = this::applyRangeVariantR
        specialParsingItems["150"] = this::applyRangeVariantX
        specialParsingItems["151"] = this::applyRangeVariantY
        specialParsingItems["152"] = this::applyRangeVariantZ
        specialParsingItems["153"] = this::applyRangeVariantV
        specialParsingItems["154"] = this::applyRangeVariantS
        specialParsingItems["155"] = this::applyRangeVariantT
        specialParsingItems["156"] = this::applyRangeDecimalW
        specialParsingItems["157"] = this::applyRangeVariantA
        specialParsingItems["158"] = this::applyRangeVariantB
        // Code 159 reuses the bounds of code 153, and code 160 reuses those of code 150.
        specialParsingItems["159"] = this::applyRangeVariantV
        specialParsingItems["160"] = this::applyRangeVariantX
        specialParsingItems["161"] = this::getDisplayValue
        return specialParsingItems
    }

    /**
     * Handles exactly the five codes that findOptionForCode reads, so each switch writes the same
     * bit it reads.
     */
    override fun submitSwitch(category: TabCategory, item: ExtensionItem, isOpen: Boolean) {
        when (item.itemCode) {
            "52",
            "75",
            "76",
            "83",
            "86" -> {
                writeSwitchItemValue(category, item, isOpen)
            }
            else -> {
                super.submitSwitch(category, item, isOpen)
            }
        }
    }

    private fun writeSwitchItemValue(category: TabCategory, item: ExtensionItem, isOpen: Boolean) {
        // Bit index per item code, e.g. "75" uses bit 5. It must match the table in
        // findOptionForCode, or a toggle would set one bit and show another.
        val keyIndex =
            when (item.itemCode) {
                "52" -> 1
                "75" -> 5
                "76" -> 4
                "83" -> 4
                "86" -> 5
                else -> 0
            }
        var value = getItemHexValue(category.allRegisters, item)
        // A missing value counts as all bits clear, so the first write sets only the chosen bit.
        if (value.isEmpty()) {
            value = "0000"
        }
        var valueBinary = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)
        // Only bit keyIndex changes; the other bits of the two-byte value are written back
        // unchanged.
        valueBinary = HexCodec.setBit(valueBinary, keyIndex, isOpen)
        val hexValue = HexCodec.binaryToHex(valueBinary, true, ByteLengthType.Length2)
        writeValue(item, hexValue)
    }

    /**
     * Replaces one byte and keeps the other: code 21 owns the second byte and code 22 the first,
     * as lookupByHalfByte reads them. For current "1234" and code 21, the result is "12" followed
     * by the one-byte hex of the selected key.
     */
    private fun writeSingleChoiceValue(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        val valueHex = getItemHexValue(category.allRegisters, item)
        val hexValues = HexCodec.splitHexBytes(if (valueHex.isNotEmpty()) valueHex else "0000")
        val optionHex = HexCodec.toHex(selectOption.key.toLong(), true, ByteLengthType.Length1)
        if (item.itemCode == "21") {
            hexValues[1] = optionHex
        } else {
            hexValues[0] = optionHex
        }
        // Only the first two split elements are joined, so the written value always has two of
        // them.
        val hexValue = "${hexValues[0]}${hexValues[1]}"
        writeValue(item, hexValue)
    }

    // Bits 0, 2 and 6 select one of three options
    private fun getSwitchItemOptionValue(map: HashMap<String, String>, item: ExtensionItem): String {
        // Exactly one of the three bits set maps to one option: bit 0 to option 0, bit 6 to option
        // 1, bit 2 to option 2. No bits set, or several, gives "--". A match needs at least three
        // options on the item.
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) {
            return "--"
        }
        val valueBinary = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)
        val bit0 = HexCodec.isBitSet(valueBinary, 0)
        val bit2 = HexCodec.isBitSet(valueBinary, 2)
        val bit6 = HexCodec.isBitSet(valueBinary, 6)
        if (bit0 && !bit2 && !bit6) {
            return item.options[0].value.txt
        }
        if (!bit0 && !bit2 && bit6) {
            return item.options[1].value.txt
        }
        if (!bit0 && bit2 && !bit6) {
            return item.options[2].value.txt
        }
        return "--"
    }

    /**
     * Inverse of getSwitchItemOptionValue: key 0 leaves only bit 0 set among the three, key 1 only
     * bit 6, key 2 only bit 2. Other bits are kept. Any other key writes the value back unchanged.
     */
    private fun writeSwitchItemOptionValue(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        var value = getItemHexValue(category.allRegisters, item)
        if (value.isEmpty()) {
            value = "0000"
        }
        var valueBinary = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)
        when (selectOption.key) {
            0 -> {
                valueBinary = HexCodec.setBit(valueBinary, 0, true)
                valueBinary = HexCodec.setBit(valueBinary, 2, false)
                valueBinary = HexCodec.setBit(valueBinary, 6, false)
            }
            1 -> {
                valueBinary = HexCodec.setBit(valueBinary, 0, false)
                valueBinary = HexCodec.setBit(valueBinary, 2, false)
                valueBinary = HexCodec.setBit(valueBinary, 6, true)
            }
            2 -> {
                valueBinary = HexCodec.setBit(valueBinary, 0, false)
                valueBinary = HexCodec.setBit(valueBinary, 2, true)
                valueBinary = HexCodec.setBit(valueBinary, 6, false)
            }
        }
        val hexValue = HexCodec.binaryToHex(valueBinary, true, ByteLengthType.Length2)
        writeValue(item, hexValue)
    }

    // Hides items 52..79 depending on bits 0, 2 and 6 of register A866
    private fun refreshCategoryList(menuList: ArrayList<TabCategory>) {
        // The result holds one new TabCategory built from the first category's items only, so
        // other entries of menuList are not passed on.
        val copyList = ArrayList<TabCategory>()
        // With "A866" missing, "FFFF" sets every bit, so neither kept pattern matches and codes 52
        // through 79 are all removed.
        val a866 = selectCategory.allRegisters["A866"] ?: "FFFF"
        val bitValue = HexCodec.hexToBinary(a866, true, ByteLengthType.Length2)
        //1.从原数组获取子项
        val destItems = ArrayList<ExtensionItem>()
        val srcItems = menuList[0].items
        destItems.addAll(srcItems)
        val srcList = ArrayList<ExtensionItem>()
        // Codes 52–78 are kept only when bit 0 alone or bit 6 alone is set among bits 0, 2 and 6.
        // Code 79 is kept only when bit 2 alone is set. Every other code is kept. Codes are parsed
        // with toInt, so they must be numeric.
        srcItems.forEach {
            val register = it.itemCode.toInt()
            //52 -- 78
            if (register in 52..78) {
                if ((HexCodec.isBitSet(bitValue, 0) && !HexCodec.isBitSet(bitValue, 2) && !HexCodec.isBitSet(bitValue, 6)) ||
                    (!HexCodec.isBitSet(bitValue, 0) && !HexCodec.isBitSet(bitValue, 2) && HexCodec.isBitSet(bitValue, 6))
                ) {
                } else {
                    srcList.add(it)
                }
            } else if (register == 79) {
                if (!HexCodec.isBitSet(bitValue, 0) && HexCodec.isBitSet(bitValue, 2) && !HexCodec.isBitSet(bitValue, 6)) {
                } else {
                    srcList.add(it)
                }
            }
        }
        // srcList collects the items to drop, and removing them from a copy leaves the source
        // category's list untouched.
        destItems.removeAll(srcList.toSet())
        val destSubType = TabCategory()
        destSubType.items.addAll(destItems)
        copyList.add(destSubType)
        // Publishing through itemListValueLiveData, not a return value, is how the filtered list
        // reaches observers.
        itemListValueLiveData.value = copyList
    }

    private fun getNonEmptyValue(map: HashMap<String, String>, extensionItem: ExtensionItem): String {
        // Returns the raw hex string, not decoded text.
        val value = getItemHexValue(map, extensionItem)
        if (value.isEmpty()) {
            return "--"
        }
        return value
    }

    // 80E8 within 0x3301..0x3306
    private fun isSpecialMode(map: HashMap<String, String>): Boolean {
        // With "80E8" missing, "FFFF" parses to 0xFFFF, which is outside the range, so the mode is
        // off. The upper test is strict, so 0x3307 is excluded.
        val fn_value = map["80E8"] ?: "FFFF"
        val parsedValue = HexCodec.hexToLong(fn_value, true, ByteLengthType.Length2)
        return (0x3301L <= parsedValue && parsedValue < 0x3307)
    }

    /**
     * Special mode exposes the first 44 saved options and any other mode exposes the rest, so the
     * saved list needs at least 44 entries. Because cachedOptions fills only when empty, later
     * calls reuse the first full list they saw.
     */
    private fun applyOptionSubset(map: HashMap<String, String>, item: ExtensionItem): String {
        if (cachedOptions.isEmpty()) {
            cachedOptions.addAll(item.options)
        }
        val replacementOptions = ArrayList<ExtensionItemOption>()
        if (isSpecialMode(map)) {
            // copy first 44
            for (i in 0 until 44) {
                replacementOptions.add(cachedOptions[i])
            }
        } else {
            // copy from 44 to end
            for (i in 44 until cachedOptions.size) {
                replacementOptions.add(cachedOptions[i])
            }
        }
        // The item's own list is replaced, so the subset stays on the item, and
        // getMatchedOptionText below matches only within it.
        item.options.clear()
        item.options.addAll(replacementOptions)
        return getMatchedOptionText(map, item)
    }

    /**
     * Shows option key 1 when the item's bit is set and key 0 when it is clear; for code "76" the
     * bit is 4. If no option has that key, the result is "--".
     */
    private fun findOptionForCode(map: HashMap<String, String>, item: ExtensionItem): String {
        val keyIndex =
            when (item.itemCode) {
                "52" -> 1
                "75" -> 5
                "76" -> 4
                "83" -> 4
                "86" -> 5
                else -> 0
            }
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) {
            return "--"
        }
        val binaryValue = HexCodec.hexToBinary(value, true, ByteLengthType.Length2)
        val isOpen = HexCodec.isBitSet(binaryValue, keyIndex)
        val keyToFind = if (isOpen) 1 else 0
        for (opt in item.options) {
            if (opt.key == keyToFind) {
                return opt.value.txt
            }
        }
        return "--"
    }

    private fun formatTruncatedValue(map: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(map, item)
        if (value.isNotEmpty()) {
            // Takes the first two hex characters of "80E8", or "FF" when it is missing. Only "00"
            // lowers the limit to 15 characters; anything else allows 16.
            val fnType = (map["80E8"] ?: "FFFF").substring(0, 2)
            // The ASCII text is cut to the limit, and shorter text is returned whole.
            val asciiStr = HexCodec.hexToAscii(value)
            val maxLength = if (fnType == "00") 15 else 16
            if (asciiStr.length > maxLength) {
                return asciiStr.substring(0, maxLength)
            }
            return asciiStr
        }
        return "--"
    }

    private fun parseIntValue(map: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) {
            return "--"
        }
        // Reads the value as a two-byte number before the special case below.
        val decimalValue = HexCodec.hexToLong(value, true, ByteLengthType.Length2).toInt()
        // 99 is shown as the text of the first option
        if (decimalValue == 99) {
            return item.options[0].value.txt
        }
        return decimalValue.toString()
    }

    private fun lookupOptionText(map: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) {
            return "--"
        }
        // The first option whose key equals the two-byte value wins.
        val intValue = HexCodec.hexToLong(hexValue, true, ByteLengthType.Length2).toInt()
        // Falls back to the raw hex value when no option matches
        var finalTxt = hexValue
        for (opt in item.options) {
            if (opt.key == intValue) {
                finalTxt = opt.value.txt
                break
            }
        }
        return finalTxt
    }

    private fun parseTwoByteValue(map: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(map, item)
        var result = ""
        if (value.isNotEmpty()) {
            // Needs at least four split elements and joins the second and fourth, so elements a,
            // b, c, d give b followed by d. Fewer elements give "--".
            val bytes = HexCodec.splitHexBytes(value)
            if (bytes.size >= 4) {
                result = "${bytes[1]}${bytes[3]}"
            } else {
                result = "--"
            }
        } else {
            result = "--"
        }
        return result
    }

    private fun lookupByHalfByte(map: HashMap<String, String>, item: ExtensionItem): String {
        val hexString = getItemHexValue(map, item)
        if (hexString.isEmpty()) {
            return "--"
        }
        // Code 21 reads hex characters 2–3 (the second byte), and other codes read characters 0–1,
        // matching writeSingleChoiceValue. For "0A03" and code 21, "03" gives 3, and the option
        // with key 3 is shown.
        val foundHex = if (item.itemCode == "21") hexString.substring(2, 4) else hexString.substring(0, 2)
        val decimalValue = HexCodec.hexToLong(foundHex, true, ByteLengthType.Length1).toInt()
        for (option in item.options) {
            if (option.key == decimalValue) {
                return option.value.txt
            }
        }
        return "--"
    }

    private fun applyRangeOneToLimit(map: HashMap<String, String>, item: ExtensionItem): String {
        // Sets the bounds on the item's first input range before formatting, so the item keeps the
        // bounds of the mode in force at this read. The other applyRange methods below follow the
        // same pattern with different numbers.
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 1.0
            range.max = 50.0
        } else {
            range.min = 1.0
            range.max = 105.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    /**
     * Bounds with a decimal part: 60.2–63.0 in special mode, 50.2–53.0 otherwise.
     */
    private fun applyRangeDecimalW(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 60.2
            range.max = 63.0
        } else {
            range.min = 50.2
            range.max = 53.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    private fun applyRangeVariantR(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 410.0
            range.max = 580.0
        } else {
            range.min = 236.0
            range.max = 335.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    private fun applyRangeVariantS(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 430.0
            range.max = 590.0
        } else {
            range.min = 248.0
            range.max = 341.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    private fun applyRangeVariantT(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 300.0
            range.max = 410.0
        } else {
            range.min = 173.0
            range.max = 236.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    private fun applyRangeVariantV(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 230.0
            range.max = 380.0
        } else {
            range.min = 132.0
            range.max = 219.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    private fun applyRangeVariantX(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 61.0
            range.max = 63.0
        } else {
            range.min = 51.0
            range.max = 53.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    /**
     * Same bounds as applyRangeVariantZ in special mode; in the other mode the maximum is 49.5
     * instead of 49.0.
     */
    private fun applyRangeVariantY(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 57.0
            range.max = 59.5
        } else {
            range.min = 47.0
            range.max = 49.5
        }
        return parsingViewValueOfInputNum(map, item)
    }

    /**
     * Differs from applyRangeVariantY only in its normal-mode maximum of 49.0.
     */
    private fun applyRangeVariantZ(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 57.0
            range.max = 59.5
        } else {
            range.min = 47.0
            range.max = 49.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    private fun applyRangeVariantA(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 360.0
            range.max = 456.0
        } else {
            range.min = 220.0
            range.max = 280.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    private fun applyRangeVariantB(map: HashMap<String, String>, item: ExtensionItem): String {
        val range = item.inputRanges[0]
        if (isSpecialMode(map)) {
            range.min = 175.0
            range.max = 400.0
        } else {
            range.min = 110.0
            range.max = 260.0
        }
        return parsingViewValueOfInputNum(map, item)
    }

    private fun getDisplayValue(map: HashMap<String, String>, item: ExtensionItem): String {
        // Returns the raw hex, or "--" when empty, which gives the same result as
        // getNonEmptyValue.
        val resultValue = getItemHexValue(map, item)
        return if (resultValue.isNotEmpty()) {
            resultValue
        } else {
            "--"
        }
    }
}
