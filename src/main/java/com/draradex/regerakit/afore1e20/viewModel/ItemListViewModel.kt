/*
 * Adapts a generic item-list screen to one device's register layout by overriding the base view
 * model's refresh, submit and parse hooks. On refresh, refreshItemListValue picks a filter by
 * category code. Each filter reads one or two registers from selectCategory.allRegisters, drops
 * the items whose gating value or bit does not match, and posts a single-tab list to
 * itemListValueLiveData. Edits flow through the submit overrides: each matches an item code to a
 * private writer that fills logPoint, builds a hex string and hands it to writeValue. Reads go the
 * other way: specialParsingItemsOfRead maps item codes to parsers that turn an item's hex value
 * into display text, and each switch code handled here is read back by a parser at the same bit
 * index it writes.
 */
package com.draradex.regerakit.afore1e20.viewModel

import android.app.Application
import com.draradex.regerakit.afore1e20.InverCharacterItem
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.encodeNumberValue
import com.draradex.regerakit.manager.encodeSelectedOption
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.joinDateTime
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel as BaseItemListViewModel
import cyvefen.HexCodec
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every override falls back to the base class for codes it does not list, except
 * submitTimeQuantum, which has no fallback. The three private fields below are the only state this
 * class keeps between calls.
 */
class ItemListViewModel(app: Application) : BaseItemListViewModel(app) {


    /**
     * Set only by initInverterCharacter. Both shown readers, filterCategory3Items and
     * parseInverterCharacter, call that method first, so the lateinit field is assigned before it
     * is read.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem
    /**
     * Full option list for item 199, captured the first time parseOptionByRange runs. That method
     * replaces item.options with a filtered subset, so later filters must start from this copy
     * rather than from the already shrunk list. Nothing shown clears it.
     */
    private val cachedOptionsForRange = ArrayList<ExtensionItemOption>()
    /**
     * Full option list for item 44, captured on the first call to parseSelectableOption. It serves
     * the same purpose as cachedOptionsForRange: each later read filters from this untouched copy
     * instead of from item.options.
     */
    private val cachedSelectableOptions = ArrayList<ExtensionItemOption>()

    /**
     * Keeps items 383–394 only when bit 15 is set and items 396–407 only when bit 14 is set. Those
     * are the bit indices that switches 382 and 395 write through writeToggleItem. Only
     * menuList[0] is read, so the list must hold at least one tab, and any further tabs are not
     * carried into the posted list.
     */
    private fun filterCategory27Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val removeList = ArrayList<ExtensionItem>()
        // Two 4-digit registers are concatenated into one 8-digit value, first 00CE then 00CF.
        // Either one defaults to "0000" when missing, so with neither present every gated item is
        // hidden.
        val menu_value =  (selectCategory.allRegisters["00CE"]?:"0000") +  (selectCategory.allRegisters["00CF"]?:"0000")
        // The same hexToBinary(..., true, Length4) call is used by parseStatusBitByIndex and
        // writeToggleItem, so a bit index here means the same bit as in those methods.
        val binary = HexCodec.hexToBinary(menu_value,true, ByteLengthType.Length4)
        for (item in menuList[0].items) {
            when (item.itemCode) {
                "383", "384", "385", "386", "387", "388",
                "389", "390", "391", "392", "393", "394" -> {
                    val b = HexCodec.isBitSet(binary, 15)
                    if (!b) {
                        removeList.add(item)
                    }
                }
                "396", "397", "398", "399", "400", "401",
                "402", "403", "404", "405", "406", "407" -> {
                    val b = HexCodec.isBitSet(binary, 14)
                    if (!b) {
                        removeList.add(item)
                    }
                }
            }
        }
        // Removal goes by element equality against a set, so an item listed twice in removeList is
        // still removed once, and items not named in the when block always stay.
        items.removeAll(removeList.toSet())
        // A fresh TabCategory holds the survivors. The incoming menuList and its first tab are
        // read but not altered, because the removal runs on the copied items list.
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        // Observers receive a list with exactly one tab, whatever number of tabs menuList had.
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Item 409 is shown only when register 0BB8 is exactly "0001", and items 410 and 411 only when
     * it is exactly "0002". Any other value, including a missing register read as "0000", hides
     * all three.
     */
    private fun filterCategory28Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val removeList = ArrayList<ExtensionItem>()
        val registers = selectCategory.allRegisters



        val register_3000 = registers["0BB8"]?:"0000"
        for (i in menuList[0].items.indices) {

            val item = menuList[0].items[i]
            when (item.itemCode) {
                "409" -> {
                    // The test is a plain string comparison, so a value such as "1" or "0x0001"
                    // does not match "0001".
                    if (register_3000 !=  "0001")
                    {
                        removeList .add(item)
                    }
                }
                "410", "411" -> {
                    if (register_3000 != "0002") {
                        removeList.add(item)
                    }
                }

            }

        }
        items.removeAll(removeList.toSet())
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Items 443 and 444 share one gate. When register 09C4 is missing it is read as "0000", and
     * both items are hidden.
     */
    private fun filterCategory31Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)
        val removeList = ArrayList<ExtensionItem>()
        val registers = selectCategory.allRegisters
        val register_9C4 = registers["09C4"]?:"0000"

        for (item in menuList[0].items) {
            when (item.itemCode) {
                "443", "444" -> {
                    // 仅当 09C4 为 0004 时显示
                    if (register_9C4 != "0004") removeList.add(item)
                }
            }
        }

        items.removeAll(removeList.toSet())
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Gates four item groups on bits of the 00CE/00CF pair. Bits 4, 5, 6 and 16 are the same
     * indices that switches 445, 452, 459 and 466 set in submitSwitch. Several gated codes, such
     * as 448–451, are time ranges that submitTimeQuantum writes and parseDoubleRangeText reads.
     */
    private fun filterCategory32Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val removeList = ArrayList<ExtensionItem>()
        val registers = selectCategory.allRegisters
        val menu_value = (registers["00CE"]?:"0000") + (registers["00CF"]?:"0000")
        val binary = HexCodec.hexToBinary(menu_value,true, ByteLengthType.Length4)
        for (item in menuList[0].items) {
            when (item.itemCode) {
                // 00CE/00CF Bit4-6
                "446", "447", "448", "449", "450", "451" -> if (!HexCodec.isBitSet(binary, 4)) removeList.add(item)
                "453", "454", "455", "456", "457", "458" -> if (!HexCodec.isBitSet(binary, 5)) removeList.add(item)
                "460", "461", "462", "463", "464", "465" -> if (!HexCodec.isBitSet(binary, 6)) removeList.add(item)
                // Bit16
                "467", "468", "469", "470" -> if (!HexCodec.isBitSet(binary, 16)) removeList.add(item)
            }
        }

        items.removeAll(removeList.toSet())
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Shows item 44 for a 0BB8 value of "0001", item 45 for "0002" and item 521 for "0004". At
     * most one of the three survives any given register value, and all three are hidden for "0000"
     * or a missing register.
     */
    private fun filterCategory4Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val removeList = ArrayList<ExtensionItem>()
        val registers = selectCategory.allRegisters



        val register_3000 = registers["0BB8"]?:"0000"
        for (i in menuList[0].items.indices) {

            val item = menuList[0].items[i]
            when (item.itemCode) {
                "44" -> {
                    if (register_3000 !=  "0001")
                    {
                        removeList .add(item)
                    }
                }
                "45" -> {
                    if (register_3000 != "0002") {
                        removeList.add(item)
                    }
                }
                "521" -> {
                    if (register_3000 != "0004") {
                        removeList.add(item)
                    }
                }
            }

        }
        items.removeAll(removeList.toSet())
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Turns on one bit of the item's 32-bit value and never clears it. The log text is always the
     * first option's label. Items 194, 195 and 196 reach this method through submitDefaultOption
     * with bit indices 3, 4 and 5.
     */
    private fun writeIndexedItem(menu: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, bitIndex: Int) {
        fillLogPoint()
        logPoint.orderContent = item.options[0].value.zh
        val value = getItemHexValue(menu.allRegisters, item)
        // An empty or null current value becomes eight zero digits. Otherwise the set bit would
        // have nothing to merge into, and this keeps the written value at the same 8-digit width
        // as the decoded one.
        val totalValue = if (value.isNullOrEmpty()) "00000000" else value
        var binary = HexCodec.hexToBinary(totalValue,true, ByteLengthType.Length4)
        // Read-modify-write: every other bit of the current value is kept, so several default
        // options can be applied one after another without undoing each other.
        binary = HexCodec.setBit(binary, bitIndex, true)
        val newValue = HexCodec.binaryToHex(binary,true, ByteLengthType.Length4)
        writeValue(item, newValue)
    }

    /**
     * Writes six one-byte fields in the order year, month, day, hour, minute, second.
     * parseTimeRangeValue reads item 173 back in that same order, adding item.diffInYear to the
     * first byte.
     */
    private fun writeDateItem(item: com.draradex.regerakit.entity.item.ExtensionItem, date: java.util.Date) {
        fillLogPoint()
        logPoint.orderContent = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
        val calendar = java.util.Calendar.getInstance()
        calendar.time = date
        // The year is sent as its offset from 2000 rather than in full, which lets it sit in a
        // single byte like the other fields.
        val year = (calendar.get(java.util.Calendar.YEAR) - 2000).toLong()
        // Calendar.MONTH is zero-based, so the first month of the year arrives as 0 and is written
        // as 1.
        val month = (calendar.get(java.util.Calendar.MONTH) + 1).toLong()
        val day = calendar.get(java.util.Calendar.DATE).toLong()
        val hour = calendar.get(java.util.Calendar.HOUR_OF_DAY).toLong()
        val minute = calendar.get(java.util.Calendar.MINUTE).toLong()
        val second = calendar.get(java.util.Calendar.SECOND).toLong()
        // Each field is encoded as one byte, so a time of 14:05:09 contributes the bytes 0x0E,
        // 0x05 and 0x09 after the three date bytes.
        val value = HexCodec.toHex(year,true, ByteLengthType.Length1) +
                HexCodec.toHex(month,true, ByteLengthType.Length1) +
                HexCodec.toHex(day,true, ByteLengthType.Length1) +
                HexCodec.toHex(hour,true, ByteLengthType.Length1) +
                HexCodec.toHex(minute,true, ByteLengthType.Length1) +
                HexCodec.toHex(second,true, ByteLengthType.Length1)
        writeValue(item, value)
    }

    /**
     * Replaces only the low byte of item 198's value and keeps its high byte. For example, with a
     * current value of "1A00" and an encoded input of "0032", the written value is "1A32", which
     * parseLowByteValue later shows as 50.
     */
    private fun writeInputValueItem(menu: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, inputValue: String) {
        fillLogPoint()
        logPoint.orderContent = inputValue + item.unit
        // An empty current value becomes "0000", so the high byte kept below is zero.
        val currentHexValue = getItemHexValue(menu.allRegisters, item).ifEmpty { "0000" }
        val newHexValue = encodeNumberValue(menu.allRegisters, item, inputValue.toDouble())
        writeValue(item, currentHexValue.substring(0, 2) + newHexValue.substring(2, 4))
    }

    /**
     * Replaces only the high byte of item 199's value and keeps its low byte, which
     * parseOptionByRange uses as its range limit. For example, an encoded option "0005" over a
     * current "0308" is written as "0508" and read back as key 5 with limit 8.
     */
    private fun writeOptionItem(menu: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, selectOption: com.draradex.regerakit.entity.item.ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = selectOption.value.zh
        val currentHexValue = getItemHexValue(menu.allRegisters, item)
        val newHexValue = encodeSelectedOption(menu.allRegisters, item, selectOption)
        // Characters 2–3 of the encoded option become the high byte and characters 2–3 of the
        // current value stay as the low byte, so both strings must be at least four characters
        // long.
        writeValue(item, newHexValue.substring(2, 4) + currentHexValue.substring(2, 4))
    }

    /**
     * Item 202 only, through submitSingleChoice. Unlike the other writers, it does not read the
     * current value first.
     */
    private fun writeZeroOptionItem(menu: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, selectOption: com.draradex.regerakit.entity.item.ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = selectOption.value.zh
        // This starts from an all-clear value, so nothing else in the registers survives. The
        // option's key is written as the low byte of the first register, which is what
        // parseOptionByLowByte reads back; the second register is written as zero.
        val newValue = HexCodec.toHex(selectOption.key.toLong(),true, ByteLengthType.Length2) + "0000"
        writeValue(item, newValue)
    }

    /**
     * Sets or clears one bit of the item's 32-bit value and leaves the rest as read. The log text
     * uses options[1] when checked and options[0] when not. parseStatusBitByIndex uses the same
     * order when it reads the bit back, so the item needs at least two options.
     */
    private fun writeToggleItem(menu: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, isChecked: Boolean, bitIndex: Int) {
        fillLogPoint()
        logPoint.orderContent = if (isChecked) item.options[1].value.zh else item.options[0].value.zh
        val value = getItemHexValue(menu.allRegisters, item)
        val totalValue = if (value.isNullOrEmpty()) "00000000" else value
        val binary = HexCodec.hexToBinary(totalValue,true, ByteLengthType.Length4)
        // isChecked decides the bit directly, so turning a switch off clears the same bit that
        // turning it on sets.
        val modifiedBinary = HexCodec.setBit(binary, bitIndex, isChecked)
        val newValue = HexCodec.binaryToHex(modifiedBinary,true, ByteLengthType.Length4)
        writeValue(item, newValue)
    }

    /**
     * Builds a 4-byte value: start hour, start minute, end hour, end minute. parseDoubleRangeText
     * splits that layout back into two times. For example, 08:30–17:00 becomes 0x08, 0x1E, 0x11,
     * 0x00.
     */
    private fun writeTimeRangeItem(item: com.draradex.regerakit.entity.item.ExtensionItem, start: java.util.Date, end: java.util.Date) {
        fillLogPoint()
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        logPoint.orderContent = format.format(start) + "-" + format.format(end)
        // The item argument is passed to encodeTimeOfDay, which does not use it. Only the two
        // dates shape the value.
        val value = encodeTimeOfDay(start, item) + encodeTimeOfDay(end, item)
        writeValue(item, value)
    }

    /**
     * Maps each switch item code to the bit index it controls. Several codes share an index, such
     * as 190 and 210 on bit 0, or 283 and 301 on bit 13; they stay apart only through the value
     * getItemHexValue returns for each item. Codes not listed go to the base implementation.
     */
    override fun submitSwitch(category: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, isChecked: Boolean) {
        when (item.itemCode) {
            "190" -> writeToggleItem(category, item, isChecked, 0)
            "191" -> writeToggleItem(category, item, isChecked, 1)
            "192" -> writeToggleItem(category, item, isChecked, 2)
            "193" -> writeToggleItem(category, item, isChecked, 3)
            "210" -> writeToggleItem(category, item, isChecked, 0)
            "222" -> writeToggleItem(category, item, isChecked, 3)
            "233" -> writeToggleItem(category, item, isChecked, 4)
            "244" -> writeToggleItem(category, item, isChecked, 5)
            "255" -> writeToggleItem(category, item, isChecked, 6)
            "266" -> writeToggleItem(category, item, isChecked, 7)
            "269" -> writeToggleItem(category, item, isChecked, 8)
            "271" -> writeToggleItem(category, item, isChecked, 9)
            "274" -> writeToggleItem(category, item, isChecked, 10)
            "279" -> writeToggleItem(category, item, isChecked, 19)
            "283" -> writeToggleItem(category, item, isChecked, 13)
            "286" -> writeToggleItem(category, item, isChecked, 14)
            "290" -> writeToggleItem(category, item, isChecked, 12)
            "301" -> writeToggleItem(category, item, isChecked, 13)
            "312" -> writeToggleItem(category, item, isChecked, 10)
            "322" -> writeToggleItem(category, item, isChecked, 11)
            "382" -> writeToggleItem(category, item, isChecked, 15)
            "395" -> writeToggleItem(category, item, isChecked, 14)
            "445" -> writeToggleItem(category, item, isChecked, 4)
            "452" -> writeToggleItem(category, item, isChecked, 5)
            "459" -> writeToggleItem(category, item, isChecked, 6)
            "466" -> writeToggleItem(category, item, isChecked, 16)
            "514" -> writeToggleItem(category, item, isChecked, 23)
            else -> super.submitSwitch(category, item, isChecked)
        }
    }

    /**
     * Item 199 keeps its low byte through writeOptionItem. Item 202 is written from scratch
     * through writeZeroOptionItem. All other codes go to the base class.
     */
    override fun submitSingleChoice(category: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, selectOption: com.draradex.regerakit.entity.item.ExtensionItemOption) {
        when (item.itemCode) {
            "199" -> writeOptionItem(category, item, selectOption)
            "202" -> writeZeroOptionItem(category, item, selectOption)
            else -> super.submitSingleChoice(category, item, selectOption)
        }
    }

    /**
     * The listed codes match the time-range codes that specialParsingItemsOfRead sends to
     * parseDoubleRangeText. Any other code falls through the when block without a write and
     * without calling super, so a time range on an unlisted item has no effect here.
     */
    override fun submitTimeQuantum(category: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, startTime: java.util.Date, endTime: java.util.Date) {
        when (item.itemCode) {
            "448", "449", "450", "451",
            "455", "456", "457", "458",
            "462", "463", "464", "465",
            "467", "468", "469", "470",
            "506", "507", "508", "509" -> writeTimeRangeItem(item, startTime, endTime)
        }
    }

    /**
     * Only item 173 is encoded here, as a six-byte timestamp. Every other date item goes to the
     * base implementation.
     */
    override fun submitDate(category: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, date: java.util.Date) {
        when (item.itemCode) {
            "173" -> writeDateItem(item, date)
            else -> super.submitDate(category, item, date)
        }
    }

    /**
     * Items 194–196 set bits 3–5 and never clear them. Other codes use the base class.
     */
    override fun submitDefaultOption(category: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem) {
        when (item.itemCode) {
            "194" -> writeIndexedItem(category, item, 3)
            "195" -> writeIndexedItem(category, item, 4)
            "196" -> writeIndexedItem(category, item, 5)
            else -> super.submitDefaultOption(category, item)
        }
    }

    /**
     * Only item 198 writes into the low byte of its register pair. Other numeric items use the
     * base encoding.
     */
    override fun submitNumber(category: com.draradex.regerakit.entity.item.TabCategory, item: com.draradex.regerakit.entity.item.ExtensionItem, inputValue: String) {
        when (item.itemCode) {
            "198" -> writeInputValueItem(category, item, inputValue)
            else -> super.submitNumber(category, item, inputValue)
        }
    }


    /**
     * Dispatches on the selected category's code. Each private filter posts its own list to
     * itemListValueLiveData, so the base refresh runs only for categories not listed here.
     */
    override fun refreshItemListValue(menuList: java.util.ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "3" -> filterCategory3Items(menuList)
            "4" -> filterCategory4Items(menuList)
            "14" -> filterCategory14Items(menuList)
            "19" -> filterCategory19Items(menuList)
            "20" -> filterCategory20Items(menuList)
            "22" -> filterCategory22Items(menuList)
            "27" -> filterCategory27Items(menuList)
            "28" -> filterCategory28Items(menuList)
            "31" -> filterCategory31Items(menuList)
            "32" -> filterCategory32Items(menuList)

            else -> super.refreshItemListValue(menuList)
        }
    }

    /**
     * A new map is built on every call and keyed by item code. Each entry takes the register map
     * and the item and returns the text to display, with "--" for values it cannot show.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val map = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        // Item 1 is shown through InverCharacterItem's toString, rebuilt from registers 0034 and
        // 0035 on each read.
        map["1"] = ::parseInverterCharacter
        map["44"] = ::parseSelectableOption
        map["120"] = ::parseEmptyValue
        // Item 167 is decoded as an 8-byte ASCII text followed by a version number scaled by 0.01.
        map["167"] = ::parseMixedValueWithScale
        // Items 148–152, 156 and 173 are read as six-byte timestamps. Only 173 has a matching
        // writer in submitDate.
        map["148"] = ::parseTimeRangeValue
        map["149"] = ::parseTimeRangeValue
        map["150"] = ::parseTimeRangeValue
        map["151"] = ::parseTimeRangeValue
        map["152"] = ::parseTimeRangeValue
        map["156"] = ::parseTimeRangeValue
        map["173"] = ::parseTimeRangeValue
        // The wrappers below differ only in name and bit index. For example, parseStatusBit0 and
        // parseStatusBit0Low both read bit 0, and each code's index matches the one submitSwitch
        // writes for it.
        map["190"] = ::parseStatusBit0
        map["191"] = ::parseStatusBit1
        map["192"] = ::parseStatusBit2
        map["193"] = ::parseStatusBit3
        map["198"] = ::parseLowByteValue
        map["199"] = ::parseOptionByRange
        map["202"] = ::parseOptionByLowByte
        map["210"] = ::parseStatusBit0Low
        map["222"] = ::parseStatusBit3Low
        map["233"] = ::parseStatusBit4Low
        map["244"] = ::parseStatusBit5Low
        map["255"] = ::parseStatusBit6Low
        map["266"] = ::parseStatusBit7Low
        map["269"] = ::parseStatusBit8Low
        map["271"] = ::parseStatusBit9Low
        map["274"] = ::parseStatusBit10Low
        map["279"] = ::parseStatusBit19
        map["283"] = ::parseStatusBit13Low
        map["286"] = ::parseStatusBit14Low
        map["290"] = ::parseStatusBit12Low
        map["301"] = ::parseStatusBit13Second
        map["312"] = ::parseStatusBit10Second
        map["322"] = ::parseStatusBit11Low
        map["382"] = ::parseStatusBit15Low
        map["395"] = ::parseStatusBit14Second
        map["409"] = ::parseEmptyString
        map["445"] = ::parseStatusBit4Second
        // Each code mapped to parseDoubleRangeText is also handled by submitTimeQuantum, so these
        // ranges are written and read with the same four-byte layout.
        map["448"] = ::parseDoubleRangeText
        map["452"] = ::parseStatusBit5Second
        map["449"] = ::parseDoubleRangeText
        map["450"] = ::parseDoubleRangeText
        map["451"] = ::parseDoubleRangeText
        map["455"] = ::parseDoubleRangeText
        map["456"] = ::parseDoubleRangeText
        map["457"] = ::parseDoubleRangeText
        map["458"] = ::parseDoubleRangeText
        map["459"] = ::parseStatusBit6Second
        map["462"] = ::parseDoubleRangeText
        map["463"] = ::parseDoubleRangeText
        map["464"] = ::parseDoubleRangeText
        map["465"] = ::parseDoubleRangeText
        map["466"] = ::parseStatusBit16
        map["467"] = ::parseDoubleRangeText
        map["468"] = ::parseDoubleRangeText
        map["469"] = ::parseDoubleRangeText
        map["470"] = ::parseDoubleRangeText
        map["506"] = ::parseDoubleRangeText
        map["507"] = ::parseDoubleRangeText
        map["508"] = ::parseDoubleRangeText
        map["509"] = ::parseDoubleRangeText
        map["514"] = ::parseStatusBit23
        return map
    }

    /**
     * Hides input items whose number, taken from the title, is greater than the count held in
     * mInverCharacterItem.mppt. The last two items of the tab are never checked and so always
     * stay. With fewer than two items the loop does not run.
     */
    private fun filterCategory3Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        // Rebuilds mInverCharacterItem from the current registers before the loop reads mppt.num,
        // so the filter always uses fresh values.
        initInverterCharacter()

        val removeList = ArrayList<ExtensionItem>()

        for (i in 0 until menuList[0].items.size - 2) {
            val item = menuList[0].items[i]
            val title = item.title
            val zh = title.zh
            // The title's Chinese text must have at least three characters, and its third
            // character must be a digit. Otherwise substring or toInt throws.
            val value = zh.substring(2, 3)
            val index = value.toInt()
            // An item is hidden when its title digit exceeds mppt.num. With a count of 2, a
            // digit of 3 is removed and a digit of 2 is kept.
            if (index > mInverCharacterItem.mppt.num) {
                removeList.add(item)

            }
        }
        items.removeAll(removeList.toSet())
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Shows item 171 when register 00D3 is "0002", "0004", "0005" or "0006", and item 172 when it
     * is "0001", "0003", "0005" or "0006". Both are shown for "0005" and "0006", and neither for
     * "0000" or a missing register.
     */
    private fun filterCategory14Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val removeList = ArrayList<ExtensionItem>()
        val registers = selectCategory.allRegisters



        val register_3000 = registers["00D3"]?:"0000"

        for (item in menuList[0].items) {
            when (item.itemCode) {
                "171" -> {
                    if (register_3000 != "0002" && register_3000 != "0004" && register_3000 != "0005" && register_3000 != "0006") {
                        removeList.add(item)
                    }
                }
                "172" -> {
                    if (register_3000 != "0001" && register_3000 != "0003" && register_3000 != "0005" && register_3000 != "0006") {
                        removeList.add(item)
                    }
                }
            }
        }

        items.removeAll(removeList.toSet())
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Gates item groups on bits 0 and 3–7 of the 00D0/00D1 pair. Those are the indices that
     * switches 210, 222, 233, 244, 255 and 266 set in submitSwitch, so turning one on shows its
     * group after the next refresh.
     */
    private fun filterCategory19Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val removeList = ArrayList<ExtensionItem>()
        val registers = selectCategory.allRegisters
        val register_3000 = registers["00D0"]?:"0000"
        val register_3001 = registers["00D1"]?:"0000"
        val menuValue = register_3000 + register_3001
        // Register 00D0 supplies the first four digits and 00D1 the last four, and a missing one
        // counts as "0000". That leaves every gated bit clear and all gated items hidden.
        val binaryArray = HexCodec.hexToBinary(menuValue,true, ByteLengthType.Length4)

        for (i in menuList[0].items.indices) {
            when (menuList[0].items[i].itemCode) {
                "211", "212", "213", "214", "215","218", "219", "220", "221" -> {
                    val b = HexCodec.isBitSet(binaryArray, 0)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }

                "223", "224", "225", "226", "227",
                "228", "229", "230", "231", "232" -> {
                    val b = HexCodec.isBitSet(binaryArray, 3)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }

                "234", "235", "236", "237", "238",
                "239", "240", "241", "242", "243" -> {
                    val b = HexCodec.isBitSet(binaryArray, 4)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }
                "245", "246", "247", "248", "249",
                "250", "251", "252", "253", "254" -> {
                    val b = HexCodec.isBitSet(binaryArray, 5)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }

                "256", "257", "258", "259", "260",
                "261", "262", "263", "264", "265" -> {
                    val b = HexCodec.isBitSet(binaryArray, 6)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }

                "267", "268" -> {
                    val b = HexCodec.isBitSet(binaryArray, 7)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }
            }

        }
        items.removeAll(removeList.toSet())
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Uses the same 00D0/00D1 pair as filterCategory19Items. Here bits 8, 9, 10, 19, 13 and 14
     * gate the items that follow switches 269, 271, 274, 279, 283 and 286.
     */
    private fun filterCategory20Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val removeList = ArrayList<ExtensionItem>()
        val registers = selectCategory.allRegisters
        val register_3000 = registers["00D0"]?:"0000"
        val register_3001 = registers["00D1"]?:"0000"
        val menuValue = register_3000 + register_3001
        val binaryArray = HexCodec.hexToBinary(menuValue,true, ByteLengthType.Length4)

        for (i in menuList[0].items.indices) {
            when (menuList[0].items[i].itemCode) {
                "270" -> {
                    val b = HexCodec.isBitSet(binaryArray, 8)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }

                "272", "273" -> {
                    val b = HexCodec.isBitSet(binaryArray, 9)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }

                "275", "276", "277", "278" -> {
                    val b = HexCodec.isBitSet(binaryArray, 10)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }
                "280", "281", "282" -> {
                    // Bit 19 is out of sequence with the neighbouring groups, matching switch 279,
                    // which also writes bit 19.
                    val b = HexCodec.isBitSet(binaryArray, 19)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }

                "284", "285" -> {
                    val b = HexCodec.isBitSet(binaryArray, 13)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }

                "287" -> {
                    val b = HexCodec.isBitSet(binaryArray, 14)
                    if (!b) {
                        removeList.add(menuList[0].items[i])
                    }
                }
            }

        }
        items.removeAll(removeList.toSet())
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Register 060F selects exactly one of five item groups, for values "0001" through "0005". Any
     * other value, including a missing register read as "0000", hides all of them, and items not
     * named below are never removed.
     */
    private fun filterCategory22Items(menuList: ArrayList<TabCategory>) {
        val newMenuList = ArrayList<TabCategory>()
        val items = ArrayList<ExtensionItem>()
        items.addAll(menuList[0].items)

        val removeList = ArrayList<ExtensionItem>()
        val registers = selectCategory.allRegisters

        val register_0600 = registers["060F"]?:"0000"

        for (item in menuList[0].items) {
            when (item.itemCode) {
                "334", "335" -> {
                    if (register_0600 != "0001") {
                        removeList.add(item)
                    }
                }

                "336" -> {
                    if (register_0600 != "0002") {
                        removeList.add(item)
                    }
                }

                "337", "338", "339", "340", "341", "342", "343", "344", "525", "526", "527", "528", "529" -> {
                    if (register_0600 != "0003") {
                        removeList.add(item)
                    }
                }

                "345", "346", "347", "348", "349", "350", "351", "352", "353", "354", "355" -> {
                    if (register_0600 != "0004") {
                        removeList.add(item)
                    }
                }

                "356", "357", "358", "359", "360", "361", "362", "363" -> {
                    if (register_0600 != "0005") {
                        removeList.add(item)
                    }
                }
            }

        }
        items.removeAll(removeList.toSet())
        val standardTab = com.draradex.regerakit.entity.item.TabCategory()
        standardTab.items.addAll(items)
        newMenuList.add(standardTab)
        itemListValueLiveData.setValue(newMenuList)
    }

    /**
     * Combines registers 0034 and 0035 from selectCategory, defaulting each to "0000", into a
     * 32-bit binary array and stores a new InverCharacterItem built from it. Every call replaces
     * the previous object.
     */
    private fun initInverterCharacter() {
        val registers = selectCategory.allRegisters
        val register_0034 = registers["0034"]?:"0000"
        val register_0035 = registers["0035"]?:"0000"
        val value = register_0034 + register_0035
        val array = HexCodec.hexToBinary(value,true, ByteLengthType.Length4)
          mInverCharacterItem = InverCharacterItem(array)
    }

    /**
     * Returns two one-byte fields, hour then minute, using Calendar.HOUR_OF_DAY so afternoon times
     * stay in the 12–23 range. For example, 14:05 becomes 0x0E followed by 0x05.
     */
    private fun encodeTimeOfDay(date: java.util.Date, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        val calendar = java.util.Calendar.getInstance()
        calendar.time = date
        return HexCodec.toHex(calendar.get(java.util.Calendar.HOUR_OF_DAY).toLong(),true, ByteLengthType.Length1) +
                HexCodec.toHex(calendar.get(java.util.Calendar.MINUTE).toLong(),true, ByteLengthType.Length1)
    }

    /**
     * The map argument is used only to decide whether the item has a value at all. The text itself
     * comes from selectCategory.allRegisters through initInverterCharacter, which also refreshes
     * the object that filterCategory3Items reads.
     */
    private fun parseInverterCharacter(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        initInverterCharacter()
        return mInverCharacterItem.toString()
    }

    /**
     * Narrows item 44's options to a key window chosen by register 0006, then shows the option
     * whose key equals the item's own value. For example, a 0006 value of "0082" (130) keeps keys
     * 51..108. A selected key outside the window shows "--" even though a matching option exists
     * in the cache.
     */
    private fun parseSelectableOption(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        val cachedOptions = cachedSelectableOptions
        if (cachedOptions.isEmpty()) {
            cachedOptions.addAll(item.options)
        }
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        // The item's value is read as a 2-byte number, so all four hex digits form the selected
        // key.
        val selectedKey = HexCodec.hexToLong(hexValue,true, ByteLengthType.Length2).toInt()
        val registers = selectCategory.allRegisters
        val register = registers["0006"]?:"0000"
        val value = HexCodec.hexToLong(register,true, ByteLengthType.Length2).toInt()

        // 第一步：生成过滤后的选项列表
        val filteredOptions = mutableListOf<com.draradex.regerakit.entity.item.ExtensionItemOption>()
        when {
            // Register values 129..137 and 117..128 do not overlap. Every other value, including a
            // missing register read as 0, falls to the default window 0..50 plus 251..272.
            value in 129..137 -> {
                for (itemOption in cachedOptions) {
                    if (itemOption.key in 51..108) {
                        filteredOptions.add(itemOption)
                    }
                }
            }

            value in 117..128 -> {
                for (itemOption in cachedOptions) {
                    if (itemOption.key in 151..184) {
                        filteredOptions.add(itemOption)
                    }
                }
            }

            else -> {
                for (itemOption in cachedOptions) {
                    if (itemOption.key in 0..50 ||itemOption.key in 251..272) {
                        filteredOptions.add(itemOption)
                    }
                }
            }
        }
        // 第二步：更新 item.options（保持引用不变）
        item.options.clear()
        // The visible option list is replaced in place, so a picker built from item.options after
        // this read offers only the keys valid for the current register 0006.
        item.options.addAll(filteredOptions)


        // 第三步：匹配选中项
        for (itemOption in item.options) {
            if (itemOption.key == selectedKey) {
                return itemOption.value.txt
            }
        }
        return "--"
    }

    /**
     * Item 120 always shows "--", whatever its register value.
     */
    private fun parseEmptyValue(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return "--"
    }

    // 通用：取寄存器值的低字节，匹配 item.options.key 并显示 options.value.txt
    private fun parseOptionByLowByte(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        // Item 202 is written by writeZeroOptionItem, which puts the option key in this low byte,
        // so a written choice is read back unchanged.
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        val selectedKey = HexCodec.hexToLong(hexValue.substring(2, 4),true, ByteLengthType.Length1).toInt()
        item.options.forEach {
            if (it.key == selectedKey) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * Bit 23 is the index switch 514 writes.
     */
    private fun parseStatusBit23(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 23)
    }

    /**
     * Needs at least six bytes: year offset, month, day, hour, minute, second. A shorter value
     * shows "--". Bytes beyond the sixth are ignored.
     */
    private fun parseTimeRangeValue(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        val sections = HexCodec.splitHexBytes(hexValue)
        if (sections.size < 6) {
            return "--"
        }
        return joinDateTime(
            decodeByteAsInt(sections[0]) + item.diffInYear,
            decodeByteAsInt(sections[1]),
            decodeByteAsInt(sections[2]),
            decodeByteAsInt(sections[3]),
            decodeByteAsInt(sections[4]),
            decodeByteAsInt(sections[5])
        )
    }

    /**
     * Reads one 2-digit hex section as an unsigned-looking byte value. For example, "1E" gives 30.
     */
    private fun decodeByteAsInt(value: String): Int = HexCodec.hexToLong(value,true, ByteLengthType.Length1).toInt()

    private fun parseStatusBit0(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 0)
    }

    private fun parseStatusBit1(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 1)
    }

    private fun parseStatusBit2(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 2)
    }

    private fun parseStatusBit3(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 3)
    }

    /**
     * Shows the low byte of item 198 as a decimal number. A zero byte shows "--", so a stored
     * value of 0 cannot be told apart from a missing one. For example, "1A32" shows 50.
     */
    private fun parseLowByteValue(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        val value = HexCodec.hexToLong(hexValue.substring(2, 4),true, ByteLengthType.Length1).toInt()
        if (value == 0x00) return "--"
        return "$value"
    }

    // 通用：读取指定寄存器，根据 低于指定值选择 item.options.key 匹配并显示 options.value.txt
    private fun parseOptionByRange(map: HashMap<String, String>, item: ExtensionItem): String {
        // Item 199 stores the selected key in its high byte and an exclusive upper key limit in
        // its low byte. For example, "0508" keeps options with keys 0..7 and shows key 5. A limit
        // of 0 leaves no options, so the result is "--".
        val cachedOptions = cachedOptionsForRange
        //得到全部选项，进行筛选规则，结果存到一个数组 再做下面过程
        if (cachedOptions.isEmpty()) {
            cachedOptions.addAll(item.options)
        }
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        // The value must have at least four hex digits, because both bytes are sliced out of it.
        val selectedKey = HexCodec.hexToLong(hexValue.substring(0, 2),true, ByteLengthType.Length1).toInt()

        // 第一步：生成过滤后的选项列表
        val rangeKey = HexCodec.hexToLong(hexValue.substring(2, 4),true, ByteLengthType.Length1).toInt()
        val filteredOptions = cachedOptions.filter { it.key < rangeKey }

        // As in parseSelectableOption, the shared option list is replaced in place, so later
        // pickers for item 199 offer only keys below the current limit.
        item.options.clear()
        item.options.addAll(filteredOptions)

        item.options.forEach {
            if (it.key == selectedKey) {
                return it.value.txt
            }
        }
        return "--"
    }


    /**
     * Item 409 shows an empty string rather than "--", and it is visible only in category 28 when
     * register 0BB8 is "0001".
     */
    private fun parseEmptyString(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return ""
    }


    /**
     * Reads the same bit as parseStatusBit0. The two are kept apart only by the item codes they
     * are mapped to.
     */
    private fun parseStatusBit0Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 0)
    }

    private fun parseStatusBit3Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 3)
    }

    private fun parseStatusBit4Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 4)
    }

    private fun parseStatusBit5Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 5)
    }

    private fun parseStatusBit6Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 6)
    }

    private fun parseStatusBit7Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 7)
    }

    private fun parseStatusBit8Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 8)
    }

    private fun parseStatusBit9Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 9)
    }

    private fun parseStatusBit10Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 10)
    }

    private fun parseStatusBit19(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 19)
    }

    private fun parseStatusBit13Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 13)
    }
    private fun parseStatusBit14Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 14)
    }
    private fun parseStatusBit12Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 12)
    }
    private fun parseStatusBit13Second(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 13)
    }
    private fun parseStatusBit10Second(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 10)
    }
    private fun parseStatusBit11Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 11)
    }
    private fun parseStatusBit15Low(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 15)
    }
    private fun parseStatusBit14Second(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 14)
    }
    private fun parseStatusBit4Second(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 4)
    }

    private fun parseStatusBit5Second(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 5)
    }

    private fun parseStatusBit6Second(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 6)
    }

    private fun parseStatusBit16(map: HashMap<String, String>, item: com.draradex.regerakit.entity.item.ExtensionItem): String {
        return parseStatusBitByIndex(map, item, 16)
    }


    /**
     * Shared reader for every status-bit parser. It decodes the item's value into 32 bits with the
     * same call writeToggleItem uses, so the index here lines up with the one written. An empty
     * value shows "--".
     */
    private fun parseStatusBitByIndex(map: HashMap<String, String>, item: ExtensionItem, bitIndex: Int): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        val binaryArray = HexCodec.hexToBinary(hexValue,true, ByteLengthType.Length4)
        val isBitSet = HexCodec.isBitSet(binaryArray, bitIndex)
        if (isBitSet) {
            // A set bit maps to options[1] and a clear bit to options[0], the same order
            // writeToggleItem uses for its log text. The item therefore needs at least two
            // options.
            return item.options[1].value.txt
        }
        return item.options[0].value.txt
    }

    /**
     * Reads the four-byte layout writeTimeRangeItem writes. For example, the sections 08, 0C, 12,
     * 00 give hour 8 minute 12 and hour 18 minute 0, joined by "-". Fewer than four bytes show
     * "--".
     */
    private fun parseDoubleRangeText(map: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        fun decode(s: String): Int = HexCodec.hexToLong(s,true, ByteLengthType.Length1).toInt()
        val sections = HexCodec.splitHexBytes(hexValue)
        if (sections.size < 4) return "--"
        return joinDateTime(hour = decode(sections[0]), minute = decode(sections[1])) + "-" + joinDateTime(hour = decode(sections[2]), minute = decode(sections[3]))
    }

    /**
     * Decodes item 167 as four 4-digit chunks of ASCII text followed by a fifth chunk holding a
     * 2-byte number. The result joins the text and the number with "-".
     */
    private fun parseMixedValueWithScale(map: HashMap<String, String>, item: ExtensionItem): String {
        val hexValue = getItemHexValue(map, item)
        if (hexValue.isEmpty()) return "--"
        fun decode(s: String): Int = HexCodec.hexToLong(s,true, ByteLengthType.Length2).toInt()
        // Chunks are four hex digits (two bytes) each, so at least 20 hex digits are needed.
        // Anything beyond the fifth chunk is ignored.
        val sections = HexCodec.splitHexChunks(hexValue,4 )
        if (sections.size < 5) return "--"
        val equipment = HexCodec.hexToAscii(sections[0] + sections[1] + sections[2] + sections[3])
        val versionDec = decode(sections[4])
        // The number is scaled by 0.01 and printed with two decimals. For example, 0x0065 (101)
        // becomes "1.01". String.format uses the default locale, so the decimal separator follows
        // it.
        val versionStr = String.format("%.2f", versionDec * 0.01)
        return equipment + "-" + versionStr
    }


}
