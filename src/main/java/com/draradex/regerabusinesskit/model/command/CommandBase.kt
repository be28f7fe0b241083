/*
 * Holds raw command bytes, with helpers that split hex text into bytes or four-character chunks.
 * Each helper returns an empty list while toString is empty, as it is here, so subclasses must
 * override toString.
 */
package com.draradex.regerabusinesskit.model.command

import cyvefen.HexCodec

abstract class CommandBase(val bytes: ByteArray) {

    override fun toString(): String {
        return ""
    }

    protected open fun splitCommand(command: String): ArrayList<String> {
        val temp = ArrayList<String>()
        if (toString().isNotEmpty()) {
            HexCodec.splitHexBytes(command).let { temp.addAll(it) }
        }
        return temp
    }

    open fun splitValues(valueField: String): ArrayList<String> {
        val temp = ArrayList<String>()
        if (toString().isNotEmpty()) {
            HexCodec.splitHexChunks(valueField, 4).let { temp.addAll(it) }
        }
        return temp
    }
}
