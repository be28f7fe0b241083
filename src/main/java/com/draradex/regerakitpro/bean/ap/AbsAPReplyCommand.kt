/*
 * Splits an AP reply into named header and trailer fields, each a lazily evaluated slice of
 * hexList, which is split from the hex text of the reply bytes. Each entry of hexList is read as
 * one frame byte: start at 0, length at 1-2, control code at 3-4, serial number at 5-6, device SN
 * at 7-10, frame type at 11 and status at 12. Three four-entry time fields take 13-24, and the
 * checksum and end are the last two entries. A field that lies past the end of a short frame logs
 * an error and becomes an empty string instead of throwing. Subclasses supply businessField from
 * the entries in between.
 */
package com.draradex.regerakitpro.bean.ap

import com.draradex.regerakitpro.bean.AbsReplyCommand
import command.BaseField
import command.BaseSendCommand
import app.util7.AppLogger
import util.toAsciiStringList
import util.toHexString

abstract class AbsAPReplyCommand<S : BaseSendCommand, BF : BaseField>(
    sendCommand: S,
    replyBytes: ByteArray
) : AbsReplyCommand<S>(sendCommand, replyBytes) {

    /**
     * Empty reply bytes give an empty list, which each field below then maps to an empty string.
     */
    val hexList: ArrayList<String> by lazy {
        val str = toString()
        val list = ArrayList<String>()
        if (str.isNotEmpty()) {
            list.addAll(str.toAsciiStringList())
        }
        list
    }

    private val start: String by lazy {
        try {
            hexList[0]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"Start\"")
            ""
        }
    }

    private val dataLength: String by lazy {
        try {
            hexList[1] + hexList[2]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"DataLength\"")
            ""
        }
    }

    private val controlCode: String by lazy {
        try {
            hexList[3] + hexList[4]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"ControlCode\"")
            ""
        }
    }

    private val serialNo: String by lazy {
        try {
            hexList[5] + hexList[6]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"SerialNo\"")
            ""
        }
    }

    private val deviceSn: String by lazy {
        try {
            StringBuilder().apply {
                for (i in 7..10) {
                    append(hexList[i])
                }
            }.toString()
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"DeviceSN\"")
            ""
        }
    }

    private val frameType: String by lazy {
        try {
            hexList[11]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"FrameType\"")
            ""
        }
    }

    val statusCode: String by lazy {
        try {
            hexList[12]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"StatusCode\"")
            ""
        }
    }

    private val deliveryTime: String by lazy {
        try {
            joinRange(13, 16, hexList)
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"DeliveryTime\"")
            ""
        }
    }

    private val powerOnTime: String by lazy {
        try {
            joinRange(17, 20, hexList)
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"PowerOnTime\"")
            ""
        }
    }

    private val offsetTime: String by lazy {
        try {
            joinRange(21, 24, hexList)
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"OffsetTime\"")
            ""
        }
    }

    abstract val businessField: BF

    /**
     * Indexed from the end because the payload length varies; fewer than two entries gives a
     * negative index, which is caught like any other.
     */
    private val checksum: String by lazy {
        try {
            hexList[hexList.size - 2]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"Checksum\"")
            ""
        }
    }

    private val end: String by lazy {
        try {
            hexList[hexList.size - 1]
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.error("ap reply error:no data in \"End\"")
            ""
        }
    }

    /**
     * Joins entries from..to inclusive; an index past the end throws out of apply, so the caller's
     * catch discards any partial text.
     */
    private fun joinRange(from: Int, to: Int, list: ArrayList<String>) = StringBuilder().apply {
        if (from > to) return@apply
        for (i in from..to) {
            append(list[i])
        }
    }.toString()

    /**
     * hexList is split from this hex text, so changing it changes every parsed field.
     */
    override fun toString(): String {
        return replyBytes.toHexString()
    }
}
