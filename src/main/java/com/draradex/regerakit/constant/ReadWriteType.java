/*
 * Access modes for a command: read and write, read only, or write only. They are coded 0 to 2 in
 * both JSON and getValue.
 */
package com.draradex.regerakit.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 读写指令
 *
 */
public enum ReadWriteType {
    /**
     * 读写
     */
    @SerializedName("0")
    ReadAndWrite(0),
    /**
     * 只读
     */
    @SerializedName("1")
    OnlyRead(1),
    /**
     * 只写
     */
    @SerializedName("2")
    OnlyWrite(2);

    ReadWriteType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return value;
    }
}
