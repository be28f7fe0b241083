/*
 * Encodes and decodes a full date and time held in six registers, one each for year, month, day,
 * hour, minute and second. Writing takes these fields from the picked Date and turns each into a
 * 16-bit hex word in that order. Reading turns each register back into an unsigned number and
 * formats the result as yyyy-MM-dd HH:mm:ss with zero padding.
 */
package com.draradex.localmode.daqin_b50d.entity.special

import com.bigkoo.pickerview.TimePickerView
import com.draradex.localmode.daqin_b50d.entity.Item
import app.util6.HexUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class RCTTime : Item(), Serializable {
    override fun getHexFromTimeValue(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The year is stored as an offset from 2000, so year 2000+n is stored as n. The month has
        // 1 added because Calendar months start at 0.
        val year = calendar[Calendar.YEAR] - 2000
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND]
        return HexUtils.intToHex16(year) +
                HexUtils.intToHex16(month) +
                HexUtils.intToHex16(day) +
                HexUtils.intToHex16(hour) +
                HexUtils.intToHex16(minute) +
                HexUtils.intToHex16(second)
    }

    override fun getTimePickerViewType(): TimePickerView.Type {
        // The picker offers every field, so each of the six registers gets a value.
        return TimePickerView.Type.ALL
    }

    override fun parsingTimeValues() {
        // Reading adds the 2000 offset back to register 0. The month is used as stored, since it
        // was written as 1 to 12.
        val year = HexUtils.hexToUnsignedShort(registers.get(0).value) + 2000
        val month = HexUtils.hexToUnsignedShort(registers.get(1).value)
        val day = HexUtils.hexToUnsignedShort(registers.get(2).value)
        val hour = HexUtils.hexToUnsignedShort(registers.get(3).value)
        val minute = HexUtils.hexToUnsignedShort(registers.get(4).value)
        val second = HexUtils.hexToUnsignedShort(registers.get(5).value)
        viewValues.add(year.toString() + "-" +
                fillZero(month) + "-" +
                fillZero(day) + " " +
                fillZero(hour) + ":" +
                fillZero(minute) + ":" +
                fillZero(second)
        )
    }
}
