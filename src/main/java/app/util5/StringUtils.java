package app.util5;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 字符串工具类
 */
public class StringUtils {

    /**
     * 判断字符串是否为null或只含空白字符
     */
    public static boolean isBlank(final String str) {
        // Null counts as blank, and so does the empty string, since the loop never runs.
        if (str == null) {
            return true;
        }
        final int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串不是空的, 也不是 - 或 -- 占位
     */
    public static boolean isNotPlaceholder(String value) {
        // Whitespace-only text still passes; only null, "", "-" and "--" are rejected, matching
        // the "--" that orDashIfEmpty returns.
        return value != null && !value.equals("") && !value.equals("-") && !value.equals("--");

    }

    /**
     * 字符串转longs类型，如果不行就返回0
     */
    public static long parseLongOrZero(String s) {
        return parseLongOrZeroRadix(s, 10);
    }

    /**
     * 字符串转longs类型，如果不行就返回0,可规定进制
     */
    public static long parseLongOrZeroRadix(String s, int radix) {
        long result;

        if (s == null) {
            return 0;
        }

        int length = s.length();

        // Empty input and any leading '-' give 0, so the result is never negative.
        if (length <= 0) {
            return 0;
        } else if (s.charAt(0) == '-') { // 不处理负数
            return 0;
        }

        //长度不超过5，或十进制且长度不超过9时，直接按int转换
        if (length <= 5 || (radix == 10 && length <= 9)) {
            // Only short inputs get here. For radix up to 36, five digits are at most 36^5 - 1 =
            // 60,466,175, and nine decimal digits are at most 999,999,999. Both fit an int, so
            // this parse cannot overflow.
            try {
                return Integer.parseInt(s, radix);
            } catch (NumberFormatException ex) {
                return 0;
            }
        }

        try {
            result = Long.parseLong(s, radix);
        } catch (NumberFormatException ex) {
            return 0;
        }

        //判断的时候只支持32位无符号
        if ((result & 0xffffffff00000000l) == 0) {
            // Only values below 2^32 come back. Hex "ffffffff" gives 4294967295, but "100000000"
            // gives 0. Input beyond the long range already failed above with 0.
            return result;
        } else {
            return 0;
        }
    }


    /**
     * bytes to hex 字符串，每个字节以0x开头，例如0x370x2f0x0c0x13
     *
     * @param data Byte array to compute the hex string representation
     * @return a string of concatenated 0x-prefixed hex values
     */
    public static String bytesToHexWithPrefix(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (byte b : data) {
            // Width 4 includes the 0x prefix, so each byte takes exactly four chars, e.g. 12 ->
            // "0x0c". A negative byte prints unsigned, e.g. -1 -> "0xff". Null data throws.
            buf.append(String.format("%#04x", b));
        }
        return buf.toString();
    }

    /**
     * bytes to hex 字符串，每个十六进制后跟一个空格，例如 "37 2f 0c 13 "
     *
     * @param data Byte array to compute the hex string representation
     * @return a space-separated string of two hex digit values
     */
    public static String bytesToHexSpaced(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (byte b : data) {
            // Every byte, including the last, is followed by a space, so the output ends with a
            // trailing space.
            buf.append(String.format("%02x ", b));
        }
        return buf.toString();
    }

    /**
     * 将byte数组转换为十六进制字符串，数组为空时返回null
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder("");
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                // The mask maps the signed byte to 0..255, so -1 gives "ff" instead of "ffffffff".
                // A value below 0x10 gets a leading 0, keeping two digits per byte.
                String hexStr = Integer.toHexString(data[i] & 0x00FF);
                if (hexStr.length() < 2)
                    hex.append(0);
                hex.append(hexStr);
            }
            return hex.toString();
        } else {
            return null;
        }
    }

    /**
     * Accepts a single upper case hex digit and returns its value as a byte, or -1 if it is not one.
     */
    private static byte hexDigitValue(char digit) {
        // Lower-case letters give -1, so callers upper-case the text first.
        return (byte) "0123456789ABCDEF".indexOf(digit);
    }


    /**
     * 验证IPV4地址
     */
    public static boolean isValidIpv4(String ip) {

        if (TextUtils.isEmpty(ip)) return false;

        String pattern = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        return ip.matches(pattern);
    }

    /**
     * Strip a set of double quotes off a value if present.
     * If there is no matching double quote pair around a value, the value is
     * returned unchanged.
     *
     * @param value value to strip
     * @return value with a single set of double quotes stripped
     * @throws IllegalArgumentException if value is <code>null</code>
     */
    public static String stripQuotes(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value == null");
        }

        // A lone `"` both starts and ends with a quote; the length check keeps substring(1, 0)
        // from throwing. A pair of quotes with nothing between becomes "".
        if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * 如果对象为null或空，则返回 --
     */
    public static String orDashIfEmpty(String value) {
        return defaultIfEmpty(value, "--");
    }

    /**
     * 如果对象为null或空，则返回 defaultValue, 如果defaultValue==null. 则返回 --
     */
    public static String defaultIfEmpty(String value, String defaultValue) {
        // A null default falls back to "--", so the result is never null or empty unless
        // defaultValue is "".
        defaultValue = defaultValue == null ? "--" : defaultValue;
        return TextUtils.isEmpty(value) ? defaultValue : value;

    }

    /**
     * 根据需要的长度截取字符串并加上...，如果不够，则返回当前字符串
     */
    public static String truncateWithEllipsis(String string, String defaultValue, int length) {
        defaultValue = defaultValue == null ? "--" : defaultValue;
        // The length is raised to at least 2, and the result can be length + 3 chars long, e.g.
        // ("abcdef", null, 0) -> "ab...".
        length = length < 2 ? 2 : length;
        return TextUtils.isEmpty(string) ? defaultValue : (length < string.length() ? string.substring(0, length) + "..." : string);
    }

    /**
     * a和b都为空时返回 defaultValue，否则返回a+b，null按空字符串计算
     */
    public static String concatOrDefault(String a, String b, String defaultValue) {
        defaultValue = defaultValue == null ? "--" : defaultValue;
        a = a == null ? "" : a;
        b = b == null ? "" : b;
        return (a.equals("") && b.equals("")) ? defaultValue : a + b;
    }


    public static String concatOrDash(String a, String b) {
        return concatIfNotEmpty(a, b, "--");
    }

    /**
     * 如果字符串的a为空，则返回 defaultValue. 如果a不为空，则返回a+b,，如果b是null或"null"则按空字符串计算
     */
    public static String concatIfNotEmpty(String a, String b, String defaultValue) {

        defaultValue = defaultValue == null ? "--" : defaultValue;
        // Only b's literal "null" is dropped; a literal "null" in a is kept, and only an empty a
        // picks the default.
        b = b == null || b.equals("null") ? "" : b;
        return TextUtils.isEmpty(a) ? defaultValue : a + b;
    }


    /**
     * boolean to string
     */
    public static String booleanToString(boolean b) {
        return b ? "true" : "false";
    }


    /**
     * 如果为null，则返回0.
     */
    public static double parseDoubleOrZero(String value) {

        return parseDoubleOr(value, 0d);

    }

    /**
     * 如果为null，则返回 defaultValue
     */
    public static double parseDoubleOr(String value, double defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                defaultValue = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                // Fall back to default value.
            }
        }

        return defaultValue;
    }

    /**
     * 如果为null，则返回 0
     */
    public static float parseFloatOrZero(String value) {

        return parseFloatOr(value, 0f);

    }

    /**
     * 如果为null，则返回 defaultValue
     */
    public static float parseFloatOr(String value, float defaultValue) {
        
        if (value != null && !value.equals("")) {
            try {
                defaultValue = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                // Fall back to default value.
            }
        }

        return defaultValue;
    }


    /**
     * 返回int数值，如果转换不了，返回0
     */
    public static int parseIntOrZero(String value) {

        return parseIntOr(value, 0);

    }

    /**
     * 返回int数值，如果转换不了，返回默认值
     */
    public static int parseIntOr(String value, int defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                // Parsed as a double, then truncated toward zero: "12.9" -> 12, "-1.5" -> -1,
                // "1e3" -> 1000. Out-of-range values clamp to the int limits, and "NaN" gives 0.
                defaultValue = (int) Double.valueOf(value).doubleValue();

            } catch (NumberFormatException e) {
                // Fall back to default value.
            }
        }
        return defaultValue;
    }

    /**
     * 返回long数值，如果转换不了，返回0
     */
    public static long parseLongFromDoubleOrZero(String value) {

        return parseLongFromDoubleOr(value, 0l);

    }

    /**
     * 返回long数值，如果转换不了，返回默认值
     */
    public static long parseLongFromDoubleOr(String value, long defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                // Going through double loses precision above 2^53: "9007199254740993" gives
                // 9007199254740992.
                defaultValue = (long) Double.valueOf(value).doubleValue();

            } catch (NumberFormatException e) {
                // Fall back to default value.
            }
        }

        return defaultValue;
    }

    /**
     * 将十六进制字符串转换为byte数组，为空时返回null
     */
    public static byte[] hexToBytes(String hexString) {

        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexDigitValue(hexChars[pos]) << 4 | hexDigitValue(hexChars[pos + 1]));
        }
        return d;
    }


    /**
     * Returns whether {@code str} should be considered numeric (since its double
     * representation can be parsed).  ({@code null} is not numeric).
     *
     * @param str The {@link String} to check.
     * @return Whether {@code str} is numeric.
     */

    public static boolean isNumeric(String str) {

        // A leading "." is rejected even though ".5" would parse. Double.parseDouble still accepts
        // "NaN", "Infinity" and "1f".
        if (str == null || str.equals("") || str.startsWith(".")) {
            return false;
        }
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * 检测是否有中文字符
     *
     * @return 一个中文返回True，否则返回False
     */
    public static boolean containsChinese(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // Only U+4E00..U+9FA5 counts; characters outside this range, including Chinese
        // punctuation, do not.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Unlike isNumeric, this rejects "NaN" and "Infinity" and accepts ".5".
     */
    public static boolean isBigDecimal(String str) {
        BigDecimal dValue = null;
        if (str == null || str.equals("")) {
            return false;
        }
        try {
            dValue = new BigDecimal(str);
            dValue.toString();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
