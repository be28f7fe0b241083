/*
 * The concrete send command whose toByteArray result the base model sends over the link.
 */
package com.draradex.regerabusinesskit.model.test

class APSendCommand : AbsSendCommand() {

    override fun toByteArray(): ByteArray {
        // todo 封装发送的指令
        TODO("Not yet implemented")
    }
}
