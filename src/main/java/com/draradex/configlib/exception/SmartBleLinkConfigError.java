package com.draradex.configlib.exception;

/**
 * A failed BLE link configuration; the message is the name of the link error.
 */
public class SmartBleLinkConfigError extends Exception {

    public SmartBleLinkConfigError(String message) {
        super(message);
    }
}
