/*
 * Wraps a Modbus payload in the text command AT+INVDATA=<byte count>,<payload> plus a newline,
 * uppercased and sent as UTF-8 bytes.
 */
package com.draradex.solar.baselib.model.command.at

import com.draradex.solar.baselib.model.command.AbsSendCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import java.util.Locale

class ATSendCommand(val modbusField: SendModbus) :
    AbsSendCommand() {

    private val start: String = "AT+INVDATA="
    private var modbusLength: String = ""
    private val end: String = "\n"

    init {
        setModbusLength()
    }

    private fun setModbusLength() {
        // The byte count is half the hex length, so a 16-character payload gives "8,".
        modbusLength = modbusField
            .toString().length.div(2).toString().plus(",")
    }

    override fun toByteArray(): ByteArray {
        return toString().toByteArray()
    }

    override fun toString(): String {
        return (start + modbusLength + modbusField + end)
            .uppercase(Locale.getDefault())
    }
}
