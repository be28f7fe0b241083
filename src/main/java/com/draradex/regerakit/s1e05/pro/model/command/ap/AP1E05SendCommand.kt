/*
 * Every constructor argument goes straight to the inner AT command. endAddress defaults to
 * startAddress, so a request for a single address needs only the start.
 */
package com.draradex.regerakit.s1e05.pro.model.command.ap

import com.draradex.regerakit.s1e05.pro.model.command.at.AT1E05SendCommand
import com.draradex.regerakitpro.bean.ap.AbsAPSendCommand
import com.draradex.regerakitpro.manager.AppSettings
import command.BaseField

/** 1E05 request over Wi-Fi: the frame of [AT1E05SendCommand] in the logger's A5 frame. */
class AP1E05SendCommand(
    sendIndex: Int = 0,
    functionCode: String = "",
    startAddress: String = "",
    endAddress: String = startAddress,
    bodyManual: String = "",
    replyIgnored: Boolean = false
) : AbsAPSendCommand<BaseField>(AppSettings.deviceId) {

    /**
     * Public so AP1E05ReplyCommand can match a reply against the same function code and addresses.
     */
    val at = AT1E05SendCommand(sendIndex, functionCode, startAddress, endAddress, bodyManual, replyIgnored)

    /**
     * Each getter reads from at on every call. The bytes sent are the frame text's characters, not
     * the hex decoded to raw bytes.
     */
    override val businessField: BaseField = object : BaseField() {
        override val byteArray: ByteArray get() = at.frame.toByteArray()
        override val valueField: String get() = at.valueField
        override fun isRead(): Boolean = at.isRead()
        override fun toString(): String = at.frame
    }

    fun isReplyIgnored(): Boolean = at.isReplyIgnored()
}
