/*
 * Failure types for reply parsing, each carrying a ReplyFailedCode; being sealed, a when over them
 * can cover both cases exhaustively.
 */
package com.draradex.lib.localmodetool.s1216.model

import com.draradex.lib.localmodetool.constant.ReplyFailedCode

sealed class ParsingException : Throwable() {
    data class NoReplyException(val errorCode: ReplyFailedCode) : ParsingException()
    data class AbnormalReplyException(val errorCode: ReplyFailedCode, override val message: String?) : ParsingException()
}
