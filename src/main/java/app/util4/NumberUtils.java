package app.util4;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class NumberUtils {

    public static boolean isIpAddress(String ipAddress) {
        if (!TextUtils.isEmpty(ipAddress)) {
            return ipAddress.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
        }
        return false;
    }

    /**
     * Division method for divisions that may include division by zero. Instead of throwing an
     * exception, returns the divided value.
     */
    public static double safeDivide(double dividedValue, double divisorValue) {
        // A zero divisor returns the dividend unchanged, so safeDivide(5, 0) is 5.
        if (divisorValue == 0) {
            return dividedValue;
        }

        // Truncates toward zero at 12 decimals: 1/3 gives 0.333333333333 and -1/3 gives
        // -0.333333333333.
        double dividend = BigDecimal.valueOf(dividedValue).divide(
                BigDecimal.valueOf(divisorValue), 12, BigDecimal.ROUND_DOWN).doubleValue();
        return dividend;
    }

    /**
     * Some Strings to work with in our code are null, some are "" and some "null". convert all
     * to "--".
     */
    public static String orDefaultDash(String str) {
        return nullToDefault(str, "--");
    }

    /**
     * Some Strings to work with in our code are null, some are "" and some "null". convert all
     * to default if provided.
     *
     * @param str          string to check
     * @param defaultValue default value to return
     * @return string or default value
     */
    public static String nullToDefault(String str, String defaultValue) {
        String defaultVal = defaultValue == null ? "--" : defaultValue;
        // "--" also counts as missing, and a null default falls back to "--".
        if (str == null || str.equals("") || str.equals("null") || str.equals("--")) {
            return defaultVal;
        }
        return str;
    }

    /**
     * @param value to convert double
     * @return value or 0 when NumberFormatException arises
     */
    public static double parseDoubleOrZero(String value) {
        return parseDoubleOrDefault(value, 0);
    }

    /**
     * @param value        to convert double
     * @param defaultValue default value
     * @return value or default value when NumberFormatException arises
     */
    public static double parseDoubleOrDefault(String value, double defaultValue) {
        double rt;
        if (value != null && !value.equals("")) {
            try {
                rt = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                rt = defaultValue;
            }
        } else {
            rt = defaultValue;
        }
        return rt;
    }

    public static float parseFloatOrZero(String value) {
        return parseFloatOrDefault(value, 0);
    }

    public static float parseFloatOrDefault(String value, float defaultValue) {
        float rt;
        if (value != null && !value.equals("")) {
            try {
                rt = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                rt = defaultValue;
            }
        } else {
            rt = defaultValue;
        }
        return rt;
    }

    /**
     * @param value to convert int
     * @return value or 0 when NumberFormatException arises
     */
    public static int parseIntOrZero(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * @param value        to convert int
     * @param defaultValue default value
     * @return value or default value when NumberFormatException arises
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        int rt;
        if (value != null && !value.equals("")) {
            try {
                // Parsed as a double and then truncated: "3.9" gives 3, "-3.9" gives -3, "1e3"
                // gives 1000, out-of-range values clamp to the int limits, and "NaN" gives 0.
                rt = Double.valueOf(value).intValue();
            } catch (NumberFormatException e) {
                rt = defaultValue;
            }
        } else {
            rt = defaultValue;
        }
        return rt;
    }

    /**
     * @param value to convert long
     * @return value or 0 when NumberFormatException arises
     */
    public static long parseLongOrZero(String value) {
        return parseLongOrDefault(value, 0);
    }

    /**
     * @param value        to convert long
     * @param defaultValue default value
     * @return value or default value when NumberFormatException arises
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        long rt;
        if (value != null && !value.equals("")) {
            try {
                // Same truncation as parseIntOrDefault, clamped to the long limits.
                rt = Double.valueOf(value).longValue();
            } catch (NumberFormatException e) {
                rt = defaultValue;
            }
        } else {
            rt = defaultValue;
        }
        return rt;
    }

    /**
     * Returns number of fixed decimal places for the number.
     *
     * @param d the number
     * @return number of decimal places of the number
     */
    public static int decimalPlaces(double d) {
        // Whole numbers give 0; otherwise counts the digits after "." in Double.toString, so 0.25
        // gives 2 and 0.1 + 0.2 (0.30000000000000004) gives 17.
        if (d == Math.rint(d)) {
            return 0;
        } else {
            String toString = String.valueOf(d);
            if (toString.contains(".")) {
                return Math.max(BigDecimal.valueOf(d).stripTrailingZeros().scale(), 0);
            }
            return 0;
        }
    }

    /**
     * Returns the # decimal pattern for a given number. The results is dependant on how many
     * decimal places the numbers has.
     *
     * @param value double representing the value
     * @return The decimal format pattern
     */
    public static String hashPattern(double value) {
        // 2.5 gives "#.#".
        int n = decimalPlaces(value);
        if (n != 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("#.");
            for (int i = 0; i < n; i++) {
                builder.append("#");
            }
            return builder.toString();
        } else {
            return "#";
        }
    }

    /**
     * Returns the percentage format instance.
     *
     * @param hashPattern the format pattern
     * @return The decimal format instance
     */
    public static DecimalFormat percentFormat(String hashPattern) {
        // create a DecimalFormat that fits your requirements
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        // Starts from the default locale but forces '.' as the decimal separator; grouping keeps
        // the locale symbol.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        // The new pattern replaces the percent pattern, so values are multiplied by 100 only if
        // hashPattern itself contains '%'.
        df.applyPattern(hashPattern);
        return df;
    }

    /**
     * Returns the zero pattern for a given number. The results is dependent on how many decimal
     * places the numbers has.
     *
     * @param value double representing the value
     * @return The decimal format pattern
     */
    public static String zeroPattern(double value) {
        // 2.5 gives "0.0".
        int n = decimalPlaces(value);
        if (n != 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("0.");
            for (int i = 0; i < n; i++) {
                builder.append("0");
            }
            return builder.toString();
        } else {
            return "0";
        }
    }

    public static boolean isEmptyOrNull(String value) {
        // True for null, "" and "null".
        return !(value != null && !value.equals("") && !value.equals("null"));
    }

    public static boolean isHexString(String str) {
        String regex = "[0-9A-Fa-f]+";
        // Throws on null; "" gives false because of the '+'.
        return str.matches(regex);
    }

    public static double multiplyPrecise(double value1, double value2) {
        // Goes through the double's string form, so 0.1 stays exactly 0.1; the product is
        // truncated to 12 decimals.
        BigDecimal product = new BigDecimal("" + value1).multiply(new BigDecimal("" + value2));
        return product.setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static long parseUnsignedDecimal(String decimal) {
        return parseUnsignedRadix(decimal, 10);
    }

    public static long parseUnsignedRadix(String unsignedString, int radix) {
        if (unsignedString == null) {
            return 0;
        }
        try {
            int len = unsignedString.length();
            if (len > 0) {
                char firstChar = unsignedString.charAt(0);
                // A leading '-' gives 0, as do null, empty and unparsable input.
                if (firstChar == '-') {
                    return 0;
                } else {
                    // Up to 5 characters in any radix, or up to 9 decimal digits, always fits an
                    // int; longer input is parsed as a long and kept only within 32 unsigned bits,
                    // so "4294967295" is kept and "4294967296" gives 0.
                    if ((len > 5 && (radix != 10 || len > 9))) {
                        long ell = Long.parseLong(unsignedString, radix);
                        if ((ell & 0XFFFFFFFF00000000L) == 0) {
                            return ell;
                        } else {
                            return 0;
                        }
                    } else {
                        return Integer.parseInt(unsignedString, radix);
                    }
                }

            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return 0;
    }
}
