/*
 * Base for Modbus frames. Subclasses supply scopeOfCRC, setCRC stores its crc16, and toString
 * appends crc and uppercases.
 */
package com.draradex.solar.baselib.model.command.modbus

import com.draradex.solar.baselib.util.HexCodec
import java.util.Locale

abstract class AbsModbus {

    open var slaveAddress: String = ""

    open var functionCode: String = ""

    var crc: String = ""

    open fun setCRC() {
        crc = HexCodec.crc16(scopeOfCRC)
    }

    abstract val scopeOfCRC: String

    override fun toString(): String {
        return (scopeOfCRC + crc).uppercase(Locale.getDefault())
    }
}
