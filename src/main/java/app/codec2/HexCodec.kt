/*
 * Converts between text, hex strings, binary strings, bytes and numbers, where width counts bytes:
 * 1 and 2 select 8- and 16-bit handling, and other widths use 32 or 64 bits depending on the long
 * flag. Non-long values are masked to their width on the way out, so negatives print as two's
 * complement, and hexToLong sign-extends them back. padAndUppercase is the shared last step: it
 * zero-pads to two hex or eight binary digits per byte and uppercases. The bit helpers index
 * binary strings from the rightmost character.
 */
@file:JvmName("HexCodec")

package app.codec2

import java.util.Locale

private const val BINARY_RADIX = 2
private const val HEX_RADIX = 16

fun textToHex(text: String): String {
    val sb = StringBuilder()
    // The long path never masks, so char codes above 0xFF give more than two digits; 'A' (65)
    // gives "41".
    text.forEach { sb.append(formatHex(it.code.toLong(), true, 1)) }
    return padAndUppercase(sb.toString(), true, 1)
}

fun binaryToHex(binary: String, long: Boolean, width: Int): String {
    val value: Number = when (width) {
        1 -> binary.toShort(BINARY_RADIX)
        2 -> binary.toInt(BINARY_RADIX)
        else -> if (long) binary.toLong(BINARY_RADIX) else binary.toInt(BINARY_RADIX)
    }
    return formatHex(value.toLong(), long, width)
}

fun bytesToHex(bytes: ByteArray): String {
    var hex = ""
    bytes.forEach {
        // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than "ffffffff",
        // and 0x0A pads to "0A".
        hex += padAndUppercase(Integer.toHexString(it.toInt() and 0xFF), true, 1)
    }
    return hex.uppercase(Locale.getDefault())
}

fun setBit(binary: String, i: Int, set: Boolean): String {
    val builder = StringBuilder(binary)
    // Index i counts from the right. In "0000", i=0 gives h=4 and replaces position 3. An i past
    // the left end throws, and the string comes back unchanged.
    val h = binary.length - i
    return try {
        builder.replace(h - 1, h, if (set) "1" else "0")
        builder.toString()
    } catch (e: IndexOutOfBoundsException) {
        builder.toString()
    }
}

fun formatHex(numberValue: Long, long: Boolean, width: Int): String {
    val numberString = if (long) {
        java.lang.Long.toHexString(numberValue)
    } else {
        // For example, -1 with width 1 is masked to "ff", which pads and uppercases to "FF".
        val longValue = numberValue.toInt()
        when (width) {
            1 -> Integer.toHexString(longValue and 0x00ff)
            2 -> Integer.toHexString(longValue and 0x0000ffff)
            else -> Integer.toHexString(longValue)
        }
    }
    return padAndUppercase(numberString, true, width)
}

fun hexToText(hex: String): String {
    var result = ""
    splitByWidth(hex).forEach { code: String ->
        result += code.toInt(HEX_RADIX).toChar()
    }
    // Each code is two hex digits, so odd-length input splits to nothing and yields "". Trim drops
    // leading and trailing characters up to space.
    return result.trim()
}

fun hexToBinary(hex: String, long: Boolean, width: Int): String {
    return padAndUppercase(
        java.lang.Long.toBinaryString(
            hexToLong(hex, long, width).let {
                if (long) it else when (width) {
                    1 -> it and 0xFFL
                    2 -> it and 0xFFFFL
                    else -> it
                }
            }
        ),
        false,
        width
    )
}

private fun hexToByte(hex: String): Byte = hex.toBigInteger(HEX_RADIX).toByte()

fun hexToBytes(hex: String): ByteArray {
    var hex = StringBuilder(hex)
    // Odd lengths gain a leading zero, so "ABC" becomes "0ABC" and gives the bytes 0x0A and 0xBC.
    if (hex.length % 2 != 0) {
        hex = hex.insert(0, "0")
    }
    val result = ByteArray(hex.length / 2)
    val length = result.size
    for (i in 0 until length) {
        result[i] = hexToByte(hex.substring(i * 2, i * 2 + 2))
    }
    return result
}

fun hexToLong(hex: String, isLong: Boolean, width: Int): Long {
    if (hex.isEmpty()) return 0L
    return if (isLong) {
        when (width) {
            1, 2 -> hex.toInt(HEX_RADIX).toLong()
            else -> hex.toBigInteger(HEX_RADIX).toLong()
        }
    } else {
        when (width) {
            1 -> hex.toBigInteger(HEX_RADIX).toByte().toLong()   // 8位
            2 -> hex.toInt(HEX_RADIX).toShort().toLong()        // 16位
            else -> hex.toBigInteger(HEX_RADIX).toLong()

        }
    }
}

fun padAndUppercase(value: String, hex: Boolean, width: Int): String {
    var targetString = value
    // When the input is already longer, the count is negative, so nothing is padded and nothing is
    // truncated.
    val length = (if (hex) width * 2 else width * 8) - targetString.length
    repeat(length) {
        targetString = targetString.padStart(targetString.length + 1, '0')
    }
    return targetString.uppercase(Locale.getDefault())
}

fun getBit(binary: String, i: Int): Boolean = try {
    binary[binary.length - i - 1].digitToInt() == 1
} catch (e: IndexOutOfBoundsException) {
    false
}

fun splitByWidth(hex: String, w: Int = 2): Array<String> {
    if (hex.isEmpty()) return emptyArray()
    if (hex.length % w != 0) {
        return emptyArray()
    }
    var range = ""
    val result = Array(hex.length / w) { range }
    result.forEachIndexed { index, _ ->
        range = hex.substring(index * w, index * w + w)
        result[index] = range
    }
    return result
}
