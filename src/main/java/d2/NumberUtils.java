package d2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import util.ConvertUtils;

/** Number text helpers of the single-phase Afore model. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The number in the text, 0 when it is none. */
    public static double toDouble(String text) {
        return ConvertUtils.toDouble(text, 0);
    }

    public static int toInt(String text) {
        return ConvertUtils.toInt(text, 0);
    }

    /** A decimal serial number; text that is not one throws NumberFormatException. */
    public static long parseSerialNumber(String text) {
        return Long.parseLong(text.trim());
    }

    /** The pattern that shows as many decimals as the value has. */
    public static String zeroPattern(double value) {
        return ConvertUtils.zeroPattern(value);
    }

    public static String format(double value, String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** The value shown with as many decimals as the ratio has. */
    public static String formatByRatio(double value, double ratio) {
        return format(value, ratio == Math.rint(ratio) ? "0" : zeroPattern(ratio));
    }

    /** Reverses the array in place: the date fields are sent second first. */
    public static void reverse(String[] fields) {
        for (int a = 0, b = fields.length - 1; a < b; a++, b--) {
            String t = fields[a];
            fields[a] = fields[b];
            fields[b] = t;
        }
    }
}
