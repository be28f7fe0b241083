package app.util;

import android.util.SparseArray;

import java.util.Collection;

/**
 * Emptiness checks for text and containers, and fixed-width splitting of hex text.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(SparseArray<?> array) {
        return array == null || array.size() == 0;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyArray(Object[] array) {
        return isEmpty(array);
    }

    /** Empty, or spaces only. */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().isEmpty();
    }

    /**
     * Splits text into pieces of width characters: "AABBCC" with width 2 gives {"AA","BB","CC"}.
     * Empty text, a width of 0 or a length that is not a multiple of width give null.
     */
    public static String[] split(String str, int width) {
        if (isEmpty(str) || width <= 0 || str.length() % width != 0) {
            return null;
        }
        String[] pieces = new String[str.length() / width];
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = str.substring(i * width, (i + 1) * width);
        }
        return pieces;
    }

    /** Joins array[start] to array[end], end included: {"01","03","02"} from 1 to 2 gives "0302". */
    public static String joinRange(String[] array, int start, int end) {
        StringBuilder joined = new StringBuilder();
        for (int i = start; i <= end; i++) {
            joined.append(array[i]);
        }
        return joined.toString();
    }

    /** Digits only, at least one. */
    public static boolean isNumeric(String str) {
        return !isEmpty(str) && str.matches("[0-9]+");
    }

    /** The number without trailing zeros after the point: 1.50 gives "1.5", 2.0 gives "2". */
    public static String formatNumber(double number) {
        return java.math.BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
    }
}
