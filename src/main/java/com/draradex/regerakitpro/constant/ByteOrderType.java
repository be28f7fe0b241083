package com.draradex.regerakitpro.constant;

import serialization.CodeValue;

/**
 * 字节序
 */
public enum ByteOrderType {

    /**
     * 高字节在前
     */
    @CodeValue("1") H_L(1),

    /**
     * 低字节在前
     */
    @CodeValue("2") L_H(2),

    /**
     * 高位在前
     */
    @CodeValue("3") HL(3),

    /**
     * 低位在前
     */
    @CodeValue("4") LH(4);

    private final int value;


    ByteOrderType(int value) {
        this.value = value;
    }


    /**
     * This returns the code 1 to 4, the same digits as CodeValue, and not a java.nio ByteOrder.
     */
    public final int getValue() {
        return value;
    }

}
