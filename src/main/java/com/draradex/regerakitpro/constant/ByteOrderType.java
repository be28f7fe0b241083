package com.draradex.regerakitpro.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 字节序
 */
public enum ByteOrderType {

    /**
     * 高字节在前
     */
    @SerializedName("1") H_L(1),

    /**
     * 低字节在前
     */
    @SerializedName("2") L_H(2),

    /**
     * 高位在前
     */
    @SerializedName("3") HL(3),

    /**
     * 低位在前
     */
    @SerializedName("4") LH(4);

    private final int value;


    ByteOrderType(int value) {
        this.value = value;
    }


    /**
     * This returns the code 1 to 4, the same digits as SerializedName, and not a java.nio ByteOrder.
     */
    public final int getValue() {
        return value;
    }

}
