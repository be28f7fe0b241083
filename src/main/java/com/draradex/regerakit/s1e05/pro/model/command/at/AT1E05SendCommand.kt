package com.draradex.regerakit.s1e05.pro.model.command.at

import com.draradex.regerakit.s1e05.pro.encodeCommand
import com.draradex.regerakitpro.bean.ap.AbsAPSendCommand
import command.BaseSendCommand

/**
 * 1E05 request over BLE (AT+INVDATA): the frame is STX (02), the escaped body and its checksum, ETX (03).
 * Body: function code, start register, end register (one byte each), then the value written.
 */
class AT1E05SendCommand(
    val sendIndex: Int = 0,
    val functionCode: String = "",
    val startAddress: String = "",
    val endAddress: String = startAddress,
    val bodyManual: String = "",
    private val replyIgnored: Boolean = false
) : BaseSendCommand() {

    private val body by lazy { functionCode + startAddress + endAddress + bodyManual }

    /** The frame as hex: 02 + escaped(body + checksum) + 03. */
    val frame: String by lazy { "02" + encodeCommand((body + AbsAPSendCommand.calculateChecksum(body)).uppercase()) + "03" }

    override val valueField: String get() = bodyManual

    override fun isRead(): Boolean = bodyManual.isEmpty()

    fun isReplyIgnored(): Boolean = replyIgnored

    override val byteArray: ByteArray by lazy { toString().toByteArray() }

    override fun toString(): String = "AT+INVDATA=${frame.length / 2},$frame\r\n"
}
