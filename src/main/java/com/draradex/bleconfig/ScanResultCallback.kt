/*
 * Waits for a scan result whose device name matches targetName. It then records the device in
 * deviceRef and copies the name, plus three flags parsed from the advertised manufacturer byte,
 * into manager and its bleClient. Finally it stops scanning and resumes the caller with true.
 * Results that do not match are dropped without resuming, so the caller stays suspended.
 */
package com.draradex.bleconfig

import android.bluetooth.BluetoothDevice
import app.ble.util.BleAdParser
import app.ble.util.BleCallback
import app.ble.util.DebugLogBuffer
import app.ble.util.PermissionUtils
import app.ble.util.StringHelper
import app.ble.util.StringUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class ScanResultCallback(
    private val manager: BleConfigManager,
    private val targetName: String,
    private val deviceRef: Ref.ObjectRef<BluetoothDevice?>,
    private val continuation: CancellableContinuation<Boolean>
) : BleCallback() {
    override fun onScanResult(bluetoothDevice: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?) {
        if (bluetoothDevice == null) return
        // BluetoothDevice.name needs connect permission on newer Android, so without it the result
        // is dropped and the wait continues.
        if (!PermissionUtils.hasBluetoothConnectPermission(manager.context)) return

        val deviceName = bluetoothDevice.name
        if (!StringHelper.isPrefixedWith(targetName, deviceName)) return

        DebugLogBuffer.instance.addLog("ble $deviceName found", 0)
        manager.deviceName = deviceName
        deviceRef.element = bluetoothDevice
        // One byte drives supportEncryption, secondaryType and paused. Each is stored on manager
        // and then pushed to bleClient when one exists.
        val manufacturerByte = BleAdParser.parseManufacturerByte(scanRecord)
        manager.supportEncryption = BleAdParser.isSupportedType(manufacturerByte)
        manager.secondaryType = BleAdParser.isSecondaryType(manufacturerByte)
        manager.paused = BleAdParser.isType51(manufacturerByte)
        manager.bleClient?.setManufacturerByte(manufacturerByte)
        val bleClient = manager.bleClient
        if (bleClient != null) {
            bleClient.setSupportEncryption(manager.supportEncryption)
        }
        val bleClient2 = manager.bleClient
        if (bleClient2 != null) {
            bleClient2.setSecondaryType(manager.secondaryType)
        }
        val bleClient3 = manager.bleClient
        if (bleClient3 != null) {
            bleClient3.setPaused(manager.paused)
        }
        DebugLogBuffer.instance.addLog(
            "ble broadcast data: " + StringUtils.bytesToHexString(scanRecord, true),
            0
        )
        DebugLogBuffer.instance.addLog(
            if (manager.supportEncryption) "ble support encryption" else "ble not support encryption",
            0
        )
        // Scanning stops before the resume. Any result still delivered would hit the second-resume
        // exception, which is swallowed.
        manager.bleClient?.stopScan()
        try {
            continuation.resume(true, null)
        } catch (e: Exception) { }
    }
}
