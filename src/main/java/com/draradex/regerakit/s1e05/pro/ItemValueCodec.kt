/*
 * Escapes and unescapes hex byte strings, and builds display or write values for item entities
 * chosen by their numeric id. encodeCommand turns bytes 1B, 02 and 03 into two-byte sequences
 * through escapeByte, and decodeResponse reverses this through unescapeByte. Every item function
 * parses itemEntity.id, using 0 when that fails, so such items fall to the default branch. A few
 * fixed ids are handled here, and all other ids go to getDisplayValues or formatDisplayValue.
 * Missing register bytes in allRegisterMap count as "00", and refreshHideFlag also writes
 * itemEntity.hide.
 */
@file:JvmName("ItemValueCodec")

package com.draradex.regerakit.s1e05.pro

import app.util7.HexConverter
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.entity.OptionRangeEntity
import com.draradex.regerakitpro.manager.formatDisplayValue
import com.draradex.regerakitpro.manager.getDisplayValues
import cyvefen.HexCodec
import java.util.Calendar
import java.util.Date

/**
 * S1E05 的数值编解码：按固定 ID 处理部分条目，并可写入 `ItemEntity.isHide`。
 */
fun encodeCommand(command: String): String {
    var currentCommand = command
    // An odd-length input gets a leading zero so that it cuts into whole two-character pieces, for
    // example "ABC" becomes "0A" and "BC".
    if (currentCommand.length % 2 != 0) {
        currentCommand = "0$currentCommand"
    }
    val stringBuilder = StringBuilder()
    HexConverter.splitByWidth(currentCommand, 2).forEach {
        // Each piece is escaped on its own, so "1B02" becomes "1B00" followed by "1BE7"; matching
        // is case-sensitive, so "1b" passes through unchanged.
        stringBuilder.append(escapeByte(it))
    }
    return stringBuilder.toString()
}

// 1B、02、03 转义为双字节
fun escapeByte(command: String): String {
    // The escape byte itself maps to "1B00", which keeps every escaped sequence starting with 1B
    // and lets decodeResponse tell them apart.
    return when (command) {
        "1B" -> "1B00"
        "02" -> "1BE7"
        "03" -> "1BE8"
        else -> command
    }
}

fun decodeResponse(response: String): String {
    var currentResponse = response
    if (currentResponse.length % 2 != 0) {
        currentResponse = "0$currentResponse"
    }
    val list = HexConverter.splitByWidth(currentResponse, 2)

    // 相邻两字节组成转义序列时，还原为单字节并清空后一字节
    var i = 0
    // Each step looks at the byte at i together with the byte after it; when the two are not an
    // escape, i moves on by only one, so the next window overlaps, for example [41,1B,00] checks
    // "411B" and then "1B00".
    while (i < list.size) {
        val pair = StringBuilder(list[i])
        val start = i
        i += 1
        if (i < list.size) {
            pair.append(list[i])
        }
        val escapedByte = unescapeByte(pair.toString())
        // A length of 2 means either that an escape sequence matched or that a final lone byte
        // came back unchanged, which leaves it as it was.
        if (escapedByte.length == 2) {
            list[start] = escapedByte
            if (i < list.size) {
                list[i] = ""
                // the emptied slot is used up: the next pair starts after it
                i += 1
            }
        }
    }

    val stringBuilder = StringBuilder()
    // Emptied slots add nothing, so "1B0041" decodes to "1B41".
    for (i in list.indices) {
        stringBuilder.append(list[i])
    }
    return stringBuilder.toString()
}

fun unescapeByte(command: String): String {
    return when (command) {
        "1B00" -> "1B"
        "1BE7" -> "02"
        "1BE8" -> "03"
        else -> command
    }
}

fun getOptionTitles(itemEntity: ItemEntity): ArrayList<String> {
    val id: Int = try {
        itemEntity.id.toInt()
    } catch (_: Exception) {
        0
    }
    var value = ""
    // For id 1 the result is one title or one empty string, read from register 12: bit 0 must be
    // set, then bit 2, and bit 1 chooses option 0 when set or option 1 when clear.
    if (id == 1) {
        val v = itemEntity.allRegisterMap["12"] ?: "00"
        //转换二进制;
        val binaryV = HexConverter.toBinary(v, true, 1)
        //判断是否含有;
        val bitSet = HexCodec.isBitSet(binaryV, 0)
        if (bitSet) {
            val exploreServer = HexCodec.isBitSet(binaryV, 2)
            if (exploreServer) {
                val onOffServer = HexCodec.isBitSet(binaryV, 1)
                value = if (onOffServer) {
                    // A missing option gives an empty title instead of an index error.
                    if (itemEntity.optionRangeList.size > 0) {
                        itemEntity.optionRangeList[0].title.txt
                    } else {
                        ""
                    }
                } else {
                    if (itemEntity.optionRangeList.size > 1) {
                        itemEntity.optionRangeList[1].title.txt
                    } else {
                        ""
                    }
                }
            } else {
                value = ""
            }
        } else {
            value = ""
        }
    } else if ((2..9).contains(id)) {
        // For ids 2 to 9 each option's key is used as the bit position tested in
        // completeCurrentValue; the titles of all set bits are returned, which can be an empty
        // list.
        val binaryV = HexConverter.toBinary(itemEntity.completeCurrentValue, true, 1)
        if (itemEntity.optionRangeList.size > 0) {
            val list = ArrayList<String>()
            for (index in 0 until itemEntity.optionRangeList.size) {
                val model = itemEntity.optionRangeList[index]
                val modelKey = model.key
                val modelTitle = model.title.txt
                val bitSet = HexCodec.isBitSet(binaryV, modelKey)
                if (bitSet) {
                    list.add(modelTitle)
                }
            }
            return list
        } else {
            // Without option ranges there are no bits to test, so the generic display values are
            // used.
            return getDisplayValues(itemEntity)
        }
    } else {
        return getDisplayValues(itemEntity)
    }
    return arrayListOf(value)
}

fun getHourValue(itemEntity: ItemEntity): ArrayList<String> {
    val id: Int = try {
        itemEntity.id.toInt()
    } catch (_: Exception) {
        0
    }
    return if (id == 28) {
        // Registers 0D and 0E are joined as the high and low bytes of one two-byte value.
        var h = itemEntity.allRegisterMap["0D"]
        if (h == null) {
            h = "00"
        }
        var l = itemEntity.allRegisterMap["0E"]
        if (l == null) {
            l = "00"
        }
        val value = HexConverter.hexToLong(h + l, itemEntity.isUnsigned, 2)
        // The raw value is divided by 3600 and shown with three decimals, so 0x0E10 (3600) gives
        // "1.000"; String.format uses the default locale for the decimal separator.
        val hour = value / 3600.0
        arrayListOf(String.format("%.3f", hour))
    } else {
        getDisplayValues(itemEntity)
    }
}

fun refreshHideFlag(itemEntity: ItemEntity): ArrayList<String> {
    val id: Int = try {
        itemEntity.id.toInt()
    } catch (_: Exception) {
        0
    }
    if (id == 20 || id == 21) {
        // Ids 20 and 21 read a start value from registers 07 and 08 and an end value from
        // registers 09 and 0A.
        var start1 = itemEntity.allRegisterMap["07"]
        if (start1 == null) {
            start1 = "00"
        }
        var start2 = itemEntity.allRegisterMap["08"]
        if (start2 == null) {
            start2 = "00"
        }
        var end1 = itemEntity.allRegisterMap["09"]
        if (end1 == null) {
            end1 = "00"
        }
        var end2 = itemEntity.allRegisterMap["0A"]
        if (end2 == null) {
            end2 = "00"
        }
        val start = start1 + start2
        val end = end1 + end2
        val startValue = HexConverter.hexToLong(start, true, 2)
        val endValue = HexConverter.hexToLong(end, true, 2)
        // hide is true only when both values are zero, and the display values are returned in
        // every case.
        itemEntity.hide = !(startValue != 0L || endValue != 0L)
    }
    return getDisplayValues(itemEntity)
}

fun getTValue(itemEntity: ItemEntity): ArrayList<String> {
    val id: Int = try {
        itemEntity.id.toInt()
    } catch (_: Exception) {
        0
    }
    return if (id == 32) {
        // For id 32 the last character is dropped and "T" is prefixed, so "1234" becomes "T123".
        val current = itemEntity.completeCurrentValue
        val value = current.substring(0, current.length - 1)
        arrayListOf("T$value")
    } else {
        getDisplayValues(itemEntity)
    }
}

fun buildValue(
    itemEntity: ItemEntity,
    value: String?,
    optionRangeEntities: ArrayList<OptionRangeEntity>?,
    isBitValue: Boolean?,
    nowTime: Date?
): String {
    val id: Int = try {
        itemEntity.id.toInt()
    } catch (_: Exception) {
        0
    }
    // For id 56 the inputs are ignored and an empty string is returned.
    return if (id == 56) {
        ""
    } else {
        formatDisplayValue(itemEntity, value, optionRangeEntities, isBitValue, nowTime)
    }
}

fun buildDateValue(
    itemEntity: ItemEntity,
    value: String?,
    optionRangeEntities: ArrayList<OptionRangeEntity>?,
    isBitValue: Boolean?,
    nowTime: Date?
): String {
    val id: Int = try {
        itemEntity.id.toInt()
    } catch (_: Exception) {
        0
    }
    return if (id == 45) {
        val calendar = Calendar.getInstance()
        // For id 45 nowTime must not be null, because the !! throws otherwise.
        calendar.time = nowTime!!
        // Each field becomes one hex byte: the year counted from 2000, then month, day, 24-hour
        // hour, minute and second, joined in that order.
        val year = HexConverter.toHex((calendar.get(Calendar.YEAR) - 2000).toLong(), true, 1)
        // Calendar.MONTH counts from zero, so adding 1 gives months 1 to 12.
        val month = HexConverter.toHex((calendar.get(Calendar.MONTH) + 1).toLong(), true, 1)
        val day = HexConverter.toHex(calendar.get(Calendar.DAY_OF_MONTH).toLong(), true, 1)
        val hour = HexConverter.toHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, 1)
        val minute = HexConverter.toHex(calendar.get(Calendar.MINUTE).toLong(), true, 1)
        val second = HexConverter.toHex(calendar.get(Calendar.SECOND).toLong(), true, 1)
        "$year$month$day$hour$minute$second"
    } else {
        formatDisplayValue(itemEntity, value, optionRangeEntities, isBitValue, nowTime)
    }
}

fun buildCompositeValue(
    itemEntity: ItemEntity,
    value: String?,
    optionRangeEntities: ArrayList<OptionRangeEntity>?,
    isBitValue: Boolean?,
    nowTime: Date?
): String {
    val id: Int = try {
        itemEntity.id.toInt()
    } catch (_: Exception) {
        0
    }
    return when (id) {
        53, 54, 55 -> {
            val stringBuilder = StringBuilder()
            var hour = ""
            var minute = ""
            var second = ""
            val local = formatDisplayValue(itemEntity, value, optionRangeEntities, isBitValue, nowTime)
            // The formatted value takes one slot among the stored registers: for 53 it comes
            // before 08, 09 and 0A; for 54 it comes between 07 and 09, 0A; for 55 it follows 07
            // and 08.
            when (id) {
                53 -> {
                    hour = itemEntity.allRegisterMap["08"] ?: "00"
                    minute = itemEntity.allRegisterMap["09"] ?: "00"
                    second = itemEntity.allRegisterMap["0A"] ?: "00"
                    stringBuilder.append(local)
                    stringBuilder.append(hour)
                    stringBuilder.append(minute)
                    stringBuilder.append(second)
                }

                54 -> {
                    hour = itemEntity.allRegisterMap["07"] ?: "00"
                    minute = itemEntity.allRegisterMap["09"] ?: "00"
                    second = itemEntity.allRegisterMap["0A"] ?: "00"
                    stringBuilder.append(hour)
                    stringBuilder.append(local)
                    stringBuilder.append(minute)
                    stringBuilder.append(second)
                }

                else -> {
                    hour = itemEntity.allRegisterMap["07"] ?: "00"
                    minute = itemEntity.allRegisterMap["08"] ?: "00"
                    stringBuilder.append(hour)
                    stringBuilder.append(minute)
                    stringBuilder.append(local)
                }
            }
            // Eight zero characters are always appended after the assembled fields.
            stringBuilder.append("00000000")
            stringBuilder.toString()
        }
        else -> {
            formatDisplayValue(itemEntity, value, optionRangeEntities, isBitValue, nowTime)
        }
    }
}

fun buildSegmentedValue(
    itemEntity: ItemEntity,
    value: String?,
    optionRangeEntities: ArrayList<OptionRangeEntity>?,
    isBitValue: Boolean?,
    nowTime: Date?
): String {
    val id: Int = try {
        itemEntity.id.toInt()
    } catch (_: Exception) {
        0
    }
    return when (id) {
        39, 40, 41, 42, 43, 44 -> {
            val stringBuilder = StringBuilder()
            // There are six slots for ids 39 to 44, and slot i reads the registers at i−32 and
            // i−31, so slot 39 uses 7 and 8 and slot 44 uses 12 and 13; neighbouring slots share
            // one register.
            for (i in 39..44) {
                val registerOne = HexConverter.toHex((i - 32).toLong(), true, 1)
                val registerTwo = HexConverter.toHex((i - 31).toLong(), true, 1)
                val valOne = itemEntity.allRegisterMap[registerOne] ?: "00"
                val valTwo = itemEntity.allRegisterMap[registerTwo] ?: "00"
                val local = formatDisplayValue(itemEntity, value, optionRangeEntities, isBitValue, nowTime)
                // Only the slot matching this item's id gets the formatted value, and every other
                // slot keeps its two stored register bytes.
                if (id == i) {
                    stringBuilder.append(local)
                } else {
                    stringBuilder.append(valOne)
                    stringBuilder.append(valTwo)
                }
            }
            stringBuilder.toString()
        }
        else -> {
            formatDisplayValue(itemEntity, value, optionRangeEntities, isBitValue, nowTime)
        }
    }
}
