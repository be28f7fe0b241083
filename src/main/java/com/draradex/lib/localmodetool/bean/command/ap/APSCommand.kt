/*
 * Builds an outgoing A5 frame around an SModbus business payload and serializes it as hex text or
 * bytes. The frame is start "A5", then the checksum scope (length, control code, serial, SN and
 * data field), then the checksum and end "15". The lazy fields form a chain: toString pulls in
 * scopeOfCheckSum, which pulls in dataLen and dataField. The checksum is computed over that same
 * scope.
 */
package com.draradex.lib.localmodetool.bean.command.ap

import com.draradex.lib.localmodetool.bean.command.SModbus
import com.draradex.lib.localmodetool.util.decToHex
import com.draradex.lib.localmodetool.util.hexToBytes
import com.draradex.lib.localmodetool.util.splitHex

/**
 * APSCommand
 * 一体机发送 A5 协议
 */
class APSCommand(
    private val sn: String,
    val business: SModbus,
    val forcedSuccess: Boolean = false,
    val replyContent: String = "",
    val intervalTime: Long = 0L,
) {

    /** 起始符 */
    private val start: String = "A5"

    /**
     * 数据长度
     * - 数据域不含帧头、数据长度、CheckSum 和结束符的字节长度
     */
    private val dataLen: String by lazy {
        (dataField.length / 2L)
            .decToHex(true, 2)
            .splitHex()
            .reversed()
            .run {
                // The hex pieces are joined in reversed order, so the two length bytes are sent
                // low byte first. The length counts dataField only, at two hex characters per
                // byte.
                val result = StringBuilder()
                for (element in this) {
                    result.append(element)
                }
                result.toString()
            }
    }

    /** 控制码 */
    private var controlCode: String = "1045"

    /** 序列号 */
    private val serialNo: String = "0000"

    /** 逆变器 SN */
    private val deviceSN: String by lazy {
        val snValue = try {
            // An sn that is not numeric or does not fit in a Long becomes 0, so the SN field is
            // then all zeros instead of an error.
            sn.toLong()
        } catch (e: NumberFormatException) {
            0L
        }
        snValue
            .decToHex(true, 4)
            .splitHex()
            .reversed()
            .run {
                val result = StringBuilder()
                for (element in this) {
                    result.append(element)
                }
                result.toString()
            }
    }

    /** 帧类型 */
    private val frameType: String = "02"

    /** 传感器类型 （填 0 或不填） */
    private val sensorType: String = "0000"

    /** 发货时间 （填 0 或不填） */
    private val delieryTime: String = "00000000"

    /** 启动时间 （填 0 或不填） */
    private val powerOnTime: String = "00000000"

    /** 时间偏移 （填 0 或不填） */
    private val offsetTime: String = "00000000"

    /** 数据域 */
    private val dataField: String by lazy {
        "$frameType$sensorType$delieryTime$powerOnTime$offsetTime$business"
    }

    /** 校验和 */
    private val checksum: String by lazy {
        // The scope must have even length and contain only hex digits; otherwise substring or
        // toInt throws. For example, bytes FF and 02 add up to 257, and 257 % 256 gives 1.
        var length = 0
        // 因为字符是以 16 进制存储
        // 所以每 2 个字符为 1 个字节，逐字节累加
        (0 until scopeOfCheckSum.length step 2).forEach {
            length += scopeOfCheckSum
                .substring(it, it + 2)
                .toInt(radix = 16)
        }

        // 取低1字节
        // 即 length 对 256 取余
        val low1 = length % 0x100

        low1.toLong().decToHex(true, 1)
    }

    /** 累加和计算范围 */
    private val scopeOfCheckSum: String by lazy {
        "$dataLen$controlCode$serialNo$deviceSN$dataField"
    }

    /** 结束符 */
    private val end: String = "15"

    /**
     * 检查指令返回结果
     */
    fun checkIsSuccess(): Boolean {
        // Only forcedSuccess decides here; the check on reply content is done in
        // APRCommand.checkIsSuccess.
        return forcedSuccess
    }

    fun toBytes(): ByteArray {
        return toString().hexToBytes()
    }

    override fun toString(): String {
        return "$start$scopeOfCheckSum$checksum$end"
    }

}
