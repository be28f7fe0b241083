/*
 * Base for outgoing commands; subclasses supply the bytes that the model sends.
 */
package com.draradex.regerabusinesskit.model.test

abstract class AbsSendCommand {
    override fun toString(): String {
        return super.toString()
    }

    abstract fun toByteArray(): ByteArray
}
