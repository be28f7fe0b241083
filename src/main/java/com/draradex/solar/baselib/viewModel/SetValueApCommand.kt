package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlin.jvm.internal.Ref

/** Part of AbsItemListViewModel.setValue over AP: sends the write command and keeps the reply. */
internal suspend fun setValueApCommand(
    replyCommand: Ref.ObjectRef<APReplyCommand?>,
    model: AbsItemListViewModel,
    sendModbus: SendModbus
) {
    // Kept in the shared holder; setValueApReply reads it with !! and throws if it is null.
    replyCommand.element = model.sendApSimple(sendModbus)
}
