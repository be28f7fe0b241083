package com.draradex.regerakit.s1e0b.pro.model.command.ap

import com.draradex.regerakitpro.bean.ap.AbsAPReplyCommand
import command.BaseField

/**
 * 0B protocol reply over Wi-Fi: the A5 frame whose data (from byte 25 to the checksum) is a 595A frame: head (2),
 * communication address (2), block, function code, start (2, low byte first), count (2), data, CRC (2).
 */
class AP1E0BReplyCommand(sendCommand: AP1E0BSendCommand, replyBytes: ByteArray) :
    AbsAPReplyCommand<AP1E0BSendCommand, BaseField>(sendCommand, replyBytes) {

    private val frame: List<String> by lazy { if (hexList.size > 27) hexList.subList(25, hexList.size - 2) else emptyList() }

    override val businessField: BaseField get() = sendCommand.businessField

    /** The data read or written, empty when the frame is too short. */
    val content: String by lazy { if (frame.size > 12) frame.subList(10, frame.size - 2).joinToString("") else "" }

    /** Status 01, head 595A and the request's block, as [AT1E0BReplyCommand] matches: 81 echoes start and count, 82 answers start 0600. */
    override fun isReplyMatch(sendCommand: AP1E0BSendCommand): Boolean {
        if (statusCode != "01" || frame.size < 12 || frame[0] + frame[1] != "595A") return false
        val key = frame[6] + frame[7] + frame[8] + frame[9]
        return when (frame[5]) {
            "81" -> key == sendCommand.at.startAddrHex + sendCommand.at.addrSizeHex
            "82" -> frame[6] + frame[7] == "0600"
            else -> false
        } && sendCommand.toString().contains("0001" + frame[4])
    }
}
