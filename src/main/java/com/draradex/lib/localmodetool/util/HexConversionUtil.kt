/*
 * Converts register values between hex strings, numbers, floats, bytes, text and binary strings,
 * and reads and writes bit fields inside binary strings. Several conversions end in
 * highComplement, which left-pads to a width derived from byteSize and uppercases the result. The
 * bit helpers count bit positions from the rightmost character, so index = length - bit - 1. The
 * address helpers parse a range such as 0240-0247 into a ContinuousAddress and test a hex register
 * against it. The receiver-style wrappers at the end only forward to the top-level functions.
 */
package com.draradex.lib.localmodetool.util

import com.draradex.lib.localmodetool.bean.BitInfo
import com.draradex.lib.localmodetool.bean.ContinuousAddress
import java.math.BigInteger
import java.util.Locale

/**
 * Hex转换工具类
 */
private const val RADIX_2 = 2
private const val RADIX_16 = 16

/**
 * 二进制转Hex16进制字符串
 * @param binary String 二进制字符串
 * @param signed Boolean 是否有符号
 * @param byteSize Int 字节大小
 */
fun binaryToHex(binary: String, signed: Boolean, byteSize: Int): String {
    // Parses the digits into a number sized by byteSize and leaves the formatting to decToHex:
    // "11111111" with byteSize 1 parses as Short 255, and decToHex masks it to "FF".
    val dec: Number = when {
        byteSize == 1 -> binary.toShort(RADIX_2)
        // Parsed as a Long so that a 32-digit input starting with 1 still fits.
        byteSize == 2 || byteSize == 4 -> binary.toLong(RADIX_2)
        signed -> binary.toLong(RADIX_2)
        else -> binary.toInt(RADIX_2)
    }
    return decToHex(dec.toLong(), signed, byteSize)
}

/**
 * bytes转Hex16进制字符串
 */
fun bytesToHex(bytes: ByteArray): String {
    val hexBuilder = StringBuilder()
    for (byte in bytes) {
        // Masking with 0xFF turns a negative byte into 0..255, and highComplement with byteUnit 1
        // pads it to two digits: byte -1 gives "FF" and byte 5 gives "05". An empty array gives an
        // empty string.
        val hex = Integer.toHexString(byte.toInt() and 0xFF)
        hexBuilder.append(highComplement(hex, true, 1))
    }
    return hexBuilder.toString().uppercase(Locale.getDefault())
}

/**
 * 检查是否在连续地址之内
 */
fun checkIsContinuousAddress(reg: String, address: ContinuousAddress): Boolean {
    // Reg is read as a hex Int (signed, byteSize 2) and compared inclusively, so for 0240-0247
    // both "0240" and "0247" match. An empty reg is never inside, and a non-hex reg throws
    // NumberFormatException.
    return if (reg.isNotEmpty()) {
        val regInt = hexToDec(reg, true, 2)
        regInt in address.start..address.end
    } else {
        false
    }
}

/**
 * 检查是否在连续地址之内（支持列表）
 */
fun checkIsContinuousAddressByList(reg: String, addressList: ArrayList<String>): Boolean {
    // Entries that parseContinuousAddress rejects are skipped, and the first range that contains
    // reg ends the scan with true.
    if (reg.isNotEmpty() && addressList.isNotEmpty()) {
        for (address in addressList) {
            val contiguousAddress = parseContinuousAddress(address)
            if (contiguousAddress != null) {
                if (checkIsContinuousAddress(reg, contiguousAddress)) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * 十进制转Hex16进制字符串
 */
fun decToHex(dec: Long, signed: Boolean, byteSize: Int): String {
    // The signed branch formats abs(dec). Unsigned byteSize 1 and 2 mask to 8 and 16 bits, so -1
    // gives "FF" and "FFFF". Any other byteSize keeps the 32-bit two's complement of the Int, so
    // -1 gives "FFFFFFFF".
    val hex: String = when {
        signed -> {
            kotlin.math.abs(dec).toString(RADIX_16)
        }
        byteSize == 1 -> {
            Integer.toHexString(dec.toInt() and 0xFF)
        }
        byteSize == 2 -> {
            Integer.toHexString(dec.toInt() and 0xFFFF)
        }
        else -> {
            Integer.toHexString(dec.toInt())
        }
    }
    return highComplement(hex, true, byteSize)
}

/**
 * 浮点型转Hex 16进制字符串
 */
fun floatToHex(float: Float, signed: Boolean, byteSize: Int): String {
    // Writes the IEEE-754 bit pattern, so 1.0f gives "3F800000". With byteSize 4, 0.0f yields "0",
    // which is padded to "00000000".
    val hex = Integer.toHexString(java.lang.Float.floatToIntBits(float))
    return highComplement(hex, true, byteSize)
}

/**
 * Hex16进制字符串转二进制字符串，会高位补齐
 */
fun hexToBinary(hex: String, signed: Boolean, byteSize: Int): String {
    // Passing false to highComplement pads to byteSize*8 bits: "0A" with byteSize 1 is 10 and
    // becomes "00001010".
    return highComplement(java.lang.Long.toBinaryString(hexToDec(hex, signed, byteSize)), false, byteSize)
}

/**
 * Hex16进制字符串转byte
 */
fun hexToByte(hex: String): Byte {
    // BigInteger.toByte keeps only the low 8 bits, so "FF" gives -1. Empty or non-hex input throws
    // NumberFormatException.
    return BigInteger(hex, RADIX_16).toByte()
}

/**
 * Hex16进制字符串转bytes
 */
fun hexToBytes(hex: String): ByteArray {
    var complexHex = hex
    // An odd length gets a leading 0 so that every byte has two digits: "ABC" becomes "0ABC" and
    // then the bytes 0x0A and 0xBC.
    if (hex.length % 2 != 0) {
        complexHex = "0${hex}"
    }
    val result = ByteArray(complexHex.length / 2)
    for (index in result.indices) {
        val newStr = complexHex.substring(index * 2, index * 2 + 2)
        result[index] = hexToByte(newStr)
    }
    return result
}

/**
 * Hex16进制字符串转十进制数值
 */
fun hexToDec(hex: String, signed: Boolean, byteSize: Int): Long {
    if (hex.isEmpty()) return 0
    // With signed true, byteSize 1 or 2 parse as a plain Int, so "FF" gives 255, and larger sizes
    // keep BigInteger's low 64 bits. With signed false the value is narrowed to the width: "FF" at
    // byteSize 1 and "FFFF" at byteSize 2 both give -1, and other sizes narrow to Int.
    return if (signed) {
        if (byteSize == 1 || byteSize == 2) {
            hex.toInt(RADIX_16).toLong()
        } else {
             BigInteger(hex, RADIX_16).toLong()
        }
    } else {
        when (byteSize) {
            1 -> BigInteger(hex, RADIX_16).toByte().toLong()
            2 -> hex.toInt(RADIX_16).toShort().toLong()
            else -> BigInteger(hex, RADIX_16).toInt().toLong()
        }
    }
}

/**
 * Hex 16进制字符串转浮点型
 */
fun hexToFloat(hex: String, signed: Boolean, byteSize: Int): Float {
    // BigInteger.toInt keeps the low 32 bits before they are reinterpreted as a float, so
    // "3F800000" gives 1.0f.
    return java.lang.Float.intBitsToFloat(BigInteger(hex, RADIX_16).toInt())
}

/**
 * Hex 16进制字符串转文本
 */
fun hexToText(hex: String): String {
    val textBuilder = StringBuilder("")
    // splitHex returns nothing for an odd length, so such input gives an empty text. Each "00"
    // pair adds nothing, every other pair becomes the char with that code, and the result is
    // trimmed: "41004200" gives "AB".
    for (word in splitHex(hex)) {
        when (word) {
            "00" -> {
                textBuilder.append("")
            }
            else -> textBuilder.append(word.toInt(RADIX_16).toChar())
        }
    }
    return textBuilder.toString().trim()
}

/**
 * 对字符串进行高位补齐
 */
fun highComplement(data: String, signed: Boolean, byteUnit: Int): String {
    val sb = StringBuilder(data)
    // The flag picks the unit, not a sign: true pads hex to two digits per byte and false pads
    // bits to eight per byte, so ("5", true, 2) gives "0005".
    val size: Int = if (signed) {
        byteUnit * 2
    } else {
        byteUnit * 8
    }
    // Input already at or beyond the width is only uppercased and is never cut.
    if (data.length >= size) return sb.toString().uppercase()
    val diff = size - data.length
    for (i in 0 until diff) {
        sb.insert(0, "0")
    }
    return sb.toString().uppercase()
}

/**
 * 某位是否为真，位索引从低位算起
 * @param bit Int 位索引
 * @return Boolean True - 位索引表示为1, False - 位索引表示为0
 */
fun isBitTrue(binary: String, bit: Int): Boolean {
    // Counts from the rightmost character: "0100" with bit 2 reads index 1, which is '1'. A bit
    // outside the string gives an invalid index, and the function returns false.
    val index: Int = binary.length - bit - 1
    return try {
        binary[index].digitToInt() == 1
    } catch (e: IndexOutOfBoundsException) {
        false
    }
}

/**
 * 从低位变换到高位(vStart - vEnd)，对应位的数值是否等于阈值
 */
fun isMatchBit(binary: String, value: Int, vStart: Int, vEnd: Int): Boolean {
    if (vStart < 0 || vEnd < 0 || vEnd < vStart) {
        return false
    }
    // Maps the inclusive range vStart..vEnd, counted from the right, to a substring: for
    // "10110100", vStart 2 and vEnd 4 give substring(3, 6) = "101", which matches value 5.
    val startBit = binary.length - vEnd - 1
    val endBit = binary.length - vStart
    LogUtil.i("原始值=${binary}, value值=$value, startIndex=$startBit, endIndex=$endBit")
    return try {
        LogUtil.i("value值=$value, 对应bit值=${binary.substring(startBit, endBit)}, 对应int值${binary.substring(startBit, endBit).toInt(RADIX_2)}")
        // A range past the string or non-binary digits return false through the catches.
        binary.substring(startBit, endBit).toInt(RADIX_2) == value
    } catch (e: IndexOutOfBoundsException) {
        return false
    } catch (e: NumberFormatException) {
        return false
    }
}

/**
 * 离散多个Bit：每个位索引上的数值是否都与对应的值相等
 */
fun isMatchBitList(
    binary: String, valueList: List<Int>, bitList: List<Int>
): Boolean {
    // The two lists are paired by position and must be non-empty and equal in size.
    if (valueList.isEmpty() || bitList.isEmpty() || binary.length < bitList.size || valueList.size != bitList.size) return false
    return try {
        // return@isMatchBitList leaves the whole function from inside the inline forEachIndexed,
        // so the first mismatching bit answers false.
        bitList.forEachIndexed { index, value ->
            if (valueList[index] != binary[binary.length - value - 1].digitToInt()) {
                return@isMatchBitList false
            }
        }
        true
    } catch (e: IndexOutOfBoundsException) {
        false
    } catch (e: NumberFormatException) {
        false
    }
}

/**
 * 离散多个Bit：解析返回BitInfo
 * 11_1 - 表示一个bit
 * 14~12_5 - 表示多个bit
 */
fun parseBitInfoByKey(key: String): BitInfo? {
    try {
        var value: String = key
        var startBit = -1
        var endBit = -1
        val bitList = ArrayList<Int>()
        val valueList = ArrayList<Int>()
        // In the form "b_v&b_v", each pair fills bitList and valueList, and items without "_" are
        // skipped. startBit and endBit stay -1 and value stays 0.
        if (key.contains("&")) {
            val items = key.split("&")
            items.forEach { item ->
                if (item.contains("_")) {
                    val bitItem = item.split("_")
                    bitList.add(bitItem[0].toInt())
                    valueList.add(bitItem[1].toInt())
                }
            }
            LogUtil.i(
                "解析Bit: 原始key值=$key, value值=$value, bitList=${
                    bitList.joinToString(
                        ","
                    )
                }, valueList=${valueList.joinToString(",")}"
            )
            return BitInfo(key, startBit, endBit, 0, bitList, valueList)
        }
        val index: String
        // Without "_", value keeps the whole key, so "7" gives startBit, endBit and value 7, while
        // a key such as "3~1" fails value.toInt() and yields null.
        if (key.contains("_")) {
            val keySplit = key.split("_")
            index = keySplit[0]
            value = keySplit[1]
        } else {
            index = key
        }
        // The higher bit comes first: "14~12_5" gives startBit 12, endBit 14 and value 5.
        if (index.contains("~")) {
            index.split("~").apply {
                startBit = this[1].toInt()
                endBit = this[0].toInt()
            }
        } else {
            startBit = index.toInt()
            endBit = startBit
        }
        LogUtil.i("解析Bit: 原始key值=$key, value值=$value, startBit=$startBit, endBit=$endBit")
        return BitInfo(key, startBit, endBit, value.toInt(), bitList, valueList)
    } catch (e: Exception) {
        return null
    }
}

/**
 * 连续地址解析：0240-0247 -> 解析返回ContinuousAddress
 */
fun parseContinuousAddress(address: String): ContinuousAddress? {
    // Only the first two parts of the split are used.
    val startWEndReg = address.split("-")
    if (startWEndReg.size > 1) {
        val startReg: String = startWEndReg[0]
        val endReg: String = startWEndReg[1]
        val startAddr = hexToDec(startReg, true, 2)
        val endAddr = hexToDec(endReg, true, 2)
        // Both ends are read as hex, so "0240-0247" gives 576 to 583 and regCount 8. A single
        // register or a reversed range returns null, and a non-hex end throws.
        val regCount = endAddr - startAddr + 1
        // 寄存器个数必须大于1
        if (regCount > 1) {
            return ContinuousAddress(startReg, endReg, startAddr, endAddr, regCount.toInt())
        }
    }
    return null
}

/**
 * 设置某一位数值
 */
fun setBit(binary: String, bit: Int, value: Boolean): String {
    val sb = StringBuilder(binary)
    // Replaces the one character at bit, counted from the right: "0000" with bit 1 and true gives
    // "0010". An index outside the string leaves it unchanged.
    val end = binary.length - bit
    val start = end - 1
    return try {
        sb.replace(start, end, if (value) "1" else "0")
        sb.toString()
    } catch (e: IndexOutOfBoundsException) {
        sb.toString()
    }
}

/**
 * 离散多个Bit：按位索引逐个设置对应的值
 */
fun setBitList(
    binary: String,
    valueList: List<Int>, bitList: List<Int>
): String {
    val sb = StringBuilder(binary)
    if (valueList.isEmpty() || bitList.isEmpty() || binary.length < bitList.size || valueList.size != bitList.size) return sb.toString()
    try {
        bitList.forEachIndexed { index, bit ->
            val value = valueList[index]
            // Positions come from the original length, and each value is written in binary, so 0
            // and 1 set a single character. An out-of-range bit stops the loop but keeps the bits
            // already written.
            val end = binary.length - bit
            sb.replace(end - 1, end, value.toString(RADIX_2))
        }
    } catch (e: IndexOutOfBoundsException) {
        return sb.toString()
    } catch (e: NumberFormatException) {
        return sb.toString()
    }
    return sb.toString()
}

/**
 * 以每两个数值分割Hex16进制字符串：AA -> AA，ABCD -> AB, CD
 */
fun splitHex(hex: String, interval: Int = 2): ArrayList<String> {
    val resultList = ArrayList<String>()
    if (hex.isEmpty()) return resultList
    // A length that is not a multiple of interval gives an empty list rather than a partial split:
    // "ABCDE" yields nothing.
    if (hex.length % interval == 0) {
        val count = hex.length / interval
        for (index in 0 until count) {
            val value = hex.substring(index * interval, index * interval + interval)
            resultList.add(value)
        }
    }
    return resultList
}

/**
 * Hex16进制字符串转数组 ByteUnit：1 2 4
 */
fun splitHexToArray(data: String, byteUnit: Int): Array<String> {
    // Only odd lengths are padded. Chunks are byteUnit characters long, and characters after the
    // last full chunk are dropped: "ABCDEF" with byteUnit 4 gives only "ABCD".
    val hex: String = if (data.length % 2 != 0) {
        "0$data"
    } else {
        data
    }
    val resultArray = Array(hex.length / byteUnit) { "" }
    for (index in resultArray.indices) {
        val value = hex.substring(index * byteUnit, index * byteUnit + byteUnit)
        resultArray[index] = value
    }
    return resultArray
}

/**
 * 文本转Hex 16进制字符串
 */
fun textToHex(text: String, byteSize: Int): String {
    val hexBuilder = StringBuilder()
    for (char in text) {
        // decToHex turns each char's code into at least two hex digits, and codes above 0xFF give
        // more digits.
        val hex = decToHex(char.toLong(), true, 1)
        hexBuilder.append(hex)
    }
    val hex = hexBuilder.toString()
    val sb = StringBuilder(hex)
    val size: Int = byteSize * 2
    // Unlike highComplement, this pads with zeros on the right: "AB" with byteSize 4 gives
    // "41420000". Longer text is kept whole.
    if (hex.length >= size) return sb.toString().uppercase()
    val diff = size - hex.length
    for (i in 0 until diff) {
        sb.append("0")
    }
    return sb.toString().uppercase()
}

/**
 * 根据阈值，设置起始(vStart)终止(vEnd)位
 * @param value Int 当前修改的值
 * @param vStart Int 从低位变换到高位(vStart - vEnd)
 */
fun setBit(binary: String, value: Int, vStart: Int, vEnd: Int): String {
    val sb = StringBuilder(binary)
    if (vStart < 0 || vEnd < 0 || vEnd < vStart) {
        return sb.toString()
    }
    // Uses the same index mapping as isMatchBit, with value left-padded in binary to the field
    // width: "00000000" with value 5, vStart 2 and vEnd 4 becomes "00010100".
    val startBit = binary.length - vEnd - 1
    val endBit = binary.length - vStart
    var valueStr = java.lang.Long.toBinaryString(value.toLong())
    while (valueStr.length < endBit - startBit) {
        valueStr = "0$valueStr"
    }
    LogUtil.i("原始值=${binary}, value值=${valueStr}, startIndex=$startBit, endIndex=$endBit")
    return try {
        sb.replace(startBit, endBit, valueStr)
        LogUtil.i("最新值=${sb}, 更新值=$value")
        sb.toString()
    } catch (e: IndexOutOfBoundsException) {
        sb.toString()
    }
}

// The receiver forms that the builders, parsers and views call.
@JvmName("decToHexOf") fun Long.decToHex(signed: Boolean, byteSize: Int) = decToHex(this, signed, byteSize)
@JvmName("hexToDecOf") fun String.hexToDec(signed: Boolean, byteSize: Int) = hexToDec(this, signed, byteSize)
@JvmName("splitHexOf") fun String.splitHex(interval: Int = 2) = splitHex(this, interval)
@JvmName("bytesToHexOf") fun ByteArray.bytesToHex() = bytesToHex(this)
@JvmName("checkIsContinuousAddressOf") fun String.checkIsContinuousAddress(address: ContinuousAddress) =
    checkIsContinuousAddress(this, address)
@JvmName("checkIsContinuousAddressByListOf") fun String.checkIsContinuousAddressByList(addressList: ArrayList<String>) =
    checkIsContinuousAddressByList(this, addressList)
@JvmName("floatToHexOf") fun Float.floatToHex(signed: Boolean, byteSize: Int) = floatToHex(this, signed, byteSize)
@JvmName("hexToBytesOf") fun String.hexToBytes() = hexToBytes(this)
@JvmName("hexToFloatOf") fun String.hexToFloat(signed: Boolean, byteSize: Int) = hexToFloat(this, signed, byteSize)
@JvmName("hexToTextOf") fun String.hexToText() = hexToText(this)
@JvmName("highComplementOf") fun String.highComplement(signed: Boolean, byteUnit: Int) = highComplement(this, signed, byteUnit)
@JvmName("parseBitInfoByKeyOf") fun String.parseBitInfoByKey() = parseBitInfoByKey(this)
@JvmName("parseContinuousAddressOf") fun String.parseContinuousAddress() = parseContinuousAddress(this)
@JvmName("setBitOf") fun String.setBit(bit: Int, value: Boolean) = setBit(this, bit, value)
@JvmName("setBitListOf") fun String.setBitList(valueList: List<Int>, bitList: List<Int>) = setBitList(this, valueList, bitList)
@JvmName("setBitRangeOf") fun String.setBit(value: Int, vStart: Int, vEnd: Int) = setBit(this, value, vStart, vEnd)
@JvmName("hexToBinaryOf") fun String.hexToBinary(signed: Boolean, byteSize: Int) = hexToBinary(this, signed, byteSize)
fun decToHex(dec: Int, signed: Boolean, byteSize: Int): String = decToHex(dec.toLong(), signed, byteSize)
