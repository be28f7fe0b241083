package com.draradex.rxnetaction.wifi.exception;

/**
 * Joining the network did not finish in time.
 */
public class WiFiConnectingTimeOutException extends Exception {
}
