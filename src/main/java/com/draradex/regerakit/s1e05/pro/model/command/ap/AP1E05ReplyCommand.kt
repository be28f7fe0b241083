package com.draradex.regerakit.s1e05.pro.model.command.ap

import com.draradex.regerakit.s1e05.pro.model.command.at.AT1E05ReplyCommand
import com.draradex.regerakitpro.bean.ap.AbsAPReplyCommand
import command.BaseField

/** 1E05 reply over Wi-Fi: the A5 frame whose data (from byte 25 to the checksum) is a 1E05 frame. */
class AP1E05ReplyCommand(sendCommand: AP1E05SendCommand, replyBytes: ByteArray) :
    AbsAPReplyCommand<AP1E05SendCommand, BaseField>(sendCommand, replyBytes) {

    private val frame by lazy { if (hexList.size > 27) hexList.subList(25, hexList.size - 2).joinToString("") else "" }

    private val fields by lazy { AT1E05ReplyCommand.parseFrame(frame) }

    override val businessField: BaseField get() = sendCommand.businessField

    /** The data of the reply, or null when it holds no whole 1E05 frame. */
    fun getContent(): String? = fields?.let { it.subList(3, it.size).joinToString("") }

    override fun isReplyMatch(sendCommand: AP1E05SendCommand): Boolean =
        statusCode == "01" && AT1E05ReplyCommand.matches(fields, sendCommand.at)
}
