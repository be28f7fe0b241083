/*
 * Holds AP provisioning settings: content, password, channel and an encryption type code that
 * defaults to A5, with plain-text and A5V2 flags read from that code.
 */
package app.util2

import com.draradex.apconfig.FrameFormat

/**
 * ap配网的配置
 */
open class ApConfig(
    content: String?,
    channel: Int,
    password: String?,
    encryptType: Int = FrameFormat.A5.code,
) {
    val content = content

    val password = password

    val channel = channel

    val encryptType = encryptType

    /**
     * 是否为明文通信
     */
    val isPlainText: Boolean
        get() = FrameFormat.PLAIN_TEXT.code == encryptType

    val isA5V2: Boolean
        get() = FrameFormat.A5V2.code == encryptType
}
