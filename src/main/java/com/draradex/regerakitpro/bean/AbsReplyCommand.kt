/*
 * Pairs a reply's raw bytes with the send command it answers; subclasses decide whether the two
 * match.
 */
package com.draradex.regerakitpro.bean

import command.BaseSendCommand

abstract class AbsReplyCommand<S : BaseSendCommand>(val sendCommand: S, val replyBytes: ByteArray) {
    enum class ReplyFailedCode(val value: Int) {
        TIMEOUT(0),
        ABNORMAL(1)// reply的data有异常
    }

    abstract fun isReplyMatch(sendCommand: S): Boolean
}
