/*
 * Base reply that holds the raw bytes and by default accepts any reply as SUCCESS. ReplyCode names
 * the outcomes that replyFailed and the callers receive.
 */
package com.draradex.regerabusinesskit.model.test

open class AbsReplyCommand {
    /** 回复指令的字节数组 */
    var bytes: ByteArray? = null

    open fun <SC : AbsSendCommand> isValidReply(sendCommand: SC): ReplyCode = ReplyCode.SUCCESS

    override fun toString(): String {
        return super.toString()
    }


    enum class ReplyCode {
        /** 回复消息合法 */
        SUCCESS,

        /** 回复超时 */
        TIMEOUT,

        /** 回复消息不合法 */
        INVALID
    }
}
