/*
 * Performs decimal arithmetic, rounding and formatting through BigDecimal. Primitive and String
 * overloads convert their inputs, doubles via BigDecimal.valueOf and Strings via parseDecimal,
 * then delegate to a BigDecimal overload. That overload computes the result and applies setScale
 * with the given scale and rounding mode, defaulting to NumberConstants.ROUNDING_MODE. Overloads
 * without a scale use two decimal places, and the long overloads use zero. A zero primitive
 * divisor returns the dividend instead of dividing, and the OrDash formatters return "--" when a
 * String cannot be parsed.
 */
package app.util5;

import android.text.TextUtils;

import com.draradex.commonutil.exception.NumberFormatIncorrectException;

import numberformat.NumberConstants;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class BigDecimalUtils {
    // +
    public static double add(double v1, double v2) {
        // Defaults to two decimal places: add(1.1, 2.25) computes exactly 3.35, which needs no
        // rounding.
        return add(v1, v2, 2);
    }

    public static double add(double v1, double v2, int scale) {
        return add(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).doubleValue();
    }

    public static float add(float v1, float v2) {
        return add(v1, v2, 2);
    }

    public static float add(float v1, float v2, int scale) {
        // BigDecimal.valueOf has no float overload, so each float is widened to double and keeps
        // its binary error, e.g. 0.1f becomes 0.10000000149011612; the final setScale rounds that
        // error away before floatValue.
        return add(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).floatValue();
    }

    public static long add(long v1, long v2) {
        // Scale 0 leaves a sum of longs unchanged, and longValue keeps only the low 64 bits if the
        // exact sum exceeds the long range.
        return add(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), 0).longValue();
    }

    public static BigDecimal add(BigDecimal v1, BigDecimal v2, int scale) {
        return add(v1, v2, scale, NumberConstants.ROUNDING_MODE);
    }

    public static BigDecimal add(String v1, String v2, int scale) throws NumberFormatIncorrectException {
        return add(parseDecimal(v1), parseDecimal(v2), scale, NumberConstants.ROUNDING_MODE);
    }

    public static BigDecimal add(BigDecimal v1, BigDecimal v2, int scale, RoundingMode roundingMode) {
        return setScale(v1.add(v2), scale, roundingMode);
    }
    //end +

    // -
    public static double subtract(double v1, double v2) {
        return subtract(v1, v2, 2);
    }

    public static double subtract(double v1, double v2, int scale) {
        return subtract(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).doubleValue();
    }

    public static float subtract(float v1, float v2) {
        return subtract(v1, v2, 2);
    }

    public static float subtract(float v1, float v2, int scale) {
        return subtract(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).floatValue();
    }

    public static long subtract(long v1, long v2) {
        return subtract(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), 0).longValue();
    }

    public static BigDecimal subtract(String v1, String v2, int scale) throws NumberFormatIncorrectException {
        return subtract(parseDecimal(v1), parseDecimal(v2), scale, NumberConstants.ROUNDING_MODE);
    }

    public static BigDecimal subtract(BigDecimal v1, BigDecimal v2, int scale) {
        return subtract(v1, v2, scale, NumberConstants.ROUNDING_MODE);
    }

    public static BigDecimal subtract(BigDecimal v1, BigDecimal v2, int scale, RoundingMode roundingMode) {
        return setScale(v1.subtract(v2), scale, roundingMode);
    }
    //end -

    // x
    public static float multiply(float v1, float v2) {
        return multiply(v1, v2, 2);
    }

    public static float multiply(float v1, float v2, int scale) {
        return multiply(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).floatValue();
    }

    public static double multiply(double v1, double v2) {
        return multiply(v1, v2, 2);
    }

    public static double multiply(double v1, double v2, int scale) {
        return multiply(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).doubleValue();
    }

    public static double multiply(double v1, int v2, int scale) {
        return multiply(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).doubleValue();
    }

    public static long multiply(long v1, long v2) {
        return multiply(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), 0).longValue();
    }

    public static BigDecimal multiply(String v1, int v2, int scale) throws NumberFormatIncorrectException {
        return multiply(parseDecimal(v1), BigDecimal.valueOf(v2), scale);
    }

    public static BigDecimal multiply(BigDecimal v1, BigDecimal v2, int scale) {
        return multiply(v1, v2, scale, NumberConstants.ROUNDING_MODE);
    }

    public static BigDecimal multiply(BigDecimal v1, BigDecimal v2, int scale,
                                      RoundingMode roundingMode) {
        // The product is exact, with a scale equal to the sum of the input scales: 1.25 × 1.5 =
        // 1.875, which setScale then rounds to two places with the chosen mode.
        return setScale(v1.multiply(v2), scale, roundingMode);
    }
    //end x

    // /
    public static double divide(double v1, double v2) {
        return divide(v1, v2, 2);
    }

    public static double divide(double v1, double v2, int scale) {
        // a zero divisor returns the dividend unchanged
        if (v2 == 0) {
            return v1;
        }
        return divide(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).doubleValue();
    }

    public static double divide(double v1, int v2, int scale) {
        // There is no zero check here, so an int divisor of 0 reaches BigDecimal.divide, which
        // throws ArithmeticException.
        return divide(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).doubleValue();
    }

    public static float divide(float v1, float v2) {
        return divide(v1, v2, 2);
    }

    public static float divide(float v1, float v2, int scale) {
        if (v2 == 0) {
            return v1;
        }
        return divide(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), scale).floatValue();
    }

    public static long divide(long v1, long v2) {
        if (v2 == 0) {
            return v1;
        }
        // Scale 0 rounds the quotient to a whole number with the default mode, so divide(7L, 2L)
        // gives 3 or 4 depending on that mode rather than truncating as integer division does.
        return divide(BigDecimal.valueOf(v1), BigDecimal.valueOf(v2), 0).longValue();
    }

    public static BigDecimal divide(String v1, double v2) {
        if (v2 == 0){
            // The String goes to new BigDecimal directly, not to parseDecimal, so a null or
            // malformed v1 raises an unchecked exception.
            return new BigDecimal(v1);
        }
        // The quotient keeps 12 decimal places with no further setScale, e.g. "1" divided by 3.0
        // gives 0.333333333333.
        return new BigDecimal(v1).divide(BigDecimal.valueOf(v2),
                12, NumberConstants.ROUNDING_MODE);
    }

    public static BigDecimal divide(String v1, String v2, int scale) throws NumberFormatIncorrectException {
        return divide(parseDecimal(v1), parseDecimal(v2), scale);
    }

    public static BigDecimal divide(BigDecimal v1, BigDecimal v2, int scale) {
        return divide(v1, v2, scale, NumberConstants.ROUNDING_MODE);
    }

    public static BigDecimal divide(BigDecimal v1, BigDecimal v2, int scale, RoundingMode roundingMode) {
        // The quotient is rounded first to 12 decimal places with the default mode and only then
        // to scale with roundingMode, so the caller's mode governs only the second step: 2/3
        // becomes 0.666666666667 and then 0.67 under HALF_UP.
        return setScale(v1.divide(v2, 12, NumberConstants.ROUNDING_MODE),
                scale, roundingMode);
    }

    public static BigDecimal divideToDecimal(double divide, double divisor, int scale) {
        if (divisor == 0) {
            // A zero divisor returns the dividend as a BigDecimal with its own scale, not the
            // requested one.
            return BigDecimal.valueOf(divide);
        }
        return divide(BigDecimal.valueOf(divide),
                BigDecimal.valueOf(divisor), scale);
    }
    //end /

    public static BigDecimal round(BigDecimal d, int scale) {
        return round(d, scale, NumberConstants.ROUNDING_MODE);
    }

    public static BigDecimal round(
            BigDecimal d, int scale, RoundingMode roundingMode) {
        // MathContext takes a precision in significant digits, not decimal places. round(120.0, 2)
        // therefore yields 1.2E+2, whose plain string is "120". A scale of 0 means unlimited
        // precision and leaves the value unrounded.
        return d.round(new MathContext(scale, roundingMode));
    }

    public static double roundDouble(double d, int scale) {
        return round(BigDecimal.valueOf(d), scale).doubleValue();
    }

    public static double roundDouble(
            double d, int scale, RoundingMode roundingMode) {
        return round(BigDecimal.valueOf(d), scale, roundingMode).doubleValue();
    }

    public static double roundToDouble(BigDecimal d, int scale) {
        return round(d, scale).doubleValue();
    }

    public static String roundToString(double d, int scale) {
        return round(BigDecimal.valueOf(d), scale).toPlainString();
    }

    public static String roundToString(
            BigDecimal d, int scale) {
        return round(d, scale).toPlainString();
    }

    public static String roundToString(
            BigDecimal d, int scale, RoundingMode roundingMode) {
        return round(d, scale, roundingMode).toPlainString();
    }

    public static BigDecimal setScale(String d, int scale) throws NumberFormatIncorrectException {
        return setScale(parseDecimal(d), scale);
    }

    public static BigDecimal setScale(BigDecimal d, int scale) {
        return setScale(d, scale, NumberConstants.ROUNDING_MODE);
    }

    public static BigDecimal setScale(BigDecimal d, int scale, RoundingMode roundingMode) {
        // A scale larger than the current one pads with zeros, so 3.5 at scale 2 becomes 3.50; a
        // smaller scale rounds with roundingMode.
        return d.setScale(scale, roundingMode);
    }

    public static int toInt(String d) throws NumberFormatIncorrectException {
        // intValue drops the fraction, so "3.9" gives 3 and "-3.9" gives -3, and values outside
        // the int range keep only their low 32 bits.
        return parseDecimal(d).intValue();
    }

    public static BigDecimal parseDecimal(String d) throws NumberFormatIncorrectException {
        // TextUtils.isEmpty is true for both null and "", so both reach the checked exception
        // rather than a NullPointerException.
        if (TextUtils.isEmpty(d)) {
            throw new NumberFormatIncorrectException("construct bigdecimal with empty string or null");
        }
        BigDecimal result;

        try {
            result = new BigDecimal(d);
        } catch (NumberFormatException e) {
            // The unchecked NumberFormatException is rethrown as the checked
            // NumberFormatIncorrectException, so callers must handle unparseable text such as " 1"
            // with its leading space.
            throw new NumberFormatIncorrectException(d+ "is invalid bigdecimal");
        }

        return result;
    }

    public static int decimalPlaces(String d) {
        // Uses new BigDecimal directly, so invalid text throws NumberFormatException rather than
        // the checked exception.
        return decimalPlaces(new BigDecimal(d));
    }

    public static int decimalPlaces(BigDecimal d) {
        String originValue = d.toPlainString();
        int dotIndex = originValue.indexOf(".");
        if (dotIndex > 0) {
            // Counts the characters after the dot in plain notation, trailing zeros included:
            // "1.230" gives 3, and "1E+3" (plain "1000") gives 0.
            return originValue.length() - 1 - dotIndex;
        }

        return 0;
    }


    public static String toPlainStringOrDash(String value) {
        try {
            return toPlainString(parseDecimal(value), 2);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            // Any unparseable input, null and empty included, is printed and shown as "--" instead
            // of propagating.
            return "--";
        }
    }

    public static String toPlainStringOrDash(String value, int scale) {
        try {
            return toPlainString(parseDecimal(value), scale);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return "--";
        }
    }

    public static String toPlainString(String value) throws NumberFormatIncorrectException {
        return toPlainString(parseDecimal(value), 2);
    }

    public static String toPlainString(double value, int scale) {
        return toPlainString(BigDecimal.valueOf(value), scale);
    }

    public static String toPlainString(BigDecimal value, int scale) {
        return toStrippedString(value, scale,
                NumberConstants.ROUNDING_MODE);
    }

    public static String toStrippedString(BigDecimal value, int scale,
                                          RoundingMode roundingMode) {
        // stripTrailingZeros runs after rounding, and toPlainString avoids the exponent it can
        // introduce: 2.5 at scale 2 becomes 2.50 and then "2.5", and 100 becomes 1E+2 and then
        // "100".
        return setScale(value, scale, roundingMode).stripTrailingZeros().toPlainString();
    }

    public static String toStrippedStringOrDash(String value, int scale,
                                                RoundingMode roundingMode) {
        try {
            return toStrippedString(parseDecimal(value), scale, roundingMode);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
        }
        return "--";
    }


}
