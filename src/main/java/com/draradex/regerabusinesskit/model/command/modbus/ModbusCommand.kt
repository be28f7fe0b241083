/*
 * Modbus command whose string form is a body built by the subclass plus a payload. appendChecksum
 * stores the CRC-16 of that body in the payload.
 */
package com.draradex.regerabusinesskit.model.command.modbus

import cyvefen.Checksum

abstract class ModbusCommand {

    open var functionCode = ""
    open var header = ""
    var payload = ""

    open fun appendChecksum() {
        payload = Checksum.crc16(buildBody())
    }

    override fun toString(): String {
        return buildBody() + payload
    }

    abstract fun buildBody(): String
}
