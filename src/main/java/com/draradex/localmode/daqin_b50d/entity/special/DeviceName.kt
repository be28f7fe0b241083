/*
 * Lets the user set a device alias stored as a fixed field of 40 hex digits. Spaces are removed
 * from the input, and the input is rejected if it contains Chinese or if its hex is longer than
 * the field. Otherwise the input is encoded, then cut or zero-padded to exactly 40 digits. On
 * read, the register hex is decoded back to text.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import app.util6.HexUtils
import app.util6.NumberUtils
import java.io.Serializable

/**
 * 设备别名
 */
class DeviceName : Item(), Serializable {
    companion object {
        private const val SIZE = 40
    }

    override fun getHexFromInputValue(inputValue: String): String {
        val input = inputValue.replace(" ".toRegex(), "")
        // A null conversion becomes an empty string, which is then padded to 40 zeros.
        var value = HexUtils.stringToHex(input) ?: ""

        // 长度限制
        if (value.length > SIZE) {
            value = value.substring(0, SIZE)
        }
        // For example, a 4-digit hex result gets 36 '0' characters appended.
        if (value.length < SIZE) {
            val sb = StringBuilder(value)
            for (i in 0 until SIZE - value.length) {
                sb.append("0")
            }
            value = sb.toString()
        }
        return value
    }

    override fun isFormatError(inputValue: String): Boolean {
        val input = inputValue.replace(" ".toRegex(), "")
        if (NumberUtils.containsChinese(input)) {
            return true
        }
        val hex = HexUtils.stringToHex(input)
        if (hex != null && hex.length > SIZE) {
            return true
        }
        // The base check receives the input with spaces already removed.
        return super.isFormatError(input)
    }

    override fun parsingNormalTextValues() {
        val value = HexUtils.hexToString(realRegisterValues)
        addViewValue(value)
    }
}
