/*
 * Encodes a Date into three registers, one field pair per register: year offset and month, then
 * day and hour, then minute and second. This is the same order ErrorTime decodes. Display decoding
 * comes unchanged from ErrorTime, so a time written here reads back in the same text format.
 */
package com.draradex.local.east830c.model.bean.resource;

import java.util.Calendar;
import java.util.Date;

import app.format.HexUtils;

/**
 * System Time
 */
public class SystemTime extends ErrorTime {

    @Override
    public void setDateTimeHexValue(Date date) {
        // The Calendar uses the device's default time zone, so the fields written here are local
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Stores the year as an offset from 2000, to match ErrorTime's decoding. For 2024 the
        // offset is 24, or hex 18.
        int year = calendar.get(Calendar.YEAR) - 2000;
        String yearString = HexUtils.intToHex16(year);
        // Calendar.MONTH counts from zero, so March is 2 and the +1 makes it 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthString = HexUtils.intToHex16(month);
        // Keeps the third and fourth characters of each intToHex16 result, so it must return at
        // least four characters.
        getRegisters().get(0).setValue(yearString.substring(2, 4) + monthString.substring(2, 4));

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayString = HexUtils.intToHex16(day);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hourString = HexUtils.intToHex16(hour);
        // Writes to registers 1 and 2 after register 0, so the item must have at least three
        // registers.
        getRegisters().get(1).setValue(dayString.substring(2, 4) + hourString.substring(2, 4));

        int minute = calendar.get(Calendar.MINUTE);
        String minuteString = HexUtils.intToHex16(minute);
        int second = calendar.get(Calendar.SECOND);
        String secondString = HexUtils.intToHex16(second);
        getRegisters().get(2).setValue(minuteString.substring(2, 4) + secondString.substring(2, 4));
    }
}
