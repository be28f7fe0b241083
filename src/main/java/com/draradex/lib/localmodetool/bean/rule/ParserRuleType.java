/*
 * Names how a rule parses its value (unsigned, hex or string), each with a fixed integer code from
 * 1 to 3.
 */
package com.draradex.lib.localmodetool.bean.rule;

/**
 * 本地调试工具
 */
public enum ParserRuleType {

    /**
     * 无符号
     */
    UNSIGNED(1),

    /**
     * 十六进制
     */
    HEX(2),

    /**
     * 字符串
     */
    STRING(3);

    private final int value;

    ParserRuleType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
