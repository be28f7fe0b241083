/*
 * Parses a Modbus reply from a list of hex pieces. Piece 0 is the slave address and piece 1 the
 * function code. For read codes 03 and 04, piece 2 is the byte count, the middle pieces are the
 * data and the last two are the CRC. For other codes, pieces 2–3 are the register start and pieces
 * 4–5 the register count. Every accessor catches an index that is out of range, logs it and yields
 * "", so a short reply never throws. toString joins the parts back in frame order.
 */
package com.draradex.regerakitpro.bean.modbus

import app.util7.AppLogger
import com.draradex.regerakitpro.constant.FunctionCode
import command.BaseField

open class BaseReplyModbusField(private val hexList: ArrayList<String>) : BaseField() {

    override fun isRead(): Boolean {
        return functionCode == FunctionCode.READ03.value || functionCode == FunctionCode.READ04.value
    }

    val slaveAddress: String by lazy {
        try {
            this.hexList[0]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("modbus reply error:slaveAddress no data")
            ""
        }
    }

    val functionCode: String by lazy {
        try {
            this.hexList[1]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("modbus reply error:functionCode no data")
            ""
        }
    }

    private val valueLength: String by lazy {
        try {
            if (!isRead()) "" else this.hexList[2]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("modbus reply error:valueLength no data")
            ""
        }
    }

    override val valueField: String by lazy {
        try {
            var value = ""
            if (!isRead()) return@lazy value
            // A list of 7 pieces (address, code, count, two data, two CRC) joins pieces 3 and 4.
            // With fewer than 5 pieces the range is empty and the value stays "".
            for (index in 3..hexList.size - 3) {
                value += hexList[index]
            }
            value
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("modbus reply error:valueField no data")
            ""
        }
    }

    override val byteArray: ByteArray by lazy {
        this.toString().toByteArray(Charsets.UTF_8)
    }

    private val regStartAddress: String by lazy {
        try {
            // Only non-read replies carry a register start, made of two pieces joined.
            if (isRead()) "" else hexList[2] + hexList[3]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("modbus reply error:regStartAddress no data")
            ""
        }
    }

    private val regAddressSize: String by lazy {
        try {
            if (isRead()) "" else hexList[4] + hexList[5]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("modbus reply error:regAddressSize no data")
            ""
        }
    }

    private val crc: String by lazy {
        try {
            // When the header before the CRC is missing, the list is too short for its last two
            // pieces to be a CRC. Taking them would repeat header pieces, so the CRC is left
            // empty.
            if ((isRead() && valueLength == "") || (!isRead() && regStartAddress == "")) {
                return@lazy ""
            }
            hexList[hexList.size - 2] + hexList[hexList.size - 1]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("modbus reply error:crc no data")
            ""
        }
    }

    override fun toString(): String {
        // A read reply joins the byte count and data; any other reply joins the register start and
        // count.
        return slaveAddress + functionCode + (if (isRead()) valueLength + valueField else regStartAddress + regAddressSize) + crc
    }
}
