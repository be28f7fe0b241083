/*
 * Handles the hour-and-minute start and end times of battery work groups, packed into one
 * four-digit hex string. Writing takes the hour and minute from the picked Date and turns each
 * into two hex digits. Reading splits the first four digits back into hour and minute and shows
 * them zero-padded as HH:MM.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.bigkoo.pickerview.TimePickerView
import com.draradex.localmode.daqin_b50d.entity.Item
import app.util6.HexUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * 电池工作组N开始时间/结束时间
 */
class DQTime : Item(), Serializable {
    companion object {
        val zhNames: List<String> =
                ((1..4).map { "电池工作组${it}" + " 开始时间" }) +
                        ((1..4).map { "电池工作组${it}" + " 结束时间" })
    }

    override fun getHexFromTimeValue(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        // For example, 08:30 becomes "08" + "1E", giving "081E".
        return HexUtils.intToHex8(hour) + HexUtils.intToHex8(minute)
    }

    /**
     * The picker offers only the two fields that are encoded.
     */
    override fun getTimePickerViewType(): TimePickerView.Type {
        return TimePickerView.Type.HOURS_MINS
    }

    override fun parsingTimeValues() {
        val value = realRegisterValues
        val hour = HexUtils.hexToUnsignedByte(value.substring(0, 2))
        val minute = HexUtils.hexToUnsignedByte(value.substring(2, 4))
        viewValues.add(fillZero(hour) + ":" + fillZero(minute))
    }
}
