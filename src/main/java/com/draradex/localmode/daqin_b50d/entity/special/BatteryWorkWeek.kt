/*
 * Renders a battery work group's weekday schedule by turning the register hex into a bit string,
 * then showing one line per day with ON or OFF according to that day's bit.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.draradex.localmode.daqin_b50d.entity.Item
import constants.WeekDay
import app.util6.HexUtils
import java.io.Serializable

class BatteryWorkWeek : Item(), Serializable {
    companion object {
        val zhNames: List<String> =
                (1..4).map { "电池工作组${it}" + " 星期" }
    }

    override fun parsingNormalValues() {
        val values: MutableList<String> = ArrayList()
        val binary16 = HexUtils.hexToBinary8(registerValues, false)
        // Only bits 0 to 6 are read, and bit i goes with the day at index i of WeekDay.getDays().
        // English names are used only when language is "en".
        for (i in 0..6) {
            val hasBit = HexUtils.getBinaryBit(binary16, i)
            val decTitle = if ("en" == language) WeekDay.getDays()[i].nameEn else WeekDay.getDays()[i].nameZh
            values.add("$decTitle\t-\t" + if (hasBit) "ON" else "OFF")
        }
        val value = values.joinToString("\n")
        viewValues.add(value)
    }
}
