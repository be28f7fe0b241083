/*
 * Builds an AP send frame whose Modbus business field is created on first use from the function
 * code, register range and value. The end register defaults to the start register and the value to
 * empty.
 */
package com.draradex.regerakitpro.bean.ap

import com.draradex.regerakitpro.bean.modbus.BaseSendModbusField

class APSendCommand(
    sn: String,
    private val functionCode: String,
    private val regStartAddress: String,
    private val regEndAddress: String = regStartAddress,
    override val valueField: String = ""
) : AbsAPSendCommand<BaseSendModbusField>(sn) {

    override val businessField: BaseSendModbusField by lazy {
        BaseSendModbusField(
            functionCode = functionCode,
            regStartAddress = regStartAddress,
            regEndAddress = regEndAddress,
            valueField = valueField
        )
    }
}
