/*
 * Parses, divides, multiplies and formats numbers that arrive as strings or primitives, and
 * returns a fallback value instead of throwing on bad or empty input. Parsing runs the JDK parsers
 * inside try/catch. Division and multiplication run in BigDecimal, cut to 12 decimal places toward
 * zero, then convert back. decimalPlaces feeds decimalPattern and zeroPattern, which build
 * DecimalFormat patterns with one digit slot per decimal place. The methods keep no state and can
 * be called in any order.
 */
package app.format2;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalUtils {
    /**
     * Returns a non-negative value that fits in 32 unsigned bits. Null, empty, '-'-led, unparsable
     * or too-large input gives 0 instead; a leading '+' is left to the JDK parsers.
     */
    public static long parseRadixLong(String string, int base) {
        if (string == null) {
            return 0L;
        } else {
            final int length = string.length(); //Get length of string.
            if (length > 0) {
                // Handle a '-' sign.
                if (string.charAt(0) == '-') {
                    return 0L;
                } else {
                    // Short inputs (and decimal inputs of up to 9 digits) fit in an int; longer ones are parsed as long and must fit in 32 unsigned bits.
                    if (length > 5 && (base != 10 || length > 9)) {
                        long longValue;
                        try {
                            longValue = Long.parseLong(string, base);
                        } catch (NumberFormatException e) {
                            return 0L;
                        }

                        // The mask keeps only the upper 32 bits, so any value above 4294967295 is
                        // rejected. "4294967295" passes and "4294967296" gives 0, while hex
                        // "FFFFFFFF" (8 chars, base 16) takes this path and gives 4294967295.
                        return (longValue & -4294967296L) == 0L ? longValue : 0L;
                    } else {
                        try {
                            // Up to 5 characters in any radix, or up to 9 decimal digits, stay
                            // below Integer.MAX_VALUE, so int parsing cannot overflow here; "FFFF"
                            // in base 16 gives 65535.
                            return Integer.parseInt(string, base);
                        } catch (NumberFormatException e) {
                            return 0L;
                        }
                    }
                }
            } else {
                return 0L;
            }
        }
    }

    public static boolean isIpAddress(String ipAddress) {
        if (!TextUtils.isEmpty(ipAddress)) {
            return ipAddress.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
        } else {
            return false;
        }
    }

    /**
     * Same as divideScaled with 12 decimal places.
     */
    public static double divide16(double val1, double val2) {
        return divideScaled(val1, val2, 12);
    }

    public static double divideScaled(double val1, double val2, int scale) {
        // A zero divisor returns the dividend unchanged rather than throwing or giving infinity.
        if (val2 == 0.0D) {
            return val1;
        } else {
            // BigDecimal.valueOf goes through Double.toString, so 0.1 enters as exactly 0.1 rather
            // than as its binary expansion.
            BigDecimal value1 = BigDecimal.valueOf(val1);
            BigDecimal value2 = BigDecimal.valueOf(val2);
            // Rounding mode 1 is ROUND_DOWN, which truncates toward zero: divideScaled(2, 3, 2)
            // gives 0.66 and divideScaled(-2, 3, 2) gives -0.66.
            return value1.divide(value2, scale, 1).doubleValue();
        }
    }

    /**
     * Divides with 12 decimal places, so divideLongs(1, 3) gives 0.333333333333 rather than
     * integer 0.
     */
    public static double divideLongs(long val1, long val2) {
        return divideLongsScaled(val1, val2, 12);
    }

    public static double divideLongsScaled(long val1, long val2, int scale) {
        if (val2 == 0L) {
            return (double)val1;
        } else {
            BigDecimal value1 = BigDecimal.valueOf(val1);
            BigDecimal value2 = BigDecimal.valueOf(val2);
            return value1.divide(value2, scale, 1).doubleValue();
        }
    }

    /**
     * Keeps the BigDecimal quotient, truncated to 12 places. val1 must be valid BigDecimal text or
     * the constructor throws NumberFormatException, and that holds for a zero val2 too.
     */
    public static BigDecimal divideToDecimal(String val1, double val2) {
        if (val2 == 0.0D) {
            return new BigDecimal(val1);
        } else {
            BigDecimal value1 = new BigDecimal(val1);
            BigDecimal value2 = BigDecimal.valueOf(val2);
            return value1.divide(value2, 12, RoundingMode.DOWN);
        }
    }

    public static String valueOrDash(String string) {
        return valueOrDefault(string, "--");
    }

    public static String valueOrDefault(String string, String defaultValue) {
        if (defaultValue == null) {
            defaultValue = "--";
        }

        // Treats null, "", the text "null" and "--" all as missing, so "--" passed back in returns
        // the default.
        return string != null && !string.equals("") && !string.equals("null") && !string.equals("--") ? string : defaultValue;
    }

    public static double parseDouble(String string) {
        return parseDoubleOr(string, 0.0D);
    }

    /**
     * Null, empty or unparsable text gives defaultValue. Double.parseDouble itself accepts
     * surrounding whitespace and forms like "1e3".
     */
    public static double parseDoubleOr(String string, double defaultValue) {
        if (string != null && !string.equals("")) {
            try {
                return Double.parseDouble(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static float parseFloat(String string) {
        return parseFloatOr(string, 0.0F);
    }

    /**
     * Same fallback rules as parseDoubleOr, parsed at float precision.
     */
    public static float parseFloatOr(String string, float defaultValue) {
        if (string != null && !string.equals("")) {
            try {
                return Float.parseFloat(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static int parseInt(String string) {
        return parseIntOr(string, 0);
    }

    /**
     * Parses as a double first and then narrows. "3.9" gives 3, "-3.9" gives -3 and "1e3" gives
     * 1000, while values beyond int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
     */
    public static int parseIntOr(String string, int defaultValue) {
        if (string != null && !string.equals("")) {
            try {
                return Double.valueOf(string).intValue();
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static long parseLong(String string) {
        return parseLongOr(string, 0L);
    }

    /**
     * Also goes through a double, so decimals are truncated toward zero and whole numbers are
     * exact only up to 2^53 in magnitude.
     */
    public static long parseLongOr(String string, long defaultValue) {
        if (string != null && !string.equals("")) {
            try {
                return Double.valueOf(string).longValue();
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Whole numbers and infinities give 0; other values give the count of decimals in their
     * Double.toString form.
     */
    public static int decimalPlaces(double number) {
        if (number == Math.rint(number)) {  //test if integer
            return 0;
        } else {
            String numberString = String.valueOf(number);
            if (numberString.contains(".")) {
                int periodIndex = numberString.indexOf(".");
                // stripTrailingZeros().scale() counts the digits after the point, including those
                // an exponent adds: 0.125 gives 3, and 1.5E-7 gives 8.
                int size = BigDecimal.valueOf(number).stripTrailingZeros().scale();
                return Math.max(size, 0);
            } else {
                return 0;

            }
        }
    }

    /**
     * Builds one optional '#' digit per decimal place: 2.75 gives "#.##" and 4.0 gives "#".
     */
    public static String decimalPattern(double number) {
        int decimalPlaces = decimalPlaces(number);
        if (decimalPlaces != 0) {
            StringBuilder sbDecimalPlaces = new StringBuilder();
            sbDecimalPlaces.append("#.");
            for (int i = 0; i < decimalPlaces; i++) {
                sbDecimalPlaces.append("#");
            }
            return sbDecimalPlaces.toString();
        } else {
            return "#";
        }
    }

    /**
     * Starts from the default-locale percent format but replaces its symbols so the decimal
     * separator is always '.', then installs the caller's pattern.
     */
    public static DecimalFormat percentFormat(String pattern) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        format .setDecimalFormatSymbols(symbols);
        format.applyPattern(pattern);
        return format;
    }

    /**
     * Like decimalPattern but with required '0' digits, so 2.75 gives "0.00".
     */
    public static String zeroPattern(double number) {
        int decimalPlaces = decimalPlaces(number);
        if (decimalPlaces != 0) {
            StringBuilder sbDecimalPlaces = new StringBuilder();
            sbDecimalPlaces.append("0.");
            for (int i = 0; i < decimalPlaces; i++) {
                sbDecimalPlaces.append("0");
            }
            return sbDecimalPlaces.toString();
        } else {
            return "0";
        }
    }

    public static boolean containsChinese(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        } else {
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher m = p.matcher(string);
            return m.find();
        }
    }

    public static boolean isBlank(String string) {
        // Unlike valueOrDefault, "--" and whitespace-only text do not count as blank here.
        return string == null || string.equals("") || string.equals("null");
    }

    /**
     * Anything the BigDecimal constructor accepts counts as numeric, including "+1", "-0.5" and
     * "1E5"; surrounding spaces, "NaN" and "Infinity" do not.
     */
    public static boolean isNumeric(String string) {
        if (string != null && !string.equals("")) {
            try {
                BigDecimal test = new BigDecimal(string);
                test.toString();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static double multiplyDoubles(double val1, double val2) {
        // Appending "" turns each double into its Double.toString text, so 0.1 * 0.2 is computed
        // as exactly 0.02 and returns 0.02 instead of 0.020000000000000004.
        BigDecimal a = new BigDecimal(val1+"");
        BigDecimal b = new BigDecimal(val2+"");
        // The exact product is cut to 12 decimal places toward zero before converting back to
        // double.
        return a.multiply(b).setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static long multiplyLongs(long val1, long val2) {
        BigDecimal a = new BigDecimal(val1+"");
        BigDecimal b = new BigDecimal(val2+"");
        return a.multiply(b).setScale(12, BigDecimal.ROUND_DOWN).longValue();
    }

    /**
     * Accepts 0 to 4294967295 under the rules of parseRadixLong and gives 0 for anything else.
     */
    public static long parseUnsignedLong(String string) {
        return parseRadixLong(string, 10);
    }
}
