package com.draradex.regerakitpro.constant;

import serialization.CodeValue;

/**
 * 控件交互类型
 */
public enum InteractionType {

    /**
     * 展示
     */
    @CodeValue("0") SHOW(0),

    /**
     * 输入值
     */
    @CodeValue("1") INPUT(1),

    /**
     * 输入值（单选）
     */
    @CodeValue("2") SINGLE(2),

    /**
     * 输入值（多选）
     */
    @CodeValue("3") MULTIPLE(3),

    /**
     * 开关
     */
    @CodeValue("4") SWITCH(4),

    /**
     * 触发
     */
    @CodeValue("5") TRIGGER(5),

    /**
     * 告警
     */
    @CodeValue("6") WARNING(6),

    /**
     * DATA1 to DATA7 continue the numbering from 7 to 13.
     */
    @CodeValue("7") DATA1(7),

    @CodeValue("8") DATA2(8),

    @CodeValue("9") DATA3(9),

    @CodeValue("10") DATA4(10),

    @CodeValue("11") DATA5(11),

    @CodeValue("12") DATA6(12),

    @CodeValue("13") DATA7(13);

    private final int value;


    InteractionType(int value) {
        this.value = value;
    }


    /**
     * Every code equals its CodeValue text, so the codes run from 0 to 13 without gaps.
     */
    public final int getValue() {
        return value;
    }

}
