package com.draradex.regerakitpro.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 字节长度的枚举
 */
public enum ByteLengthType {

    //字节长度
    @SerializedName("1") Length1(1),
    @SerializedName("2") Length2(2),
    @SerializedName("4") Length4(4),
    @SerializedName("8") Length8(8);

    private final int value;


    ByteLengthType(int value) {
        this.value = value;
    }


    /**
     * This returns the length in bytes, so Length4 gives 4, the same number as its SerializedName.
     */
    public final int getValue() {
        return value;
    }



}
