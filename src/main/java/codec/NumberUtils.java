/*
 * Lenient conversions from strings to numbers that fall back to a default instead of throwing,
 * plus placeholder handling for missing text. Division and multiplication go through BigDecimal
 * and are truncated to 12 decimals. decimalPattern and zeroPattern build DecimalFormat patterns
 * sized by decimalPlaces. parseLongSafe limits its results to non-negative values within the
 * unsigned 32-bit range.
 */
package codec;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字相关方法
 */
public class NumberUtils {

    public static boolean matchesEmptyPattern(final String value) {
        return !TextUtils.isEmpty(value) && value.matches(PATTERN);
    }

    /**
     * 是否为默认系统code 的是否返回true
     */
    public static boolean isDefaultCode(String code) {
        // True only for the exact text "000000".
        return !TextUtils.isEmpty(code) && SYSTEM_DEFAULT_CODE.equals(code);
    }

    public static double safeDivide(double data1, double data2) {
        // A zero divisor returns the dividend unchanged rather than producing infinity or NaN.
        if (data2 == 0d) {
            return data1;
        }
        BigDecimal data_1 = BigDecimal.valueOf(data1);
        BigDecimal data_2 = BigDecimal.valueOf(data2);
        // BigDecimal.valueOf starts from the double's shortest decimal text, and ROUND_DOWN
        // truncates to 12 places, so 2 / 3 gives 0.666666666666.
        return data_1.divide(data_2, 12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static String orDashes(String value) {
        return orDefault(value, "--");
    }

    /**
     * A null default becomes "--"; null, "", the text "null" and "--" itself all count as missing.
     */
    public static String orDefault(String value, String defaultValue) {
        if (defaultValue == null) {
            defaultValue = "--";
        }
        if (value == null || value.equals("") || value.equals("null") || value.equals("--")) {
            return defaultValue;
        }
        return value;
    }

    public static double toDouble(String value) {
        return toDouble(value, 0);
    }

    /**
     * Null, empty or unparsable text returns the default; Double.parseDouble also accepts
     * surrounding whitespace and forms such as "1e3".
     */
    public static double toDouble(String value, double defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float toFloat(String value) {
        return toFloat(value, 0);
    }

    public static float toFloat(String value, float defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * Parses as a double and truncates toward zero, so "3.9" gives 3, "-3.9" gives -3 and "1e3"
     * gives 1000; values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE under Java's
     * narrowing rules.
     */
    public static int toInt(String value, int defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        }
        try {
            double dv = Double.valueOf(value);
            return (int) dv;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String value) {
        return toLong(value, 0);
    }

    /**
     * Same double-then-truncate path as toInt, so only what a double can hold survives, and digits
     * beyond 2^53 may change.
     */
    public static long toLong(String value, long defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        }
        try {
            double dv = Double.valueOf(value);
            return (long) dv;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int decimalPlaces(double doubleValue) {
        // Whole numbers, including the infinities, return 0 at once; NaN falls through and also
        // yields 0 because its text has no dot.
        if (doubleValue == Math.rint(doubleValue)) return 0;
        int count = 0;
        String source = String.valueOf(doubleValue);
        if (source.contains(".")) {
            int start = source.indexOf(".");
            int end = source.length();
            // stripTrailingZeros makes the scale equal the significant decimals: 2.50 gives 1, and
            // 1.0E-5 gives 5 because the exponent form is honored.
            count = BigDecimal.valueOf(doubleValue).stripTrailingZeros().scale();
            if (count < 0) {
                count = 0;
            }
        }
        return count;
    }

    /**
     * One optional digit per decimal place: 2.25 gives "#.##" and 3.0 gives "#".
     */
    public static String decimalPattern(double doubleValue) {
        int decimalPlaces = decimalPlaces(doubleValue);
        if (decimalPlaces != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("#.");
            for (int i = 0; i < decimalPlaces; i++) {
                sb.append("#");
            }
            return sb.toString();
        }
        return "#";
    }

    public static DecimalFormat percentFormat(String pattern) {
        DecimalFormat mDecimalFormat = (DecimalFormat) NumberFormat.getPercentInstance();
        // The fresh symbols force '.' as the decimal separator whatever the default locale uses,
        // before the caller's pattern is applied.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        mDecimalFormat.setDecimalFormatSymbols(symbols);
        mDecimalFormat.applyPattern(pattern);
        return mDecimalFormat;
    }

    public static String zeroPattern(double doubleValue) {
        // Like decimalPattern but with fixed zeros: 2.25 gives "0.00" and 3.0 gives "0".
        int decimalPlaces = decimalPlaces(doubleValue);
        if (decimalPlaces != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("0.");
            for (int i = 0; i < decimalPlaces; i++) {
                sb.append("0");
            }
            return sb.toString();
        }
        return "0";
    }


    public static boolean containsMatch(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String matchStr = "";
        Pattern pattern = Pattern.compile(matchStr);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();

    }


    public static boolean isNullOrEmptyOrNull(String target) {
        // Treats the literal text "null" as empty, as orDefault does, but unlike it does not treat
        // "--" as empty.
        if (target == null || target.equals("") || target.equals("null")) {
            return true;
        }
        return false;
    }

    public static double multiplyPrecise(double data1, double data2) {
        // Building from data + "" uses each double's shortest text, so 0.1 * 3 gives 0.3 rather
        // than 0.30000000000000004; the product is truncated to 12 decimals.
        BigDecimal data1Temp = new BigDecimal(data1 + "");
        BigDecimal data2Temp = new BigDecimal(data2 + "");
        return data1Temp.multiply(data2Temp).setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    private static final String PATTERN = "";
    private static final String SYSTEM_DEFAULT_CODE = "000000";
    //按十进制解析，失败时返回 0
    public static long toLongOrZero(String s) {
        return parseLongSafe(s, 10);
    }

    /**
     * Null, empty text, a leading '-' or any parse failure returns 0.
     */
    public static long parseLongSafe(String s, int radix) {
        if (s == null) {
            return 0;
        }
        final int len = s.length();
        if (len > 0) {
            char firstChar = s.charAt(0);
            if (firstChar == '-') {
                return 0;
            } else {
                if (len > 5  // 99999 < 2^31
                        && (radix != 10 || len > 9)) {   // 999999999 < 2^31
                    // Longer strings go through Long.parseLong so values up to 0xFFFFFFFF survive,
                    // e.g. "4294967295" in radix 10 or "FFFFFFFF" in radix 16.
                    long longValue;
                    try {
                        longValue = Long.parseLong(s, radix);
                    } catch (NumberFormatException nfe) {
                        return 0;
                    }
                    // 仅接受 32 位无符号范围内的值
                    if (((~0xFFFFFFFFL) & longValue) == 0) {
                        return longValue;
                    }
                } else {
                    int intValue;
                    try {
                        intValue = Integer.parseInt(s, radix);
                    } catch (NumberFormatException nfe) {
                        return 0;
                    }
                    return intValue;
                }
            }
        }
        // A longer value with bits set above 32, such as "4294967296", falls through to here and
        // returns 0.
        return 0;
    }
}
