/*
 * Wraps the bytes of a received reply in the inherited bytes field, so they can be checked against
 * the send command.
 */
package com.draradex.regerabusinesskit.model.test

class APReplyCommand(bytes: ByteArray) : AbsReplyCommand() {

    init {
        this.bytes = bytes
    }

    override fun <SC : AbsSendCommand> isValidReply(sendCommand: SC): ReplyCode {
        // todo 校验应答指令的合法性
        TODO("Not yet implemented")
    }
}
