/*
 * Builds a Modbus request as a hex string: slave address (default "01"), function code, register
 * start, register count, byte count, value and a CRC. The CRC is computed over all the earlier
 * parts, decoded to bytes. For WRITE06, and when the parts they depend on are empty, the register
 * count and byte count are left out. byteArray is the UTF-8 of this text, not the decoded bytes.
 */
package com.draradex.regerakitpro.bean.modbus

import app.util7.HexConverter
import com.draradex.regerakitpro.constant.FunctionCode
import command.BaseField

open class BaseSendModbusField(
    open val slaveAddress: String = "01",
    val functionCode: String,
    val regStartAddress: String,
    val regEndAddress: String = regStartAddress,
    override val valueField: String = ""
) : BaseField() {

    override fun isRead(): Boolean {
        return functionCode == FunctionCode.READ03.value || functionCode == FunctionCode.READ04.value
    }

    override val byteArray: ByteArray by lazy {
        this.toString().toByteArray(Charsets.UTF_8)
    }

    private val regAddressSize: String by lazy {
        // The count is end minus start plus one, so a start of 0000 and an end of 0009 give 10
        // registers.
        if (regStartAddress == "" || regEndAddress == "" || functionCode == FunctionCode.WRITE06.value) "" else HexConverter.toHex(
            HexConverter.hexToLong(regEndAddress, true, 2) - HexConverter.hexToLong(regStartAddress, true, 2) + 1,
            true,
            2
        )
    }

    private val valueLength: String by lazy {
        if (valueField.isNotEmpty() && functionCode != FunctionCode.WRITE06.value) {
            // Half the hex length gives the byte count: "00010002" gives 4.
            HexConverter.toHex((valueField.length / 2).toLong(), true, 1)
        } else {
            ""
        }
    }

    private val crc: String by lazy {
        getCRC(HexConverter.hexToBytes(withoutCrc()))
    }

    private fun withoutCrc(): String {
        return slaveAddress + functionCode + regStartAddress + regAddressSize + valueLength + valueField
    }

    // CRC-16/Modbus, returned low byte first
    private fun getCRC(bytes: ByteArray): String {
        // Each byte is xored into the low bits, then shifted right eight times. After a shift,
        // 0xA001 is xored in whenever the bit shifted out was 1.
        var crc = 0xFFFF
        bytes.forEach {
            crc = crc xor (it.toInt() and 0xFF)
            repeat(8) {
                if (crc and 1 != 0) {
                    crc = (crc shr 1) xor 0xA001
                } else {
                    crc = crc shr 1
                }
            }
        }
        return HexConverter.toHex(crc.toLong(), true, 2).run {
            // The two bytes of the four-digit hex are swapped, so CRC 0A84 for 010300000001 is
            // sent as "840A".
            this.substring(2, 4) + this.substring(0, 2)
        }
    }

    override fun toString(): String {
        return slaveAddress + functionCode + regStartAddress + regAddressSize + valueLength + valueField + crc
    }
}
