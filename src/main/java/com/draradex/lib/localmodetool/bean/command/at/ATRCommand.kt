/*
 * Parses the reply to an ATSCommand: the reply bytes become text with CR and LF removed and are
 * split on =, and the piece after the first = is read as hex into an RModbus tied to the sent
 * business.
 */
package com.draradex.lib.localmodetool.bean.command.at

import com.draradex.lib.localmodetool.bean.command.RModbus
import com.draradex.lib.localmodetool.util.splitHex

/**
 * 应答指令
 */
class ATRCommand(
    val sendCommand: ATSCommand,
    val replyBytes: ByteArray
) {
    /**
     * = 前面的值
     */
    val start: String by lazy {
        try {
            this.toString().split("=")[0]
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }
    val business: RModbus? by lazy {
        try {
            // With no = in the text, index 1 is out of range and business is null.
            val temp = this.toString().split("=")[1]
            val bytes = splitHex(temp)
            RModbus(sendCommand.business, bytes)
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    fun checkIsSuccess() : Boolean{
        return sendCommand.forcedSuccess || (business?.isValidReply() == true) || (sendCommand.replyContent.isNotEmpty() && sendCommand.replyContent == business?.replyContent)
    }


    override fun toString(): String {
        return String(replyBytes).replace("\r","").replace("\n","")
    }
}
