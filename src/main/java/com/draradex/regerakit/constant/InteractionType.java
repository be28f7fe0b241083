package com.draradex.regerakit.constant;

import serialization.CodeValue;

/**
 * 交互方式
 *
 */
public enum InteractionType {
    /**
     * 输入数字
     */
    @CodeValue("0")
    InputNum(0),
    /**
     * 输入文字
     */
    @CodeValue("1")
    InputTxt(1),
    /**
     * 单项选择
     */
    @CodeValue("2")
    SingleChoice(2),
    /**
     * 多项选择
     */
    @CodeValue("3")
    MultipleChoice(3),
    /**
     * 日期时间
     */
    @CodeValue("4")
    DateTime(4),
    /**
     * 开关项
     */
    @CodeValue("5")
    OnOff(5),
    /**
     * 设置华氏温度或摄氏度单位
     */
    @CodeValue("6")
    Setting(6);

    /**
     * Values 0 to 6 equal the code strings. Both are written by hand, so keep them in step when
     * adding a type.
     */
    InteractionType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return value;
    }
}
