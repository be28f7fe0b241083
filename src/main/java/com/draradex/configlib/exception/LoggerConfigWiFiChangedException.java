package com.draradex.configlib.exception;

/**
 * Carries the reason as its message; callers tell it apart by its type.
 */
public class LoggerConfigWiFiChangedException extends Exception {

    public LoggerConfigWiFiChangedException(String message) {
        super(message);
    }
}
