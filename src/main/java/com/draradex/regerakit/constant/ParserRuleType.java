/*
 * Rules for decoding raw protocol data: binary, signed or unsigned 8-, 16- and 32-bit integers,
 * ASCII text and floating point. Each Gson name is the decimal string of getValue, so "5" reads as
 * Unsigned32 and returns 5.
 */
package com.draradex.regerakit.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 解析规则
 *
 */
public enum ParserRuleType {
    /**
     * 二进制
     */
    @SerializedName("0")
    Binary(0),
    /**
     * 无符号8位
     */
    @SerializedName("1")
    Unsigned8(1),
    /**
     * 有符号8位
     */
    @SerializedName("2")
    Signed8(2),
    /**
     * 无符号16位
     */
    @SerializedName("3")
    Unsigned16(3),
    /**
     * 有符号16位
     */
    @SerializedName("4")
    Signed16(4),
    /**
     * 无符号32位
     */
    @SerializedName("5")
    Unsigned32(5),
    /**
     * 有符号32位
     */
    @SerializedName("6")
    Signed32(6),
    /**
     * ASCII码
     */
    @SerializedName("7")
    ASCII(7),
    /**
     * 浮点数
     */
    @SerializedName("8")
    FLOAT(8);

    ParserRuleType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return value;
    }


}
