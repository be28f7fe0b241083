package com.draradex.configlib.exception;

/**
 * Signals its condition by its type alone; the configuration screens test for it with instanceof.
 */
public class GPSHaveNotEnableException extends Exception {
}
