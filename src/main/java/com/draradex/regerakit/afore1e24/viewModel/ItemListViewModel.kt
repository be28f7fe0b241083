/*
 * Customises a device-settings item list whose values live as hex register strings keyed by
 * four-character addresses. The read side works through specialParsingItemsOfRead, which maps item
 * codes to private formatters that turn each item's hex into display text. The write side works
 * through the submit* overrides, which send item codes to apply* helpers; each helper fills the
 * log point, records what the user chose, encodes the new hex and hands it to writeValue.
 * refreshItemListValue hides rows per category from flags in selectCategory.allRegisters and
 * publishes the result to itemListValueLiveData. The lateinit inverter descriptor and two option
 * caches are shared state that persists across calls.
 */
package com.draradex.regerakit.afore1e24.viewModel

import android.app.Application
import com.draradex.regerakit.afore1e24.InverCharacterItem
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.encodeNumberValue
import com.draradex.regerakit.manager.encodeSelectedOption
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.joinDateTime
import cyvefen.HexCodec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Any item or category code that none of the overrides below match is passed to the superclass, so
 * adding a code here takes over its handling from the base behaviour.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Built by initInverterItem from registers 0034 and 0035. Read it only after that call,
     * because as a lateinit it throws until it has been assigned.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem
    /**
     * Holds the first full option list seen by formatRangeOption. Each later call filters from
     * this copy, because that method shrinks item.options in place.
     */
    private val cachedOptions = ArrayList<ExtensionItemOption>()
    /**
     * Does the same job as cachedOptions, but for formatRangedOption, so the two formatters never
     * trim each other's saved list.
     */
    private val cachedOptionsAlt = ArrayList<ExtensionItemOption>()

    /**
     * Keeps only the rows of the first tab whose flag bit is set in the 32 bits formed from
     * registers 00CE and 00CF. Codes 383–394 depend on bit 15 and codes 396–407 on bit 14. Codes
     * outside these groups always stay.
     */
    private fun filterCategory27Items(items: ArrayList<TabCategory>) {
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(items[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        // When a register has not been read, it falls back to "0000", so its bits count as cleared
        // and the rows that depend on them are hidden.
        val binary = HexCodec.hexToBinary(
            (selectCategory.allRegisters["00CE"] ?: "0000") + (selectCategory.allRegisters["00CF"] ?: "0000"),
            true,
            ByteLengthType.Length4
        )
        for (item in items[0].items) {
            val itemCode = item.itemCode
            when (itemCode) {
                "383", "384", "385", "386", "387", "388" -> { 
                    if (!HexCodec.isBitSet(binary, 15)) itemsToRemove.add(item) 
                }
                "389", "390", "391", "392", "393", "394" -> { 
                    if (!HexCodec.isBitSet(binary, 15)) itemsToRemove.add(item) 
                }
                "396", "397", "398", "399", "400", "401" -> { 
                    if (!HexCodec.isBitSet(binary, 14)) itemsToRemove.add(item) 
                }
                "402", "403", "404", "405", "406", "407" -> { 
                    if (!HexCodec.isBitSet(binary, 14)) itemsToRemove.add(item) 
                }
            }
        }
        // The loop walks the original list and removal happens afterwards on the copy, so the
        // iteration is never modified while it runs.
        remainingItems.removeAll(itemsToRemove.toSet())
        // Only one new TabCategory is published, holding the surviving rows of menuList[0]. Any
        // further categories in the input are not carried over.
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        // Setting LiveData.value must happen on the main thread, so every filter method has to be
        // called there.
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Shows item 409 only when register 0BB8 reads exactly "0001", and items 410 and 411 only when
     * it reads "0002". The comparison is on the raw hex string, so the case of the letters and the
     * width must match.
     */
    private fun filterCategory28Items(items: ArrayList<TabCategory>) {
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(items[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        val selectedValue = selectCategory.allRegisters["0BB8"] ?: "0000"
        for (item in items[0].items) {
            val itemCode = item.itemCode
            when (itemCode) {
                "409" -> { 
                    if (selectedValue != "0001") itemsToRemove.add(item) 
                }
                "410", "411" -> { 
                    if (selectedValue != "0002") itemsToRemove.add(item) 
                }
            }
        }
        remainingItems.removeAll(itemsToRemove.toSet())
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Hides rows whose index digit exceeds the count in mInverCharacterItem.mppt.num. It rebuilds
     * that descriptor first, so the count reflects the latest registers 0034 and 0035.
     */
    private fun filterCategory3Items(menuList: ArrayList<TabCategory>) {
        initInverterItem()
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(menuList[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        for (i in 0 until menuList[0].items.size) {
            val item = menuList[0].items[i]
            // Reads the single character at index 2 of the item's zh title as the row index. Each
            // title in this category therefore needs at least three characters with a digit there,
            // or substring or toInt throws.
            val mpptIndex = item.title.zh.substring(2, 3).toInt()
            // Hides rows numbered beyond the count reported by the inverter. For example, digit 3
            // with mppt.num of 2 hides the row.
            if (mpptIndex > mInverCharacterItem.mppt.num) {
                itemsToRemove.add(item)
            }
        }
        remainingItems.removeAll(itemsToRemove.toSet())
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Items 443 and 444 appear only while register 09C4 holds "0004". All other rows pass
     * unchanged.
     */
    private fun filterCategory31Items(items: ArrayList<TabCategory>) {
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(items[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        val selectedValue = selectCategory.allRegisters["09C4"] ?: "0000"
        for (item in items[0].items) {
            val itemCode = item.itemCode
            when (itemCode) {
                "443", "444" -> { 
                    if (selectedValue != "0004") itemsToRemove.add(item) 
                }
            }
        }
        remainingItems.removeAll(itemsToRemove.toSet())
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Each time-range group is gated by its own bit of the 00CE/00CF pair. Codes 446–451 use bit
     * 4, codes 453–458 bit 5, codes 460–465 bit 6 and codes 467–470 bit 16. These match the bits
     * written by switches 445, 452, 459 and 466.
     */
    private fun filterCategory32Items(items: ArrayList<TabCategory>) {
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(items[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        val binary = HexCodec.hexToBinary(
            (selectCategory.allRegisters["00CE"] ?: "0000") + (selectCategory.allRegisters["00CF"] ?: "0000"),
            true,
            ByteLengthType.Length4
        )
        for (item in items[0].items) {
            val itemCode = item.itemCode
            when (itemCode) {
                "446", "447", "448", "449", "450", "451" -> { 
                    if (!HexCodec.isBitSet(binary, 4)) itemsToRemove.add(item) 
                }
                "453", "454", "455", "456", "457", "458" -> { 
                    if (!HexCodec.isBitSet(binary, 5)) itemsToRemove.add(item) 
                }
                "460", "461", "462", "463", "464", "465" -> { 
                    if (!HexCodec.isBitSet(binary, 6)) itemsToRemove.add(item) 
                }
                "467", "468", "469", "470" -> { 
                    if (!HexCodec.isBitSet(binary, 16)) itemsToRemove.add(item) 
                }
            }
        }
        remainingItems.removeAll(itemsToRemove.toSet())
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Uses register 0BB8, like filterCategory28Items, but on different codes. Item 44 needs
     * "0001", item 45 needs "0002" and item 521 needs "0004".
     */
    private fun filterCategory4Items(items: ArrayList<TabCategory>) {
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(items[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        val selectedValue = selectCategory.allRegisters["0BB8"] ?: "0000"
        for (item in items[0].items) {
            val itemCode = item.itemCode
            when (itemCode) {
                "44" -> { 
                    if (selectedValue != "0001") itemsToRemove.add(item) 
                }
                "45" -> { 
                    if (selectedValue != "0002") itemsToRemove.add(item) 
                }
                "521" -> { 
                    if (selectedValue != "0004") itemsToRemove.add(item) 
                }
            }
        }
        remainingItems.removeAll(itemsToRemove.toSet())
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Always sets the given bit to 1 in the item's current 32-bit value and keeps the other bits,
     * then writes the result. Bit 3 from item 194, for example, turns on only that bit. Nothing
     * here clears a bit.
     */
    private fun applyBitValueItem(currentItemCategory: TabCategory, item: ExtensionItem, index: Int) {
        fillLogPoint()
        // The log text comes from the first option, so item.options must not be empty.
        logPoint.orderContent = item.options[0].value.zh
        val hex = getItemHexValue(currentItemCategory.allRegisters, item)
        // When the item has no stored value, it starts from all zeros, so only the chosen bit ends
        // up set.
        val validHex = if (hex.isEmpty()) "00000000" else hex
        val modifiedBinary = HexCodec.setBit(HexCodec.hexToBinary(validHex, true, ByteLengthType.Length4), index, true)
        val nextHex = HexCodec.binaryToHex(modifiedBinary, true, ByteLengthType.Length4)
        writeValue(item, nextHex)
    }

    /**
     * Encodes a date as six one-byte fields in this order: year minus 2000, month, day, hour,
     * minute and second. formatDateParts reads back the same layout.
     */
    private fun applyDateTimeItem(item: ExtensionItem, date: Date) {
        fillLogPoint()
        // The formatted string is only the human-readable log text. The bytes sent are built from
        // Calendar fields, not from this string.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        logPoint.orderContent = formatter.format(date)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE and SECOND. MONTH counts from zero, so the third month reads as 2 and is stored
        // as 3. The year minus 2000 has to fit in one byte.
        val v = HexCodec.toHex((calendar[1] - 2000).toLong(), true, ByteLengthType.Length1) +
                HexCodec.toHex((calendar[2] + 1).toLong(), true, ByteLengthType.Length1) +
                HexCodec.toHex(calendar[5].toLong(), true, ByteLengthType.Length1) +
                HexCodec.toHex(calendar[11].toLong(), true, ByteLengthType.Length1) +
                HexCodec.toHex(calendar[12].toLong(), true, ByteLengthType.Length1) +
                HexCodec.toHex(calendar[13].toLong(), true, ByteLengthType.Length1)
        writeValue(item, v)
    }

    /**
     * Replaces only the low byte of a two-byte register with the encoded number and keeps the
     * current high byte. formatNumericValue for item 198 reads that same low byte.
     */
    private fun applyDoubleItem(currentItemCategory: TabCategory, item: ExtensionItem, value: String) {
        fillLogPoint()
        logPoint.orderContent = value + item.unit
        // With no stored value, "0000" keeps substring(0, 2) valid and makes the high byte zero.
        val hexString = getItemHexValue(currentItemCategory.allRegisters, item).ifEmpty { "0000" }
        val result = encodeNumberValue(
            currentItemCategory.allRegisters,
            item,
            value.toDouble()
        )
        // Takes characters 0–1 from the current value (the high byte) and characters 2–3 from the
        // encoded result (its low byte). The encoder's output therefore needs at least four hex
        // characters.
        val v = hexString.substring(0, 2) + result.substring(2, 4)
        writeValue(item, v)
    }

    /**
     * Writes the chosen option's encoded low byte into the high byte of the register and keeps the
     * existing low byte. formatRangeOption reads the high byte as the selection and the low byte
     * as the upper bound for option keys.
     */
    private fun applyOptionPairItem(currentItemCategory: TabCategory, item: ExtensionItem, option: ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = option.value.zh
        val hexString = getItemHexValue(currentItemCategory.allRegisters, item)
        val result = encodeSelectedOption(
            currentItemCategory.allRegisters,
            item,
            option
        )
        // Unlike applyDoubleItem, there is no empty-value fallback here, so getItemHexValue must
        // return at least four characters or substring throws.
        val v = result.substring(2, 4) + hexString.substring(2, 4)
        writeValue(item, v)
    }

    /**
     * Starts from zero instead of the stored value, so choosing an option sets bit option.key and
     * clears every other bit. Key 2, for example, yields a value with only bit 2 set.
     */
    private fun applyKeyValueItem(currentItemCategory: TabCategory, item: ExtensionItem, option: ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = option.value.zh
        val hex = HexCodec.binaryToHex(HexCodec.setBit(HexCodec.hexToBinary("0000", true, ByteLengthType.Length4), option.key, true), true, ByteLengthType.Length4)
        writeValue(item, hex)
    }

    /**
     * Sets or clears one bit of the item's 32-bit value and leaves the others untouched. Several
     * switch items can therefore share one register without overwriting each other's flags.
     */
    private fun applyBitOptionItem(currentItemCategory: TabCategory, item: ExtensionItem, isChecked: Boolean, index: Int) {
        fillLogPoint()
        // The log text uses options[1] for on and options[0] for off, so these items need at least
        // two options. The read-side formatFlagOption uses the same pairing.
        logPoint.orderContent = if (isChecked) item.options[1].value.zh else item.options[0].value.zh
        val hex = getItemHexValue(currentItemCategory.allRegisters, item)
        val validHex = if (hex.isEmpty()) "00000000" else hex
        val modifiedBinary = HexCodec.setBit(HexCodec.hexToBinary(validHex, true, ByteLengthType.Length4), index, isChecked)
        val nextHex = HexCodec.binaryToHex(modifiedBinary, true, ByteLengthType.Length4)
        writeValue(item, nextHex)
    }

    /**
     * Sends four bytes: start hour, start minute, end hour and end minute. For example, 8:30 to
     * 17:45 becomes the bytes 8, 30, 17 and 45, and formatRangeString joins them back as
     * start-end.
     */
    private fun applyTimeRangeItem(item: ExtensionItem, start: Date, end: Date) {
        fillLogPoint()
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        logPoint.orderContent = formatter.format(start) + "-" + formatter.format(end)
        // Each Date contributes only its hour and minute, so the date part of start and end is
        // dropped.
        val v = formatTimeHex(start, item) + formatTimeHex(end, item)
        writeValue(item, v)
    }

    /**
     * Uses the item's own value only to decide between "--" and text. The text comes from the
     * inverter descriptor rebuilt from registers 0034/0035, not from this item's hex.
     */
    private fun formatInverterInfo(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        val value1 = getItemHexValue(dataModel, item)
        return if (value1.isEmpty()) {
            "--"
        } else {
            // Rebuilds mInverCharacterItem so that toString reflects the current registers, and so
            // the lateinit is assigned before it is read.
            initInverterItem()
            mInverCharacterItem.toString()
        }
    }

    /**
     * Narrows item 44's options to a key band picked by the number in register 0006, then shows
     * the option whose key equals the item's 16-bit value. If no option matches, it shows "--".
     */
    private fun formatRangedOption(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        // The first call saves the full option list. Later calls filter from this saved list,
        // because item.options has already been trimmed by then.
        if (cachedOptionsAlt.isEmpty()) {
            cachedOptionsAlt.addAll(item.options)
        }
        val value = getItemHexValue(dataModel, item)
        if (value.isEmpty()) {
            return "--"
        }
        // The item's value is read as a 16-bit number and compared with option keys. A value of
        // 60, for example, shows the option keyed 60 if that key falls in the active band.
        val model = HexCodec.hexToLong(value, true, ByteLengthType.Length2).toInt()
        val value2 = HexCodec.hexToLong(
            selectCategory.allRegisters["0006"] ?: "0000",
            true,
            ByteLengthType.Length2
        ).toInt()
        val newOptions = ArrayList<ExtensionItemOption>()
        // Bands: values 129–137 keep keys 51–108, values 117–128 keep keys 151–184, and anything
        // else, including a missing register read as 0, keeps keys 0–50 and 251–272. A register of
        // 130, for example, selects the first band.
        if (129 <= value2 && value2 < 138) {
            for (option in cachedOptionsAlt) {
                if (51 <= option.key && option.key < 109) {
                    newOptions.add(option)
                }
            }
        } else if (117 <= value2 && value2 < 129) {
            for (option in cachedOptionsAlt) {
                if (151 <= option.key && option.key < 185) {
                    newOptions.add(option)
                }
            }
        } else {
            for (option in cachedOptionsAlt) {
                if ((option.key in 0..50) || (option.key in 251..272)) {
                    newOptions.add(option)
                }
            }
        }
        // Replaces the item's options with the band so that code reading item.options afterwards
        // sees only the allowed choices.
        item.options.clear()
        item.options.addAll(newOptions)
        for (option in item.options) {
            if (option.key == model) {
                return option.value.txt
            }
        }
        return "--"
    }

    /**
     * Always returns the placeholder, so item 120 never shows its stored value.
     */
    private fun formatDashValue(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return "--"
    }

    /**
     * Looks up the option whose key equals the low byte of item 167's value. The high byte is
     * ignored, so a value ending in 05 shows the option keyed 5.
     */
    private fun formatOptionByByte(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(dataModel, item)
        if (value.isEmpty()) {
            return "--"
        }
        // Characters 2–3 are the second byte, which needs a value of at least four hex characters.
        val value1 = value.substring(2, 4)
        val model = HexCodec.hexToLong(value1, true, ByteLengthType.Length1).toInt()
        for (option in item.options) {
            if (option.key == model) {
                return option.value.txt
            }
        }
        return "--"
    }

    /**
     * Bit 23 is shared by items 148–152 and 514. The write side uses the same bit through
     * submitSwitch for item 514.
     */
    private fun formatFlagOption23(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 23)
    }

    // Shows the second option when the given bit is set, otherwise the first one
    private fun formatFlagOption(dataModel: HashMap<String, String>, item: ExtensionItem, index: Int): String {
        val value = getItemHexValue(dataModel, item)
        if (value.isEmpty()) {
            return "--"
        }
        // The value is read as 32 bits, so the bit index may be anywhere from 0 to 31. The options
        // list needs two entries whenever the bit can be set.
        val binary = HexCodec.hexToBinary(value, true, ByteLengthType.Length4)
        val isBitSet = HexCodec.isBitSet(binary, index)
        return if (isBitSet) {
            item.options[1].value.txt
        } else {
            item.options[0].value.txt
        }
    }

    /**
     * Decodes six single-byte fields (year, month, day, hour, minute, second) and adds
     * item.diffInYear to the year, because the stored year is an offset. applyDateTimeItem writes
     * the year as an offset from 2000.
     */
    private fun formatDateParts(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(dataModel, item)
        if (value.isEmpty()) {
            return "--"
        }
        val chunks = HexCodec.splitHexBytes(value)
        // A value shorter than six bytes shows "--" instead of failing on a missing index.
        if (chunks.size < 6) {
            return "--"
        }
        val year = parseByteValue(chunks[0])
        val month = parseByteValue(chunks[1])
        val day = parseByteValue(chunks[2])
        val hour = parseByteValue(chunks[3])
        val minute = parseByteValue(chunks[4])
        val second = parseByteValue(chunks[5])
        // The month goes through as stored, which is one-based because applyDateTimeItem added 1.
        return joinDateTime(
            year + item.diffInYear,
            month,
            day,
            hour,
            minute,
            second
        )
    }

    /**
     * Each of these wrappers fixes a bit index so it fits the two-argument formatter type that
     * specialParsingItemsOfRead expects. The Alt variants use the same bits as their plain
     * counterparts but are registered under other item codes.
     */
    private fun formatFlagOption0(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 0)
    }

    private fun formatFlagOption1(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 1)
    }

    private fun formatFlagOption2(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 2)
    }

    private fun formatFlagOption3(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 3)
    }

    /**
     * Shows item 198's low byte as a decimal number. A low byte of 0 is shown as "--", so zero
     * cannot be displayed as a number.
     */
    private fun formatNumericValue(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(dataModel, item)
        if (value.isEmpty()) {
            return "--"
        }
        val v = value.substring(2, 4)
        val model = HexCodec.hexToLong(v, true, ByteLengthType.Length1).toInt()
        // The check runs on the low byte only, so a value such as 1200 with a zero low byte also
        // shows "--".
        if (model == 0) {
            return "--"
        }
        return model.toString()
    }

    /**
     * Shows item 199's selected option and trims its choices to keys below a stored bound. The
     * high byte is the selected key and the low byte the exclusive upper bound.
     */
    private fun formatRangeOption(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        // Caches the options of the first item passed in. Because the cache is never reset, every
        // later call filters that same list.
        if (cachedOptions.isEmpty()) {
            cachedOptions.addAll(item.options)
        }
        val value = getItemHexValue(dataModel, item)
        if (value.isEmpty()) {
            return "--"
        }
        // For example, a value of 0305 selects key 3 and keeps the options with keys 0 to 4,
        // because keys must be below 5.
        val value2 = value.substring(0, 2)
        val startTime = HexCodec.hexToLong(value2, true, ByteLengthType.Length1).toInt()
        val value3 = value.substring(2, 4)
        val endTime = HexCodec.hexToLong(value3, true, ByteLengthType.Length1).toInt()
        val newOptions = ArrayList<ExtensionItemOption>()
        for (option in cachedOptions) {
            // A bound of 0 keeps no options, so nothing matches and the result is "--".
            if (option.key < endTime) {
                newOptions.add(option)
            }
        }
        item.options.clear()
        item.options.addAll(newOptions)
        for (option in item.options) {
            if (option.key == startTime) {
                return option.value.txt
            }
        }
        return "--"
    }

    /**
     * Gives item 202 no displayed value. Its selection is written by applyKeyValueItem instead.
     */
    private fun formatEmptyString(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return ""
    }

    private fun formatFlagOption0Alt(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 0)
    }

    private fun formatFlagOption3Alt(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 3)
    }

    private fun formatFlagOption4(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 4)
    }

    private fun formatFlagOption5(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 5)
    }

    private fun formatFlagOption6(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 6)
    }

    private fun formatFlagOption7(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 7)
    }

    private fun formatFlagOption8(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 8)
    }

    private fun formatFlagOption9(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 9)
    }

    private fun formatFlagOption10(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 10)
    }

    private fun formatFlagOption19(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 19)
    }

    private fun formatFlagOption13(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 13)
    }

    private fun formatFlagOption14(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 14)
    }

    private fun formatFlagOption12(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 12)
    }

    private fun formatFlagOption13Alt(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 13)
    }

    private fun formatFlagOption10Alt(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 10)
    }

    private fun formatFlagOption11(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 11)
    }

    private fun formatFlagOption15(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 15)
    }

    private fun formatFlagOption14Alt(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 14)
    }

    private fun formatFlagOption4Alt(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 4)
    }

    private fun formatFlagOption5Alt(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 5)
    }

    private fun formatFlagOption6Alt(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 6)
    }

    /**
     * Reads one byte as an integer. It is used for the date fields so each needs only one line in
     * formatDateParts.
     */
    private fun parseByteValue(hexByte: String): Int {
        return HexCodec.hexToLong(hexByte, true, ByteLengthType.Length1).toInt()
    }

    private fun formatFlagOption16(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        return formatFlagOption(dataModel, item, 16)
    }

    /**
     * Register 00D3 gates two rows. Item 171 stays for 0002, 0004, 0005 or 0006, and item 172
     * stays for 0001, 0003, 0005 or 0006. With "0005" both stay; with "0002" only 171 stays; with
     * an unread register ("0000") both are hidden.
     */
    private fun filterCategory14Items(items: ArrayList<TabCategory>) {
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(items[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        val selectedValue = selectCategory.allRegisters["00D3"] ?: "0000"
        for (item in items[0].items) {
            val itemCode = item.itemCode
            when (itemCode) {
                "171" -> { 
                    if (selectedValue != "0002" && selectedValue != "0004" && selectedValue != "0005" && selectedValue != "0006") itemsToRemove.add(item) 
                }
                "172" -> { 
                    if (selectedValue != "0001" && selectedValue != "0003" && selectedValue != "0005" && selectedValue != "0006") itemsToRemove.add(item) 
                }
            }
        }
        remainingItems.removeAll(itemsToRemove.toSet())
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Turns four bytes (start hour, start minute, end hour, end minute) into "start-end" through
     * joinDateTime, matching the layout that applyTimeRangeItem writes.
     */
    private fun formatRangeString(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(dataModel, item)
        if (value.isEmpty()) {
            return "--"
        }
        val chunks = HexCodec.splitHexBytes(value)
        // Values shorter than four bytes show "--". Bytes beyond the fourth are ignored.
        if (chunks.size < 4) {
            return "--"
        }
        val startHour = HexCodec.hexToLong(chunks[0], true, ByteLengthType.Length1).toInt()
        val startMinute = HexCodec.hexToLong(chunks[1], true, ByteLengthType.Length1).toInt()
        val endHour = HexCodec.hexToLong(chunks[2], true, ByteLengthType.Length1).toInt()
        val endMinute = HexCodec.hexToLong(chunks[3], true, ByteLengthType.Length1).toInt()
        return joinDateTime(
            hour = startHour,
            minute = startMinute
        ) + "-" + joinDateTime(
            hour = endHour,
            minute = endMinute
        )
    }

    /**
     * Gates rows by bits of the 32 bits from registers 00D0 and 00D1. Codes 211–221 use bit 0,
     * 223–232 bit 3, 234–243 bit 4, 245–254 bit 5, 256–265 bit 6 and 267–268 bit 7. These match
     * the bits written by switches 210, 222, 233, 244, 255 and 266.
     */
    private fun filterCategory19Items(items: ArrayList<TabCategory>) {
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(items[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        val binary = HexCodec.hexToBinary(
            (selectCategory.allRegisters["00D0"] ?: "0000") + (selectCategory.allRegisters["00D1"] ?: "0000"),
            true,
            ByteLengthType.Length4
        )
        for (item in items[0].items) {
            val itemCode = item.itemCode
            when (itemCode) {
                "211", "212", "213", "214", "215" -> { 
                    if (!HexCodec.isBitSet(binary, 0)) itemsToRemove.add(item) 
                }
                "218", "219", "220", "221" -> { 
                    if (!HexCodec.isBitSet(binary, 0)) itemsToRemove.add(item) 
                }
                "223", "224", "225", "226", "227", "228", "229", "230", "231", "232" -> { 
                    if (!HexCodec.isBitSet(binary, 3)) itemsToRemove.add(item) 
                }
                "234", "235", "236", "237", "238", "239", "240", "241", "242", "243" -> { 
                    if (!HexCodec.isBitSet(binary, 4)) itemsToRemove.add(item) 
                }
                "245", "246", "247", "248", "249", "250", "251", "252", "253", "254" -> { 
                    if (!HexCodec.isBitSet(binary, 5)) itemsToRemove.add(item) 
                }
                "256", "257", "258", "259", "260", "261", "262", "263", "264", "265" -> { 
                    if (!HexCodec.isBitSet(binary, 6)) itemsToRemove.add(item) 
                }
                "267", "268" -> { 
                    if (!HexCodec.isBitSet(binary, 7)) itemsToRemove.add(item) 
                }
            }
        }
        remainingItems.removeAll(itemsToRemove.toSet())
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Splits item 409's value into four-character chunks and renders the first four as ASCII text.
     * The fifth chunk is read as a 16-bit number divided by 100, so a raw 1234 gives
     * "<text>-12.34".
     */
    private fun formatDecimalValue(dataModel: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(dataModel, item)
        if (value.isEmpty()) {
            return "--"
        }
        // At least five chunks (ten bytes) are needed. Anything shorter shows "--", and chunks
        // beyond the fifth are ignored.
        val chunks = HexCodec.splitHexChunks(value, 4)
        if (chunks.size < 5) {
            return "--"
        }
        val ascii = HexCodec.hexToAscii(chunks[0] + chunks[1] + chunks[2] + chunks[3])
        val raw = HexCodec.hexToLong(chunks[4], true, ByteLengthType.Length2).toInt()
        // The result always has two decimals, so a raw 5 prints as 0.05.
        val decimal = "%.2f".format(raw * 0.01)
        return "$ascii-$decimal"
    }

    /**
     * Uses the same 00D0/00D1 bits as filterCategory19Items. Item 270 uses bit 8, items 272–273
     * bit 9, items 275–278 bit 10, items 280–282 bit 19, items 284–285 bit 13 and item 287 bit 14.
     * These match switches 269, 271, 274, 279, 283 and 286.
     */
    private fun filterCategory20Items(items: ArrayList<TabCategory>) {
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(items[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        val binary = HexCodec.hexToBinary(
            (selectCategory.allRegisters["00D0"] ?: "0000") + (selectCategory.allRegisters["00D1"] ?: "0000"),
            true,
            ByteLengthType.Length4
        )
        for (item in items[0].items) {
            val itemCode = item.itemCode
            when (itemCode) {
                "270" -> { 
                    if (!HexCodec.isBitSet(binary, 8)) itemsToRemove.add(item) 
                }
                "272", "273" -> { 
                    if (!HexCodec.isBitSet(binary, 9)) itemsToRemove.add(item) 
                }
                "275", "276", "277", "278" -> { 
                    if (!HexCodec.isBitSet(binary, 10)) itemsToRemove.add(item) 
                }
                "280", "281", "282" -> { 
                    if (!HexCodec.isBitSet(binary, 19)) itemsToRemove.add(item) 
                }
                "284", "285" -> { 
                    if (!HexCodec.isBitSet(binary, 13)) itemsToRemove.add(item) 
                }
                "287" -> { 
                    if (!HexCodec.isBitSet(binary, 14)) itemsToRemove.add(item) 
                }
            }
        }
        remainingItems.removeAll(itemsToRemove.toSet())
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Register 060F selects one mode, and only that mode's rows stay visible. Items 334–335 need
     * "0001", item 336 needs "0002", items 337–344 and 525–529 need "0003", items 345–355 need
     * "0004" and items 356–363 need "0005".
     */
    private fun filterCategory22Items(items: ArrayList<TabCategory>) {
        val remainingItems = ArrayList<ExtensionItem>()
        remainingItems.addAll(items[0].items)
        val itemsToRemove = ArrayList<ExtensionItem>()
        // Any other register value, including the "0000" fallback, hides every listed row and
        // leaves only the unlisted ones.
        val selectedValue = selectCategory.allRegisters["060F"] ?: "0000"
        for (item in items[0].items) {
            val itemCode = item.itemCode
            when (itemCode) {
                "334", "335" -> { 
                    if (selectedValue != "0001") itemsToRemove.add(item) 
                }
                "336" -> { 
                    if (selectedValue != "0002") itemsToRemove.add(item) 
                }
                "337", "338", "339", "340", "341", "342", "343", "344" -> { 
                    if (selectedValue != "0003") itemsToRemove.add(item) 
                }
                "525", "526", "527", "528", "529" -> { 
                    if (selectedValue != "0003") itemsToRemove.add(item) 
                }
                "345", "346", "347", "348", "349", "350", "351", "352", "353", "354", "355" -> { 
                    if (selectedValue != "0004") itemsToRemove.add(item) 
                }
                "356", "357", "358", "359", "360", "361", "362", "363" -> { 
                    if (selectedValue != "0005") itemsToRemove.add(item) 
                }
            }
        }
        remainingItems.removeAll(itemsToRemove.toSet())
        val updatedItems = ArrayList<TabCategory>()
        val category = TabCategory()
        category.items.addAll(remainingItems)
        updatedItems.add(category)
        itemListValueLiveData.value = updatedItems
    }

    /**
     * Builds a fresh descriptor from the 32 bits of registers 0034 and 0035 in selectCategory. A
     * missing register counts as zeros.
     */
    private fun initInverterItem() {
        val binary = HexCodec.hexToBinary(
            (selectCategory.allRegisters["0034"] ?: "0000") + (selectCategory.allRegisters["0035"] ?: "0000"),
            true,
            ByteLengthType.Length4
        )
        // The field is replaced on every call, so it always matches the registers as they stood at
        // the last call.
        mInverCharacterItem = InverCharacterItem(binary)
    }

    /**
     * Maps each switch item to the bit it toggles inside its item's value. The indices match the
     * formatFlagOption wrappers registered for the same codes in specialParsingItemsOfRead, so a
     * toggled switch reads back the same state.
     */
    override fun submitSwitch(category: TabCategory, item: ExtensionItem, isChecked: Boolean) {
        when (item.itemCode) {
            "190" -> applyBitOptionItem(category, item, isChecked, 0)
            "191" -> applyBitOptionItem(category, item, isChecked, 1)
            "192" -> applyBitOptionItem(category, item, isChecked, 2)
            "193" -> applyBitOptionItem(category, item, isChecked, 3)
            "210" -> applyBitOptionItem(category, item, isChecked, 0)
            "222" -> applyBitOptionItem(category, item, isChecked, 3)
            "233" -> applyBitOptionItem(category, item, isChecked, 4)
            "244" -> applyBitOptionItem(category, item, isChecked, 5)
            "255" -> applyBitOptionItem(category, item, isChecked, 6)
            "266" -> applyBitOptionItem(category, item, isChecked, 7)
            "269" -> applyBitOptionItem(category, item, isChecked, 8)
            "271" -> applyBitOptionItem(category, item, isChecked, 9)
            "274" -> applyBitOptionItem(category, item, isChecked, 10)
            "279" -> applyBitOptionItem(category, item, isChecked, 19)
            "283" -> applyBitOptionItem(category, item, isChecked, 13)
            "286" -> applyBitOptionItem(category, item, isChecked, 14)
            "290" -> applyBitOptionItem(category, item, isChecked, 12)
            "301" -> applyBitOptionItem(category, item, isChecked, 13)
            "312" -> applyBitOptionItem(category, item, isChecked, 10)
            "322" -> applyBitOptionItem(category, item, isChecked, 11)
            "382" -> applyBitOptionItem(category, item, isChecked, 15)
            "395" -> applyBitOptionItem(category, item, isChecked, 14)
            "445" -> applyBitOptionItem(category, item, isChecked, 4)
            "452" -> applyBitOptionItem(category, item, isChecked, 5)
            "459" -> applyBitOptionItem(category, item, isChecked, 6)
            "466" -> applyBitOptionItem(category, item, isChecked, 16)
            "514" -> applyBitOptionItem(category, item, isChecked, 23)
            else -> super.submitSwitch(category, item, isChecked)
        }
    }

    /**
     * Item 199 writes the chosen key into the high byte, keeping the bound byte. Item 202 writes a
     * value with only the chosen key's bit set. Any other item uses the base behaviour.
     */
    override fun submitSingleChoice(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        when (item.itemCode) {
            "199" -> applyOptionPairItem(category, item, selectOption)
            "202" -> applyKeyValueItem(category, item, selectOption)
            else -> super.submitSingleChoice(category, item, selectOption)
        }
    }

    /**
     * There is no else branch, so time-range submissions for codes outside these groups have no
     * effect here and never reach the superclass.
     */
    override fun submitTimeQuantum(category: TabCategory, item: ExtensionItem, startTime: Date, endTime: Date) {
        when (item.itemCode) {
            "448", "449", "450", "451" -> applyTimeRangeItem(item, startTime, endTime)
            "455", "456", "457", "458" -> applyTimeRangeItem(item, startTime, endTime)
            "462", "463", "464", "465" -> applyTimeRangeItem(item, startTime, endTime)
            "467", "468", "469", "470" -> applyTimeRangeItem(item, startTime, endTime)
            "506", "507", "508", "509" -> applyTimeRangeItem(item, startTime, endTime)
        }
    }

    /**
     * Chooses a visibility filter by the selected category's code. Each filter publishes its own
     * result. Categories without a filter use the base behaviour.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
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
     * Builds a new map on each call, linking item codes to formatters that receive the register
     * map and the item. Codes that are absent are formatted by the base class.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val specialParseMap = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        // Item 1 shows the inverter descriptor text whenever the item has a value.
        specialParseMap["1"] = ::formatInverterInfo
        specialParseMap["44"] = ::formatRangedOption
        specialParseMap["120"] = ::formatDashValue
        specialParseMap["167"] = ::formatOptionByByte
        specialParseMap["148"] = ::formatFlagOption23
        specialParseMap["149"] = ::formatFlagOption23
        specialParseMap["150"] = ::formatFlagOption23
        specialParseMap["151"] = ::formatFlagOption23
        specialParseMap["152"] = ::formatFlagOption23
        // Items 156 and 173 share the six-byte date layout. Item 173 can also be written through
        // submitDate.
        specialParseMap["156"] = ::formatDateParts
        specialParseMap["173"] = ::formatDateParts
        specialParseMap["190"] = ::formatFlagOption0
        specialParseMap["191"] = ::formatFlagOption1
        specialParseMap["192"] = ::formatFlagOption2
        specialParseMap["193"] = ::formatFlagOption3
        specialParseMap["198"] = ::formatNumericValue
        specialParseMap["199"] = ::formatRangeOption
        specialParseMap["202"] = ::formatEmptyString
        specialParseMap["210"] = ::formatFlagOption0Alt
        specialParseMap["222"] = ::formatFlagOption3Alt
        specialParseMap["233"] = ::formatFlagOption4
        specialParseMap["244"] = ::formatFlagOption5
        specialParseMap["255"] = ::formatFlagOption6
        specialParseMap["266"] = ::formatFlagOption7
        specialParseMap["269"] = ::formatFlagOption8
        specialParseMap["271"] = ::formatFlagOption9
        specialParseMap["274"] = ::formatFlagOption10
        specialParseMap["279"] = ::formatFlagOption19
        specialParseMap["283"] = ::formatFlagOption13
        specialParseMap["286"] = ::formatFlagOption14
        specialParseMap["290"] = ::formatFlagOption12
        specialParseMap["301"] = ::formatFlagOption13Alt
        specialParseMap["312"] = ::formatFlagOption10Alt
        specialParseMap["322"] = ::formatFlagOption11
        specialParseMap["382"] = ::formatFlagOption15
        specialParseMap["395"] = ::formatFlagOption14Alt
        specialParseMap["409"] = ::formatDecimalValue
        specialParseMap["445"] = ::formatFlagOption4Alt
        // The time-range items registered here are 448–451, 455–458, 462–465, 467–470 and 506–509,
        // and they match the codes that submitTimeQuantum accepts.
        specialParseMap["448"] = ::formatRangeString
        specialParseMap["452"] = ::formatFlagOption5Alt
        specialParseMap["449"] = ::formatRangeString
        specialParseMap["450"] = ::formatRangeString
        specialParseMap["451"] = ::formatRangeString
        specialParseMap["455"] = ::formatRangeString
        specialParseMap["456"] = ::formatRangeString
        specialParseMap["457"] = ::formatRangeString
        specialParseMap["458"] = ::formatRangeString
        specialParseMap["459"] = ::formatFlagOption6Alt
        specialParseMap["462"] = ::formatRangeString
        specialParseMap["463"] = ::formatRangeString
        specialParseMap["464"] = ::formatRangeString
        specialParseMap["465"] = ::formatRangeString
        specialParseMap["466"] = ::formatFlagOption16
        specialParseMap["467"] = ::formatRangeString
        specialParseMap["468"] = ::formatRangeString
        specialParseMap["469"] = ::formatRangeString
        specialParseMap["470"] = ::formatRangeString
        specialParseMap["506"] = ::formatRangeString
        specialParseMap["507"] = ::formatRangeString
        specialParseMap["508"] = ::formatRangeString
        specialParseMap["509"] = ::formatRangeString
        specialParseMap["514"] = ::formatFlagOption23
        return specialParseMap
    }

    /**
     * Only item 173 uses the six-byte date encoding. Other date items go to the superclass.
     */
    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        when (item.itemCode) {
            "173" -> applyDateTimeItem(item, date)
            else -> super.submitDate(category, item, date)
        }
    }

    /**
     * Items 194, 195 and 196 each turn on bits 3, 4 and 5 of their value. Other items use the base
     * default-option handling.
     */
    override fun submitDefaultOption(category: TabCategory, item: ExtensionItem) {
        when (item.itemCode) {
            "194" -> applyBitValueItem(category, item, 3)
            "195" -> applyBitValueItem(category, item, 4)
            "196" -> applyBitValueItem(category, item, 5)
            else -> super.submitDefaultOption(category, item)
        }
    }

    /**
     * Only item 198 goes through the byte-preserving number encoding. Other number items use the
     * base behaviour.
     */
    override fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String) {
        when (item.itemCode) {
            "198" -> applyDoubleItem(category, item, inputValue)
            else -> super.submitNumber(category, item, inputValue)
        }
    }

    /**
     * Returns two one-byte fields: Calendar field 11 (HOUR_OF_DAY, 0–23) followed by field 12
     * (MINUTE). This gives the four hex characters that applyTimeRangeItem uses per endpoint.
     */
    private fun formatTimeHex(start: Date, item: ExtensionItem): String {
        val calendar = Calendar.getInstance()
        calendar.time = start
        return HexCodec.toHex(calendar[11].toLong(), true, ByteLengthType.Length1) +
                HexCodec.toHex(calendar[12].toLong(), true, ByteLengthType.Length1)
    }

}
