/*
 * Collects stateless helpers for parsing numbers with fallbacks and for checking strings and byte
 * arrays for emptiness or unwanted content. It also renders bytes and ints as spaced text, hashes,
 * slices and escapes. Nothing is shared between calls, and several methods build on others, such
 * as bytesToHex on bytesToHexString, md5 on digest and splitFixedWidth on isNullOrEmpty.
 */
package app.util2

import android.text.TextUtils
import com.draradex.apconfig.HexCodec
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object StringUtils {
    /**
     * Parses through Double, so decimals truncate toward zero: "3.9" gives 3 and "-2.5" gives -2.
     * Null, empty or unparsable text gives defaultValue.
     */
    fun parseIntOrDefault(str: String?, defaultValue: Int = 0) : Int {
        if (str.isNullOrEmpty()) {
            return defaultValue
        }
        return try {
            str.toDouble().toInt()
        } catch (ignored: NumberFormatException) {
            defaultValue
        }
    }

    /**
     * Follows the same path as parseIntOrDefault but truncates to Long, so "1e3" gives 1000.
     */
    fun parseLongOrDefault(str: String?, defaultValue: Long = 0L) : Long {
        if (str.isNullOrEmpty()) {
            return defaultValue
        }
        return try {
            str.toDouble().toLong()
        } catch (ignored: NumberFormatException) {
            defaultValue
        }
    }

    /**
     * An empty string returns true, and the first character that ApConfigHelper.isAlphanumeric
     * rejects ends the scan with false.
     */
    fun isAllAllowed(value: String) : Boolean {
        value.forEach { ch ->
            if (!ApConfigHelper.isAlphanumeric(ch)) {
                return false
            }
        }
        return true
    }

    fun parseDoubleOrDefault(str: String?, defaultValue: Double = 0.0): Double {
        return if (str.isNullOrEmpty()) {
            defaultValue
        } else try {
            str.toDouble()
        } catch (ignored: NumberFormatException) {
            defaultValue
        }
    }

    fun parseFloatOrDefault(str: String?, defaultValue: Float = 0.0f) : Float {
        return if (str.isNullOrEmpty()) {
            defaultValue
        } else try {
            str.toFloat()
        } catch (ignored: NumberFormatException) {
            defaultValue
        }
    }

    fun isNullOrEmpty(str: String?) : Boolean {
        return str.isNullOrEmpty()
    }

    /**
     * Treats "-" and "--" placeholders like a missing value.
     */
    fun isValidValue(str: String?) : Boolean {
        return str != null && str != "" && str != "-" && str != "--"
    }

    /**
     * The default array lists separator and quote characters. A null or empty array lets every
     * value pass, and null entries are skipped.
     */
    fun containsNoneOf(value: String, arr: Array<out String?>? = arrayOf(",", "=", "'", "\"")): Boolean {
        if (arr.isNullOrEmpty()) {
            return true
        }
        arr.forEach { item ->
            if (item != null && value.contains(item)) {
                return false
            }
        }
        return true
    }

    fun bytesToHexString(bytes: ByteArray?, splitWithSpace: Boolean = true) : String {
        if (isEmptyBytes(bytes)) {
            return ""
        }
        val length = bytes!!.size
        val builder = StringBuilder()
        for (i in 0 until length) {
            // toUByte maps negative bytes into 0..255, so -1 renders as ff instead of -1.
            val hexStr = bytes[i].toUByte().toString(16)
            val hexStrAppended = HexCodec.padLeft(hexStr, 2)
            builder.append(hexStrAppended)
            // A space goes only between entries, never after the last one.
            if (splitWithSpace && i < length - 1) {
                builder.append(" ")
            }
        }
        return builder.toString()
    }

    fun bytesToHex(bytes: ByteArray?): String {
        return bytesToHexString(bytes)
    }

    fun digest(bytes: ByteArray?, algorithm: String): ByteArray? {
        // Null or empty input, or an algorithm name MessageDigest does not know, yields null.
        if (bytes == null || bytes.isEmpty()) {
            return null
        }
        try {
            val instance = MessageDigest.getInstance(algorithm)
            instance.update(bytes)
            return instance.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        }
    }

    fun md5(bytes: ByteArray?) : ByteArray? {
        return digest(bytes, "MD5")
    }

    fun subBytes(bytes: ByteArray?, offset: Int, length: Int): ByteArray? {
        // Returns null unless offset + length fits inside the array; for example, size 4 with
        // offset 1 and length 3 is accepted.
        if (bytes == null || bytes.size < offset + length) {
            return null
        }
        val result = ByteArray(length)
        System.arraycopy(bytes, offset, result, 0, length)
        return result
    }

    fun isLetterOrDigit(c: Char) : Boolean {
        return Character.isLetter(c) || Character.isDigit(c)
    }

    fun isEmptyBytes(bytes: ByteArray?) : Boolean {
        return bytes == null || bytes.isEmpty()
    }

    fun isDecimal(str: String?): Boolean {
        return if (TextUtils.isEmpty(str)) {
            false
        } else try {
            // The BigDecimal constructor throws on text that is not a plain or exponent-form
            // number, and the catch turns that into false.
            BigDecimal(str!!).toString()
            true
        } catch (e: Exception) {
            false
        }
    }

    fun isEmptyArray(array: Array<*>?) : Boolean {
        return array == null || array.isEmpty()
    }

    /**
     * Splits the string into chunks of [width] characters;
     * null if the length is not a multiple of [width].
     */
    fun splitFixedWidth(str: String, width: Int): Array<String>? {
        if (isNullOrEmpty(str) || width == 0) {
            return null
        }
        // The length must be an exact multiple of width, otherwise the result is null.
        if (str.length % width > 0) {
            return null
        }
        val length = str.length / width - 1
        val insertSplitter = StringBuilder(str)
        for (offset in 0 until length) {
            // Each comma already inserted shifts later positions by one, hence the + offset. For
            // "abcdef" with width 2, commas land at 2 and 5, giving ab,cd,ef before the split.
            val index = offset * width + offset + width
            insertSplitter.insert(index, ",")
        }
        val arrayOfStrings = insertSplitter.split(",".toRegex()).let {
            it.dropLastWhile { part ->
                part.isEmpty()
            }.toTypedArray()
        }
        return arrayOfStrings
    }

    fun concatRange(data: Array<String>, start: Int, end: Int): String? {
        if (data.isEmpty() || start > end) {
            return null
        }
        val builder = StringBuilder()
        // Both start and end are inclusive, so ["a","b","c"] with 0 and 1 gives "ab". An end at or
        // beyond data.size throws when indexing.
        for (j in start until end + 1) {
            val split = data[j]
            builder.append(split)
        }
        return builder.toString()
    }

    fun joinStringsWithSpace(list: Array<String>?): String {
        return joinStrings(list)
    }

    fun joinStrings(list: Array<String>?, splitWithSpace: Boolean = true): String {
        if (isEmptyArray(list)) {
            return ""
        }
        val length = list!!.size
        val builder = StringBuilder()
        for (i in 0 until length) {
            builder.append(list[i])
            if (splitWithSpace && i < length - 1) {
                builder.append(" ")
            }
        }
        return builder.toString()
    }

    fun intArrayToString(ints: IntArray?): String {
        return joinInts(ints, true)
    }

    /**
     * Works like joinStrings but for ints. Null or empty input gives an empty string.
     */
    fun joinInts(ints: IntArray?, splitWithSpace: Boolean): String {
        if (ints == null || ints.isEmpty()) {
            return ""
        }
        val length = ints.size
        val builder = StringBuilder()
        for (i in 0 until length) {
            builder.append(ints[i])
            if (splitWithSpace && i < length - 1) {
                builder.append(" ")
            }
        }
        return builder.toString()
    }

    /**
     * Escape special characters like \r \n etc.
     */
    fun escapeSpecialChars(s: String?): String? {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(s))
            return s

        // Each listed character becomes two backslashes followed by its hex code; for example, a
        // space becomes \\20. No replacement text contains a character replaced later, so the
        // order causes no double escaping.
        return s
            ?.replace("\r", "\\\\0D")
            ?.replace("\n", "\\\\0A")
            ?.replace(" ", "\\\\20")
            ?.replace(",", "\\\\2C")
            ?.replace("=", "\\\\3D")
            ?.replace("?", "\\\\3F")
    }
}
