package d2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import util.ConvertUtils;

/** Number text helpers of the single-phase Afore model, under the short names its callers use. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The number in the text, 0 when it is none. */
    public static double g(String text) {
        return ConvertUtils.toDouble(text, 0);
    }

    public static int i(String text) {
        return ConvertUtils.toInt(text, 0);
    }

    /** A decimal serial number; text that is not one throws NumberFormatException. */
    public static long u(String text) {
        return Long.parseLong(text.trim());
    }

    /** The pattern that shows as many decimals as the value has. */
    public static String p(double value) {
        return ConvertUtils.zeroPattern(value);
    }

    public static String d(double value, String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** The value shown with as many decimals as the ratio has. */
    public static String f(double value, double ratio) {
        return d(value, ratio == Math.rint(ratio) ? "0" : p(ratio));
    }

    /** Reverses the array in place: the date fields are sent second first. */
    public static void x(String[] fields) {
        for (int a = 0, b = fields.length - 1; a < b; a++, b--) {
            String t = fields[a];
            fields[a] = fields[b];
            fields[b] = t;
        }
    }
}
