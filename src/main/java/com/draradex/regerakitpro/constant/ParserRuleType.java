/*
 * Lists the rules for parsing a variable's raw value. Gson picks a constant from the numeric text
 * in JSON, and getValue returns that same number.
 */
package com.draradex.regerakitpro.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 变量解析规则的枚举
 */
public enum ParserRuleType {

    /**
     * 数值解析
     */
    @SerializedName("1") UNSIGNED(1),

    /**
     * 十六进制解析
     */
    @SerializedName("2") HEX(2),

    /**
     * 字符串解析
     */
    @SerializedName("3") STRING(3),

    /**
     * 二进制解析
     */
    @SerializedName("4") BINARY(4),

    /**
     * 有符号数值
     */
    @SerializedName("11") SIGNED(11),

    /**
     * 取位解析
     */
    @SerializedName("12") BIT(12),

    /**
     * 浮点解析
     */
    @SerializedName("13") FLOAT(13);

    /**
     * The codes jump from 4 to 11, so the numbers 5 to 10 match no constant. For example, 12 means
     * BIT.
     */
    private final int value;


    ParserRuleType(int value) {
        this.value = value;
    }


    public final int getValue() {
        return value;
    }

}
