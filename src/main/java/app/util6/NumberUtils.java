/*
 * Static helpers that turn loosely formatted strings into numbers with a fallback, do BigDecimal
 * division and multiplication truncated to 12 places, derive DecimalFormat patterns from how many
 * decimals a double shows, and test strings for a dotted IPv4 form, a six-zero PIN or CJK
 * characters. The methods share no state; decimalPlaces feeds both pattern builders, and each
 * parse*OrZero and parseLongBase10 delegates to its general form.
 */
package app.util6;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 数字处理工具 */
public class NumberUtils {

    /**
     * 检验是否为有效的 ip 地址
     *
     * @return boolean 有效的 ip 地址返回 true，否则 false
     */
    public static boolean isIpAddress(@Nullable String ip) {
        if (!TextUtils.isEmpty(ip)) {
            return ip.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
        } else {
            return false;
        }
    }

    /** 是否为 "000000" */
    public static boolean isZeroPin(@Nullable String pin) {
        return !TextUtils.isEmpty(pin) && "000000".equals(pin);
    }

    /**
     * 安全的除法运算（出现除数为 0，直接返回分子）
     *
     * @param dividend 分子
     * @param divisor 分母
     * @return 除法结果（保留 12 位小数，向零截断）或分子
     */
    public static double safeDivide(double dividend, double divisor) {
        // Zero divisor returns the dividend unchanged, so safeDivide(5, 0) is 5.
        if (divisor == 0) {
            return dividend;
        }
        // divisorDecimal holds the dividend and dividendDecimal the divisor, so the quotient is
        // still dividend / divisor.
        BigDecimal divisorDecimal = BigDecimal.valueOf(dividend);
        BigDecimal dividendDecimal = BigDecimal.valueOf(divisor);

        // Twelve places truncated toward zero: 1 / 3 gives 0.333333333333 and -1 / 3 gives
        // -0.333333333333.
        return divisorDecimal.divide(dividendDecimal, 12, BigDecimal.ROUND_DOWN)
            .doubleValue();
    }

    /**
     * 字符串值为空时，显示 "--" 值
     *
     * @param str String
     * @return 字符串或 "--"
     */
    @NonNull
    public static String valueOrDash(@Nullable String str) {
        return valueOrDefault(str, "--");
    }

    /**
     * 字符串值为空时，返回默认值
     *
     * @param str String 字符串
     * @param strDef 默认值可为 null
     * @return String
     */
    @NonNull
    public static String valueOrDefault(@Nullable String str, @Nullable String strDef) {
        // A null fallback is replaced by "--", so the result is never null.
        if (strDef == null) {
            strDef = "--";
        }
        // The literal strings "null" and "--" count as empty, like null and "".
        if (str == null || str.equals("") || str.equals("null") || str.equals("--")) {
            return strDef;
        }
        return str;
    }

    public static float parseFloatOrZero(@Nullable String value) {
        return parseFloat(value, 0);
    }

    public static float parseFloat(@Nullable String value, float valueDef) {
        if (value == null || value.equals("")) {
            return valueDef;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return valueDef;
        }
    }

    public static double parseDoubleOrZero(@Nullable String value) {
        return parseDouble(value, 0);
    }

    public static double parseDouble(@Nullable String value, double valueDef) {
        if (value == null || value.equals("")) {
            return valueDef;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return valueDef;
        }
    }

    public static int parseIntOrZero(@Nullable String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(@Nullable String value, int valueDef) {
        if (value == null || value.equals("")) {
            return valueDef;
        }
        try {
            // Going through Double accepts decimals and exponents: "3.9" gives 3, "-3.9" gives -3,
            // "1e3" gives 1000; values beyond int range saturate at Integer.MAX_VALUE or
            // MIN_VALUE.
            return Double.valueOf(value).intValue();
        } catch (NumberFormatException e) {
            return valueDef;
        }
    }

    public static long parseLongOrZero(@Nullable String value) {
        return parseLong(value, 0);
    }

    public static long parseLong(@Nullable String value, long valueDef) {
        if (value == null || value.equals("")) {
            return valueDef;
        }
        try {
            // Same Double route as parseInt, truncating "7.8" to 7.
            return Double.valueOf(value).longValue();
        } catch (NumberFormatException e) {
            return valueDef;
        }
    }

    /**
     * 获取小数点位数
     *
     * @param value double
     * @return 小数点位数
     */
    public static int decimalPlaces(double value) {
        // Whole numbers and infinities (rint keeps them) report 0 places; NaN is unequal to itself
        // and continues to the text check.
        if (value == Math.rint(value)) {
            return 0;
        }
        // double 有效数字 15~16 位（根据浮点数编码规定的）
        String sValue = Double.isNaN(value) ? String.valueOf(value) : BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        if (sValue.contains(".")) {
            // Counts the characters after the dot: "0.125" gives 5 - 1 - 1 = 3.
            return Math.max(sValue.length() - sValue.indexOf(".") - 1, 0);
        }
        return 0;
    }

    /**
     * 构建小数位数值 {@link DecimalFormat} pattern. 位数为 0 时返回 "#"
     *
     * @param value double
     * @return 如 #.### #
     */
    public static String buildDecimalPattern(double value) {
        // 0.125 has 3 places, giving "#.###"; 2.0 gives "#".
        int places = decimalPlaces(value);

        if (places != 0) {
            StringBuilder pattern = new StringBuilder();
            pattern.append("#.");
            for (int i = 0; i < places; i++) {
                pattern.append("#");
            }
            return pattern.toString();
        }
        return "#";
    }

    /**
     * 按给定 pattern 构建百分比 {@link DecimalFormat}
     *
     * @return DecimalFormat 如 5.12%. 0%. 100%
     */
    @NonNull
    public static DecimalFormat percentFormat(@Nullable String pattern) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance();
        // 小数点固定为 '.'
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // Only the decimal separator is forced; other symbols come from the default locale.
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        // A null pattern keeps the locale's own percent pattern.
        if (pattern != null) {
            format.applyPattern(pattern);
        }

        return format;
    }

    /**
     * 构建小数位数值 {@link DecimalFormat} zero pattern. 位数为 0 时返回 "0"，用来补零
     *
     * @param value double
     * @return 如 0.00000 0.0 0
     */
    public static String buildZeroPattern(double value) {
        // 0.125 gives "0.000", which pads shorter values with trailing zeros; 2.0 gives "0".
        int places = decimalPlaces(value);

        if (places != 0) {
            StringBuilder pattern = new StringBuilder();
            pattern.append("0.");
            for (int i = 0; i < places; i++) {
                pattern.append("0");
            }
            return pattern.toString();
        }
        return "0";
    }

    /**
     * 字符串中是否包含中文
     *
     * @param str String
     * @return 是否包含中文
     */
    public static boolean containsChinese(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Covers U+4E00 to U+9FA5; find() is true if any single character falls in that range.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 判断是否为为 null 或 "" 或 "null"
     *
     * @param data 判断的值
     * @return 为 null | "" | "null" return true else false
     */
    public static boolean isEmptyOrNull(@Nullable String data) {
        // Unlike valueOrDefault, "--" is not treated as empty here.
        return data == null || data.equals("") || data.equals("null");
    }

    /**
     * 乘法运算（保留 12 位小数，向零截断）
     *
     * @param v1 乘数
     * @param v2 乘数
     * @return 乘积
     */
    public static double multiplyPrecise(double v1, double v2) {
        // Appending "" goes through Double.toString, so 0.1 enters as exactly 0.1 and 0.1 * 0.2
        // gives 0.02.
        BigDecimal bigDecimal1 = new BigDecimal(v1 + "");
        BigDecimal bigDecimal2 = new BigDecimal(v2 + "");

        return bigDecimal1.multiply(bigDecimal2).setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 将字符串解析为10进制 long，
     * 如果出现异常，则返回 <code>0</code>。
     *
     * @param s 解析字符串
     * @return 解析整数
     */
    public static long parseLongBase10(@Nullable String s) {
        return parseLongWithRadix(s, 10);
    }

    /**
     * 将字符串解析为 long，
     * 如果出现异常、为负数或超出 32 位无符号范围，则返回 <code>0</code>。
     *
     * @param s 解析字符串
     * @param radix radix to use when parsing s
     * @return 解析整数
     */
    public static long parseLongWithRadix(@Nullable String s, int radix) {
        if (s == null) {
            return 0;
        }
        int length = s.length();
        if (length > 0) {
            char firstChar = s.charAt(0);
            // 负数直接返回 0
            if (firstChar == '-') {
                return 0;
            }
            // Short inputs fit an int: up to 9 decimal digits stays below 2^31, and 5 digits in
            // radix 36 reach at most 60466175; longer inputs go through long to avoid overflow.
            if (length > 5 && (radix != 10 || length > 9)) {
                // 解析一个 long 类型，以免溢出
                long v;
                try {
                    v = Long.parseLong(s, radix);
                } catch (NumberFormatException e) {
                    return 0;
                }
                // The mask keeps only the upper 32 bits, so values up to 4294967295 pass and
                // "4294967296" falls through to 0.
                if ((-1L << 32 & v) == 0) {
                    return v;
                }
            } else {
                // 一个int足够大以适应它
                int v;
                try {
                    v = Integer.parseInt(s, radix);
                } catch (NumberFormatException e) {
                    return 0;
                }
                return v;
            }
        }
        // Reached for an empty string or a value wider than 32 bits.
        return 0;
    }
}
