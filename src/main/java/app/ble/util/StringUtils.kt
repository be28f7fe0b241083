/*
 * Stateless string, number and byte helpers: fixed-width splitting, lenient number parsing that
 * falls back to a default, hex and space-joined rendering of byte, int and string arrays,
 * MessageDigest hashing, and escaping of separator characters into backslash-hex codes. Many
 * helpers treat null and empty input alike and return null, an empty string or a default instead
 * of throwing.
 */
package app.ble.util

import android.text.TextUtils
import com.draradex.apconfig.HexCodec as StringPadUtils
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object StringUtils {
    /**
     * 将原字符串按每组长度进行拆分，拆分后的字符串组成字符串数组
     *
     * @param str  原字符串
     * @param size 需要拆分的每组长度
     * @return 拆分后的字符串数组
     */
    fun splitFixed(str: String, size: Int): Array<String>? {
        // A zero size would make the length check below divide by zero, so it is rejected here
        // together with null or empty input.
        if (isNullOrEmpty(str) || size == 0) {
            return null
        }
        // Only lengths that are an exact multiple of size are split; "abcde" with size 2 returns
        // null.
        if (str.length % size > 0) { //不符合拆分条件
            return null
        }
        // One comma goes between each pair of chunks, so n chunks need n - 1 commas.
        val segNums = str.length / size - 1 //需要插入的间隔符（","）的数量
        val sb = StringBuilder(str)
        for (i in 0 until segNums) {
            // Each earlier insert shifts later positions by one, hence the + i: "aabbcc" with size
            // 2 gets commas at 2 and then 5, giving "aa,bb,cc".
            sb.insert((i + 1) * size + i, ",") //在原字符串的对应位置插入","
        }
        val text = sb.toString()
        // Commas already present in str also split here, so such input can yield more pieces than
        // length / size.
        val split = Regex(",").split(text, limit = 0)
        if (split.isNotEmpty()) {
            // Drops trailing empty pieces by keeping everything up to the last non-empty one, as a
            // Java split with limit 0 would.
            for (index in split.indices.reversed()) {
                if (split[index].isNotEmpty()) {
                    return split.take(index + 1).toTypedArray()
                }
            }
        }
        // Reached only when every piece is empty, for example when str consists of commas alone.
        return emptyArray()
    }

    fun bytesToHex(bytes: ByteArray?): String {
        return bytesToHexString(bytes)
    }

    fun isNullOrEmpty(str: String?): Boolean {
        return str == null || str.isEmpty()
    }

    fun isNumeric(str: String?): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        // Any text BigDecimal accepts counts as numeric, including signs, decimals and exponents
        // such as "-1.5e3"; toString is never null, so the result is true whenever parsing
        // succeeds.
        return try {
            val bigDecimal = BigDecimal(str)
            bigDecimal.toString() != null
        } catch (e: Exception) {
            false
        }
    }

    fun isValidValue(value: String?): Boolean {
        // Treats "-" and "--" as placeholders for a missing value, just like null and the empty
        // string.
        return !(value == null || value == "" || value == "-" || value == "--")
    }

    fun toDoubleOr(value: String?, defaultValue: Double = 0.0): Double = run {
        // Null, empty or unparsable input returns defaultValue instead of throwing.
        if (value.isNullOrEmpty()) defaultValue
        else try {
            value!!.toDouble()
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }

    fun toFloatOr(value: String?, defaultValue: Float = 0.0f): Float = run {
        if (value.isNullOrEmpty()) defaultValue
        else try {
            value.toFloat()
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }

    fun toIntOr(value: String?, defaultValue: Int = 0): Int = run {
        if (value.isNullOrEmpty()) defaultValue
        else try {
            // Parsing as Double first lets decimal text through: "3.9" becomes 3 and "-3.9"
            // becomes -3, since toInt truncates toward zero; values beyond the Int range clamp to
            // its limits.
            value!!.toDouble().toInt()
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }

    fun toLongOr(value: String?, defaultValue: Long = 0): Long = run {
        if (value.isNullOrEmpty()) defaultValue
        else try {
            // Same Double route as toIntOr, so fractions are truncated and out-of-range values
            // clamp to the Long limits.
            value!!.toDouble().toLong()
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }

    fun bytesToHexString(bs: ByteArray?, space: Boolean = true): String {
        if (isEmptyBytes(bs)) {
            return ""
        }
        val len = bs!!.size
        val sb = StringBuilder()
        for (i in 0 until len) {
            // Masking with 0xFF maps negative bytes to 0..255, so byte -1 becomes "ff" rather than
            // "ffffffff"; padLeft is given width 2 for values below 0x10.
            val byteStr = StringPadUtils.padLeft(Integer.toHexString(bs[i].toInt() and 0xFF), 2)
            sb.append(byteStr)
            // With space set, bytes are separated by single spaces with none after the last, e.g.
            // 0x1f and 0xff give "1f ff".
            if (space && i < len - 1) {
                sb.append(" ")
            }
        }
        return sb.toString()
    }

    fun intsToString(ints: IntArray?): String {
        return intsToStringWithSeparator(ints, true)
    }

    fun intsToStringWithSeparator(ints: IntArray?, separator: Boolean): String {
        // Null or empty gives an empty string; otherwise values print in decimal, e.g. [1, 2, 3]
        // gives "1 2 3" with separator on.
        if (ints == null || ints.isEmpty()) {
            return ""
        }
        val len = ints.size
        val sb = StringBuilder()
        for (i in 0 until len) {
            sb.append(ints[i])
            if (separator && i < len - 1) {
                sb.append(" ")
            }
        }
        return sb.toString()
    }

    fun joinRange(strings: Array<String>, startIndex: Int, endIndex: Int): String? {
        // endIndex is inclusive, so 1 and 2 over ["a", "b", "c"] give "bc"; both indexes must lie
        // within the array, as elements are read directly.
        if (isEmptyArray(strings) || startIndex > endIndex) {
            return null
        }
        val sb = StringBuilder()
        for (i in startIndex..endIndex) {
            sb.append(strings[i])
        }
        return sb.toString()
    }

    fun joinStrings(strings: Array<String>?, separator: Boolean = true): String {
        if (isEmptyArray(strings)) {
            return ""
        }
        val len = strings!!.size
        val sb = StringBuilder()
        for (i in 0 until len) {
            sb.append(strings[i])
            if (separator && i < len - 1) {
                sb.append(" ")
            }
        }
        return sb.toString()
    }

    fun isLetterOrDigit(c: Char): Boolean {
        return Character.isLetter(c) || Character.isDigit(c)
    }

    fun isAlphanumeric(str: String): Boolean {
        val length = str.length
        for (i in 0 until length) {
            if (!isLetterOrDigit(str[i])) {
                return false
            }
        }
        return true
    }

    /**
     * Returns false on the first forbidden substring found; null entries are skipped, and a null
     * or empty list lets every string pass.
     */
    fun containsNoneOf(str: String, invalidStrings: Array<String?>?=arrayOf(",", "=", "'", "\"")): Boolean {
        if (!invalidStrings.isNullOrEmpty()) {
            for (invalidStr in invalidStrings) {
                if (invalidStr != null && str.contains(invalidStr)) {
                    return false
                }
            }
        }
        return true
    }

    fun isEmptyArray(objects: Array<String>?): Boolean {
        return objects == null || objects.isEmpty()
    }

    fun md5(bytes: ByteArray?): ByteArray? {
        return digest(bytes, "MD5")
    }

    fun copyOfRange(bytes: ByteArray?, start: Int, length: Int): ByteArray? {
        // Returns null when the range runs past the end: size 4, start 2, length 3 needs 5 bytes.
        if (bytes == null || bytes.size < start + length) {
            return null
        }
        val result = ByteArray(length)
        System.arraycopy(bytes, start, result, 0, length)
        return result
    }

    fun digest(bytes: ByteArray?, algorithm: String?): ByteArray? {
        if (bytes == null || bytes.isEmpty()) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance(algorithm)
            digest.update(bytes)
            digest.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    fun escapeSpecialChars(str: String?): String? {
        // CR, LF, space, comma, equals and question mark each become two literal backslashes plus
        // a two-digit hex code, so "a b" becomes a\\20b; no replacement contains a later target,
        // so the chain order does not change the result.
        if (!TextUtils.isEmpty(str)) {
            // 特殊字符: 换行、空格、实体字符(逗号、等号、问号等)
            return str?.replace("\r", "\\\\0D")?.replace("\n", "\\\\0A")
                ?.replace(" ", "\\\\20")?.replace(",", "\\\\2C")
                ?.replace("=", "\\\\3D")?.replace("?", "\\\\3F")
        }
        // Null and empty strings come back unchanged.
        return str
    }

    fun joinWithSpaces(strings: Array<String>?): String {
        return joinStrings(strings)
    }

    fun isEmptyBytes(bs: ByteArray?): Boolean {
        return bs == null || bs.isEmpty()
    }
}
