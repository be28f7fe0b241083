/*
 * Holds one debug log entry with a send flag, time text and command text, and formats the command
 * text for display.
 */
package com.draradex.regerakit.entity

import cyvefen.HexCodec

data class DebugCommand2(val send: Boolean, val timeText: String, val commandText: String) {

    // Splits a hex commandText into bytes separated by spaces, unless it is an APN or comma-separated text.
    fun formatCommand(): String {
        // Spaces are removed before the check, so any text containing "no" becomes "no data".
        if (commandText.replace(" ", "").contains("no")) {
            return "no data"
        }
        // Odd-length text is returned unchanged.
        if (commandText.length % 2 != 0) {
            return commandText
        }
        val bytes = HexCodec.splitHexBytes(commandText)
        val sb = StringBuilder()
        for (it in bytes) {
            sb.append(it)
            if (!(commandText.contains("APN") || commandText.contains(","))) {
                sb.append(" ")
            }
        }
        var str = sb.toString()
        if (commandText.contains(",")) {
            // Only comma text loses one leading "0" character.
            if (str.startsWith("0")) {
                str = str.substring(1, str.length)
            }
        }
        return str
    }
}
