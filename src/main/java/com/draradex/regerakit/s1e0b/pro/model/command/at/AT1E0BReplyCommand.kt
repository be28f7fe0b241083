/*
 * Parses the text reply to an AT+INVDATA request and decides whether it answers a given write
 * request. The reply bytes are decoded to a string, which is split at the first "=" into a status
 * part and a hex part. The hex part, up to the first CRLF, is cut into tokens, and each lazy field
 * reads fixed token positions from that list. isReplyMatch checks the status and the function
 * code, and compares the address fields with the paired AT1E0BSendCommand's startAddrHex and
 * addrSizeHex. Nothing is parsed until a field is first read.
 */
package com.draradex.regerakit.s1e0b.pro.model.command.at

import app.util7.AppLogger
import app.util7.HexConverter
import com.draradex.regerakitpro.bean.AbsReplyCommand
import java.util.Locale

/**
 * 0B协议(AT+INVDATA)
 *
 * 请求: [AT1E0BSendCommand]
 * - 可以是读请求也可以是写请求
 *
 * 应答: [AT1E0BReplyCommand]
 * - 只匹配写请求,应答的[functionCode]必须是81或82
 */
class AT1E0BReplyCommand(
    /**
     * 请求命令
     */
    sendCommand: AT1E0BSendCommand,
    replyBytes: ByteArray,
) : AbsReplyCommand<AT1E0BSendCommand>(
    sendCommand,
    replyBytes
) {
    /**
     * 请求Index
     */
    val sendIndex by lazy {
        sendCommand.sendIndex
    }

    /**
     * 是否使用强制响应.
     */
    val isForcedSuccess by lazy {
        sendCommand.isForcedSuccess
    }

    /**
     * 按第一个"="分隔
     */
    private val parts by lazy {
        // limit = 2 keeps any later "=" inside the second element, so hex data containing "="
        // stays whole; a reply without "=" yields a single element.
        this.toString().split("=", limit = 2)
    }

    /**
     * 状态: +ok
     */
    private val status by lazy {
        try {
            parts[0]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"Start\"")
            ""
        }
    }

    private val hexList by lazy {
        // 去掉第一个换行符及之后的内容
        val content = parts[1].substringBefore("\r\n")
        val result = arrayListOf<String>()
        if (content.isNotEmpty()) {
            result.addAll(HexConverter.splitByWidth(content))
        }
        result
    }

    /**
     * 协议头: 595A
     */
    private val head by lazy {
        try {
            hexList[0] + hexList[1]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"start\"")
            ""
        }
    }

    /**
     * 通讯地址
     */
    private val commAddr by lazy {
        try {
            hexList[2] + hexList[3]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"commAddr\"")
            ""
        }
    }

    /**
     * 地址类型
     */
    private val block by lazy {
        try {
            hexList[4]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"block\"")
            ""
        }
    }

    /**
     * 传递的功能码:
     * - 读寄存器:"01";
     * - 写寄存器:"81";
     * - 写寄存器:"82"。
     */
    private val functionCode by lazy {
        try {
            hexList[5]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"functionCode\"")
            ""
        }
    }


    /**
     * 开始地址(Little-endian), 直接取和请求[AT1E0BSendCommand.startAddrHex]相同的数据.
     */
    private val startAddr by lazy {
        try {
            hexList[6] + hexList[7]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"startAddr\"")
            ""
        }
    }

    /**
     * 读寄存器数(Little-endian), 直接取和请求[AT1E0BSendCommand.addrSizeHex]相同的数据.
     */
    private val addrSize by lazy {
        try {
            hexList[8] + hexList[9]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"addrSize\"")
            ""
        }
    }

    /**
     * 读写数据
     */
    val content by lazy {
        try {
            val result = arrayListOf<String>()
            // Takes tokens from index 10 up to, but not including, the last two, which belong to
            // the checksum; with 14 tokens that is indices 10 and 11, and with 12 or fewer the
            // range is empty and the result is "" without an exception.
            for (index in 10 until (hexList.size - 2)) {
                result.add(hexList[index])
            }
            result.joinToString(separator = "")
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"value\"")
            ""
        }
    }

    /**
     * 校验码
     */
    private val checksum by lazy {
        try {
            // With fewer than two tokens the index goes negative; the exception is caught and the
            // checksum becomes "".
            hexList[hexList.size - 2] + hexList[hexList.size - 1]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"checksum\"")
            ""
        }
    }


    /**
     * 是否请求匹配
     * - 状态为"+ok"
     * - [functionCode]是"81"时,起始地址和寄存器数与请求一致
     * - [functionCode]是"82"时,起始地址为"0600"
     */
    override fun isReplyMatch(sendCommand: AT1E0BSendCommand): Boolean {
        // 规则1: 回应状态为+ok
        val isStatusOk = status.lowercase(Locale.getDefault()) == "+ok"

        // 规则2: 功能码为"81"或"82"
        val isFunctionCodeMatch =
            functionCode == "81" || functionCode == "82"

        // 规则3: 写操作
        val isWriteMatch = if (functionCode == "81") {
            // 写操作返回:81 → 寄存器地址和数量对
            val requestKey = sendCommand.startAddrHex + sendCommand.addrSizeHex
            // Both keys are plain concatenated hex strings, so a match needs the same letter case
            // and width on both sides; a parse failure leaves replyKey as "", which cannot equal a
            // non-empty request key.
            val replyKey = startAddr + addrSize
            requestKey == replyKey
        } else if (functionCode == "82") {
            // 写操作返回:82 → 起始地址=0600
            startAddr == "0600"
        } else {
            false
        }

        // The status is lowercased with the default locale before the comparison, so "+OK" also
        // passes; all three rules must hold.
        return isStatusOk && isFunctionCodeMatch && isWriteMatch
    }

    override fun toString(): String {
        // Decodes with the platform default charset; parts is built from this string, so changing
        // this override changes all parsing.
        return String(replyBytes)
    }
}
