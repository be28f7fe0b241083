/*
 * Builds one outgoing frame as a hex string and turns it into bytes. The frame is a start marker,
 * a block, a checksum over that block, and an end marker. The block holds the body length, the
 * control code, the serial number, the device serial, and a body. The body is fixed header fields
 * followed by the business field's toString.
 */
package com.draradex.regerakit.bean.command.ap

import com.draradex.regerakit.bean.command.AbsBusinessField
import com.draradex.regerakit.bean.command.AbsSendCommand
import com.draradex.regerakit.constant.ByteLengthType
import common.core.data.util.HexUtil

data class APSendCommand <BF: AbsBusinessField>(
    private val start: String = "A5",
    private val controlCode: String = "1045",
    private val serialNo: String = "0000",
    private val deviceSN: String,
    private val frameType: String = "02",
    private val sensorType: String = "0000",
    private val deliveryTime: String = "00000000",
    private val powerOnTime: String = "00000000",
    private val offsetTime: String = "00000000",
    val businessField: BF,
    private val end: String = "15"
): AbsSendCommand() {

    override fun toString(): String {
        // The checksum covers everything between the start and end markers, but not the markers
        // themselves.
        return "${start}${buildChecksumSource()}${checksum}${end}"
    }

    override fun toBytes(): ByteArray  = HexUtil.hexToBytes(toString())

    fun clearState() {}

    // body length in bytes, written with its byte order reversed
    private val dataLength: String by lazy {
        // The hex string length is halved to get a byte count. The fixed body fields give 30 hex
        // chars, or 15 bytes, so an 8-char business field makes 19 bytes, which is 0x13.
        buildBody().length.let{
            HexUtil.longToHex((it / 2).toLong(), removeFlag = true, byteLength = ByteLengthType.Length2)
        }.run {
            // The byte order is reversed, so a two-byte length written as 0013 goes out as 1300.
            HexUtil.splitBytes(this).reversed()
        }.joinToString(separator = "") { it }
    }

    /**
     * Because this is lazy, the checksum is computed on first use and then kept. A business field
     * whose text changes after that no longer matches it.
     */
    private val checksum: String by lazy {
        buildChecksumSource().let{
            HexUtil.checksum(it)
        }
    }

    private fun buildBody(): String {
        return "${frameType}${sensorType}${deliveryTime}${powerOnTime}${offsetTime}${businessField}"
    }

    private fun buildChecksumSource(): String {
        return "${dataLength}${controlCode}${serialNo}${deviceSN}${buildBody()}"
    }
}
