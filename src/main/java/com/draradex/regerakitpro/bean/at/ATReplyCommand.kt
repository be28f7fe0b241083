/*
 * Wraps the AT reply to an ATSendCommand. The text after the first "=" is split by
 * HexConverter.splitByWidth into the pieces of a BaseReplyModbusField. The reply matches only when
 * its text before the "=" is "+ok" and its slave address and function code equal the send
 * command's.
 */
package com.draradex.regerakitpro.bean.at

import app.util7.HexConverter
import com.draradex.regerakitpro.bean.modbus.BaseReplyModbusField

class ATReplyCommand(sendCommand: ATSendCommand, replyBytes: ByteArray) :
    AbsATReplyCommand<ATSendCommand, BaseReplyModbusField>(sendCommand, replyBytes) {

    override val businessField: BaseReplyModbusField by lazy {
        val dataValueList = ArrayList<String>()
        if (this.toString().isNotEmpty()) {
            HexConverter.splitByWidth(hexList[1]).forEach {
                dataValueList.add(it)
            }
        }
        BaseReplyModbusField(dataValueList)
    }

    /**
     * Matches on the "+ok" start and on slave address plus function code.
     */
    override fun isReplyMatch(sendCommand: ATSendCommand): Boolean {
        val startMatch = this.start == "+ok"
        // Both pairs are joined before comparing, so "01" and "03" are compared as "0103".
        val bidMatch = (sendCommand.businessField.slaveAddress + sendCommand.businessField.functionCode) == (businessField.slaveAddress + businessField.functionCode)
        return startMatch && bidMatch
    }
}
