/*
 * Builds an outgoing AT frame as the text AT+INVDATA=<length>,<business> followed by CR LF, sent
 * as bytes, and holds forcedSuccess and replyContent for the reply check.
 */
package com.draradex.lib.localmodetool.bean.command.at

import com.draradex.lib.localmodetool.bean.command.SModbus

/**
 * 发送指令
 */
class ATSCommand(
    val business: SModbus,
    val forcedSuccess: Boolean = false,
    val replyContent: String = "",
    val intervalTime: Long = 0L
) {
    private val start = "AT+INVDATA="
    /**
     * Half of the business text length, so a 12-character business gives 6.
     */
    private val businessLen : String by lazy {
        (business.toString().length/2).toString()
    }
    private val tag = ","
    private val end = "\r\n"


    fun checkIsSuccess() : Boolean{
        return forcedSuccess
    }

    fun toBytes(): ByteArray {
        return this.toString().toByteArray()
    }

    override fun toString(): String {
        return start+businessLen+tag+business+end
    }
}
