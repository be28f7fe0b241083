/*
 * Wraps a ModbusFixedCommand as text ending in CRLF. For type 0 the text also starts with the
 * prefix and a length field, and toBytes encodes that text.
 */
package app.inverter

import com.draradex.regerabusinesskit.model.command.BaseCommand2
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand

class InvDataCommand(val modbusField: ModbusFixedCommand) : BaseCommand2() {
    private val prefix = "AT+INVDATA="
    private var length = ""
    private val terminator = "\r\n"


    init {
        if(modbusField.type == 0){
            computeLength()
        }
    }

    private fun computeLength(){
        // Counts two characters per byte, so a 16-character field gives "8,". An odd length rounds
        // down.
        length = "${modbusField.toString().length/2},"
    }
    override fun toBytes(): ByteArray {
        return toString().toByteArray()
    }

    override fun toString(): String {
        if(modbusField.type == 0){
            return "$prefix$length$modbusField$terminator"
        }else{
            return "${modbusField}${terminator}"
        }

    }

}
