/*
 * Null-or-empty checks for strings, lists, arrays and sparse arrays, with alias names that
 * delegate to the String or List check. Two string helpers go with them: joinRange joins a slice
 * of an array, and splitByWidth cuts a string into equal-length pieces.
 */
package com.draradex.localmodelibrary2.util;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

final public class CollectionUtils {
    /**
     * Both ends are inclusive, so {"a","b","c"} with 0 and 1 gives "ab". It returns null for a
     * null or empty array or when start is after end, and equal indexes give that one element.
     */
    public static String joinRange(String[] array, int startIndex, int endIndex){
        if (isEmpty(array) || startIndex > endIndex){
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = startIndex; i <= endIndex; i++){
            builder.append(array[i]);
        }
        return builder.toString();
    }
    public static boolean isEmpty(SparseArray<String> array){
        return array == null || array.size() == 0;
    }
    public static boolean isEmpty(SparseIntArray array){
        return array == null || array.size() == 0;
    }
    public static boolean isEmpty(String string){
        return string == null || string.isEmpty();
    }
    public static boolean isEmpty(List list){
        return list == null || list.isEmpty();
    }
    public static boolean isEmpty(byte[] array){
        return array == null || array.length == 0;
    }
    public static boolean isEmpty(Object[] array){
        return array == null || array.length == 0;
    }
    // the names some callers use for the checks above
    public static boolean isEmptyText(String string){
        return isEmpty(string);
    }
    public static boolean isEmptyValue(String string){
        return isEmpty(string);
    }
    public static boolean isTextEmpty(String string){
        return isEmpty(string);
    }
    public static boolean isEmptyList(List list){
        return isEmpty(list);
    }
    public static String[] splitByWidth(String source, int width){
        if (isEmpty(source) || width == 0){
            return null;
        }
        if (source.length() % width > 0){
            return null;
        }
        int sectionCount = source.length() / width - 1;
        StringBuilder wrapper = new StringBuilder(source);
        for (int i = 0; i < sectionCount; i++) {
            // One comma goes between each pair of pieces, and adding i skips the commas already
            // inserted. For "abcdef" with width 2 the count is 2, so commas go at 2 and then 5,
            // giving "ab,cd,ef" and three pieces. A comma already in the source also splits there.
            wrapper.insert((i + 1) * width + i, ",");
        }
        return wrapper.toString().split(",");
    }
}
