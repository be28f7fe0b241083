/*
 * Applies per-item display rules driven by device registers: each public function reads values
 * from the item's allRegisterMap (mostly 0057 for visibility bits and 0425 for scale bits),
 * changes the ItemEntity's hide, ratio, decimalPlace or input range, and then returns
 * getDisplayValues for it. A missing register falls back to "0000". Most blocks parse the id to
 * Int, and a parse failure becomes 0, which matches none of their id ranges. formatBlockL and
 * formatValue form a display and encode pair for register 0422, and the private applyInputRange
 * holds the range switching shared by blocks C, J and O.
 */
package com.draradex.regerakit.input.pro

import app.util7.HexConverter
import com.draradex.regerakitpro.entity.InputRangeEntity
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.entity.OptionRangeEntity
import com.draradex.regerakitpro.manager.getDisplayValues
import java.text.DecimalFormat
import java.util.Date
import kotlin.math.round

// A：根据 0057 bit13~15 控制 14、18~30 的显示，27~30 按 0425 bit1 设置倍率
fun applyStatusBlockA(itemEntity: ItemEntity): ArrayList<String> {
    // A non-numeric id becomes 0, which lies outside every id range below, so hide is left
    // unchanged for it.
    val id = try {
        itemEntity.id.toInt()
    } catch (e: Exception) {
        0
    }

    val regValue = itemEntity.allRegisterMap["0057"] ?: "0000"
    val regBinary = HexConverter.toBinary(regValue, true, 2)
    val ems20kData = HexConverter.getBit(regBinary, 13)
    val emsAddout = HexConverter.getBit(regBinary, 14)
    val bit15 = HexConverter.getBit(regBinary, 15)

    // Item 14 is the exclusive counterpart of 18..30: it shows only when bits 13, 14 and 15 are
    // all clear, while 18..30 show only when bit 13 is set and 14 and 15 are clear. Any other id
    // keeps its current hide.
    if (id == 14) {
        itemEntity.hide = bit15 || emsAddout || ems20kData
    } else if (id in 18..30) {
        itemEntity.hide = !ems20kData || emsAddout || bit15
    }

    val identifySet = arrayOf("27", "28", "29", "30")

    val regValueRatio = itemEntity.allRegisterMap["0425"] ?: "0000"
    val regBinaryRatio = HexConverter.toBinary(regValueRatio, true, 2)
    val ratio10x = HexConverter.getBit(regBinaryRatio, 1)

    // This matches the raw id string, not the parsed Int, so an id written as "027" gets the hide
    // rule but not this scale switch.
    if (identifySet.contains(itemEntity.id)) {
        // Bit 1 of 0425 picks the coarser scale: set gives 0.01 with 2 decimals, clear gives 0.001
        // with 3, so decimalPlace always matches the ratio's digits.
        if (ratio10x) {
            // 0.01
            itemEntity.ratio = 0.01
            itemEntity.decimalPlace = 2
        } else {
            // 0.001
            itemEntity.ratio = 0.001
            itemEntity.decimalPlace = 3
        }
    }

    // This is called last so it receives the hide, ratio and decimalPlace set above.
    return getDisplayValues(itemEntity)
}

// B：根据 0057 bit0~3 控制 49~84 的显示，并按 0425 bit0、bit1 设置倍率
fun applyStatusBlockB(itemEntity: ItemEntity): ArrayList<String> {
    val id = try {
        itemEntity.id.toInt()
    } catch (e: Exception) {
        0
    }

    val regValue = itemEntity.allRegisterMap["0057"] ?: "0000"
    val regBinary = HexConverter.toBinary(regValue, true, 2)
    val ems20kData = HexConverter.getBit(regBinary, 0)
    val emsAddout = HexConverter.getBit(regBinary, 1)
    val bit2 = HexConverter.getBit(regBinary, 2)
    val ems80kData = HexConverter.getBit(regBinary, 3)

    // 0x31..0x3C is 49..60 and 0x3D..0x54 is 61..84. The first group shows only when bits 0 to 3
    // are all clear, and the second only when bit 0 is set and bits 1 to 3 are clear.
    if (id in 0x31..0x3C) {
        itemEntity.hide = ems20kData || emsAddout || bit2 || ems80kData
    } else if (id in 0x3D..0x54) {
        itemEntity.hide = !ems20kData || emsAddout || bit2 || ems80kData
    }

    // 0425 bit0、bit1
    val regValueRatio = itemEntity.allRegisterMap["0425"] ?: "0000"
    val regBinaryRatio = HexConverter.toBinary(regValueRatio, true, 2)
    val ratio10xEmsAddout = HexConverter.getBit(regBinaryRatio, 0)
    val ratio10xEms80k = HexConverter.getBit(regBinaryRatio, 1)

    // 49、61、62 按 0425 bit0
    if (arrayOf<Int>(0x31, 0x3D, 0x3E).contains(id)) {
        // For 49, 61 and 62, bit 0 of 0425 selects between 0.1 with 1 decimal and 0.01 with 2.
        if (ratio10xEmsAddout) {
            itemEntity.ratio = 0.1
            itemEntity.decimalPlace = 1
        } else {
            itemEntity.ratio = 0.01
            itemEntity.decimalPlace = 2
        }
    }

    // 51、65、66 按 0425 bit1
    if (arrayOf<Int>(0x33, 0x41, 0x42).contains(id)) {
        // For 51, 65 and 66, bit 1 selects a scale one step finer: 0.01 with 2 decimals, or 0.001
        // with 3.
        if (ratio10xEms80k) {
            itemEntity.ratio = 0.01
            itemEntity.decimalPlace = 2
        } else {
            itemEntity.ratio = 0.001
            itemEntity.decimalPlace = 3
        }
    }

    return getDisplayValues(itemEntity)
}

// C：根据 0425 bit1 切换输入范围和倍率
fun applyRangeLimitsC(itemEntity: ItemEntity): ArrayList<String> {
    // With bit 1 set the item accepts 0..1000 at ratio 0.1, otherwise 0..100 at 0.01, so both
    // ranges span the same 10000 raw steps.
    applyInputRange(
        entity = itemEntity,
        bitIndex = 1,
        ifBitSet = RangeRatioInfo(
            range = InputRangeEntity(0.0, 1000.0),
            ratio = 0.1,
            decimalPlace = 1
        ),
        ifBitClear = RangeRatioInfo(
            range = InputRangeEntity(0.0, 100.0),
            ratio = 0.01,
            decimalPlace = 2
        )
    )

    return getDisplayValues(itemEntity)
}

// 公共方法
private fun applyInputRange(
    entity: ItemEntity,
    bitIndex: Int,
    ifBitSet: RangeRatioInfo,
    ifBitClear: RangeRatioInfo,
    registerKey: String = "0425"
) {
    // Unlike the status blocks, which always decode with true and 2, this uses the entity's own
    // isUnsigned and byteLength.
    val regValue = entity.allRegisterMap[registerKey] ?: "0000"
    val regBinary = HexConverter.toBinary(regValue, entity.isUnsigned, entity.byteLength)
    val isBitSet = HexConverter.getBit(regBinary, bitIndex)

    val target = if (isBitSet) ifBitSet else ifBitClear

    // Clearing first makes the call replace the range rather than append, so repeated evaluations
    // leave exactly one range in inputRangeList.
    entity.inputRangeList.clear()

    entity.inputRangeList.add(target.range)

    // ratio and decimalPlace come from the same RangeRatioInfo as the range, which keeps the three
    // consistent.
    entity.ratio = target.ratio

    entity.decimalPlace = target.decimalPlace
}

// F：根据 0057 bit13~15 控制 184~208 的显示，186~187、198~205 按 0425 bit1 设置倍率
fun applyStatusBlockF(itemEntity: ItemEntity): ArrayList<String> {
    val id = try {
        itemEntity.id.toInt()
    } catch (e: Exception) {
        0
    }

    val regValue = itemEntity.allRegisterMap["0057"] ?: "0000"
    val regBinary = HexConverter.toBinary(regValue, true, 2)
    val ems20kData = HexConverter.getBit(regBinary, 13)
    val emsAddout = HexConverter.getBit(regBinary, 14)
    val bit15 = HexConverter.getBit(regBinary, 15)

    // 控制显示隐藏
    if (id in 0xB8..0xBC) {
        // 0xB8..0xBC is 184..188 and shows only when bits 13 to 15 are clear. 0xBD..0xD0 is
        // 189..208 and shows only when bit 13 is set and bits 14 and 15 are clear.
        itemEntity.hide = bit15 || emsAddout || ems20kData
    } else if (id in 0xBD..0xD0) {
        // 隐藏
        itemEntity.hide = !ems20kData || emsAddout || bit15
    }

    // range
    val regValueRatio = itemEntity.allRegisterMap["0425"] ?: "0000"
    val regBinaryRatio = HexConverter.toBinary(regValueRatio, true, 2)
    val ratio10x = HexConverter.getBit(regBinaryRatio, 1)

    // until excludes the upper bound, so 0xBA until 0xBC is 186..187 and 0xC6 until 0xCE is
    // 198..205.
    if ((id in 0xBA until 0xBC) || (id in 0XC6 until 0XCE)) {
        if (ratio10x) {
            // 0.01
            itemEntity.ratio = 0.01
            itemEntity.decimalPlace = 2
        } else {
            // 0.001
            itemEntity.ratio = 0.001
            itemEntity.decimalPlace = 3
        }
    }

    return getDisplayValues(itemEntity)
}

// G：根据 0057 bit13~15 控制 87~111 的显示，并按 0425 bit1 设置部分倍率
fun applyStatusBlockG(itemEntity: ItemEntity): ArrayList<String> {
    val id = try {
        itemEntity.id.toInt()
    } catch (e: Exception) {
        0
    }

    val regValue = itemEntity.allRegisterMap["0057"] ?: "0000"
    val regBinary = HexConverter.toBinary(regValue, true, 2)
    val ems20kData = HexConverter.getBit(regBinary, 13)
    val emsAddout = HexConverter.getBit(regBinary, 14)
    val bit15 = HexConverter.getBit(regBinary, 15)

    // 控制显示隐藏
    if (id in 0x57..0x5C) {
        // 0x57..0x5C is 87..92 and 0x5D..0x6F is 93..111, using the same bit 13 to 15 logic as
        // block A.
        itemEntity.hide = bit15 || emsAddout || ems20kData
    } else if (id in 0x5D..0x6F) {
        // 隐藏
        itemEntity.hide = !ems20kData || emsAddout || bit15
    }

    // range
    val regValueRatio = itemEntity.allRegisterMap["0425"] ?: "0000"
    val regBinaryRatio = HexConverter.toBinary(regValueRatio, true, 2)
    val ratio10x = HexConverter.getBit(regBinaryRatio, 1)

    // In decimal, the ids in this list are 90, 91, 102..107, 111 and 112.
    val id66_6F = arrayOf<Int>(0x5A, 0x5B, 0x66, 0x67, 0x68, 0x69, 0x6A, 0x6B, 0x6F, 0x70)
    if ( id66_6F.contains(id)) {
        if (ratio10x) {
            // 0.01
            itemEntity.ratio = 0.01
            itemEntity.decimalPlace = 2
        } else {
            // 0.001
            itemEntity.ratio = 0.001
            itemEntity.decimalPlace = 3
        }
    }

    return getDisplayValues(itemEntity)
}

// H：根据 0057 bit13~15 控制 32、35~44 的显示，41~44 按 0425 bit1 设置倍率
fun applyStatusBlockH(itemEntity: ItemEntity): ArrayList<String> {
    val id = try {
        itemEntity.id.toInt()
    } catch (e: Exception) {
        0
    }

    val regValue = itemEntity.allRegisterMap["0057"] ?: "0000"
    val regBinary = HexConverter.toBinary(regValue, true, 2)
    val ems20kData = HexConverter.getBit(regBinary, 13)
    val emsAddout = HexConverter.getBit(regBinary, 14)
    val bit15 = HexConverter.getBit(regBinary, 15)

    // 控制显示隐藏
    if (id == 0x20) {
        // 0x20 is 32 and 0x23..0x2C is 35..44, so ids 33 and 34 keep their hide as it is.
        itemEntity.hide = bit15 || emsAddout || ems20kData
    } else if (id in 0x23..0x2C) {
        // 隐藏
        itemEntity.hide = !ems20kData || emsAddout || bit15
    }

    // range
    val regValueRatio = itemEntity.allRegisterMap["0425"] ?: "0000"
    val regBinaryRatio = HexConverter.toBinary(regValueRatio, true, 2)
    val ratio10x = HexConverter.getBit(regBinaryRatio, 1)
    // 0x29..0x2C is 41..44.
    if ( id in 0x29..0x2C) {
        if (ratio10x) {
            // 0.01
            itemEntity.ratio = 0.01
            itemEntity.decimalPlace = 2
        } else {
            // 0.001
            itemEntity.ratio = 0.001
            itemEntity.decimalPlace = 3
        }
    }

    return getDisplayValues(itemEntity)
}

// I：根据 0057 bit13~15 控制 116~120 的显示，并按 0425 bit1 设置倍率
fun applyStatusBlockI(itemEntity: ItemEntity): ArrayList<String> {
    val id = try {
        itemEntity.id.toInt()
    } catch (e: Exception) {
        0
    }

    val regValue = itemEntity.allRegisterMap["0057"] ?: "0000"
    val regBinary = HexConverter.toBinary(regValue, true, 2)
    val ems20kData = HexConverter.getBit(regBinary, 13)
    val emsAddout = HexConverter.getBit(regBinary, 14)
    val bit15 = HexConverter.getBit(regBinary, 15)

    // 控制显示隐藏
    if (id == 0x74) {
        // 0x74 is 116 and 0x75..0x78 is 117..120.
        itemEntity.hide = bit15 || emsAddout || ems20kData
    } else if (id in 0x75..0x78) {
        // 隐藏
        itemEntity.hide = !ems20kData || emsAddout || bit15
    }

    // range
    val regValueRatio = itemEntity.allRegisterMap["0425"] ?: "0000"
    val regBinaryRatio = HexConverter.toBinary(regValueRatio, true, 2)
    val ratio10x = HexConverter.getBit(regBinaryRatio, 1)
    // This covers 116..120, so item 116 also gets the scale switch along with the 117..120 group.
    if ( id in 0x74..0x78) {
        if (ratio10x) {
            // 0.01
            itemEntity.ratio = 0.01
            itemEntity.decimalPlace = 2
        } else {
            // 0.001
            itemEntity.ratio = 0.001
            itemEntity.decimalPlace = 3
        }
    }

    return getDisplayValues(itemEntity)
}
// J：根据 0425 bit1 切换输入范围和倍率
fun applyRangeLimitsJ(itemEntity: ItemEntity): ArrayList<String> {
    applyInputRange(
        entity = itemEntity,
        bitIndex = 1,
        ifBitSet = RangeRatioInfo(
            range = InputRangeEntity(0.0, 300.0),
            ratio = 0.01,
            decimalPlace = 2
        ),
        ifBitClear = RangeRatioInfo(
            range = InputRangeEntity(0.0, 30.0),
            ratio = 0.001,
            decimalPlace = 3
        )
    )

    return getDisplayValues(itemEntity)
}

// K：0057 bit8~12 组成的数值小于 id - 121 时隐藏
fun applyStatusBlockK(itemEntity: ItemEntity): ArrayList<String> {
    val id = try {
        itemEntity.id.toInt()
    } catch (e: Exception) {
        0
    }

    val regValue = itemEntity.allRegisterMap["0057"] ?: "0000"
    val regBinary = HexConverter.toBinary(regValue, true, 2)
    val bit8 = HexConverter.getBit(regBinary, 8)
    val bit9 = HexConverter.getBit(regBinary, 9)
    val bit10 = HexConverter.getBit(regBinary, 10)
    val bit11 = HexConverter.getBit(regBinary, 11)
    val bit12 = HexConverter.getBit(regBinary, 12)

    // Bits 12 down to 8 are written left to right after three zero characters, forming the number
    // compared below.
    var value = "000" +
            (if (bit12) "1" else "0") +
            (if (bit11) "1" else "0") +
            (if (bit10) "1" else "0") +
            (if (bit9) "1" else "0") +
            (if (bit8) "1" else "0")

    val value10 = HexConverter.hexToLong(
        HexConverter.fromBinary(value, true, 2),
        true,
        2
    )

    // Example: id 125 gives a threshold of 4, so the item hides while the five-bit value is 0..3
    // and shows from 4 up. An unparsable id becomes 0 with a threshold of -121 and stays shown.
    itemEntity.hide = value10 < id - 121

    return getDisplayValues(itemEntity)
}
// L：0422 不大于 50 时显示 (100 - 值) / 100，否则显示 -值 / 100
fun formatBlockL(itemEntity: ItemEntity): ArrayList<String> {
    // A missing 0422 returns a single "--" without calling getDisplayValues.
    val regValue = itemEntity.allRegisterMap["0422"] ?: return arrayListOf("--")

    val value1 = HexConverter.hexToLong(regValue, false, 1)

    // Values up to 50 display as (100 - v) / 100 and larger ones as -v / 100. For example, v = 20
    // gives 0.80, v = 60 gives -0.60 and v = 0 gives 1.00.
    val result = (50.let { if (value1 <= it) 100 else 0 } - value1) * 1.0 / 100

    // A DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
    // separator follows the device locale.
    val valueStr = DecimalFormat("0.00").format(result)

    return arrayListOf(valueStr)
}
// M：根据 0057 bit4~7 控制显示，9~12 按 0425 bit1 设置倍率
fun applyStatusBlockM(itemEntity: ItemEntity): ArrayList<String> {
    // Ids are compared as strings here. Each set pairs two items with one of 9..12, which are also
    // the ones scaled below.
    val idSet1 = arrayOf("1", "2", "9")
    val idSet2 = arrayOf("3", "4", "10")
    val idSet3 = arrayOf("5", "6", "11")
    val idSet4 = arrayOf("7", "8", "12")

    val regValue = itemEntity.allRegisterMap["0057"] ?: "0000"
    val regBinary = HexConverter.toBinary(regValue, true, 2)

    val bit4 = HexConverter.getBit(regBinary, 4)
    val bit5 = HexConverter.getBit(regBinary, 5)
    val bit6 = HexConverter.getBit(regBinary, 6)
    val bit7 = HexConverter.getBit(regBinary, 7)

    val id = itemEntity.id

    // Each set shows for one pattern of bits 4..7: set 1 needs only bit 4, set 2 only bit 5, set 3
    // bits 4 and 5, and set 4 only bit 6. Bit 7 hides all four sets, and ids outside them keep
    // their hide.
    when (id) {
        in idSet1 -> {
            itemEntity.hide = !bit4 || bit5 || bit6 || bit7
        }

        in idSet2 -> {
            itemEntity.hide = bit4 || !bit5 || bit6 || bit7
        }

        in idSet3 -> {
            itemEntity.hide = !bit4 || !bit5 || bit6 || bit7
        }

        in idSet4 -> {
            itemEntity.hide = bit4 || bit5 || !bit6 || bit7
        }
    }


    val identifySet = arrayOf("9","10","11","12")

    val regValueRatio = itemEntity.allRegisterMap["0425"] ?: "0000"
    val regBinaryRatio = HexConverter.toBinary(regValueRatio, true, 2)
    val ratio10x = HexConverter.getBit(regBinaryRatio, 1)

    if (identifySet.contains(itemEntity.id)) {
        if (ratio10x) {
            // 0.01
            itemEntity.ratio = 0.01
            itemEntity.decimalPlace = 2
        } else {
            // 0.001
            itemEntity.ratio = 0.001
            itemEntity.decimalPlace = 3
        }
    }

    return getDisplayValues(itemEntity)
}
// N：153 按 0425 bit1 设置倍率，154 由 0467~0469 拼接显示
fun applyStatusBlockN(itemEntity: ItemEntity): ArrayList<String> {
    val id = try {
        itemEntity.id.toInt()
    } catch (e: Exception) {
        0
    }

    // 0x99 is item 153.
    val identifySet = arrayOf<Int>(0x99)

    val regValueRatio = itemEntity.allRegisterMap["0425"] ?: "0000"
    val regBinaryRatio = HexConverter.toBinary(regValueRatio, true, 2)
    val ratio10x = HexConverter.getBit(regBinaryRatio, 1)

    if (identifySet.contains(id)) {
        if (ratio10x) {
            // 0.01
            itemEntity.ratio = 0.01
            itemEntity.decimalPlace = 2
        } else {
            // 0.001
            itemEntity.ratio = 0.001
            itemEntity.decimalPlace = 3
        }
    }

    // 0x9A is item 154. It returns its own string and skips getDisplayValues, and a missing 0467,
    // 0468 or 0469 gives "--".
    if (id == 0x9A){
        val regValue1 = itemEntity.allRegisterMap["0467"] ?: return  arrayListOf("--")
        val regValue2 = itemEntity.allRegisterMap["0468"] ?: return  arrayListOf("--")
        val regValue3 = itemEntity.allRegisterMap["0469"] ?: return  arrayListOf("--")

        var valueStr = ""

        // The decimal values are joined with no separator or padding, so the length of the text
        // varies with each value.
        valueStr += HexConverter.hexToLong(regValue1, true, 1)
        valueStr += HexConverter.hexToLong(regValue2, true, 1)

        // Only the first two hex characters of 0469 are used, padded with leading zeros to four
        // characters. A value shorter than two characters throws StringIndexOutOfBoundsException.
        var regValue3Str = regValue3.substring(0, 2)
        regValue3Str = "00$regValue3Str"
        valueStr += HexConverter.hexToLong(regValue3Str, true, 1)

        return arrayListOf(valueStr)
    }

    return getDisplayValues(itemEntity)
}


// O：215、218 根据 0425 bit1 切换输入范围和倍率
fun applyRangeLimitsO(itemEntity: ItemEntity): ArrayList<String> {
    // This compares the raw id string, so any id other than 215 or 218 gets no range switching.
    if (itemEntity.id == "215"){
        // Item 215 is signed: it accepts ±300 at 0.01 or ±30 at 0.001.
        applyInputRange(
            entity = itemEntity,
            bitIndex = 1,
            ifBitSet = RangeRatioInfo(
                range = InputRangeEntity(-300.0, 300.0),
                ratio = 0.01,
                decimalPlace = 2
            ),
            ifBitClear = RangeRatioInfo(
                range = InputRangeEntity(-30.0, 30.0),
                ratio = 0.001,
                decimalPlace = 3
            )
        )
    }else if (itemEntity.id == "218"){
        // Item 218 uses the same limits as block J.
        applyInputRange(
            entity = itemEntity,
            bitIndex = 1,
            ifBitSet = RangeRatioInfo(
                range = InputRangeEntity(0.0, 300.0),
                ratio = 0.01,
                decimalPlace = 2
            ),
            ifBitClear = RangeRatioInfo(
                range = InputRangeEntity(0.0, 30.0),
                ratio = 0.001,
                decimalPlace = 3
            )
        )
    }

    return getDisplayValues(itemEntity)
}

// 将输入值转换为寄存器值：正数取 100 * (1 - 值)，负数取 -100 * 值
fun formatValue(
    item: ItemEntity,
    base10String: String?,
    options: ArrayList<OptionRangeEntity>?,
    isAc: Boolean?,
    dateTime: Date?
): String {
    // This inverts formatBlockL. A positive input x encodes as 100 * (1 - x) and a negative one as
    // -100 * x, so 0.80 becomes 20 and -0.60 becomes 60. Zero encodes as 0, the same raw value as
    // 1.00.
    if (base10String != null) {
        val result = base10String.toDouble()
            .let { if (it > 0) 100 * (1 - it) else if (it < 0) 100 * (0 - it) else 0.0 }
        // kotlin.math.round rounds halves to the even neighbour before the Long is hex-encoded
        // with the item's signedness and width.
        return HexConverter.toHex(round(result).toLong(), item.isUnsigned, item.byteLength)
    }
    // A null input gives an empty string.
    return ""
}
