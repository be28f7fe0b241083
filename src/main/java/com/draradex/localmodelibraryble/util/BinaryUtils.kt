package com.draradex.localmodelibraryble.util

import app.util6.HexUtils

/**
 * Bit access on register values as binary text, under the names daqin_b50d's items call: the conversions
 * are [HexConversionUtils]'s, the bit reads and writes [HexUtils]'s (index 0 is the rightmost bit).
 */
object BinaryUtils {
    fun hexToBinary(hex: String?): String = HexConversionUtils.hexToBinary(hex)

    fun binaryToHex(binary: String?): String = HexConversionUtils.binaryToHex(binary)

    fun setBitValue(binary: String?, index: Int, one: Boolean): String = HexUtils.setBinaryBit(binary, index, one)

    fun extractBit(binary: String?, index: Int): Int = if (HexUtils.getBinaryBit(binary, index)) 1 else 0
}
