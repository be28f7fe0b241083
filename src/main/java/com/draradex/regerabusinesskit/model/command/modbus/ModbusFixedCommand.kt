/*
 * Builds a fixed Modbus request frame as hex text and works it out once, in the constructor. For
 * type 0, init may take the function code from defaultContent and derives quantity and valueLength
 * unless the code is "06". It then computes the CRC into payload from buildBody, so those two
 * fields must be set before the checksum. Later changes to startAddress or valueField do not
 * recompute these stored values.
 */
package com.draradex.regerabusinesskit.model.command.modbus

import cyvefen.HexCodec
import com.draradex.regerakit.constant.ByteLengthType

open class ModbusFixedCommand(
    slaveAddress: String = "01",
    functionCode: String,
    var startAddress: String,
    val endAddress: String,
    var valueField: String = "",
    val defaultContent: String = "",
    val type: Int = 0,
    val isLittleEndian: Boolean = false
) : ModbusCommand() {

    override var functionCode = functionCode
    override var header = slaveAddress
    var quantity = ""
    var valueLength = ""

    init {
        // For any other type, quantity and valueLength stay empty and no checksum is computed
        // here.
        if (type == 0) {
            if (defaultContent.isNotEmpty() && defaultContent.length > 2) {
                this.functionCode = defaultContent.substring(2, 4)
            }
            // With "06", quantity and valueLength stay empty, so the body is only header, code,
            // start address and value.
            if (this.functionCode != "06") {
                calculateQuantity()
                calculateValueLength()
            }
            appendChecksum()
        }
    }

    override fun buildBody(): String {
        return header + functionCode + startAddress + quantity + valueLength + valueField
    }

    override fun appendChecksum() {
        val data = HexCodec.hexToBytes(buildBody())
        // Modbus CRC-16, reflected polynomial 0xA001
        var crc = 0xFFFF
        for (byte in data) {
            crc = crc xor (byte.toInt() and 0xFF)
            for (i in 0..7) {
                if (crc and 0x0001 != 0) {
                    crc = (crc shr 1) xor 0xA001
                } else {
                    crc = crc shr 1
                }
            }
        }
        var hex = HexCodec.toHex(crc.toLong(), false, ByteLengthType.Length2)
        if (!this.isLittleEndian) {
            // When isLittleEndian is false, the two bytes are swapped, so "ABCD" becomes "CDAB".
            hex = hex.substring(2, 4) + hex.substring(0, 2)
        }
        payload = hex
    }

    /**
     * register count from startAddress to endAddress
     */
    protected open fun calculateQuantity() {
        // The range is inclusive: start "0000" and end "0009" give a quantity of 10 registers.
        val start = HexCodec.hexToLong(startAddress, false, ByteLengthType.Length2)
        val end = HexCodec.hexToLong(endAddress, false, ByteLengthType.Length2)
        quantity = HexCodec.toHex(
            end - start + 1,
            false,
            ByteLengthType.Length2
        )
    }

    /**
     * valueFiled length
     */
    protected open fun calculateValueLength() {
        // Counts bytes at two hex characters each, so "00010002" gives 4; an empty field leaves
        // valueLength empty.
        if (valueField.isNotEmpty()) {
            valueLength =
                HexCodec.toHex((valueField.length / 2).toLong(), false, ByteLengthType.Length1)
        }
    }

    override fun toString() =
        defaultContent.ifEmpty { super.toString() }

}
