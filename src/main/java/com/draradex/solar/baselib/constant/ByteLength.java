package com.draradex.solar.baselib.constant;

/**
 * 数据所占字节长度
 *
 * Number of bytes a value takes in a frame
 */
public enum ByteLength {
    BYTES_1(1),
    BYTES_2(2),
    BYTES_4(4),
    ;

    private final int value;

    ByteLength(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
