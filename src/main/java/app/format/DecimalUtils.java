package app.format;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Pattern;

//hex bitwise ops live in HexUtils
public class DecimalUtils {

    /**
     * Validates IP address format.
     */
    public static boolean isIpAddress(String ipAddress) {
        if (!TextUtils.isEmpty(ipAddress)) {
            // The first octet accepts 1 to 255 and the others 0 to 255, with no leading zeros and
            // the whole string matched.
            Pattern regex = Pattern.compile("^" +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
            return regex.matcher(ipAddress).matches();
        }
        return false;
    }

    public static double divide(double val1, double val2) {
        // The scale is fixed at 12 and truncated toward zero, so 2 / 3 gives 0.666666666666.
        return divideScaled(val1, val2, 12);
    }

    /**
     * Quotient with decimal scale {@code decimalPlaces}, rounded down.
     * <p>val2 == 0 yields val1.</p>
     */
    public static double divideScaled(double val1, double val2, int decimalPlaces) {
        if (val2 == 0) {
            return val1;
        }
        BigDecimal dec1 = BigDecimal.valueOf(val1);
        BigDecimal dec2 = BigDecimal.valueOf(val2);
        // ROUND_DOWN truncates toward zero. A negative decimalPlaces rounds the quotient to tens,
        // hundreds and so on.
        return dec1.divide(dec2, decimalPlaces, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static BigDecimal divideToBigDecimal(String val1, double val2) {
        if (val2 == 0) {
            // val1 must be a numeric string; otherwise new BigDecimal throws NumberFormatException
            // on either path.
            return new BigDecimal(val1);
        }

        BigDecimal dec1 = new BigDecimal(val1);
        BigDecimal dec2 = BigDecimal.valueOf(val2);
        // The quotient stays a BigDecimal with 12 decimals, so no double conversion follows the
        // division.
        return dec1.divide(dec2, 12, RoundingMode.DOWN);
    }

    public static String orDash(String str) {
        return orDefault(str, "--");
    }

    public static String orDefault(String str, String def) {
        if (def == null) def = "--";
        // The literal "null" and "--" count as absent, along with null and the empty string.
        boolean empty = str == null
                || str.equals("")
                || str.equals("null")
                || str.equals("--");
        return empty ? def : str;
    }

    /**
     * Parse string to double; returns {@code 0} if parsing fails.
     */
    public static double parseDouble(String str) {
        return parseDoubleOr(str, 0);
    }

    public static double parseDoubleOr(String str, double def) {
        if (str == null || str.equals("")) return def;
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Parse string to float; returns {@code 0} if parsing fails.
     */
    public static float parseFloat(String str) {
        return parseFloatOr(str, 0f);
    }

    public static float parseFloatOr(String str, float def) {
        if (str == null || str.equals("")) return def;
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Parse string to int; returns {@code 0} if parsing fails.
     */
    public static int parseInt(String str) {
        return parseIntOr(str, 0);
    }

    public static int parseIntOr(String str, int def) {
        if (str == null || str.equals("")) return def;
        try {
            // Parsing through Double lets "12.7" yield 12 and "1e3" yield 1000; results beyond int
            // range saturate at the int limits.
            return Double.valueOf(str).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Parse string to long; returns {@code 0} if parsing fails.
     */
    public static long parseLong(String str) {
        return parseLongOr(str, 0);
    }

    public static long parseLongOr(String str, long def) {
        if (str == null || str.equals("")) return def;
        try {
            // Fractions are truncated, and values above 2^53 can lose precision through the
            // double.
            return Double.valueOf(str).longValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Number of decimal places.
     * <p>{@code decimalPlaces(0.0) = 0}</p>
     * <p>{@code decimalPlaces(0.12) = 2}</p>
     */
    public static int decimalPlaces(double val) {
        // Whole numbers and infinities equal their rint and return 0.
        if (val == Math.rint(val)) {
            return 0;
        } else {
            // This takes the scale of Double.toString read as a BigDecimal, so 0.12 gives "0.12" and 2.
            String str = String.valueOf(val);
            if (str.contains(".")) {
                return Math.max(new BigDecimal(str).stripTrailingZeros().scale(), 0);
            } else {
                return 0;
            }
        }
    }

    //Builds a pattern string that matches digit count after decimal point (if any)
    public static String hashPattern(double val) {
        int placesNum = decimalPlaces(val);
        if (placesNum != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("#.");
            for (int i = 0; i < placesNum; i++) {
                stringBuilder.append("#");
            }
            return stringBuilder.toString();
        }
        return "#";
    }

    public static DecimalFormat percentFormat(String pattern) {
        // applyPattern resets the percent multiplier, so values are scaled by 100 only when the
        // pattern contains '%'.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // Only the decimal separator is forced; other symbols follow the default locale.
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    public static String zeroPattern(double x) {
        int placesNum = decimalPlaces(x);
        if (placesNum != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("0.");
            for (int i = 0; i < placesNum; i++) {
                stringBuilder.append("0");
            }
            return stringBuilder.toString();
        }
        return "0";
    }

    /**
     * Whether the string contains Chinese characters.
     */
    public static boolean containsChinese(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // The range U+4E00 to U+9FA5 lies in the CJK Unified Ideographs block, and find() succeeds
        // on a single such character anywhere.
        Pattern chinese = Pattern.compile("[\u4e00-\u9fa5]");

        return chinese.matcher(value).find();
    }

    /**
     * Whether the string is null, empty, or the literal "null".
     */
    public static boolean isEmptyOrNull(String value) {
        return value == null
                || value.equals("")
                || value.equals("null");
    }

    /**
     * Whether the string is numeric.
     */
    public static boolean isNumeric(String value) {

        boolean isNumeric = false;
        if (value == null || value.equals("")) {
            return isNumeric;
        }

        try {
            // BigDecimal accepts "+1", ".5" and "1e5" but rejects surrounding spaces, "NaN" and
            // "Infinity", so this can disagree with parseDouble.
            new BigDecimal(value).toString();
            isNumeric = true;
        } catch (Exception e) {
            isNumeric = false;
        }
        return isNumeric;
    }

    public static double multiply(double val1, double val2) {
        // Going through Double.toString gives exact decimal inputs, so 0.1 * 0.2 yields 0.02.
        BigDecimal dec1 = new BigDecimal(val1 + "");
        BigDecimal dec2 = new BigDecimal(val2 + "");
        BigDecimal result = dec1
                .multiply(dec2)
                .setScale(12, BigDecimal.ROUND_DOWN);
        return result.doubleValue();
    }

    public static long multiplyLong(long val1, long val2) {
        BigDecimal dec1 = new BigDecimal(val1 + "");
        BigDecimal dec2 = new BigDecimal(val2 + "");
        // The product of two longs is exact and setScale only adds zeros. longValue keeps the low
        // 64 bits when the product exceeds long range.
        BigDecimal result = dec1
                .multiply(dec2)
                .setScale(12, BigDecimal.ROUND_DOWN);
        return result.longValue();
    }

    /**
     * Parse decimal digit string to long.
     * <p>Negative, unparsable or wider than 32-bit values yield 0.</p>
     * @param s String
     * @return  long
     */
    public static long parseLongDecimal(String s) {
        return parseLongRadix(s, 10);
    }

    /**
     * Parse digit string in the given radix to long.
     * <p>If |s| is small enough, parse as int then promote to long; otherwise try long directly.</p>
     * <p>Negative, unparsable or wider than 32-bit values yield 0.</p>
     * @param s     String
     * @param radix int
     * @return      long
     */
    public static long parseLongRadix(String s, int radix) {
        if (s == null) {
            return 0;
        }
        int len = s.length();

        if (len > 0) {
            char c = s.charAt(0);
            // A leading '+' is not rejected here and is accepted by both parsers.
            if (c == '-') {
                return 0;
            } else {
                // Up to 5 digits in any radix up to 36, or 9 decimal digits, always fit an int.
                if (len <= 5
                        || (radix == 10
                        && len <= 9)) {
                    try {
                        return Integer.parseInt(s, radix);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                } else {
                    long result;
                    try {
                        // Invalid digits or an invalid radix raise NumberFormatException here and
                        // yield 0.
                        result = Long.parseLong(s, radix);
                    } catch (NumberFormatException nfe) {
                        return 0;
                    }
                    if ((result & 0xFFFFFFFF00000000L) // This catches anything wider than 32 bits
                            == 0) {
                        return result;
                    }
                    else {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }
}
