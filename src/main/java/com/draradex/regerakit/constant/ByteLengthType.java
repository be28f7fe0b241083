/*
 * Byte widths of protocol data. Gson reads a JSON value such as "4" into Length4, and getValue
 * then gives the byte count 4.
 */
package com.draradex.regerakit.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 协议数据所占字节长度
 *
 */
public enum ByteLengthType {
    /**
     * 1个字节
     */
    @SerializedName("1")
    Length1(1),
    /**
     * 2个字节
     */
    @SerializedName("2")
    Length2(2),
    /**
     * 4个字节
     */
    @SerializedName("4")
    Length4(4),
    /**
     * 8个字节
     */
    @SerializedName("8")
    Length8(8);

    ByteLengthType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return value;
    }
}
