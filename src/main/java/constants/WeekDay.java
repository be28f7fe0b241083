package constants;

/**
 * The days of the week in the order of the battery work-week bits (bit 0 is Monday), with the
 * English and Chinese names the items show.
 */
public enum WeekDay {
    MONDAY("Monday", "星期一"),
    TUESDAY("Tuesday", "星期二"),
    WEDNESDAY("Wednesday", "星期三"),
    THURSDAY("Thursday", "星期四"),
    FRIDAY("Friday", "星期五"),
    SATURDAY("Saturday", "星期六"),
    SUNDAY("Sunday", "星期日");

    private final String nameEn;
    private final String nameZh;

    WeekDay(String nameEn, String nameZh) {
        this.nameEn = nameEn;
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameZh() {
        return nameZh;
    }

    public static WeekDay[] getDays() {
        return values();
    }
}
