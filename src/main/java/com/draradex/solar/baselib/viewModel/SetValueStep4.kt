package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.entity.DebugLogger
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import kotlin.jvm.internal.Ref

/**
 * reply.element must already hold a non-null reply, or the !! calls throw NullPointerException.
 */
fun setValueStep4(
    reply:Ref.ObjectRef<ATReplyCommand?>,
    viewModel:AbsItemListViewModel,
    modbus:SendModbus,
) {
    //写值成功
    DebugLogger.replys.add(reply.element!!.modbusField)
    viewModel.onWriteSuccess(modbus, reply.element!!.modbusField)
}
