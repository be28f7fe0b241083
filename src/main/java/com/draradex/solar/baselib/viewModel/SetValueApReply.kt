package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.entity.DebugLogger
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlin.jvm.internal.Ref

/** Part of AbsItemListViewModel.setValue over AP: logs the reply and hands it to the view model. */
internal fun setValueApReply(
    replyCommand: Ref.ObjectRef<APReplyCommand?>,
    model: AbsItemListViewModel,
    sendModbus: SendModbus
) {
    // Needs element set by setValueApCommand, else !! throws; logged before onWriteSuccess so the
    // reply stays recorded even if that call throws.
    DebugLogger.replys.add(replyCommand.element!!.modbusField)
    val field = replyCommand.element!!.modbusField
    model.onWriteSuccess(sendModbus, field)
}
