/*
 * Builds a Modbus request as a hex string from the slave, function code, optional extended
 * address, start register, register count, byte count and value, then appends a CRC-16 computed
 * over those bytes. Each part is a lazy property computed on first use, and toString joins them
 * unless defContent is non-empty, which is returned in their place. The companion crc16 applies
 * the same checksum to any hex string.
 */
package com.draradex.lib.localmodetool.bean.command

import com.draradex.lib.localmodetool.util.decToHex
import com.draradex.lib.localmodetool.util.hexToBytes
import com.draradex.lib.localmodetool.util.hexToDec

/**
 * @description ：指令：modbus
 */
class SModbus constructor(val slave: String = "01",
                          val funCode: String,
                          val regStart: String,
                          val regEnd: String = regStart,
                          val value: String = "",
                          val defContent: String = "",
                          val crcLeft: Boolean = true,
                          val extendedAddress: String = "",) {
    /**
     * 是否是读寄存器
     */
    val isRead by lazy { funCode == "01" || funCode == "02" || funCode == "03" || funCode == "04" || funCode == "21" }
    /**
     * 是否不需要寄存器个数
     */
    val isNotRegSize by lazy { !isRead && funCode == "06" }
    /**
     * 扩展地址字节数
     */
    val extendedAddressSize by lazy { if (extendedAddress.isEmpty()) 0 else extendedAddress.length/2 }
    /**
     * 寄存器个数。2字节，endReg与startReg的个数，包括该两个寄存器
     */
    val regSize by lazy {
        // Function code 06 writes a single register, so no count is sent and the frame skips this
        // field.
        if (isNotRegSize) {
            ""
        } else {
            var startDec: Long = hexToDec(regStart, true, 2)
            var endDec = hexToDec(regEnd, true, 2)
            // The count includes both ends: start 0001 and end 0004 give 4 - 1 = 3, then 4.
            var subDec: Long = endDec - startDec
            subDec++

            decToHex(subDec, true, 2)
        }
    }
    /**
     * 数据长度。若value为空，valueLen为空，
     * 1字节，如06功能码，valueLen为空
     */
    private val valueLen by lazy { if (isNotRegSize || value.isEmpty()) "" else decToHex((value.length / 2), true, 1) }
    /**
     * CRC校验前的数据
     */
    private val scopeOfCRC by lazy { slave + funCode + extendedAddress + regStart + regSize + valueLen + value }
    /**
     * CRC16校验
     */
    private val crc16 by lazy {
        val hexToByteArray = hexToBytes(scopeOfCRC)

        var crc = 0xFFFF
        var i = 0
        while (i < hexToByteArray.size) {
            // Masking with 0xFF undoes Kotlin's signed Byte; without it a byte such as 0x80 would
            // sign-extend and corrupt the upper CRC bits.
            crc = crc xor (hexToByteArray[i++].toInt() and 0xFF)
            // Each of the 8 bits shifts right, XOR-ing the reflected Modbus polynomial 0xA001 when
            // the dropped bit was 1.
            for (j in 0..7) {
                //计算1个bit位
                crc = if (crc and 0x0001 != 0) crc shr 1 xor 0xA001 else crc shr 1
            }
        }
        val hexStr = decToHex(crc, true, 2)

        val sb = StringBuilder()
        // With crcLeft the low byte goes first, so a CRC of 0x1234 is appended as 3412.
        if (crcLeft) {
            sb.append(hexStr.substring(2, 4))
            sb.append(hexStr.substring(0, 2))
        } else {
            sb.append(hexStr.substring(0, 2))
            sb.append(hexStr.substring(2, 4))
        }
        sb.toString()
    }
    /**
     * 若defContent存在内容，直接返回，不使用该类的其它数据
     */
    override fun toString(): String { return if (defContent.isEmpty()) scopeOfCRC + crc16 else defContent }

    companion object {
        /**
         * Returns the same checksum as the crc16 property, for callers that hold a ready hex
         * string rather than an SModbus.
         */
        fun crc16(dataHex: String, crcLeft: Boolean = true): String {
            val hexToByteArray = hexToBytes(dataHex)

            var crc = 0xFFFF
            var i = 0
            while (i < hexToByteArray.size) {
                crc = crc xor (hexToByteArray[i++].toInt() and 0xFF)
                for (j in 0..7) {
                    //计算1个bit位
                    crc = if (crc and 0x0001 != 0) crc shr 1 xor 0xA001 else crc shr 1
                }
            }
            val hexStr = decToHex(crc, true, 2)

            val sb = StringBuilder()
            if (crcLeft) {
                sb.append(hexStr.substring(2, 4))
                sb.append(hexStr.substring(0, 2))
            } else {
                sb.append(hexStr.substring(0, 2))
                sb.append(hexStr.substring(2, 4))
            }
            return sb.toString()
        }
    }
}
