/*
 * Static numeric helpers for parsing, formatting, near-exact arithmetic, IPv4 validation and
 * in-place array reversal, with no shared state. The parse methods never throw: null, empty or
 * unparsable input yields a default value, and the int and long variants go through Double, so
 * fractional strings are truncated. The three pattern builders read the decimal count of a divisor
 * from countDecimals and turn it into a DecimalFormat pattern, which formatRatio passes straight
 * to formatNumber. divideSafely and multiplySafely route doubles through BigDecimal and cut the
 * result to 12 decimal places.
 */
package com.draradex.local.syw.base.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtil2 {

    public static boolean isIpAddress(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            return ip.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
        }
        return false;
    }

    /**
     * A zero divisor returns v1 unchanged instead of throwing or giving infinity. Otherwise both
     * values enter BigDecimal through their decimal string form, and the quotient is cut to 12
     * decimal places toward zero. So 1 / 3 gives 0.333333333333 and -2 / 3 gives -0.666666666666.
     */
    public static double divideSafely(double v1, double v2) {
        if (v2 == 0) {
            return v1;
        }
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * Forces '.' as the decimal separator whatever the default locale is, and truncates toward
     * zero instead of rounding. So 2.789 with pattern "#0.0" gives "2.7".
     */
    public static String formatNumber(double ratio, String pattern) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(ratio);
    }

    /**
     * Builds a pattern with one required integer digit and as many required decimals as the
     * divisor has. Divisor 0.01 has 2 decimals and yields "#0.00", divisor 0.5 yields "#0.0", and
     * a whole divisor such as 10 yields "#0".
     */
    public static String buildDecimalPattern(double divisor) {
        int pointCount = countDecimals(divisor);
        if (pointCount <= 0) {
            return "#0";
        } else {
            StringBuffer sb = new StringBuffer("#0.0");
            if (pointCount > 1) {
                for (int i = 0; i < pointCount - 1; i++) {
                    sb.append("0");
                }
            }
            return sb.toString();
        }
    }

    /**
     * Shows ratio with the divisor's number of decimals, truncated. Ratio 12.3456 with divisor
     * 0.01 gives "12.34", and ratio 3 with divisor 0.1 gives "3.0".
     */
    public static String formatRatio(double ratio, double divisor) {
        return formatNumber(ratio, buildDecimalPattern(divisor));
    }

    /**
     * 将字符串转成双精度数值.
     *
     * @param value 带转换的字符串
     * @return 转换成功的双精度数值
     */
    public static double parseDouble(String value) {
        return parseDoubleOrDefault(value, 0.0d);
    }

    /**
     * 将字符串转换成double数值，若转换失败，则使用默认值 defaultValue.
     *
     * @param value        待转换的字符串
     * @param defaultValue 若转换失败，使用该默认值
     * @return 转换结果
     */
    public static double parseDoubleOrDefault(String value, double defaultValue) {
        try {
            // Double.parseDouble accepts whitespace around the number. Any other unparsable text,
            // such as "abc", falls back to defaultValue instead of throwing.
            return value == null || value.equals("") ? defaultValue : Double.parseDouble(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * Parsing through Double lets decimal and exponent strings through. "3.9" gives 3 and "-3.9"
     * gives -3 because intValue truncates toward zero, "1e3" gives 1000, and values outside the
     * int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return value == null || value.equals("") ? defaultValue : Double.valueOf(value).intValue();
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        return parseLongOrDefault(value, 0L);
    }

    /**
     * Uses the same Double route as parseIntOrDefault. So "12.7" gives 12, and values outside the
     * long range clamp to Long.MAX_VALUE or MIN_VALUE.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        try {
            return value == null || value.equals("") ? defaultValue : Double.valueOf(value).longValue();
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }


    /**
     * Counts the characters after '.' in the String.valueOf form of the double. Whole values,
     * detected with Math.rint, return 0 early. For example 0.125 becomes "0.125" and gives 3,
     * while 2.0 gives 0.
     */
    public static int countDecimals(double value) {// 判断是否为整数  
        if (value == Math.rint(value)) {
            return 0;
        }
        String doubleStr = String.valueOf(value);
        // .所在的位置  
        int location = doubleStr.indexOf(".");
        // NaN fails the rint equality, but its text has no '.', so this check returns 0 for it.
        if (!doubleStr.contains(".")) {
            return 0;
        }
        return Math.max(doubleStr.length() - location - 1, 0);
    }

    /**
     * 创建除法运算的格式 如：#.###
     */
    public static String buildHashPattern(double divisor) {
        int pointCount = countDecimals(divisor);
        if (pointCount == 0) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("#.");
        for (int i = 0; i < pointCount; i++) {
            sb.append("#");
        }
        return sb.toString();
    }

    /**
     * 将比值转换成百分比字符串，比如保留1位小数点，可以为： #.#%;保留两位小数点，可以为' #.##%'
     * @param pattern 格式模式
     */
    public static DecimalFormat getPercentFormat(String pattern) {
        // The percent instance scales the value by 100, and the pattern is applied after the '.'
        // separator is set. So pattern "#.#%" formats 0.1234 as "12.3%".
        DecimalFormat percentFormat = (DecimalFormat) DecimalFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        percentFormat.setDecimalFormatSymbols(symbols);
        percentFormat.applyPattern(pattern);
        return percentFormat;
    }

    /**
     * 创建除法运算的格式 如：0.000
     */
    public static String buildZeroPattern(double divisor) {
        int pointCount = countDecimals(divisor);
        if (pointCount == 0) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("0.");
        for (int i = 0; i < pointCount; i++) {
            sb.append("0");
        }
        return sb.toString();
    }

    /**
     * 解决乘法运算精度问题.
     * @param num1 被乘数
     * @param num2 乘数
     * @return 乘法运算结果
     */
    public static double multiplySafely(double num1, double num2) {
        // Each factor goes through its "%s" text, which for a double is its shortest decimal form.
        // So 0.1 * 3 multiplies exactly to 0.3 rather than 0.30000000000000004, and the product is
        // then cut to 12 decimals toward zero.
        BigDecimal divisor = new BigDecimal(String.format(Locale.ENGLISH, "%s", num1));
        BigDecimal multiplier = new BigDecimal(String.format(Locale.ENGLISH, "%s", num2));
        BigDecimal result = divisor.multiply(multiplier).setScale(12, RoundingMode.DOWN);
        return result.doubleValue();
    }

    /**
     * 将字符串拆分，去掉各段中的 "20" 后重新拼接.
     *
     * @param dataItemResult 待处理的字符串
     * @return 拼接后的字符串，无法处理时返回空字符串
     */
    public static String joinSegments(String dataItemResult) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(dataItemResult)) {
            // Segments come from HexUtils.splitBytes. A null result or empty input returns "".
            String[] segments = HexUtils.splitBytes(dataItemResult);
            if (segments != null) {
                for (int i = 0; i < segments.length; i++) {
                    // Every occurrence of "20" is removed from each segment before the segments
                    // are concatenated and the whole is trimmed. So segments "41", "20" and "4220"
                    // yield "4142".
                    segments[i] = segments[i].replaceAll("20", "");
                }
                for (String s : segments) {
                    if (s == null) {
                        s = "";
                    }
                    sb.append(s);
                }
                return sb.toString().trim();
            }
        }
        return "";
    }

    /**
     * unsigned int - 0~4294967295.
     *
     * @param value which will be parsed
     * @return the unsigned value
     */
    public static long parseUnsignedLong(String value) {
        return parseUnsignedLongRadix(value, 10);
    }

    /**
     * Returns 0 for null, empty, negative or unparsable text, so a result of 0 can also mean
     * failure.
     */
    public static long parseUnsignedLongRadix(String value, int radix) {
        if (value == null) return 0;
        long result;

        int length = value.length();
        if (length > 0) {
            if (value.charAt(0) == '-') {
                return 0;
            }

            // Integer.MAX_VALUE: 2147483647
            if (length > 5 && (radix != 10 || length > 9)) {
                long longValue;
                try {
                    longValue = Long.parseLong(value, radix);
                } catch (NumberFormatException e) {
                    return 0;
                }

                // Long.MAX_VALUE: 9223372036854775807
                // Four Zero: 4294967296
                if ((longValue & (~0xffffffffL)) == 0) {
                    result = longValue;
                } else {
                    return 0;
                }
            } else {
                int integer;
                try {
                    integer = Integer.parseInt(value, radix);
                } catch (NumberFormatException e) {
                    return 0;
                }
                result = integer;
            }

            return result;
        }
        return 0;
    }

    /**
     * Reverses in place by swapping mirrored pairs up to the middle. A null array is ignored, and
     * the middle element of an odd-length array stays put, so {'a','b','c'} becomes {'c','b','a'}.
     */
    public static void reverseChars(char[] chars) {
        if (chars != null) {
            for (int cursor = 0; cursor < chars.length / 2; ++cursor) {
                char temp = chars[cursor];
                chars[cursor] = chars[chars.length - 1 - cursor];
                chars[chars.length - 1 - cursor] = temp;
            }
        }
    }

    /**
     * Does the same in-place mirror swap as reverseChars, for a String array. A null array is
     * ignored.
     */
    public static void reverseStrings(String[] strArray) {
        if (strArray != null) {
            for (int cursor = 0; cursor < strArray.length / 2; ++cursor) {
                String temp = strArray[cursor];
                strArray[cursor] = strArray[strArray.length - 1 - cursor];
                strArray[strArray.length - 1 - cursor] = temp;
            }

        }
    }

}
