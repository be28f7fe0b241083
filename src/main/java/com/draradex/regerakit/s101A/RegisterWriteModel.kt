/*
 * Builds a fixed Modbus command that puts "02" first and passes the other four fields on to
 * ModbusFixedCommand.
 */
package com.draradex.regerakit.s101A

import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand

class RegisterWriteModel (
    functionCode: String,
    startAddress: String,
    endAddress: String,
    valueField: String = "",
) : ModbusFixedCommand("02", functionCode, startAddress, endAddress, valueField)
