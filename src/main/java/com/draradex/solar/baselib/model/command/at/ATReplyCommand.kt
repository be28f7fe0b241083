/*
 * Parses a text reply of the form prefix=payload. toString uppercases the raw bytes and strips
 * CRLF, and that text is split on '='. The left part becomes start, and the right part becomes a
 * ReplyModbus in read or write mode.
 */
package com.draradex.solar.baselib.model.command.at

import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import java.util.Locale

class ATReplyCommand(bytes: ByteArray, private val isRead: Boolean) :
    AbsReplyCommand(bytes) {

    lateinit var modbusField: ReplyModbus
        private set
    lateinit var start: String
        private set

    init {
        splitDataList.apply {
            setStart(this)
            setModbusField(this)
        }
    }

    private val splitDataList: List<String>
        get() = this.toString().split("=")

    private fun setModbusField(list: List<String>) {
        // Without an '=' there is no list[1], so construction throws.
        val pseudoByteList = getPseudoByteList(list[1])
        modbusField = ReplyModbus(pseudoByteList, isRead)
    }

    private fun setStart(list: List<String>) {
        start = try {
            list[0]
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            ""
        }
    }

    override fun toString(): String {
        return String(bytes).uppercase(Locale.getDefault()).replace("\r\n", "")
    }
}
