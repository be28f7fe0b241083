package app.ble.util

import android.bluetooth.BluetoothDevice

/**
 * The events of the configuration's BLE client (BleConnection): link state (0 disconnected,
 * 1 connecting, 2 connected), notification switch, MTU, received and written data, devices found
 * by a scan (onTelemetry) and the end of a step (onStep).
 */
abstract class BleCallback {
    open fun onConnectionStateChanged(state: Int) {}
    open fun onConnected() {}
    open fun onDisconnected() {}
    open fun onReady() {}
    open fun onNotifyEnabled(enabled: Boolean?) {}
    open fun onMtuChanged(updated: Boolean, status: Int, mtu: Int) {}
    open fun onDataReceived(data: ByteArray?) {}
    open fun onDataWritten(data: ByteArray?, success: Boolean) {}
    open fun onTelemetry(data: Any?) {}
    open fun onScanResult(bluetoothDevice: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {}
    open fun onSessionInfo(data: ByteArray?) {}
    open fun onStep(step: Int) {}
    open fun onIgnitionState(isOn: Boolean) {}
    open fun onAck(runOnMainThread: Boolean, frameSeq: Int) {}
    open fun onNack(nackCode: Byte) {}

    companion object {
        const val STEP_TIMEOUT = -1
        const val STEP_COMPLETE = 0
        const val STEP_ERROR = 1
    }
}
