package com.draradex.regerakit.constant;

import serialization.CodeValue;

/**
 * 解析规则
 *
 */
public enum ParserRuleType {
    /**
     * 二进制
     */
    @CodeValue("0")
    Binary(0),
    /**
     * 无符号8位
     */
    @CodeValue("1")
    Unsigned8(1),
    /**
     * 有符号8位
     */
    @CodeValue("2")
    Signed8(2),
    /**
     * 无符号16位
     */
    @CodeValue("3")
    Unsigned16(3),
    /**
     * 有符号16位
     */
    @CodeValue("4")
    Signed16(4),
    /**
     * 无符号32位
     */
    @CodeValue("5")
    Unsigned32(5),
    /**
     * 有符号32位
     */
    @CodeValue("6")
    Signed32(6),
    /**
     * ASCII码
     */
    @CodeValue("7")
    ASCII(7),
    /**
     * 浮点数
     */
    @CodeValue("8")
    FLOAT(8);

    /**
     * Values 0 to 8 equal the code strings, e.g. Signed16 is 4 and "4". Both are written by hand,
     * so they must change together.
     */
    ParserRuleType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return value;
    }


}
