/*
 * Splits a frame, given as a list of one-byte hex strings, into ModbusCommand's fields. The read
 * flag selects the layout: read frames carry a value length and value bytes, and other frames
 * carry an address size. init runs the parsers in a fixed order because later steps use earlier
 * results: parseValueField measures the preceding fields, and appendChecksum tests valueLength or
 * startAddress. A missing index logs an error and leaves that field empty, so a short frame still
 * constructs.
 */
package com.draradex.regerakit.itemlist.viewModel

import com.draradex.regerabusinesskit.model.command.modbus.ModbusCommand
import cyvefen.Logger

/**
 * 用于解析 modbus 发的数据帧
 */
internal class ModbusFrameParser(private val datas: ArrayList<String>, private var read: Boolean) : ModbusCommand() {

    /**
     * Each lateinit field is assigned in init, with "" when the frame is too short, so reading one
     * never throws for being uninitialised.
     */
    internal lateinit var valueLength: String
        private set
    internal lateinit var valueField: String
        private set
    internal lateinit var startAddress: String
        private set
    internal lateinit var addressSize: String
        private set

    init {
        parseSlaveAddress()
        parseFunctionCode()
        parseValueLength()
        parseStartAddress()
        parseAddressSize()
        parseValueField()
        appendChecksum()
    }

    private fun parseAddressSize() {
        addressSize = try {
            // Bytes 5 and 4 are joined in that order, so ["01","06","00","10","02","00"] gives
            // "0002".
            if (read) "" else datas[5] + datas[4]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"AddressSize\"")
            ""
        }
    }

    private fun parseFunctionCode() {
        functionCode = try {
            datas[1]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"FunctionCode\"")
            ""
        }
    }

    private fun parseSlaveAddress() {
        header = try {
            datas[0]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"SlaveAddress\"")
            ""
        }
    }

    private fun parseStartAddress() {
        startAddress = try {
            // Byte 3 comes first, so bytes "10","00" at indices 2 and 3 give "0010".
            if (read) datas[3] + datas[2] else datas[3] + datas[2]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"StartAddress\"")
            ""
        }
    }

    private fun parseValueField() {
        valueField = try {
            if (read) {
                val vfSb = StringBuilder()
                // Dividing the preceding fields' hex length by 2 gives the byte index where values
                // begin. For example, (2+2+4+4)/2 = 6.
                val vfStartIndex =
                    (header.length + functionCode.length + startAddress.length + valueLength.length) / 2
                // The last two bytes are the checksum and are left out. In a 10-byte frame the
                // value bytes are indices 6 to 7.
                val vfEndIndex = datas.size - 1 - 2
                for (i in vfStartIndex..vfEndIndex) {
                    vfSb.append(datas[i])
                }

                vfSb.toString()
            } else {
                ""
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"ValueField\"")
            ""
        }
    }

    private fun parseValueLength() {
        valueLength = try {
            // Read frames take the value length from bytes 5 and 4, the positions that hold the
            // address size in the other layout.
            if (read) datas[5] + datas[4] else ""
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"ValueLength\"")
            ""
        }
    }

    override fun buildBody(): String {
        // The body is rebuilt from the parsed fields, so the start address and length keep the
        // swapped byte order they were parsed with.
        val body =
            if (read) startAddress + valueLength + valueField else startAddress + addressSize
        return header + functionCode + body
    }

    override fun appendChecksum() {
        payload = try {
            // An empty key field means the frame was too short, so the checksum is left empty
            // instead of taking bytes from a fragment.
            if (read && valueLength.isEmpty()) {
                ""
            } else if (!read && startAddress.isEmpty()) {
                ""
            }
            else {
                datas[datas.size - 2] + datas[datas.size - 1]
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"CRC\"")
            ""
        }
    }

    fun isRead(): Boolean = read

    /**
     * Changing read after construction does not re-parse the frame. It only changes what isRead
     * and buildBody use afterwards.
     */
    fun setRead(b: Boolean) {
        this.read = b
    }
}
