package com.draradex.regerakitpro.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 时间拆分方式
 */
public enum TimeSplitMode {

    @SerializedName("1") SPLIT_BYTE1(1),

    @SerializedName("2") SPLIT_BYTE2(2);

    private final int value;


    TimeSplitMode(int value) {
        this.value = value;
    }


    /**
     * This returns 1 for SPLIT_BYTE1 and 2 for SPLIT_BYTE2, matching SerializedName.
     */
    public final int getValue() {
        return value;
    }

}
