/*
 * Parses strings into numbers with fallbacks in place of exceptions, does BigDecimal arithmetic
 * truncated at 12 decimals, builds DecimalFormat patterns from a value's decimal places, and
 * detects Chinese ideographs. decimalPlaces feeds both hashPattern and zeroPattern, and
 * percentFormat applies a given pattern with '.' as the decimal separator.
 */
package util2;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数值转换工具类
 */
public class NumberUtils {

    public static double safeDivide(double numerator, double denominator) {
        // Division by zero returns the numerator unchanged instead of infinity or NaN; otherwise
        // the quotient is truncated toward zero at 12 decimals, so 2 / 3 gives 0.666666666666.
        return denominator == 0 ? numerator :
                BigDecimal.valueOf(numerator)
                        .divide(BigDecimal.valueOf(denominator),
                                12, BigDecimal.ROUND_DOWN)
                        .doubleValue();
    }


    /**
     * 将字符转换为 Double
     */
    public static double parseDouble(String strValue) {
        return parseDoubleOrDefault(strValue, 0);
    }

    /**
     * 将字符转换为 Double，字符串为空时，返回默认值
     */
    public static double parseDoubleOrDefault(String strValue, double def) {
        if (strValue == null || strValue.equals("")) {
            return def;
        }
        // Double.parseDouble trims surrounding whitespace, so " 2.5 " parses, while
        // whitespace-only or other unparsable text falls back to def.
        try {
            return Double.parseDouble(strValue);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 将字符转换为 float
     */
    public static float parseFloat(String strValue) {
        return parseFloatOrDefault(strValue, 0);
    }

    /**
     * 将字符转换为 float，字符串为空时，返回默认值
     */
    public static float parseFloatOrDefault(String strValue, float def) {
        if (strValue == null || strValue.equals("")) {
            return def;
        }
        // Unparsable text such as "abc" also returns def, not only null or empty input.
        try {
            return Float.parseFloat(strValue);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 将字符转换为 int
     */
    public static int parseInt(String strValue) {
        return parseIntOrDefault(strValue, 0);
    }

    /**
     * 将字符转换为 int，字符串为空时，返回默认值
     */
    public static int parseIntOrDefault(String strValue, int def) {
        if (strValue == null || strValue.equals("")) {
            return def;
        }
        try {
            // Parsing goes through double, so "3.9" gives 3 and "1e3" gives 1000; values beyond
            // the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and "NaN" gives 0.
            return Double.valueOf(strValue).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 将字符转换为 long
     */
    public static long parseLong(String strValue) {
        return parseLongOrDefault(strValue, 0);
    }

    /**
     * 将字符转换为 long，字符串为空时，返回默认值
     */
    public static long parseLongOrDefault(String strValue, long def) {
        if (strValue == null || strValue.equals("")) {
            return def;
        }
        try {
            // Parsing also goes through double, so "2.7" gives 2 and digits beyond 53 bits of
            // precision are rounded; "9007199254740993" gives 9007199254740992.
            return Double.valueOf(strValue).longValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int decimalPlaces(double value) {
        // Whole numbers and infinities give 0 here, and NaN reaches 0 through the dot check
        // because "NaN" has no dot.
        if (value == Math.rint(value)) {
            return 0;
        }
        String s = String.valueOf(value);
        // BigDecimal.valueOf uses the double's shortest string form, so 1.25 gives 2 and 1.0E-5
        // gives 5 once trailing zeros are stripped.
        return s.contains(".")
                ? Math.max(BigDecimal.valueOf(value).stripTrailingZeros().scale(), 0)
                : 0;
    }

    /**
     * Builds "#" plus a dot and one "#" per decimal place, so 3.14 gives "#.##" and whole numbers
     * give "#".
     */
    public static String hashPattern(double value) {
        int decimalPlaces = decimalPlaces(value);
        if (decimalPlaces != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("#");
            sb.append(".");
            for (int i = 0; i < decimalPlaces; ++i) {
                sb.append("#");
            }
            return sb.toString();
        } else {
            return "#";
        }
    }

    public static DecimalFormat percentFormat(String pattern) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        // Forces '.' as the decimal separator whatever the locale, while the other symbols come
        // from the default locale.
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // applyPattern replaces the percent pattern, so values are multiplied by 100 only when the
        // given pattern itself contains %.
        df.applyPattern(pattern);
        return df;
    }

    /**
     * Same shape as hashPattern but with zeros, so 3.14 gives "0.00" and formatted output keeps
     * trailing zeros.
     */
    public static String zeroPattern(double value) {
        int decimalPlaces = decimalPlaces(value);
        if (decimalPlaces != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("0");
            sb.append(".");
            for (int i = 0; i < decimalPlaces; ++i) {
                sb.append("0");
            }
            return sb.toString();
        } else {
            return "0";
        }
    }

    /**
     * 判断是否包含中文
     */
    public static boolean containsChinese(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        // Matches any char from U+4E00 to U+9FA5, a range inside the CJK Unified Ideographs block,
        // and a new Pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(s);
        boolean flg = false;
        if (matcher.find()) {
            flg = true;
        }
        return flg;
    }

    /**
     * 乘法运算
     *
     * @param one 乘数1
     * @param two 乘数2
     * @return 乘积
     */
    public static double multiplyDouble(double one, double two) {
        // Building each BigDecimal from the double's string form keeps values like 0.1 exact, so
        // 0.1 * 3 gives 0.3 rather than 0.30000000000000004; the product is then truncated at 12
        // decimals.
        return new BigDecimal(one + "").multiply(new BigDecimal(two + "")).setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 乘法运算
     *
     * @param one 乘数1
     * @param two 乘数2
     * @return 乘积
     */
    public static long multiplyLong(long one, long two) {
        // The product of two longs is exact in BigDecimal, so setScale does not change it, and
        // longValue keeps only the low 64 bits of a product beyond the long range.
        return new BigDecimal(one + "").multiply(new BigDecimal(two + "")).setScale(12, BigDecimal.ROUND_DOWN).longValue();
    }

    /**
     * Parse a String as a non-negative base 10 value of at most 32 unsigned bits.
     * Returns 0 for null, empty, negative, unparsable or too large input.
     */
    public static long parseLongBase10(String s) {
        return parseLongRadix(s, 10);
    }

    /**
     * Parse a String as a non-negative value of at most 32 unsigned bits in the provided radix.
     * Returns 0 for null, empty, negative, unparsable or too large input.
     */
    public static long parseLongRadix(String s, int radix) {
        if (s == null) return 0;

        int len = s.length();
        if (len <= 0) {
            return 0;
        }

        // Only a leading minus is rejected here; a leading '+' is still accepted by the JDK
        // parsers.
        char first = s.charAt(0);
        if (first == '-') {
            return 0;
        }

        // Shorter strings always fit an int: nine base-10 digits reach at most 999999999, and five
        // digits in radix 36 reach at most 36^5 - 1 = 60466175.
        if (len > 5 && (radix != 10 || len > 9)) {
            // We will almost surely need to use a long to store the value.
            long value;

            try {
                value = Long.parseLong(s, radix);
            } catch (NumberFormatException e) {
                return 0;
            }

            // values wider than 32 unsigned bits are rejected
            if ((value & 0xffffffff00000000L) == 0) {
                // For example, "FFFFFFFF" in radix 16 returns 4294967295, while "100000000"
                // returns 0.
                return value;
            }
            return 0;
        }

        // We will store the value in an integer
        int value;
        try {
            value = Integer.parseInt(s, radix);
        } catch (NumberFormatException e) {
            return 0;
        }

        // This value cannot be negative, because a leading minus has already been rejected.
        return value;
    }




}
