package com.draradex.regerakitpro.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 命令读写规则的枚举
 */
public enum ReadWriteType {

    //命令读写规则
    @SerializedName("0") READ_WRITE(0),
    @SerializedName("1") READ(1),
    @SerializedName("2") WRIYE(2);

    private final int value;


    ReadWriteType(int value) {
        this.value = value;
    }


    /**
     * 0 is READ_WRITE, 1 is READ and 2 is WRIYE, the same digits as SerializedName.
     */
    public final int getValue() {
        return value;
    }

}
