/*
 * Static helpers that turn strings into numbers with fallback defaults, do decimal arithmetic
 * through BigDecimal, build DecimalFormat patterns from a value's decimal places, format the
 * current time and check IPv4 text. The two pattern builders share decimalPlaces. The parse
 * helpers return a default instead of throwing on null, empty or malformed text.
 */
package util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConvertUtils {

    public static boolean isIpAddress(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            String reg = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            return ip.matches(reg);
        } else return false;
    }

    public static boolean hasFraction(double x) {
        // The remainder keeps sign and fraction, e.g. 2.5 % 1 is 0.5, while -3.0 % 1 is -0.0,
        // which equals 0.
        double y = x % 1;
        return y != 0;
    }


    /**
     * The first argument is the numerator, and a zero second argument returns it unchanged, so
     * safeDivide(5, 0) is 5. Otherwise the quotient is cut, not rounded, to 12 decimals: 1 / 3
     * gives 0.333333333333.
     */
    public static double safeDivide(double divisor, double dividend) {
        if (dividend == 0) {
            return divisor;
        }
        BigDecimal divisor1 = BigDecimal.valueOf(divisor);
        BigDecimal dividend1 = BigDecimal.valueOf(dividend);
        return divisor1.divide(dividend1, 12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static String orDashDefault(String value) {
        return orDefault(value, "--");
    }

    public static String orDefault(String value, String defaultValue) {
        defaultValue = defaultValue == null ? "--" : defaultValue;
        // Empty text, the literal "null" and "--" all count as missing, and a null default itself
        // falls back to "--".
        if (value == null || value.equals("") || value.equals("null") || value.equals("--")) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public static String currentDateTime() {
        return ConvertUtils.formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public static String formatNow(String format) {
        if (ValidationUtils.isEmptyString(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // A formatter is created per call, so no SimpleDateFormat instance is shared between
        // callers; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    public static double toDouble(String value) {
        return toDouble(value, 0D);
    }


    public static double toDouble(String value, double defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        } else {
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException ex) {
                return defaultValue;
            }
        }
    }

    public static float toFloat(String value) {
        return toFloat(value, 0F);
    }


    public static float toFloat(String value, float defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        } else {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException ex) {
                return defaultValue;
            }
        }
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }


    public static int toInt(String value, int defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        } else {
            try {
                // Parsing through Double accepts decimals and exponents and truncates toward zero,
                // so "3.9" gives 3 and "1e3" gives 1000. Values beyond the int range saturate at
                // its limits.
                return Double.valueOf(value).intValue();
            } catch (NumberFormatException ex) {
                return defaultValue;
            }
        }
    }

    public static long toLong(String value) {
        return toLong(value, 0);
    }


    public static long toLong(String value, long defaultValue) {
        if (value == null || value.equals("")) {
            return defaultValue;
        } else {
            try {
                return Double.valueOf(value).longValue();
            } catch (NumberFormatException ex) {
                return defaultValue;
            }
        }
    }


    public static int decimalPlaces(double value) {
        // Whole numbers, infinities included, report 0 places. A fraction's count comes from
        // BigDecimal.valueOf, which reads Double.toString, so 0.125 gives 3 and 1.0E-5 gives 5
        // once trailing zeros are stripped. NaN has no "." in its text and gives 0.
        if (value == Math.rint(value)) {
            return 0;
        } else {
            String strConvert = String.valueOf(value);
            if (strConvert.contains(".")) {
                return Math.max(BigDecimal.valueOf(value).stripTrailingZeros().scale(), 0);
            } else {
                return 0;
            }
        }
    }

    public static String decimalPattern(double value) {
        int decimalPlaces = decimalPlaces(value);
        if (decimalPlaces != 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("#.");
            for (int ii = 0; ii < decimalPlaces; ii++) {
                builder.append("#");
            }
            return builder.toString();
        } else {
            return "#";
        }
    }

    public static DecimalFormat percentFormat(String pattern) {
        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // The decimal separator is forced to '.' whatever the locale, while the other symbols
        // follow the default locale.
        symbols.setDecimalSeparator('.');
        numberFormat.setDecimalFormatSymbols(symbols);
        numberFormat.applyPattern(pattern);
        return numberFormat;
    }

    public static String zeroPattern(double value) {
        int decimalPlaces = decimalPlaces(value);
        // 0.125 yields "0.000", so output keeps trailing zeros to a fixed width; whole numbers
        // give "0".
        if (decimalPlaces != 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("0.");
            for (int i = 0; i < decimalPlaces; i++) {
                builder.append("0");
            }
            return builder.toString();
        } else {
            return "0";
        }
    }


    public static boolean isEmptyOrNull(String value) {
        return value == null || value.equals("") || value.equals("null");
    }


    public static double multiplyExact(double param1, double param2) {
        // Decimal text from Double.toString makes 0.1 * 3 come out as 0.3 rather than the
        // binary-rounded product. The result is cut to 12 decimals, and NaN or infinite arguments
        // throw NumberFormatException.
        BigDecimal decimal1 = new BigDecimal("" + param1);
        BigDecimal decimal2 = new BigDecimal("" + param2);
        return decimal1.multiply(decimal2).setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static long toLongBase10(String value) {
        return toLongRadix(value, 10);
    }

    public static long toLongRadix(String value, int radix) {
        if (value == null) return 0;
        final int len = value.length();
        if (len > 0) {
            // A leading minus sign, empty text or unparsable text all give 0.
            if (value.charAt(0) == '-') {
                return 0;
            } else {
                // Up to 5 characters, or up to 9 in base 10, fit in an int and parse directly.
                // Longer text parses as a long and is kept only if it fits in 32 unsigned bits, so
                // hex "FFFFFFFF" gives 4294967295 and "100000000" gives 0.
                if (len > 5
                        && (radix != 10
                        || len > 9)) {
                    try {
                        long ret = Long.parseLong(value, radix);
                        return (ret & 0xffffffff00000000L) == 0 ? ret : 0;
                    } catch (NumberFormatException ignored) {
                        return 0;
                    }
                } else {
                    try {
                        return Integer.parseInt(value, radix);
                    } catch (NumberFormatException ignored) {
                        return 0;
                    }
                }
            }

        }
        return 0;
    }


}
