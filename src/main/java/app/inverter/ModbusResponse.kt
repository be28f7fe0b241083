/*
 * Parses a reply by removing CRLF and splitting the text at '='. The part before the first '='
 * becomes start. The part after it goes through splitCommand into a ModbusFrameParser, which gets
 * an empty list when the text has no '='.
 */
package app.inverter

import com.draradex.regerabusinesskit.model.command.CommandBase
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser

class ModbusResponse(bytes:ByteArray, private val withCrc: Boolean): CommandBase(bytes) {
    lateinit var start:String
        private set

    lateinit var modbusField:ModbusFrameParser
        private set

    init {
        val fields = splitFields()
        parseStart(fields)
        parseModbusField(fields)
    }

    private  fun splitFields():List<String>{
        return toString().split("=")
    }

    private fun parseModbusField(fields:List<String>){
        try{
            // For "AT+X=0103" this takes "0103". Text after any further '=' is dropped.
            val modbusFieldStr = fields[1]
            modbusField = ModbusFrameParser(splitCommand(modbusFieldStr),withCrc)
        }catch (e:IndexOutOfBoundsException){
            e.printStackTrace()
            // 如没有modbus数据，则设置为空
            modbusField = ModbusFrameParser(ArrayList<String>(),withCrc)
        }
    }
    private fun parseStart(fields:List<String>){
        try{
            start = fields[0]
        }catch (e:IndexOutOfBoundsException){
            e.printStackTrace()
            start = ""
        }
    }

    /**
     * Decodes as UTF-8 and removes every CRLF pair, including ones in the middle.
     */
    override fun toString(): String {
        return String(bytes).replace("\r\n","")
    }

}
