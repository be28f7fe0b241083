/*
 * Callback contract, generic over send and reply command types, for reporting the outcomes of
 * sending a command and receiving its reply.
 */
package com.draradex.solar.baselib.model

import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.AbsSendCommand

interface ModelCallback<S : AbsSendCommand, R : AbsReplyCommand> {
    fun isValidReplyCommand(sendCommand: S, replyCommand: R): Boolean

    fun replyFailed(failedCode: Int)

    /**
     * Success yields raw bytes, not a typed reply command.
     */
    fun replySuccess(bytes: ByteArray)

    fun sendFailed(command: S, failedCode: Int)

    fun sendSuccess(command: S)
}
