package com.draradex.regerakitpro.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 控件交互类型
 */
public enum InteractionType {

    /**
     * 展示
     */
    @SerializedName("0") SHOW(0),

    /**
     * 输入值
     */
    @SerializedName("1") INPUT(1),

    /**
     * 输入值（单选）
     */
    @SerializedName("2") SINGLE(2),

    /**
     * 输入值（多选）
     */
    @SerializedName("3") MULTIPLE(3),

    /**
     * 开关
     */
    @SerializedName("4") SWITCH(4),

    /**
     * 触发
     */
    @SerializedName("5") TRIGGER(5),

    /**
     * 告警
     */
    @SerializedName("6") WARNING(6),

    /**
     * DATA1 to DATA7 continue the numbering from 7 to 13.
     */
    @SerializedName("7") DATA1(7),

    @SerializedName("8") DATA2(8),

    @SerializedName("9") DATA3(9),

    @SerializedName("10") DATA4(10),

    @SerializedName("11") DATA5(11),

    @SerializedName("12") DATA6(12),

    @SerializedName("13") DATA7(13);

    private final int value;


    InteractionType(int value) {
        this.value = value;
    }


    /**
     * Every code equals its SerializedName text, so the codes run from 0 to 13 without gaps.
     */
    public final int getValue() {
        return value;
    }

}
