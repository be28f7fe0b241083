/*
 * Parses the reply to a sent APSCommand. In V1 the reply is raw bytes shown as hex; in V2 it is a
 * text line with the hex payload after "=". Every field is lazy and derives from hexBytes, which
 * in turn comes from toString, so nothing is parsed until a field is first read. In V1 each header
 * field is cut from a fixed index and falls back to an empty string when the list is too short. In
 * V2 all header fields are empty and business receives the whole payload. checkIsSuccess combines
 * the sent command's flags with the parsed business part.
 */
package com.draradex.lib.localmodetool.bean.command.ap

import com.draradex.lib.localmodetool.bean.command.RModbus
import com.draradex.lib.localmodetool.util.bytesToHex
import com.draradex.lib.localmodetool.util.splitHex

/**
 * APRCommand
 * 一体机返回 A5 协议
 */
class APRCommand(
    val sendCommand: APSCommand,
    val replyBytes: ByteArray,
    private val isUseA5V2: Boolean,
) {

    /**
     * 重构【数据帧】
     * - V2：取 "=" 之后的内容拆分
     * - 单条指令
     */
    protected val hexBytes: ArrayList<String> by lazy {
        // V2 replies are text. The hex payload is taken between the first and second "=", and a V2
        // reply without "=" gives an empty list.
        if (isUseA5V2) {
            return@lazy toString().split("=").getOrNull(1)?.splitHex() ?: arrayListOf()
        }
        // In V1 an empty reply returns an empty list before splitHex is reached.
        toString().ifEmpty { return@lazy arrayListOf() }
            .splitHex()
    }

    /** 起始符 */
    private val start: String by lazy {
        // The V1 layout by index is: 0 start, 1-2 length, 3-4 control code, 5-6 serial, 7-10 SN,
        // 11 frame type, 12 status, 13-24 three four-element time fields, 25 up to size-3
        // business, size-2 checksum and size-1 end.
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            hexBytes[0]
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 数据长度 数据域实际字节长度【长度位】 */
    private val dataLength: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            // The pieces are joined in received order with no byte swapping, so the string keeps
            // the frame's own byte order.
            hexBytes[1] + hexBytes[2]
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 控制码 */
    private val controlCode: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            hexBytes[3] + hexBytes[4]
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 序列号，手机回送序号 */
    private val serialNo: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            hexBytes[5] + hexBytes[6]
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 逆变器 SN */
    private val deviceSN: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            StringBuilder().apply {
                for (i in 7 until 11) {
                    append(hexBytes[i])
                }
            }.toString()
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 帧类型 */
    private val frameType: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            hexBytes[11]
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 状态码 */
    val statusCode: String by lazy {
        // This field is public, but in V2 it is always empty, so it cannot tell whether a V2 reply
        // succeeded.
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            hexBytes[12]
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 发货日期 */
    private val deliveryTime: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            // splitArray includes both ends, so 13..16 joins four elements, and a list too short
            // for index 16 throws and falls back to "".
            hexBytes.splitArray(13, 16)
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 启动日期 */
    private val powerOnTime: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            hexBytes.splitArray(17, 20)
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 时间偏移 */
    private val offsetTime: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            hexBytes.splitArray(21, 24)
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /**
     * 重构【业务明细】
     * - V1：解析 {@link hexBytes} 中第 25 个元素起、校验和之前的值
     * - V2：使用传入的 {@link sendCommand.business} 与完整的 {@link hexBytes}
     * - 单条指令
     */
    val business: RModbus by lazy {
        if (isUseA5V2) {
            return@lazy RModbus(sendCommand.business, hexBytes)
        }

        arrayListOf<String>().apply {
            // When the list has fewer than 28 elements, the range is empty and business gets an
            // empty list rather than throwing. For example, 30 elements yield indices 25, 26 and
            // 27.
            for (i in 25 until hexBytes.size - 2) {
                add(hexBytes[i])
            }
        }.run {
            val arrayList = arrayListOf<String>()
            arrayList.addAll(this)
            RModbus(sendCommand.business, arrayList)
        }
    }

    /** 校验和 */
    private val checksum: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            // On an empty list the index is -2, which throws and is caught, giving an empty
            // string.
            hexBytes[hexBytes.size - 2]
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /** 结束符 */
    private val end: String by lazy {
        if (isUseA5V2) {
            return@lazy ""
        }
        try {
            hexBytes[hexBytes.size - 1]
        } catch (e: IndexOutOfBoundsException) {
            ""
        }
    }

    /**
     * 拆分[[from], [to]]个元素
     */
    private fun ArrayList<String>.splitArray(from: Int, to: Int): String {
        return StringBuilder().apply {
            (from..to).forEach {
                append(this@splitArray[it])
            }
        }.toString()
    }

    /**
     * 检查指令返回结果
     */
    fun checkIsSuccess(): Boolean {
        // Any one of the three checks is enough. An empty replyContent never matches, so it cannot
        // count as success by itself.
        return sendCommand.forcedSuccess || business.isValidReply() ||
                (sendCommand.replyContent.isNotEmpty() && sendCommand.replyContent == business.replyContent)
    }

    override fun toString(): String {
        return if (isUseA5V2) {
            // The bytes are decoded with the platform default charset, and every CR and LF
            // character is removed wherever it appears.
            String(replyBytes).replace("\r", "").replace("\n", "")
        } else {
            replyBytes.bytesToHex()
        }
    }

}
