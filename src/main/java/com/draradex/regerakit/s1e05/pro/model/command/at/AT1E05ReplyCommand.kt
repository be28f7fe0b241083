package com.draradex.regerakit.s1e05.pro.model.command.at

import app.util7.HexConverter
import com.draradex.regerakit.s1e05.pro.decodeResponse
import com.draradex.regerakitpro.bean.AbsReplyCommand
import com.draradex.regerakitpro.bean.ap.AbsAPSendCommand
import java.util.Locale

/** 1E05 reply over BLE: "+ok=" and the frame of [AT1E05SendCommand], its data the values read. */
class AT1E05ReplyCommand(sendCommand: AT1E05SendCommand, replyBytes: ByteArray) :
    AbsReplyCommand<AT1E05SendCommand>(sendCommand, replyBytes) {

    private val parts by lazy { toString().trim().split("=", limit = 2) }

    private val fields by lazy { parseFrame(parts.getOrElse(1) { "" }) }

    /** The data of the reply, or null when the frame is not a whole 1E05 frame. */
    fun getContent(): String? = fields?.let { it.subList(3, it.size).joinToString("") }

    override fun isReplyMatch(sendCommand: AT1E05SendCommand): Boolean =
        parts[0].lowercase(Locale.ROOT) == "+ok" && matches(fields, sendCommand)

    override fun toString(): String = String(replyBytes)

    companion object {
        /** Function code, start, end and data bytes of a frame (02 escaped-body checksum 03), null when broken. */
        fun parseFrame(hex: String): List<String>? {
            val frame = hex.trim().uppercase(Locale.ROOT)
            if (frame.length < 4 || !frame.startsWith("02") || !frame.endsWith("03")) return null
            val bytes = HexConverter.splitByWidth(decodeResponse(frame.substring(2, frame.length - 2)), 2).toList()
            if (bytes.size < 4) return null
            val body = bytes.subList(0, bytes.size - 1).joinToString("")
            return if (AbsAPSendCommand.calculateChecksum(body).equals(bytes.last(), ignoreCase = true)) bytes.subList(0, bytes.size - 1) else null
        }

        fun matches(fields: List<String>?, send: AT1E05SendCommand): Boolean =
            fields != null && (fields[0] + fields[1] + fields[2]).equals(send.functionCode + send.startAddress + send.endAddress, ignoreCase = true)
    }
}
