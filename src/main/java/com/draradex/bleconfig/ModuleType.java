/*
 * Module types, each with a fixed int value: HF 0, AT 1, A5V2 2.
 */
package com.draradex.bleconfig;

/**
 * <p>描述：模组类型 </p>
 *
 */
public enum ModuleType {
    HF(0),
    AT(1),
    A5V2(2);

    public final int value;

    private ModuleType(int value) {
        this.value = value;
    }
    public static final ModuleType[] allValues() {
        // Builds a new array on each call, so changing it does not affect later calls.
        return new ModuleType[] {HF, AT, A5V2};
    }

    public final int getValue() {
        return value;
    }
}
