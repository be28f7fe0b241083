/*
 * Receives the outcomes of one exchange: send success or failure, then reply success or failure.
 */
package com.draradex.regerabusinesskit.model.test

interface BaseModelCallback<SC : AbsSendCommand, RC : AbsReplyCommand> {

    fun sendSuccess(command: SC)
    fun sendFailed(command: SC, failedCode: Int)
    fun replySuccess(command: RC)
    /**
     * command is null when no reply arrived and failedCode is TIMEOUT.
     */
    fun replyFailed(command: RC?, failedCode: AbsReplyCommand.ReplyCode)
}
