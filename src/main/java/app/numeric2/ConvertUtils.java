package app.numeric2;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Pattern;

/*
 * Numeric parsing and formatting helpers.
 */
public class ConvertUtils {

    /**
     * 校验IP地址格式
     * <p>该方法判断给定的字符串是否是正确的IP格式</p>
     * @param ipAddress String IP地址
     * @return boolean 如果ip格式正确则返回true,否则返回false
     */
    public static boolean isIpAddress(String ipAddress) {
        boolean state = false;
        if (!TextUtils.isEmpty(ipAddress)) {
            Pattern regex = Pattern.compile("^" +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
            state = regex.matcher(ipAddress).matches();
        }
        return state;
    }

    /*
     * val1 / val2 with 12 decimal places (rounded down); returns val1 if val2 is 0.
     */
    public static double divide(double val1, double val2) {
        // Comparing with 0 also catches -0.0, so both signed zeros return val1 instead of throwing
        // ArithmeticException.
        if (val2 == 0)
            return val1;
        // BigDecimal.valueOf goes through Double.toString, so 0.1 is taken as exactly 0.1 rather
        // than the binary expansion of the double.
        BigDecimal dec1 = BigDecimal.valueOf(val1);
        BigDecimal dec2 = BigDecimal.valueOf(val2);
        // ROUND_DOWN truncates toward zero. 1 / 3 gives 0.333333333333 and -1 / 3 gives
        // -0.333333333333 before conversion back to double.
        BigDecimal result = dec1.divide(dec2, 12, BigDecimal.ROUND_DOWN);
        return result.doubleValue();
    }

    /**
     * orDash: orDefault(value, "--").
     */
    public static String orDash(String str) {
        return orDefault(str, "--");
    }

    /**
     * orDefault: returns def (or "--" if def is null) when str is null, empty, "null" or "--".
     */
    public static String orDefault(String str, String def) {
        if (def == null) def = "--";
        // The literal "null" and "--" count as absent, so a value already dashed or stringified
        // from null is also replaced by def.
        if (str == null || str.equals("") || str.equals("null") || str.equals("--"))
            return def;
        return str;
    }

    /*
     * parseDouble: returns 0 if the string is empty or cannot be parsed.
     */
    public static double parseDouble(String val) {
        return parseDoubleOr(val, 0);
    }

    public static double parseDoubleOr(String val, double def) {
        // Double.parseDouble trims surrounding whitespace and accepts forms like "1e3", "NaN" and
        // "Infinity"; anything else yields def.
        if (val == null || val.equals("")) return def;
        try {
            return Double.parseDouble(val);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /*
     * parseFloat: returns 0 if the string is empty or cannot be parsed.
     */
    public static float parseFloat(String val) {
        return parseFloatOr(val, 0);
    }

    public static float parseFloatOr(String val, float def) {
        if (val == null || val.equals("")) return def;
        try {
            return Float.parseFloat(val);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /*
     * parseInt: returns 0 if the string is empty or cannot be parsed.
     */
    public static int parseInt(String val) {
        return parseIntOr(val, 0);
    }

    public static int parseIntOr(String val, int def) {
        if (val == null || val.equals("")) return def;
        try {
            // Parsing through Double lets "12.7" yield 12 (truncated toward zero) and "1e3" yield
            // 1000. Values beyond int range saturate at the int limits, and "NaN" gives 0.
            return Double.valueOf(val).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /*
     * parseLong: returns 0 if the string is empty or cannot be parsed.
     */
    public static long parseLong(String val) {
        return parseLongOr(val, 0);
    }

    public static long parseLongOr(String val, long def) {
        if (val == null || val.equals("")) return def;
        try {
            // This takes the same Double route as parseIntOr: fractions are truncated, and values
            // above 2^53 can lose precision through the double.
            return Double.valueOf(val).longValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /*
     * decimalPlaces: number of digits after the decimal point.
     */
    public static int decimalPlaces(double val) {
        // Whole numbers return 0 here. Infinities also equal their rint and return 0, while NaN
        // falls through to a string with no '.'.
        if (val == Math.rint(val)) {
            return 0;
        } else {
            // This counts the decimal digits the Double.toString value has, exponent included, so
            // 0.125 gives "0.125" and 3.
            String str = String.valueOf(val);
            if (str.contains("."))
                return Math.max(BigDecimal.valueOf(val).stripTrailingZeros().scale(), 0);
            else
                return 0;
        }
    }

    /*
     * decimalPattern: "#" pattern with as many decimal places as the value has.
     */
    public static String decimalPattern(double val) {
        int placesNum = decimalPlaces(val);
        // For 2.5 this yields "#.#", matching the digits the value itself shows.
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


    /*
     * percentFormat: percent DecimalFormat with '.' as decimal separator and the given pattern.
     */
    public static DecimalFormat percentFormat(String pattern) {
        // A percent instance starts with multiplier 100, but applyPattern resets the multiplier
        // from the pattern. The value is scaled by 100 only when the pattern contains '%'.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // Only the decimal separator is forced; grouping and the other symbols still come from the
        // default locale.
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    /*
     * zeroPattern: "0" pattern with as many decimal places as the value has.
     */
    public static String zeroPattern(double x) {
        int placesNum = decimalPlaces(x);
        // For 2.5 this yields "0.0"; '0' positions always print, padding shorter values with
        // zeros.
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

    /*
     * isEmptyOrNull: whether the string is null, empty, or the literal "null".
     */
    public static boolean isEmptyOrNull(String value) {
        return value == null || value.equals("") || value.equals("null");
    }

    /*
     * The product via BigDecimal string values, 12 decimal places (rounded down).
     */
    public static double multiply(double val1, double val2) {
        // val + "" is Double.toString, so 0.1 * 0.2 multiplies 0.1 by 0.2 exactly and gives 0.02,
        // not 0.020000000000000004.
        BigDecimal dec1 = new BigDecimal(val1 + "");
        BigDecimal dec2 = new BigDecimal(val2 + "");
        // The exact product is truncated toward zero to 12 decimals before conversion back to
        // double.
        BigDecimal result = dec1.multiply(dec2).setScale(12, BigDecimal.ROUND_DOWN);
        return result.doubleValue();
    }

    /*
     * parseLongDecimal: parseLongRadix(s, 10).
     */
    public static long parseLongDecimal(String value) {
        return parseLongRadix(value, 10);
    }

    /*
     * parseLongRadix: parses a non-negative number of at most 32 bits; returns 0 otherwise.
     */
    public static long parseLongRadix(String s, int radix) {
        if (s == null) {
            return 0;
        }
        int len = s.length();
        if (len > 0) {
            char firstChar = s.charAt(0);
            // Only a leading '-' is rejected; a leading '+' reaches the parser and is accepted.
            if (firstChar == '-') {
                return 0;
            } else {
                // Up to 5 digits in any radix up to 36 (36^5 = 60466176), or up to 9 decimal
                // digits (999999999), always fit an int.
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
                    // This keeps only values whose upper 32 bits are clear, 0 to 4294967295;
                    // "4294967296" returns 0.
                    if ((result & 0xffffffff00000000L) == 0) {
                        return result;
                    } else {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }
}
