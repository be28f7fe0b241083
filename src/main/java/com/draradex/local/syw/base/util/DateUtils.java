/*
 * Formats and parses dates with SimpleDateFormat, defaulting to the pattern "yyyy-MM-dd HH:mm:ss"
 * and the device's default time zone, and picks a TimePickerView mode for an item. The shorter
 * format and parse methods funnel into formatWithZone or parseDateWithZone, which build a new
 * formatter on every call.
 */
package com.draradex.local.syw.base.util;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateUtils {

    public static String formatDefault(Date date) {
        return formatWithZone(date, TimeZone.getDefault(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatWithZone(Date date, TimeZone timeZone, String pattern) {
        // A null or empty pattern falls back to the default pattern, and a null zone falls back to
        // the default zone.
        if (pattern == null || pattern.equals("")) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    public static String formatWithPattern(Date date, String pattern) {
        return formatWithZone(date, TimeZone.getDefault(), pattern);
    }

    public static String formatInTimeZone(Date date, TimeZone timeZone) {
        return formatWithZone(date, timeZone, "yyyy-MM-dd HH:mm:ss");
    }

    public static TimePickerView.Type getTimePickerType(BaseItem item) {
        TimePickerView.Type type = TimePickerView.Type.HOURS_MINS;

        if (item == null) {
            return type;
        }

        List<Register> registerList = item.getRegisters();
        if (registerList == null || registerList.isEmpty()) {
            return type;
        }

        // Only the first register decides. An exact match on the string "4000" selects the full
        // date-and-time picker. Anything else, including a missing item or an empty register list,
        // keeps hours and minutes.
        String address = registerList.get(0).getAddress();
        if ("4000".equals(address)) {
            type = TimePickerView.Type.ALL;
        }

        return type;
    }

    public static Date parseDate(String date, String pattern) {
        return parseDateWithZone(date, pattern, TimeZone.getDefault());
    }

    public static Date parseDateWithZone(String date, String pattern, TimeZone timeZone) {
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);

        Date result = null;
        try {
            result = format.parse(date);
        } catch (ParseException e) {
        }
        // Stays null when the text does not match the pattern, because the ParseException is
        // swallowed.
        return result;
    }

    public static long parseToMillis(String date, String pattern) {
        return parseToMillisWithZone(date, pattern, TimeZone.getDefault());
    }

    public static long parseToMillisWithZone(String date, String pattern, TimeZone timeZone) {
        Date date1 = parseDateWithZone(date, pattern, timeZone);
        if (date1 == null) {
            // When parsing fails the current time is returned instead, so the caller cannot tell a
            // bad string from "now".
            return Calendar.getInstance().getTimeInMillis();
        }
        return date1.getTime();
    }
}
