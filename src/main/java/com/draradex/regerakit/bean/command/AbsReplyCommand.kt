/*
 * Base type for a reply built from raw bytes; subclasses split the bytes into byte strings and
 * check the reply against the command that caused it.
 */
package com.draradex.regerakit.bean.command

abstract class AbsReplyCommand <SC: AbsSendCommand> (val byteArray: ByteArray){
    enum class ReplyCode {
        SUCCESS,
        TIMEOUT,
        INVALID,
    }

    private val byteList: ArrayList<String> by lazy {
        toByteList()
    }

    abstract fun toByteList(): ArrayList<String>

    abstract fun parseReply(sendCommand: SC): ReplyCode

}
