/*
 * Sealed outcome of a send or reply step. Send results carry the command, reply success carries
 * raw bytes, and each error case carries an integer code, so callers can branch exhaustively with
 * when.
 */
package com.draradex.solar.baselib.model.command.modbus

import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.AbsSendCommand

sealed class ModelResult<S : AbsSendCommand, R : AbsReplyCommand> {

    data class SendSuccess<S : AbsSendCommand, R : AbsReplyCommand>(val sendCommand: S) :
        ModelResult<S, R>()

    data class SendError<S : AbsSendCommand, R : AbsReplyCommand>(
        val sendCommand: S,
        val errorCode: Int
    ) : ModelResult<S, R>()

    data class ReplySuccess<S : AbsSendCommand, R : AbsReplyCommand>(
        val bytes: ByteArray
    ) :
        ModelResult<S, R>()

    data class ReplyError<S : AbsSendCommand, R : AbsReplyCommand>(val errorCode: Int) :
        ModelResult<S, R>()
}
