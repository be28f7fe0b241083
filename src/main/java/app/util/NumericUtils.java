/*
 * Parsing, formatting and validation helpers for numbers and strings. The parse methods turn null,
 * empty or malformed input into a caller-given default. The decimalPlaces count drives the # and 0
 * format patterns. Division and multiplication go through BigDecimal, truncated to twelve
 * decimals. The unsigned parser keeps only values that fit in 32 bits.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumericUtils {
    public static boolean isValidIpv4(String addrStr) {
        if (!TextUtils.isEmpty(addrStr)) {
            String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            return addrStr.matches(regex);
        } else {
            return false;
        }
    }

    public static boolean isDefaultPassword(String pwStr) {
        // True only for the exact string "000000".
        if (!TextUtils.isEmpty(pwStr) && "000000".equals(pwStr)) {
            return true;
        } else {
            return false;
        }
    }

    public static double safeDivide(double a, double b) {
        // A zero divisor returns the dividend unchanged instead of Infinity or NaN, e.g.
        // safeDivide(5, 0) is 5.
        if (b == 0.0D) {
            return a;
        } else {
            BigDecimal tempA = BigDecimal.valueOf(a);
            BigDecimal tempB = BigDecimal.valueOf(b);
            // Truncates toward zero at twelve decimals, e.g. 1/3 gives 0.333333333333 and -1/3
            // gives -0.333333333333.
            return tempA.divide(tempB, 12, BigDecimal.ROUND_DOWN).doubleValue();
        }
    }

    public static String valueOrDash(String str) {
        return valueOrDefault(str, "--");
    }

    public static String valueOrDefault(String str, String defalutValue) {
        // A null default falls back to "--"; "", "null" and "--" all count as missing input.
        String result = defalutValue == null ? "--" : defalutValue;
        if (str != null && !str.equals("") && !str.equals("null") && !str.equals("--")) {
            result = str;
        }
        return result;
    }

    public static double parseDouble(String str) {
        return parseDoubleOr(str, 0.0D);
    }

    public static double parseDoubleOr(String str, double defaultValue) {
        double out = defaultValue;
        if (str != null && !str.equals("")) {
            try {
                // Malformed numbers are swallowed by the empty catch and leave the default in
                // place.
                out = Double.parseDouble(str);
            } catch (NumberFormatException e) {
            }
        }
        return out;
    }

    public static float parseFloat(String str) {
        return parseFloatOr(str, 0.0F);
    }

    public static float parseFloatOr(String str, float defaultValue) {
        float out = defaultValue;
        if (str != null && !str.equals("")) {
            try {
                out = Float.parseFloat(str);
            } catch (NumberFormatException e) {
            }
        }
        return out;
    }

    public static int parseInt(String str) {
        return parseIntOr(str, 0);
    }

    public static int parseIntOr(String str, int defaultValue) {
        int out = defaultValue;
        if (str != null && !str.equals("")) {
            try {
                // Parsed as a double, then truncated, so "3.9" gives 3 and "1e3" gives 1000;
                // values beyond int range saturate at the int limits.
                out = Double.valueOf(str).intValue();
            } catch (NumberFormatException e) {
            }
        }
        return out;
    }

    public static long parseLong(String str) {
        return parseLongOr(str, 0L);
    }

    public static long parseLongOr(String str, long defaultValue) {
        long out = defaultValue;
        if (str != null && !str.equals("")) {
            try {
                // Same double route as parseIntOr, so fractions truncate toward zero and values
                // past long range clamp.
                out = Double.valueOf(str).longValue();
            } catch (NumberFormatException e) {
            }
        }
        return out;
    }

    public static int decimalPlaces(double doubleNum) {
        // Whole numbers give 0. Otherwise the result is the scale of the shortest decimal form
        // after trailing zeros are stripped, e.g. 2.50 gives 1 and 0.125 gives 3.
        if (doubleNum == Math.rint(doubleNum)) {
            return 0;
        } else {
            String tempStr =  String.valueOf(doubleNum);
            if (tempStr.contains(".")) {
                int pointPosition = tempStr.indexOf(".");
                int numbersAfterPoint = BigDecimal.valueOf(doubleNum).stripTrailingZeros().scale();
                return Math.max(numbersAfterPoint, 0);
            } else {
                return 0;
            }
        }
    }

    /**
     * Builds an optional-digit pattern sized by decimalPlaces, e.g. 2.25 gives "#.##" and 3.0
     * gives "#".
     */
    public static String buildHashPattern(double doubleNum) {
        int len = decimalPlaces(doubleNum);
        if(len !=0){
            StringBuilder builder = new StringBuilder();
            builder.append("#.");
            for (int i = 0;i<len;i++){
                builder.append("#");
            }
            return builder.toString();
        }
        return "#";
    }

    public static DecimalFormat percentFormat(String format) {
        // Starts from the percent format and fixes the decimal separator to '.' whatever the
        // locale. It then replaces the pattern with the caller's.
        DecimalFormat temp = (DecimalFormat)(NumberFormat.getPercentInstance());
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        temp.setDecimalFormatSymbols(dfs);
        temp.applyPattern(format);
        return temp;
    }

    /**
     * Fixed-digit counterpart of buildHashPattern, e.g. 2.25 gives "0.00".
     */
    public static String buildZeroPattern(double doubleNum) {
        int len = decimalPlaces(doubleNum);
        if(len != 0){
            StringBuilder builder = new StringBuilder();
            builder.append("0.");
            for (int i = 0;i<len;i++){
                builder.append("0");
            }
            return builder.toString();
        }
        return "0";
    }

    public static boolean containsChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // Matches any single character from U+4E00 to U+9FA5; one hit is enough.
            Pattern p = Pattern.compile("[一-龥]");
            Matcher match = p.matcher(str);
            return match.find();
        }
    }

    public static boolean isNullOrEmpty(String str) {
        // Unlike valueOrDefault, "--" is not treated as empty here.
        return str == null || str.equals("") || str.equals("null");
    }

    public static double multiplyScaled(double a, double b){
        // Building from the double's string form keeps its shortest decimal value, so 0.1 times 3
        // gives 0.3 rather than 0.30000000000000004. The product is then truncated at twelve
        // decimals.
        BigDecimal tempA = new BigDecimal(""+a);
        BigDecimal tempB = new BigDecimal(""+b);
        BigDecimal c = tempA.multiply(tempB);
        c=c.setScale(12, BigDecimal.ROUND_DOWN);
        return c.doubleValue();
    }

    public static long parseUnsignedLong(String value) {
        // Parses base 10 under the same rules as parseUnsignedLongRadix.
        return parseUnsignedLongRadix(value, 10);
    }

    // Returns 0 for null, empty, negative, invalid or wider-than-32-bit input
    public static long parseUnsignedLongRadix(String value, int radix) {
        if (value == null) {
            return 0L;
        }
        int len = value.length();
        if (len > 0) {
            char firstChar = value.charAt(0);
            if (firstChar == '-') {
                return 0L;
            } else {
                // Short strings (at most five characters, or nine decimal digits) fit in an int
                // and take the int path; longer ones are parsed as long and range-checked.
                if (len > 5 && (radix != 10 || len > 9)) {
                    long result = 0L;
                    try {
                        result = Long.parseLong(value, radix);
                    } catch (NumberFormatException e) {
                        return 0L;
                    }
                    // The mask keeps the bits above the low 32, so hex "ffffffff" returns
                    // 4294967295 while "100000000" returns 0.
                    if ((result & -4294967296L) != 0L) {
                        return 0;
                    } else {
                        return result;
                    }
                } else {
                   int intResult = 0;
                   try {
                       intResult = Integer.parseInt(value,radix);
                   } catch (NumberFormatException e) {
                       return 0;
                   }
                   return intResult;
                }
            }
        } else {
            return 0L;
        }
    }
}
