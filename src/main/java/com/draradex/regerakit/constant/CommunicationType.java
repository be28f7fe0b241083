package com.draradex.regerakit.constant;

/**
 * 通讯方式: the link a kit screen talks to the device over
 */
public enum CommunicationType {
    Bluetooth,
    Wifi,
    Unknow
}
