package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlin.jvm.internal.Ref

/**
 * Stores the reply in the shared ref so a later step can read it.
 */
suspend fun setValueStep3(
    reply:Ref.ObjectRef<ATReplyCommand?>,
    viewModel:AbsItemListViewModel,
    modbus:SendModbus,
) {
    reply.element = viewModel.sendAtSimple(modbus)
}
