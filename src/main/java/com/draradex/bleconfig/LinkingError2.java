package com.draradex.bleconfig;

/**
 * <p>BLE配网过程中各种异常</p>
 *
 */
public enum LinkingError2 {
    // 未知异常，不是LinkingException里的异常情况
    ERROR,

    // 用户取消了配网
    CANCEL,

    // 蓝牙关闭
    BLUETOOTH_DISABLED,

    // wifi开启了，但未连接到 wifi
    NO_VALID_WIFI_CONNECTION,

    // 没有搜索到BLE设备
    BLE_NOT_FOUND,

    // 连接对Ble设备出现异常
    CONNECT_BLE_FAILED,

    // 配置BLE设备出现异常
    CONFIG_BLE_FAILED,

    // 设备密码校验失败
    CHECK_BLE_PASSWORD_FAILED,

    // 查找设备失败
    FIND_DEVICE_FAILED,
    // wifi连接密码出错
    FIND_DEVICE_FAILED_AP_PASSWORD_ERROR,
    // 未找到指定的wifi
    FIND_DEVICE_FAILED_AP_NOT_EXIST
}
