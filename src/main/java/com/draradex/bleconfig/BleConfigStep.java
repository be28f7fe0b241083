/*
 * Steps of BLE network configuration in declared order: scan, connect, set MTU, configure, find
 * device.
 */
package com.draradex.bleconfig;

/**
 * <p>描述：配网过程步骤 </p>
 *
 */
public enum BleConfigStep {
    SCAN_BLE,
    CONNECT_BLE,
    SET_MTU,
    CONFIG_BLE,
    FIND_DEVICE,
}
