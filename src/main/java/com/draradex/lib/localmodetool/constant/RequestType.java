package com.draradex.lib.localmodetool.constant;

/**
 * 请求方式
 */
public enum RequestType {

    /**
     * wifi方式
     */
    WIFI,

    /**
     * 蓝牙方式
     */
    BLE
}
