/*
 * Names which part of a hex value is used: all, high or low. JSON and getValue share the codes 0,
 * 1 and 2.
 */
package com.draradex.regerakitpro.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 十六进制值部分选取情形的枚举
 */
public enum HexValuePartType {

    /**
     * 全
     */
    @SerializedName("0") ALL(0),

    /**
     * 高
     */
    @SerializedName("1") HIGH(1),

    /**
     * 低
     */
    @SerializedName("2") LOW(2);

    private final int value;


    HexValuePartType(int value) {
        this.value = value;

    }


    public final int getValue() {
        return value;
    }

}
