/*
 * Sealed errors for failed replies: one for no reply, and one for an abnormal reply that carries a
 * message.
 */
package com.draradex.regerabusinesskit.model

import com.draradex.lib.localmodetool.constant.ReplyFailedCode

sealed class ParsingException: Throwable() {
    data class NoReplyException(val errorCode: ReplyFailedCode) : ParsingException()
    data class AbnormalReplyException(val errorCode: ReplyFailedCode, override val message: String?) : ParsingException()
}
