/*
 * Checks the local device password format and splits comma-separated "+ok=" replies into the
 * fields callers need. A reply such as "+ok=1,abcd1234,0\r\n" becomes ["1", "abcd1234", "0"].
 * Index 0 is read as the encrypt flag, index 1 as the password and index 2 as the restart flag.
 * The hash and nonce helpers instead split the reply with AtCommands.splitResponse and pass
 * element 1 to A5V2AesGcmEncrypt.
 */
package com.draradex.lib.localmodetool.util

import android.text.TextUtils
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import com.draradex.localmodelibraryble.util.AtCommands
import com.draradex.localmodelibraryble.util.ValueUtils

object ConfigUtil {

    fun checkDevicePasswordIsValid(password: String?): Boolean {
        // A null, empty or non-8-character password is rejected before any character is checked.
        if (TextUtils.isEmpty(password) || password!!.length != 8) {
            return false
        } else {
            var isValid = true
            for (i in 0 until password.length) {
                if (!checkDevicePasswordIsValidByChar(password[i])) {
                    return false
                }
            }
            return isValid
        }
    }

    /**
     * Only ASCII letters and digits pass; any symbol, space or non-ASCII letter fails.
     */
    fun checkDevicePasswordIsValidByChar(char: Char): Boolean {
        val base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        return base.contains(char.toString()) //a-z，和 A-Z，和 0-9
    }

    fun parseGTWTInfo(info: String): List<String> {
        // "+ok=" and line breaks are removed wherever they appear, not only at the ends. An empty
        // reply still produces a one-element list holding "".
        return info.replace("+ok=", "")
            .replace("\r", "")
            .replace("\n", "")
            .split(",")
    }

    fun parseGTWTInfo4DevicePassword(info: String): String {
        var item = parseGTWTInfo(info)
        if (item.size > 1) {
            return item[1]
        }
        return ""
    }

    fun parseGTWTInfo4DevicePasswordHash(info: String?): String {
        val result = AtCommands.splitResponse(info)
        // Returns "" when the reply cannot be split or has no second element.
        if (result != null && result.size > 1) {
            val item = result[1]
            return A5V2AesGcmEncrypt.instance.getPayload(item)
        }
        return ""
    }

    fun parseGTWTInfo4DevicePasswordNonce(info: String?): String {
        val result = AtCommands.splitResponse(info)
        if (result != null && result.size > 1) {
            val item = result[1]
            return A5V2AesGcmEncrypt.instance.getPrefix(item)
        }
        return ""
    }

    fun parseGTWTInfo4Encrypt(info: String): Boolean {
        var item = parseGTWTInfo(info)
        if (item.isEmpty()) {
            return false
        } else {
            return com.draradex.localmodelibrary2.util.ValueUtils.toIntOrDefault(item[0], 0) == 1
        }
    }

    fun parseGTWTInfo4Restart(info: String): Boolean {
        var item = parseGTWTInfo(info)
        if (item.size > 2) {
            //是否需要重启
            if (com.draradex.localmodelibrary2.util.ValueUtils.toIntOrDefault(item[2], 0) == 1) {
                return true
            }
        }
        return false
    }

}
