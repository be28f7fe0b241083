/*
 * Byte orders for protocol data, covering 16-bit values and 32-bit values split across two
 * registers. Each Gson name equals its getValue code, so "3" reads as LowToHigh32AndLowToHigh16
 * with value 3.
 */
package com.draradex.regerakit.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 协议数据的字节顺序
 *
 */
public enum ByteOrderType {

    /**
     * 16位数据高字节在前低字节在后
     */
    @SerializedName("0")
    HighToLow16(0),
    /**
     * 16位数据低字节在前高字节在后
     */
    @SerializedName("1")
    LowToHigh16(1),
    /**
     * 一个32位数据在两个寄存器中，先低再高，每个16位数据高字节在前低字节在后
     */
    @SerializedName("2")
    LowToHigh32AndHighToLow16(2),
    /**
     * 一个32位数据在两个寄存器中，先低再高，每个16位数据低字节在前高字节在后
     */
    @SerializedName("3")
    LowToHigh32AndLowToHigh16(3),
    /**
     * 一个32位数据在两个寄存器中，先高再低，每个16位数据高字节在前低字节在后
     */
    @SerializedName("4")
    HighToLow32AndHighToLow16(4),
    /**
     * 一个32位数据在两个寄存器中，先高再低，每个16位数据低字节在前高字节在后
     */
    @SerializedName("5")
    HighToLow32AndLowToHigh16(5);

    ByteOrderType(int value) {
        this.value = value;
    }

    /**
     * Numeric code from 0 to 5, fixed for each constant.
     */
    private final int value;

    public final int getValue() {
        return value;
    }
}
