/*
 * Keeps Modbus sends and their replies, and prints them together as one text log. The two lists
 * are matched by index, so each send must be added together with its reply. fullLogger rebuilds
 * the text each time it is read. For read replies, it also lists each requested register next to
 * its value from the reply's value field.
 */
package com.draradex.solar.baselib.entity

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.HexCodec

object DebugLogger {
    val sends = ArrayList<SendModbus>()
    val replys = ArrayList<ReplyModbus>()
    val fullLogger: String
        get() {
            // If the counts differ, the index pairing is broken, so only an error marker is
            // returned.
            if (sends.size != replys.size) {
                return "------ERROR------"
            }
            val builder = StringBuilder()
            for (i in sends.indices) {
                val sendCommand = sends[i]
                val send = "send:$sendCommand"
                builder.append(send)
                builder.append("\n")
                val reply = replys[i]
                val replyContent = "reply:$reply"
                builder.append(replyContent)
                if (reply.isRead) {
                    builder.append("\n\n")
                    val startRegister = HexCodec.codec.hexToLong(
                        sendCommand.startAddress,
                        false,
                        ByteLength.BYTES_2
                    )
                    val addressSize =
                        HexCodec.codec.hexToLong(sendCommand.addressSize, false, ByteLength.BYTES_2)
                            .toInt()
                    // The value field is split into pieces of size 4, one per register. For a size
                    // of 2, the loop prints register start+0 with fields[0] and register start+1
                    // with fields[1].
                    val fields = HexCodec.codec.splitBySize(reply.valueField, 4)
                    for (k in 0 until addressSize) {
                        val registerText =
                            "register:" + HexCodec.codec.toHex(
                                startRegister + k,
                                false,
                                ByteLength.BYTES_2
                            )
                        val valueText =
                            "value:" + fields[k]
                        builder.append(registerText)
                        builder.append("\t\t")
                        builder.append(valueText)
                        builder.append("\n")
                    }
                }
                builder.append("--------------------\n")
            }
            return builder.toString()
        }
}
