package com.draradex.configlib.exception;

/**
 * Carries the reason as its message; callers tell it apart by its type.
 */
public class LoggerConfigWslkException extends Exception {

    public LoggerConfigWslkException(String message) {
        super(message);
    }
}
