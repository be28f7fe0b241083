/*
 * Builds a Modbus request as a hex string. The parts are the slave address, the function code, the
 * start register, a register count, and then an optional byte count and value bytes. A CRC
 * computed over all of that is appended at the end.
 */
package com.draradex.regerakit.bean.command.modbus

import com.draradex.regerakit.bean.command.AbsBusinessField
import com.draradex.regerakit.constant.ByteLengthType
import common.core.data.util.HexUtil

/**
 * modbus protocol structure
 */
open class SendModbusField(
    private val slaveAddress: String = "01",
    private val functionCode: String,
    private val regStartAddress: String,
    private val regEndAddress: String = regStartAddress,
    private val valueField: String = ""
): AbsBusinessField(){

    /**
     * The count includes both ends, end minus start plus 1. With the end defaulting to the start,
     * the count is 1; start 0010 with end 0013 gives 4. The count is empty if either address is
     * empty.
     */
    private val regAddressSize: String by lazy {
        if(regStartAddress.isNotEmpty() && regEndAddress.isNotEmpty()){
            regEndAddress.run {
                HexUtil.hexToLong(this, removeFlag = true, byteLength = ByteLengthType.Length2)
            }.minus(regStartAddress.run {
                HexUtil.hexToLong(this, removeFlag = true, byteLength = ByteLengthType.Length2)
            }).plus(1).run {
                HexUtil.longToHex(this, removeFlag = true, byteLength = ByteLengthType.Length2)
            }
        }else{
            ""
        }
    }

    /**
     * The byte count is the number of hex chars divided by 2, written as one byte; four value
     * chars give 2. No values means no count field.
     */
    private val valueLength: String by lazy {
        if(valueField.isNotEmpty()){
            valueField.length.run {
                HexUtil.longToHex(this.div(2).toLong(), removeFlag = true, byteLength = ByteLengthType.Length1)
            }
        }else{
            ""
        }
    }

    /**
     * The CRC is computed once, on first use, over the frame without the CRC.
     */
    private val crc by lazy {
        HexUtil.crc(buildFrame())
    }

    override fun isReadCommand(): Boolean {
        return functionCode == "03" || functionCode == "04"
    }

    override fun toString(): String {
        return "${buildFrame()}${crc}"
    }

    private fun buildFrame(): String{
        return "${slaveAddress}${functionCode}${regStartAddress}${regAddressSize}${valueLength}${valueField}"
    }
}
