/*
 * Writes a date into three registers in the same layout that ErrorTime reads back. Each register
 * gets two two-character fields: year since 2000 with month, day with hour, and minute with
 * second. Each field is cut from the HexUtils.intToHex16 form of its number.
 */
package com.draradex.local.east_8306.model.bean.resource;

import com.draradex.local.east830c.base.model.bean.item.Register;

import java.util.Calendar;
import java.util.Date;

import app.format.HexUtils;

public class SystemTime extends ErrorTime {

    @Override
    public void setDateTimeHexValue(Date now) {
        //年月日时分秒
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // The year is stored relative to 2000, matching the 2000 that ErrorTime adds back when
        // parsing.
        int year = calendar.get(Calendar.YEAR) - 2000;
        String yearHex = HexUtils.intToHex16(year);
        // Calendar months start at 0, so January is written as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthHex = HexUtils.intToHex16(month);
        // The item must have at least three registers, or get(2) further down throws.
        Register register1 = getRegisters().get(0);
        // Keeps the third and fourth hex characters of each value, so intToHex16 must return at least
        // four.
        register1.setValue(yearHex.substring(2, 4) + monthHex.substring(2, 4));

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayHex = HexUtils.intToHex16(day);

        // HOUR_OF_DAY is the 24-hour clock, 0 to 23, so afternoon hours are written without an
        // AM/PM flag.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hourHex = HexUtils.intToHex16(hour);
        Register register2 = getRegisters().get(1);
        register2.setValue(dayHex.substring(2, 4) + hourHex.substring(2, 4));

        int minute = calendar.get(Calendar.MINUTE);
        String minuteHex = HexUtils.intToHex16(minute);
        int second = calendar.get(Calendar.SECOND);
        String secondHex = HexUtils.intToHex16(second);
        Register register3 = getRegisters().get(2);
        register3.setValue(minuteHex.substring(2, 4) + secondHex.substring(2, 4));
    }
}
