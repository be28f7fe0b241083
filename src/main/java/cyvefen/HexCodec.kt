/*
 * Converts between hex strings, byte arrays, numbers, binary strings and ASCII text, and computes
 * a byte-sum checksum and a CRC-16 over hex commands. Widths come from ByteLengthType.value, a
 * byte count. padHex is the usual last step: it left-pads to two hex or eight binary digits per
 * byte, never shortens, and uppercases. Odd-length hex gets a leading 0 before it is cut into byte
 * pairs.
 */
package cyvefen

import android.util.Log
import com.draradex.regerakit.constant.ByteLengthType
import java.math.BigInteger
import java.util.Locale

private const val BYTE_HEX_LENGTH = 2

private const val HEX_RADIX: Int = 16


object HexCodec {

    /**
     * Odd length gets a leading 0, so "ABC" yields 0x0A, 0xBC; a pair that is not hex makes
     * parseHexByte throw NumberFormatException, which is not caught here.
     */
    fun hexToBytes(hex: String): ByteArray {
        val hexLengthString = StringBuilder(hex)
        if (hex.length % BYTE_HEX_LENGTH != 0) {
            hexLengthString.insert(0, "0") 
        }
        val byteArray = ByteArray(hexLengthString.length / 2)
        var hexString = ""
        for (i in byteArray.indices) {
            val index = i * 2
            hexString = hexLengthString.substring(index, index + BYTE_HEX_LENGTH)
            byteArray[i] = parseHexByte(hexString)
        }
        return byteArray
    }


    fun bytesToHex(bytes: ByteArray): String {
        var returnHexString = ""
        var tempHexString = ""
        for (byte in bytes) {
            // Masking with 0xFF turns a byte of -1 into "ff" rather than a sign-extended value;
            // each pair is then padded to one byte's width.
            tempHexString = Integer.toHexString(0xFF and byte.toInt()) 
            returnHexString += padHex(tempHexString, true, ByteLengthType.Length1)
        }
        return returnHexString.uppercase(Locale.getDefault())
    }


fun hexToAscii(hex: String): String {
    var asciiString = StringBuilder("")
    var element = splitHexBytes(hex)
    val len = element.size
    for (i in 0..len - 1) {
        // Each hex pair becomes one char code; the final trim also drops leading and trailing
        // whitespace the bytes decode to.
        val str = element[i].toInt(HEX_RADIX).toChar()
        asciiString.append(str)
    }
    return asciiString.toString().trim()
}



fun hexToBinary(hex: String, isSingned: Boolean, byteLength: ByteLengthType): String {
    // When isSingned is true, the binary is padded to byteLength.value * 8 digits, e.g. "0F" with
    // value 1 gives "00001111". Otherwise it has no leading zeros, and a negative result from
    // hexToLong prints as 64 digits.
    val binaryStringValue = java.lang.Long.toBinaryString(hexToLong(hex, isSingned , byteLength))
    return if (isSingned) return padHex(
        binaryStringValue,
        false,
        byteLength
    ) else binaryStringValue
}



fun binaryToHex(binary: String, isSingned: Boolean, byteLength: ByteLengthType): String {
    // Length1 parses into a Short and Length2 into an Int, throwing NumberFormatException past
    // their range; unsigned toHex then masks, so "11111111" with Length1 gives "FF".
    val longValue: Number = when (byteLength) {
        ByteLengthType.Length1 -> binary.toShort(2)
        ByteLengthType.Length2 -> binary.toInt(2)
        ByteLengthType.Length4, ByteLengthType.Length8 -> if (isSingned) binary.toLong(2) else binary.toLong(
            2
        ) 
    }
    return toHex(longValue.toLong(), isSingned, byteLength)
}

  

fun asciiToHex(message: String, isSingned: Boolean, byteLength: ByteLengthType): String {
    var hexString = StringBuilder()
    val len = message.length
    val tem = 0
    for (i in 0 until len) {
        Log.e(
            "TAG",
            "asciiToHex: ${i} => [${message[i]}] => ${tem + message[i].code}"
        )
        // Each char code is masked to its low 8 bits, so "AB" gives "4142"; the whole string is
        // then left-padded but never cut.
        hexString.append(toHex(tem + message[i].code.toLong(), false , ByteLengthType.Length1))
    }
    return padHex(hexString.toString(), true, byteLength) 
}


    fun toHex(longValue: Long, isSingned: Boolean, byteLength: ByteLengthType): String {
        // Signed formats all 64 bits, so -1 gives sixteen F's. Unsigned masks Length1 to 0xFF and
        // Length2 to 0xFFFF, so -1 with Length2 gives "FFFF". Length4 and Length8 both format the
        // low 32 bits.
        val hexString = if(isSingned)  java.lang.Long.toHexString( longValue) else when(byteLength){
            ByteLengthType.Length1 -> Integer.toHexString(longValue.toInt() and 0xFF)
            ByteLengthType.Length2 -> Integer.toHexString(longValue.toInt() and 0xFFFF)
            ByteLengthType.Length4, ByteLengthType.Length8 ->  Integer.toHexString(longValue.toInt())
        }
        
        return padHex(hexString, true, byteLength)
    }


    fun hexToLong(hex : String, isSingned: Boolean, byteLength: ByteLengthType ): Long  {
        // Empty input and any parse failure both return 0; a failure prints its stack trace first.
        if (hex.isEmpty()) return 0
        var returnVal = 0L
        try {
            // The signed branch keeps the parsed magnitude ("FF" with Length1 gives 255). The
            // unsigned branch narrows to Byte, Short or Int and so yields two's-complement values
            // ("FF" with Length1 gives -1, as does "FFFF" with Length2).
            returnVal = if(isSingned) {
                when(byteLength)
                {
                    ByteLengthType.Length1,ByteLengthType.Length2-> hex.toInt(HEX_RADIX).toLong()
                    ByteLengthType.Length4,ByteLengthType.Length8->BigInteger(hex, HEX_RADIX).toLong()
                }
            } else{
               when(byteLength)
               {
                   ByteLengthType.Length1->BigInteger(hex, HEX_RADIX).toByte().toLong()
                   ByteLengthType.Length2-> hex.toInt(HEX_RADIX).toShort().toLong()
                   ByteLengthType.Length4,ByteLengthType.Length8-> BigInteger(hex, HEX_RADIX).toInt().toLong()
               }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return  returnVal
    }


    fun splitHexBytes(hexString: String?): Array<String> {
        // Null and empty input both give an empty array.
        if (hexString == null || hexString.isEmpty()) return emptyArray()
        var hexString = hexString

        if (hexString.length % BYTE_HEX_LENGTH != 0) {
            hexString = "0$hexString"
        }
        val len = hexString.length
        val data = Array(len / 2) { "" }
        for (i in data.indices) {
            val index = i * 2
            data[i] = hexString.substring(index, index + BYTE_HEX_LENGTH)
        }
        return data
    }


    fun setBit(binary: String, bit: Int, bool: Boolean): String {
        val b = StringBuilder(binary)
        val len = binary.length
        try {
            // Bit 0 is the last character, so setting bit 1 of "0000" gives "0010"; a bit past the
            // left end leaves the string unchanged.
            b.replace(len - bit - 1, len - bit, if (bool) "1" else "0")
        } catch (e: IndexOutOfBoundsException) {
            return b.toString()
        }
        return b.toString()
    }


fun splitHexChunks(data: String, length: Int): Array<String> {

        var data = data
        if (data.length % 2 != 0) {
            data = "0$data"
        }

        // The chunk count rounds down, so characters after the last whole chunk are dropped
        // ("ABCDE" with length 4 becomes "0ABCDE" and yields only "0ABC"); a length of 0 throws
        // ArithmeticException.
        val chunks: Array<String> = Array(data.length / length) { "" }

        for (i in chunks.indices) {
            chunks[i] =
                data.substring(i * length, i * length + length)
        }

        return chunks
    }


    fun isBitSet(binary: String, bit: Int): Boolean {
        val index: Int = binary.length - bit - 1

        try {
            // Counts bits from the right, like setBit. An out-of-range bit gives false, but a
            // non-digit character throws, since only index errors are caught.
            return binary.get(index).digitToInt() == 1
        } catch (e: IndexOutOfBoundsException) {
            return false
        }
    }

@Throws(NumberFormatException::class)
    private fun parseHexByte(byteStr: String): Byte {
        // toByte keeps the low 8 bits, so "FF" becomes -1.
        return BigInteger(byteStr, HEX_RADIX).toByte()
    }

    fun padHex(value: String, fullHex: Boolean, byteLength: ByteLengthType = ByteLengthType.Length2,  highCharacter: String= "0" )
    : String {
        var tempHexStringValue = StringBuilder(value)
        // When the value is already as long as this width, the loop below runs zero times.
        val hexLength =  if(fullHex) byteLength.value * 2 else byteLength.value * 8

        for (i in 0..hexLength - value.length - 1) {
            tempHexStringValue.insert(0, highCharacter)
        }
        return tempHexStringValue.toString().uppercase(Locale.getDefault())
    }


fun byteSumChecksum(command: String): String {
    var sum =0
    var i = 0
    val len = command.length
    while (i < len) {
        // Reads byte pairs, so an odd length makes the last substring throw; the sum is taken mod
        // 256, so "0102FF" gives 258 % 256 = 2.
        val hexByte = command.substring(i, i + 2)
        sum += hexByte.toInt(HEX_RADIX)
        i += 2
    }
     return toHex((sum %256).toLong(), false , ByteLengthType.Length1)
}



    fun crc16Hex(command: String): String {
        val bytes = hexToBytes(command)
        var crc = 0xFFFF
        val polynomial = 0xA001
        for (b in bytes) {
            // Same CRC-16 as Checksum.crc16, with the two result bytes swapped so the low byte
            // comes first.
            crc = crc xor (b.toInt() and 0xFF)
            for (i in 0..7) {
                if (crc and 0x01 != 0) {
                    crc = (crc shr 1) xor polynomial
                } else {
                    crc = crc shr 1
                }
            }
        }
        var hInt = toHex(crc.toLong(), false, ByteLengthType.Length2)
       return  hInt.substring(2,4) + hInt.substring(0,2)
    }
}

// The same conversions called on their value, as the kits' view models call them.

fun String.hexToLong(isSingned: Boolean, byteLength: ByteLengthType): Long = HexCodec.hexToLong(this, isSingned, byteLength)

fun String.hexToBinary(isSingned: Boolean, byteLength: ByteLengthType): String = HexCodec.hexToBinary(this, isSingned, byteLength)

fun String.binaryToHex(isSingned: Boolean, byteLength: ByteLengthType): String = HexCodec.binaryToHex(this, isSingned, byteLength)

/**
 * toLong truncates a fractional Number toward zero before formatting.
 */
fun Number.toHex(isSingned: Boolean, byteLength: ByteLengthType): String = HexCodec.toHex(toLong(), isSingned, byteLength)

fun String.hexToAscii(): String = HexCodec.hexToAscii(this)

fun String.isBitSet(bit: Int): Boolean = HexCodec.isBitSet(this, bit)

fun String.setBit(bit: Int, bool: Boolean): String = HexCodec.setBit(this, bit, bool)

fun String.splitHexBytes(): Array<String> = HexCodec.splitHexBytes(this)

fun String.splitHexChunks(length: Int): Array<String> = HexCodec.splitHexChunks(this, length)
