/*
 * Splits a Modbus frame, given as one hex string per byte, into its fields. init must read the
 * slave address and function code first, because slave "11" with function "03" or "06" sets
 * isWriteFunction, which moves the later fields to index 12 onward. The CRC step comes last
 * because it checks valueLength or startAddress. Each parser turns a too-short list into an empty
 * field plus an error log instead of throwing.
 */
package com.draradex.regerabusinesskit.model.command.modbus

import cyvefen.HexCodec
import cyvefen.Logger
import com.draradex.regerakit.constant.ByteLengthType

class ModbusFrameParser(
    val datas: ArrayList<String>,
    var isResponse: Boolean
) : ModbusCommand() {

    lateinit var valueLength: String
        private set
    lateinit var valueField: String
        private set
    lateinit var startAddress: String
        private set
    lateinit var addressSize: String
        private set

    var isWriteFunction = false

    init {
        parseSlaveAddress()
        parseFunctionCode()
        if (header == "11" && (functionCode == "03" || functionCode == "06")){
            isWriteFunction = true
        }
        parseValueLength()
        parseValueField()
        parseStartAddress()
        parseAddressSize()
        appendChecksum()
    }

    private fun parseStartAddress() = try {
        when (isResponse){
            true -> if (isWriteFunction) datas[12] + datas[13] else ""
            else -> if (isWriteFunction) datas[12] + datas[13] else datas[2] + datas[3]
        }
    }catch (e: IndexOutOfBoundsException){
        Logger.error("parsing error: no data in \"StartAddress\"")
        ""
    }.let {
        startAddress = it
    }

    private fun parseAddressSize() = try {
        when (isResponse){
            true -> if (isWriteFunction) datas[14] + datas[15] else ""
            else -> if (isWriteFunction) "" else datas[4] + datas[5]
        }
    }catch (e: IndexOutOfBoundsException){
        Logger.error("parsing error: no data in \"AddressSize\"")
        ""
    }.let {
        addressSize = it
    }

    private fun parseValueField() = try {
        when (isResponse){
            // Takes entries from index 3, or 16 in write frames, up to the two CRC entries: the
            // response 01 03 02 00 0A xx yy gives "000A". An empty range gives "" without
            // throwing.
            true -> if (isWriteFunction) (16..datas.size - 3).joinToString(separator = "") { datas[it] } else (3..datas.size - 3).joinToString(separator = "") { datas[it] }
            else -> ""
        }
    }catch (e: IndexOutOfBoundsException){
        Logger.error("parsing error: no data in \"ValueField\"")
        ""
    }.let {
        valueField = it
    }

    private fun parseValueLength() = try {
        when(isResponse){
            // Write responses hold a two-byte length in entries 14 and 15, which is re-encoded as
            // one byte; other responses take the byte count from entry 2.
            true -> if (isWriteFunction) HexCodec.toHex(HexCodec.hexToLong(datas[14] + datas[15], true, ByteLengthType.Length2), true, ByteLengthType.Length1) else datas[2]
            else -> ""
        }
    }catch (e: IndexOutOfBoundsException){
        Logger.error("parsing error: no data in \"ValueLength\"")
        ""
    }.let {
        valueLength = it
    }

    private fun parseFunctionCode() = try {
        datas[1]
    }catch (e: IndexOutOfBoundsException){
        Logger.error("parsing error: no data in \"FunctionCode\"")
        ""
    }.let {
        functionCode = it
    }

    private fun parseSlaveAddress() = try {
        datas[0]
    }catch (e: IndexOutOfBoundsException){
        Logger.error("parsing error: no data in \"SlaveAddress\"")
        ""
    }.let {
        header = it
    }

    override fun buildBody(): String {
        // Responses rebuild from length and value, and requests from start address and address
        // size; the CRC is not part of the body.
        val body = if (isResponse)  valueLength + valueField else startAddress + addressSize
        return header + functionCode + body
    }

    override fun appendChecksum() {
        val payload = try {
            // The CRC is copied from the last two entries, not computed; a frame whose key field
            // came out empty gets an empty payload.
            if (isResponse && valueLength.isEmpty()) "" else if (!isResponse && startAddress.isEmpty()) "" else datas[datas.size - 2] + datas[datas.size - 1]
        }catch (e: IndexOutOfBoundsException){
            Logger.error("parsing error: no data in \"CRC\"")
            ""
        }
        this.payload = payload
    }

    override fun toString(): String = buildString {
        datas.forEach {
            append(it)
        }
    }.let {
        // Falls back to the parent's text unless the joined entries contain a comma.
        if (it.contains(",")) it else super.toString()
    }
}
