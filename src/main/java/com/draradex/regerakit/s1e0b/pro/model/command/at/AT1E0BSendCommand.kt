/*
 * Builds the AT+INVDATA command line as the prefix, the body's byte count followed by a comma, the
 * hex body, and then CRLF. The body is the payload plus a CRC-16 over the payload bytes. The
 * payload is the magic, the version, block, function code, little-endian start address and
 * register count, and value. byteArray caches the encoded toString() so that toBytes always sends
 * that same text.
 */
package com.draradex.regerakit.s1e0b.pro.model.command.at

import app.util7.HexConverter
import cyvefen.HexCodec
import command.BaseSendCommand

/**
 * 0B协议(AT+INVDATA)
 *
 * 请求: [AT1E0BSendCommand]
 * - 可以是读请求也可以是写请求
 *
 * 应答: [AT1E0BReplyCommand]
 */
class AT1E0BSendCommand(
    /**
     * 请求序号
     */
    val sendIndex: Int = 0,

    /**
     * 地址类型
     */
    private val block: String = "",

    /**
     * 功能码
     * - "01":读寄存器
     * - "81":写寄存器
     * - "82":写寄存器
     */
    private val functionCode: String = "",

    /**
     * 寄存器起始地址
     */
    private val regStartAddress: String = "",

    /**
     * 寄存器结束地址
     */
    private val regEndAddress: String = regStartAddress,

    /**
     * 寄存器值
     */
    private val value: String = "",

    /**
     * 是否使用强制响应.
     */
    val isForcedSuccess: Boolean = false,
) : BaseSendCommand() {
    /**
     * 指令头
     */
    private val prefix: String = "AT+INVDATA="

    /**
     * 业务数据长度(字节数),后接逗号
     */
    private val businessLength by lazy {
        "${buildBody().length / 2}${","}"
    }

    /**
     * 行结束,搭配[prefix]一起使用
     */
    private val lineEnd = "\r\n"

    /**
     * 协议头, 固定: 595A
     */
    private val magic = "595A"

    /**
     * 协议版本号, 固定: 0001
     */
    private val version = "0001"

    /**
     * 寄存器起始地址(Little-endian)
     */
    val startAddrHex by lazy {
        // The padded address is split into two chunks and they are swapped to give little-endian
        // order, so chunks "12" and "34" become "3412".
        HexCodec.splitHexChunks(HexConverter.pad(regStartAddress, true, 2), 2)
            .let { hexArray ->
                "${hexArray[1]}${hexArray[0]}"
            }
    }

    /**
     * 寄存器数量(Little-endian)
     */
    val addrSizeHex by lazy {
        // 计算寄存器数量
        val diff = HexConverter.hexToLong(regEndAddress, true, 2)
            .minus(HexConverter.hexToLong(regStartAddress, true, 2)) + 1
        // The count is inclusive: start "0010" and end "0013" give 4, which becomes "0004" and
        // then "0400". When the end address is left at its default, the count is 1.
        HexCodec.splitHexChunks(
            HexConverter.pad(
                HexConverter.toHex(diff, true, 2), true, 2
            ), 2
        ).let { hexArray ->
            "${hexArray[1]}${hexArray[0]}"
        }
    }

    /**
     * CRC16校验码(低字节在前)
     */
    private val crc by lazy {
        // CRC-16/MODBUS, with initial value 0xFFFF and reflected polynomial 0xA001, computed over
        // the payload bytes only.
        val body: ByteArray = HexConverter.hexToBytes(buildPayload())
        var crc = 0xFFFF
        for (b in body) {
            crc = crc xor (b.toInt() and 0xFF)
            for (k in 0 until 8) {
                crc = if ((crc and 0x1) != 0) {
                    // shr and xor are infix calls of equal precedence evaluated left to right, so
                    // this is (crc shr 1) xor 0xA001.
                    crc shr 1 xor 0xA001
                } else {
                    crc shr 1
                }
            }
        }
        val hextString = HexConverter.toHex(crc.toLong(), true, 2)
        // Swaps the two bytes so the low byte comes first; a CRC of 0x1234 is appended as "3412".
        hextString.substring(2, 4) + hextString.substring(0, 2)
    }

    /**
     * 是否读取数据
     * "01"读取
     * "81"写寄存器
     * "82"写寄存器
     */
    private val isReadFunctionCode by lazy {
        // True for "01" and for any longer code ending in "01"; "81" and "82" give false.
        functionCode == "01" || functionCode.endsWith("01")
    }

    /**
     * 寄存器值
     */
    override val valueField by lazy {
        value
    }

    /**
     * [toBytes]和[toString]要用一致的命令字,这里缓存起来.
     */
    override val byteArray: ByteArray by lazy {
        // Kotlin's toByteArray() encodes as UTF-8.
        this.toString().toByteArray()
    }

    /**
     * 构造具体业务数据
     */
    fun buildBody(): String {
        // buildPayload is rebuilt on each call, but crc is computed once and then cached.
        return buildPayload() + crc
    }

    /**
     * 构造负载数据
     */
    private fun buildPayload(): String {
        // 拼接数据
        return magic + version + block + functionCode + startAddrHex + addrSizeHex + value
    }

    override fun toBytes(): ByteArray {
        return byteArray
    }

    fun valueText(): String {
        return valueField
    }

    override fun isRead(): Boolean {
        return isReadFunctionCode
    }

    override fun toString(): String {
        // businessLength is the body's hex length halved, that is its byte count; a 24-character
        // body gives "12,".
        return prefix + businessLength + buildBody() + lineEnd
    }
}
