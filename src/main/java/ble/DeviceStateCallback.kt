package ble

/**
 * Link events of the configuration's BLE client (app.ble.util.BleConnection) that the MTU step
 * waits for: the link state, the negotiated MTU and the notification switch.
 */
interface DeviceStateCallback {
    fun onConnectStateChange(state: Int)
    fun onConnectState(connectState: Int)
    fun onMtuChange(mtu: Int)
    fun onNotificationStateChange(isOpen: Boolean)
}
