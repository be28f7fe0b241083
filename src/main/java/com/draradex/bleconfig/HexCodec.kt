package com.draradex.bleconfig

import android.text.TextUtils
import app.ble.util.StringUtils
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Hex/binary utility class
 */
object HexCodec {

    const val RADIX_16 = 16
    const val RADIX_2 = 2

    const val BYTE_BITS = 8
    const val SHORT_BITS = 16
    const val INT_BITS = 32
    const val LONG_BITS = 64


    /**
     * Returned for null or empty input throughout, except by splitIntoChunks and reverseArray,
     * which return null.
     */
    const val EMPTY = ""

    /** Any numeric hex string -> signed Short (returned as Int) */
    fun hexToShort(hex: String?): Int {
        if (StringUtils.isNullOrEmpty(hex)) return 0
        val hexNew = preFormat(hex, hexLength(SHORT_BITS))                // 4 hex chars
        // Padding never truncates, so more than 8 hex digits or a value above 7FFFFFFF makes
        // Integer.valueOf throw. toShort keeps the low 16 bits: "FFFF" gives -1 and "12345" gives
        // 0x2345.
        return Integer.valueOf(hexNew, RADIX_16).toShort().toInt()        // Low 16 bits
    }

    /** Any numeric hex string -> Long */
    fun hexToLong(hex: String): Long {
        if (StringUtils.isNullOrEmpty(hex)) return 0L
        val padded = hex.padStart(LONG_BITS / 4, '0')                       // 16 hex chars
        // The zero padding keeps the BigInteger non-negative. toLong then keeps the low 64 bits,
        // so "FFFFFFFFFFFFFFFF" gives -1.
        val bi = BigInteger(padded, RADIX_16)
        return bi.toLong()                                                // Low 64 bits
    }

    /**
     * Parse any numeric hex string to Int.
     * Pads to 8 hex chars, then reinterprets as signed BI -> Int.
     */
    fun hexToLowInt(hex: String?): Int {
        if (StringUtils.isNullOrEmpty(hex)) return 0
        val size: Int = INT_BITS / 4
        val padded = hex!!.padStart(size, '0')
        // toInt keeps the low 32 bits as two's complement: "FFFFFFFF" gives -1 and "80000000"
        // gives Int.MIN_VALUE.
        return BigInteger(padded, RADIX_16).toInt()
    }

    /**
     * Parse any numeric hex string to UInt (0..2^32-1).
     * Pads to 8 hex chars and uses BigInteger.toLong() to get unsigned value.
     */
    fun hexToUnsignedInt(hex: String?): Long {
        if (StringUtils.isNullOrEmpty(hex)) return 0L
        val size: Int = INT_BITS / 4
        val padded = hex!!.padStart(size, '0')
        // The result is in 0..4294967295 only for up to 8 hex digits. Longer input passes through
        // as the low 64 bits.
        return BigInteger(padded, RADIX_16).toLong()
    }

    /**
     * Parse any numeric hex string to signed Long.
     * Pads to 16 hex chars and reinterprets the two's complement.
     */
    fun hexToLong2(hex: String?): Long {
        if (StringUtils.isNullOrEmpty(hex)) return 0L
        val size: Int = LONG_BITS / 4
        val padded = hex!!.padStart(size, '0')
        return BigInteger(padded, RADIX_16).toLong()
    }


    /**
     * Parse as signed byte: pads to 2 hex chars, then converts to signed byte.
     */
    fun hexToLowByte(hex: String?): Int {
        if (StringUtils.isNullOrEmpty(hex)) return 0
        val size: Int = BYTE_BITS / 4
        val padded = hex!!.padStart(size, '0')
        // toByte keeps the low 8 bits: "FF" gives -1 and "80" gives -128.
        return BigInteger(padded, RADIX_16).toByte().toInt()
    }

    // ---------- HEX -> Decimal: Unsigned parsing (explicitly unsigned) ----------

    /** Parse as unsigned byte: pads to 2 hex chars, returns 0..255. */
    fun hexToUnsignedByte(inputHexStr: String?): Int {
        if (StringUtils.isNullOrEmpty(inputHexStr)) return 0
        val hexStr = inputHexStr?.padStart(BYTE_BITS / 4, '0')            // 2 hex chars
        // Padding does not truncate, so "1FF" gives 511. The 0..255 range holds only for up to 2
        // digits, and non-hex characters throw.
        return hexStr?.toInt(RADIX_16) ?: 0                               // Parse as hex
    }

    /** Parse as unsigned short: pads to 4 hex chars, returns 0..65535. */
    fun hexToUnsignedShort(inputHexStr: String?): Int {
        if (StringUtils.isNullOrEmpty(inputHexStr)) return 0
        val hexStr = inputHexStr?.padStart(SHORT_BITS / 4, '0')           // 4 hex chars
        return hexStr?.toInt(RADIX_16) ?: 0                               // Parse as hex
    }

    // ---------- HEX -> Binary (String) ----------

    /** 8-bit: hex (pad to 2 hex chars) -> signed or unsigned decimal -> binary (at least 8 bits). */
    fun hexToBinaryByte(hex: String?, isSign: Boolean): String {
        if (StringUtils.isNullOrEmpty(hex)) return EMPTY

        val hexStr = preFormat(hex, hexLength(BYTE_BITS))
        val dec = if (isSign) hexToLowByte(hexStr) and 0xFF else hexToUnsignedByte(hexStr)
        val binary = Integer.toBinaryString(dec)
        // preFormat only pads and never truncates; the signed byte is masked to 8 bits first, so
        // "FF" gives "11111111" either way.
        return preFormat(binary, BYTE_BITS)
    }

    /** 16-bit: hex (pad to 4 hex chars) -> signed or unsigned decimal -> binary (at least 16 bits). */
    fun hexToBinaryShort(hex: String?, isSign: Boolean): String {
        if (StringUtils.isNullOrEmpty(hex)) return EMPTY

        val hexStr = preFormat(hex, hexLength(SHORT_BITS))
        val dec = if (isSign) hexToShort(hexStr) and 0xFFFF else hexToUnsignedShort(hexStr)
        val binary = Integer.toBinaryString(dec)
        // Same as the byte case: signed "FFFF" is masked to 16 bits and yields 16 ones.
        return preFormat(binary, SHORT_BITS)
    }

    /** 32-bit: hex (pad to 8 hex chars) -> signed or unsigned decimal -> binary (at least 32 bits). */
    fun hexToBinaryInt(hex: String?, isSign: Boolean): String {
        if (StringUtils.isNullOrEmpty(hex)) return EMPTY

        val hexStr = preFormat(hex, hexLength(INT_BITS))
        val binary = if (isSign) {
            Integer.toBinaryString(hexToLowInt(hexStr))
        } else {
            // Going through Long keeps FFFFFFFF positive, so the output is 32 bits rather than a
            // sign-extended value.
            java.lang.Long.toBinaryString(hexToUnsignedInt(hexStr))
        }
        return preFormat(binary, INT_BITS)
    }

    /** 64-bit: hex (pad to 16 hex chars) -> decimal -> binary (64 bits). */
    fun hexToBinaryLong(hex: String?, isSign: Boolean): String {
        if (StringUtils.isNullOrEmpty(hex)) return EMPTY

        val hexStr = preFormat(hex, hexLength(LONG_BITS))
        val dec = if (isSign) hexToLong(hexStr) else hexToLong2(hexStr)
        // A negative value already yields all 64 bits, so the padding only matters for small
        // values.
        val binary = java.lang.Long.toBinaryString(dec)
        return preFormat(binary, LONG_BITS)
    }


    // ---------- Decimal -> Hex ----------

    /** Low 8 bits -> 2 hex chars (pad 0). */
    fun unsignedByteToHex(input: Int): String =
        preFormat(Integer.toHexString(input and 0xFF), hexLength(BYTE_BITS))
            .uppercase(Locale.getDefault())

    /** Int -> at least 2 hex chars (pad 0). */
    fun byteToHex(input: Int): String =
        preFormat(Integer.toHexString(input), hexLength(BYTE_BITS))
            .uppercase(Locale.getDefault())

    /** Low 16 bits -> 4 hex chars (pad 0). */
    fun IntToHex(input: Int): String =
        preFormat(Integer.toHexString(input and 0xFFFF), hexLength(SHORT_BITS))
            .uppercase(Locale.getDefault())

    /** Int -> at least 4 hex chars (pad 0). */
    fun intToHex16(input: Int): String =
        preFormat(Integer.toHexString(input), hexLength(SHORT_BITS))
            .uppercase(Locale.getDefault())

    /** Int -> 8 hex chars (pad 0). */
    fun i2Hex32(w: Int): String =
        preFormat(Integer.toHexString(w), hexLength(INT_BITS))
            .uppercase(Locale.getDefault())

    /** Long -> at least 8 hex chars (pad 0). */
    fun i2Hex32Long(dw: Long): String =
        preFormat(java.lang.Long.toHexString(dw), hexLength(INT_BITS))
            .uppercase(Locale.getDefault())

    /** Long -> 16 hex chars (pad 0). */
    fun LongToHex(input: Long): String =
        preFormat(java.lang.Long.toHexString(input), hexLength(LONG_BITS))
            .uppercase(Locale.getDefault())

    /** Long -> 16 hex chars (pad 0). */
    fun longToHex64(input: Long): String =
        preFormat(java.lang.Long.toHexString(input), hexLength(LONG_BITS))
            .uppercase(Locale.getDefault())

    // ---------- Binary -> Hex ----------

    /** Binary (up to 32 bits) -> hex, width chosen by the binary length. */
    fun binaryToHex(binary: String?): String {
        if (StringUtils.isNullOrEmpty(binary)) return EMPTY
        val length = binary!!.length
        if (length <= BYTE_BITS) {
            // The mask is needed because a wider value would keep its extra digits: -1 gives
            // "FFFFFFFF" and 300 gives "12C".
            return byteToHex(binary.toShort(RADIX_2).toInt())
        }
        if (length <= SHORT_BITS) {
            val number: Int = Integer.valueOf(binary, RADIX_2)
            return intToHex16(number)
        }
        if (length <= INT_BITS) {
            // Lengths up to 8 use toShort, up to 16 use Int, and up to 32 are widened to Long for
            // formatting. Anything longer returns "".
            return i2Hex32Long(java.lang.Long.valueOf(binary, RADIX_2))
        }
        return EMPTY
    }

    /** 8-bit binary -> 2 hex chars. */
    fun binaryToHex8(binary: String?, isSign: Boolean): String {
        if (StringUtils.isNullOrEmpty(binary)) return EMPTY
        val data: Short = binary!!.toShort(RADIX_2)
        // The signed path masks to the low 8 bits. The unsigned path keeps every digit of the
        // parsed value.
        val format = if (isSign) unsignedByteToHex(data.toInt()) else byteToHex(data.toInt())
        return preFormat(format, hexLength(BYTE_BITS)).uppercase(Locale.getDefault())
    }

    /** 16-bit binary -> 4 hex chars. */
    fun binaryToHexShort(binary: String?, isSign: Boolean): String {
        if (StringUtils.isNullOrEmpty(binary)) return EMPTY
        val data: Int = Integer.valueOf(binary!!, RADIX_2)
        val format = if (isSign) IntToHex(data) else intToHex16(data)
        return preFormat(format, hexLength(SHORT_BITS)).uppercase(Locale.getDefault())
    }

    /** 32-bit binary -> 8 hex chars. */
    fun binaryToHexInt(binary: String?, isSign: Boolean): String {
        if (StringUtils.isNullOrEmpty(binary)) return EMPTY
        val data = if (isSign) {
            // Signed: parse then convert to full 32-bit hex
            val data32: Int = java.lang.Long.valueOf(binary!!, RADIX_2).toInt()
            i2Hex32(data32)
        } else {
            // Unsigned: parse as long then format to 8 hex
            val data32: Long = java.lang.Long.valueOf(binary!!, RADIX_2)
            i2Hex32Long(data32)
        }
        return preFormat(data, hexLength(INT_BITS))
    }

    /** 64-bit binary -> 16 hex chars. */
    fun binaryToHexLong(binary: String?, isSign: Boolean): String {
        if (StringUtils.isNullOrEmpty(binary)) return EMPTY
        val data: Long = BigInteger(binary!!, RADIX_2).toLong()
        val hex = if (isSign) LongToHex(data) else longToHex64(data)
        return preFormat(hex, hexLength(INT_BITS)).uppercase(Locale.getDefault())
    }

    fun hexToPaddedBinary(hex: String?): String {
        if (StringUtils.isNullOrEmpty(hex)) return EMPTY
        val hexStr = hex!!
        // Up to 4 hex digits go through the 16-bit path, and longer input goes through the 32-bit
        // path.
        val long = if (hexStr.length > 4) {
            java.lang.Long.toBinaryString(hexToUnsignedInt(hexStr))       // unsigned -> binary (int)
        } else {
            Integer.toBinaryString(hexToUnsignedShort(hexStr))            // unsigned -> binary (short)
        }
        // The width is the hex length rounded up to whole bytes. For example, "ABC" is 2 bytes,
        // giving 16 bits: "0000101010111100".
        val padHexLength = (if (hexStr.length % 2 > 0) hexStr.length + 1 else hexStr.length) / 2
        return preFormat(long, padHexLength * BYTE_BITS)                  // Pad to 8 bits * byte count
    }

    /** Pad left with '0' to string length; empty input or zero width gives "". */
    fun preFormat(string: String?, width: Int): String {
        val s = string.orEmpty()
        if (StringUtils.isNullOrEmpty(s) || width == 0) return EMPTY
        val missingLength = width - s.length
        // Input already at or over the width is returned unchanged. A negative width also returns
        // it unchanged.
        return if (missingLength > 0) StringBuilder(s).insert(0, "0".repeat(missingLength)).toString() else s
    }

    /** Number of hex chars needed for the given bit count. */
    fun hexLength(bits: Int): Int = bits / BYTE_BITS * 2

    fun bytesToHex(bytes: ByteArray): String {
        if(StringUtils.isEmptyBytes(bytes))
            return ""

        val sb = StringBuilder()
        for (b in bytes) {
            // Masking stops sign extension, so byte -1 gives "ff" instead of "ffffffff".
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length < 2) {
                sb.append("0") // 补零，比如 0x0A -> "0A"
            }
            sb.append(hex)
        }
        return sb.toString().uppercase(Locale.getDefault())
    }

    fun utf8ToHex(input: String?): String {
        if (TextUtils.isEmpty(input)) return EMPTY

        val hex = "0123456789ABCDEF"
        val result = StringBuilder("")
        val bytes = input!!.toByteArray(StandardCharsets.UTF_8)
        val byteCount = bytes.size
        for (i in 0 until byteCount) {
            // The high nibble is emitted before the low nibble, so "A" gives "41" and "é" gives
            // "C3A9".
            result.append(hex[(bytes[i].toInt() and 0xF0) shr 4])
            result.append(hex[bytes[i].toInt() and 0x0F])
        }

        return result.toString().trim { it <= ' ' }
    }


    fun hexToUtf8String(hex: String?): String {
        val data: ByteArray = hexToBytes(hex)
        if (StringUtils.isEmptyBytes(data))
            return ""
        // Bytes that are not valid UTF-8 decode to the replacement character instead of throwing.
        return String(data, StandardCharsets.UTF_8)
    }

    /**
     * Reverses the byte order of a hex string, e.g. "1234" -> "3412".
     * Strings shorter than 4 chars are left-padded to 4 chars first.
     */
    fun swapHexBytes(inputHex: String?): String {
        if(StringUtils.isNullOrEmpty(inputHex)) return EMPTY

        var hex = inputHex!!
        val length = hex.length

        hex = when {
            // Short input is widened to two bytes, so "12" becomes "0012" and then "1200".
            length < 4 -> hex.padStart(4, '0')                            // At least 4 hex chars
            length % 2 > 0 -> hex.padStart(length + 1, '0')
            else -> hex
        }

        val result = StringUtils.splitFixed(hex, 2)

        if(StringUtils.isEmptyArray(result))return EMPTY

        val total = result!!.size

        // Swaps pairs from both ends toward the middle. In an odd count, the middle pair stays in
        // place.
        for (i in 0 until total / 2) {
            val tmp = result[total - 1 - i]
            result[total - 1 - i] = result[i]
            result[i] = tmp
        }

        val builder = StringBuilder()
        for (i in result) {
            builder.append(i)
        }
        return builder.toString().uppercase(Locale.getDefault())
    }

    fun splitIntoPairs(hexStr: String?): Array<String>? = splitIntoChunks(hexStr, 2)

    fun splitIntoChunks(hexStr: String?, chunkSize: Int): Array<String>? {
        val hexString2: String = hexStr.orEmpty()
        // Null or empty input gives null, not an empty array.
        if (hexString2.isEmpty()) return null

        var hexString: String = hexString2
        // A leading zero keeps the value: "ABC" becomes "0ABC".
        if (hexString.length % 2 != 0) hexString = ("0$hexString")                     // Pad to even length
        // The chunk count rounds down, so leftover characters are dropped: "ABCDEF" in chunks of 4
        // gives ["ABCD"]. A chunkSize of 0 throws ArithmeticException.
        val chunks: Array<String> = Array(hexString.length / chunkSize) { "" }
        for (i in 0 until hexString.length / chunkSize) {
            chunks[i] = ""
        }

        for (i in chunks.indices) {
            chunks[i] = hexString.substring(i * chunkSize, i * chunkSize + chunkSize)
        }
        return chunks
    }

    fun hexToBytes(hexStr: String?): ByteArray {
        if (StringUtils.isNullOrEmpty(hexStr))  return ByteArray(0)

        var hexStr1: String = hexStr!!
        var length = hexStr1.length
        val hexBytes: ByteArray
        if (length % 2 == 1) {
            ++length
            hexBytes = ByteArray(length / 2)
            // Odd-length input gets a leading zero, so "ABC" becomes the bytes 0x0A and 0xBC. A
            // non-hex pair throws NumberFormatException.
            hexStr1 = "0$hexStr1"
        } else {
            hexBytes = ByteArray(length / 2)
        }
        var n = 0
        var i = 0
        while (i < length) {
            val value = hexStr1.substring(i, i + 2)
            hexBytes[n] = hexToByteValue(value)
            ++n
            i += 2
        }
        return hexBytes
    }

    /** 2 hex chars -> byte (low 8 bits). */
    fun hexToByteValue(hex: String?): Byte =
        if (StringUtils.isNullOrEmpty(hex)) 0 else hex!!.toInt(RADIX_16).toByte()

    /** Reverses the array in place. */
    fun reverseArray(array: Array<String>?): Array<String>? {
        // Null or empty input gives null. Otherwise the same array is mutated and returned.
        if(StringUtils.isEmptyArray(array)) return null

        var i = 0
        var n = array!!.size - 1
        while (i <= n) {
            val temp = array[i]
            array[i] = array[n]
            array[n] = temp
            ++i
            --n
        }
        return array
    }

    /** CRC-16/MODBUS (init 0xFFFF, reflected polynomial 0xA001) as 4 hex chars. */
    fun crc16(bytes: ByteArray?): String {
        if (StringUtils.isEmptyBytes(bytes)) return EMPTY

        var crc = 0xFFFF
        for (b in bytes!!) {
            // The mask keeps negative bytes from setting the high bits of crc.
            crc = crc xor (b.toInt() and 0xFF)
            for (bit in 0 until 8) {
                val lowBit = crc and 1
                // crc starts at 0xFFFF and only shrinks or is xored with 0xA001, so it stays
                // within 16 bits. For "123456789" the result is "4B37".
                crc = crc shr 1
                if (lowBit != 0) {
                    crc = crc xor 0xA001
                }
            }
        }
        // The value is written most significant byte first. intToHex16 pads it to 4 digits.
        return intToHex16(crc)
    }

    /** Bytes -> uppercase hex pairs separated by spaces. */
    fun ByteArray.toSpacedHexString(): String = joinToString(" ") { "%02X".format(it) }

    /** Sum of all hex byte pairs modulo 256, as uppercase hex. */
    fun calculateChecksum(hexStr: String?): String {
        if (StringUtils.isNullOrEmpty(hexStr)) return EMPTY

        val hexString = hexStr!!
        var result = 0
        var i = 0
        // Input must have even length. An odd trailing digit makes substring throw
        // StringIndexOutOfBoundsException.
        while (i < hexString.length) {
            result += hexString.substring(i, i + 2).toInt(RADIX_16)
            i += 2
        }
        // For example, "FF01" sums to 256, which gives "00". The result is always 2 uppercase
        // digits.
        return byteToHex(result % 256)
    }

    /** Sum of all hex byte pairs modulo 256, as lowercase hex (at least 2 chars). */
    fun addChecksum(hexStr: String?): String? {
        if(StringUtils.isNullOrEmpty(hexStr))
            // Null or empty input returns "" here, never null.
            return ""

        val hexString = hexStr!!
        var result = 0
        var i = 0
        // Input must have even length, as in calculateChecksum.
        while (i < hexString.length) {
            val value = hexString.substring(i, i + 2).toInt(RADIX_16)
            result += value
            i += 2
        }
        val checksumHex: String = Integer.toHexString(result % 256)
        // For example, "FF02" sums to 257, which gives "01", and "0A0B" gives "15". Unlike
        // calculateChecksum, the output stays lowercase.
        return if (checksumHex.length < 2) "0$checksumHex" else checksumHex
    }
}
