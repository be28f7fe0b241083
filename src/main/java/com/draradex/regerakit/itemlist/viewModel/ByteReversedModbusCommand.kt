/*
 * Builds a Modbus request in which the start address and quantity are written with their byte
 * order reversed. valueLength and valueField follow unchanged, and the frame is header, then
 * functionCode, then this body.
 */
package com.draradex.regerakit.itemlist.viewModel

import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import cyvefen.HexCodec

class ByteReversedModbusCommand(
    functionCode: String,
    startAddress: String,
    endAddress: String,
    valueField: String = ""
) : ModbusFixedCommand(
    functionCode = functionCode,
    startAddress = startAddress,
    endAddress = endAddress,
    valueField = valueField
) {

    override fun buildBody(): String {
        var bodyString = ""
        val reversedStartAddress = StringBuilder()
        // Each address byte is taken whole and only the byte order flips, so "0102" becomes
        // "0201".
        HexCodec.splitHexBytes(startAddress).reversed().forEach {
            reversedStartAddress.append(it)
        }

        val reversedQuantity = StringBuilder()
        HexCodec.splitHexBytes(quantity).reversed().forEach {
            reversedQuantity.append(it)
        }

        bodyString += reversedStartAddress.toString()
        bodyString += reversedQuantity.toString()
        bodyString += valueLength
        bodyString += valueField

        // No checksum is added in this method.
        return header + functionCode + bodyString
    }

}
