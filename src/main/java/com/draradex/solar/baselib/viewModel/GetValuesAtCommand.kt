package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlin.jvm.internal.Ref

/** Part of AbsItemListViewModel.getValues over AT: sends the read command and keeps the reply. */
internal suspend fun getValuesAtCommand(
    replyCommand: Ref.ObjectRef<ATReplyCommand?>,
    model: AbsItemListViewModel,
    sendModbus: SendModbus,
    parameters: ArrayList<Parameter>
) {
    // Kept in the shared holder for the parse step, which reads it with !! and throws if this is
    // null.
    replyCommand.element = model.sendAtCommand(sendModbus, parameters)
}
