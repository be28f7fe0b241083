/*
 * Builds a dotted display string by reading each register's hex value as an unsigned number and
 * joining the numbers with periods, so registers 00C0 and 00A8 show as 192.168.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import app.util6.HexUtils
import java.io.Serializable

class Address : Item(), Serializable {
    companion object {
        private const val SEPARATOR = "."
    }

    override fun parsingNormalValues() {
        val value = StringBuilder()
        for (register in registers) {
            value.append(HexUtils.hexToUnsignedShort(register.value))
            value.append(SEPARATOR)
        }
        // Cuts off the period appended after the last register.
        viewValues.add(value.substring(0, value.length - 1))
    }
}
