/*
 * Turns raw register hex into display text, hides items according to the selected category, and
 * encodes times the user picks so they can be written. Reading goes through
 * specialParsingItemsOfRead, whose formatters take the register map and the item and return text.
 * Most of them return "--" when the item's own value is empty, and several rewrite
 * item.inputRanges or item.options before handing off to parsingViewValueOfInputNum or
 * getMatchedOptionText. refreshItemListValue reads registers such as 0BE5, 0BE4, 0BF6 and 0C79
 * from selectCategory.allRegisters and posts the kept items to itemListValueLiveData. submitDate
 * and submitTimeQuantum encode Dates into hex for writeValue, and createWriteCommand shapes the
 * Modbus command, filling neighbouring registers from the same allRegisters cache. The write
 * encoders and the read formatters for codes 78-96, 267, 378 and 379 share register layouts, so a
 * change on one side needs the matching change on the other.
 */
package com.draradex.regerakit.s1216.viewModel

import android.app.Application
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.getMatchedOptionText
import com.draradex.regerakit.manager.isUnsigned
import com.draradex.regerakit.manager.joinDateTime
import com.draradex.regerakit.manager.padTwoDigits
import cyvefen.HexCodec
import java.util.Calendar
import java.util.Date

/**
 * Subclass of the base ItemListViewModel that overrides its item hooks. Every override dispatches
 * on item.itemCode, which must parse as an Int wherever toInt() is called here, or a
 * NumberFormatException escapes. Codes with no branch go to super, except in submitTimeQuantum,
 * which ignores them.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Original options of the item, cached before they are filtered.
     */
    private var cachedOptions = ArrayList<ExtensionItemOption>()

    override fun specialParsingItemsOfRead(): HashMap<String, (registers: HashMap<String, String>, item: ExtensionItem) -> String> {
        val specialItems = HashMap<String, (registers: HashMap<String, String>, item: ExtensionItem) -> String>()

        // Code 11 is the only entry that uses buildOptionList, so it is also the only path that
        // fills cachedOptions.
        specialItems["11"] = { map, item->
            buildOptionList(map,item)
        }
        specialItems["53"] = { map, item->
            formatVersionText(map,item)
        }
        specialItems["78"] = { map, item->
            formatTimeRanges(map,item)
        }
        specialItems["80"] = { map, item->
            formatTimeRanges(map,item)
        }
        specialItems["82"] = { map, item->
            formatTimeRanges(map,item)
        }
        specialItems["84"] = { map, item->
            formatTimeRanges(map,item)
        }
        specialItems["86"] = { map, item->
            formatTimeRanges(map,item)
        }
        specialItems["88"] = { map, item->
            formatTimeRanges(map,item)
        }
        specialItems["90"] = { map, item->
            formatTimeRanges(map,item)
        }
        specialItems["92"] = { map, item->
            formatTimeRanges(map,item)
        }
        specialItems["94"] = { map, item->
            formatTimeRanges(map,item)
        }
        specialItems["96"] = { map, item->
            formatTimeRanges(map,item)
        }
        // Codes 100 and 192 switch their scale on register 0C13. Codes 193 and 197 go through
        // separate copies of the same steps, keyed on 0C14 and 0C15.
        specialItems["100"] = { map, item->
            formatScaledValueC13(map,item)
        }
        specialItems["192"] = { map, item->
            formatScaledValueC13(map,item)
        }
        // Codes 339, 354 and 357 overwrite the item's first input range from the 0BE5 value on
        // every read, before the value is parsed, so the limits follow the latest type value.
        specialItems["339"] = { map, item->
            formatSymmetricRange(map,item)
        }
        specialItems["193"] = { map, item->
            formatScaledValueC14(map,item)
        }
        specialItems["267"] = { map, item->
            formatDateTimeParts(map,item)
        }
        specialItems["197"] = { map, item->
            formatScaledValueC15(map,item)
        }
        // Codes 214, 353 and 413 do not read the item's own registers; they add up fixed registers
        // taken from the map instead.
        specialItems["214"] = { map, item->
            formatSumB(map,item)
        }
        specialItems["353"] = { map, item->
            formatSumC(map,item)
        }
        specialItems["354"] = { map, item->
            formatPositiveRange(map,item)
        }
        specialItems["357"] = { map, item->
            formatPowerRange(map,item)
        }
        // Codes 372, 378 and 379 are read as two decimal digit pairs. Codes 378 and 379 are also
        // written by writeHourMinute in submitDate, which stores the same layout.
        specialItems["372"] = { map, item->
            formatPairValue(map,item)
        }
        specialItems["375"] = { map, item->
            formatDateTimeParts(map,item)
        }
        specialItems["378"] = { map, item->
            formatPairValue(map,item)
        }
        specialItems["379"] = { map, item->
            formatPairValue(map,item)
        }
        specialItems["413"] = { map, item->
            formatSumA(map,item)
        }
        return specialItems
    }

    /**
     * Routes a picked Date by item code: 378 and 379 store hour and minute, 267 stores date, time
     * and a weekday, and every other code takes the base behaviour.
     */
    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        when(item.itemCode.toInt()){
            378,379->{
                writeHourMinute(category, item, date)
            }
            267->{
                writeDateTimeEncoded(category, item, date)
            }
            else->{
                super.submitDate(category, item, date)
            }
        }
    }

    /**
     * super runs first and the flag is then forced to false, so whatever super leaves in
     * batchSettingLiveDate is overwritten. Swapping the two lines would let super's value stand.
     */
    override fun updateBatchSetting(category: TabCategory) {
        super.updateBatchSetting(category)
        batchSettingLiveDate.value = false
    }

    /**
     * Chooses a filter from selectCategory.categoryCode. Every filter reads only menuList[0], so
     * menuList must not be empty. Each one posts a new one-element list holding a fresh
     * TabCategory with only the kept items, so fields of menuList[0] other than its items are not
     * copied. Categories 9 to 13 share filterItemsByRangeRegister, and codes without a branch go
     * to super.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "1" -> filterItemsCodes5To10(menuList)
            "3" -> filterItemsCode53(menuList)
            "7" -> filterItemsCodes78To113(menuList)
            "8" -> filterItemsMode121To132(menuList)
            "9" -> filterItemsByRangeRegister(menuList)
            "10" -> filterItemsByRangeRegister(menuList)
            "11" -> filterItemsByRangeRegister(menuList)
            "12" -> filterItemsByRangeRegister(menuList)
            "13" -> filterItemsByRangeRegister(menuList)
            "14" -> filterItemsCodes190And191(menuList)
            "15" -> filterItemsCode339(menuList)
            "19" -> filterItemsCodes211And348(menuList)
            "20" -> filterItemsGroup349To356(menuList)
            "22" -> filterItemsGroup358To365(menuList)
            "23" -> filterItemsGroup366To374(menuList)
            "24" -> filterItemsCode248(menuList)
            "28" -> filterItemsGroup381To383(menuList)
            else -> super.refreshItemListValue(menuList)
        }
    }

    /**
     * Category 8:
     * Items 121, 127 and 129-132 are shown depending on the device type in register 0BE5.
     */
    private fun filterItemsMode121To132(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        // A missing or empty 0BE5 becomes "0000", which decodes to 0 and lies outside every range
        // tested below. Without that register, 121 stays while 127 and 129 to 132 are hidden.
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val currentInverterType = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)

        // tempList starts as a full copy so the loop can walk tempCategory.items unchanged while
        // removals are collected in deleteTempList. Removing from the walked list inside forEach
        // would change it mid-iteration.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->
            when (tempItem.itemCode.toInt()) {
                // Worked cases: a type value of 25 keeps 121, 129 and 130 but hides 127, 131 and
                // 132. A value of 40 hides 121 and keeps the other five. A value of 10 keeps only
                // 121 of the six.
                121 -> {
                    if (currentInverterType in 32..47) {
                        deleteTempList.add(tempItem)
                    }
                }
                129, 130 -> {
                    if (currentInverterType !in 22..47) {
                        deleteTempList.add(tempItem)
                    }
                }
                127, 131, 132 -> {
                    if (currentInverterType !in 32..47) {
                        deleteTempList.add(tempItem)
                    }
                }

            }
        }
        // removeAll with a set drops every element of tempList that equals a collected item. Items
        // whose codes have no branch are never collected, so they always survive.
        tempList.removeAll(deleteTempList.toSet())
        val modifyCategory = TabCategory()
        modifyCategory.items.addAll(tempList)
        supplementMenuList.add(modifyCategory)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Category 23:
     * Items 366-371, 373 and 374 are shown only for device types 32-47.
     */
    private fun filterItemsGroup366To374(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val currentInverterType = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->
            when (tempItem.itemCode.toInt()) {
                // Only the eight listed codes are tested. Code 372 lies inside the numeric span
                // but is not in the list, so it is kept for every type value.
                367, 368, 369,
                370, 371, 366, 373, 374 -> {
                    // A missing 0BE5 decodes as 0, so until that register is known all eight
                    // listed items are hidden.
                    if (currentInverterType !in 32..47) {
                        deleteTempList.add(tempItem)
                    }
                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Category 3:
     * Item 53 is shown only when register 0C79 is 3 or 20.
     */
    private fun filterItemsCode53(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        val tempHex = selectCategory.allRegisters["0C79"]
        // Unlike the 0BE5 filters, this one skips decoding when 0C79 is missing and uses 0
        // directly. Because 0 is neither 3 nor 20, item 53 stays hidden until 0C79 has been read.
        val ct = if (!tempHex.isNullOrEmpty()) HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2).toInt() else 0
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->
            if (tempItem.itemCode == "53") {
                if (ct != 3 && ct != 20) {
                    deleteTempList.add(tempItem)
                }
            }

        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Category 14:
     * Items 190 and 191 are shown only for device types 22-31.
     */
    private fun filterItemsCodes190And191(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val ct = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->

            var itemCode = tempItem.itemCode.toInt()
            when (itemCode) {
                190, 191 -> {
                    // The window is 22..31, narrower than the 22..47 used for 129 and 130 in
                    // category 8. A type value of 32, for example, hides both items here.
                    if (ct !in 22..31) {
                        deleteTempList.add(tempItem)
                    }
                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Category 19:
     * Items 211 and 348 are shown only for device types 32-47.
     */
    private fun filterItemsCodes211And348(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val ct = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->

            var itemCode = tempItem.itemCode.toInt()
            when (itemCode) {
                211, 348 -> {
                    // Both codes are shown only when the 0BE5 value is 32 to 47, so the "0000"
                    // fallback hides them.
                    if (ct !in 32..47) {
                        deleteTempList.add(tempItem)
                    }
                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Category 7:
     * options depend on the value of register 0BE4.
     */
    private fun filterItemsCodes78To113(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE4"]
        // The fallback here is "0002", which decodes to 2. That matches neither branch's value, so
        // with 0BE4 missing both groups below are hidden and only the unlisted codes stay.
        tempHex = if (tempHex.isNullOrEmpty()) "0002" else tempHex
        val ct = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2).toInt()
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->

            var itemCode = tempItem.itemCode.toInt()
            when (itemCode) {
                // These are kept only when 0BE4 is 0. Codes in neither branch, such as 102, 103,
                // 113 and the odd codes between 78 and 96, are kept whatever 0BE4 holds.
                101, in 104..109 -> {
                    if (ct != 0) {
                        deleteTempList.add(tempItem)
                    }
                }
                // These are kept only when 0BE4 is 1. The group holds the ten time-range codes
                // whose text comes from formatTimeRanges and whose writes go through
                // submitTimeQuantum.
                78, 80, 82,
                84, 86, 88,
                90, 92, 94,
                96, in 110..112 -> {
                    if (ct != 1) {
                        deleteTempList.add(tempItem)
                    }
                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Category 15:
     * Item 339 is shown only for device types 32-47.
     */
    private fun filterItemsCode339(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val inverterType = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->

            var itemCode = tempItem.itemCode.toInt()
            when (itemCode) {
                339 -> {
                    // Hidden unless the 0BE5 value is 32 to 47. When it is shown, its input limits
                    // come from formatSymmetricRange.
                    if (inverterType !in 32..47) {
                        deleteTempList.add(tempItem)
                    }
                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * codes 5, 6, 9 and 10
     * These items are shown only when register 0BF6 is 1.
     */
    private fun filterItemsCodes5To10(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()

        val deleteTempList = ArrayList<ExtensionItem>()
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)

        tempCategory.items.forEach { tempItem ->
            var itemCode = tempItem.itemCode.toInt()
            when (itemCode) {
                5, 6, 9, 10 -> {
                    // 0BF6 is looked up inside the loop, once per matching item, but gives the
                    // same answer for all four codes.
                    var tempSequenceValue = selectCategory.allRegisters["0BF6"]

                    val sequenceInstanceValue = if (tempSequenceValue.isNullOrEmpty()) {
                        // A missing 0BF6 is treated as 6, which is not 1, so codes 5, 6, 9 and 10
                        // are hidden until the register is known. Codes 7 and 8 are not in the
                        // branch and always stay.
                        6
                    } else {
                        HexCodec.hexToLong(tempSequenceValue, true, ByteLengthType.Length2).toInt()
                    }
                    if (sequenceInstanceValue != 1) deleteTempList.add(tempItem)

                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Items 349 to 356 are shown only for device types 32-47.
     */
    private fun filterItemsGroup349To356(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val inverterType = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->

            var itemCode = tempItem.itemCode.toInt()
            when (itemCode) {
                // All eight codes are hidden or shown together: a type value of 31 hides them all,
                // and 32 shows them all.
                349, 350, 351, 352, 353, 354, 355, 356 -> {
                    if (inverterType !in 32..47) {
                        deleteTempList.add(tempItem)
                    }
                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Items 358 to 365 are shown only for device types 32-47.
     */
    private fun filterItemsGroup358To365(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val inverterType = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->

            var itemCode = tempItem.itemCode.toInt()
            when (itemCode) {
                // Same rule as the 349 to 356 group, applied to codes 358 to 365.
                358, 359, 360, 361, 362, 363, 364, 365 -> {
                    if (inverterType !in 32..47) {
                        deleteTempList.add(tempItem)
                    }
                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * All items of the category are shown only for device types 32-47.
     */
    private fun filterItemsByRangeRegister(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val inverterType = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        // There is no per-code test: the whole category is kept or cleared at once. For type
        // values outside 32..47, including the 0 fallback, the posted category has no items at
        // all.
        if (inverterType !in 32..47) {
            deleteTempList.addAll(tempList)
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Items 381 to 383 are shown only for device types 22-25 and 32-47.
     */
    private fun filterItemsGroup381To383(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val inverterType = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->

            var itemCode = tempItem.itemCode.toInt()
            when (itemCode) {
                381, 382, 383 -> {
                    // The items are kept when either range matches. Type values 24 and 40 keep all
                    // three; 28 and 0 hide them.
                    if (inverterType !in 22..25 && inverterType !in 32..47) {
                        deleteTempList.add(tempItem)
                    }
                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Item 248 is shown only for device types 22-31.
     */
    private fun filterItemsCode248(menuList: ArrayList<TabCategory>) {
        val supplementMenuList = ArrayList<TabCategory>()
        var tempHex = selectCategory.allRegisters["0BE5"]
        tempHex = if (tempHex.isNullOrEmpty()) "0000" else tempHex
        val inverterType = HexCodec.hexToLong(tempHex, true, ByteLengthType.Length2)
        //According to the hex value, hide the items that do not exist.
        val tempList = ArrayList<ExtensionItem>()
        val tempCategory = menuList[0]
        tempList.addAll(tempCategory.items)
        val deleteTempList = ArrayList<ExtensionItem>()
        tempCategory.items.forEach { tempItem ->

            var itemCode = tempItem.itemCode.toInt()
            when (itemCode) {
                248 -> {
                    // Uses the same 22..31 window as codes 190 and 191 in category 14.
                    if (inverterType !in 22..31) {
                        deleteTempList.add(tempItem)
                    }
                }
            }
        }
        tempList.removeAll(deleteTempList.toSet())
        val tempCategory2 = TabCategory()
        tempCategory2.items.addAll(tempList)
        supplementMenuList.add(tempCategory2)
        itemListValueLiveData.value = supplementMenuList
    }

    /**
     * Only the ten start/end codes are handled. For any other code the method returns without
     * writing and without calling super.
     */
    override fun submitTimeQuantum(category: TabCategory, item: ExtensionItem, startTime: Date, endTime: Date) {
        when(item.itemCode.toInt()){
            78,80,82,84,86,88,90,92,94,96 ->{
                writeTimeRange(item, startTime, endTime)
            }
        }
    }

    /**
     * Set the left time, right time interval
     */
    private fun writeTimeRange(item: ExtensionItem, startTime: Date, endTime: Date) {
        // Builds the value in the order start hour, start minute, end hour, end minute, each field
        // from encodeHourMinute and encodeTwoDigits. createWriteCommand takes this text four
        // characters at a time into four registers, and formatTimeRanges reads the same eight
        // bytes back.
        val hexTimeBuilder = StringBuilder()
        hexTimeBuilder.append(encodeHourMinute(startTime, item))
        hexTimeBuilder.append(encodeHourMinute(endTime,item))
        writeValue(item,hexTimeBuilder.toString())
    }

    /**
     * For the time-range codes, the whole block from commands[0].startAddress to endAddress goes
     * out in one command. Registers in that block that do not belong to the item are filled from
     * the cached selectCategory.allRegisters. All other codes write only the item's own addresses,
     * with hex as given.
     */
    override fun createWriteCommand(item: ExtensionItem, hex: String): ModbusFixedCommand {
        when (item.itemCode.toInt()) {
            78, 80, 82,
            84, 86, 88,
            90, 92, 94,
            96 -> {
                // Rebuild the whole register block of the command, putting the new time into the item's four registers
                val commandHexBuilder = StringBuilder()
                // Addresses are decoded to numbers so the block can be walked one register at a
                // time, then re-encoded with toHex for comparison. The match against
                // currentAddresses is plain string equality, so both sides must use the same width
                // and letter case.
                val startAddressLong = HexCodec.hexToLong(item.commands[0].startAddress,true,ByteLengthType.Length2)
                val endAddressLong = HexCodec.hexToLong(item.commands[0].endAddress,true,ByteLengthType.Length2)
                // If the start address is above the end address, the loop is skipped and
                // valueField is sent empty.
                if (startAddressLong <= endAddressLong){
                    for (i in startAddressLong..endAddressLong){
                        val tempAddress = HexCodec.toHex(i,true,ByteLengthType.Length2)
                        var tempValue = ""
                        when(tempAddress){
                            // Worked case: a block 0100..0107 with currentAddresses 0102..0105
                            // yields eight registers. 0100 and 0101 come from the cache, then hex
                            // ranges [0,4), [4,8), [8,12) and [12,16), then 0106 and 0107 from the
                            // cache.
                            item.currentAddresses[0]->{
                                // hex must hold at least 16 characters here, or substring throws
                                // StringIndexOutOfBoundsException, which nothing in this method
                                // catches.
                                tempValue = hex.substring(0,4)
                            }
                            item.currentAddresses[1]->{
                                tempValue = hex.substring(4,8)
                            }
                            item.currentAddresses[2]->{
                                tempValue = hex.substring(8,12)
                            }
                            item.currentAddresses[3]->{
                                tempValue = hex.substring(12,16)
                            }
                            else->{
                                // A neighbour register that is not cached defaults to "0000".
                                // Every neighbour value is passed through hexToAscii and then
                                // asciiToHex with Length2 before it is appended.
                                tempValue = selectCategory.allRegisters[tempAddress] ?: "0000"
                                tempValue = HexCodec.asciiToHex(HexCodec.hexToAscii(tempValue), true, ByteLengthType.Length2)
                            }
                        }
                        commandHexBuilder.append(tempValue)
                    }
                }
                return ModbusFixedCommand(
                    functionCode = item.commands[0].writeCode.value,
                    startAddress = item.commands[0].startAddress,
                    endAddress = item.commands[0].endAddress,
                    valueField = commandHexBuilder.toString()
                )
            }
            else ->{
                // endAddress is the last element of currentAddresses, so currentAddresses must not
                // be empty, and commands[0] must exist on both branches.
                return ModbusFixedCommand(
                    functionCode = item.commands[0].writeCode.value,
                    startAddress = item.currentAddresses[0],
                    endAddress = item.currentAddresses[item.currentAddresses.size-1],
                    valueField = hex
                )
            }
        }
    }

    /**
     * Narrows item.options to a slice of the first option list this view model saw, chosen by
     * register 0C79, then returns the text of the option that matches the read value through
     * getMatchedOptionText. cachedOptions is filled only when it is empty, so it keeps the first
     * call's options for the life of the view model. The copy must be taken before clear(), or the
     * cache would stay empty.
     */
    private fun buildOptionList(map: HashMap<String, String>, item: ExtensionItem): String {
        if (cachedOptions.isEmpty()) cachedOptions.addAll(item.options)
        item.options.clear()
        // Read from selectCategory.allRegisters, not from map. Missing or empty counts as 0, which keeps
        // every option.
        val clarifyFunctionCode = selectCategory.allRegisters["0C79"]
        val intCategory = if (clarifyFunctionCode.isNullOrEmpty()) 0 else HexCodec.hexToLong(clarifyFunctionCode,true,ByteLengthType.Length2).toInt()

        // Register 0C79 selects which of the cached options are offered
        val minSize: Int
        val maxSize: Int
        // With 3, indices 0 and 1 are kept. With 20, indices 5 to 7 are kept, so cachedOptions
        // needs at least eight entries in that case. Any other value, including 0, keeps every
        // index. With an empty cache maxSize is -1 and the loop adds nothing.
        when (intCategory) {
            3 -> {
                minSize = 0
                maxSize = 1
            }
            20 -> {
                minSize = 5
                maxSize = 7
            }
            else -> {
                minSize = 0
                maxSize = cachedOptions.size - 1
            }
        }

        // Because item.options was cleared above, repeated reads never grow the list; each call
        // rebuilds it from cachedOptions.
        for (index in minSize..maxSize) {
            item.options.add(cachedOptions[index])
        }
        return getMatchedOptionText(map, item)
    }

    /**
     * Builds "V", then the first byte times 0.1 with one decimal, then ".", then a two-digit tail
     * from the second byte. Worked case: bytes decoding to 12 and 5 give "V1.2.05", and a tail of
     * 123 keeps its last two digits, "23". value needs at least four characters, or substring
     * throws outside any catch. String.format uses the default locale, so the decimal separator
     * follows it.
     */
    private fun formatVersionText(map: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) return "--"

        val stringBuilder = StringBuilder()
        stringBuilder.append("V")

        val stepsHex = value.substring(0, 2)
        val steps = HexCodec.hexToLong(stepsHex, true, ByteLengthType.Length1) * 0.1
        val src = String.format("%.1f", steps)
        stringBuilder.append(src).append(".")

        val percentHex = value.substring(2, 4)
        var percent = HexCodec.hexToLong(percentHex, true, ByteLengthType.Length2).toString()
        percent = when (percent.length) {
            2 -> {
                percent
            }
            1 -> {
                "0$percent"
            }
            else -> {
                percent.substring(percent.length - 2, percent.length)
            }
        }
        stringBuilder.append(percent)
        return stringBuilder.toString()
    }

    /**
     * Scales the value by the factor selected with register 0C13.
     */
    private fun formatScaledValueC13(map: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) return "--"
        return try {

            // 0C13 is read from the map passed in, not from selectCategory.allRegisters. A missing
            // or empty value counts as "0000".
            val versionNo = map["0C13"].let {
                if (it.isNullOrEmpty()) "0000" else it
            }
            // When 0C13 decodes to 0, the result is the item value times 0.001 with three
            // decimals: 1234 gives "1.234". Otherwise the number shown is 0C13's own value times
            // 0.01 with two decimals, so 150 gives "1.50", and the item's registers are not used.
            val scale = if (HexCodec.hexToLong(versionNo,true, ByteLengthType.Length2) == 0L) 3 else 2

            val longValue = if (
                HexCodec.hexToLong(versionNo,true, ByteLengthType.Length2) == 0L
            ) {
                // The item's parserRuleType.isUnsigned sets how the value is decoded. 0C13 is
                // decoded again with the true flag for each of the three comparisons with 0.
                if (value.isNotEmpty()) HexCodec.hexToLong(value,item.parserRuleType.isUnsigned, ByteLengthType.Length2) else 0L
            } else {
                HexCodec.hexToLong(versionNo,item.parserRuleType.isUnsigned, ByteLengthType.Length2)
            }

            val step = if (
                HexCodec.hexToLong(versionNo,true, ByteLengthType.Length2) == 0L
            ) {
                0.001
            } else {
                0.01
            }

            // Only NumberFormatException is turned into "--"; any other exception reaches the
            // caller.
            String.format("%." + scale + "f", longValue * step)
        } catch (e: NumberFormatException) {
            "--"
        }
    }

    /**
     * Scales the value by the factor selected with register 0C14.
     */
    private fun formatScaledValueC14(map: HashMap<String, String>, item: ExtensionItem): String {
        // Same steps as formatScaledValueC13, but the switch register is 0C14 from the passed map.
        // The three copies are separate, so editing one does not change the others.
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) return "--"
        return try {

            val versionNo = map["0C14"].let {
                if (it.isNullOrEmpty()) "0000" else it
            }
            val scale = if (HexCodec.hexToLong(versionNo,true, ByteLengthType.Length2) == 0L) 3 else 2

            val longValue = if (
                HexCodec.hexToLong(versionNo,true, ByteLengthType.Length2) == 0L
            ) {
                if (value.isNotEmpty()) HexCodec.hexToLong(value,item.parserRuleType.isUnsigned, ByteLengthType.Length2) else 0L
            } else {
                HexCodec.hexToLong(versionNo,item.parserRuleType.isUnsigned, ByteLengthType.Length2)
            }

            val step = if (
                HexCodec.hexToLong(versionNo,true, ByteLengthType.Length2) == 0L
            ) {
                0.001
            } else {
                0.01
            }

            String.format("%." + scale + "f", longValue * step)
        } catch (e: NumberFormatException) {
            "--"
        }
    }

    /**
     * Scales the value by the factor selected with register 0C15.
     */
    private fun formatScaledValueC15(map: HashMap<String, String>, item: ExtensionItem): String {
        // Same steps as formatScaledValueC13, with 0C15 from the passed map as the switch
        // register.
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) return "--"
        return try {

            val versionNo = map["0C15"].let {
                if (it.isNullOrEmpty()) "0000" else it
            }
            val scale = if (HexCodec.hexToLong(versionNo,true, ByteLengthType.Length2) == 0L) 3 else 2

            val longValue = if (
                HexCodec.hexToLong(versionNo,true, ByteLengthType.Length2) == 0L
            ) {
                if (value.isNotEmpty()) HexCodec.hexToLong(value,item.parserRuleType.isUnsigned, ByteLengthType.Length2) else 0L
            } else {
                HexCodec.hexToLong(versionNo,item.parserRuleType.isUnsigned, ByteLengthType.Length2)
            }

            val step = if (
                HexCodec.hexToLong(versionNo,true, ByteLengthType.Length2) == 0L
            ) {
                0.001
            } else {
                0.01
            }

            String.format("%." + scale + "f", longValue * step)
        } catch (e: NumberFormatException) {
            "--"
        }
    }

    private fun formatAsciiText(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) return "--"
        return try {
            HexCodec.hexToBinary(value,true, ByteLengthType.Length2)
        } catch (e: Exception) {
            "--"
        }
    }

    /**
     * Two registers holding hour and minute as decimal digits.
     */
    private fun formatPairValue(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Splits the item hex into two-character chunks and reads each one as a decimal number,
        // matching what writeHourMinute stores: "0930" gives 9 and 30, passed as hour and minute
        // to joinDateTime. A chunk containing a letter A to F fails toInt and yields "--". Fewer
        // than two chunks raises an index error, which the NumberFormatException catch does not
        // cover.
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) return "--"
        return try {
            val pairValues = HexCodec.splitHexChunks(value,2)
            joinDateTime(hour = pairValues[0].toInt(), minute = pairValues[1].toInt())
        } catch (e: NumberFormatException) {
            "--"
        }
    }

    /**
     * Convert the registers to the date time format
     */
    private fun formatDateTimeParts(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        val value = getItemHexValue(map, item)
        if (value.isEmpty()) return "--"
        return try {
            // Each register holds one part as decimal digits in its low byte
            val hexParts = HexCodec.splitHexChunks(value,4)

            // Only the last two characters of each four-character chunk are used, as decimal text,
            // so "0007" gives 7. The year chunk's two digits are added to 2000. Six chunks are
            // needed; a seventh, such as the weekday written by writeDateTimeEncoded, is ignored.
            var year = hexParts[0].substring(2, 4).toInt() + 2000
            var month = hexParts[1].substring(2, 4).toInt()
            var day = hexParts[2].substring(2, 4).toInt()
            var hour = hexParts[3].substring(2, 4).toInt()
            var minute = hexParts[4].substring(2, 4).toInt()
            var second = hexParts[5].substring(2, 4).toInt()
            joinDateTime(year, month, day, hour, minute, second)
        } catch (e: NumberFormatException) {
            "--"
        }
    }

    /**
     * Encodes the picked Date as seven four-character registers. Six of them are "00" followed by
     * two decimal digits, for year minus 2000, month, day, hour, minute and second, which is the
     * layout formatDateTimeParts reads back. Calendar.MONTH counts from 0, so 1 is added. A minute
     * of 7 becomes "0007". Fields come from Calendar.getInstance, so they are taken in the default
     * time zone.
     */
    private fun writeDateTimeEncoded(category: TabCategory, item: ExtensionItem, date: Date) {
        val calendar = Calendar.getInstance().also { it.time = date }
        val sb = StringBuilder()
        sb.append("00" + (calendar.get(Calendar.YEAR) - 2000).padTwoDigits())
        sb.append("00" + (calendar.get(Calendar.MONTH) + 1).padTwoDigits())
        sb.append("00" + (calendar.get(Calendar.DAY_OF_MONTH)).padTwoDigits())
        sb.append("00" + (calendar.get(Calendar.HOUR_OF_DAY)).padTwoDigits())
        sb.append("00" + (calendar.get(Calendar.MINUTE)).padTwoDigits())
        sb.append("00" + (calendar.get(Calendar.SECOND)).padTwoDigits())
        // The seventh register holds the getWeekDay value written as a number with toHex, unlike
        // the six decimal-digit fields before it.
        sb.append(HexCodec.toHex(getWeekDay(date).toLong(), true, ByteLengthType.Length2))

        writeValue(item,sb.toString())
    }

    /**
     * Sum of registers 0C41, 0C44 and 0C47; the last two count only for device types 32-47.
     */
    private fun formatSumA(map: HashMap<String, String>, item: ExtensionItem): String {
        // Returns a number even when registers are missing, because each missing one counts as 0;
        // only a NumberFormatException gives "--". The item's own registers are not read, and the
        // map passed in is the only source.
        try {
            var typeCode = map["0BE5"]
            typeCode = if (typeCode.isNullOrEmpty()) "0000" else typeCode
            val typeCodeNum = HexCodec.hexToLong(typeCode,true, ByteLengthType.Length2)

            val hex0C41 = map["0C41"]
            // The three summands are decoded with false as the flag argument, the opposite of the
            // true used for 0BE5. 0C44 and 0C47 are replaced by 0 for type values outside 32..47.
            val num0C41 = if (hex0C41.isNullOrEmpty()) 0L else HexCodec.hexToLong(hex0C41,false, ByteLengthType.Length2)
            val hex0C44 = map["0C44"]
            val num0C44 = if (hex0C44.isNullOrEmpty() || typeCodeNum !in 32L..47L) 0L else HexCodec.hexToLong(hex0C44,false, ByteLengthType.Length2)
            val hex0C47 = map["0C47"]
            val num0C47 = if (hex0C47.isNullOrEmpty() || typeCodeNum !in 32L..47L) 0L else HexCodec.hexToLong(hex0C47,false, ByteLengthType.Length2)
            val sum = num0C41 + num0C44 + num0C47
            val sumString = sum.toString()
            // The result is plain integer text only when ratio is exactly 1.0 and decimalPlace is
            // at most 0. Otherwise it is sum times ratio with decimalPlace decimals: a sum of
            // 1500, ratio 0.1 and decimalPlace 1 give "150.0".
            return if (item.ratio == 1.0 && item.decimalPlace <= 0) sumString else String.format("%." + item.decimalPlace + "f", sum * item.ratio)
        } catch (e: NumberFormatException) {
            return "--"
        }
    }

    /**
     * Sum of registers 0C48, 0C49 and 0C4A; the last two count only for device types 32-47.
     */
    private fun formatSumB(map: HashMap<String, String>, item: ExtensionItem): String {
        // Same steps as formatSumA over 0C48, 0C49 and 0C4A. With 0BE5 at 10, only 0C48 counts
        // toward the sum.
        try {
            var typeCode = map["0BE5"]
            typeCode =
                if (typeCode.isNullOrEmpty()) "0000" else typeCode

            val typeCodeNum = HexCodec.hexToLong(typeCode,true, ByteLengthType.Length2)

            val hex0C48 = map["0C48"]
            val num0C48 =
                if (hex0C48.isNullOrEmpty()) 0L else HexCodec.hexToLong(hex0C48,false, ByteLengthType.Length2)
            val hex0C49 = map["0C49"]
            val num0C49 =
                if (hex0C49.isNullOrEmpty() || typeCodeNum !in 32L..47L) 0L else HexCodec.hexToLong(hex0C49,false, ByteLengthType.Length2)
            val hex0C4A = map["0C4A"]
            val num0C4A =
                if (hex0C4A.isNullOrEmpty() || typeCodeNum !in 32L..47L) 0L else HexCodec.hexToLong(hex0C4A,false, ByteLengthType.Length2)
            val sum = num0C48 + num0C49 + num0C4A

            val sumString = sum.toString()
            return if (item.ratio == 1.0 && item.decimalPlace <= 0) sumString else String.format(
                "%." + item.decimalPlace + "f",
                sum * item.ratio
            )
        } catch (e: NumberFormatException) {
            return "--"
        }
    }

    /**
     * Sum of registers 0C1C, 0C20 and 0C24; the last two count only for device types 32-47.
     */
    private fun formatSumC(map: HashMap<String, String>, item: ExtensionItem): String {
        // Same steps as formatSumA over 0C1C, 0C20 and 0C24. With 0BE5 at 40, all three count
        // toward the sum.
        try {
            var typeCode = map["0BE5"]
            typeCode =
                if (typeCode.isNullOrEmpty()) "0000" else typeCode

            val typeCodeNum = HexCodec.hexToLong(typeCode,true, ByteLengthType.Length2)

            val hex0C1C = map["0C1C"]
            val num0C1C =
                if (hex0C1C.isNullOrEmpty()) 0L else HexCodec.hexToLong(hex0C1C,false, ByteLengthType.Length2)
            val hex0C20 = map["0C20"]
            val num0C20 =
                if (hex0C20.isNullOrEmpty() || typeCodeNum !in 32L..47L) 0L else HexCodec.hexToLong(hex0C20,false, ByteLengthType.Length2)
            val hex0C24 = map["0C24"]
            val num0C24 =
                if (hex0C24.isNullOrEmpty() || typeCodeNum !in 32L..47L) 0L else HexCodec.hexToLong(hex0C24,false, ByteLengthType.Length2)
            val sum = num0C1C + num0C20 + num0C24

            val sumString = sum.toString()
            return if (item.ratio == 1.0 && item.decimalPlace <= 0) sumString else String.format(
                "%." + item.decimalPlace + "f",
                sum * item.ratio
            )
        } catch (e: NumberFormatException) {
            return "--"
        }
    }

    /**
     * Special processing of start and end time
     */
    private fun formatTimeRanges(
        map: HashMap<String, String>,
        item: ExtensionItem
    ): String {
        // Reads the eight bytes that writeTimeRange stores, where each register holds two ASCII
        // digit characters. Bytes 0-1 give the start hour, 2-3 the start minute, 4-5 the end hour
        // and 6-7 the end minute, joined as "HH:MM-HH:MM". Bytes past the eighth are ignored, and
        // the ASCII text is used as it comes.
        var value = getItemHexValue(map, item)
        if (value.isEmpty()) return "--"
        val pairValues = HexCodec.splitHexBytes(value)
        if (pairValues.size  < 8) return "--" //Not less than 8 length

        var sh = HexCodec.hexToAscii(pairValues[0])+HexCodec.hexToAscii(pairValues[1])// The hour of the starting time
        var sm = HexCodec.hexToAscii(pairValues[2])+HexCodec.hexToAscii(pairValues[3])
        var eh = HexCodec.hexToAscii(pairValues[4])+HexCodec.hexToAscii(pairValues[5])
        var em = HexCodec.hexToAscii(pairValues[6])+HexCodec.hexToAscii(pairValues[7])

        return "$sh:$sm-$eh:$em"
    }

    /**
     * Range from 0 up to a maximum that depends on the device type.
     */
    private fun formatPowerRange(map: HashMap<String, String>, item: ExtensionItem): String {
        // The item's hex is only checked for being empty here; turning it into text is left to
        // parsingViewValueOfInputNum.
        val typeValue=getItemHexValue(map, item)
        if (typeValue.isEmpty()) return "--"

        var typeCode = map["0BE5"]
        typeCode = if (typeCode.isNullOrEmpty()) "0000" else typeCode
        val typeCodeNum = HexCodec.hexToLong(typeCode,true, ByteLengthType.Length2)
        // Type values 0-21 give 100, 22-31 give 125, and 32 and above give 200. A missing 0BE5
        // decodes to 0 and so gives 100.
        val maxValue:Double =
        when (typeCodeNum) {
            in 0L..21L -> 100.0
            in 22L..31L -> 125.0
            in 32L..47L -> 200.0
            else -> 200.0
        }
        // The input range is rewritten on every read, so it follows the latest 0BE5. It is set
        // before parsingViewValueOfInputNum runs, and inputRanges must already hold at least one entry.
        item.inputRanges[0].min =0.0
        item.inputRanges[0].max=maxValue
        return parsingViewValueOfInputNum(map,item)
    }

    /**
     * Single-sided, positive values
     */
    private fun formatPositiveRange(map: HashMap<String, String>, item: ExtensionItem): String {
        val typeValue=getItemHexValue(map, item)
        if (typeValue.isEmpty()) return "--"

        // The lower limit is fixed at 10 whatever the type value is.
        val min:Double =10.0

        var typeCode = map["0BE5"]
        typeCode = if (typeCode.isNullOrEmpty()) "0000" else typeCode
        val typeCodeNum = HexCodec.hexToLong(typeCode,true, ByteLengthType.Length2)
        // The first matching branch wins, and the table value is multiplied by 4 for the upper
        // limit below. Worked case: type 4 gives 5000, so the maximum is 20000. A missing 0BE5
        // decodes to 0, falls to the last branch and gives 2000, so the maximum is 8000.
        val maxValue:Double =
            if (typeCodeNum == 1L || typeCodeNum == 14L) {
                3000.0
            } else if (typeCodeNum == 2L || typeCodeNum == 5L) {
                3600.0
            } else if (typeCodeNum == 3L || typeCodeNum == 6L) {
                4600.0
            } else if (typeCodeNum == 4L || typeCodeNum == 7L || typeCodeNum == 11L || typeCodeNum == 17L || typeCodeNum == 20L || typeCodeNum == 24L || typeCodeNum == 36L || typeCodeNum == 44L) {
                5000.0
            } else if (typeCodeNum == 8L || typeCodeNum == 12L || typeCodeNum == 18L || typeCodeNum == 21L || typeCodeNum == 25L || typeCodeNum == 37L || typeCodeNum == 45L) {
                6000.0
            } else if (typeCodeNum == 9L || typeCodeNum == 15L || typeCodeNum == 19L || typeCodeNum == 22L) {
                3680.0
            } else if (typeCodeNum == 32L || typeCodeNum == 40L || typeCodeNum == 49L) {
                10000.0
            } else if (typeCodeNum == 33L || typeCodeNum == 41L || typeCodeNum == 48L) {
                8000.0
            } else if (typeCodeNum == 10L || typeCodeNum == 13L || typeCodeNum == 16L || typeCodeNum == 23L || typeCodeNum == 34L || typeCodeNum == 38L || typeCodeNum == 39L || typeCodeNum == 42L || typeCodeNum == 46L || typeCodeNum == 47L || typeCodeNum == 50L || typeCodeNum in 26..31) {
                12000.0
            } else if (typeCodeNum == 35L || typeCodeNum == 43L) {
                4000.0
            } else if (typeCodeNum == 51L) {
                15000.0
            } else if (typeCodeNum in 52..63L) {
                12000.0
            } else {
                2000.0
            }

        item.inputRanges[0].min =min
        // Only the first entry of inputRanges is changed, so inputRanges must hold at least one
        // entry; any other entries keep their values.
        item.inputRanges[0].max=maxValue*4

        return parsingViewValueOfInputNum(map,item)
    }

    /**
     * Range symmetric around zero, bounded by the rated power of the device type.
     */
    private fun formatSymmetricRange(map: HashMap<String, String>, item: ExtensionItem): String {
        val typeValue=getItemHexValue(map, item)
        if (typeValue.isEmpty()) return "--"

        var typeCode = map["0BE5"]
        typeCode = if (typeCode.isNullOrEmpty()) "0000" else typeCode
        val typeCodeNum = HexCodec.hexToLong(typeCode,true, ByteLengthType.Length2)
        // Uses the same table as formatPositiveRange without the factor of 4, so a type value of
        // 33 gives -8000 to 8000. The two tables are separate copies, and editing one does not
        // change the other.
        val maxValue:Double =
            if (typeCodeNum == 1L || typeCodeNum == 14L) {
                3000.0
            } else if (typeCodeNum == 2L || typeCodeNum == 5L) {
                3600.0
            } else if (typeCodeNum == 3L || typeCodeNum == 6L) {
                4600.0
            } else if (typeCodeNum == 4L || typeCodeNum == 7L || typeCodeNum == 11L || typeCodeNum == 17L || typeCodeNum == 20L || typeCodeNum == 24L || typeCodeNum == 36L || typeCodeNum == 44L) {
                5000.0
            } else if (typeCodeNum == 8L || typeCodeNum == 12L || typeCodeNum == 18L || typeCodeNum == 21L || typeCodeNum == 25L || typeCodeNum == 37L || typeCodeNum == 45L) {
                6000.0
            } else if (typeCodeNum == 9L || typeCodeNum == 15L || typeCodeNum == 19L || typeCodeNum == 22L) {
                3680.0
            } else if (typeCodeNum == 32L || typeCodeNum == 40L || typeCodeNum == 49L) {
                10000.0
            } else if (typeCodeNum == 33L || typeCodeNum == 41L || typeCodeNum == 48L) {
                8000.0
            } else if (typeCodeNum == 10L || typeCodeNum == 13L || typeCodeNum == 16L || typeCodeNum == 23L || typeCodeNum == 34L || typeCodeNum == 38L || typeCodeNum == 39L || typeCodeNum == 42L || typeCodeNum == 46L || typeCodeNum == 47L || typeCodeNum == 50L || typeCodeNum in 26..31) {
                12000.0
            } else if (typeCodeNum == 35L || typeCodeNum == 43L) {
                4000.0
            } else if (typeCodeNum == 51L) {
                15000.0
            } else if (typeCodeNum in 52..63L) {
                12000.0
            } else {
                2000.0
            }

        item.inputRanges[0].min = -maxValue
        item.inputRanges[0].max = maxValue

        return parsingViewValueOfInputNum(map,item)
    }

    private fun formatTimeHhmm(map: HashMap<String, String>, item: ExtensionItem): String {
        val hex=getItemHexValue(map, item)
        if (hex.isEmpty()) return "--"
        val sb = StringBuilder(HexCodec.hexToAscii(hex))
        sb.insert(2, ":")
        return sb.toString()
    }

    private fun writeHourMinuteHex(
        category: TabCategory,
        item: ExtensionItem,
        date: Date
    ) {
        val calendar = Calendar.getInstance().also { it.time = date }
        val tempString=(calendar.get(Calendar.HOUR_OF_DAY)).padTwoDigits()+(calendar.get(Calendar.MINUTE)).padTwoDigits()
        writeValue(item,HexCodec.asciiToHex(tempString, true, ByteLengthType.Length4))
    }

    /**
     * Writes hour and minute as four decimal digit characters, passed straight to writeValue as
     * hex. A time of 9:30 gives "0930", which formatPairValue reads back as 9 and 30. The fields
     * are taken in the default time zone.
     */
    private fun writeHourMinute(
        category: TabCategory,
        item: ExtensionItem,
        date: Date
    ) {
        val calendar = Calendar.getInstance().also { it.time = date }
        writeValue(item, (calendar.get(Calendar.HOUR_OF_DAY)).padTwoDigits()+(calendar.get(Calendar.MINUTE)).padTwoDigits())
    }

    /**
     * Builds one time for writeTimeRange: the hour and then the minute, each made by
     * encodeTwoDigits. A time of 8:05 gives the ASCII hex of "08" followed by the ASCII hex of
     * "05".
     */
    private fun encodeHourMinute(date: Date, item: ExtensionItem): String {
        val calendar = Calendar.getInstance().also { it.time = date }
        return encodeTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))+encodeTwoDigits(calendar.get(Calendar.MINUTE))
    }

    /**
     * Turns the two-digit text into ASCII hex with Length2, giving one register per two-digit
     * field. formatTimeRanges reverses this with hexToAscii, one byte at a time.
     */
    private fun encodeTwoDigits(value: Int): String {
        return HexCodec.asciiToHex((value).padTwoDigits(), true, ByteLengthType.Length2)
    }

}
