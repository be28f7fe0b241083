package com.draradex.sensor.util;

/**
 * 空操作类
 */
public final class NoOpUtils {

    /**
     * Has no body, so calling it has no effect.
     */
    public static void doNothing() {
        // do nothing
    }
}
