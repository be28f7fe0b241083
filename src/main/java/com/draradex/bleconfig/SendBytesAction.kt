/*
 * Encrypts an AT command with the device serial and sends it through sendCheckCommand, storing the
 * returned state in status. A return of -1 is stored as -3002, and any other value is stored as
 * is.
 */
package com.draradex.bleconfig

import app.ble.util.AesUtils
import kotlin.jvm.internal.Ref

internal suspend fun sendBytesAction(
    manager: BleConfigManager,
    deviceSn: String,
    deviceType: String,
    command: String,
    status: Ref.IntRef,
) {
    val multiple = manager.isReady()
    val localName = if (multiple) deviceType else ""
    val cipherMode = manager.customAppProtocol
    val payload: ByteArray? = AesUtils.encryptPayload(command, deviceSn, localName, cipherMode)
    val requiredState = manager.sendCheckCommand(deviceSn, deviceType, payload)
    status.element = if (requiredState == -1) -3002 else requiredState
}
