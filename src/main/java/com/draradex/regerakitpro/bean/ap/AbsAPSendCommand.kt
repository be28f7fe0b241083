/*
 * Assembles an AP send frame as hex text in a fixed order. It writes a start flag, a byte-reversed
 * two-byte length, the type code, reserved bytes, the byte-reversed serial number, fixed header
 * parts and the subclass's business field. A checksum over everything between the start flag and
 * the checksum follows, then the end flag. byteArray encodes that text once and caches it, and
 * isRead and valueField come from the business field.
 */
package com.draradex.regerakitpro.bean.ap

import command.BaseField
import command.BaseSendCommand
import util.toAsciiByteArray
import util.toAsciiStringList
import util.toHex

abstract class AbsAPSendCommand<BF : BaseField>(private val sn: String) : BaseSendCommand() {
    private val startFlag = "A5"
    private val typeCode = "1045"
    private val reserved = "0000"
    // serial number as 4 bytes, byte order reversed
    private val reversedSn: String by lazy {
        // sn must parse as a Long, or this throws NumberFormatException on first use.
        val snBytes = sn.toLong().toHex(true, 4).toAsciiStringList().reversed()
        StringBuilder().apply {
            for (s in snBytes) {
                append(s)
            }
        }.toString()
    }
    private val protocolVersion = "02"
    private val sendFlag = "0000"
    private val fixedAddress = "00000000"
    private val fixedPadding = "00000000"
    private val fixedPadding2 = "00000000"
    private val endFlag = "15"
    // data field byte count as 2 bytes, byte order reversed
    private val dataFieldLength: String by lazy {
        (protocolVersion
                + sendFlag
                + fixedAddress
                + fixedPadding
                + fixedPadding2
                + businessField.toString()).let { lenDec ->
            val lengthBytes = (lenDec.length / 2).toHex(true, 2).toAsciiStringList().reversed()
            StringBuilder().apply {
                for (s in lengthBytes) {
                    append(s)
                }
            }.toString()
        }
    }
    private val checksum: String by lazy {
        calculateChecksum(frameBody)
    }

    private val frameBody get() = dataFieldLength + typeCode + reserved + reversedSn + protocolVersion + sendFlag + fixedAddress + fixedPadding + fixedPadding2 + businessField.toString()
    override fun toString(): String {
        return startFlag + frameBody + checksum + endFlag
    }

    abstract val businessField: BF

    override fun isRead(): Boolean = businessField.isRead()

    override val byteArray: ByteArray by lazy {
        toString().toAsciiByteArray()
    }

    fun getBytes(): ByteArray {
        return byteArray
    }

    override val valueField: String by lazy {
        businessField.valueField
    }

    companion object {
        // sum of all hex bytes modulo 256, as one byte
        fun calculateChecksum(command: String): String {
            var lrc = 0
            var i = 0
            // Steps two characters at a time, so the input must have even length; for example,
            // 0102FF sums 1+2+255=258, which modulo 256 gives 2.
            while (i < command.length) {
                val hex = command.substring(i, i + 2)
                lrc += hex.toInt(16)
                i += 2
            }
            return lrc.rem(256).toHex(true, 1)
        }
    }
}
