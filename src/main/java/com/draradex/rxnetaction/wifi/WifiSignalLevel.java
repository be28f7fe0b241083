package com.draradex.rxnetaction.wifi;

/**
 * Signal strength in steps; the level is what WifiManager.calculateSignalLevel gives for
 * getMaxLevel() steps.
 */
public enum WifiSignalLevel {
    NONE(0),
    WEAK(1),
    FAIR(2),
    GOOD(3),
    STRONG(4);

    public final int level;

    WifiSignalLevel(int level) {
        this.level = level;
    }

    public static int getMaxLevel() {
        return values().length;
    }

    public static WifiSignalLevel fromLevel(int level) {
        for (WifiSignalLevel value : values()) {
            if (value.level == level) {
                return value;
            }
        }
        return NONE;
    }
}
