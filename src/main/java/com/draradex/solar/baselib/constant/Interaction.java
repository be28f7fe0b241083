package com.draradex.solar.baselib.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 交互枚举
 *
 * Interactive enumeration
 */
public enum Interaction {
    /**
     * Codes come in threes per kind: read-write, read only, write only. For example, 4, 5 and 6
     * are the single-choice variants. Each SerializedName string must match the int passed to the
     * constructor.
     */
    @SerializedName("0")
    OTHER(0),// 其它

    @SerializedName("1")
    NORMAL(1),// 普通读写

    @SerializedName("2")
    NORMAL_READ(2),// 普通读

    @SerializedName("3")
    NORMAL_WRITE(3),// 普通写

    @SerializedName("4")
    SINGLE_CHOICE(4),// 单选读写

    @SerializedName("5")
    SINGLE_CHOICE_READ(5),// 单选读

    @SerializedName("6")
    SINGLE_CHOICE_WRITE(6),// 单选写

    @SerializedName("7")
    MULTIPLE_CHOICE(7),// 多选读写

    @SerializedName("8")
    MULTIPLE_CHOICE_READ(8),// 多选读

    @SerializedName("9")
    MULTIPLE_CHOICE_WRITE(9),// 多选写

    @SerializedName("10")
    TIME(10),// 时间读写

    @SerializedName("11")
    TIME_READ(11),// 时间读

    @SerializedName("12")
    TIME_WRITE(12),// 时间写
    ;

    private final int value;

    Interaction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
