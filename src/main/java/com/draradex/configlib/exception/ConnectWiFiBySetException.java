package com.draradex.configlib.exception;

/**
 * The phone is on another Wi-Fi than the one it was asked to join, so the user must join it in
 * the system settings.
 */
public class ConnectWiFiBySetException extends Exception {

    public ConnectWiFiBySetException(String currentSsid, String targetSsid) {
        super("connected to " + currentSsid + ", not to " + targetSsid);
    }
}
