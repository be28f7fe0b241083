/*
 * Static helpers that convert between date strings, epoch milliseconds and Date values, read
 * single Calendar fields, and shift or roll dates. Formatters and calendars are created inside
 * each call and never kept in fields, so calls share no formatter state. Unless a method takes a
 * TimeZone or Locale, parsing and formatting use the JVM default zone and locale. The week helpers
 * chain getFieldOfDate to find the weekday, rollDate to move within the year, and formatDate to
 * render the result. Most parse failures are printed and turned into a sentinel (null, 0, 366,
 * "--", false or today's day of year); the methods declaring ParseException pass it on.
 */
package com.draradex.configlib.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date time tool class.
 */
public class DateUtils {

    /**
     * A Date holds only an instant, so the zone set inside getCurrentDateInZone does not change
     * the value; the result is the current epoch milliseconds.
     */
    public static long getCurrentMillis() {
        return getCurrentDateInZone(TimeZone.getDefault()).getTime();
    }

    /**
     * ":00" contains a colon, so parseHourMillis appends it as the seconds part; at 14:37:52 this
     * yields the millis for 14:37:00 of today, i.e. the current minute with seconds and
     * milliseconds cleared.
     */
    public static long getCurrentHourMillis() {
        return parseHourMillis(":00");
    }

    /**
     * The argument is appended after the current "yyyy/MM/dd HH:mm" and parsed as the ":ss" part,
     * so it must look like ":ss"; null or text without a colon falls back to ":00". With ":30" at
     * 14:37 the parsed string ends in "14:37:30". A string that fails to parse makes parseMillis
     * return 0.
     */
    public static long parseHourMillis(String hourMinute) {
        String minute = ":00";
        if (hourMinute != null && hourMinute.contains(":")) {
            minute = hourMinute;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        String date = sdf.format(getCurrentDate());
        return parseMillis(date + minute, "yyyy/MM/dd HH:mm:ss");
    }

    /**
     * Get current date time, format is: yyyy-MM-dd HH:mm:ss
     *
     * @return Formatted time string
     */
    public static String getCurrentDateTime() {
        return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Format current date, format is string specified by parameter.
     *
     * @param format format
     */
    public static String formatCurrentTime(String format) {
        // A null or empty pattern falls back to the same pattern getCurrentDateTime uses.
        String format_final = TextUtils.isEmpty(format) ? "yyyy-MM-dd HH:mm:ss" : format;
        SimpleDateFormat df = new SimpleDateFormat(format_final, Locale.getDefault());
        return df.format(new Date(System.currentTimeMillis()));
    }

    public static int getCurrentHour() {
        Calendar cal = Calendar.getInstance();

        // HOUR_OF_DAY is 0-23 in the default zone.
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        Calendar cal = Calendar.getInstance();

        return cal.get(Calendar.MINUTE);
    }

    /**
     * Returns null when the text does not match the pattern; fields are read in the default zone
     * and locale.
     */
    public static Date parseDate(String dateDataString, String format) {
        Date defaultDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        try {
            defaultDate = formatter.parse(dateDataString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return defaultDate;
    }

    public static Date parseDateInZone(String dateDataString, String format, TimeZone tz) {
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // The zone makes the parsed wall-clock fields count as local time in tz, so "00:00" with
        // pattern "HH:mm" in UTC+8 is an instant eight hours before the same text in UTC.
        formatter.setTimeZone(tz);

        try {
            date = formatter.parse(dateDataString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The Calendar round trip keeps the same instant; the output is rendered in the default zone.
     */
    public static String formatTimeMillis(long millis, String formatString) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return sdf.format(cal.getTime());
    }

    public static String formatTimeInZones(long millis, String formatString, TimeZone srcTz, TimeZone outTz) {
        //Time in local time zone.
        Calendar localCl = Calendar.getInstance();
        // The source zone only affects the calendar's fields, not its instant, so the output
        // depends on millis and outTz alone.
        localCl.setTimeZone(srcTz);
        localCl.setTimeInMillis(millis);

        SimpleDateFormat converter = new SimpleDateFormat(formatString);

        //Then convert time in out time zone.
        converter.setTimeZone(outTz);
        // With millis 0, outTz UTC and pattern "HH:mm" this returns "00:00" whatever srcTz is.
        String formattedTime = converter.format(localCl.getTime());

        return formattedTime;
    }

    /**
     * Copies the wall-clock fields of millis in srcTz into a default-zone calendar, then prints
     * that instant in outTz, so the text moves by the gap between the default zone and outTz.
     * Example: millis 0 and srcTz UTC give midnight fields; with a UTC+8 default those fields are
     * eight hours earlier as an instant, so outTz UTC prints 16:00 of the previous day.
     */
    public static String formatTimeInZoneFields(long millis, String formatString, TimeZone srcTz,
                                                TimeZone outTz) {
        Date srcDate = new Date(millis);
        Calendar localCal = Calendar.getInstance();
        localCal.setTimeZone(srcTz);
        localCal.setTime(srcDate);

        // set() leaves MILLISECOND at the value taken from the current time when the calendar was
        // created, which only shows if the pattern prints milliseconds.
        Calendar ca = Calendar.getInstance();
        ca.set(localCal.get(Calendar.YEAR), localCal.get(Calendar.MONTH), localCal.get(Calendar
                        .DAY_OF_MONTH),
                localCal.get(Calendar.HOUR_OF_DAY), localCal.get(Calendar.MINUTE), localCal.get
                        (Calendar.SECOND));

        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        //Convert fields from local time zone to target.
        formatter.setTimeZone(outTz);
        return formatter.format(ca.getTime());
    }

    public static String formatTimeWithOffset(long millis, String formatString, TimeZone srcTz,
                                              TimeZone dstTz) {
        // getRawOffset returns milliseconds and ignores daylight saving, so the difference is in
        // milliseconds. Example: srcTz UTC+8 and dstTz UTC give 28,800,000.
        int offsetSeconds = srcTz.getRawOffset() - dstTz.getRawOffset();

        Calendar localCal = Calendar.getInstance();
        // Subtracting the difference and printing in dstTz: with the offsets above, millis
        // 28,800,000 becomes 0 and prints "00:00" for pattern "HH:mm" in UTC.
        localCal.setTimeInMillis(millis - offsetSeconds);

        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        formatter.setTimeZone(dstTz);
        return formatter.format(localCal.getTime());
    }

    /**
     * Convert and parse string to int.
     *
     * @param dateDataString Date or time string
     * @param srcFormat      Source date time format
     * @param dstFormat      Target date time format
     */
    public static int convertAndParseInt(String dateDataString, String srcFormat, String
            dstFormat) {
        // convertDateFormat returns null when parsing fails, and Integer.parseInt then throws
        // NumberFormatException. Example: "09:05" from "HH:mm" to "mm" gives "05", parsed as 5.
        String result = convertDateFormat(dateDataString, srcFormat, dstFormat);
        return Integer.parseInt(result);
    }

    public static int getMaxDayOfMonth(Date date) {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        // The actual maximum depends on the month and leap year, so it is 28 to 31.
        return aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDateField(String date, String format, int field) {
        Calendar c = Calendar.getInstance();
        // parseDate returns null when the text does not match the format.
        c.setTime(parseDate(date, format));
        // field is a Calendar constant such as Calendar.MONTH; values come from the default zone.
        return c.get(field);
    }

    public static int getFieldOfDate(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }

    public static int getFieldOfMillis(long millis, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(field);
    }

    /**
     * Parses "HH:mm" and reprints only "HH", so "09:45" gives 9. A parse failure returns 0, the
     * same as a real midnight hour.
     */
    public static int getHourOfTime(String time) {
        SimpleDateFormat ff = new SimpleDateFormat("HH:mm");
        int hour = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
            String strCurDate = dateFormat.format(ff.parse(time));

            hour = Integer.parseInt(strCurDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }

    /**
     * Same path as getHourOfTime but keeps "mm", so "09:45" gives 45; failure also returns 0.
     */
    public static int getMinuteOfTime(String time) {
        SimpleDateFormat ff = new SimpleDateFormat("HH:mm");
        int min = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("mm");
            String strCurDate = dateFormat.format(ff.parse(time));

            min = Integer.parseInt(strCurDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return min;
    }

    /**
     * Returns 0 on a parse failure, which cannot be told apart from the epoch itself; the Calendar
     * step keeps the instant unchanged.
     */
    public static long parseMillis(String date, String format) {
        Date defaultDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        try {
            defaultDate = formatter.parse(date);

            Calendar c = Calendar.getInstance();
            c.setTime(defaultDate);
            return c.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same result as parseMillis, read through Date.getTime instead of Calendar.getTimeInMillis.
     */
    public static long parseMillisViaDate(String date, String format) {
        Date defaultDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        try {
            defaultDate = formatter.parse(date);

            Calendar c = Calendar.getInstance();
            c.setTime(defaultDate);
            return c.getTime().getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike most parsers here, a bad weekString throws ParseException to the caller.
     */
    public static String formatWeekStartDate(String weekString, String inputFormat, String
            outputFormat) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        Date weekDate = sdf.parse(weekString);
        return formatWeekStart(weekDate, outputFormat);
    }

    public static String formatWeekStart(Date parsedTime, String format) {
        Date weekStartDate = getWeekStartDate(parsedTime);
        return formatDate(weekStartDate, format);
    }

    /**
     * Weeks run Monday to Sunday. The offset is Calendar.MONDAY minus the weekday, e.g. Wednesday
     * (4) gives 2 - 4 = -2. Calendar.roll changes only DAY_OF_YEAR without carrying into YEAR, so
     * near the start of a year the result wraps within the same year.
     */
    public static Date getWeekStartDate(Date parsedTime) {
        int dayOfWeek = getFieldOfDate(parsedTime, Calendar.DAY_OF_WEEK);

        Date startDate = null;
        if (dayOfWeek == Calendar.MONDAY) {
            // Monday returns the same Date object that was passed in, not a new one.
            startDate = parsedTime;
        } else if (dayOfWeek == Calendar.SUNDAY) {
            // Sunday counts as the last day of the week, so the start is six days back.
            int field = -6;
            startDate = rollDate(parsedTime, field, Calendar.DAY_OF_YEAR);
        } else {
            int field = Calendar.MONDAY - dayOfWeek;
            startDate = rollDate(parsedTime, field, Calendar.DAY_OF_YEAR);
        }
        return startDate;
    }

    public static int getCurrentDayOfYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The second argument is the amount and the third the Calendar field constant, in the order
     * Calendar.add expects; add carries into larger fields, unlike rollDate.
     */
    public static Date addToDate(Date date, int field, int range) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(range, field);
        return cal.getTime();
    }

    public static String formatDate(Date parsedTime, String format) {
        return formatDateWithLocale(parsedTime, format, Locale.getDefault());
    }

    public static String convertDateFormat(String dateData, String inputFormat, String
            outputFormat) {
        return convertDateFormatWithLocales(dateData, inputFormat, outputFormat, Locale
                .getDefault(), Locale.getDefault());
    }

    public static String formatDateWithLocale(Date parsedTime, String format, Locale locale) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
        return formatter.format(parsedTime);
    }

    public static String convertDateFormatWithLocales(String dateData, String inputFormat, String
            outputFormat, Locale inputLocale, Locale outputLocale) {
        // A null input gives null without building formatters; a parse failure also gives null.
        if (dateData == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(inputFormat, inputLocale);
        SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat, outputLocale);

        try {
            Date test = formatter.parse(dateData);
            dateData = outputFormatter.format(test);
        } catch (ParseException e) {
            e.printStackTrace();

            return null;
        }

        return dateData;
    }

    public static String formatWeekEndDate(String weekString, String inputFormat, String
            outputFormat) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        Date weekDate = sdf.parse(weekString);
        return formatWeekEnd(weekDate, outputFormat);
    }

    public static String convertDateTimeZones(String dateString, String inputFormat, TimeZone
            srcTimeZone, String outputFormat,
                                              TimeZone desiTimeZone) {
        // "--" is the placeholder for null input, for input that is already "--", and for text
        // that fails to parse.
        if (dateString == null || dateString.equals("--")) {
            return "--";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(inputFormat);
        formatter.setTimeZone(srcTimeZone);

        SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat);
        outputFormatter.setTimeZone(desiTimeZone);

        try {
            Date test = formatter.parse(dateString);
            dateString = outputFormatter.format(test);
        } catch (ParseException e) {
            e.printStackTrace();

            return "--";
        }
        return dateString;
    }

    public static String formatWeekEnd(Date parsedTime, String format) {
        Date weekEndDate = getWeekEndDate(parsedTime);
        return formatDate(weekEndDate, format);
    }

    /**
     * Printing and reparsing with a seconds pattern drops the milliseconds in the default zone;
     * parseDate's null on failure passes through.
     */
    public static Date normalizeDateTime(Date fullTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = formatter.format(fullTime);
        return parseDate(s, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Sunday ends the week. Offset is SATURDAY (7) minus the weekday plus 1: Wednesday (4) gives
     * 4, Monday (2) gives 6, Saturday gives 1. rollDate wraps within the year as in
     * getWeekStartDate.
     */
    public static Date getWeekEndDate(Date parsedTime) {
        int dayOfWeek = getFieldOfDate(parsedTime, Calendar.DAY_OF_WEEK);
        Date endDate = null;
        if (dayOfWeek == Calendar.SUNDAY) {
            endDate = parsedTime;
        } else {
            int field = Calendar.SATURDAY - dayOfWeek + 1;
            endDate = rollDate(parsedTime, field, Calendar.DAY_OF_YEAR);
        }
        return endDate;
    }

    /**
     * Cuts the date down to the precision of the pattern, e.g. "yyyy-MM-dd" yields midnight of
     * that day in the default zone; null or empty falls back to the full seconds pattern.
     */
    public static Date reformatDate(Date date, String pattern) {
        if (pattern == null || pattern.equals("")) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String s = format.format(date);
        return parseDate(s, pattern);
    }

    /**
     * Expects "yyyy-MM-dd"; on a parse failure it returns today's day of year instead of an error
     * value.
     */
    public static int getDayOfYear(String dataString) {
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = null;
        try {
            currentDate = ff.parse(dataString);

            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);

            return cal.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return DateUtils.getCurrentDayOfYear();
    }

    /**
     * Prints the wall clock of the instant in desiTimeZone and reparses it in the default zone, so
     * the returned instant moves by the zone gap: with a UTC default and UTC+8 target it is eight
     * hours later than the input.
     */
    public static Date reinterpretInZone(Date utcDate, TimeZone desiTimeZone) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(desiTimeZone);

        String formattedTime = formatter.format(utcDate);
        return DateUtils.parseDate(formattedTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Both times are parsed with "HH:mm" onto the same base day, so only time of day is compared,
     * strictly: a time equal to the current minute returns false, and a bad string throws
     * ParseException.
     */
    public static boolean isBeforeCurrentTime(String time) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date date = df.parse(time);
        String s = String.format("%02d:%02d", Calendar.getInstance().get(Calendar
                .HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        Date date1 = df.parse(s);
        return date.before(date1);
    }

    /**
     * Like reformatDate but prints in timeZone and reparses in the default zone, so it truncates
     * and shifts the instant by the gap between the two zones.
     */
    public static Date reformatDateInZone(Date date, TimeZone timeZone, String pattern) {
        if (pattern == null || pattern.equals("")) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        String s = format.format(date);
        return parseDate(s, pattern);
    }

    /**
     * Used only by getDaysOfYear; delegates to GregorianCalendar.isLeapYear.
     */
    private static boolean isLeapYear(int year) {
        Calendar calendar = Calendar.getInstance();
        GregorianCalendar gcalendar = (GregorianCalendar) calendar;
        if (gcalendar.isLeapYear(year)) {
            return true;
        } else {
            return false;
        }
    }

    public static String convertParsedDateZones(String dateString, String inputFormat, String
            outputFormat, TimeZone srcTimeZone, TimeZone desiTimeZone) {
        // Returns null when the input fails to parse in srcTimeZone.
        Date date = parseDateInZone(dateString, inputFormat, srcTimeZone);
        if (date == null) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
        sdf.setTimeZone(desiTimeZone);
        return sdf.format(date);
    }

    /**
     * Compares one Calendar field only, so with Calendar.MONTH two dates in the same month of
     * different years match. A parse failure of either string returns false.
     */
    public static boolean isSameDateField(String dateString1, String format, String dateString2,
                                          String format2, int field) {
        SimpleDateFormat fmt1 = new SimpleDateFormat(format);
        SimpleDateFormat fmt2 = new SimpleDateFormat(format2);

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        try {
            cal1.setTime(fmt1.parse(dateString1));
            int field1 = cal1.get(field);

            cal2.setTime(fmt2.parse(dateString2));
            int field2 = cal2.get(field);

            if (field1 == field2) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String convertSameFormatZones(String dateString, String format, TimeZone
            srcTimeZone, TimeZone desiTimeZone) {
        return convertParsedDateZones(dateString, format, format, srcTimeZone, desiTimeZone);
    }

    /**
     * Subtracts the parsed date's DAY_OF_YEAR from today's, ignoring the year: today day 40 and
     * origin day 35 give 5, a later origin gives a negative value. A parse failure returns 366.
     */
    public static int getDayDiff(String originDate, String originFormat) {
        Calendar ca = null;
        int year, yearTo;
        try {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(originFormat);

            ca = Calendar.getInstance();
            Date currDate = ca.getTime();
            ca.setTime(currDate);
            year = ca.get(Calendar.DAY_OF_YEAR);

            ca.setTime(simpleDateFormat.parse(originDate));
            yearTo = ca.get(Calendar.DAY_OF_YEAR);

        } catch (ParseException e) {
            e.printStackTrace();
            return 366;
        }
        return year - yearTo;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" and compares only the "yyyy-MM-dd" text with today's in the
     * default zone; a parse failure returns false.
     */
    public static boolean isToday(String date) {
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        Date currentDate = null;
        try {
            currentDate = ff.parse(date);

            String strCurDate = dateFormatter.format(currentDate);

            Calendar cal = dateFormatter.getCalendar();
            String strToday = dateFormatter.format(Calendar.getInstance().getTime());

            return (strCurDate.equals(strToday));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Calendar.roll changes one field without carrying: rolling MINUTE by 30 from 14:45 gives
     * 14:15 with the hour unchanged. Parse errors are thrown.
     */
    public static String rollDateString(String dateDataString, String originPattern, int value,
                                        int field, String destiPattern) throws ParseException {
        SimpleDateFormat originFormat = new SimpleDateFormat(originPattern);
        Date originDate = originFormat.parse(dateDataString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(originDate);
        cal.roll(field, value);
        return formatDate(cal.getTime(), destiPattern);
    }

    public static int compareDates(String originDate, String originPattern, String destiDate,
                                   String destiPattern) throws ParseException {
        SimpleDateFormat formatter1 = new SimpleDateFormat(originPattern);
        SimpleDateFormat formatter2 = new SimpleDateFormat(destiPattern);

        Date srcD = formatter1.parse(originDate);
        Date desD = formatter2.parse(destiDate);
        // Negative when the first date is earlier, zero when equal, positive when later.
        return srcD.compareTo(desD);
    }

    /**
     * As in rollDate, the second argument is the amount and the third the Calendar field constant.
     */
    public static String rollDateToString(Date originDate, int field, int range, String
            destiPattern) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(originDate);
        cal.roll(range, field);
        return formatDate(cal.getTime(), destiPattern);
    }

    public static String formatDateTime(Date parsedTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(parsedTime);
    }

    /**
     * Calendar.roll takes the field first and amount second, so field here is the amount and range
     * the field constant; the result never carries into larger fields.
     */
    public static Date rollDate(Date parsedDate, int field, int range) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parsedDate);
        cal.roll(range, field);
        return cal.getTime();
    }

    public static String formatDateOrDefault(Date date, String pattern) {
        // Null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss".
        if (pattern == null || pattern.equals("")) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Format time based on the time zone.
     *
     * @param date     Date
     * @param timeZone Time zone
     */
    public static String formatDateTimeInZone(Date date, TimeZone timeZone) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(timeZone);
        return formatter.format(date);
    }

    public static String formatDateInZone(Date date, TimeZone timeZone, String pattern) {
        if (pattern == null || pattern.equals("")) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        formatter.setTimeZone(timeZone);
        return formatter.format(date);
    }

    public static int getCurrentDayOfMonth() {
        Calendar cal = Calendar.getInstance();

        int day = cal.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    public static String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();

        return tz.getDisplayName();
    }

    public static int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so January returns 0.
        int month = cal.get(Calendar.MONTH);
        return month;
    }

    public static int getTimeZoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();

        // Integer division truncates toward zero and daylight saving is ignored: UTC+5:30 gives
        // 19,800,000 / 3,600,000 = 5, UTC-3:30 gives -3.
        return tz.getRawOffset() / 60 / 60 / 1000;
    }

    public static int getTimeZoneOffsetHoursOf(String zoneId) {
        // TimeZone.getTimeZone returns GMT for an unknown ID, so such IDs give 0.
        TimeZone tz = TimeZone.getTimeZone(zoneId);

        return tz.getRawOffset() / 60 / 60 / 1000;
    }

    public static String getTimeZoneOffsetString() {
        int hours = getTimeZoneOffsetHours();
        // "%+d" always prints a sign: 8 gives "+8", 0 gives "+0", -5 gives "-5".
        return String.format("%+d", hours);
    }

    public static int getCurrentYear() {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        return year;
    }

    public static List<String> getDaysOfYear() {
        List<String> totalDays = new ArrayList<>();

        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        // Day 0 of January is normalized by the lenient calendar to the last day of the previous
        // year, so the first add in the loop lands on the first day of the year.
        cal.set(year, 0, 0);

        int days = 365;
        if (isLeapYear(year)) {
            days = 366;
        }

        for (int i = 0; i < days; ++i) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            // Each entry is month-day followed directly by the weekday name in the Chinese locale;
            // the list holds 365 or 366 entries.
            String day = new SimpleDateFormat("MM-ddEE", Locale.CHINESE).format(cal.getTime());
            totalDays.add(day);
        }

        return totalDays;
    }

    public static Date getCurrentDate() {
        TimeZone timeZone = TimeZone.getDefault();
        return getCurrentDateInZone(timeZone);
    }

    public static Date getCurrentDateInZone(TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance();
        // The zone changes only how fields would be read; getTime returns the current instant
        // regardless.
        calendar.setTimeZone(timeZone);
        return calendar.getTime();
    }
}
