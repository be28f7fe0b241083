/*
 * Turns socket task callbacks into one ApConfig result, written into a shared ObjectRef that the
 * caller reads once the task ends. Received data is decoded according to request.frameFormat. A5V2
 * packets are unpacked, AES-GCM decrypted with the device password and parsed as a Frame. Plain
 * text is read as UTF-8, and any other format echoes the state. Error callbacks store a null value
 * with an error code and log the exception.
 */
package com.draradex.apconfig

import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import app.util2.ApConfig
import app.util2.ApConfigHelper
import app.util2.ApConfigRequest
import app.util2.DebugLogger2
import app.util2.Frame
import app.util2.TaskCallback
import kotlin.jvm.internal.Ref

/**
 * Each callback overwrites resultRef.element, so the last one to run decides the result.
 */
class SocketResponseHandler(
    private val resultRef: Ref.ObjectRef<ApConfig?>,
    private val request: ApConfigRequest,
    private val helper: DeviceSelectHelper,
    private val startTime: Long
) : TaskCallback {

    override fun onStart() = Unit

    override fun onSuccess() = Unit

    override fun onException(e: Exception) {
        // Exceptions and failures record request.errCode as the count. Connect errors record -1005
        // instead.
        resultRef.element = ApConfig(null, request.errCode, e.toString(), request.frameFormat)
        DebugLogger2.getInstance().logReceiveResult("send command failed:\n $e", e)
    }

    override fun onDataReceived(state: String?, chunk: ByteArray?) {
        val plainValue: String? = when (request.frameFormat) {
            FrameFormat.A5V2.code -> {
                // An unpackable chunk gives a null value rather than an exception, and the result
                // still counts as 1.
                val packet = A5V2PacketHandler2.unpack(chunk)
                if (packet != null) {
                    val decrypt = A5V2AesGcmEncrypt.decrypt(
                        packet.encryptedData, request.devicePassword, packet.nonce, packet.tag
                    )
                    val frame = Frame.parse(decrypt)
                    frame?.payload
                } else {
                    null
                }
            }

            // A null chunk becomes an empty string here, while the A5V2 branch yields null.
            FrameFormat.PLAIN_TEXT.code -> chunk?.toString(Charsets.UTF_8) ?: ""
            else -> ApConfigHelper.echoValue(state)
        }

        // Decoded payload for A5V2 / plain-text frames, raw state otherwise
        val response = if (request.isA5V2Encryption || request.isPlainTextEncryption) plainValue else state
        resultRef.element = ApConfig(response, 1, null, request.frameFormat)

        // needsResend inspects the result stored just above, so that assignment must run first.
        if (request.reboot && helper.needsResend(request, resultRef.element)) {
            // Values of startTime beyond the Int range wrap when converted here.
            ApSocketClient.instance.readResponse(startTime.toInt())
        }
    }

    override fun onError(e: Exception) {
        // Connection errors use a fixed -1005 in place of request.errCode, so they can be told
        // apart.
        resultRef.element = ApConfig(null, -1005, e.toString(), request.frameFormat)
        DebugLogger2.getInstance().logReceiveResult("connect socket failed:\n $e", e)
    }

    override fun onFailure(e: Exception) {
        resultRef.element = ApConfig(null, request.errCode, e.toString(), request.frameFormat)
        DebugLogger2.getInstance().logReceiveResult("receive failed:\n $e", e)
    }
}
