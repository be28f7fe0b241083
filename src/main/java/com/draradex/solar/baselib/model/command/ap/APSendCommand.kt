/*
 * Builds a framed send command around a Modbus payload. The constructor works out a little-endian
 * length field and device SN, then a checksum over everything between the start and end markers.
 * toString and toByteArray emit start, length, control code, serial number, device SN, data field,
 * checksum and end as one hex string.
 */
package com.draradex.solar.baselib.model.command.ap

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.model.command.AbsSendCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.HexCodec

class APSendCommand(private val sn: String, val modbusField: SendModbus) : AbsSendCommand() {

    private val start: String = "A5" //1 byte
    private var dataLength: String = "" //2 byte
    private var controlCode: String = "1045" //2 byte //cmd
    private val serialNo: String = "0000"
    private var deviceSN: String = ""
    private val frameType: String = "02"
    private val sensorType: String = "0000"
    private val delieryTime: String = "00000000"
    private val powerOnTime: String = "00000000"
    private val offsetTime: String = "00000000"
    private var checksum: String = ""
    private val end: String = "15"

    /**
     * Order matters: setChecksum reads dataLength and deviceSN, so both must be set first. All
     * three are computed only once, here.
     */
    init {
        setDataLength()
        setDeviceSN()
        setChecksum()
    }

    /**
     * Re-read on every access, so dataLength and checksum stay valid only while modbusField's text
     * does not change.
     */
    private val dataField: String
        get() = frameType + sensorType +
                delieryTime + powerOnTime + offsetTime + modbusField

    private val scopeOfChekSum: String
        get() = dataLength + controlCode + serialNo + deviceSN + dataField

    private fun setChecksum() {
        checksum = HexCodec.checksum(scopeOfChekSum)
    }

    private fun setDataLength() {
        // Counts data-field bytes only, at two hex characters per byte. The fixed part is 30
        // characters (15 bytes), so a 16-character payload gives 23, hex 0017, stored as 1700.
        val fieldLength = (dataField.length / 2).toString()
        // little-endian byte order
        dataLength =
            HexCodec.splitHexBytes(HexCodec.toHex(fieldLength.toLong(), false, ByteLength.BYTES_2))
                .reversed().joinToString("")
    }

    private fun setDeviceSN() {
        // sn is parsed as a decimal Long, so non-numeric text throws NumberFormatException. It is
        // written as four little-endian bytes.
        deviceSN =
            HexCodec.splitHexBytes(HexCodec.toHex(sn.toLong(), false, ByteLength.BYTES_4))
                .reversed().joinToString("")
    }

    override fun toByteArray(): ByteArray {
        return HexCodec.hexToBytes(toString())
    }

    override fun toString(): String {
        return start + scopeOfChekSum + checksum + end
    }
}
