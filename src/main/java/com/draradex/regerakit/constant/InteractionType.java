/*
 * Input modes a setting can use: number or text entry, single or multiple choice, date and time,
 * on/off, and unit setting. Gson reads "0" to "6" into the constant whose getValue returns that
 * number.
 */
package com.draradex.regerakit.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 交互方式
 *
 */
public enum InteractionType {
    /**
     * 输入数字
     */
    @SerializedName("0")
    InputNum(0),
    /**
     * 输入文字
     */
    @SerializedName("1")
    InputTxt(1),
    /**
     * 单项选择
     */
    @SerializedName("2")
    SingleChoice(2),
    /**
     * 多项选择
     */
    @SerializedName("3")
    MultipleChoice(3),
    /**
     * 日期时间
     */
    @SerializedName("4")
    DateTime(4),
    /**
     * 开关项
     */
    @SerializedName("5")
    OnOff(5),
    /**
     * 设置华氏温度或摄氏度单位
     */
    @SerializedName("6")
    Setting(6);

    InteractionType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return value;
    }
}
