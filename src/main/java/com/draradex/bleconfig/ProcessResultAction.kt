package com.draradex.bleconfig

import app.ble.util.DebugLogBuffer
import app.ble.util.EncryptedFrame
import kotlin.jvm.internal.Ref

internal suspend fun processResultAction(
    manager: BleConfigManager,
    deviceSn: String,
    deviceType: String,
    frames: List<EncryptedFrame>,
    multiple: Boolean,
    status: Ref.IntRef,
    result: Ref.BooleanRef,
) {
    val readResult = manager.readList(deviceSn, deviceType, frames)
    // status and result change only when a profile is returned. Otherwise they keep the caller's
    // values.
    val logMessage = manager.getDeviceProfile(readResult, multiple)
    var message = ""
    if (logMessage != null) {
        message = logMessage.logInfo
        status.element = logMessage.code
        result.element = logMessage.isError
    }
    // An empty logInfo is not logged.
    if (message.isNotEmpty()) {
        DebugLogBuffer.instance.addLog(message, 0)
    }
}
