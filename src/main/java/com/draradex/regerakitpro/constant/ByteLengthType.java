package com.draradex.regerakitpro.constant;

import serialization.CodeValue;

/**
 * 字节长度的枚举
 */
public enum ByteLengthType {

    //字节长度
    @CodeValue("1") Length1(1),
    @CodeValue("2") Length2(2),
    @CodeValue("4") Length4(4),
    @CodeValue("8") Length8(8);

    private final int value;


    ByteLengthType(int value) {
        this.value = value;
    }


    /**
     * This returns the length in bytes, so Length4 gives 4, the same number as its CodeValue.
     */
    public final int getValue() {
        return value;
    }



}
