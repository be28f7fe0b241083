/*
 * Base type for outgoing commands, which subclasses encode to bytes through toByteArray.
 */
package com.draradex.solar.baselib.model.command

abstract class AbsSendCommand {
    abstract fun toByteArray(): ByteArray

    override fun toString(): String {
        return ""
    }
}
