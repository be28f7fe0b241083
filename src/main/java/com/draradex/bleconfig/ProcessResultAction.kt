/*
 * Sends encrypted frames as an A5V2 module command and parses the reply through the manager. The
 * reply's code and isError flag are copied into the caller's refs, and a null parse leaves both
 * refs unchanged. Only non-empty log text is recorded.
 */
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
    val readResult = manager.sendCommandForResponse(deviceSn, deviceType, frames, ModuleType.A5V2.value)
    val logMessage = manager.parseResponse(readResult, multiple)
    var message = ""
    if (logMessage != null) {
        message = logMessage.logInfo
        status.element = logMessage.code
        result.element = logMessage.isError
    }
    if (message.isNotEmpty()) {
        DebugLogBuffer.instance.addLog(message, 0)
    }
}
