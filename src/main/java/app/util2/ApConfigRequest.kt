package app.util2

import com.draradex.apconfig.FrameFormat

/**
 * Defaults: retries -1, a timeout of 8000 ms, and the replies "+ok" or "+OK" in either case.
 */
class ApConfigRequest(
    val deviceSn: String = "",
    val devicePassword: String = "",
    val value: String = "",
    val command: String,
    val payload: ByteArray? = null,
    val retries: Int = -1,
    val delay: Int = 0,
    val checksumEnabled: Boolean = true,
    val secure: Boolean = true,
    val expectedReplies: Array<String>? = arrayOf("+ok", "+OK"),
    val extraReplies: Array<String>? = null,
    val timeoutMillis: Long = 8000L,
    val replyRequired: Boolean = true,
    val reboot: Boolean = false,
    val encryptionType: Int = FrameFormat.A5.code
) {
    /**
     * Each check compares against a single FrameFormat code; encryptionType defaults to A5's code.
     */
    fun isPlainTextEncryption(): Boolean = encryptionType == FrameFormat.PLAIN_TEXT.code

    fun isA5V2Encryption(): Boolean = encryptionType == FrameFormat.A5V2.code

}
