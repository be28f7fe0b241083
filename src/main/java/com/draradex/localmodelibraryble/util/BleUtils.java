package com.draradex.localmodelibraryble.util;

/**
 * The name the configuration screens use for StringUtils' BLE checks.
 */
public final class BleUtils extends StringUtils {
    private BleUtils() {
    }
}
