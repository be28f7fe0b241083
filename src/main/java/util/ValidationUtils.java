/*
 * Null-or-empty checks for strings, lists, arrays and sparse arrays, plus two string-array
 * helpers: splitFixed cuts text into equal-width pieces and joinRange concatenates an inclusive
 * slice.
 */
package util;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

public final class ValidationUtils {

    public static String joinRange(String[] array, int start, int end) {
        // Both ends are inclusive, so {"A","B","C"} with 0 and 1 gives "AB"; indices outside the
        // array throw ArrayIndexOutOfBoundsException.
        if (ValidationUtils.isEmptyArray(array) || start > end) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = start; i <= end; i++) {
            builder.append(array[i]);
        }
        return builder.toString();
    }

    public static boolean isSparseArrayEmpty(SparseArray<String> sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isSparseIntArrayEmpty(SparseIntArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isEmptyString(String item) {
        return item == null || item.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 将固定宽度的数组分割开
     *
     * @param source 字符串
     * @param width  宽度
     * @return
     */
    public static String[] splitFixed(String source, int width) {
        if (ValidationUtils.isEmptyString(source) || width == 0) {
            return null;
        }
        // Text whose length is not a multiple of width gives null rather than a short last piece.
        if (source.length() % width > 0) {
            return null;
        }
        int length = source.length() / width;
        int last = length - 1;
        StringBuilder builder = new StringBuilder(source);
        for (int i = 0; i < last; i++) {
            // Each comma goes after a full piece, offset by the i commas already inserted, so
            // "AABBCC" with width 2 gets commas at 2 and 5, giving "AA,BB,CC". The source must
            // contain no commas, since the pieces are recovered by splitting on them.
            builder.insert((i + 1) * width + i, ",");
        }
        return builder.toString().split(",");
    }
}
