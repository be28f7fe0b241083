/*
 * Frames a business field as AT text: "AT+INVDATA=", the field's length in bytes and a comma, the
 * field's hex, then CRLF. byteArray is that text in UTF-8.
 */
package com.draradex.regerakitpro.bean.at

import command.BaseField
import command.BaseSendCommand

abstract class AbsATSendCommand<BF : BaseField> : BaseSendCommand() {

    abstract val businessField: BF

    private val prefix: String = "AT+INVDATA="

    /**
     * Two hex characters make one byte, so a 16-character field gives "8,".
     */
    private val businessLength: String by lazy {
        (businessField.toString().length / 2).toString() + ","
    }

    private val terminator: String = "\r\n"

    override val byteArray: ByteArray by lazy {
        this.toString().toByteArray(Charsets.UTF_8)
    }

    override fun toString(): String {
        return prefix + businessLength + businessField.toString() + terminator
    }
}
