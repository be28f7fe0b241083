/*
 * Date and time layouts for protocol fields, six in all. Gson maps the JSON strings "0" to "5"
 * onto the constants in declaration order, and getValue returns the same number, so "4" gives
 * TimeQuantum with value 4.
 */
package com.draradex.regerakit.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 日期时间类型
 */
public enum DateTimeType {
    /**
     * 年/月/日 时:分:秒
     */
    @SerializedName("0")
    YearMonthDayHourMinuteSecound(0),
    /**
     * 年/月/日 时:分:秒 星期 （2字节，不含年，新增周码，周码高五个字节预留，最低三个字节有效，3 bit 表示一个星期7天）
     */
    @SerializedName("1")
    YearMonthDayHourMinuteSecoundWeek(1),
    /**
     * 年/月/日
     */
    @SerializedName("2")
    YearMonthDay(2),
    /**
     * 时:分
     */
    @SerializedName("3")
    HourMinute(3),
    /**
     * 时段（2字节，一个字节代表开始时间hour,另一个字节重点时间hour,启动时间精度为 1 小时）
     */
    @SerializedName("4")
    TimeQuantum(4),
    /**
     * 月/日（2字节）
     */
    @SerializedName("5")
    MonthDay(5);


    DateTimeType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return value;
    }
}
