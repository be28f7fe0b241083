package com.draradex.regerakit.constant;

/**
 * How the kit screens reach the device: the logger's Wi-Fi or Bluetooth LE. Unknow until
 * DeviceNavigator picks one.
 */
public enum CommunicationType {
    Unknow,
    Wifi,
    Bluetooth
}
