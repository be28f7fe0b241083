/*
 * Parses and checks short text values. splitInfo strips a "+ok=" marker and line breaks and splits
 * the rest on commas, and the flag and pair readers pick fields from that list by index. The other
 * helpers check key, device-code and prefixed-name formats and build prefixed or escaped display
 * strings, treating null and empty input as empty or invalid.
 */
package app.ble.util

import android.text.TextUtils
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt as A5V2AesGcmEncrypt2

object StringHelper {
    fun isFirstFlagSet(info: String): Boolean {
        val list = splitInfo(info)
        return list.isNotEmpty() && StringUtils.toIntOr(list[0], 0) == 1
    }

    fun isThirdFlagSet(info: String): Boolean {
        val list = splitInfo(info)
        return list.size > 2 && StringUtils.toIntOr(list[2], 0) == 1
    }

    fun parseInfoPair(info: String): Pair<String, String>? = A5V2AesGcmEncrypt2.splitKeyPair(splitInfo(info).getOrNull(1))

    /**
     * Example: "+ok=1,k,1\r\n" becomes ["1","k","1"], for which isFirstFlagSet and isThirdFlagSet
     * are both true.
     */
    fun splitInfo(info: String): List<String> {
        return info
            .replace("+ok=", "")
            .replace("\r", "")
            .replace("\n", "")
            .split(",")
    }

    fun withApPrefix(value: String?): String = withPrefix(value, "AP_")

    fun decodeOrNone(value: String?): String {
        return if (TextUtils.isEmpty(value)) "none" else StringUtils.escapeSpecialChars(value!!) ?: ""
    }

    fun isValidKey(value: String?): Boolean {
        // Accepts exactly 10 characters in '0'..'9', or 16 or more characters accepted by
        // StringUtils.isAlphanumeric.
        return !TextUtils.isEmpty(value)
                && (value!!.length == 10 && value.all { it in '0'..'9' }
                || value.length >= 16 && StringUtils.isAlphanumeric(value))
    }

    fun isValidInfo(value: String?): Boolean = !TextUtils.isEmpty(value) && StringUtils.isValidValue(value)

    fun acceptAny(value: String?): Boolean = true

    fun isPrefixedWith(prefix: String?, value: String?): Boolean {
        // The prefix may appear anywhere. After every occurrence is deleted, exactly three
        // characters ending in '_' must remain: prefix "AP_" with "AP_01_" leaves "01_".
        return !TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(value) && value!!.contains(prefix!!) &&
            value.replace(prefix, "").let { it.isNotEmpty() && it.length == 3 && it.endsWith("_") }
    }

    fun isValidDeviceCode(code: String?): Boolean {
        // Requires exactly 8 ASCII letters or digits, such as "ab12CD34".
        if (TextUtils.isEmpty(code) || 8 != code!!.length) {
            return false
        }
        for (i in 0 until code.length) {
            if (!isAlphanumeric(code[i])) {
                return false
            }
        }
        return true
    }

    fun isAlphanumeric(c: Char): Boolean =
        ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
            .contains(c.toString())

    fun withPrefix(value: String?, prefix: String? = "AP_"): String {
        if (TextUtils.isEmpty(value)) {
            return ""
        }
        // Only one leading zero is dropped: "0123" gives "AP_123" and "00" gives "AP_0".
        return if (value!!.startsWith("0")) {
            String.format("%s%s", prefix, value.substring(1))
        } else {
            String.format("%s%s", prefix, value)
        }
    }

    fun toDisplayText(value: String?, escape: Boolean = true): String {
        if (TextUtils.isEmpty(value)) {
            return ""
        }
        return if (escape) StringUtils.escapeSpecialChars(value!!) ?: "" else value!!
    }
}
