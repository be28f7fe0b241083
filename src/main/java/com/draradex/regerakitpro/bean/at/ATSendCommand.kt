/*
 * Builds an AT send command from a function code, a register range and an optional value. The
 * range's end defaults to its start, so one register is addressed. The arguments go lazily into a
 * BaseSendModbusField, which supplies the framed hex and the read check, cached here.
 */
package com.draradex.regerakitpro.bean.at

import com.draradex.regerakitpro.bean.modbus.BaseSendModbusField

class ATSendCommand(
    private val functionCode: String,
    private val regStartAddress: String,
    private val regEndAddress: String = regStartAddress,
    override val valueField: String = ""
) : AbsATSendCommand<BaseSendModbusField>() {

    override val businessField: BaseSendModbusField by lazy {
        BaseSendModbusField(
            functionCode = functionCode,
            regStartAddress = regStartAddress,
            regEndAddress = regEndAddress,
            valueField = valueField
        )
    }

    private val isReadCommand: Boolean by lazy { businessField.isRead() }
    override fun isRead(): Boolean {
        return isReadCommand
    }
}
