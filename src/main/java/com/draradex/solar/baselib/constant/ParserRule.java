package com.draradex.solar.baselib.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 解析规则枚举
 *
 * Parse rule enumeration
 */
public enum ParserRule {
    /**
     * For the integer rules, the sign gives signedness and the magnitude gives bit width, so -16
     * is signed 16-bit. -999 marks fields left unparsed. SerializedName must mirror the int.
     */
    @SerializedName("8")
    U8(8),       // unsigned 8 bits

    @SerializedName("-8")
    S8(-8),      // signed 8 bits

    @SerializedName("16")
    U16(16),     // unsigned 16 bits

    @SerializedName("-16")
    S16(-16),    // signed 16 bits

    @SerializedName("32")
    U32(32),     // unsigned 32 bits

    @SerializedName("-32")
    S32(-32),    // signed 32 bits

    @SerializedName("2")
    BINARY(2),   // binary system

    @SerializedName("3")
    ASCII(3),    // get ASCII to char

    @SerializedName("-999")
    NO_PARSING(-999), // no parsing
    ;

    private final int value;

    ParserRule(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
