package com.draradex.commonutil.exception;

/**
 * Checked: text that does not read as a number.
 */
public class NumberFormatIncorrectException extends Exception {

    public NumberFormatIncorrectException(String message) {
        super(message);
    }
}
