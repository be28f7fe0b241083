package com.draradex.rxnetaction.wifi.exception;

/**
 * The system refused to add or enable the network being joined; the message says which.
 */
public class WiFiConnectingException extends Exception {

    public WiFiConnectingException(String message) {
        super(message);
    }
}
