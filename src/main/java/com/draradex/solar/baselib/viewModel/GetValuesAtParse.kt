package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.entity.DebugLogger
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlin.jvm.internal.Ref

/** Part of AbsItemListViewModel.getValues over AT: logs the reply and parses its values into the parameters. */
internal fun getValuesAtParse(
    replyCommand: Ref.ObjectRef<ATReplyCommand?>,
    model: AbsItemListViewModel,
    parameters: ArrayList<Parameter>,
    sendModbus: SendModbus
) {
    // Needs the command step to have set element, else !! throws; logged before parsing so a
    // failed parse still leaves the reply recorded.
    DebugLogger.replys.add(replyCommand.element!!.modbusField)
    val values = replyCommand.element!!.getValueArray(replyCommand.element!!.modbusField.valueField)
    model.parseValues(parameters, sendModbus, values)
}
