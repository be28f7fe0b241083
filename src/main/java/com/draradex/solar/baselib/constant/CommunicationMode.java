package com.draradex.solar.baselib.constant;

/**
 * 通讯方式: the link a local-mode screen talks to the device over (the logger's AP or BLE)
 */
public enum CommunicationMode {
    AP,
    BLE,
    UNKNOWN
}
