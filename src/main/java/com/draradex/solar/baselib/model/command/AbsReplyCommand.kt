/*
 * Base for parsed replies: it keeps the raw bytes and gives subclasses helpers that split hex
 * strings into lists.
 */
package com.draradex.solar.baselib.model.command

import com.draradex.solar.baselib.util.HexCodec

abstract class AbsReplyCommand(val bytes: ByteArray) {

    /**
     * Returns an empty list whenever toString() is empty, which the base toString always is, so a
     * subclass must override toString before any splitting happens.
     */
    protected open fun getPseudoByteList(command: String): java.util.ArrayList<String> {

        return java.util.ArrayList<String>().also {
            if (this.toString().isNotEmpty()) it.addAll(HexCodec.codec.splitHexBytes(command))
        }
    }

    open fun getValueArray(valueField: String): java.util.ArrayList<String> {
        val chunkSize = 4
        return ArrayList<String>().also {
            if (this.toString().isNotEmpty()) it.addAll(HexCodec.codec.splitBySize(valueField, chunkSize))
        }
    }

    override fun toString(): String {
        return ""
    }
}
