/*
 * Marks a cover position as leftmost or rightmost, each carrying a fixed integer code of 1 or 2.
 */
package com.draradex.lib.localmodetool.bean.rule;

/**
 * 本地调试工具
 */
public enum CoverLRType {

    /**
     * 最左边
     */
    L(1),

    /**
     * 最右边
     */
    R(2);

    private final int value;

    CoverLRType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
