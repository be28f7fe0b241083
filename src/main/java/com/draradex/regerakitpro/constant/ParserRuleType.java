package com.draradex.regerakitpro.constant;

import serialization.CodeValue;

/**
 * 变量解析规则的枚举
 */
public enum ParserRuleType {

    /**
     * 数值解析
     */
    @CodeValue("1") UNSIGNED(1),

    /**
     * 十六进制解析
     */
    @CodeValue("2") HEX(2),

    /**
     * 字符串解析
     */
    @CodeValue("3") STRING(3),

    /**
     * 二进制解析
     */
    @CodeValue("4") BINARY(4),

    /**
     * 有符号数值
     */
    @CodeValue("11") SIGNED(11),

    /**
     * 取位解析
     */
    @CodeValue("12") BIT(12),

    /**
     * 浮点解析
     */
    @CodeValue("13") FLOAT(13);

    private final int value;


    ParserRuleType(int value) {
        this.value = value;
    }


    /**
     * Codes jump from 4 to 11, so SIGNED, BIT and FLOAT take 11 to 13 and 5 to 10 match no
     * constant.
     */
    public final int getValue() {
        return value;
    }

}
