/*
 * Completes a suspended connect-and-subscribe step. A non-connected status resumes with false,
 * while a connected status leaves the wait open until the notify-enable result arrives and resumes
 * with it.
 */
package com.draradex.bleconfig

import app.ble.util.BleCallback
import app.ble.util.DebugLogBuffer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class GattConnectCallback(
    private val resultRef: Ref.ObjectRef<Boolean?>,
    private val continuation: CancellableContinuation<Boolean>,
    private val manager: BleConfigManager
) : BleCallback() {
    override fun onConnectionStateChanged(status: Int) {
        DebugLogBuffer.instance.addLog(
            "ble connect status is " + when (status) {
                0 -> "disconnected"
                1 -> "connecting"
                2 -> "connected"
                else -> "other"
            },
            0
        )
        if (status == 2) {
            manager.setScanning(true)
        } else {
            manager.setState(-1008)
            manager.scanning = false
        }
        // Reads manager.isScanning() after the update. Status 2 set it to true just above, so only
        // the other statuses end the wait here.
        if (!manager.isScanning()) {
            try {
                continuation.resume(false, null)
            } catch (e: Exception) { }
        }
    }

    override fun onNotifyEnabled(enabled: Boolean?) {
        // A null enabled is stored as null but resumes with false.
        resultRef.element = enabled
        DebugLogBuffer.instance.addLog(
            "set characteristic notify enable " + if (enabled == true) "success" else "failed",
            0
        )
        try {
            continuation.resume(resultRef.element == true, null)
        } catch (e: Exception) { }
    }
}
