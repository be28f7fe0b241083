/*
 * Parses an AP reply's Modbus payload from the entries between the fixed header and the trailing
 * two entries. It accepts the reply as the answer to a send command when the status is success and
 * the addressing matches.
 */
package com.draradex.regerakitpro.bean.ap

import com.draradex.regerakitpro.bean.modbus.BaseReplyModbusField

class APReplyCommand(sendCommand: APSendCommand, replyBytes: ByteArray) :
    AbsAPReplyCommand<APSendCommand, BaseReplyModbusField>(sendCommand, replyBytes) {
    override val businessField: BaseReplyModbusField by lazy {
        val value = mutableListOf<String>()
        // Takes entries 25 through size-3; with 30 entries that is 25, 26 and 27.
        for (i in 25 until hexList.size - 2) {
            value.add(hexList[i])
        }
        val valueList = ArrayList<String>()
        valueList.addAll(value.toTypedArray())
        BaseReplyModbusField(valueList)
    }
    //如果是AP控制命令的成功回复
    override fun isReplyMatch(sendCommand: APSendCommand): Boolean {
        val replySuccess = statusCode == "01"
        val replyCorrespondingCode =
            (sendCommand.businessField.slaveAddress + sendCommand.businessField.functionCode) ==
                (businessField.slaveAddress + businessField.functionCode)
        return replySuccess && replyCorrespondingCode
    }
}
