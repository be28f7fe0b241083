/*
 * Splits a hex response into byte strings and picks out its fields by position, using one of two
 * layouts. For reads the layout is slave address, function code, a length byte, the data bytes and
 * a two-byte CRC. Otherwise it is slave address, function code, a two-byte start address, a
 * two-byte size and the CRC. The init block runs each parser in turn, and each one catches an
 * out-of-range index, logs it and leaves its field empty. toString puts the fields of the chosen
 * layout back together, adds the CRC and uppercases the result.
 */
package app.modbus

import cyvefen.HexCodec
import cyvefen.Logger

class FrameParser(private val isRead: Boolean, private val commandContent: String) {

    var slaveAddress = ""
        private set
    var functionCode = ""
        private set
    var valueLength = ""
        private set
    var valueField = ""
        private set
    var startAddress = ""
        private set
    var addressSize = ""
        private set
    var crc = ""
        private set
    var parts = emptyArray<String>()

    init {
        parts = HexCodec.splitHexBytes(commandContent)
        // With no bytes at all, nothing is parsed and every field stays empty.
        if (parts.isNotEmpty()) {
            parseSlaveAddress()
            parseFunctionCode()
            parseValueLength()
            parseValueField()
            parseStartAddress()
            parseAddressSize()
            parseCrc()
        }
    }

    private fun buildPrefix(): String {
        return buildString {
            append(slaveAddress)
            append(functionCode)
            if (isRead) {
                append(valueLength)
                append(valueField)
            } else {
                append(startAddress)
                append(addressSize)
            }
        }
    }

    private fun parseSlaveAddress() {
        try {
            slaveAddress = parts[0]
        } catch (_: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"SlaveAddress\"")
        }
    }

    private fun parseFunctionCode() {
        try {
            functionCode = parts[1]
        } catch (_: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"FunctionCode\"")
        }
    }

    private fun parseValueLength() {
        try {
            if (isRead) {
                valueLength = parts[2]
            }
        } catch (_: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"ValueLength\"")
        }
    }

    private fun parseValueField() {
        try {
            if (isRead) {
                val field = StringBuilder()
                // data bytes sit between the three header bytes and the two CRC bytes
                parts.forEachIndexed { i, s ->
                    if (i in 3..parts.size - 3) {
                        field.append(parts[i])
                    }
                }
                // For example, nine bytes 01 03 04 AA BB CC DD followed by two CRC bytes give
                // indices 3..6, so the field is AABBCCDD. With fewer than six bytes the range is
                // empty and valueField is empty.
                valueField = field.toString()
            }
        } catch (_: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"ValueField\"")
        }
    }

    private fun parseStartAddress() {
        try {
            if (!isRead) {
                startAddress = parts[2] + parts[3]
            }
        } catch (_: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"StartAddress\"")
        }
    }

    private fun parseAddressSize() {
        try {
            if (!isRead) {
                addressSize = parts[4] + parts[5]
            }
        } catch (_: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"AddressSize\"")
        }
    }

    private fun parseCrc() {
        try {
            // A single byte gives index -1, which throws and leaves crc empty. With only two
            // bytes, those same bytes are read as the CRC even though they were also taken as
            // slave address and function code.
            crc = parts[parts.size - 2] + parts[parts.size - 1]
        } catch (_: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"CRC\"")
        }
    }

    override fun toString(): String {
        return "${buildPrefix()}$crc".uppercase()
    }
}
