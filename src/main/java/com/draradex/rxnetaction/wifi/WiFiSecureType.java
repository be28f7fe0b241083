package com.draradex.rxnetaction.wifi;

/**
 * A Wi-Fi network's security, as WiFiController.parseSecureType reads it from a scan result's
 * capabilities. ConfigParam stores it by ordinal.
 */
public enum WiFiSecureType {
    OPEN,
    WEP,
    WPA,
    WPA2,
    WPAWPA2,
    WPA_EAP,
    IEEE8021X
}
