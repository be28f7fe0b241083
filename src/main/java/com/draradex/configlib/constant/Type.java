package com.draradex.configlib.constant;

/**
 * Types the configuration screens keep; ConfigParam stores a LoggerChipType by ordinal.
 */
public final class Type {

    /**
     * The logger's Wi-Fi chip, which decides the AT command set a configuration uses.
     */
    public enum LoggerChipType {
        LPB_100,
        A11
    }

    private Type() {
    }
}
