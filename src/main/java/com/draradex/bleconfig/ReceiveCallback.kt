/*
 * Waits for one configuration reply over BLE and hands the outcome to a suspended caller.
 * receiveCoroutine installs this callback, and connection changes and incoming frames drive it.
 * Each frame is unpacked, decrypted with the Bluetooth PIN and parsed into a core frame. The
 * frame's payload text goes to manager.parseResponse, whose results land in shared refs that the
 * caller reads after resuming.
 */
package com.draradex.bleconfig

import android.bluetooth.BluetoothProfile
import app.ble.util.BleCallback
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import app.ble.util.CoreDataFrame
import app.ble.util.DebugLogBuffer
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

/**
 * errorStatus and parserAns are written here and read by whoever awaits continua, so they carry
 * the details beyond the Boolean result.
 */
class ReceiveCallback(
    private val manager: BleConfigManager,
    private val encrypt: Boolean,
    private val errorStatus: Ref.IntRef,
    private val parserAns: Ref.BooleanRef,
    private val continua: CancellableContinuation<Boolean>,
    private val bluetoothPin: String
) : BleCallback() {
    override fun onConnectionStateChanged(code: Int) {
        val logStatus = when(code) {
            BluetoothProfile.STATE_DISCONNECTED -> "disconnected"
            BluetoothProfile.STATE_CONNECTING -> "connecting"
            BluetoothProfile.STATE_CONNECTED -> "connected"
            else -> "other"
        }
        DebugLogBuffer.instance.addLog("ble connect status is $logStatus")
        // Any state other than connected records -1008 in both the manager and errorStatus and
        // clears scanning; the isScanning check then decides whether the caller is resumed with
        // false.
        if (code == BluetoothProfile.STATE_CONNECTED) {
            manager.setScanning(true)
        } else {
            // error code for a lost connection
            manager.setState(-1008)
            errorStatus.element = -1008
            manager.scanning = false
        }
        if (!manager.isScanning()) {
            // Resuming an already-resumed continuation throws, and the catch drops that exception.
            try {
                continua.resume(false, null)
            } catch (ex: Exception) {

            }
        }
    }

    override fun onDataReceived(data: ByteArray?) {
        DebugLogBuffer.instance.logReceiveResult("receive original data ${HexCodec.run { data?.toSpacedHexString() }}", null)
        if (data == null || data.isEmpty()) return
        var parsedPayload: ByteArray? = null
        // unpack and decrypt the received frame
        val packetDto = A5V2PacketHandler2.unpackPacket(data)
        packetDto?.let {
            val ecrData = A5V2AesGcmEncrypt.decrypt(it.encryptedData, bluetoothPin, it.nonce, it.tag)
            val corePacket = CoreDataFrame.parser.parse(ecrData)
            parsedPayload = corePacket?.payload?.toByteArray()
        }
        // If parseResponse returns null, the refs keep their earlier values.
        parsedPayload?.let { messageBytes ->
            val ascii = String(messageBytes)
            DebugLogBuffer.instance.logReceiveResult("receive original data $ascii", null)
            val profileResult = manager.parseResponse(ascii, encrypt)
            var logInfo = ""
            profileResult?.let { profile ->
                logInfo = profile.logInfo
                errorStatus.element = profile.code
                parserAns.element = profile.isError
            }
            if (logInfo.isNotEmpty()) {
                DebugLogBuffer.instance.addLog(logInfo)
            }
            // Only a true parserAns resumes with true; otherwise the callback stays installed and
            // waits for a later frame.
            if (parserAns.element) {
                try {
                    continua.resume(true, null)
                } catch (ex: Exception) {

                }
            }
        } ?: run {
            // A null payload, from unpacking, decryption or CoreDataFrame parsing, ends the wait
            // with false.
            try {
                continua.resume(false, null)
            } catch (ex: Exception) {

            }
        }
    }

    override fun onDataWritten(
        data: ByteArray?,
        sent: Boolean
    ) {}
}
