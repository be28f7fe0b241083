/*
 * Parses numeric strings with fallbacks instead of exceptions and does BigDecimal-based division
 * and multiplication truncated to 12 decimal places. It also builds DecimalFormat patterns sized
 * to a double's fraction digits. The parse helpers return the given default, or zero for the
 * OrZero forms, on null, empty or unparsable text, and the int and long forms parse through Double
 * and truncate. decimalPlaces feeds buildDecimalPattern and buildZeroPattern, whose patterns can
 * be handed to createPercentFormat.
 */
package util3;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Pattern;

/**
 * 数字有关的类
 * <br>部分字段说明如下
 * <li>{@link #parseDoubleOrZero}: 尝试将字符串转换为double，若失败则默认为0</li>
 * <li>{@link #multiplyDouble}: 乘法运算</li>
 * <li>{@link #divideSafe}: 除法运算，除数为0时返回被除数</li>
 * <li>{@link #decimalPlaces}: 获取小数位数</li>
 * <li>{@link #buildDecimalPattern}: 构建格式为{@link java.text.DecimalFormat}自定义格式</li>
 */

public class NumberUtils {

    /**
     * 判断给定的IPv4的格式是否正确（不包含端口号）
     * @param ip 带校验的IPv4（不包含端口号）
     * @return 返回是否是正确的IPv4地址
     */
    public static boolean isValidIpv4(String ip) {
        if (TextUtils.isEmpty(ip)) return false;
        return ip.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
    }

    /**
     * 除法
     * @param dividend 被除数
     * @param divisor 除数（为0时直接返回被除数）
     */
    public static double divideSafe(double dividend, double divisor) {
        // A zero divisor returns the dividend unchanged, so divideSafe(5, 0) gives 5 rather than
        // infinity or NaN.
        if (divisor == 0) {
            return dividend;
        }
        BigDecimal bDividend = BigDecimal.valueOf(dividend);
        BigDecimal bDivisor = BigDecimal.valueOf(divisor);
        // The quotient is cut toward zero at 12 places, so 1 / 3 gives 0.333333333333.
        return bDividend.divide(bDivisor, 12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * @param value 待转换的字符串
     * @return 成功——返回字符串转化成Double的结果, 失败——0
     */
    public static double parseDoubleOrZero(String value) {
        return parseDoubleOrDefault(value, 0);
    }

    public static double parseDoubleOrDefault(String value, double defaultValue) {
        // Null and "" skip parsing. Double.parseDouble trims surrounding whitespace, so " 1.5 "
        // gives 1.5, and blank text falls to the default through the exception.
        if (value == null || value.equals("")) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @param value 待转换的字符串
     * @return 成功——返回字符串转化成float的结果, 失败——0
     */
    public static float parseFloatOrZero(String value) {
        return parseFloatOrDefault(value, 0);
    }

    public static float parseFloatOrDefault(String value, float defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @param value 待转换的字符串
     * @return 成功——返回字符串转化成int的结果, 失败——0
     */
    public static int parseIntOrZero(String value) {
        return parseIntOrDefault(value, 0);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        }
        try {
            // Parsed as a double and then truncated, so "3.9" gives 3 and "-3.9" gives -3. Values
            // beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return Double.valueOf(value).intValue();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @param value 待转换的字符串
     * @return 成功——返回字符串转化成long的结果, 失败——0
     */
    public static long parseLongOrZero(String value) {
        return parseLongOrDefault(value, 0);
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        }
        try {
            // Going through double allows "1e3", which gives 1000, but longs above 2^53 can lose
            // low digits.
            return Double.valueOf(value).longValue();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 一个double的小数位数
     * @param value 给定的double数
     */
    public static int decimalPlaces(double value) {
        // Whole numbers such as 2.0 return 0 early.
        if (value == Math.rint(value)) {
            return 0;
        }
        String valueStr = String.valueOf(value);
        // NaN has no dot and gives 0.
        if (valueStr.contains(".")) {
            // stripTrailingZeros on the decimal form counts only significant fraction digits, so
            // 0.125 gives 3 and 1.5 gives 1.
            return Math.max(BigDecimal.valueOf(value).stripTrailingZeros().scale(), 0);
        } else {
            return 0;
        }
    }

    /**
     * 构建DecimalFormat支持的自定义格式，根据给定的小数位数构建
     * @param value 给定的double数
     */
    public static String buildDecimalPattern(double value) {
        // For 0.125 this builds "#.###", and whole numbers give "#".
        int decimalPlacePattern = decimalPlaces(value);
        if (decimalPlacePattern != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("#.");
            for (int i = 0; i < decimalPlacePattern; i++) {
                stringBuilder.append("#");
            }
            return stringBuilder.toString();
        } else {
            return "#";
        }
    }

    /**
     * 创建百分号结构（%）
     * @param pattern 格式化字符串，如buildDecimalPattern系列
     */
    public static DecimalFormat createPercentFormat(String pattern) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance();
        // The other symbols come from the default locale. The decimal separator is forced to '.'
        // so output keeps '.' in locales that use ','.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(decimalFormatSymbols);
        format.applyPattern(pattern);
        return format;
    }

    public static String buildZeroPattern(double value) {
        // Same digit count as buildDecimalPattern but uses '0', which forces digits to print:
        // 0.125 gives "0.000".
        int decimalPlacePattern = decimalPlaces(value);
        if (decimalPlacePattern != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("0.");
            for (int i = 0; i < decimalPlacePattern; i++) {
                stringBuilder.append("0");
            }
            return stringBuilder.toString();
        } else {
            return "0";
        }
    }

    public static boolean containsChinese(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Looks for at least one char in the range U+4E00 to U+9FA5, and the pattern is compiled
        // on every call.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(text).find();
    }

    public static boolean isBlankOrNull(String text) {
        // The literal text "null" also counts as blank, while " " does not.
        return text == null || text.equals("") || text.equals("null");
    }

    public static double multiplyDouble(double value1, double value2) {
        // Operands go through their decimal string form, so 0.1 × 3 gives 0.3 rather than
        // 0.30000000000000004. The product is truncated to 12 places.
        return (new BigDecimal(""+value1)).multiply(new BigDecimal(""+value2))
                .setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static long multiplyLong(long value1, long value2) {
        // longValue keeps only the low 64 bits when the product exceeds the long range.
        return (new BigDecimal(""+value1)).multiply(new BigDecimal(""+value2))
                .setScale(12, BigDecimal.ROUND_DOWN).longValue();
    }

    public static long parseUInt32(String token) {
        return parseUInt32Radix(token, 10);
    }

    /** 允许范围[0, 4294967295]
     * 如果转换失败将返回0
     * */
    public static long parseUInt32Radix(String token, int radix) {
        if (token == null) {
            return 0;
        }

        int len = token.length();
        if (len <= 0) {
            return 0;
        }

        // Any leading minus returns 0 at once, so "-0" also gives 0.
        if (token.charAt(0) == '-') {
            return 0;
        } else if (len <= 5 || (radix == 10 && len <= 9)) {
            try {
                // Five digits in any radix up to 36, or nine decimal digits, stay within int
                // range, so Integer.parseInt is enough.
                return Integer.parseInt(token, radix);
            } catch (NumberFormatException ex) {
                return 0;
            }
        } else {
            try {
                long l = Long.parseLong(token, radix);
                // Longer tokens parse as long and are kept only if bits 32–63 are clear:
                // "4294967295" passes and "4294967296" returns 0.
                if ((l & 0xffffffff00000000L) == 0) {
                    return l;
                } else {
                    return 0;
                }
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
    }

}
