/*
 * Wraps a 0B request for the Wi-Fi link. The constructor arguments go to one AT1E0BSendCommand,
 * and the business field handed to the A5 frame base reads that command's body, value and read
 * flag each time it is asked.
 */
package com.draradex.regerakit.s1e0b.pro.model.command.ap

import com.draradex.regerakit.s1e0b.pro.model.command.at.AT1E0BSendCommand
import com.draradex.regerakitpro.bean.ap.AbsAPSendCommand
import com.draradex.regerakitpro.manager.AppSettings
import command.BaseField

/** 0B protocol over Wi-Fi: the 595A frame of [AT1E0BSendCommand] in the logger's A5 frame. */
class AP1E0BSendCommand(
    sendIndex: Int = 0,
    block: String = "",
    functionCode: String = "",
    regStartAddress: String = "",
    regEndAddress: String = regStartAddress,
    value: String = "",
    val isForcedSuccess: Boolean = false,
) : AbsAPSendCommand<BaseField>(AppSettings.deviceId) {

    /**
     * Built once per request. AP1E0BReplyCommand reads its start address and count hex from here
     * to match a reply.
     */
    val at = AT1E0BSendCommand(sendIndex, block, functionCode, regStartAddress, regEndAddress, value, isForcedSuccess)

    override val businessField: BaseField = object : BaseField() {
        override val byteArray: ByteArray get() = at.buildBody().toByteArray()
        override val valueField: String get() = at.valueField
        override fun isRead(): Boolean = at.isRead()
        override fun toString(): String = at.buildBody()
    }
}
