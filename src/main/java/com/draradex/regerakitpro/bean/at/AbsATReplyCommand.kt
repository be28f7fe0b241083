package com.draradex.regerakitpro.bean.at

import app.util7.AppLogger
import com.draradex.regerakitpro.bean.AbsReplyCommand
import command.BaseField
import command.BaseSendCommand

abstract class AbsATReplyCommand<S : BaseSendCommand, out BF : BaseField>(sendCommand: S, replyBytes: ByteArray) :
    AbsReplyCommand<S>(sendCommand, replyBytes) {

    abstract val businessField: BF

    /**
     * Splits on every "=": index 0 is the text before the first one and index 1 the segment after
     * it.
     */
    val hexList: List<String> by lazy {
        this.toString().split("=")
    }

    val start: String by lazy {

        try {
            this.hexList[0]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("at reply error:no data in \"Start\"")
            ""
        }
    }

    override fun toString(): String {
        // Reply bytes are decoded as UTF-8 text without their line ends; hexList and start are
        // both parsed from this string.
        return replyBytes.toString(charset = Charsets.UTF_8).replace("\r\n", "")
    }
}
