/*
 * Waits for the device's answer to an authentication command. sendAuthCoroutine installs this
 * callback, and each frame is decrypted by a scheme chosen by encrypt, then matched against +ok
 * and +err replies. A match sets isAuthSuccess and isValidResponse for the caller. The resumed
 * true only says that a recognized reply arrived, not that authentication passed; a dropped
 * connection stores -1008 in errorCode and resumes with false.
 */
package com.draradex.bleconfig

import android.bluetooth.BluetoothProfile
import android.text.TextUtils
import app.ble.util.AesUtils
import app.ble.util.BleCallback
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import app.ble.util.CoreDataFrame
import app.ble.util.DebugLogBuffer
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

class SendAuthCallback(
    private val encrypt: Boolean,
    private val bluetoothPin: String,
    private val manager: BleConfigManager,
    private val aesIv: String,
    private val canRetry: Boolean?,
    private val isAuthSuccess: Ref.BooleanRef,
    private val isValidResponse: Ref.ObjectRef<Boolean>,
    private val continua: CancellableContinuation<Boolean>,
    private val errorCode: Ref.IntRef
) : BleCallback() {
    override fun onConnectionStateChanged(code: Int) {
        val logStatus = when(code) {
            BluetoothProfile.STATE_DISCONNECTED -> "disconnected"
            BluetoothProfile.STATE_CONNECTING -> "connecting"
            BluetoothProfile.STATE_CONNECTED -> "connected"
            else -> "other"
        }
        DebugLogBuffer.instance.addLog("ble connect status is $logStatus")
        // A non-connected state stores -1008 and clears scanning, and the isScanning check then
        // picks whether to resume with false.
        if (code == BluetoothProfile.STATE_CONNECTED) {
            manager.setScanning(true)
        } else {
            // error code for a lost connection
            manager.setState(-1008)
            errorCode.element = -1008
            manager.scanning = false
        }
        if (!manager.isScanning()) {
            // The catch absorbs the exception thrown when the continuation was already resumed.
            try {
                continua.resume(false, null)
            } catch (ex: Exception) {

            }
        }
    }

    override fun onDataReceived(data: ByteArray?) {
        DebugLogBuffer.instance.logReceiveResult("receive original data ${HexCodec.run { data?.toSpacedHexString() }}", null)
        var formattedData: ByteArray? = null
        // With encrypt set, the frame is A5V2-unpacked, AES-GCM-decrypted with aesIv as the key
        // argument and parsed by CoreDataFrame. Otherwise AesUtils.decryptPayload gets the PIN and
        // app protocol, plus aesIv only once manager.isReady() is true.
        if (encrypt) {
            val packetDto = A5V2PacketHandler2.unpackPacket(data)

            packetDto?.let {
                val ecrData = A5V2AesGcmEncrypt.decrypt(it.encryptedData, aesIv, it.nonce, it.tag)
                val corePacket = CoreDataFrame.parser.parse(ecrData)
                formattedData = corePacket?.payload?.toByteArray()
            }
        } else {
            formattedData = AesUtils.decryptPayload(
                data,
                bluetoothPin,
                if (manager.isReady()) aesIv else "",
                manager.customAppProtocol
            )
        }
        // Null or empty decrypted data is ignored without resuming, so the caller keeps waiting.
        formattedData?.takeIf { it.isNotEmpty() }?.let { messageBytes ->
            val ascii = String(messageBytes)
            var parseComamndResult: String
            // With canRetry true, the whole text must equal +ok or +err ignoring case, so +OK
            // matches but +ok followed by CRLF is unrecognized. A false or null canRetry uses the
            // substring matching below.
            parseComamndResult = if (canRetry == true) {
                if (ascii.equals("+ok", true)) {
                    isAuthSuccess.element = true
                    isValidResponse.element = true
                    "parse receive data: auth success"
                } else if (ascii.equals("+err", true)) {
                    var errStrMsg = "parse receive data: auth failed"
                    if (ascii.contains("+err=", true)) {
                        val errDetail = ascii.replace("+err=", "", true)
                            .replace("\r\n", "")
                        if (!TextUtils.isEmpty(errDetail)) {
                            errStrMsg = "parse receive data: auth failed $errDetail"
                        }
                    }
                    isAuthSuccess.element = false
                    isValidResponse.element = true
                    errStrMsg
                } else {
                    "parse receive data: $ascii, original data: ${
                        HexCodec.run { messageBytes.toSpacedHexString() }
                    }"
                }
            } else {
                // +ok is tested first, so text containing both +ok and +err counts as success.
                if (ascii.contains("+ok", true)) {
                    isAuthSuccess.element = true
                    isValidResponse.element = true
                    "parse receive data: auth success"
                } else if (ascii.contains("+err", true)) {
                    var errStrMsg = "parse receive data: auth failed"
                    // For example, +ERR=5 with CRLF loses +err= case-insensitively and then the
                    // CRLF, which leaves 5 to append to the message.
                    if (ascii.contains("+err=", true)) {
                        val errDetail = ascii.replace("+err=", "", true)
                            .replace("\r\n", "")
                        if (!TextUtils.isEmpty(errDetail)) {
                            errStrMsg = "parse receive data: auth failed $errDetail"
                        }
                    }
                    isAuthSuccess.element = false
                    isValidResponse.element = true
                    errStrMsg
                } else {
                    "parse receive data: $ascii, original data: ${
                        HexCodec.run { messageBytes.toSpacedHexString() }
                    }"
                }
            }
            DebugLogBuffer.instance.addLog(parseComamndResult)
            // Comparing with true handles the nullable element; unrecognized text leaves
            // isValidResponse unchanged, so a later frame may still finish the wait.
            if (isValidResponse.element == true) {
                try {
                    continua.resume(true, null)
                } catch (ex: Exception) {

                }
            }
        }
    }

    override fun onDataWritten(
        data: ByteArray?,
        sent: Boolean
    ) {
        // The write result is only logged and does not touch the continuation.
        DebugLogBuffer.instance.addLog("send auth command result: $sent")
    }
}
