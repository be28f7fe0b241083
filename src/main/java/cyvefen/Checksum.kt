/*
 * Computes a CRC-16 over the bytes of a hex string: it starts at 0xFFFF and shifts right with
 * polynomial 0xA001.
 */
package cyvefen

import com.draradex.regerakit.constant.ByteLengthType

object Checksum {

fun crc16(scope: String): String {
    val bytes = HexCodec.hexToBytes(scope)
    val polynomial = 0xA001
    var crc = 0xFFFF
    for (b in bytes) {
        crc = crc xor (b.toInt() and 0xFF)
        var i = 0
        while (i < 8) {
            if (crc and 0x01 != 0) {
                crc = crc shr 1
                crc = crc xor polynomial
            } else {
                crc = crc shr 1
            }
            i++
        }
    }
    var erCodeHex = HexCodec.toHex(crc.toLong(), false, ByteLengthType.Length2)
    // Swaps the two bytes so the low byte comes first, e.g. "1234" becomes "3412".
    erCodeHex = erCodeHex.substring(2, 4) + erCodeHex.substring(0, 2)
    return erCodeHex
}
}
