/*
 * Parses and formats numbers from strings, falling back to a default instead of throwing on null,
 * empty or bad input. Division and multiplication run in BigDecimal with 12 decimal places
 * truncated toward zero. decimalPlaces counts decimals, and decimalPattern and zeroPattern build
 * DecimalFormat patterns from that count. The methods keep no state.
 */
package app.numeric3;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class NumericUtils {
    /**
     * Accepts four dot-separated parts without leading zeros, each 0 to 255, with the first part
     * limited to 1 to 255.
     */
    public static boolean isIpAddress(String ipAddress) {
        if (!TextUtils.isEmpty(ipAddress)) {
            return ipAddress.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
        } else {
            return false;
        }
    }

    /**
     * A zero divisor returns the dividend unchanged. Otherwise rounding mode 1 (ROUND_DOWN)
     * truncates to 12 places, so divideSafe(1, 3) gives 0.333333333333.
     */
    public static double divideSafe(double dividend, double divisor) {
        if (divisor == 0.0D) {
            return dividend;
        } else {
            BigDecimal value1 = BigDecimal.valueOf(dividend);
            BigDecimal value2 = BigDecimal.valueOf(divisor);
            return value1.divide(value2, 12, 1).doubleValue();
        }
    }

    public static String orDash(String string) {
        return valueOrDefault(string, "--");
    }

    public static String valueOrDefault(String string, String defaultValue) {
        if (defaultValue == null) {
            defaultValue = "--";
        }

        // Null, "", "null" and "--" all count as missing, and a null default becomes "--".
        return string != null && !string.equals("") && !string.equals("null") && !string.equals("--") ? string : defaultValue;
    }

    public static double parseDouble(String value) {
        return parseDoubleOr(value, 0.0D);
    }

    public static double parseDoubleOr(String value, double defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static float parseFloat(String value) {
        return parseFloatOr(value, 0.0F);
    }

    public static float parseFloatOr(String value, float defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static int parseInt(String value) {
        return parseIntOr(value, 0);
    }

    /**
     * Goes through a double, so "7.8" gives 7, and out-of-range values clamp to the int limits.
     */
    public static int parseIntOr(String value, int defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                return Double.valueOf(value).intValue();
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        return parseLongOr(value, 0L);
    }

    /**
     * Goes through a double, so decimals are truncated toward zero and whole numbers are exact
     * only up to 2^53 in magnitude.
     */
    public static long parseLongOr(String value, long defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                return Double.valueOf(value).longValue();
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Counts the characters after the '.' in the plain decimal form of Double.toString, so 0.125 gives 3. Whole
     * numbers, infinities and NaN give 0.
     */
    public static int decimalPlaces(double value) {
        if (value == Math.rint(value)) {
            return 0;
        } else {
            String text = String.valueOf(value);
            // Double.toString switches to exponent form below 0.001 or from 10^7, as in 1.5E-7;
            // toPlainString rewrites that as 0.00000015, so the count below gives 8.
            if (text.contains("E")) {
                text = new BigDecimal(text).stripTrailingZeros().toPlainString();
            }
            if (text.contains(".")) {
                int index = text.indexOf(".");
                // For "0.125" the '.' sits at index 1 and the length is 5, giving 5 - 1 - 1 = 3.
                return Math.max(text.length() - index - 1, 0);
            } else {
                return 0;
            }
        }
    }

    /**
     * One optional '#' per decimal place: 2.75 gives "#.##" and whole numbers give "#".
     */
    public static String decimalPattern(double value) {
        int places = decimalPlaces(value);
        if (places != 0) {
            StringBuilder sbDecimalPlaces = new StringBuilder();
            sbDecimalPlaces.append("#.");

            for(int i = 0; i < places; ++i) {
                sbDecimalPlaces.append("#");
            }

            return sbDecimalPlaces.toString();
        } else {
            return "#";
        }
    }

    /**
     * Uses the default-locale percent format with '.' forced as the decimal separator, then
     * applies the caller's pattern.
     */
    public static DecimalFormat percentFormat(String pattern) {
        DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getPercentInstance();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    /**
     * Uses required '0' digits: 2.75 gives "0.00" and whole numbers give "0".
     */
    public static String zeroPattern(double value) {
        int places = decimalPlaces(value);
        if (places != 0) {
            StringBuilder sbDecimalPlaces = new StringBuilder();
            sbDecimalPlaces.append("0.");

            for(int i = 0; i < places; ++i) {
                sbDecimalPlaces.append("0");
            }

            return sbDecimalPlaces.toString();
        } else {
            return "0";
        }
    }

    /**
     * Unlike valueOrDefault, "--" and whitespace-only text are not blank here.
     */
    public static boolean isBlank(String value) {
        return value == null || value.equals("") || value.equals("null");
    }

    /**
     * Double.toString text makes 0.1 * 0.2 exactly 0.02, and the product is then truncated to 12
     * places toward zero.
     */
    public static double multiplySafe(double val1, double val2) {
        BigDecimal a = new BigDecimal(val1+"");
        BigDecimal b = new BigDecimal(val2+"");
        return a.multiply(b).setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * Accepts 0 to 4294967295 in decimal and gives 0 for anything else.
     */
    public static long parseUnsignedLong(String string) {
        return parseUnsignedLongRadix(string, 10);
    }

    /**
     * Null, empty, '-'-led, unparsable or too-large input gives 0. Up to 5 characters in any
     * radix, or 9 decimal digits, parse as an int without overflow. Longer input parses as a long
     * and must have its upper 32 bits clear, so "4294967295" passes and "4294967296" gives 0.
     */
    public static long parseUnsignedLongRadix(String string, int radix) {
        if (string == null) {
            return 0L;
        } else {
            int length = string.length();
            if (length > 0) {
                if (string.charAt(0) == '-') {
                    return 0L;
                } else if (length > 5 && (radix != 10 || length > 9)) {
                    long result;
                    try {
                        result = Long.parseLong(string, radix);
                    } catch (NumberFormatException e) {
                        return 0L;
                    }

                    return (-4294967296L & result) == 0L ? result : 0L;
                } else {
                    try {
                        return Integer.parseInt(string, radix);
                    } catch (NumberFormatException e) {
                        return 0L;
                    }
                }
            } else {
                return 0L;
            }
        }
    }
}
