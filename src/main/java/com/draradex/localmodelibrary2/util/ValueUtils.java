/*
 * Lenient conversions from strings to numbers and display text, where null, empty or unparsable
 * input falls back to a default instead of throwing. Division and multiplication go through
 * BigDecimal and are truncated to 12 decimal places. DecimalFormat pattern builders size their
 * patterns to a value's decimal places. The OrZero variants and valueOrDash delegate to their
 * OrDefault forms, and both pattern builders rely on decimalPlaces.
 */
package com.draradex.localmodelibrary2.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class ValueUtils {
    public static boolean isIpAddress(String ip){
        if (TextUtils.isEmpty(ip)){
            return false;
        }
        String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        return ip.matches(regex);
    }
    public static boolean hasFraction(double d){
        // The remainder by 1 is non-zero for 2.5 or -2.5; NaN and the infinities give a NaN
        // remainder and so also count as having a fraction.
        return d % 1 != 0;
    }
    public static double safeDivide(double v1, double v2){
        // A zero divisor returns the dividend unchanged instead of infinity or NaN.
        if (v2 == 0){
            return v1;
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // Twelve digits truncated toward zero: 1 / 3 gives 0.333333333333 and -2 / 3 gives
        // -0.666666666666.
        BigDecimal result = b1.divide(b2, 12, BigDecimal.ROUND_DOWN);
        return result.doubleValue();
    }
    public static String valueOrDash(String v){
        return valueOrDefault(v, "--");
    }
    public static String valueOrDefault(String v, String defaultValue){
        if (defaultValue == null){
            defaultValue = "--";
        }
        String result = defaultValue;
        // Empty text and the literal strings "null" and "--" all count as missing, so
        // valueOrDash("null") gives "--".
        if (v != null && !v.equals("") && !v.equals("null") && !v.equals("--")){
            result = v;
        }
        return result;
    }
    public static double toDoubleOrZero(String v){
        return toDoubleOrDefault(v, 0);
    }
    public static double toDoubleOrDefault(String v, double defaultValue){
        if (v == null || v.equals("")){
            return defaultValue;
        }
        double result = defaultValue;
        try {
            // Text that Double.valueOf rejects, such as "abc", leaves the default in place.
            result = Double.valueOf(v);
        } catch (NumberFormatException e){
        }
        return result;
    }
    public static float toFloatOrZero(String v){
        return toFloatOrDefault(v, 0);
    }
    public static float toFloatOrDefault(String v, float defaultValue){
        if (v == null || v.equals("")){
            return defaultValue;
        }
        float result = defaultValue;
        try {
            result = Float.valueOf(v);
        } catch (NumberFormatException e){
        }
        return result;
    }
    public static int toIntOrZero(String v){
        return toIntOrDefault(v, 0);
    }
    public static int toIntOrDefault(String v, int defaultValue){
        if (v == null || v.equals("")){
            return defaultValue;
        }
        int result = defaultValue;
        try {
            // Parsing through Double accepts "3.7" and "1e3" and truncates toward zero, giving 3
            // and 1000. Values beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE, and "NaN"
            // gives 0.
            result = Double.valueOf(v).intValue();
        } catch (NumberFormatException e){
        }
        return result;
    }
    public static long toLongOrZero(String v){
        return toLongOrDefault(v, 0);
    }
    public static long toLongOrDefault(String v, long defaultValue){
        if (v == null || v.equals("")){
            return defaultValue;
        }
        long result = defaultValue;
        try {
            // Same path as the int version, truncating into the long range instead.
            result = Double.valueOf(v).longValue();
        } catch (NumberFormatException e){
        }
        return result;
    }
    public static int decimalPlaces(double value){
        // Whole numbers and infinities return 0 here; NaN fails this test, but its text has no
        // dot, so it also ends up at 0.
        if (value == Math.rint(value)){
            return 0;
        }
        String d = String.valueOf(value);
        if (d.contains(".")){
            // BigDecimal.valueOf works from the shortest decimal text of the double, so 0.1 counts
            // one place. stripTrailingZeros drops padding, so 2.50 also counts one place.
            return Math.max(BigDecimal.valueOf(value).stripTrailingZeros().scale(), 0);
        } else {
            return 0;
        }
    }
    /**
     * For example, 2.75 gives "#.##" and 3.0 gives "#"; buildZeroPattern gives "0.00" and "0" for
     * the same values.
     */
    public static String buildHashPattern(double value){
        int decimalPlaces = decimalPlaces(value);
        if (decimalPlaces != 0){
            StringBuilder sb = new StringBuilder();
            sb.append("#.");
            for (int i = 0; i < decimalPlaces; i++){
                sb.append("#");
            }
            return sb.toString();
        } else {
            return "#";
        }
    }
    public static DecimalFormat getPercentFormat(String pattern){
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // The separator is fixed to '.' before the pattern is applied, so formatted output does
        // not use a locale decimal comma.
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }
    public static String buildZeroPattern(double value){
        int decimalPlaces = decimalPlaces(value);
        if (decimalPlaces != 0){
            StringBuilder sb = new StringBuilder();
            sb.append("0.");
            for (int i = 0; i < decimalPlaces; i++){
                sb.append("0");
            }
            return sb.toString();
        } else {
            return "0";
        }
    }
    public static boolean isNullOrEmpty(String value){
        // Unlike valueOrDefault, the text "--" counts as non-empty here.
        return value == null || value.equals("") || value.equals("null");
    }
    public static double multiplyPrecise(double value1, double value2){
        // Going through each double's decimal text makes 0.1 × 3 exactly 0.3 before converting
        // back, where plain double multiplication gives 0.30000000000000004. The product is then
        // truncated to 12 places.
        BigDecimal v1 = new BigDecimal("" + value1);
        BigDecimal v2 = new BigDecimal("" + value2);
        BigDecimal result = v1.multiply(v2).setScale(12, BigDecimal.ROUND_DOWN);
        return result.doubleValue();
    }
    public static long parseDecimalLong(String phase) {
        return parseUnsignedLong(phase, 10);
    }
    /**
     * Returns 0 for null, empty text, a leading '-', unparsable text or a value needing more than
     * 32 bits. Otherwise it returns the value as an unsigned 32-bit number held in a long.
     */
    public static long parseUnsignedLong(String syntax, int radix) {
        if (syntax == null) {
            return 0;
        }
        int len = syntax.length();
        if (len > 0) {
            if (syntax.charAt(0) == '-') {
                return 0;
            } else {
                // Strings longer than five characters in another radix, or nine in base 10, may
                // exceed int range, so they are parsed as long. "4294967295" (ten digits) is kept,
                // while "4294967296" sets bit 32 and returns 0.
                if (len > 5 &&
                        ( radix != 10
                                || len > 9 )) {
                    // Too many chars for easy int parse
                    // But maybe a long instead
                    long l = 0L;
                    try {
                        l = Long.parseLong(syntax, radix);
                        if (!((l & 0xffffffff00000000L) == 0L)) {
                            return 0;
                        }
                        return l;
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                } else {
                    // Five digits in any radix up to 36 stay below 36^5, and nine decimal digits
                    // stay below 10^9, so Integer.parseInt cannot overflow here; a leading '+' is
                    // accepted.
                    int i = 0;
                    try {
                        i = Integer.parseInt(syntax, radix);
                        return i;
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }
}
