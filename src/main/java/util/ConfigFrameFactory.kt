package util

import app.ble.util.EncryptedFrame

/** The A5V2 frames of one configuration command for a logger (BleConfigManager.sendConfigFrames). */
object ConfigFrameFactory {
    fun createConfigFrames(register: RegisterWriteModel, deviceSn: String?, devicePassword: String?, command: String): List<EncryptedFrame> =
        EncryptedFrame(deviceSn ?: "", devicePassword ?: "", command).splitFrames() ?: emptyList()
}
