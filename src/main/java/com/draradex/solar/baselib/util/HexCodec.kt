/*
 * Converts between numbers, hex strings, binary strings and byte arrays, and computes a Modbus
 * CRC-16 and a byte-sum checksum over hex command text. Every function sits in the companion
 * object and takes or returns strings of two hex digits per byte. ByteLength sets the output width
 * and how signed values are narrowed. toHex, binaryToHex and bytesToHex all end in padLeft, which
 * zero-pads and uppercases. crc16 relies on hexToBytes for input and on toHex for output.
 */
package com.draradex.solar.baselib.util

import com.draradex.solar.baselib.constant.ByteLength
import java.math.BigInteger
import java.util.Locale

class HexCodec {

    companion object codec {
        private const val HEX_RADIX: Int = 16
        private const val BINARY_RADIX: Int = 2

        /**
         * Modbus RTU CRC-16: start at 0xFFFF and XOR in each byte. Then shift right eight times,
         * XORing 0xA001 whenever the bit shifted out was 1.
         */
        fun crc16(command: String): String {
            val dataNo = hexToBytes(command)
            var CRC = 0xffff
            var polynomial = 0xA001
            var j: Int
            for (i in dataNo.indices) {
                CRC = CRC xor (dataNo[i].toInt() and 0xff)
                j = 0
                while (j < 8) {
                    if (CRC and 0x0001 != 0) {
                        CRC = CRC shr 1
                        CRC = CRC xor polynomial
                    } else {
                        CRC = CRC shr 1
                    }
                    j++
                }
            }
            var hexResult = toHex(
                value = CRC.toLong(),
                signed = false,
                byteLength = ByteLength.BYTES_2
            )
            // toHex gives four digits with the high byte first. Swapping the halves puts the low
            // byte first, so ABCD becomes CDAB, the order in which Modbus sends the CRC.
            hexResult = "${hexResult.substring(2, 4)}${hexResult.substring(0, 2)}"
            return hexResult
        }

        /**
         * Sums each two-digit byte and keeps the sum modulo 256, so 01 02 FF totals 258 and
         * returns 02. Input is read in pairs, so its length must be even.
         */
        fun checksum(command: String): String {
            var sumResult = 0
            var i = 0
            while (i < command.length) {
                val item = command.substring(i, i + 2)
                i += 2

                val byteValue = item.toInt(HEX_RADIX)
                sumResult += byteValue
            }
            val remainder = sumResult % 256

            return toHex(
                value = remainder.toLong(),
                signed = false,
                byteLength = ByteLength.BYTES_1
            )
        }

        /*==========Common Methods===========*/

        fun toHex(value: Long, signed: Boolean, byteLength: ByteLength): String {
            // Unsigned values convert directly. Signed values are first masked to the byte length
            // so a negative keeps only its two's-complement bytes; -1 at two bytes becomes ffff.
            val hexString = when {
                !signed -> java.lang.Long.toHexString(value)
                else -> when (byteLength) {
                    ByteLength.BYTES_1 -> Integer.toHexString(value.toInt() and 0xff)
                    ByteLength.BYTES_2 -> Integer.toHexString(value.toInt() and 0xffff)
                    ByteLength.BYTES_4 -> Integer.toHexString(value.toInt())
                }
            }
            // Here signed = true selects hex width in padLeft, not signedness. The result is
            // padded to two digits per byte and uppercased, so 10 at two bytes gives 000A.
            return padLeft(
                value = hexString,
                signed = true,
                byteLength = byteLength
            )
        }

        fun hexToLong(hex: String, signed: Boolean, byteLength: ByteLength): Long {
            // An empty string reads as 0.
            if (hex.isEmpty()) {
                return 0
            }
            val longValue = when {
                // Signed reads narrow to the byte length, so FFFF at two bytes becomes -1, while
                // an unsigned read gives 65535.
                signed -> {
                    when (byteLength) {
                        ByteLength.BYTES_1 -> {
                            BigInteger(hex, HEX_RADIX).toByte().toLong()
                        }
                        ByteLength.BYTES_2 -> {
                            BigInteger(hex, HEX_RADIX).toShort().toLong()
                        }
                        ByteLength.BYTES_4 -> {
                            BigInteger(hex, HEX_RADIX).toInt().toLong()
                        }
                    }
                }
                else -> BigInteger(hex, HEX_RADIX).toLong()
            }
            return longValue
        }

        /**
         * Each byte becomes the char with that code, so 4142 gives AB. Surrounding whitespace is
         * trimmed from the result.
         */
        fun hexToAscii(hex: String): String {
            var asciiStr = ""
            val strArr = splitHexBytes(hex)
            for (str in strArr) {
                asciiStr += str.toInt(HEX_RADIX).toChar()
            }
            return asciiStr.trim()
        }

        /**
         * Splits hex into two-digit bytes and prefixes a 0 to odd input, so ABC gives 0A and BC.
         * Null or empty input gives an empty array.
         */
        fun splitHexBytes(hex: String?): Array<String> {
            if (hex.isNullOrEmpty()) {
                return arrayOf()
            }

            var workHex = hex
            if (workHex.length % 2 != 0) {
                workHex = "0$workHex"
            }

            val hexArr = Array((workHex.length / 2)) { "" }
            var i = 0
            while (i < hexArr.size) {
                hexArr[i] = workHex.substring(i * 2, (i + 1) * 2)
                i++
            }
            return hexArr
        }

        /**
         * Padding only makes the length even, and the count is length / size rounded down. With
         * 123456 and size 4, only 1234 is returned.
         */
        fun splitBySize(data: String, size: Int): Array<String> {
            var workData = data

            if (workData.length % 2 != 0) {
                workData = "0$workData"
            }

            val dataArray = Array((workData.length / size)) { "" }
            for (i in dataArray.indices) {
                dataArray[i] = workData.substring(i * size, (i + 1) * size)
            }


            return dataArray
        }

        /**
         * Each byte is masked to 0..255 and padded to two digits, so -1 gives FF and 5 gives 05.
         */
        fun bytesToHex(bytes: ByteArray): String {
            val stringBuilder = StringBuilder()
            for (byte in bytes) {
                val unsignedValue = byte.toInt() and 0xFF
                val hexValue = unsignedValue.toString(HEX_RADIX)
                stringBuilder.append(
                    padLeft(
                        value = hexValue,
                        signed = true,
                        byteLength = ByteLength.BYTES_1
                    )
                )
            }
            return stringBuilder.toString().uppercase(Locale.getDefault())
        }

        /**
         * Reverse of bytesToHex. Odd input gets a leading 0, so ABC gives the bytes 0x0A and 0xBC.
         */
        fun hexToBytes(hex: String): ByteArray {
            var stringBuilder = StringBuilder(hex)
            if (hex.length % 2 == 1) {
                stringBuilder.insert(0, "0")
            }
            val hexByte = ByteArray(stringBuilder.length / 2)
            for (i in hexByte.indices) {
                val index = i * 2
                hexByte[i] = hexByte(
                    stringBuilder.substring(
                        index,
                        index + 2
                    )
                )
            }
            return hexByte // return byteArray
        }

        /**
         * toByte keeps the low eight bits, so BC becomes the negative byte -68.
         */
        private fun hexByte(hex: String): Byte {
            return BigInteger(hex, HEX_RADIX).toByte()
        }

        /**
         * index counts from the rightmost character, which is bit 0, so in 0101 indexes 0 and 2
         * are set. An index outside the string gives false.
         */
        fun isBitSet(binary: String, index: Int): Boolean {
            return try {
                binary[binary.length - index - 1].digitToInt() == 1
            } catch (e: IndexOutOfBoundsException) {
                false
            }
        }

        /**
         * Uses the same right-to-left indexing as isBitSet, so setting index 2 of 0000 gives 0100.
         * An out-of-range index returns the string unchanged.
         */
        fun setBit(binary: String, index: Int, indexValue: Boolean): String {
            val result = StringBuilder(binary)
            try {
                result.replace(
                    result.length - index - 1,
                    result.length - index,
                    if (indexValue) "1" else "0"
                )
            } catch (e: IndexOutOfBoundsException) {
            }
            return result.toString()
        }

        fun binaryToHex(binary: String, signed: Boolean, byteLength: ByteLength): String {
            // Parses the bits into a type sized to the byte length, then toHex formats it, so
            // 00001010 at one byte gives 0A.
            val value = when (byteLength) {
                ByteLength.BYTES_1 -> {
                    binary.toShort(BINARY_RADIX).toLong()
                }
                ByteLength.BYTES_2 -> {
                    binary.toInt(BINARY_RADIX).toLong()
                }
                ByteLength.BYTES_4 -> {
                    if (signed) {
                        binary.toLong(BINARY_RADIX)
                    } else {
                        binary.toLong(BINARY_RADIX)
                    }
                }
            }
            return toHex(
                value = value,
                signed = signed,
                byteLength = byteLength
            )
        }

        fun hexToBinary(hex: String, signed: Boolean, byteLength: ByteLength): String {
            val l = hexToLong(hex, signed, byteLength)
            val binaryString = java.lang.Long.toBinaryString(l)
            // Unsigned output is padded to eight bits per byte, so 000A at two bytes gives
            // 0000000000001010. Signed output is not padded, and a negative value comes back as
            // all 64 bits of the Long.
            return if (signed) {
                binaryString
            } else {
                padLeft(
                    value = binaryString,
                    signed = false,
                    byteLength = byteLength
                )
            }
        }

        private fun padLeft(
            value: String,
            signed: Boolean,
            byteLength: ByteLength = ByteLength.BYTES_2,
            padding: String = "0"
        ): String {
            val builder = StringBuilder(value)

            // true pads to hex width, two digits per byte; false pads to binary width, eight per
            // byte. Longer input is never cut.
            val size = when (signed) {
                true -> byteLength.value * 2
                false -> byteLength.value * 8
            }

            val addCount = size - value.length
            for (i in 0 until addCount) {
                builder.insert(0, padding)
            }
            return builder.toString().uppercase(Locale.getDefault())
        }

    }

}
