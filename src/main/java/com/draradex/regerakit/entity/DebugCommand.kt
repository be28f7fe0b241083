package com.draradex.regerakit.entity

import cyvefen.HexCodec

data class DebugCommand(val isSend: Boolean, val time: String, val command: String) {

    // Splits a hex command into bytes separated by spaces, unless it is an APN or comma-separated text.
    fun formatCommand(): String {
        // Any text containing "no", once spaces are removed, is shown only as "no data".
        if (command.replace(" ", "").contains("no")) {
            return "no data"
        }
        // Odd-length text is returned unchanged.
        if (command.length % 2 != 0) {
            return command
        }
        val bytes = HexCodec.splitHexBytes(command)
        val sb = StringBuilder()
        for (it in bytes) {
            sb.append(it)
            // APN and comma text is rejoined without spaces.
            if (!(command.contains("APN") || command.contains(","))) {
                sb.append(" ")
            }
        }
        var str = sb.toString()
        if (command.contains(",")) {
            // Comma text loses one leading "0".
            if (str.startsWith("0")) {
                str = str.substring(1, str.length)
            }
        }
        return str
    }
}
