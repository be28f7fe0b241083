package com.draradex.regerakit.constant;

import serialization.CodeValue;

/**
 * 读写指令
 *
 */
public enum ReadWriteType {
    /**
     * 读写
     */
    @CodeValue("0")
    ReadAndWrite(0),
    /**
     * 只读
     */
    @CodeValue("1")
    OnlyRead(1),
    /**
     * 只写
     */
    @CodeValue("2")
    OnlyWrite(2);

    /**
     * Values 0 to 2 equal the code strings; 0 allows both reading and writing.
     */
    ReadWriteType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return value;
    }
}
