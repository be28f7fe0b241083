/*
 * Converts values between hex strings, binary strings, byte arrays and UTF-8 text, and computes a
 * CRC-16 and two additive 8-bit checksums. Most converters follow one path: padLeft adds leading
 * zeros up to the digit count that bitsToHexDigits derives from a bit width, then a private hexTo*
 * reader or a radix-2 parser reads the value, and a toHex* formatter prints it uppercased in the
 * default locale. Null or empty input usually returns an empty string, an empty array, null or 0
 * rather than throwing. The object keeps no mutable state, but reverseArray changes the array
 * passed to it.
 */
package com.draradex.localmodelibraryble.util

import android.text.TextUtils
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Utility functions for converting between hex, binary, byte, and x-bit representations.
 */
object HexConversionUtils {
    // HELPER METHODS
    private const val EMPTY_STRING = ""
    private const val RADIX_16 = 16
    private const val RADIX_2 = 2
    private const val BITS_8 = 8
    private const val BITS_16 = 16
    private const val BITS_32 = 32
    private const val BITS_64 = 64

    /**
     * Reads one hex pair as a byte, and values 0x80 to 0xFF wrap to negatives: "BC" parses to 188
     * and is stored as -68.
     */
    private fun parseHexByte(hex: String?): Byte {
        return if (ValueUtils.isEmptyString(hex)) 0.toByte() else hex!!.toInt(RADIX_16).toByte()
    }

    /**
     * Pads to four digits before parsing, so "FF" is read as "00FF" and gives 255.
     */
    private fun hexToUnsignedShort(hex: String?): Int {
        if (ValueUtils.isEmptyString(hex)) return 0
        val padded = padLeft(hex, bitsToHexDigits(BITS_16))
        return Integer.valueOf(padded, RADIX_16)
    }

    /**
     * Narrowing to Short turns the top bit into a sign: "FFFF" parses to 65535 and comes back as
     * -1, while "7FFF" stays 32767.
     */
    private fun hexToSignedShort(hex: String?): Int {
        if (ValueUtils.isEmptyString(hex)) return 0
        val padded = padLeft(hex, bitsToHexDigits(BITS_16))
        return padded.toInt(RADIX_16).toShort().toInt()
    }

    private fun hexToUnsignedByte(hex: String?): Int {
        if (ValueUtils.isEmptyString(hex)) return 0
        val padded = padLeft(hex, bitsToHexDigits(BITS_8))
        return Integer.valueOf(padded, RADIX_16)
    }

    /**
     * Goes through BigInteger so that toByte keeps only the low 8 bits: "80" gives -128 and "7F"
     * gives 127.
     */
    private fun hexToSignedByte(hex: String?): Int {
        if (ValueUtils.isEmptyString(hex)) return 0
        val padded = padLeft(hex, bitsToHexDigits(BITS_8))
        return BigInteger(padded, RADIX_16).toByte().toInt()
    }

    /** Returns 4 digits for 16-bit values (2 bytes × 2 hex chars).  */
    private fun bitsToHexDigits(bits: Int): Int {
        // 32 bits give 8 digits and 64 bits give 16. Integer division drops any remainder, so a
        // width that is not a multiple of 8 rounds down.
        return (bits / BITS_8) * 2
    }

    /**
     * Masking with 0xFF keeps only the low byte, so -1 prints as "FF" instead of eight digits.
     */
    private fun toHexByte(value: Int): String {
        return padLeft(Integer.toHexString(value and 0xFF), bitsToHexDigits(BITS_8))
            .uppercase(Locale.getDefault())
    }

    /**
     * Masking with 0xFFFF folds negatives into 16-bit two's complement: -2 prints as "FFFE".
     */
    private fun toHexShort(value: Int): String {
        return padLeft(
            Integer.toHexString(value and 0xFFFF), bitsToHexDigits(BITS_16)
        ).uppercase(Locale.getDefault())
    }

    /**
     * There is no mask because Integer.toHexString already prints the 32-bit pattern (-1 gives
     * "FFFFFFFF"), so padding only fills small values.
     */
    private fun toHexInt(value: Int): String {
        return padLeft(Integer.toHexString(value), bitsToHexDigits(BITS_32))
            .uppercase(Locale.getDefault())
    }

    private fun toHexLong(value: Long): String {
        return padLeft(java.lang.Long.toHexString(value), bitsToHexDigits(BITS_64))
            .uppercase(Locale.getDefault())
    }

    private fun toHexLongRaw(value: Long): String {
        return padLeft(java.lang.Long.toHexString(value), bitsToHexDigits(BITS_64))
            .uppercase(Locale.getDefault())
    }

    /**
     * Returns Long so that a full 32-bit pattern stays positive: "FFFFFFFF" gives 4294967295.
     */
    private fun hexToUnsignedInt(hex: String?): Long {
        if (ValueUtils.isEmptyString(hex)) return 0L
        val padded = padLeft(hex, bitsToHexDigits(BITS_32))
        return BigInteger(padded, RADIX_16).toLong()
    }

    /**
     * BigInteger.toInt keeps the low 32 bits, so "FFFFFFFF" gives -1.
     */
    private fun hexToSignedInt(hex: String?): Int {
        if (ValueUtils.isEmptyString(hex)) return 0
        val padded = padLeft(hex, bitsToHexDigits(BITS_32))
        return BigInteger(padded, RADIX_16).toInt()
    }

    /**
     * BigInteger.toLong keeps the low 64 bits, so sixteen F digits give -1, the same as
     * hexToSignedLong.
     */
    private fun hexToUnsignedLong(hex: String?): Long {
        if (ValueUtils.isEmptyString(hex)) return 0
        val padded = padLeft(hex, bitsToHexDigits(BITS_64))
        return BigInteger(padded, RADIX_16).toLong()
    }

    private fun hexToSignedLong(hex: String?): Long {
        if (ValueUtils.isEmptyString(hex)) return 0
        val padded = padLeft(hex, bitsToHexDigits(BITS_64))
        return BigInteger(padded, RADIX_16).toLong()
    }

    /**
     * No mask is applied, so four digits is only a minimum: 255 gives "00FF", 70000 gives "11170"
     * and -1 gives "FFFFFFFF".
     */
    fun toHex16(value: Int): String {
        return padLeft(
            Integer.toHexString(value), bitsToHexDigits(BITS_16)
        ).uppercase(Locale.getDefault())
    }

    fun toHex32FromLong(value: Long): String {
        return padLeft(
            java.lang.Long.toHexString(value), bitsToHexDigits(BITS_32)
        ).uppercase(Locale.getDefault())
    }

    /**
     * Only adds zeros and never truncates: ("A3", 4) gives "00A3" and ("12345", 4) returns the
     * input. Empty input or a length of 0 returns an empty string.
     */
    fun padLeft(input: String?, length: Int): String {
        if (ValueUtils.isEmptyString(input) || length == 0) return EMPTY_STRING
        if (input!!.length >= length) return input
        val sb = StringBuilder(input)
        var i = 0
        val limit = length - input.length
        while (i < limit) {
            sb.insert(0, "0")
            i++
        }
        return sb.toString()
    }

    fun isNullOrEmpty(text: String?): Boolean {
        return text == null || text.isEmpty()
    }

    fun isEmptyArray(v: Array<String?>?): Boolean {
        return v == null || v.size == 0
    }

    fun isEmptyBytes(v: ByteArray?): Boolean {
        return v == null || v.size == 0
    }

    /**
     * Swaps from both ends toward the middle in place and returns the same array object. With an
     * odd size, the middle element is swapped with itself.
     */
    fun reverseArray(value: Array<String?>?): Array<String?>? {
        if (isEmptyArray(value)) return null
        var n = value!!.size
        var j = 0
        var i = n - 1
        while (j <= i) {
            val c = value[j]
            value[j] = value[i]
            value[i] = c
            j++
            i--
        }
        return value
    }

    fun toLittleEndianHex(value: String?): String {
        if (ValueUtils.isEmptyString(value)) return EMPTY_STRING

        var string = value
        val length = value!!.length

        // pad to ensure bytes
        if (length < 4) {
            // Short input is widened to two bytes, so "A" becomes "000A" before it is split.
            string = padLeft(value, 4)
        } else if (length % 2 > 0) {
            string = padLeft(value, length + 1)
        }

        // The chunks are reversed and joined with no separator, so when chunkString gives pairs,
        // "1A2B3" (padded to "01A2B3") comes out as "B3A201".
        val values = ValueUtils.chunkString(string, 2)
        if (isEmptyArray(values)) return EMPTY_STRING

        var reversedValues = reverseArray(values)
        if (reversedValues == null) return EMPTY_STRING

        return java.lang.String.join("", *reversedValues).uppercase(Locale.getDefault())
    }

    /**
     * @param value the hex string
     * @param size  the chunk length
     * @return the array or null
     */
    fun splitIntoChunks(value: String?, size: Int): Array<String?>? {
        var string = value
        if (string == null || string.isEmpty()) return null

        // Only an odd length is padded, with one leading zero. The length is not rounded up to a
        // multiple of size.
        if (string.length % 2 != 0) string = "0$string"

        // Integer division drops trailing characters that do not fill a whole chunk: "ABCD" with
        // size 3 gives only ["ABC"], and size 0 throws ArithmeticException.
        val length = string.length / size
        val values = Array<String?>(length) { EMPTY_STRING }
        for (i in 0..<length) {
            values[i] = string.substring(size * i, size * i + size)
        }

        return values
    }

    /**
     * @param value the hex string
     * @return the string split into hex pairs
     */
    fun splitHexBytes(value: String?): Array<String?>? {
        return splitIntoChunks(value, 2)
    }

    /**
     * @param bytes the byte array to convert
     * @return an uppercase hex string, or empty string if bytes is empty
     */
    fun bytesToHex(bytes: ByteArray): String {
        if (isEmptyBytes(bytes)) return EMPTY_STRING
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF turns a negative byte into 0 to 255 before formatting, so [0x0A,
            // -1] gives "0AFF".
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length < 2) {
                hex = "0$hex"
            }
            sb.append(hex)
        }
        return sb.toString().uppercase(Locale.getDefault())
    }

    fun bytesToHexString(bytes: ByteArray): String = bytesToHex(bytes)

    fun crc16(bytes: ByteArray?): String {
        if (isEmptyBytes(bytes)) return EMPTY_STRING
        // Runs the reflected CRC-16 with polynomial 0xA001 and seed 0xFFFF, doing eight shift
        // steps per byte. crc only shifts right or XORs with values below 0x10000, so toHex16
        // always gets four digits, high byte first.
        var crc = 0xFFFF
        for (b in bytes!!) {
            crc = crc xor (b.toInt() and 0xFF)
            for (j in 0..7) {
                if ((crc and 1) != 0) {
                    crc = (crc shr 1) xor 0xA001
                } else {
                    crc = crc shr 1
                }
            }
        }
        return toHex16(crc)
    }

    fun checksum8(value: String?): String {
        if (ValueUtils.isEmptyString(value)) return EMPTY_STRING
        var sum = 0
        var i = 0
        // Adds each two-digit pair and keeps the sum mod 256: "0102FF" sums to 258 and gives "02".
        // The input must have even length, because an odd length makes the last substring run past
        // the end and throw.
        while (i < value!!.length) {
            sum += value.substring(i, i + 2).toInt(RADIX_16)
            i += 2
        }

        return toHexByteRaw(sum % 256)
    }

    fun stringToHex(value: String?): String {
        if (TextUtils.isEmpty(value)) return EMPTY_STRING

        val hexDigit = "0123456789ABCDEF".toCharArray()
        val sb = StringBuilder(EMPTY_STRING)
        val bytes = value!!.toByteArray(StandardCharsets.UTF_8)

        // Writes each UTF-8 byte as its high nibble then its low nibble. The 0xF0 mask keeps
        // negative bytes in the table's range, so "Hi" gives "4869" and "é" gives "C3A9".
        for (byteValue in bytes) {
            sb.append(hexDigit[(byteValue.toInt() and 0xF0) shr 4])
            sb.append(hexDigit[byteValue.toInt() and 0x0F])
        }

        // Equivalent to Java's .trim()
        val result: CharSequence = sb.toString()
        var st = 0
        var len = result.length - 1
        var startFound = false

        // Trims by hand: st moves past leading characters at or below a space, then len moves back
        // past trailing ones until a non-whitespace character stops the loop.
        while (st <= len) {
            val index = if (startFound) len else st
            val isWhitespace = result[index] <= ' '

            if (!startFound) {
                if (isWhitespace) st++ else startFound = true
            } else {
                if (isWhitespace) len-- else break
            }
        }
        return result.subSequence(st, len + 1).toString()
    }

    /**
     * Converts a byte array to a formatted hex string.
     *
     * @param bytes the byte array to convert
     * @return the hex string with bytes separated by spaces
     */
    fun toHexString(bytes: ByteArray): String {
        // %02X prints a Byte as unsigned, so [0x0A, -1] gives "0A FF".
        return bytes.joinToString(" ") { String.format("%02X", it) }
    }

    // OTHER
    fun binaryToHex(binaryString: String?): String {
        if (ValueUtils.isEmptyString(binaryString)) return EMPTY_STRING

        val bitLength = binaryString!!.length

        // The bit count picks the output width: "1010" gives "0A", "111100001111" gives "0F0F",
        // and more than 32 bits falls through to an empty string.
        if (bitLength <= BITS_8) {
            val value = binaryString.toShort(RADIX_2).toInt()
            return toHexByteRaw(value)
        } else if (bitLength <= BITS_16) {
            val value = Integer.valueOf(binaryString, RADIX_2)
            return toHex16(value)
        } else if (bitLength <= BITS_32) {
            val value = java.lang.Long.valueOf(binaryString, RADIX_2)
            return toHex32FromLong(value)
        }

        return EMPTY_STRING
    }

    private fun toHexByteRaw(value: Int): String {
        return padLeft(
            Integer.toHexString(value), bitsToHexDigits(BITS_8)
        ).uppercase(Locale.getDefault())
    }

    fun binaryToHex8(binary: String?, signed: Boolean): String {
        if (ValueUtils.isEmptyString(binary)) return EMPTY_STRING

        // Every 8-bit pattern fits in Short, so "11111111" is 255 and both branches give "FF".
        // They differ only for input such as "-1", where the signed path gives "FF" and the raw
        // path gives "FFFFFFFF".
        val value = binary!!.toShort(RADIX_2).toInt()

        return padLeft(
            if (signed) toHexByte(value) else toHexByteRaw(value),
            bitsToHexDigits(BITS_8)
        ).uppercase(Locale.getDefault())
    }

    fun binaryToHex16(binary: String?, signed: Boolean): String {
        if (ValueUtils.isEmptyString(binary)) return EMPTY_STRING

        val value = Integer.valueOf(binary!!, RADIX_2)

        return padLeft(
            if (signed) toHexShort(value) else toHex16(value),
            bitsToHexDigits(BITS_16)
        ).uppercase(Locale.getDefault())
    }

    fun binaryToHex32(binary: String?, signed: Boolean): String {
        if (ValueUtils.isEmptyString(binary)) return EMPTY_STRING

        return if (signed) {
            // Parsed as Long and then narrowed, so 32 ones become -1 and print "FFFFFFFF". The
            // unsigned branch prints the same digits from 4294967295.
            val value = java.lang.Long.valueOf(binary!!, RADIX_2).toInt()
            padLeft(toHexInt(value), bitsToHexDigits(BITS_32))
        } else {
            val value = java.lang.Long.valueOf(binary!!, RADIX_2)
            padLeft(toHex32FromLong(value), bitsToHexDigits(BITS_32))
        }
    }

    fun binaryToHex64(binary: String?, signed: Boolean): String {
        if (ValueUtils.isEmptyString(binary)) return EMPTY_STRING

        // BigInteger takes any length and toLong keeps the low 64 bits. Both branches print at
        // least 16 digits, so the outer pad to 8 never lengthens the result.
        val value = BigInteger(binary!!, RADIX_2).toLong()

        return padLeft(
            if (signed) toHexLong(value) else toHexLongRaw(value),
            bitsToHexDigits(BITS_32)
        ).uppercase(Locale.getDefault())
    }

    fun hexToBinary(hex: String?): String {
        if (ValueUtils.isEmptyString(hex)) return EMPTY_STRING

        val string: String? = hex
        // More than four hex digits are read as an unsigned 32-bit value, otherwise as a 16-bit
        // value.
        val binaryString: String = if (hex!!.length > 4) {
            val value = hexToUnsignedInt(string)
            java.lang.Long.toBinaryString(value)
        } else {
            val value = hexToUnsignedShort(string)
            Integer.toBinaryString(value)
        }

        val length = string!!.length
        // The bit width comes from the hex length rounded up to whole bytes: "A" counts as 2
        // digits, so it gives 8 bits, "00001010".
        var binaryLength = if (length % 2 > 0) length + 1 else length

        binaryLength = (binaryLength / 2) * 8

        return padLeft(binaryString, binaryLength)
    }

    fun hexToBinary8(hex: String?, signed: Boolean): String {
        if (ValueUtils.isEmptyString(hex)) return EMPTY_STRING

        val string = padLeft(hex, bitsToHexDigits(BITS_8))
        // Masking the signed value with 0xFF restores its bit pattern, so "80", read as -128,
        // still prints "10000000".
        val value = if (signed) hexToSignedByte(string) and 0xFF else hexToUnsignedByte(string)

        val binaryString = Integer.toBinaryString(value)

        return padLeft(binaryString, BITS_8)
    }

    fun hexToBinary16(hex: String?, signed: Boolean): String {
        if (ValueUtils.isEmptyString(hex)) return EMPTY_STRING

        val string = padLeft(hex, bitsToHexDigits(BITS_16))
        // At 16 bits, "FFFF" read as -1 is masked back to 65535 and prints sixteen ones.
        val value = if (signed) hexToSignedShort(string) and 0xFFFF else hexToUnsignedShort(string)

        val binaryString = Integer.toBinaryString(value)

        return padLeft(binaryString, BITS_16)
    }

    fun hexToBinary32(hex: String?, signed: Boolean): String {
        if (ValueUtils.isEmptyString(hex)) return EMPTY_STRING

        val string = padLeft(hex, bitsToHexDigits(BITS_32))

        // Integer.toBinaryString of a negative int already prints all 32 bits, so "80000000"
        // prints a one and 31 zeros in either branch.
        val binaryString =
            if (signed) Integer.toBinaryString(hexToSignedInt(string)) else java.lang.Long.toBinaryString(
                hexToUnsignedInt(string)
            )

        return padLeft(binaryString, BITS_32)
    }

    fun hexToBinary64(hex: String?, signed: Boolean): String {
        if (ValueUtils.isEmptyString(hex)) return EMPTY_STRING

        val string = padLeft(hex, bitsToHexDigits(BITS_64))

        val value = if (signed) hexToSignedLong(string) else hexToUnsignedLong(string)

        // Long.toBinaryString prints negatives as all 64 bits and drops leading zeros from
        // positives, which padLeft puts back.
        val binaryString = java.lang.Long.toBinaryString(value)

        return padLeft(binaryString, BITS_64)
    }

    fun hexToBytes(hex: String?): ByteArray {
        if (ValueUtils.isEmptyString(hex)) return ByteArray(0)
        var string = hex


        val length = hex!!.length
        val bytes: ByteArray

        // Odd-length input gets a leading zero, so "ABC" is read as "0ABC" and yields [0x0A,
        // 0xBC], with 0xBC stored as -68.
        if (length % 2 == 1) {
            val evenLength = length + 1
            bytes = ByteArray(evenLength / 2)
            string = "0$string"
        } else {
            bytes = ByteArray(length / 2)
        }



        var i = 0
        var j = 0
        while (i < string!!.length) {
            val byteValue = parseHexByte(string.substring(i, i + 2))
            bytes[j] = byteValue
            j++
            i += 2
        }

        return bytes
    }

    fun hexToString(hex: String?): String {
        val bytes = hexToBytes(hex)

        if (isEmptyBytes(bytes)) {
            return ""
        }

        // Decodes the bytes as UTF-8, so "4869" gives "Hi".
        return String(bytes, StandardCharsets.UTF_8)
    }

    fun checksumHex(value: String?): String? {
        if (ValueUtils.isEmptyString(value)) return EMPTY_STRING

        var sum = 0
        var i = 0
        while (i < value!!.length) {
            sum += value.substring(i, i + 2).toInt(RADIX_16)
            i += 2
        }

        // Uses the same pair sum as checksum8, but toString(16) prints lowercase and the padding
        // is done here: "0A05" sums to 15 and returns "0f".
        var hex = (sum % 256).toString(RADIX_16)

        if (hex.length < 2) {
            hex = "0$hex"
        }

        return hex
    }
}
