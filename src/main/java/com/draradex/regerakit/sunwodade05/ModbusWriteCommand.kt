/*
 * Builds ModbusFixedCommand instances whose first argument is always "6F", with the caller
 * supplying the function code, start and end addresses and an optional value.
 */
package com.draradex.regerakit.sunwodade05

import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand

class ModbusWriteCommand(functionCode: String, startAddress: String, endAddress: String, valueField: String = ""):
    ModbusFixedCommand("6F",functionCode,startAddress,endAddress,valueField)
