/*
 * Holds, in read-only properties, one command's settings: content or raw bytes, credentials,
 * accepted reply strings, retries, timeout, flags and a frame format code.
 */
package app.util2

import com.draradex.apconfig.FrameFormat

class ApConfigRequest(
    val deviceSn: String? = "",
    val devicePassword: String? = "",
    val command: String = "",
    val content: String,
    val bytes: ByteArray? = null,
    val errCode: Int = -1,
    val retries: Int = 0,
    val checksum: Boolean = true,
    val response: Boolean = true,
    val expectedReplies: Array<String>? = arrayOf("+ok", "+OK"),
    val extraReplies: Array<String>? = null,
    val timeoutMillis: Long = 8000L,
    val replyRequired: Boolean = true,
    val reboot: Boolean = false,
    val frameFormat: Int = FrameFormat.A5.code
) {
    /**
     * Both flags compare frameFormat to a FrameFormat code on every read rather than storing a
     * result.
     */
    val isPlainTextEncryption: Boolean get() = frameFormat == FrameFormat.PLAIN_TEXT.code

    val isA5V2Encryption: Boolean get() = frameFormat == FrameFormat.A5V2.code

}
