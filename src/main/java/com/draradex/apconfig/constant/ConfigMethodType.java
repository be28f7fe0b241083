/*
 * Lists configuration methods, each pairing an integer key from 1 to 5 with a display label; the
 * constants are declared in descending key order, from A5V2 at 5 down to LPT_LPB at 1.
 */
package com.draradex.apconfig.constant;

import org.jetbrains.annotations.NotNull;

public enum ConfigMethodType {

    A5V2(5, "A5V2"),
    CSA(4, "CSA"),
    HTTP(3, "Http"),
    Single(2, "Single"),
    LPT_LPB(1, "LPT/LPB"),
    ;


    ConfigMethodType(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public final int getKey() {
        return key;
    }

    @NotNull
    public final String getValue() {
        return value;
    }

    private final int key;

    @NotNull
    private final String value;
}
