/*
 * Translates between raw register hex strings and the values shown for configurable items
 * (numbers, text, single and multiple choice, on/off, date and time), in both directions. The read
 * side concatenates the item's register values with getItemHexValue, reorders bytes with
 * sortBytesInHex, then decodes by item type, returning NONE (or an empty list) when data is
 * missing or out of range. The write side encodes the user's input and, when useByteType selects
 * one byte of a register, re-joins it with the other byte from the current register value before
 * the same byte reordering. The item object is shared state: the FLOAT read path writes
 * item.decimalPlace.
 */
package com.draradex.lib.localmodetool.s1216.helper

import com.draradex.lib.localmodetool.constant.ByteOrderType
import com.draradex.lib.localmodetool.constant.InteractionType
import com.draradex.lib.localmodetool.constant.ParseType
import com.draradex.lib.localmodetool.s1216.item.ExtensionItem
import com.draradex.lib.localmodetool.s1216.item.ExtensionItemOption
import com.draradex.lib.localmodetool.util.binaryToHex
import com.draradex.lib.localmodetool.util.decToHex
import com.draradex.lib.localmodetool.util.hexToBinary
import com.draradex.lib.localmodetool.util.hexToDec
import com.draradex.lib.localmodetool.util.hexToText
import com.draradex.lib.localmodetool.util.highComplement
import com.draradex.lib.localmodetool.util.isBitTrue
import com.draradex.lib.localmodetool.util.setBit
import com.draradex.lib.localmodetool.util.splitHex
import com.draradex.lib.localmodetool.util.textToHex

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

/**
 * Placeholder the read-side parsers return instead of a value when register data is missing,
 * unparseable or out of range.
 */
const val NONE = "--"

/**
 * funItemHex defaults to getItemHexValue, and callers may pass another lookup. Example:
 * useByteType 1, register "D386" in H_L order gives validHex "D3" with byteLength 1; with ratio
 * 0.1, decimalPlace 1 and a decoded value of 100, the result is "10.0".
 */
fun parsingViewValueOfInputNum(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    funItemHex: (allRegisters: Map<String, String>, adderAddressList: ExtensionItem) -> String = ::getItemHexValue,
): String {
    val hexValue = funItemHex(allRegisters, item)
    if (hexValue.isEmpty()) {
        // 解析异常，显示三个中横线
        return NONE
    }
    // 根据顺序类型对hexValue的高低位互换
    val sortHexValue = sortBytesInHex(hexValue, item.byteOrderType)
    // 截取使用字节的位数（例如D386，只使用D3或者86）, 0为两字节的hex值时，那么不做处理
    val validHex = when (item.useByteType) {
        // Byte selection assumes at least one full register (4 hex chars) after sorting; a shorter
        // string throws from substring here.
        1 -> sortHexValue.substring(0, 2)
        2 -> sortHexValue.substring(2, 4)
        else -> sortHexValue
    }
    // 获取字节长度
    val byteLength = if (item.useByteType == 1 || item.useByteType == 2) {
        1 // 如果只是使用字节的高位或者低位来计算，那么字节长度强制为1
    } else {
        getByteLength(item)
    }
    // 第一个判断，将补码转成原码，第二个判断作用将原码转为UI显示，如果存在小数位，在转成对应位的小数
    if (item.parseType == ParseType.FLOAT) {
        // The FLOAT path decodes the full sorted hex, not validHex, and toInt keeps only the low
        // 32 bits; "42C80000" becomes "100.0".
        var hexFloatVal = java.lang.Float.intBitsToFloat(sortHexValue.toLong(16).toInt()).toString()
        // 得到小数点后面有几位小数
        val list = hexFloatVal.split(".")
        if (list.size > 1) {
            // Side effect: decimalPlace is overwritten with the digit count of the float's string
            // form ("100.0" sets it to 1).
            item.decimalPlace = list[1].length
        }
        return hexFloatVal
    } else {
        val decVal = hexToDec(validHex, item.unsigned, byteLength)
        // Formatting with decimalPlace digits applies whenever scaling or decimals are configured;
        // only ratio 1.0 with decimalPlace 0 prints the plain integer.
        return if (item.ratio != 1.0 || item.decimalPlace > 0) {
            String.format("%." + item.decimalPlace + "f", decVal * item.ratio)
        } else {
            decVal.toString()
        }
    }
}

/**
 * 获取同一个寄存器中组合在一起的字节数
 * 例如：D0 D1 每个字节都是一个高字节+低字节，且是不同的寄存器，
 * 那么 获取D0到D1组合在一起的字节数
 */
fun getByteLength(item: ExtensionItem): Int {
    // Each address contributes 2 bytes, so 1 address gives 2 and 2 addresses give 4; every other
    // count, including 0 and 3, is treated as 8.
    return when (item.currentAddresses.size * 2) {
        2 -> {
            2
        }

        4 -> {
            4
        }

        else -> {
            8
        }
    }
}

/**
 * A missing address contributes nothing, so the result can be shorter than currentAddresses
 * implies; it is empty only when no address has data.
 */
fun getItemHexValue(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
): String {
    val sb = StringBuilder()
    for (address in item.currentAddresses) {
        sb.append(allRegisters[address] ?: "")
    }
    return sb.toString()
}

/**
 * Same concatenation over an explicit address list; an empty list returns "" straight away.
 */
fun getItemHexValue(
    allRegisters: Map<String, String>,
    adderAddressList: ArrayList<String>,
): String {
    if (adderAddressList.isEmpty()) {
        return ""
    }
    val sb = StringBuilder()
    for (address in adderAddressList) {
        sb.append(allRegisters[address] ?: "")
    }
    return sb.toString()
}

/**
 * splitHex() yields 2-char byte pieces and splitHex(4) yields 4-char words. Examples: L_H turns
 * "D386" into "86D3"; HL turns "11223344" into "33441122"; LH turns it into "22114433". HL and LH
 * leave values that are not 8 chars long unchanged.
 */
fun sortBytesInHex(hex: String, byteOrderType: ByteOrderType): String {
    val sb = StringBuilder()
    try {
        when (byteOrderType) {
            ByteOrderType.H_L -> {
                sb.append(hex)
            }

            ByteOrderType.L_H -> {
                val list = hex.splitHex()
                // Only the first two pieces are written, so for L_H the output is at most one
                // register long.
                sb.append(list[1])
                sb.append(list[0])
            }

            ByteOrderType.HL -> {
                if (hex.length == 8) {
                    val list = hex.splitHex(4)
                    sb.append(list[1])
                    sb.append(list[0])
                } else {
                    sb.append(hex)
                }
            }

            ByteOrderType.LH -> {
                if (hex.length == 8) {
                    val list = hex.splitHex()
                    sb.append(list[1])
                    sb.append(list[0])
                    sb.append(list[3])
                    sb.append(list[2])
                } else {
                    sb.append(hex)
                }
            }

            else -> {
                sb.append(hex)
            }
        }
    } catch (e: Exception) {
        // 出现异常时返回已拼接的内容
    }
    // After an exception whatever was already appended is returned; L_H on "D3" fails at list[1]
    // before any append, so the result is "".
    return sb.toString()
}

fun parsingViewValueOfInputTxt(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
): String {
    val hexValue = getItemHexValue(allRegisters, item)
    if (hexValue.isEmpty()) {
        return NONE
    }
    val sortHexValue = sortBytesInHex(hexValue, item.byteOrderType)
    // Trimming removes the space padding ("20" bytes) that parsingHexValueOfInputTxt adds on
    // write.
    return hexToText(sortHexValue).trim()
}

/**
 * Missing data gives an empty list rather than NONE. Each option's key is a bit index into the
 * decoded binary, and the result keeps the iteration order of item.options.
 */
fun parsingViewValueOfMultipleChoice(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
): List<String> {
    val multipleValue = mutableListOf<String>()
    val hexValue = getItemHexValue(allRegisters, item)
    if (hexValue.isEmpty()) {
        return multipleValue
    }
    val sortHexValue = sortBytesInHex(hexValue, item.byteOrderType)
    var byteLength = getByteLength(item)
    val size = item.currentAddresses.size
    if (ParseType.BIT == item.parseType) {
        // The values chosen here for 1, 2 and 4 addresses equal what getByteLength returns for the
        // same counts.
        byteLength = when (size) {
            1 -> 2
            2 -> 4
            4 -> 8
            else -> getByteLength(item)
        }
    }
    // 指定使用字节高八位或者低八位
    val helpHex = when (item.useByteType) {
        // Unlike parsingViewValueOfInputNum, byteLength is not forced to 1 when a single byte is
        // selected here.
        1 -> sortHexValue.substring(0, 2)
        2 -> sortHexValue.substring(2, 4)
        else -> {
            sortHexValue
        }
    }
    // 转二进制串
    val helpBin = hexToBinary(helpHex, item.unsigned, byteLength)
    item.options.forEach {
        // 判断下标位置是否是'1'，如果是，那么加入到list中
        if (isBitTrue(helpBin, it.key)) {
            multipleValue.add(it.value.txt)
        }
    }
    return multipleValue
}

/**
 * Returns the txt of the option whose key equals the decoded value, or NONE when no option
 * matches.
 */
fun parsingViewValueOfSingleChoice(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
): String {
    val hexValue = getItemHexValue(allRegisters, item)
    if (hexValue.isEmpty()) {
        return NONE
    }
    // 根据顺序类型对hexValue的高低位互换
    val sortHexValue = sortBytesInHex(hexValue, item.byteOrderType)
    // 得到key
    val key = if (item.parseType == ParseType.BIT && item.bitList.isNotEmpty()) {
        val binary = hexToBinary(
            sortHexValue,
            item.unsigned,
            getByteLength(item)
        )
        val minBit = item.bitList[0]
        val maxBit = item.bitList[item.bitList.size - 1]
        val sb = StringBuilder()
        var i = minBit
        while (i <= maxBit) {
            if (isBitTrue(binary, i)) {
                // Prepending puts later (higher) bits on the left, making minBit the least
                // significant bit. With bitList [2,3], bit 2 set and bit 3 clear, the string is
                // "01" and the key is 1.
                sb.insert(0, "1")
            } else {
                sb.insert(0, "0")
            }
            i++
        }
        val bitValue = sb.toString()
        hexToDec(
            binaryToHex(bitValue, item.unsigned, getByteLength(item)),
            item.unsigned,
            getByteLength(item),
        ).toInt()
    } else {
        // The plain path scales by ratio and truncates; a raw value of 30 with ratio 0.1 yields
        // key 3.
        val value = hexToDec(sortHexValue, item.unsigned, getByteLength(item)).toInt()
        (value * item.ratio).toInt()
    }
    item.options.forEach {
        if (it.key == key) {
            return it.value.txt
        }
    }
    return NONE
}

// 开关的逻辑处理和单选一样
fun parsingViewValueOfOnOff(allRegisters: Map<String, String>, item: ExtensionItem): String =
    parsingViewValueOfSingleChoice(allRegisters, item)

/**
 * Byte count selects the field width: 12 bytes means two bytes per YMDHMS field, otherwise one
 * byte each. An item whose registers hold no data splits into no pieces and returns NONE.
 */
fun parsingViewValueOfDateTime(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
): String {
    val hexValue = getItemHexValue(allRegisters, item)
    val sortHexValue = sortBytesInHex(hexValue, item.byteOrderType)
    val sortHexValueEvenList = sortHexValue.splitHex()
    if (sortHexValueEvenList.isEmpty()) {
        return NONE
    }
    try {
        when (item.interactionType) {
            InteractionType.TIME_SELECT_YMDHMS -> {
                // diffInYear is added to the stored year, so a stored 0x18 with diffInYear 100
                // reads as 124; no field in this branch is range-checked.
                val year = hexToDec(
                    if (sortHexValueEvenList.size == 12) sortHexValueEvenList[0] + sortHexValueEvenList[1] else sortHexValueEvenList[0],
                    true,
                    2,
                ).toInt() + item.diffInYear
                val month = hexToDec(
                    if (sortHexValueEvenList.size == 12) sortHexValueEvenList[2] + sortHexValueEvenList[3] else sortHexValueEvenList[1],
                    true,
                    2
                ).toInt()
                val day = hexToDec(
                    if (sortHexValueEvenList.size == 12) sortHexValueEvenList[4] + sortHexValueEvenList[5] else sortHexValueEvenList[2],
                    true,
                    2
                ).toInt()
                val hour = hexToDec(
                    if (sortHexValueEvenList.size == 12) sortHexValueEvenList[6] + sortHexValueEvenList[7] else sortHexValueEvenList[3],
                    true,
                    2,
                ).toInt()
                val minute = hexToDec(
                    if (sortHexValueEvenList.size == 12) sortHexValueEvenList[8] + sortHexValueEvenList[9] else sortHexValueEvenList[4],
                    true,
                    2,
                ).toInt()
                val second = hexToDec(
                    if (sortHexValueEvenList.size == 12) sortHexValueEvenList[10] + sortHexValueEvenList[11] else sortHexValueEvenList[5],
                    true,
                    2,
                ).toInt()
                return combinationDateTime(year, month, day, hour, minute, second)
            }

            InteractionType.TIME_SELECT_HM -> {
                // 4 bytes means two bytes per field, otherwise one byte each; hours above 23 or
                // minutes above 59 give NONE.
                val hour = hexToDec(
                    if (sortHexValueEvenList.size == 4) sortHexValueEvenList[0] + sortHexValueEvenList[1] else sortHexValueEvenList[0],
                    true,
                    1
                ).toInt()
                val minute = hexToDec(
                    if (sortHexValueEvenList.size == 4) sortHexValueEvenList[2] + sortHexValueEvenList[3] else sortHexValueEvenList[1],
                    true,
                    1,
                ).toInt()
                if (hour > 23 || minute > 59) {
                    return NONE
                }
                return combinationDateTime(hour = hour, minute = minute)
            }

            InteractionType.TIME_SELECT_MH_QUANTUM -> {
                // 8 bytes (four registers) means two bytes for each of the four fields; the result
                // has the form "HH:MM-HH:MM".
                val startHour = hexToDec(
                    if (sortHexValueEvenList.size == 8) sortHexValueEvenList[0] + sortHexValueEvenList[1] else sortHexValueEvenList[0],
                    true,
                    1
                ).toInt()
                val startMinute = hexToDec(
                    if (sortHexValueEvenList.size == 8) sortHexValueEvenList[2] + sortHexValueEvenList[3] else sortHexValueEvenList[1],
                    true,
                    1,
                ).toInt()
                val startTime = combinationDateTime(hour = startHour, minute = startMinute)
                val endHour = hexToDec(
                    if (sortHexValueEvenList.size == 8) sortHexValueEvenList[4] + sortHexValueEvenList[5] else sortHexValueEvenList[2],
                    true,
                    1,
                ).toInt()
                val endMinute = hexToDec(
                    if (sortHexValueEvenList.size == 8) sortHexValueEvenList[6] + sortHexValueEvenList[7] else sortHexValueEvenList[3],
                    true,
                    1,
                ).toInt()
                val endTime = combinationDateTime(hour = endHour, minute = endMinute)
                // The range check runs after both strings are built, so any out-of-range field
                // still yields NONE.
                if (startHour > 23 || startMinute > 59 || endHour > 23 || endMinute > 59) {
                    return NONE
                }
                return "$startTime-$endTime"
            }

            else -> {
                return NONE
            }
        }
    } catch (e: IndexOutOfBoundsException) {
        return NONE
    }
}

/**
 * Inverse of parsingViewValueOfInputNum. The entered value is divided by ratio at DECIMAL128
 * precision and truncated toward zero, so 12.5 with ratio 0.1 becomes 125; a ratio of 0 makes the
 * division throw ArithmeticException.
 */
fun parsingHexValueOfInputNum(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    value: Double,
): String {
    // UI显示的数值为"大家所看到的",而我们不是看到而是计算出来的,所以要除以一个ratio
    val time = BigDecimal.valueOf(value).divide(BigDecimal.valueOf(item.ratio), java.math.MathContext.DECIMAL128).toLong()
    val byteLength = if (item.useByteType == 1 || item.useByteType == 2) {
        1 // 如果只是使用字节的高位或者低位来计算，那么字节长度强制为1
    } else {
        getByteLength(item)
    }
    val valueHex = if (item.parseType == ParseType.FLOAT) {
        // FLOAT ignores ratio and encodes the raw IEEE-754 bits of the value.
        val floatToHex = Integer.toHexString(java.lang.Float.floatToIntBits(value.toFloat()))
        floatToHex.highComplement(true, 4)
    } else {  // 不是FLOAT类型，那么就是ParseType.INT类型
        var intHex = decToHex(time, item.unsigned, byteLength)
        // 根据useByteType将valueHex转成正确的值
        when (item.useByteType) {
            // With useByteType 1 the new byte becomes the high byte and the old low byte is kept;
            // old "D386" and new "05" give "0586". With no old data the other byte is "00".
            1 -> {
                // 非0 说明本来就是指定字节中的一个字节，需要把旧字节的另一半拼接
                val oldHexValue = getItemHexValue(allRegisters, item)
                val hexItemTemp = if (oldHexValue.isEmpty()) {
                    "00"
                } else {
                    oldHexValue.substring(2, 4)
                }
                intHex += hexItemTemp
            }

            // useByteType 2 mirrors this: the old high byte is kept and the new byte becomes the
            // low byte.
            2 -> {
                val oldHexValue = getItemHexValue(allRegisters, item)
                val hexItemTemp = if (oldHexValue.isEmpty()) {
                    "00"
                } else {
                    oldHexValue.substring(0, 2)
                }
                intHex = "$hexItemTemp$intHex"
            }

            else -> {}
        }
        intHex
    }
    return sortBytesInHex(valueHex, item.byteOrderType)
}

/**
 * Pads the text with "20" (ASCII space) bytes up to currentAddresses.size * 2 bytes. With 2
 * addresses and text hex "4142", temp is 4 - 2 - 1 = 1, so the loop runs twice and yields
 * "41422020". Text already at or over capacity gets no padding.
 */
fun parsingHexValueOfInputTxt(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    inputData: String,
): String {
    val textHexValue = textToHex(inputData, getByteLength(item))
    val sb = StringBuilder(textHexValue)
    val temp = (item.currentAddresses.size * 2) - (textHexValue.length / 2) - 1
    if (temp >= 0) {
        for (i in 0..temp) {
            sb.append("20")
        }
    }
    return sortBytesInHex(sb.toString(), item.byteOrderType)
}

/**
 * Bits start from all zero, so every bit in the encoded range that is not in selectionOptions is
 * cleared. When useByteType selects one byte, the other byte is kept from the old register value.
 */
fun parsingHexValueOfMultipleChoice(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    selectionOptions: List<ExtensionItemOption>,
): String {
    val byteLength = if (item.useByteType == 0) {
        getByteLength(item)
    } else {
        1
    }
    val unsigned = item.unsigned
    // 这里是每个字节的高八位和低八位选择
    var emptyHexData = "00"
    if (item.useByteType != 0 || byteLength == 1) {
        emptyHexData = "00"
    } else {
        emptyHexData = when (byteLength) {
            2 -> "0000"

            4 -> "00000000"

            8 -> "0000000000000000"

            else -> ""
        }
    }

    val emptyBinaryData = hexToBinary(emptyHexData, unsigned, byteLength)
    var allSelectBitDataStr = emptyBinaryData
    selectionOptions.forEach {
        // Each selected option's key is the bit index that is set, matching the way
        // parsingViewValueOfMultipleChoice reads them.
        allSelectBitDataStr = allSelectBitDataStr.setBit(it.key, true)
    }
    val binaryToHex = binaryToHex(allSelectBitDataStr, unsigned, byteLength)
    // Type 2 keeps the old high byte and writes the low byte; type 1 writes the high byte and
    // keeps the old low byte, with "00" used when there is no old data.
    val helpHex = when (item.useByteType) {
        2 -> {
            val oldData = getItemHexValue(allRegisters, item)
            val high = if (oldData.isEmpty()) {
                "00"
            } else {
                oldData.substring(0, 2)
            }
            high + binaryToHex
        }

        1 -> {
            val oldData = getItemHexValue(allRegisters, item)
            val low = if (oldData.isEmpty()) {
                "00"
            } else {
                oldData.substring(2, 4)
            }
            binaryToHex + low
        }

        else -> {
            binaryToHex
        }
    }
    return sortBytesInHex(helpHex, item.byteOrderType)
}

/**
 * In the BIT case, bit i of the option key is copied to bit bitList[i], and all other bits keep
 * their current value. With bitList [2,3] and key 1, bit 2 is set, bit 3 is cleared and the rest
 * are unchanged.
 */
fun parsingHexValueOfSingleChoice(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    selectOption: ExtensionItemOption,
): String {
    // 含有bitList的单选，需要将当前的options对应的key关联得到的bit位置为1，然后将原有的字节值转到二进制和source的"0" "1"对比，看是否需要变换
    val hexValue =
        if (item.parseType == ParseType.BIT && item.bitList.isNotEmpty()) {
            var oldHexValue = getItemHexValue(allRegisters, item)
            if (oldHexValue.isEmpty()) {
                // With no current data the register starts as all zeros of the item's byte length.
                oldHexValue = when (getByteLength(item)) {
                    8 -> "0000000000000000"
                    4 -> "00000000"
                    2 -> "0000"
                    1 -> "00"
                    else -> ""
                }
            }
            // 先获取旧的值，如果没有就用全0
            var oldBinaryData =
                hexToBinary(oldHexValue, item.unsigned, getByteLength(item))
            val oldValue = hexToBinary(
                decToHex((selectOption.key.toLong() / item.ratio).toLong(), item.unsigned, getByteLength(item)),
                item.unsigned,
                getByteLength(item)
            )
            for (i in item.bitList.indices) {
                oldBinaryData = oldBinaryData.setBit(item.bitList[i], isBitTrue(oldValue, i))
            }
            binaryToHex(oldBinaryData, item.unsigned, getByteLength(item))
        } else {
            decToHex((selectOption.key.toLong() / item.ratio).toLong(), item.unsigned, getByteLength(item))
        }
    return sortBytesInHex(hexValue, item.byteOrderType)
}

fun parsingHexValueOfOnOff(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    isChecked: Boolean,
): String {
    // In the BIT case only bitList[0] changes; missing old data starts from "0000".
    val hexValue = if (item.parseType == ParseType.BIT && item.bitList.isNotEmpty()) {
        val oldHexValue = getItemHexValue(allRegisters, item)
        val oldBinaryData = hexToBinary(oldHexValue.ifEmpty { "0000" }, item.unsigned, getByteLength(item))
        binaryToHex(oldBinaryData.setBit(item.bitList[0], isChecked), item.unsigned, getByteLength(item))
    } else {
        // Checked writes the key of options[1] and unchecked the key of options[0], so both
        // entries must exist.
        val key = if (isChecked) item.options[1].key else item.options[0].key
        decToHex(key.toLong(), item.unsigned, getByteLength(item))
    }
    return sortBytesInHex(hexValue, item.byteOrderType)
}

/**
 * Fields are encoded in the default Calendar time zone. An address count other than the supported
 * ones returns "".
 */
fun parsingHexValueOfDateTime(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    date: Date,
): String {
    val calendar = Calendar.getInstance()
    calendar.time = date

    try {
        when (item.interactionType) {
            InteractionType.TIME_SELECT_YMDHMS -> {
                // 3 addresses use one byte per field (6 bytes), 6 addresses use two bytes per
                // field, and any other count returns "".
                val byteLength = when (item.currentAddresses.size) {
                    3 -> {
                        1
                    }

                    6 -> {
                        2
                    }

                    else -> {
                        8
                    }
                }
                if (byteLength == 8) {
                    return ""
                }
                val strYear =
                    decToHex(calendar.get(Calendar.YEAR) - item.diffInYear.toLong(), true, byteLength)
                val strLoc =
                    decToHex(calendar.get(Calendar.MONTH) + 1.toLong(), true, byteLength) // 月 0 == January
                val strDay =
                    decToHex(calendar.get(Calendar.DAY_OF_MONTH).toLong(), true, byteLength)
                val strHour =
                    decToHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, byteLength)
                val strMinute = decToHex(calendar.get(Calendar.MINUTE).toLong(), true, byteLength)
                val strSecond = decToHex(calendar.get(Calendar.SECOND).toLong(), true, byteLength)
                return "$strYear$strLoc$strDay$strHour$strMinute$strSecond"
            }

            InteractionType.TIME_SELECT_HM -> {
                // 1 address stores hour and minute as one byte each, 2 addresses as two bytes
                // each; any other count returns "".
                val byteLength = when (item.currentAddresses.size) {
                    1 -> {
                        1
                    }

                    2 -> {
                        2
                    }

                    else -> {
                        8
                    }
                }
                if (byteLength == 8) {
                    return ""
                }
                val strHour =
                    decToHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, byteLength)
                val strMinute = decToHex(calendar.get(Calendar.MINUTE).toLong(), true, byteLength)
                return "$strHour$strMinute"
            }

            else -> return ""
        }
    } catch (e: IndexOutOfBoundsException) {
        return ""
    }
}

/**
 * The start time is followed by the end time, the layout read by TIME_SELECT_MH_QUANTUM. If
 * timeToHex rejects the address count, both halves are "" and so is the result.
 */
fun parsingHexValueOfTimeQuantum(
    allRegisters: Map<String, String>,
    item: ExtensionItem,
    startTime: Date,
    endTime: Date,
): String {
    try {
        return timeToHex(startTime, item) + timeToHex(endTime, item)
    } catch (e: IndexOutOfBoundsException) {
        return ""
    }
}

/**
 * A value of -1 (or anything below it) omits that field. Each included field appends its
 * separator, and the single trailing separator is then removed: hour 9 and minute 5 build "09:05:"
 * and return "09:05".
 */
fun combinationDateTime(
    year: Int = -1,
    month: Int = -1,
    day: Int = -1,
    hour: Int = -1,
    minute: Int = -1,
    second: Int = -1,
): String {
    val sb = StringBuilder()
    if (year > -1) {
        sb.append(fillZeroInDateTime(year))
        sb.append("-")
    }
    if (month > -1) {
        sb.append(fillZeroInDateTime(month))
        sb.append("-")
    }
    if (day > -1) {
        sb.append(fillZeroInDateTime(day))
        sb.append(" ")
    }
    if (hour > -1) {
        sb.append(fillZeroInDateTime(hour))
        sb.append(":")
    }
    if (minute > -1) {
        sb.append(fillZeroInDateTime(minute))
        sb.append(":")
    }
    if (second > -1) {
        sb.append(fillZeroInDateTime(second))
    }
    val combinationDateTime = sb.toString()
    if (combinationDateTime.endsWith("-") || combinationDateTime.endsWith(":") || combinationDateTime.endsWith(
            " "
        )
    ) {
        return combinationDateTime.substring(0, combinationDateTime.length - 1)
    }
    return combinationDateTime
}

fun fillZeroInDateTime(origInt: Int): String {
    // Only values below 10 get a leading "0"; a negative input such as -5 would become "0-5", but
    // combinationDateTime never passes negatives.
    return if (origInt < 10) {
        "0$origInt"
    } else {
        origInt.toString()
    }
}

/**
 * 2 addresses give one byte per field (4 bytes for a start-end pair), 4 addresses give two bytes
 * per field, and any other count returns "".
 */
private fun timeToHex(date: Date, item: ExtensionItem): String {
    val byteLength = when (item.currentAddresses.size) {
        2 -> {
            1
        }

        4 -> {
            2
        }

        else -> {
            8
        }
    }
    if (byteLength == 8) {
        return ""
    }

    val calendar = Calendar.getInstance() // get a calendar instance
    calendar.time = date
    val strHour = decToHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, byteLength)
    val strMinute = decToHex(calendar.get(Calendar.MINUTE).toLong(), true, byteLength)
    return strHour + strMinute
}
