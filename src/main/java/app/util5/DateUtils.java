/*
 * Static date and time helpers built on java.util Calendar, Date, TimeZone and SimpleDateFormat;
 * no state is shared between calls, since every method creates its own Calendar or formatter. Most
 * operations come in layers: a core method that takes a TimeZone, thin wrappers that pass
 * TimeZone.getDefault(), and seconds variants that scale seconds by 1000 through
 * BigDecimalUtils.multiply and turn millisecond results back into seconds by dropping the last
 * three decimal digits. A null zone mostly means the default zone, and in the comparison methods a
 * null second date means the current moment. Month and day comparisons are routed to helpers that
 * check the year first, so fields from different years are not compared on their own. Many parse
 * failures are printed and turned into fallback values such as null, 0, false or "--", while a few
 * methods declare ParseException and pass it to the caller.
 */
package app.util5;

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
 * 时间的工具类。
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class DateUtils {

    // Placeholder text: formatSmartTime returns it for non-positive millis, and
    // convertFormattedZones passes it through unchanged and returns it when parsing fails.
    private static final String EMPTY_TEXT   = "--";
    // Fallback pattern for the month, year and day start formatters when the caller passes null or
    // an empty pattern; formatDateWithZone has its own "yyyy-MM-dd HH:mm:ss" fallback instead.
    private static final String DEFAULT_PATTERN = "yyyy/MM/dd HH:mm:ss";

    /**
     * 当前年中的天，格式：MM-DDC (例：02-06周一)
     */
    public static List<String> listDayLabelsOfYear() {
        // Builds one label per day of the current year in the default zone; the time of day stays
        // at the current clock time and only the date advances.
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Day 0 of January is read leniently as the last day of the previous year, so the first
        // add in the loop lands on January 1 and the last of num adds lands on December 31.
        calendar.set(year, 0,0);    //从上一年的最后一天开始
        // The day count follows the Gregorian leap rule, so the list has exactly one entry per
        // calendar day of this year.
        final int num = (isLeapYear(year)) ? 366 : 365;
        for (int i = 0; i < num; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            // A new formatter is made for each day; the Chinese locale makes EE print the short
            // Chinese weekday name after the month and day digits.
            SimpleDateFormat sdf= new SimpleDateFormat("MM-ddEE", Locale.CHINESE);
            String date2= sdf.format(calendar.getTime());
            list.add(date2);
        }
        return list;
    }

    // Seconds are scaled to millis and handed to getMonthStartMillisAt, so the result is in
    // millis, at 00:00 of day 1 of that month in zoneId.
    public static long getMonthStartMillisFromSeconds(long seconds, TimeZone zoneId) {
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return getMonthStartMillisAt(millis, zoneId);
    }

    /**
     * 验证date在fieldCount(Calendar对象的field)的角度上是否不早于当前时间.
     * @see Calendar
     */
    public static boolean isAfterOrEqualNow(Date date, int fieldCount) {
        return isAfterOrEqualNowIn(date, fieldCount, TimeZone.getDefault());
    }

    /**
     * @return - 格式：yyyy/MM/dd HH:mm:ss Z
     */
    public static String formatMonthStartWithZone(String pattern, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        if (pattern == null || pattern.equals(""))
            pattern = DEFAULT_PATTERN;
        // The current instant does not depend on zoneId; the zone only decides which year and
        // month are read from it below.
        final long nm = getNowMillisAt(zoneId);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nm);
        // Setting the zone after the millis keeps the instant and recomputes the fields in zoneId,
        // so y and m are the month as seen in that zone.
        calendar.setTimeZone(zoneId);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        // First day of the month at 00:00:00.000 in zoneId; this one instant is both formatted and
        // used for the offset label.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        DateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zoneId);
        String date = format.format(calendar.getTime());
        final long dayStartMillis = calendar.getTimeInMillis();
        // The offset is taken at the month start, not now, so if a daylight saving change lies
        // between them the label shows the offset in force on day 1, e.g. a text ending in
        // "00:00:00 UTC+01:00".
        return date + " " + getZoneOffsetLabel(dayStartMillis, zoneId);
    }

    /** @return - 获取当前时间 */
    public static Date getNow() {
        // Returns the current moment; the default zone passed on does not change the instant.
        return getNowIn(TimeZone.getDefault());
    }

    /** @return - 将时间转换为毫秒。 */
    public static long toMillis(Date date) {
        // Gives the same value as date.getTime(); the Calendar step adds nothing, and a null date
        // fails in Calendar.setTime with a NullPointerException.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    public static boolean isAfterOrEqualNowIn(Date date, int fieldCount, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // Compares with the current instant; the zone decides how both instants are split into
        // fields.
        return isAfterOrEqualIn(date, getNowIn(zoneId), fieldCount, zoneId);
    }

    public static String formatMonthStartDefault(TimeZone zoneId) {
        return formatMonthStartWithZone(DEFAULT_PATTERN, zoneId);
    }

    /**
     * @return - 获取zoneId表示的当前时间
     */
    public static Date getNowIn(TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A Calendar from getInstance holds the current instant, and changing its zone leaves that
        // instant as is, so the returned Date is the same moment for any zoneId.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(zoneId);
        return cal.getTime();
    }

    /**
     * @param pattern - 时间格式
     * @return  - 将时间转换为毫秒,无法转换时返回0。
     */
    public static long parseToMillis(String date, String pattern) {
        // Parses in the default zone and default locale; the Calendar round trip returns the same
        // value as the parsed Date's getTime().
        final DateFormat df = new SimpleDateFormat(pattern);
        try {
            Date date2 = df.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date2);
            return cal.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 doubles as the failure marker, so a text that parses exactly to the epoch start
            // cannot be told apart from a failure.
            return 0;
        }
    }

    /**
     * 验证date1在fieldCount(Calendar对象的field)的角度上是否不早于date2.
     * @see Calendar
     */
    public static boolean isAfterOrEqual(Date date1, Date date2, int fieldCount) {
        return isAfterOrEqualIn(date1, date2, fieldCount, TimeZone.getDefault());
    }

    /**
     * @return - 格式：yyyy/MM/dd HH:mm:ss Z
     */
    public static String formatYearStart(String pattern) {
        return formatYearStartWithZone(pattern, TimeZone.getDefault());
    }

    /**
     * 获取当前时间的来自于 1970/1/1 的毫秒表示。
     */
    public static long getNowTimeMillis() {
        // Current epoch millis; the zone passed on has no effect on this value.
        return getNowIn(TimeZone.getDefault()).getTime();
    }

    /**
     * @return - 获取午夜的毫秒表示
     */
    public static long getMidnightMillis() {
        Calendar cal = Calendar.getInstance();
        // A lenient Calendar turns hour 24 into 00:00 of the next day in the default zone, so the
        // result is the start of tomorrow, not of today.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * @see #isAfterOrEqualNow(Date, int)
     */
    public static boolean isAfterOrEqualIn(Date date1, Date date2, int fieldCount, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date is never at or after anything, even when date2 is also null.
        if (date1 == null)  return false;
        // Year, month and day of year go to helpers that also weigh the year, so a month in a
        // later year counts as later even when its month number is smaller.
        if (fieldCount == Calendar.YEAR)    return isYearAtOrAfterIn(date1, date2, zoneId);//比较年
        if (fieldCount == Calendar.MONTH)   return isMonthAtOrAfterIn(date1, date2, zoneId);//比较月
        if (fieldCount == Calendar.DAY_OF_YEAR)   return isDayAtOrAfterIn(date1, date2, zoneId);//比较天
        // Any other field is compared on its raw value alone; with HOUR_OF_DAY, 10:00 on one day
        // counts as at or after 09:00 on a later day.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);

        cal1.setTime(date1);
        // A null date2 stands for the current moment in zoneId.
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        return cal1.get(fieldCount) >= cal2.get(fieldCount);
    }

    /** @return - 格式：yyyy/MM/dd HH:mm:ss Z*/
    public static String formatYearStartWithZone(String pattern, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        if (pattern == null || pattern.equals(""))
            pattern = DEFAULT_PATTERN;
        // The current instant is the same for every zone; zoneId only decides which year is read.
        final long nm = getNowMillisAt(zoneId);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nm);
        // Zone after millis keeps the instant, so y is the year as seen in zoneId, which can
        // differ from the default zone's year near New Year.
        calendar.setTimeZone(zoneId);
        int y = calendar.get(Calendar.YEAR);
        calendar.set(Calendar.YEAR, y);
        // Month index 0 is January in Calendar, so together with day 1 and the cleared time this
        // is January 1 at 00:00:00.000 in zoneId.
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        DateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zoneId);
        String date = format.format(calendar.getTime());
        final long dayStartMillis = calendar.getTimeInMillis();
        // The offset label is taken at that January 1 instant, so it shows winter offsets in zones
        // whose daylight saving covers the northern summer.
        return date + " " + getZoneOffsetLabel(dayStartMillis, zoneId);
    }

    /**
     * @return - 获取时区zoneId表示的当前时间时间毫秒数
     * zoneId为null,即表示使用默认时区。
     */
    public static long getNowMillisAt(TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // Same epoch value for every zone; the only work here is the null check before getNowIn.
        return getNowIn(zoneId).getTime();
    }

    /**
     * @return - 获取给定日期在时区zoneId中的日尾的毫秒表示
     * zoneId为null，即采用默认时区
     */
    public static long getDayEndMillis(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // The zone is set before the date, so the hour, minute and second written below are read
        // as a wall clock in zoneId.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(zoneId);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // Millisecond is set to 0, so the result is 23:59:59.000, 999 ms earlier than
        // getDayEndMillisAt gives for the same day.
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(zoneId);
        return cal.getTimeInMillis();
    }

    /**
     * @see #isAfterOrEqualNow(Date, int)
     */
    public static boolean isAfterOrEqualYesterday(Date date, int fieldCount) {
        return isAfterOrEqualYesterdayIn(date, fieldCount, TimeZone.getDefault());
    }

    /** @return - 格式：yyyy/MM/dd HH:mm:ss Z*/
    public static String formatYearStartDefault(TimeZone zoneId){
        return formatYearStartWithZone(DEFAULT_PATTERN, zoneId);
    }

    /**
     * 获取当前分钟开始时刻的秒数
     */
    public static long getCurrentHourStartMillis() {
        // Returns epoch seconds, not millis, of the start of the current minute in the default
        // zone, as produced by parseNowWithSuffix with ":00".
        return parseNowWithSuffix(":00");
    }

    /**
     * @return - 获取给定日期在时区zoneId中的日尾的毫秒表示
     */
    public static long getDayEndMillisAt(long millis, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance();
        // Millis first, zone second: the instant is kept and y, m and d come out as the date in
        // zoneId.
        cal.setTimeInMillis(millis);
        cal.setTimeZone(zoneId);
        
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.YEAR, y);
        cal.set(Calendar.MONTH, m);
        cal.set(Calendar.DAY_OF_MONTH, d);
        // Last millisecond of that day; on a day without a clock change it equals the day start
        // plus 86,399,999 ms, one less than the next day's start.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    /**
     * @see #isAfterOrEqualNowIn(Date, int, TimeZone)
     */
    public static boolean isAfterOrEqualYesterdayIn(Date date, int fieldCount, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // The reference is one calendar day back from now at the same wall-clock time in zoneId,
        // not the start of yesterday.
        return isAfterOrEqualIn(date, getYesterdayIn(zoneId), fieldCount, zoneId);
    }

    /**
     * @param millisUTC - 从UTC时间 1970/1/1 开始的毫秒表示
     * @return - 将millisUTC(UTC)在zoneId中的Date表示
     */
    public static Date toDateFromUtcMillis(long millisUTC, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // The conversion keeps the instant, so the returned Date holds millisUTC unchanged; the
        // zone only matters to callers that later read fields or format it.
        return convertMillisBetweenZones(millisUTC, TimeZone.getTimeZone("GMT+0"), zoneId);
    }

    /**
     * @param suffix - 以":"开头的修饰符
     * @return - 当前时间到分钟再加上suffix后解析得到的秒数
     */
    public static long parseNowWithSuffix(String suffix) {
        // A suffix without ':' falls back to ":00"; a suffix such as ":30" gives the moment 30
        // seconds into the current minute.
        if (suffix == null || !suffix.contains(":")) {
            suffix = ":00";
        }
        // Current time cut to the minute in the default zone; a clock reading of 12:34 plus ":30"
        // becomes "12:34:30" in the time part.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(getNow());
        date += suffix;
        // Parsing also happens in the default zone; a suffix that does not parse yields 0 through
        // parseToMillis and then parseSeconds.
        return DateUtils.parseSeconds(date, "yyyy/MM/dd HH:mm:ss");
    }

    /** 获取秒数时某天的结尾时间。*/
    public static long getDayEndMillisFromSeconds(long seconds, TimeZone zoneId) {
        // Seconds scaled to millis, then the last millisecond of that day in zoneId, still in
        // millis.
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return getDayEndMillisAt(millis, zoneId);
    }

    /**
     * @see #isAfterOrEqual(Date, Date, int)
     */
    public static boolean isYearAtOrAfterNow(Date date) {
        return isYearAtOrAfterNowIn(date, TimeZone.getDefault());
    }

    /**
     * 将时间millis从fromZone转换到toZone里面。
     */
    public static Date convertMillisBetweenZones(long millis, TimeZone fromZone, TimeZone toZone) {
        // A null source zone means GMT+0 here, unlike convertDateBetween where a null source means
        // the default zone.
        if (fromZone == null)
            fromZone = TimeZone.getTimeZone("GMT+0");
        if (toZone == null)
            toZone = TimeZone.getDefault();
        // Calendar zone changes never move the instant, so the returned Date equals new
        // Date(millis) whatever the two zones are.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeZone(fromZone);
        cal.setTimeInMillis(millis);
        cal.setTimeZone(toZone);
        return cal.getTime();
    }

    /**
     * @return - 获取以"pattern"为格式的当前时间。
     */
    public static String formatNow(String pattern)   {
        // Formats the current moment in the default zone with the default locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(getNow());
    }

    /**
     * @return - 获取给定日期在时区zoneId中的月尾的毫秒表示
     */
    public static long getMonthEndMillisAt(long millis, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        final Calendar calendar0 = Calendar.getInstance();
        // Millis then zone, so y and m are the month as seen in zoneId, and getActualMaximum works
        // on that month.
        calendar0.setTimeInMillis(millis);
        calendar0.setTimeZone(zoneId);

        int y = calendar0.get(Calendar.YEAR);
        int m = calendar0.get(Calendar.MONTH);
        // getActualMaximum in zoneId gives 28 to 31 for that month. Together with 23:59:59.999 this is the
        // last millisecond of the month.
        int d = calendar0.getActualMaximum(Calendar.DAY_OF_MONTH);

        // A second calendar is set up with the same instant and zone; its fields are then
        // overwritten with y, m, d and the last time of day.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.setTimeZone(zoneId);

        cal.set(Calendar.YEAR, y);
        cal.set(Calendar.MONTH, m);
        cal.set(Calendar.DAY_OF_MONTH, d);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    /**
     * @see #isAfterOrEqualNowIn(Date, int, TimeZone)
     */
    public static boolean isYearAtOrAfterNowIn(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isYearAtOrAfterIn(date, getNowIn(zoneId), zoneId);
    }

    /**
     * 获取时间millis的字符串样式（以pattern 的格式表示）
     */
    public static String formatMillis(long millis, String pattern) {
        // Formats in the default zone with the formatter's default locale; the Calendar step
        // yields the same instant as new Date(millis).
        Calendar calendar0 = Calendar.getInstance();
        calendar0.setTimeInMillis(millis);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(calendar0.getTime());
    }

    /**
     * @return - 当前时间的小时数
     */
    public static int getCurrentHour() {
        // Hour 0 to 23 of the current time in the default zone.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /** 获取秒数时某个月的结尾时间。*/
    public static long getMonthEndMillisFromSeconds(long seconds, TimeZone zoneId) {
        // Seconds scaled to millis, then the last millisecond of that month in zoneId, returned in
        // millis.
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return getMonthEndMillisAt(millis, zoneId);
    }

    /**
     * @see #isAfterOrEqual(Date, Date, int)
     */
    public static boolean isYearAtOrAfter(Date date1, Date date2) {
        return isYearAtOrAfterIn(date1, date2, TimeZone.getDefault()) ;
    }

    public static String formatUtcMillis(long millisUTC, String pattern, TimeZone zoneId){
        // Treats millisUTC as an epoch instant and formats it on zoneId's clock, default when
        // null; the GMT+0 source zone does not change the output.
        return formatMillisBetweenZones(millisUTC, pattern, TimeZone.getTimeZone("GMT+0"), zoneId);
    }

    /**
     * @return - 当前时间的分钟数
     */
    public static int getCurrentMinute() {
        // Minute 0 to 59 of the current time in the default zone.
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取当前月1日的毫秒时间戳。
     */
    public static long getCurrentMonthStartMillis() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The time of day is cleared first, then the day moves to the month's minimum, which is 1
        // for the Gregorian calendar, giving 00:00:00.000 on day 1 in the default zone.
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /**
     * @see #isAfterOrEqualNowIn(Date, int, TimeZone)
     */
    public static boolean isYearAtOrAfterIn(Date date1, Date date2, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date1 == null)  return false;

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);

        cal1.setTime(date1);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // Only years are compared, so any moment in the same year counts as at or after.
        return cal1.get(Calendar.YEAR) >= cal2.get(Calendar.YEAR);
    }

    /**
     * @return - 将millis从fromZone转到toZone的时区展示。
     */
    public static String formatMillisBetweenZones(long millis, String pattern, TimeZone fromZone, TimeZone toZone){
        if (fromZone == null)
            fromZone = TimeZone.getTimeZone("GMT+0");
        if (toZone == null)
            toZone = TimeZone.getDefault();
        final Calendar cal = Calendar.getInstance();
        // fromZone is applied only to this calendar and never changes the instant, so the output
        // depends on millis, pattern and toZone alone.
        cal.setTimeZone(fromZone);
        cal.setTimeInMillis(millis);
        DateFormat format = new SimpleDateFormat(pattern);
        // toZone decides the wall-clock text: millis 0 with "HH:mm" and a fixed UTC+8 zone gives
        // "08:00".
        format.setTimeZone(toZone);
        return format.format(cal.getTime());
    }

    public static Date reparseDate(Date date, String pattern, TimeZone zoneId) {
        if (zoneId == null) {
            zoneId = TimeZone.getDefault();
        }
        // Formatting to pattern and parsing back in the same zone drops every field the pattern
        // lacks: "yyyy-MM-dd" gives 00:00 of that day in zoneId, and "yyyy-MM" gives day 1 of the
        // month.
        String time1 = formatDateWithZone(date, zoneId, pattern);
        if (time1 != null) {
            DateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(zoneId);
            try {
                return format.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A parse failure is printed and null is returned.
        return null;
    }

    /** 获取后days天的零点。
     * @param millis - 基础时间
     * @param days - 要往后推的天数, >=0
     * @return - 例：
     *   1、时间是2017/7/22 11:59:02，days=0时获取到第二天零点：2017/7/23 0:00:00
     *   2、时间是2017/7/22 11:59:02，days=2时获取到：2017/7/25 0:00:00
     * */
    public static long getMidnightPlusDaysMillis(long millis, TimeZone zoneId, int days){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // Zone is set before the millis; either order keeps the instant, and the fields set below
        // are read in zoneId.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(zoneId);
        cal.setTimeInMillis(millis);
        // Hour 24 is taken leniently as 00:00 of the next day, so days=0 already gives the coming
        // midnight and days=1 the one after it.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // add carries into month and year, so stepping past the end of a month or year keeps
        // counting into the next one.
        cal.add(Calendar.DAY_OF_YEAR, days);
        return cal.getTimeInMillis();
    }
    
    /**
     * @see #isAfterOrEqualYesterday(Date, int)
     */
    public static boolean isMonthAtOrAfterNow(Date date) {
        return isMonthAtOrAfterNowIn(date, TimeZone.getDefault());
    }

    /**
     *
     * @return - 将millisUTC1在zoneId1中的年月日时分秒，当做默认时区的时间，再转到zoneId2的时区展示。
     */
    public static String formatMillisTruncated(long millisUTC1, String pattern, TimeZone zoneId1, TimeZone zoneId2){
        if (zoneId1 == null)    zoneId1 = TimeZone.getTimeZone("GMT+0");//UTC+0
        if (zoneId2 == null)    zoneId2 = TimeZone.getDefault();//本地时区
        Date date = new Date(millisUTC1);
        //根据UTC时间在zoneId1里面的表示，获取时间的年月日时分秒字段。
        Calendar cal1 = Calendar.getInstance();
        // Fields of the instant as read on a wall clock in zoneId1.
        cal1.setTimeZone(zoneId1);
        cal1.setTime(date);
        //用这些字段在默认时区中创建一个新的Date
        Calendar cal2 = Calendar.getInstance();
        // The year to second fields of zoneId1 are written into a default-zone calendar, so its
        // instant is that wall clock read in the default zone: with zoneId1 UTC+8 and a default
        // zone of UTC, 08:00 in UTC+8 becomes 08:00 UTC.
        cal2.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DATE),
                cal1.get(Calendar.HOUR_OF_DAY), cal1.get(Calendar.MINUTE), cal1.get(Calendar.SECOND));
        DateFormat format = new SimpleDateFormat(pattern);
        // With zoneId2 equal to the default zone the output repeats the zoneId1 wall clock; any
        // other zoneId2 shifts it by the offset difference from the default zone.
        format.setTimeZone(zoneId2);
        return format.format(cal2.getTime());
    }

    /**
     * @see #parseDateIn(String, String, TimeZone)
     */
    public static Date parseDate(String date, String pattern) {
        return parseDateIn(date, pattern, TimeZone.getDefault());
    }

    /**
     * @see #getMidnightPlusDaysMillis(long, TimeZone, int)
     */
    public static long getMidnightPlusDaysMillisOf(long seconds, int days){
        // Takes epoch seconds, scales them by 1000 and counts midnights in the default zone.
        return getMidnightPlusDaysMillis(BigDecimalUtils.multiply(seconds, 1000L), TimeZone.getDefault(), days);
    }

    /**
     * @see #isMonthAtOrAfterNow(Date)
     */
    public static boolean isMonthAtOrAfterNowIn(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isMonthAtOrAfterIn(date, getNowIn(zoneId), zoneId);
    }

    public static String formatSmartTimeDefault(long millis){
        return formatSmartTime(millis, TimeZone.getDefault());
    }

    /**
     * 解析时间。
     * @param pattern - 当pattern不为null的模式
     * @param zoneId - 当zoneId为null, 表示使用默认时区TimeZone.getDefault()
     */
    public static Date parseDateIn(String date, String pattern, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        DateFormat df = new SimpleDateFormat(pattern);
        // The zone gives the parsed wall-clock text its meaning: "00:00" in UTC+8 is 8 hours
        // earlier than "00:00" in UTC.
        df.setTimeZone(zoneId);
        try {
            return df.parse(date);
        } catch (ParseException e) {
            // The failure is printed and null returned; callers such as convertParsedZones and
            // parsedFieldValue receive that null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @see #getMidnightPlusDaysMillis(long, TimeZone, int)
     */
    public static long getMidnightPlusDaysMillisFromSeconds(long seconds, TimeZone zoneId, int days){
        // Seconds scaled to millis before counting midnights in zoneId.
        return getMidnightPlusDaysMillis(BigDecimalUtils.multiply(seconds, 1000L), zoneId, days);
    }

    /**
     * @see #isAfterOrEqual(Date, Date, int)
     */
    public static boolean isMonthAtOrAfter(Date date1, Date date2) {
        return isMonthAtOrAfterIn(date1, date2, TimeZone.getDefault());
    }

    /**
     * @return - millis是今天时以"HH:mm"显示，否则以"yyyy/MM/dd HH:mm"显示；millis<=0时返回"--"
     */
    public static String formatSmartTime(long millis, TimeZone zoneId){
        if (millis <= 0)
            return EMPTY_TEXT;
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // Zone is set before the millis; getTime returns the same instant, which the formatter
        // below renders on zoneId's clock.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(zoneId);
        cal.setTimeInMillis(millis);
        Date date = cal.getTime();
        // "Today" means the same year and the same day of year in zoneId. On that day
        // only hours and minutes are shown.
        String pattern = isSameFieldAsNowIn(date, Calendar.DAY_OF_YEAR, zoneId) ? "HH:mm" : "yyyy/MM/dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zoneId);
        return format.format(date);
    }

    /**
     * 获取时间millis的字符串样式（以pattern 的格式表示）
     */
    public static String formatMillisSimple(long millis, String pattern) {
        // Same steps as formatMillis: default zone, default locale, and the pattern applied to the
        // instant millis.
        Calendar calendar0 = Calendar.getInstance();
        calendar0.setTimeInMillis(millis);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(calendar0.getTime());
    }

    /** 获取基础时间的前days天的零点：
     *
     * @param millis - 基础时间
     * @param days - 要往前推的天数,>=0
     * @return - 例：
     *  当前时间是2017/7/23 13:50:21，如果days=1，获得的就是：2017/7/22 0:00:00
     */
    public static long getDayStartMinusDaysMillis(long millis, TimeZone zoneId, int days){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(zoneId);
        cal.setTimeInMillis(millis);
        // The time of day is cleared in zoneId first, so every result is a 00:00:00.000 instant.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // add with -days counts back calendar days with carry into month and year; a negative days
        // moves forward instead.
        cal.add(Calendar.DAY_OF_YEAR, -days);
        return cal.getTimeInMillis();
    }

    /**
     * @see #isMonthAtOrAfterNowIn(Date, TimeZone)
     */
    public static boolean isMonthAtOrAfterIn(Date date1, Date date2, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; date2 is passed on as is, and each helper substitutes
        // now for a null date2 itself.
        if (date1 == null)  return false;

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);

        cal1.setTime(date1);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // A later year wins outright; in the same year the month index decides, so a January in a
        // later year still counts as at or after a December.
        return isYearAfterIn(date1, date2, zoneId) || (isSameYearIn(date1, date2, zoneId)
                && cal1.get(Calendar.MONTH) >= cal2.get(Calendar.MONTH));
    }

    public static String formatUtcWithOffset(long millisUTC, String pattern, TimeZone zoneId){
        // For non-positive millis the date part becomes "--" while the offset is taken at the
        // current moment, because getZoneOffsetLabel substitutes now for millis <= 0.
        if (millisUTC <= 0)
            return "-- " + getZoneOffsetLabel(millisUTC, zoneId);
        //获取日期
        String time = DateUtils.formatMillisBetweenZones(millisUTC, pattern,
                TimeZone.getTimeZone("GMT+0"), zoneId);
        //获取时区
        String zoneStr = DateUtils.getZoneOffsetLabel(millisUTC, zoneId);
        // For millis 3,600,000 with "HH:mm" and a fixed UTC+8 zone the result is "09:00
        // UTC+08:00".
        return time + (" ") + zoneStr;
    }

    /**
     * @return - 将date根据pattern格式化后，再以pattern2来格式化成int
     */
    public static int parseIntFormatted(String date, String pattern, String pattern2){
        // convertFormatted returns null when date does not parse, and Integer.parseInt then throws
        // NumberFormatException; the reformatted text must be all digits, e.g. pattern2 "MM" gives
        // 1 to 12.
        String date2 = convertFormatted(date, pattern, pattern2);
        return Integer.parseInt(date2);
    }

    /**
     * @see #getDayStartMinusDaysMillis(long, TimeZone, int)
     */
    public static long getDayStartMinusDaysMillisOf(long seconds, int days){
        // Seconds scaled to millis; the day start and the step back use the default zone.
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return getDayStartMinusDaysMillis(millis, TimeZone.getDefault(), days);
    }

    /**
     * @see #isMonthAtOrAfter(Date, Date)
     */
    public static boolean isDayAtOrAfterNow(Date date) {
        return isDayAtOrAfterNowIn(date, TimeZone.getDefault());
    }

    /**
     * 获取个秒数构建一个时间对象
     */
    public static Date toDateFromSeconds(long seconds, TimeZone zoneId) {
        // Seconds scaled by 1000; the result holds that instant whatever zoneId is, since
        // toDateFromUtcMillis keeps it.
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return toDateFromUtcMillis(millis, zoneId);
    }

    /**
     * @return - 获取date的天字段
     */
    public static int getDayOfMonth(Date date){
        // A null date means now; the day of month, 1 to 31, is read in the default zone.
        Date date2 = date;
        if (date2 == null)
            date2 = getNow();
        final Calendar calendar=Calendar.getInstance(); //获得一个日历
        calendar.setTime(date2);
        return calendar.get(Calendar.DATE);
    }

    /** 获取day个 DAY_OF_YEAR 之前的零点时间
     * @param millis - 基础时间（秒）
     * @param days - 要往前推的天数, >=0
     * @return - 例：
     *  当前时间是2017/7/23 13:50:21，如果days=1，获得的就是：2017/7/22 0:00:00
     */
    public static long getDayStartMinusDaysMillisAt(long millis, TimeZone zoneId, int days){
        // The value is scaled by 1000 before use, so it is read as epoch seconds.
        long millis2 = BigDecimalUtils.multiply(millis, 1000L);
        return getDayStartMinusDaysMillis(millis2, zoneId, days);
    }

    /**
     * @see #isMonthAtOrAfterNowIn(Date, TimeZone)
     */
    public static boolean isDayAtOrAfterNowIn(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isDayAtOrAfterIn(date, getNowIn(zoneId), zoneId);
    }

    /**
     * @see #convertMillisBetweenZones(long, TimeZone, TimeZone)
     */
    public static Date convertSecondsBetweenZones(long seconds, TimeZone fromZone, TimeZone toZone){
        // Seconds scaled to millis; the instant itself passes through convertMillisBetweenZones
        // unchanged.
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return convertMillisBetweenZones(millis, fromZone, toZone);
    }

    /**
     * @return - 获取date的月中最大天数(28,29,30,31)
     */
    public static int getMaxDayOfMonth(Date date) {
        // Length of the month holding date in the default zone, from 28 to 31, with 29 for
        // February in a leap year.
        final Calendar calendar=Calendar.getInstance(); //获得一个日历
        calendar.setTime(date);
        return calendar.getActualMaximum(calendar.DAY_OF_MONTH);
    }

    /**
     * @see #getNow()
     * @return - 获取当前时间到1970/1/1的秒数
     */
    public static long getNowSeconds(){
        return getNowSecondsIn(TimeZone.getDefault());
    }

    /**
     * @see #isMonthAtOrAfter(Date, Date)
     */
    public static boolean isDayAtOrAfter(Date date1, Date date2) {
        return isDayAtOrAfterIn(date1, date2, TimeZone.getDefault());
    }

    // Seconds scaled by 1000 and formatted in the default zone.
    public static String formatSeconds(long seconds, String pattern){
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return formatMillis(millis, pattern);
    }

    /**
     * @param zoneId - 需要获取星期的时区。
     * @return 获取millis的星期.
     * 	    日的id是1
          一的id是2
          二的id是3
          三的id是4
          四的id是5
          五的id是6
          六的id是7
     */
    public static int getDayOfWeekFromMillis(long millis, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // Zone before millis, so DAY_OF_WEEK is the weekday in zoneId; the same instant can be
        // Sunday (1) in one zone and Monday (2) in another.
        Calendar cl0=Calendar.getInstance();
        cl0.setTimeZone(zoneId);
        cl0.setTimeInMillis(millis);
        return cl0.get(Calendar.DAY_OF_WEEK);
    }

    public static long getNowSecondsIn(TimeZone zoneId) {
        // Seconds come from dropping the last three decimal digits: "1234567" becomes "1234", the
        // same as 1234567 / 1000 for non-negative values, and fewer than four digits give 0.
        String millis = String.valueOf(getNowMillisIn(zoneId));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isMonthAtOrAfterIn(Date, Date, TimeZone)
     */
    public static boolean isDayAtOrAfterIn(Date date1, Date date2, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date1 == null)  return false;

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);

        cal1.setTime(date1);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // Day of year alone would wrap at the year boundary, so a later year wins first; in the
        // same year day 40 counts as at or after day 39.
        return isYearAfterIn(date1, date2, zoneId) || (isSameYearIn(date1, date2, zoneId)
                && cal1.get(Calendar.DAY_OF_YEAR) >= cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * @see #formatMillis(long, String)
     */
    public static String formatUtcSeconds(long seconds, String pattern, TimeZone zoneId) {
        // Seconds scaled to millis and formatted on zoneId's clock; the GMT+0 source zone of
        // formatUtcMillis does not alter the text.
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return formatUtcMillis(millis, pattern, zoneId);
    }

    /**
     * @return - 获取millis的星期.
     * 	    日的id是1
            一的id是2
            二的id是3
            三的id是4
            四的id是5
            五的id是6
            六的id是7
     */
    public static int getDayOfWeekFromSeconds(long seconds, TimeZone zoneId){
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return getDayOfWeekFromMillis(millis, zoneId);
    }

    /**
     * @see #getTodayStartMillis()
     */
    public static long getTodayStartSeconds(){
        // Start of today in the default zone as epoch seconds, using the same digit cut as
        // getNowSecondsIn.
        String millis = String.valueOf(getTodayStartMillisIn(TimeZone.getDefault()));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isMonthAtOrAfterNow(Date)
     */
    public static boolean isYearAfterNow(Date date) {
        return isYearAfterNowIn(date, TimeZone.getDefault());
    }

    public static String formatSmartTimeSeconds(long seconds){
        // Seconds scaled to millis; 0 or negative seconds still give "--".
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return formatSmartTime(millis, TimeZone.getDefault());
    }

    /**
     * @param pattern - date的格式；解析为时间之后，以fieldCount(Calendar对象的field)的角度取值。
     * @see #parseDate(String, String)
     * @see #getCalendarField(Date, int)
     */
    public static int parsedFieldValue(String date, String pattern, int fieldCount) {
        Calendar calendar= Calendar.getInstance();
        // Parsed in the default zone; on failure parseDate returns null, and
        // Calendar.setTime(null) throws a NullPointerException.
        Date dateu = parseDate(date, pattern);
        calendar.setTime(dateu);
        // The field is read in the default zone; Calendar.MONTH gives 0 for January.
        return calendar.get(fieldCount);
    }

    /**
     * @see #getTodayStartMillis()
     */
    public static long getDayStartSeconds(Date date){
        // Day start of date in the default zone, then the digit cut to seconds.
        String millis = String.valueOf(getDayStartMillis(date));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isYearAtOrAfterNow(Date)
     */
    public static boolean isYearAfterNowIn(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isYearAfterIn(date, getNowIn(zoneId), zoneId);
    }

    public static String formatSmartTimeSecondsIn(long seconds, TimeZone zoneId){
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return formatSmartTime(millis, zoneId);
    }

    /**
     * @return - 将date以字段fieldCount进行取值。
     * @see Calendar
     */
    public static int getCalendarField(Date date, int fieldCount) {
        // Field read in the default zone; Calendar.MONTH is 0-based and DAY_OF_WEEK runs from 1
        // (Sunday) to 7 (Saturday).
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(fieldCount);
    }

    /**
     * @see #getDayStartMillis(Date)
     */
    public static long getDayStartSecondsIn(Date date, TimeZone zoneId){
        // Day start of date in zoneId, then the digit cut to seconds.
        String millis = String.valueOf(getDayStartMillisIn(date, zoneId));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isYearAtOrAfter(Date, Date)
     */
    public static boolean isYearAfter(Date date1, Date date2) {
        return isYearAfterIn(date1, date2, TimeZone.getDefault());
    }

    /**
     * 获取时间millis+时区的字符串样式（以pattern 的格式表示）
     */
    public static String formatSecondsWithOffset(long seconds, String pattern, TimeZone zoneId) {
        // Seconds scaled to millis; a non-positive value still yields "-- " plus the current
        // offset.
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return formatUtcWithOffset(millis, pattern, zoneId);
    }

    /**
     * @param seconds - 从UTC时间 1970/1/1 开始的秒数表示
     * @param fieldCount - Calendar对象的field
     * @return - 将seconds(UTC)以默认时区计算field
     * @see Calendar
     */
    public static int getFieldFromSeconds(long seconds, int fieldCount){
        // Seconds scaled to millis; the field is read in the default zone.
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return getFieldFromMillis(millis, fieldCount);
    }

    /** 获取今天零点的秒数。 */
    public static long getTodayStartSecondsIn(TimeZone zoneId){
        // Start of today in zoneId, cut to whole seconds.
        String millis = String.valueOf(getTodayStartMillisIn(zoneId));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isYearAfterNow(Date)
     */
    public static boolean isYearAfterIn(Date date1, Date date2, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date1 == null)  return false;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);
        cal1.setTime(date1);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // Strictly greater: the same year never counts as after.
        return cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR);
    }

    /** 滚动时间，并转换为字符串。
     * @param pattern -日期的格式
     * @param n - 要滚动的数量
     * @param fieldCount - Calendar对象的field
     * @param pattern2 - 滚动后的输出字符串的格式
     * @see Calendar
     * */
    public static String rollFormatParsed(String date, String pattern, int n, int fieldCount, String pattern2) throws ParseException {
        SimpleDateFormat f0 = new SimpleDateFormat(pattern);
        // Parsing uses the default zone; a text that does not match throws ParseException to the
        // caller.
        Date date0 = f0.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date0);
        // roll changes only the given field and wraps inside its range without touching larger
        // fields: rolling MONTH by 1 from December gives January of the same year, while addToDate
        // would move into the next year.
        calendar.roll(fieldCount, n);
        // The result is written with pattern2 in the default zone and locale.
        return DateUtils.formatDate(calendar.getTime(), pattern2);
    }

    /**
     * @see #getFieldFromMillis(long, int)
     */
    public static int getFieldFromSecondsIn(long seconds, int fieldCount, TimeZone zoneId){
        // Seconds scaled to millis; the field is read in zoneId.
        long millis = BigDecimalUtils.multiply(seconds, 1000L);
        return getFieldFromMillisIn(millis, fieldCount, zoneId);
    }

    /**
     * @see #getDayStartMillis(Date)
     */
    public static long getDayStartSecondsOf(long seconds){
        // Takes epoch seconds and returns the day start in the default zone, also in seconds.
        return getDayStartSecondsAt(seconds, TimeZone.getDefault());
    }

    /**
     * @see #isYearAfterNowIn(Date, TimeZone)
     */
    public static boolean isMonthAfterNow(Date date) {
        return isMonthAfterNowIn(date, TimeZone.getDefault());
    }

    /**
     * 滚动时间。
     * @param n - 要滚动的数量
     * @param fieldCount - Calendar对象的field
     * @see Calendar
     * */
    public static String rollAndFormatDate(Date date, int n, int fieldCount, String pattern) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        // Same wrap rule as rollFormatParsed: rolling DAY_OF_MONTH by 1 on the last day of a month
        // gives day 1 of that same month.
        calendar.roll(fieldCount, n);
        return DateUtils.formatDate(calendar.getTime(), pattern);
    }

    /**
     * @return - 将millis以默认时区计算field
     * @see Calendar
     */
    public static int getFieldFromMillis(long millis, int fieldCount){
        // Field read in the default zone for the instant millis.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(fieldCount);
    }

    public static long getDayStartSecondsAt(long seconds, TimeZone zoneId){
        // Seconds scaled to millis, cut to the day start in zoneId, then cut back to seconds: in
        // UTC, 90,061 seconds (1 day, 1 h, 1 min, 1 s) gives 86,400.
        String millis = String.valueOf(getDayStartMillisAt(BigDecimalUtils.multiply(seconds, 1000L), zoneId));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isYearAfterNowIn(Date, TimeZone)
     */
    public static boolean isMonthAfterNowIn(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isMonthAfterIn(date, getNowIn(zoneId), zoneId);
    }

    /** 滚动时间。
     * @param n - 要滚动的数量
     * @param fieldCount - Calendar对象的field
     * @see Calendar
     * */
    public static Date rollDate(Date date, int n, int fieldCount)  {
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        // Wraps inside the field without carrying, as rollFormatParsed does; work is done in the
        // default zone.
        calendar.roll(fieldCount, n);
        return calendar.getTime();
    }

    /**
     * @return - 将millisUTC(UTC)在zoneId中的field表示
     * @see #getCalendarField(Date, int)
     * @see Calendar
     */
    public static int getFieldFromMillisIn(long millis, int fieldCount, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance();
        // Zone before millis, so the field is read in zoneId: HOUR_OF_DAY for millis 0 is 0 in UTC
        // and 8 in UTC+8.
        cal.setTimeZone(zoneId);
        cal.setTimeInMillis(millis);
        return cal.get(fieldCount);
    }

    /**
     * @see #getMonthStartMillisAt(long, TimeZone)
     */
    public static long getMonthStartSeconds(long seconds){
        // Takes epoch seconds and uses the default zone; the month start comes back in seconds.
        return getMonthStartSecondsAt(seconds, TimeZone.getDefault());
    }

    /**
     * @see #isMonthAfterNowIn(Date, TimeZone)
     */
    public static boolean isMonthAfter(Date date1, Date date2) {
        return isMonthAfterIn(date1, date2, TimeZone.getDefault());
    }

    /**
     * @param dateStr2 - 格式为HH:mm的时间
     * @return - 给定时间的小时数.
     */
    public static int parseHourOfDay(String dateStr2) {
        SimpleDateFormat f0 = new SimpleDateFormat("HH:mm");
        // Parsing with "HH:mm" and formatting with "HH" pulls the hour back out; parsing is
        // lenient by default, so "25:10" rolls into the next day and returns 1.
        SimpleDateFormat f1 = new SimpleDateFormat("HH");
        try {
            return Integer.parseInt(f1.format(f0.parse(dateStr2)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 is also returned for unparsable text, so it cannot be told apart from a real midnight
        // hour.
        return 0;
    }

    /**
     * 获取秒数时某个月的开始时间。
     * @see #getMonthStartMillisAt(long, TimeZone)
     */
    public static long getMonthStartSecondsAt(long seconds, TimeZone zoneId){
        // Seconds scaled to millis, cut to 00:00 of day 1 in zoneId, then back to whole seconds.
        String millis = String.valueOf(getMonthStartMillisAt(BigDecimalUtils.multiply(seconds, 1000L), zoneId));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isMonthAfterNowIn(Date, TimeZone)
     */
    public static boolean isMonthAfterIn(Date date1, Date date2, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date1 == null)  return false;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);
        cal1.setTime(date1);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // A later year is enough; in the same year the month index must be strictly greater.
        return isYearAfterIn(date1, date2, zoneId) || (isSameYearIn(date1, date2, zoneId)
                && cal1.get(Calendar.MONTH) > cal2.get(Calendar.MONTH));
    }

    /**
     * 通过添加fieldCount个n，来获取新时间。
     * @see Calendar
     */
    public static Date addToDate(Date date, int n, int fieldCount) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        // Unlike roll, add carries into larger fields: adding 1 MONTH to a December date moves
        // into January of the next year. The default zone is used.
        calendar.add(fieldCount, n);
        return calendar.getTime();
    }

    /**
     * @param dateStr2 - 格式为HH:mm的时间
     * @return - 给定时间的分钟数
     */
    public static int parseMinuteOfDay(String dateStr2) {
        SimpleDateFormat f0 = new SimpleDateFormat("HH:mm");
        // Same lenient round trip as parseHourOfDay, read with "mm": "10:75" parses as 11:15 and
        // gives 15; failures give 0.
        SimpleDateFormat f1 = new SimpleDateFormat("mm");
        try {
            return Integer.parseInt(f1.format(f0.parse(dateStr2)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long toSeconds(Date date) {
        // Digit cut of toMillis(date): 1,234,567 ms gives 1,234 s.
        String millis = String.valueOf(toMillis(date));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isYearAfter(Date, Date)
     */
    public static boolean isDayAfterNow(Date date) {
        return isDayAfterNowIn(date, TimeZone.getDefault());
    }

    /**
     * Appends a zero padded number to the string builder.
     *
     * @param sb the string builder to append to
     * @param len the length of the target string including zero padding
     * @param number the number to append
     */
    private static void appendZeroPadded(final StringBuilder sb, final int len, final int number) {
        final String str = Integer.toString(number);
        // Pads only up to len and never truncates: 5 with len 2 gives "05", 123 gives "123";
        // formatOffsetString passes only non-negative values.
        for (int i = 0; i < len - str.length(); i++) {
            sb.append( '0');
        }
        sb.append(str);
    }

    /**
     * @param pattern - date的格式
     * @param date2 - 输出的格式
     * @see #formatWeekStart(Date, String)
     */
    public static String formatParsedWeekStart(String date, String pattern, String date2)
            throws ParseException {
        // Parsed in the default zone; a text that does not match throws ParseException to the
        // caller.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        //获取date的某一个周的开始格式化输出为date2。
        return formatWeekStart(format.parse(date), date2);
    }

    public static long parseSeconds(String dateStr, String pattern){
        // A failed parse gives 0 from parseToMillis, whose text "0" has one digit and so falls
        // through to 0.
        String millis = String.valueOf(parseToMillis(dateStr, pattern));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isYearAfterNow(Date)
     */
    public static boolean isDayAfterNowIn(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isDayAfterIn(date, getNowIn(zoneId), zoneId);
    }

    /** 将现在时间（{@link #getNow()}）从默认时区转换到zoneId的时区中。*/
    public static Date convertNowTo(TimeZone zoneId) {
        // The current default-zone wall clock is made to read the same in zoneId, through
        // convertDateBetween.
        return convertNowBetween(TimeZone.getDefault(), zoneId);
    }

    /** 获取date所在周的周一,格式化输出为pattern
     * @see #formatDate(Date, String)
     * @see #getWeekStart(Date)
     */
    public static String formatWeekStart(Date date, String pattern){
        Date date1 = DateUtils.getWeekStart(date);
        return DateUtils.formatDate(date1, pattern);
    }

    /**
     * @see #getMidnightPlusDaysMillis(long, TimeZone, int)
     */
    public static long getMidnightSeconds(){
        String millis = String.valueOf(getMidnightMillis());
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isYearAfter(Date, Date)
     */
    public static boolean isDayAfter(Date date1, Date date2) {
        return isDayAfterIn(date1, date2, TimeZone.getDefault());
    }

    /** 将zoneId时区的时间，当做指定时区的时间。*/
    public static Date convertNowBetween(TimeZone srcTimeZone, TimeZone dstTimeZone) {
        // Same wall-clock shift as convertDateBetween, applied to the current moment.
        return convertDateBetween(getNowIn(srcTimeZone), srcTimeZone, dstTimeZone);
    }

    /**
     * @return - 给定时间date的所在天，返回该天所在周的周一。
     */
    public static Date getWeekStart(Date date){
        // Weekday in the default zone, 1 (Sunday) to 7 (Saturday); weeks here run Monday to
        // Sunday.
        final int day = getCalendarField(date, Calendar.DAY_OF_WEEK);

        if (day == Calendar.MONDAY)
            return date;
        // Sunday ends its week, so it goes back 6 days to that week's Monday.
        if (day == Calendar.SUNDAY)
            return DateUtils.addToDate(date, -6, Calendar.DAY_OF_YEAR);
        // For Tuesday to Saturday MONDAY minus the weekday is negative: Wednesday (4) gives 2 - 4
        // = -2 days. The time of day is kept.
        int n = Calendar.MONDAY - day;
        return DateUtils.addToDate(date, n, Calendar.DAY_OF_YEAR);
    }

    /**
     * @see #getDayEndMillis(Date, TimeZone)
     */
    public static long getDayEndSecondsAt(Date date, TimeZone zoneId){
        // Digit cut of getDayEndMillis, so the day end is 23:59:59 in zoneId as whole seconds.
        String millis = String.valueOf(getDayEndMillis(date, zoneId));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isYearAfterNowIn(Date, TimeZone)
     */
    public static boolean isDayAfterIn(Date date1, Date date2, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date1 == null)  return false;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);

        cal1.setTime(date1);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // Strict: the same day answers false, while a later year answers true whatever the day
        // numbers are.
        return isYearAfterIn(date1, date2, zoneId) || (isSameYearIn(date1, date2, zoneId)
                && cal1.get(Calendar.DAY_OF_YEAR) > cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * @see #convertDateBetween(Date, TimeZone, TimeZone)
     */
    public static Date convertDateTo(Date date, TimeZone zoneId){
        // Wall-clock shift from the default zone to zoneId, as in convertDateBetween.
        return convertDateBetween(date, TimeZone.getDefault(), zoneId);
    }

    /**
     * @return - 获取date的月份(1-12)
     */
    public static int getMonthOfYear(Date date){
        Date date2 = date;
        if (date == null)   date2 = getNow();
        final Calendar calendar = Calendar.getInstance(); //获得一个日历
        calendar.setTime(date2);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 for January through 12 for December.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * @see #getDayEndMillis(Date, TimeZone)
     */
    public static long getDayEndSecondsOf(long seconds){
        // The value goes to getDayEndSecondsFromMillis, which scales it by 1000, so epoch seconds
        // go in and the day's last second in the default zone comes out.
        return getDayEndSecondsFromMillis(seconds, TimeZone.getDefault());
    }

    /**
     * @param date - 给定的时间
     * @param pattern - 将date解析为时间的格式
     * @param date2 - 另一个给定的时间
     * @param pattern2 - 将date2解析为时间的格式
     * @param fieldCount - 以fieldCount字段的角度进行比较。
     * @return - 时间date是否和时间date2的处于同一个fieldCount(Calendar对象的field)下面？
     */
    public static boolean isSameFieldParsed(String date, String pattern, String date2,
                                            String pattern2, int fieldCount) {
        // Each text has its own pattern; both are parsed and read in the default zone.
        SimpleDateFormat f0 = new SimpleDateFormat(pattern);
        SimpleDateFormat f1 = new SimpleDateFormat(pattern2);
        Calendar calendar0 = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();

        try {
            calendar0.setTime(f0.parse(date));
            int y0 = calendar0.get(fieldCount);
            calendar1.setTime(f1.parse(date2));
            int y1 = calendar1.get(fieldCount);
            // Only the raw field is compared: with Calendar.MONTH, two texts from different years
            // but the same month are equal.
            return y0 == y1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Any parse failure is printed and answers false.
        return false;
    }

    /**
     * @see #convertMillisBetweenZones(long, TimeZone, TimeZone)
     */
    public static Date convertDateBetween(Date date, TimeZone srcTimeZone, TimeZone dstTimeZone) {
        if (srcTimeZone == null)
            srcTimeZone = TimeZone.getDefault();
        if (dstTimeZone == null)
            dstTimeZone = TimeZone.getDefault();
        // A null date stands for now.
        if (date == null)
            date = getNowIn(srcTimeZone);
        final String srcTimeZoneName = srcTimeZone.getID();
        final String dstTimeZoneName = dstTimeZone.getID();
        // Zones with the same ID return the input unchanged, with no formatting round trip.
        if ((srcTimeZoneName.equals(dstTimeZoneName)))
            return date;

        //以srcTimeZone时区表示的date，然后将date的时间字段转换为dstTimeZone
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The instant is written as wall-clock text in the source zone and read back as the same
        // text in the destination zone, so it moves by the offset difference: with UTC+8 as source
        // and UTC as destination, 08:00 in UTC+8 becomes 08:00 UTC, 8 hours later.
        sdf.setTimeZone(srcTimeZone);
        String str = sdf.format(date);

        // The pattern stops at seconds, so the input's milliseconds are dropped.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(dstTimeZone);
        try {
            return sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure is printed and null returned.
        return null;
    }

    /**
     * @return - 获取当前时间的天
     */
    public static int getDayOfYear(){
        // Day of year, 1 to 366, of the current time in the default zone.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * @see #getDayEndMillis(Date, TimeZone)
     */
    public static long getDayEndSecondsFromMillis(long seconds, TimeZone zoneId){
        // The value is scaled by 1000, so epoch seconds go in; the day's last millisecond in
        // zoneId comes back cut to whole seconds, i.e. 23:59:59.
        String millis = String.valueOf(getDayEndMillisAt(BigDecimalUtils.multiply(seconds, 1000L), zoneId));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @param fieldCount - 以fieldCount字段的角度进行比较。
     * @return - 时间date是否和当前时间的处于同一个fieldCount(Calendar对象的field)下面？
     * @see #isSameField(Date, Date, int)
     * @see #getNow()
     */
    public static boolean isSameFieldAsNow(Date date, int fieldCount){
        return isSameFieldAsNowIn(date, fieldCount, TimeZone.getDefault());
    }

    /**
     * @see #convertFormattedLocale(String, String, String, Locale, Locale)
     * @see Locale.getDefault()
     */
    public static String convertFormatted(String date, String pattern,
                                          String pattern2){
        // Both parsing and output use the default locale and the default zone.
        return convertFormattedLocale(date, pattern, pattern2, Locale.getDefault(), Locale.getDefault());
    }

    /**
     * @see #formatDateLocale(Date, String, Locale)
     * @see Locale.getDefault()
     */
    public static String formatDate(Date date, String pattern){
        // Formats in the default zone with the default locale.
        return formatDateLocale(date, pattern, Locale.getDefault());
    }

    /**
     * @see #getMonthEndMillisAt(long, TimeZone)
     */
    public static long getMonthEndSecondsOf(long seconds){
        // Takes epoch seconds; the month's last second in the default zone comes back.
        return getMonthEndSecondsAt(seconds, TimeZone.getDefault());
    }

    /**
     * @see #isSameField(Date, Date, int)
     * @see #isSameFieldAsNow(Date, int)
     */
    public static boolean isSameFieldAsNowIn(Date date, int fieldCount, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isSameFieldIn(date, getNowIn(zoneId), fieldCount, zoneId);
    }

    /**
     * @param date - 给定的时间字符串
     * @param pattern - date的格式
     * @param pattern2 - 转化后的时间字符串格式
     * @return - 将date使用pattern解析为时间，再以pattern2格式化输出；解析失败或date为null时返回null。
     * <br>
     */
    public static String convertFormattedLocale(String date, String pattern, String pattern2,
                                                Locale locale, Locale locale2){
        if (date == null) return null;
        // Separate locales let text be parsed in one language and written in another, e.g. month
        // names read with Locale.ENGLISH and printed with Locale.CHINESE; both formatters use the
        // default zone, so the instant does not shift.
        SimpleDateFormat f0 = new SimpleDateFormat(pattern, locale);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern2, locale2);

        try {
            return sdf.format(f0.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure is printed and null returned.
        return null;
    }

    /**
     * @return - 以pattern的格式，表示date.
     */
    public static String formatDateLocale(Date date, String pattern, Locale locale){
        // Formats in the default zone with the given locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        return sdf.format(date);
    }

    /**
     * @see #getMonthEndMillisAt(long, TimeZone)
     */
    public static long getMonthEndSecondsAt(long seconds, TimeZone zoneId){
        // The month's last millisecond in zoneId, cut to seconds, is 23:59:59 on its last day.
        String millis = String.valueOf(getMonthEndMillisAt(BigDecimalUtils.multiply(seconds, 1000L), zoneId));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @param date - 对比基准时间
     * @param date2 - 对比时间
     * @param fieldCount - 以fieldCount字段的角度进行比较。
     * @return - 时间date是否和时间date2的处于同一个fieldCount(Calendar对象的field)下面？
     * <br> binding: {@link #getCalendarField(Date, int)}
     */
    public static boolean isSameField(Date date, Date date2, int fieldCount){
        return isSameFieldIn(date, date2, fieldCount, TimeZone.getDefault());
    }

    /**
     * @see #isSameField(Date, Date, int)
     */
    public static boolean isSameFieldIn(Date date, Date date2, int fieldCount, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date == null)  return false;
        // Year, month and day of year must also match on the year, so the same month of two
        // different years is not equal here.
        if (fieldCount == Calendar.YEAR)    return isSameYearIn(date, date2, zoneId);//比较年
        if (fieldCount == Calendar.MONTH)   return isSameMonthIn(date, date2, zoneId);//比较月
        if (fieldCount == Calendar.DAY_OF_YEAR)   return isSameDayIn(date, date2, zoneId);//比较天
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);

        cal1.setTime(date);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // Other fields compare raw values: with MINUTE, 10:15 and 11:15 are equal.
        return cal1.get(fieldCount) == cal2.get(fieldCount);
    }

    /**
     * @param date - 给定的时间字符串
     * @param pattern - date的格式
     * @param pattern2 - 转化后的时间字符串格式
     * @param fromZone - 解析date所用的时区。如果为null，使用GMT+0
     * @param zoneId - date转换后的时区
     * @return - 将date使用pattern解析为时间，再以pattern2格式化输出，该输出字符串当做时区zoneId中的表示。
     * <br>
     */
    public static String convertFormattedZones(final String date, String pattern, TimeZone fromZone,
                                      String pattern2, TimeZone zoneId){
        // "--" in gives "--" out, so placeholders pass through chains of conversions.
        if (date == null || date.equals(EMPTY_TEXT)) return EMPTY_TEXT;
        if (fromZone == null)   fromZone = TimeZone.getTimeZone("GMT+0");//UTC+0
        if (zoneId == null)   zoneId = TimeZone.getDefault();//本地时区
        SimpleDateFormat f0 = new SimpleDateFormat(pattern);
        // Parsing in fromZone and formatting in zoneId is a real instant conversion: "10:00" with
        // "HH:mm" from UTC to UTC+8 prints "18:00".
        f0.setTimeZone(fromZone);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern2);
        sdf.setTimeZone(zoneId);
        try {
            return sdf.format(f0.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure is printed and answered with "--".
        return EMPTY_TEXT;
    }

    /**
     * @param date - 给定的时间字符串
     * @param pattern - date的格式
     * @param pattern2 - 转化后的时间字符串格式
     * @param zoneId - 新的时间字符串转换到时区
     * @return - 将date使用pattern解析为时间，再以pattern2格式化输出，该输出字符串当做时区zoneId中的表示。
     * <br>
     */
    public static String convertParsedZones(String date, String pattern, String pattern2, TimeZone fromZone, TimeZone zoneId){
        // A null source means GMT+0 and a null target the default zone, the same defaults as
        // convertFormattedZones.
        final TimeZone zone1 = (fromZone == null) ? TimeZone.getTimeZone("GMT+0") : fromZone;
        final TimeZone zone2 = (zoneId == null) ? TimeZone.getDefault() : zoneId;
        // There is no "--" fallback here, unlike convertFormattedZones: a parse failure in
        // parseDateIn returns null.
        final Date date0 = parseDateIn(date, pattern, zone1);
        if (date0 == null) return null;
        // Formatting in zone2 prints the parsed instant on zone2's clock.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern2);
        sdf.setTimeZone(zone2);
        return sdf.format(date0);
    }

    /** 获取date所在周的周日，按照date2格式化输出。
     * <br> pattern - date的格式
     * @see #formatWeekEnd(Date, String)
     */
    public static String formatParsedWeekEnd(String date, String pattern, String date2) throws ParseException {
        // Parsed in the default zone; a text that does not match throws ParseException to the
        // caller.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return formatWeekEnd(format.parse(date), date2);
    }

    /**
     * @see #getMidnightPlusDaysMillisOf(long, int)
     */
    public static long getMidnightPlusDaysSeconds(long seconds, int days){
        // Epoch seconds in, default zone; days=0 gives the coming midnight as whole seconds.
        String millis = String.valueOf(getMidnightPlusDaysMillisOf(seconds, days));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * 以同一个pattern解析和输出，只转换时区。
     * @see #convertParsedZones(String, String, String, TimeZone, TimeZone)
     */
    public static String convertSamePattern(String date, String pattern, TimeZone fromZone, TimeZone zoneId){
        // Only the zone changes: with "HH:mm", "10:00" from UTC to UTC+8 gives "18:00".
        return convertParsedZones(date, pattern, pattern, fromZone, zoneId);
    }

    /**
     * 获取date所在周的周日，按照pattern格式化。
     */
    public static String formatWeekEnd(Date date, String pattern){
        // Sunday of the Monday-to-Sunday week, with the time of day kept, formatted in the default
        // zone.
        Date date2 = getWeekEnd(date);
        return DateUtils.formatDate(date2, pattern);
    }

    /**
     * @see #isSameYearAsNowIn(Date, TimeZone)
     */
    public static boolean isSameYearAsNow(Date date){
        return isSameYearAsNowIn(date, TimeZone.getDefault());
    }

    /**
     * @see #getMidnightPlusDaysMillis(long, TimeZone, int)
     */
    public static long getMidnightPlusDaysSecondsAt(long seconds, TimeZone zoneId, int days){
        // Seconds in, midnights counted in zoneId, whole seconds out.
        String millis = String.valueOf(getMidnightPlusDaysMillisFromSeconds(seconds, zoneId, days));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @param zoneId - 表示日期的时区。
     * @return - 给定日期年份和当前年份，是否是相同年份
     */
    public static boolean isSameYearAsNowIn(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isSameYearIn(date, getNowIn(zoneId), zoneId);
    }

    /**
     * @return - 给定时间是否是今天
     */
    public static boolean isTodayParsed(String date){
        // The text must carry a time to match "yyyy-MM-dd HH:mm"; a date-only text fails to parse
        // and yields false.
        SimpleDateFormat f0 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Both sides are reduced to their date text in the default zone and compared as
            // strings, so any time of day on today's date answers true.
            String date0 = f1.format(f0.parse(date));
            Calendar calendar = f1.getCalendar();
            Date today =  Calendar.getInstance().getTime();
            String date1 = f1.format(today);
            return date0.equals(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return - 给定日期的星期日
     */
    public static Date getWeekEnd(Date date){
        final int day = getCalendarField(date, Calendar.DAY_OF_WEEK);

        if (day == Calendar.SUNDAY)
            return date;
        // Monday (2) gives 8 - 2 = 6 days ahead and Saturday (7) gives 1; the weekday is read in
        // the default zone and the time of day is kept.
        int n = 8 - day;
        return DateUtils.addToDate(date, n, Calendar.DAY_OF_YEAR);
    }

    /**
     * @see #getDayStartMinusDaysMillisOf(long, int)
     */
    public static long getDayStartMinusDaysSeconds(long seconds, int days) {
        // Seconds in, default zone, day start after stepping back, whole seconds out.
        String millis = String.valueOf(getDayStartMinusDaysMillisOf(seconds, days));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #isSameFieldAsNow(Date, int)
     */
    public static boolean isSameYear(Date date1, Date date2){
        return isSameYearIn(date1, date2, TimeZone.getDefault());
    }

    /** 按各自的格式解析两个时间并比较。
     * @return - date1早于date2时为负数，相等时为0，晚于date2时为正数
     * */
    public static int compareParsed(String date1, String pattern1, String date2, String pattern2) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern1);
        SimpleDateFormat format2 = new SimpleDateFormat(pattern2);
        // Both texts are parsed in the default zone; a parse failure throws ParseException to the
        // caller.
        Date date_0 = format.parse(date1);
        Date date_1 = format2.parse(date2);
        return date_0.compareTo(date_1);
    }

    /** @return - 获取date(yyyy-MM-dd)在一年中的天数，解析失败时返回今天的 */
    public static int getDayOfYearParsed(String date){
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date_0 = parser.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date_0);
            return calendar.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On failure today's day of year in the default zone is returned, so the result alone does
        // not show whether parsing worked.
        return getDayOfYear();
    }

    /**
     * @see #getDayStartMinusDaysMillisAt(long, TimeZone, int)
     */
    public static long getDayStartMinusDaysSecondsAt(long seconds, TimeZone zoneId, int days){
        // The seconds go to getDayStartMinusDaysMillisAt, which scales them by 1000, and the
        // resulting day start is cut back to seconds.
        String millis = String.valueOf(getDayStartMinusDaysMillisAt(seconds, zoneId, days));
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @param zoneId - 表示日期的时区。
     * @return - 给定日期的年份是否等于date2的年份
     */
    public static boolean isSameYearIn(Date date, Date date2, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date == null)  return false;

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);
        cal1.setTime(date);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // The calendar year is read in zoneId, so two instants near a year's end can share a year
        // in one zone and not in another.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * @return - 返回格式为：UTC±hh:mm
     */
    public static String getZoneOffsetLabel(long millis, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // Non-positive millis use the current moment instead.
        if (millis <= 0)    millis = getNowMillisDefault();
        Calendar cl0=Calendar.getInstance();
        cl0.setTimeZone(zoneId);
        cl0.setTimeInMillis(millis);
        Date date = cl0.getTime();
        // Raw offset plus the daylight saving amount when the instant is in daylight time in
        // zoneId: a raw +1 h with a 1 h saving in summer gives 7,200,000 ms and "UTC+02:00".
        final int offset = zoneId.getRawOffset() + (zoneId.inDaylightTime(date) ?
                zoneId.getDSTSavings() : 0);
        return formatOffsetString(true, true, offset);
    }

    /**
     * @return - 默认时区的明天
     * @see #getTomorrowIn(TimeZone)
     */
    public static Date getTomorrow(){
        return getTomorrowIn(TimeZone.getDefault());
    }

    /**
     * @see #getCurrentMonth()
     */
    public static int getYearOf(Date date){
        // A null date means now; the year is read in the default zone.
        Date date2 = date;
        if (date == null)   date2 = getNow();
        final Calendar calendar=Calendar.getInstance(); //获得一个日历
        calendar.setTime(date2);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @see #isSameMonthAsNowIn(Date, TimeZone)
     */
    public static boolean isSameMonthAsNow(Date date){
        return isSameMonthAsNowIn(date, TimeZone.getDefault());
    }
    
    /**
     * @param offsetMillis - 偏移的毫秒数，例如5×3600000 显示为 UTC+05:00
     * @return - 例："UTC-01:00"
     */
    public static String formatOffsetString(boolean hasUtc, boolean hasColon, final int offsetMillis) {
        // Integer division drops seconds, and the sign is split off first so hour and minute come
        // from the absolute value: -12,600,000 ms is -210 min, giving '-', 3 h, 30 min and
        // "UTC-03:30".
        int localMinute = offsetMillis / 60000;
        char sign = '+';
        if (localMinute < 0) {
            sign = '-';
            localMinute = -localMinute;
        }
        final int minute = localMinute % 60;
        final int hour = localMinute / 60;

        // Capacity 9 fits the longest form, "UTC+05:30".
        final StringBuilder sb = new StringBuilder(9);
        if (hasUtc)
            sb.append( "UTC");
        sb.append(sign);
        appendZeroPadded(sb, 2, hour);
        // Without the UTC prefix and the colon the text shrinks to "+0530".
        if (hasColon) {
            sb.append( ':');
        }
        appendZeroPadded(sb, 2, minute);
        return sb.toString();
    }

    /**
     * @return - 时区zoneId的明天
     * @see #getTomorrowIn(TimeZone)
     */
    public static Date getTomorrowIn(TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getNowIn(zoneId));
        // The zone is set before adding, so the day step follows zoneId's calendar: the result is
        // the same wall-clock time one calendar day later, which differs from 24 hours across a
        // daylight saving change.
        calendar.setTimeZone(zoneId);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    /**
     * @return - 默认时区的昨天
     * @see #getYesterdayIn(TimeZone)
     */
    public static Date getYesterday(){
        return getYesterdayIn(TimeZone.getDefault());
    }

    /**
     * @return - 时区zoneId的昨天
     * @see #getTomorrowIn(TimeZone)
     */
    public static Date getYesterdayIn(TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getNowIn(zoneId));
        calendar.setTimeZone(zoneId);
        // One calendar day back at the same wall-clock time in zoneId; add carries across month
        // and year starts.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTime();
    }

    /**
     * @param zoneId - 表示日期的时区。
     * @see #isSameYearAsNow(Date)
     */
    public static boolean isSameMonthAsNowIn(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isSameMonthIn(date, getNowIn(zoneId), zoneId);
    }

    /**
     * @see #isSameMonthIn(Date, Date, TimeZone)
     */
    public static boolean isSameMonth(Date date1, Date date2){
        return isSameMonthIn(date1, date2, TimeZone.getDefault());
    }

    /** #### 缺省的时间格式化 */
    public static String formatDateTime(Date date) {
        // Default zone with the fixed "yyyy-MM-dd HH:mm:ss" pattern.
        return formatDateWithZone(date, TimeZone.getDefault(), "yyyy-MM-dd HH:mm:ss");
    }

    /** 以默认时区按照pattern格式化date */
    public static String formatDateInDefaultZone(Date date, String pattern) {
        return formatDateWithZone(date, TimeZone.getDefault(), pattern);
    }
    
    /**
     * @return - 默认时区的明天，按照pattern格式化
     * @see #formatTomorrowIn(String, TimeZone)
     */
    public static String formatTomorrow(String pattern){
        return formatTomorrowIn(pattern, TimeZone.getDefault());
    }

    /**
     * @return - 时区zoneId的明天，按照pattern格式化
     * @see #getTomorrowIn(TimeZone)
     */
    public static String formatTomorrowIn(String pattern, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // The formatter keeps the default zone, so the text shows tomorrow's instant on the
        // default zone's clock; zoneId only decides how the day step is counted.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(getTomorrowIn(zoneId));
    }

    /**
     * @see #formatYesterdayIn(String, TimeZone)
     */
    public static String formatYesterday(String pattern){
        return formatYesterdayIn(pattern, TimeZone.getDefault());
    }
    
    /**
     * @param zoneId - 表示日期的时区。
     * @return - 给定日期的的年份和月份是否等于date2的年份和月份
     */
    public static boolean isSameMonthIn(Date date, Date date2, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date == null)  return false;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);
        cal1.setTime(date);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // The year must match first, so the same month in different years is not equal.
        return isSameYearIn(date, date2, zoneId) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }

    /** #### 时间格式化 */
    public static String formatDateTimeIn(Date date, TimeZone zoneId) {
        return formatDateWithZone(date, zoneId, "yyyy-MM-dd HH:mm:ss");
    }

    /** @return - 获取默认时区当前时间时间毫秒数 */
    public static long getNowMillisDefault() {
        return getNowMillisIn(TimeZone.getDefault());
    }

    public static String formatYesterdayIn(String pattern, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // As in formatTomorrowIn, the text is on the default zone's clock and zoneId only shapes
        // the day step.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(getYesterdayIn(zoneId));
    }

    /**
     * @see #isSameYearAsNow(Date)
     */
    public static boolean isSameDayAsNow(Date date){
        return isSameDayAsNowIn(date, TimeZone.getDefault());
    }

    /** 按照Z及format来格式化给定时间date*/
    public static String formatDateWithZone(Date date, TimeZone zoneId, String format) {
        // A null or empty format falls back to "yyyy-MM-dd HH:mm:ss", a different default from
        // DEFAULT_PATTERN.
        if (format == null || format.equals(""))
            format = "yyyy-MM-dd HH:mm:ss";
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        DateFormat df = new SimpleDateFormat(format);
        df.setTimeZone(zoneId);
        return df.format(date);
    }

    /** 在时区zoneId中按照pattern格式化给定时间date*/
    public static String formatDateInZone(Date date, String pattern, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // Unlike formatDateWithZone there is no pattern fallback here.
        DateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(zoneId);
        return df.format(date);
    }

    /**
     * @param zoneId - 表示日期的时区。
     * @return - 获取zoneId时区当前时间时间毫秒数
     */
    public static long getNowMillisIn(TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // Calendar time is the current instant and the zone only affects fields, so the value is
        // the same for every zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(zoneId);
        return cal.getTimeInMillis();
    }

    /**
     * @param dateStr - 格式为hh:mm的时间
     * @return - 给定时间(dateStr)在当前时间(new Date())之前，将返回true
     */
    public static boolean isTimeBeforeNow(String dateStr) throws ParseException {
        // A text that does not match "hh:mm" throws ParseException to the caller.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm");
        // Both values are parsed onto the same day, so only hour
        // and minute count. Now is cut to the minute, so a time in the current minute returns
        // false.
        Date date = df.parse(dateStr);
        Date now = new SimpleDateFormat("HH:mm").parse(String.format("%02d:%02d",  Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE)));
        return date.before(now);
    }

    /**
     * @see #isSameYearAsNowIn(Date, TimeZone)
     */
    public static boolean isSameDayAsNowIn(Date date, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isSameDayIn(date, getNowIn(zoneId), zoneId);
    }

    /**
     * 获取今天在当前时区中的天字段
     * @see #getNow()
     */
    public static int getDayOfMonthNow(){
        // Day of month of the current time in the default zone.
        return getDayOfMonth(getNow());
    }

    /**
     * @see #getNow()
     * @return - 获取今天零点的毫秒时间戳(在默认时区中的时间)。
     */
    public static long getTodayStartMillis() {
        return getTodayStartMillisIn(TimeZone.getDefault());
    }

    private static boolean isLeapYear(int year) {
          // GregorianCalendar applies the Gregorian leap rule: divisible by 4, except years
          // divisible by 100 but not by 400.
          GregorianCalendar calendar=(GregorianCalendar) Calendar.getInstance();
          return calendar.isLeapYear(year);
    }

    /**
     * @param date1 - 对比基准时间
     * @param date2 - 对比时间
     * @return - 两个时间是否在一年的同一天
     */
    public static boolean isSameDay(Date date1, Date date2){
        return isSameDayIn(date1, date2, TimeZone.getDefault());
    }


    /**
     * @return - 获取手机默认时区的时区名称 例如: "中国标准时间"
     */
    public static String getDefaultTimeZoneName() {
        // Long display name in the default locale, the standard-time name even while daylight
        // saving is in force.
        return TimeZone.getDefault().getDisplayName();
    }

    public static long getDayStartMillis(Date date) {
        // Clears the time of day of date in the default zone; a null date fails in
        // Calendar.setTime with a NullPointerException.
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @see #isFieldAfterNowIn(Date, int, TimeZone)
     */
    public static boolean isFieldAfterNow(Date date, int fieldCount) {
        return isFieldAfterNowIn(date, fieldCount, TimeZone.getDefault());
    }

    /**
     * @param zoneId - 表示日期的时区。
     * @return - 给定日期是否和date2为同一天
     */
    public static boolean isSameDayIn(Date date, Date date2, TimeZone zoneId){
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date == null)  return false;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);
        cal1.setTime(date);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // Day-of-year numbers only match inside one year, so the year check keeps day 10 of two
        // different years apart.
        return isSameYearIn(date, date2, zoneId) && cal1.get(Calendar.DAY_OF_YEAR) ==
                cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * @return - 获取当前时间的月份
     */
    public static int getCurrentMonth() {
        // Month 1 to 12 of the current time in the default zone.
        return getMonthOfYear(getNow());
    }

    /** 获取date在时区zone中当天零点的毫秒时间戳。 */
    public static long getDayStartMillisIn(Date date, TimeZone zone) {
        if (zone == null)
            zone = TimeZone.getDefault();
        // Zone before date, so the cleared fields belong to zoneId: millis 3,600,000 is 09:00 in
        // UTC+8, and its day start there is -28,800,000.
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeZone(zone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @see #isFieldAfterIn(Date, Date, int, TimeZone)
     */
    public static boolean isFieldAfterNowIn(Date date, int fieldCount, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isFieldAfterIn(date, getNowIn(zoneId), fieldCount, zoneId);
    }

    /**
     * @return - 今天和date间隔开的天数
     * 当结果是366时，表示出错了
     */
    public static int daysBetweenParsed(String date, String pattern) {
        // Day-of-year differences range from -365 to 365, so 366 cannot be a real result and
        // serves as the error marker.
        final int ERROR_VALUE = 366;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            calendar.setTime(today);
            final int today_day = calendar.get(Calendar.DAY_OF_YEAR);
            Date date2 = format.parse(date);
            calendar.setTime(date2);
            final int date_day = calendar.get(Calendar.DAY_OF_YEAR);
            // Only days of year are subtracted and years are ignored: today as day 40 and a parsed
            // day 35 give 5, even if the parsed date is in an earlier year.
            return (today_day-date_day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ERROR_VALUE;
    }

    /**
     * @return - 返回数字，单位是小时
     * NOTE：getRawOffset方法获取到的是除开夏令时偏移的时间
     */
    public static int getDefaultZoneOffsetHours() {
        TimeZone zoneId = TimeZone.getDefault();
        int offset0 = zoneId.getRawOffset();
        // Integer division truncates toward zero: +5:30 (19,800,000 ms) gives 5, and -3:30 gives
        // -3.
        return offset0 / 3600000;
    }

    /**
     * 获取当前月1日零点的秒数。
     * @see #getCurrentMonthStartMillis()
     */
    public static long getCurrentMonthStartSeconds(){
        // Digit cut of getCurrentMonthStartMillis, so the result is day 1 at 00:00 in the default
        // zone as seconds.
        String millis = String.valueOf(getCurrentMonthStartMillis());
        int len = millis.length();
        if (len > 3){
            return Long.parseLong(millis.substring(0, len - 3));
        }else
            return 0;
    }

    /**
     * @see #getNow()
     * @param zoneId - 表示日期的时区。
     * @return - 获取今天在zoneId时区中零点的毫秒时间戳。
     */
    public static long getTodayStartMillisIn(TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        Calendar calendar=Calendar.getInstance();
        // The calendar starts at now; with the zone set, clearing the time fields gives 00:00 of
        // today as counted in zoneId.
        calendar.setTimeZone(zoneId);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @param date1 - 对比基准时间
     * @param date2 - 对比时间
     * @param fieldCount - 以fieldCount字段的角度进行比较。
     * @return - 时间date1是否位于时间date2的fieldCount(Calendar对象的field)之后？
     * <br> binding: {@link #getCalendarField(Date, int)}
     */
    public static boolean isFieldAfter(Date date1, Date date2, int fieldCount){
        return isFieldAfterIn(date1, date2, fieldCount, TimeZone.getDefault());
    }

    /**
     * @see #formatDayStartWithZone(String, TimeZone)
     */
    public static String formatDayStart(String pattern) {
        return formatDayStartWithZone(pattern, TimeZone.getDefault());
    }

    /**
     * @return - 返回数字，单位是小时
     * @see #getDefaultZoneOffsetHours()
     */
    public static int getZoneOffsetHours(String zoneStr) {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so an unknown string
        // gives 0; daylight saving is not included.
        TimeZone zoneId = TimeZone.getTimeZone(zoneStr);
        int offset0 = zoneId.getRawOffset();
        return offset0 / 3600000;
    }

    /**
     * @return - 获取millis在时区zoneId中当天零点的毫秒数
     * zoneId为null,即表示使用默认时区。
     */
    public static long getDayStartMillisAt(long millis, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        Calendar calendar=Calendar.getInstance();
        // Millis then zone keeps the instant; y, m and d are the date in zoneId and the time is
        // cleared, the same day start getDayStartMillisIn computes.
        calendar.setTimeInMillis(millis);
        calendar.setTimeZone(zoneId);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, d);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @see #isFieldAfterNowIn(Date, int, TimeZone)
     */
    public static boolean isFieldAfterIn(Date date1, Date date2, int fieldCount, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        // A null first date answers false; a null date2 means now.
        if (date1 == null)  return false;
        // Year, month and day of year go to strict helpers that weigh the year first.
        if (fieldCount == Calendar.YEAR)    return isYearAfterIn(date1, date2, zoneId);//比较年
        if (fieldCount == Calendar.MONTH)   return isMonthAfterIn(date1, date2, zoneId);//比较月
        if (fieldCount == Calendar.DAY_OF_YEAR)   return isDayAfterIn(date1, date2, zoneId);//比较天
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeZone(zoneId);
        cal2.setTimeZone(zoneId);

        cal1.setTime(date1);
        cal2.setTime((date2 == null) ? getNowIn(zoneId) : date2);
        // Other fields compare raw values strictly: with HOUR_OF_DAY, 10:00 yesterday counts as
        // after 09:00 today.
        return cal1.get(fieldCount) > cal2.get(fieldCount);
    }

    /** @return - 格式：yyyy/MM/dd HH:mm:ss Z */
    public static String formatDayStartWithZone(String pattern, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        if (pattern == null || pattern.equals(""))
            pattern = DEFAULT_PATTERN;
        // The current instant is zone-independent; zoneId decides which date is read below.
        final long nm = getNowMillisAt(zoneId);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nm);
        calendar.setTimeZone(zoneId);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, d);
        // Midnight that starts today in zoneId, the instant both formatted and used for the
        // offset.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        DateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zoneId);
        String date = format.format(calendar.getTime());
        final long dayStartMillis = calendar.getTimeInMillis();
        // The offset label is taken at that midnight, so on a day with a clock change it shows the
        // offset in force at 00:00.
        return date + " " + getZoneOffsetLabel(dayStartMillis, zoneId);
    }

    /**
     * @return - 获取本地时区的字符串表示，例："+8"。
     */
    public static String getZoneOffsetString() {
        int offset = getDefaultZoneOffsetHours();
        // "%+d" always prints a sign: 8 gives "+8", -5 gives "-5", 0 gives "+0"; half-hour zones
        // appear truncated to whole hours.
        return String.format("%+d", offset);
    }

    /**
     * @see #getDayStartMillisAt(long, TimeZone)
     */
    public static long getDayStartSecondsFromMillis(long milliseconds, TimeZone zoneId){
        // Plain integer division instead of the digit cut; for non-negative values both give the
        // same seconds.
        return getDayStartMillisAt(milliseconds, zoneId) / 1000;
    }

    /**
     * @see #isFieldAfterYesterdayIn(Date, int, TimeZone)
     */
    public static boolean isFieldAfterYesterday(Date date, int fieldCount) {
        return isFieldAfterYesterdayIn(date, fieldCount, TimeZone.getDefault());
    }

    public static String formatDayStartDefault(TimeZone zoneId) {
        return formatDayStartWithZone(DEFAULT_PATTERN, zoneId);
    }

    /**
     * @return - 获取当前时间的年份
     */
    public static int getYearNow() {
        // Year of the current time in the default zone.
        return getYearOf(getNow());
    }

    /**
     * @return - 获取时区zoneId表示的时间millis的月1日时间毫秒数
     * zoneId为null,即表示使用默认时区。
     */
    public static long getMonthStartMillisAt(long millis, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance();
        // Millis then zone, so y and m are read in zoneId before the time is cleared on day 1:
        // millis 0 gives 0 in UTC, but in UTC-5 it falls in the previous month and gives that
        // month's start.
        calendar.setTimeInMillis(millis);
        calendar.setTimeZone(zoneId);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @see #isFieldAfterYesterday(Date, int)
     */
    public static boolean isFieldAfterYesterdayIn(Date date, int fieldCount, TimeZone zoneId) {
        if (zoneId == null)
            zoneId = TimeZone.getDefault();
        return isFieldAfterIn(date, getYesterdayIn(zoneId), fieldCount, zoneId);
    }

    /**
     * @see #formatMonthStartWithZone(String, TimeZone)
     */
    public static String formatMonthStart(String pattern) {
        return formatMonthStartWithZone(pattern, TimeZone.getDefault());
    }

}
