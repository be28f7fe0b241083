/*
 * Builds the hex fields of an outgoing Modbus request, and scopeOfCRC joins them into the span a
 * CRC covers. init derives the register count and value length, then calls setCRC, so both are set
 * before that call.
 */
package com.draradex.solar.baselib.model.command.modbus

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.util.HexCodec

class SendModbus(
    override var slaveAddress: String = "01",   //Slave Address
    override var functionCode: String,            //Function Code
    val startAddress: String,               //Start
    val endAddress: String,                 //End
    private var valueField: String = ""             //<ValueOrData>
) : AbsModbus() {

    //Register count
    var addressSize: String = ""
    //Value Length
    private var valueLength: String = ""

    /**
     * For function code 06 the register count and value length stay empty, so scopeOfCRC is only
     * slave, function, start and value.
     */
    init {
        if (functionCode != "06") {
            setAddressSize()
            setValueLength()
        }
        setCRC()
    }

    /**
     * Byte count of the value hex: 00010002 has 8 digits, giving 04. An empty value leaves the
     * length empty.
     */
    private fun setValueLength() {
        if (valueField.isNotEmpty()) {
            //1 byte
            valueLength = HexCodec.toHex(
                value = valueField.length / 2L,
                signed = false,
                byteLength = ByteLength.BYTES_1
            )
        }
    }

    /**
     * Example: start 0000 and end 0009 give 9 - 0 + 1 = 10, stored as 000A.
     */
    private fun setAddressSize() {
        //addressSize = endAddress - startAddress + 1
        //2 byte
        addressSize = HexCodec.toHex(
            value = HexCodec.hexToLong(endAddress, false, ByteLength.BYTES_2) -
                    HexCodec.hexToLong(startAddress, false, ByteLength.BYTES_2) + 1,
            signed = false,
            byteLength = ByteLength.BYTES_2
        )
    }

    override val scopeOfCRC: String
        get() = "$slaveAddress$functionCode$startAddress$addressSize$valueLength$valueField"


}
