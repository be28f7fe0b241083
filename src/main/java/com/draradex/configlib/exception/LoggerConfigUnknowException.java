package com.draradex.configlib.exception;

/**
 * Carries the reason as its message; callers tell it apart by its type.
 */
public class LoggerConfigUnknowException extends Exception {

    public LoggerConfigUnknowException(String message) {
        super(message);
    }
}
