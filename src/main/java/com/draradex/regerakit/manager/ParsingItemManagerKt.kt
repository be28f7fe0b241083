/*
 * Converts between raw register hex strings, looked up by address in allRegisters, and the values
 * shown to or entered by the user: scaled numbers, floats, text, bit-flag selections, single
 * options, dates, hour-minute times and time ranges. Encoders build an item's hex in value order,
 * splice in bytes they leave untouched from the current registers, and pass the result through
 * reorderHexBytes to get register order. Parsers join the registers with getItemHexValue, reorder
 * them into value order with the same byte-order type, and decode through HexCodec. Field width
 * comes from the parser rule, the register count or useByteType, where modes 1 and 2 address the
 * first or second byte of a two-byte value. Missing data yields PLACEHOLDER_VALUE, an empty string
 * or an empty list, depending on the function.
 */
package com.draradex.regerakit.manager

import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.ByteOrderType
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.constant.ParserRuleType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import cyvefen.HexCodec
import java.math.BigDecimal
import java.math.MathContext
import java.util.Calendar
import java.util.Date

/**
 * The placeholder value used when there is no data
 */
internal const val PLACEHOLDER_VALUE = "--"

/**
 * ------Convert methods start------
 */

/**
 * Convert [ParserRuleType] to [ByteLengthType]
 */
internal fun ParserRuleType.toByteLengthType() = when (this) {
    // Signed and unsigned variants of one size share a width, because signedness is decided
    // separately by isUnsigned. Every other rule, FLOAT and Binary included, falls to Length2.
    ParserRuleType.Unsigned8,
    ParserRuleType.Signed8,
    -> ByteLengthType.Length1

    ParserRuleType.Unsigned16,
    ParserRuleType.Signed16,
    -> ByteLengthType.Length2

    ParserRuleType.Unsigned32,
    ParserRuleType.Signed32,
    -> ByteLengthType.Length4

    else -> ByteLengthType.Length2
}

/**
 * Get [item]'s ByteLengthType
 * @param [item] Item
 */
internal fun getItemByteLengthType(item: ExtensionItem): ByteLengthType {
    // Width here comes from the register count, not the parser rule. One address gives Length2 and
    // two give Length4; every other count, zero and three included, gives Length8. The selection
    // encoders use it to size an all-zero starting value.
    return when (item.currentAddresses.size * 2) {
        2 -> ByteLengthType.Length2
        4 -> ByteLengthType.Length4
        else -> ByteLengthType.Length8
    }
}

/**
 * Get [item]'s hex value
 * @param [allRegisters] All register query results
 * @param [item] Item
 */
internal fun getItemHexValue(allRegisters: Map<String, String>, item: ExtensionItem) = buildString {
    // Registers are joined in address order. An address missing from allRegisters adds nothing, so
    // a partly loaded item yields a shorter string. A fully missing item yields an empty string,
    // which the parse functions treat as no data.
    item.currentAddresses.forEach {
        val registerHex = allRegisters.getOrElse(it, defaultValue = { "" })
        append(registerHex)
    }
}

/**
 * Concatenate the corresponding register values according to [adderAddressList]
 * @param [allRegisters] All register query results
 * @param [adderAddressList] List of addresses to be converted
 */
internal fun concatRegisterValues(
    allRegisters: Map<String, String>,
    adderAddressList: ArrayList<String>
): String {
    // Returns early for an empty list. Otherwise it joins the registers the same way as
    // getItemHexValue, skipping absent addresses without any marker.
    if (adderAddressList.isEmpty()) {
        return ""
    }
    return buildString {
        for (address in adderAddressList) {
            val registerHex = allRegisters.getOrElse(address, defaultValue = { "" })
            append(registerHex)
        }
    }
}

/**
 * Is it unsigned?
 */
internal val ParserRuleType.isUnsigned: Boolean
    get() {
        // Only the three Signed rules report false. FLOAT, Binary and every other rule count as
        // unsigned, and this flag is passed to nearly every HexCodec call below.
        return when (this) {
            ParserRuleType.Unsigned8,
            ParserRuleType.Unsigned16,
            ParserRuleType.Unsigned32,
            -> true

            ParserRuleType.Signed8,
            ParserRuleType.Signed16,
            ParserRuleType.Signed32,
            -> false

            else -> true
        }
    }

/**
 * Convert [Date] to the hex string
 * @param [allRegisters] All register query results
 * @param [item] Item
 * @param [date] The date
 */
internal fun encodeDateValue(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    date: Date
): String {
    // The date is read through the default Calendar, so its fields follow the JVM's default time
    // zone. An unsupported register count returns an empty string straight out of the function.
    val cal = Calendar.getInstance().apply { time = date }
    return try {
        when (item.dateTimeType) {
            DateTimeType.HourMinute -> {
                // One address selects one-byte fields and two addresses select two-byte fields.
                // Other counts map to Length8, which is used only to reject the item.
                val byteLengthType = when (item.currentAddresses.size) {
                    1 -> ByteLengthType.Length1
                    2 -> ByteLengthType.Length2
                    else -> ByteLengthType.Length8
                }
                if (byteLengthType == ByteLengthType.Length8) {
                    return ""
                }
                buildString {
                    append(HexCodec.toHex(cal[Calendar.HOUR_OF_DAY].toLong(), true, byteLengthType))
                    append(HexCodec.toHex(cal[Calendar.MINUTE].toLong(), true, byteLengthType))
                }
            }

            // Six fields are written in year, month, day, hour, minute, second order. Three
            // addresses give one-byte fields, six give two-byte fields, and any other count
            // returns an empty string.
            DateTimeType.YearMonthDayHourMinuteSecound -> {
                val byteLengthType = when (item.currentAddresses.size) {
                    3 -> ByteLengthType.Length1
                    6 -> ByteLengthType.Length2
                    else -> ByteLengthType.Length8
                }
                if (byteLengthType == ByteLengthType.Length8) {
                    return ""
                }
                buildString {
                    // The year is stored as an offset: diffInYear is subtracted here and added
                    // back by parseDateTimeValue.
                    append(
                        HexCodec.toHex(
                            cal[Calendar.YEAR].toLong() - item.diffInYear,
                            true,
                            byteLengthType
                        )
                    )
                    // Calendar months are zero-based, so one is added and the stored month runs 1
                    // to 12. parseDateTimeValue shows the month as read, without subtracting.
                    append(
                        HexCodec.toHex(
                            cal[Calendar.MONTH] + 1L,
                            true,
                            byteLengthType
                        )
                    )
                    append(HexCodec.toHex(cal[Calendar.DAY_OF_MONTH].toLong(), true, byteLengthType))
                    append(HexCodec.toHex(cal[Calendar.HOUR_OF_DAY].toLong(), true, byteLengthType))
                    append(HexCodec.toHex(cal[Calendar.MINUTE].toLong(), true, byteLengthType))
                    append(HexCodec.toHex(cal[Calendar.SECOND].toLong(), true, byteLengthType))
                }
            }

            else -> {
                ""
            }
        }
    } catch (e: IndexOutOfBoundsException) {
        ""
    }
}

/**
 * Convert [Double] to the hex string
 * @param [allRegisters] All register query results
 * @param [item] Item
 * @param [value] The data
 */
internal fun encodeNumberValue(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    value: Double
): String {
    // The user value is divided by ratio and truncated; for example, 23.5 with ratio 0.1 gives
    // 235. The division uses DECIMAL128 precision, so a non-terminating quotient such as ratio 3
    // is rounded before truncation; a zero ratio throws ArithmeticException.
    val hexValueLong = BigDecimal.valueOf(value).divide(BigDecimal.valueOf(item.ratio), MathContext.DECIMAL128).toLong()
    // Modes 1 and 2 write only one byte of a two-byte value, so the new value is narrowed to one
    // byte. Mode 0 and any other value use the parser rule's width.
    val byteLengthType = when (item.useByteType) {
        0 -> item.parserRuleType.toByteLengthType()
        1 -> ByteLengthType.Length1
        2 -> ByteLengthType.Length1
        else -> item.parserRuleType.toByteLengthType()
    }
    // FLOAT ignores ratio and the BigDecimal result. The value is narrowed to a 32-bit float and
    // its raw IEEE 754 bits are padded to four bytes. Integer.toHexString treats negative bit
    // patterns as unsigned, so a negative float still gives eight hex digits.
    var hexValue = if (item.parserRuleType == ParserRuleType.FLOAT) {
        val floatValue = java.lang.Float.floatToIntBits(value.toFloat())
        HexCodec.padHex(Integer.toHexString(floatValue), true, ByteLengthType.Length4)
    } else {
        when (item.useByteType) {
            0 -> {
                HexCodec.toHex(hexValueLong, item.parserRuleType.isUnsigned, byteLengthType)
            }

            // Mode 1 writes the new byte first and keeps the second byte of the current value. The
            // current registers are reordered into value order first, so the kept byte is the
            // right one: for a current value of 12AB in value order, the result ends in AB. With
            // no current data, 00 is used. A non-empty current value shorter than four hex
            // characters makes substring throw, and nothing here catches it.
            1 -> {
                HexCodec.toHex(hexValueLong, item.parserRuleType.isUnsigned, byteLengthType) +
                        reorderHexBytes(getItemHexValue(allRegisters, item), item.byteOrderType).let {
                            if (it.isEmpty()) "00" else it.substring(2, 4)
                        }
            }

            // Mode 2 mirrors mode 1: the first byte of the current value is kept and the new byte
            // follows it, so a current value of 12AB keeps 12.
            2 -> {
                reorderHexBytes(getItemHexValue(allRegisters, item), item.byteOrderType).let {
                    (if (it.isEmpty()) "00" else it.substring(0, 2)) + HexCodec.toHex(
                        hexValueLong,
                        item.parserRuleType.isUnsigned,
                        byteLengthType
                    )
                }
            }

            else -> {
                HexCodec.toHex(hexValueLong, item.parserRuleType.isUnsigned, byteLengthType)
            }
        }
    }
    // Every rearrangement reorderHexBytes makes to a two- or four-byte value is its own inverse.
    // The same call that turned the registers into value order above therefore turns the spliced
    // value back into register order.
    hexValue = reorderHexBytes(hexValue, item.byteOrderType)
    return hexValue
}

/**
 * Convert [String] to the hex string
 * @param [allRegisters] All register query results
 * @param [item] Item
 * @param [inputData] The data
 */
internal fun encodeStringValue(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    inputData: String
): String {
    // The width and sign passed to asciiToHex come from the parser rule, while the padding below
    // is sized from the register count.
    val byteLengthType = item.parserRuleType.toByteLengthType()
    var hexValue = HexCodec.asciiToHex(
        inputData,
        item.parserRuleType.isUnsigned,
        byteLengthType
    )
    val buffer = StringBuilder(hexValue)
    // spaceNum is one less than the number of missing bytes, and the inclusive range then appends
    // exactly that many. With two addresses and 4 hex characters of text, spaceNum is 2*2 - 2 - 1
    // = 1, so two 20 bytes are added, giving four bytes. Text that already fills the size leaves
    // spaceNum negative and nothing is added; longer text is not cut.
    val spaceNum = item.currentAddresses.size * 2 - hexValue.length / 2 - 1
    if (spaceNum >= 0) {
        (0..spaceNum).forEach { _ ->
            buffer.append("20")// The eliminated space is added
        }
    }
    hexValue = buffer.toString()
    hexValue = reorderHexBytes(hexValue, item.byteOrderType)
    return hexValue
}

/**
 * Convert selection type data as hex string
 * @param [allRegisters] All register query results
 * @param [item] Item
 * @param [selectionOptions] The user selected options
 */
internal fun encodeSelectionValue(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    selectionOptions: List<ExtensionItemOption>
): String {
    // Mode 0 sizes the bit field from the register count through getItemByteLengthType. Modes 1
    // and 2 use one byte, which is spliced into the current two-byte value below the same way
    // encodeNumberValue does it.
    val byteLengthType =
        if (item.useByteType == 0) getItemByteLengthType(item) else ByteLengthType.Length1
    val unsigned = item.parserRuleType.isUnsigned
    // The field starts at all zeros rather than the current register value, so every bit not named
    // in selectionOptions is cleared on write.
    var itemBit = when (item.useByteType) {
        0 -> {
            when (byteLengthType) {
                ByteLengthType.Length1 -> "00"
                ByteLengthType.Length2 -> "0000"
                ByteLengthType.Length4 -> "00000000"
                ByteLengthType.Length8 -> "0000000000000000"
            }
        }

        else -> "00"
    }.let { bitInit ->
        HexCodec.hexToBinary(bitInit, unsigned, byteLengthType)
    }
    // Each option key is a bit index. A repeated key just sets the same bit again, and an empty
    // selection writes zero.
    selectionOptions.forEach {// Bitwise processing
        itemBit = HexCodec.setBit(itemBit, it.key, true)
    }
    var hexValue = HexCodec.binaryToHex(itemBit, unsigned, byteLengthType)
    // Modes 1 and 2 splice in the untouched other byte from the current registers, using 00 when
    // nothing has been read. Other modes add nothing.
    when (item.useByteType) {
        1 -> {
            hexValue += reorderHexBytes(getItemHexValue(allRegisters, item), item.byteOrderType).let {
                if (it.isEmpty()) "00" else it.substring(2, 4)
            }
        }

        2 -> {
            hexValue = reorderHexBytes(getItemHexValue(allRegisters, item), item.byteOrderType).let {
                (if (it.isEmpty()) "00" else it.substring(0, 2)) + hexValue
            }
        }
    }
    hexValue = reorderHexBytes(hexValue, item.byteOrderType)
    return hexValue
}

/**
 * Assign a binary bit to a hex string
 * @param [allRegisters] All register query results
 * @param [item] Item
 * @param [isOn] True: Assign a value of 1 to the binary; false: Assign a value of 0
 */
internal fun encodeBitState(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    isOn: Boolean
): String {
    // The bit path applies only to Binary items with at least one bit index, and only bitList[0]
    // is changed. The other bits keep their current register value, or 0000 is used when nothing
    // has been read. Binary has no case in toByteLengthType, so this reads and writes at Length2.
    var hexValue = if (item.parserRuleType == ParserRuleType.Binary && item.bitList.isNotEmpty()) {
        val currentHex = getItemHexValue(allRegisters, item).let {
            if (it.isEmpty()) "0000" else it
        }
        val binaryValue = HexCodec.hexToBinary(
            currentHex, item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()
        )
        val setBit = HexCodec.setBit(binaryValue, item.bitList[0], isOn)
        HexCodec.binaryToHex(
            setBit, item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()
        )
    } else {
        // Otherwise the item is treated as a two-state option list: options[0] is written for off
        // and options[1] for on. The list therefore needs at least two entries, or the index
        // throws.
        val option = if (isOn) item.options[1] else item.options[0]
        HexCodec.toHex(
            option.key.toLong(), item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()
        )
    }
    hexValue = reorderHexBytes(hexValue, item.byteOrderType)
    return hexValue
}

/**
 * Convert selected options to hex string
 * @param [allRegisters] All register query results
 * @param [item] Item
 * @param [selectOption] Selected options
 */
internal fun encodeSelectedOption(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    selectOption: ExtensionItemOption
): String {
    // For Binary items with bit indexes, the option's value is written only into the bits listed
    // in bitList, and the rest of the current value is left unchanged. With no current data, an
    // all-zero value sized by getItemByteLengthType is used.
    var hexValue = if (item.parserRuleType == ParserRuleType.Binary && item.bitList.isNotEmpty()) {
        val currentHexValue = getItemHexValue(allRegisters, item).let {
            if (it.isEmpty()) {
                when (getItemByteLengthType(item)) {
                    ByteLengthType.Length1 -> "00"
                    ByteLengthType.Length2 -> "0000"
                    ByteLengthType.Length4 -> "00000000"
                    ByteLengthType.Length8 -> "0000000000000000"
                }
            } else {
                it
            }
        }
        var targetValue = HexCodec.hexToBinary(
            currentHexValue, item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()
        )// The binary numbers of the original hex value
        // The option key is divided by ratio and truncated before being split into bits. With
        // ratio 0.5, a key of 3 becomes 6.
        val selectOptionValue = HexCodec.hexToBinary(
            HexCodec.toHex(
                (selectOption.key.toLong() / item.ratio).toLong(),
                item.parserRuleType.isUnsigned,
                item.parserRuleType.toByteLengthType()
            ), item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()
        )// Binary numbers corresponding to the selected value
        (0 until item.bitList.size).forEach {// the binary bit of the original hex value is assigned to the binary bit corresponding to the selected value
            // Bit it of the option value is copied to bit bitList[it]. For bitList [4, 5] and an
            // option value with bit 0 clear and bit 1 set, bit 4 is cleared and bit 5 is set.
            val isSet = HexCodec.isBitSet(selectOptionValue, it)
            targetValue = HexCodec.setBit(targetValue, item.bitList[it], isSet)
        }
        HexCodec.binaryToHex(
            targetValue, item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()
        )
    } else {
        // Non-bit items write the key divided by ratio at the parser rule's width.
        // getMatchedOptionText multiplies by ratio on read to match it back: key 3 with ratio 0.5
        // is written as 6.
        HexCodec.toHex(
            (selectOption.key.toLong() / item.ratio).toLong(),
            item.parserRuleType.isUnsigned,
            item.parserRuleType.toByteLengthType()
        )
    }
    hexValue = reorderHexBytes(hexValue, item.byteOrderType)
    return hexValue
}

/**
 * Convert [startTime] and [endTime] to the hex string
 * @param [allRegisters] All register query results
 * @param [item] Item
 * @param [startTime] Start time
 * @param [endTime] End time
 */
internal fun encodeTimeRange(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    startTime: Date,
    endTime: Date
): String {
    // The start time and then the end time are each encoded by encodeHourMinute. When the register
    // count is unsupported, both halves are empty and the result is empty.
    return try {
        return buildString {
            append(encodeHourMinute(startTime, item))
            append(encodeHourMinute(endTime, item))
        }
    } catch (e: IndexOutOfBoundsException) {
        ""
    }
}

/**
 * ------Parse methods start------
 */

/**
 * Parse the date and time [item]'s hex value into the date and time string
 * @param [allRegisters] All register query results
 * @param [item] Item
 */
internal fun parseDateTimeValue(allRegisters: Map<String, String>, item: ExtensionItem): String {
    val currentItemHex = getItemHexValue(allRegisters, item)
    // Registers are joined, reordered into value order and split into byte strings. The byte count
    // then picks the field width below, and no bytes means no data.
    val orderedByteHexList = HexCodec.splitHexBytes(reorderHexBytes(currentItemHex, item.byteOrderType))
    if (orderedByteHexList.isEmpty()) return PLACEHOLDER_VALUE
    return try {
        when (item.dateTimeType) {
            // Twelve bytes mean two-byte fields. Any other count is read as one-byte fields from
            // the first six bytes; fewer than six throw IndexOutOfBoundsException, which the catch
            // turns into PLACEHOLDER_VALUE. No range check is applied in this branch.
            DateTimeType.YearMonthDayHourMinuteSecound -> {
                val year = if (orderedByteHexList.size == 12) orderedByteHexList[0] + orderedByteHexList[1] else orderedByteHexList[0]
                val month = if (orderedByteHexList.size == 12) orderedByteHexList[2] + orderedByteHexList[3] else orderedByteHexList[1]
                val day = if (orderedByteHexList.size == 12) orderedByteHexList[4] + orderedByteHexList[5] else orderedByteHexList[2]
                val hour = if (orderedByteHexList.size == 12) orderedByteHexList[6] + orderedByteHexList[7] else orderedByteHexList[3]
                val minute = if (orderedByteHexList.size == 12) orderedByteHexList[8] + orderedByteHexList[9] else orderedByteHexList[4]
                val second = if (orderedByteHexList.size == 12) orderedByteHexList[10] + orderedByteHexList[11] else orderedByteHexList[5]
                // diffInYear is added back to undo the offset that encodeDateValue subtracts.
                joinDateTime(
                    year = HexCodec.hexToLong(year, true, ByteLengthType.Length2)
                        .toInt() + item.diffInYear,
                    month = HexCodec.hexToLong(month, true, ByteLengthType.Length2).toInt(),
                    day = HexCodec.hexToLong(day, true, ByteLengthType.Length2).toInt(),
                    hour = HexCodec.hexToLong(hour, true, ByteLengthType.Length2).toInt(),
                    minute = HexCodec.hexToLong(minute, true, ByteLengthType.Length2).toInt(),
                    second = HexCodec.hexToLong(second, true, ByteLengthType.Length2).toInt()
                )
            }

            DateTimeType.HourMinute -> {
                // Four bytes give two-byte hour and minute fields; otherwise the first two single
                // bytes are used.
                val hour = if (orderedByteHexList.size == 4) orderedByteHexList[0] + orderedByteHexList[1] else orderedByteHexList[0]
                val minute = if (orderedByteHexList.size == 4) orderedByteHexList[2] + orderedByteHexList[3] else orderedByteHexList[1]
                val hourInt = HexCodec.hexToLong(hour, true, ByteLengthType.Length1).toInt()
                val minuteInt = HexCodec.hexToLong(minute, true, ByteLengthType.Length1).toInt()
                // A value outside the clock range, such as hour 24 or minute 60, shows
                // PLACEHOLDER_VALUE instead of a time.
                if (hourInt <= 23 && minuteInt <= 59) {
                    joinDateTime(
                        hour = hourInt,
                        minute = minuteInt
                    )
                } else {
                    PLACEHOLDER_VALUE
                }
            }

            // Eight bytes give two-byte fields; otherwise four single bytes are read as start
            // hour, start minute, end hour and end minute, the start-then-end order that
            // encodeTimeRange writes. Both times must pass the range check, and a result looks
            // like 08:00-17:30.
            DateTimeType.TimeQuantum -> {
                val hourAStart = if (orderedByteHexList.size == 8) orderedByteHexList[0] + orderedByteHexList[1] else orderedByteHexList[0]
                val minuteAStart = if (orderedByteHexList.size == 8) orderedByteHexList[2] + orderedByteHexList[3] else orderedByteHexList[1]
                val start = joinDateTime(
                    hour = HexCodec.hexToLong(hourAStart, true, ByteLengthType.Length1).toInt(),
                    minute = HexCodec.hexToLong(minuteAStart, true, ByteLengthType.Length1).toInt()
                )
                val hourAEnd = if (orderedByteHexList.size == 8) orderedByteHexList[4] + orderedByteHexList[5] else orderedByteHexList[2]
                val minuteAEnd = if (orderedByteHexList.size == 8) orderedByteHexList[6] + orderedByteHexList[7] else orderedByteHexList[3]
                if (HexCodec.hexToLong(hourAStart, true, ByteLengthType.Length1).toInt() <= 23
                    && HexCodec.hexToLong(minuteAStart, true, ByteLengthType.Length1).toInt() <= 59
                    && HexCodec.hexToLong(hourAEnd, true, ByteLengthType.Length1).toInt() <= 23
                    && HexCodec.hexToLong(minuteAEnd, true, ByteLengthType.Length1).toInt() <= 59
                ) {
                    "$start-" + joinDateTime(
                        hour = HexCodec.hexToLong(hourAEnd, true, ByteLengthType.Length1).toInt(),
                        minute = HexCodec.hexToLong(minuteAEnd, true, ByteLengthType.Length1).toInt()
                    )
                } else {
                    PLACEHOLDER_VALUE
                }
            }

            else -> {
                PLACEHOLDER_VALUE
            }
        }
    } catch (e: IndexOutOfBoundsException) {
        PLACEHOLDER_VALUE
    }
}

/**
 * Joins the given time unit into a string and ignore unset field.
 */
internal fun joinDateTime(
    year: Int = -1,
    month: Int = -1,
    day: Int = -1,
    hour: Int = -1,
    minute: Int = -1,
    second: Int = -1
): String {
    // A field below zero counts as unset and is skipped along with its separator; the defaults are
    // all -1. Hour 9 and minute 5 build 09:05: and the trailing colon is then dropped, giving
    // 09:05. Zero is a set value and prints as 00.
    return buildString {
        if (year > -1) {
            append(year.padTwoDigits())
            append("-")
        }
        if (month > -1) {
            append(month.padTwoDigits())
            append("-")
        }
        if (day > -1) {
            append(day.padTwoDigits())
            append(" ")
        }
        if (hour > -1) {
            append(hour.padTwoDigits())
            append(":")
        }
        if (minute > -1) {
            append(minute.padTwoDigits())
            append(":")
        }
        if (second > -1) {
            append(second.padTwoDigits())
        }
    }.let {
        // Only one trailing separator is removed, which is enough because each field adds at most
        // one.
        if (it.endsWith("-") || it.endsWith(":") || it.endsWith(" ")) {
            it.substring(0, it.length - 1)
        } else {
            it
        }
    }
}

/**
 * Pad the integers less than 10 with 0
 */
internal fun Int.padTwoDigits() = if (this < 10) "0${this}" else toString()

/**
 * Format [item] data
 */
fun parsingViewValueOfInputNum(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    funItemHex: (allRegisters: Map<String, String>, item: ExtensionItem) -> String = { lAllRegisters, lItem -> getItemHexValue(lAllRegisters, lItem) }
): String {
    // funItemHex supplies the raw hex and defaults to getItemHexValue, so hex from any source can
    // be formatted the same way.
    val currentItemHex = funItemHex(allRegisters, item)
    if (currentItemHex.isEmpty()) {
        return PLACEHOLDER_VALUE
    }
    val orderedHex = reorderHexBytes(currentItemHex, item.byteOrderType)
    val hex = orderedHex.let {
        // Mode 1 reads the first byte and mode 2 the second byte of the value-order hex, matching
        // where encodeNumberValue writes them. Both modes need at least four hex characters, or
        // substring throws.
        when (item.useByteType) {
            1 -> {
                it.substring(0, 2)
            }

            2 -> {
                it.substring(2, 4)
            }

            else -> {
                it
            }
        }
    }
    val byteLengthType = when (item.useByteType) {
        0 -> item.parserRuleType.toByteLengthType()
        1 -> ByteLengthType.Length1
        2 -> ByteLengthType.Length1
        else -> item.parserRuleType.toByteLengthType()
    }
    // FLOAT decodes the whole reordered value, not the mode slice, as 32-bit IEEE 754 bits. toLong
    // followed by toInt keeps the low 32 bits, so patterns with the top bit set become negative
    // floats. The fraction length of the printed float is written into item.decimalPlace, which
    // mutates the item: 1.25 sets it to 2.
    if (item.parserRuleType == ParserRuleType.FLOAT) {
        val floatValue = java.lang.Float.intBitsToFloat(orderedHex.toLong(16).toInt()).toString()
        val split = floatValue.split(".")
        if (split.size > 1) {
            item.decimalPlace = split[1].length
        }
        return "${floatValue}"
    }
    // Modes 1 and 2 decode their single byte at Length1, using the rule's signedness.
    val longHex = HexCodec.hexToLong(hex, item.parserRuleType.isUnsigned, byteLengthType)
    val hexStr = longHex.toString()
    // The raw number is returned as is when ratio is 1.0 and no decimals are set. Otherwise it is
    // scaled and rounded: raw 235 with ratio 0.1 and decimalPlace 1 gives 23.5. String.format uses
    // the default locale, which chooses the decimal separator.
    return if (item.ratio == 1.0 && item.decimalPlace <= 0) {
        hexStr
    } else {
        String.format("%.${item.decimalPlace}f", longHex * item.ratio)
    }
}

/**
 * Get [item]'s text
 * @param [allRegisters] All register query results
 * @param [item] Item
 */
internal fun getTextValue(allRegisters: Map<String, String>, item: ExtensionItem): String {
    val currentItemHex = getItemHexValue(allRegisters, item)
    if (currentItemHex.isEmpty()) {
        return PLACEHOLDER_VALUE
    }
    val hex = reorderHexBytes(currentItemHex, item.byteOrderType)
    // trim removes the 20 space bytes that encodeStringValue pads with, along with any other
    // leading or trailing whitespace.
    return HexCodec.hexToAscii(hex).trim()
}

/**
 * Get [item]'s selected text list
 * @param [allRegisters] All register query results
 * @param [item] Item
 */
internal fun getOptionTexts(allRegisters: Map<String, String>, item: ExtensionItem): List<String> {
    // Unlike the other parse functions, no data gives an empty list rather than PLACEHOLDER_VALUE.
    val list = mutableListOf<String>()
    val currentItemHex = getItemHexValue(allRegisters, item)
    if (currentItemHex.isEmpty()) {
        return list
    }
    var hex = reorderHexBytes(currentItemHex, item.byteOrderType)
    var byteLengthType = item.parserRuleType.toByteLengthType()

    val lengthType = item.currentAddresses.size * 2
    // Binary items are decoded at a width taken from the register count: one address gives
    // Length2, two give Length4 and four give Length8. Other counts fall back to the rule's width,
    // which is Length2 for Binary.
    if (ParserRuleType.Binary == item.parserRuleType) {
        byteLengthType = when (lengthType) {
            2 -> ByteLengthType.Length2
            4 -> ByteLengthType.Length4
            8 -> ByteLengthType.Length8
            else -> item.parserRuleType.toByteLengthType()
        }
    }

    // Modes 1 and 2 narrow the value to its first or second byte, matching the splice in
    // encodeSelectionValue; the decode width set above is left as it was.
    when (item.useByteType) {
        1 -> {
            hex = hex.substring(0, 2)
        }

        2 -> {
            hex = hex.substring(2, 4)
        }
    }

    //将hex转为二进制
    val binary = HexCodec.hexToBinary(hex, item.parserRuleType.isUnsigned, byteLengthType)
    // Each option key is a bit index. Every option whose bit is set adds its text, in the order of
    // item.options, so several texts can be returned at once.
    for (option in item.options) {
        if (HexCodec.isBitSet(binary, option.key)) {
            list.add(option.value.txt)
        }
    }
    return list
}

/**
 * Get [item]'s value
 * @param [allRegisters] All register query results
 * @param [item] Item
 */
internal fun getViewValue(allRegisters: Map<String, String>, item: ExtensionItem): String {
    // Gives the same result as getMatchedOptionText for every item.
    return getMatchedOptionText(allRegisters, item)
}

/**
 * Get [item]'s registers query selected option text
 * @param [allRegisters] All register query results
 * @param [item] Item
 */
internal fun getMatchedOptionText(allRegisters: Map<String, String>, item: ExtensionItem): String {
    val currentItemHex = getItemHexValue(allRegisters, item)
    if (currentItemHex.isEmpty()) {
        return PLACEHOLDER_VALUE
    }
    val hexValue = reorderHexBytes(currentItemHex, item.byteOrderType)
    var intHexValue: Int
    // For Binary items with bit indexes, the bits from the first to the last entry of bitList are
    // read as one small number. That number is matched to option keys directly, with no ratio
    // applied.
    if (item.parserRuleType == ParserRuleType.Binary && item.bitList.isNotEmpty()) {
        val binaryValue = HexCodec.hexToBinary(
            hexValue, item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()
        )

        val minBit = item.bitList[0]
        val maxBit = item.bitList[item.bitList.size - 1]
        val selectOptionValue = buildString {
            // The range runs from bitList[0] to the last entry inclusive, so unlisted bits in
            // between are read too, and a first entry larger than the last gives an empty range.
            // insert(0) puts each later bit to the left, so minBit becomes the lowest bit: with
            // bit 4 set and bit 5 clear, the string is 01 and the value is 1.
            for (i in minBit..maxBit) {
                val isSet = HexCodec.isBitSet(binaryValue, i)
                insert(0, if (isSet) "1" else "0")
            }
        }
        val targetHexValue = HexCodec.binaryToHex(
            selectOptionValue,
            item.parserRuleType.isUnsigned,
            item.parserRuleType.toByteLengthType()
        )
        intHexValue = HexCodec.hexToLong(
            targetHexValue,
            item.parserRuleType.isUnsigned,
            item.parserRuleType.toByteLengthType()
        ).toInt()
    } else {
        // Other items are cut to Int, multiplied by ratio and truncated before matching, the
        // inverse of the division in encodeSelectedOption. Raw 6 with ratio 0.5 matches key 3.
        intHexValue = (HexCodec.hexToLong(
            hexValue, item.parserRuleType.isUnsigned, item.parserRuleType.toByteLengthType()
        ).toInt() * item.ratio).toInt()
    }
    // The first option with an equal key wins, and no match gives PLACEHOLDER_VALUE.
    item.options.forEach {
        if (intHexValue == it.key) {
            return it.value.txt
        }
    }
    return PLACEHOLDER_VALUE
}

/**
 * Reorder the bytes in a hex string according to a byte order type.
 */
internal fun reorderHexBytes(hex: String, byteOrderType: ByteOrderType): String {
    // Each rearrangement below is its own inverse for the sizes it handles, which lets encoders
    // and parsers call this with the same type in both directions. Writing the bytes as b0 b1 b2
    // b3: LowToHigh32AndLowToHigh16 gives b3 b2 b1 b0, LowToHigh32AndHighToLow16 gives b2 b3 b0
    // b1, and HighToLow32AndLowToHigh16 gives b1 b0 b3 b2. Sizes a branch does not handle are
    // returned unchanged.
    val hexBytes = HexCodec.splitHexBytes(hex)

    return when (byteOrderType) {
        // Only an exact two-byte value is swapped; longer values, four-byte ones included, pass
        // through unchanged.
        ByteOrderType.LowToHigh16 -> {
            // reverse byte array：little-to-big(16)
            if (hexBytes.size == 2) hexBytes[1] + hexBytes[0] else hex
        }

        ByteOrderType.LowToHigh32AndLowToHigh16 -> {
            // reverse byte array: little-to-big(32)
            if (hexBytes.size < 4) {
                hex
            } else {
                // Beyond four bytes, the whole byte list is reversed.
                if (hexBytes.size == 4) {
                    hexBytes[3] + hexBytes[2] + hexBytes[1] + hexBytes[0]
                } else {
                    hexBytes.reversed().joinToString("")
                }
            }
        }

        ByteOrderType.LowToHigh32AndHighToLow16 -> {
            // reverse byte array: high lv to low lv (32)
            if (hexBytes.size < 4) {
                hex
            } else {
                // Any value of four or more bytes yields only four bytes here; bytes after the
                // fourth are dropped.
                hexBytes[2] + hexBytes[3] + hexBytes[0] + hexBytes[1]
            }
        }

        ByteOrderType.HighToLow32AndLowToHigh16 -> {
            // reverse byte array: high lv to low lv (16)
            if (hexBytes.size == 4) {
                hexBytes[1] + hexBytes[0] + hexBytes[3] + hexBytes[2]
            } else {
                hex
            }
        }

        else -> {
            hex
        }
    }
}

/**
 * Format [date] to the hex string, retaining hour and minute.
 */
private fun encodeHourMinute(date: Date, item: ExtensionItem): String {
    // Called once for each half of a time range, so the address counts are double those in
    // encodeDateValue's hour-minute case. Two addresses give one-byte fields, four give two-byte
    // fields, and any other count returns an empty string.
    val byteLengthType = when (item.currentAddresses.size) {
        2 -> ByteLengthType.Length1
        4 -> ByteLengthType.Length2
        else -> ByteLengthType.Length8
    }
    if (byteLengthType == ByteLengthType.Length8) {
        return ""
    }
    // The date is read in the default time zone and written hour first, then minute.
    return Calendar.getInstance().let {
        it.time = date
        buildString {
            append(HexCodec.toHex(it[Calendar.HOUR_OF_DAY].toLong(), true, byteLengthType))
            append(HexCodec.toHex(it[Calendar.MINUTE].toLong(), true, byteLengthType))
        }
    }
}
