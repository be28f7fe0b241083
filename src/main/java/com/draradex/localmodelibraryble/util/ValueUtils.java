/*
 * Static helpers for null-or-empty checks on strings, lists, arrays, byte arrays and sparse
 * arrays, plus two string builders: joinRange concatenates an inclusive slice of an array, and
 * splitByLength cuts a string into equal blocks. Both builders use the emptiness checks to turn
 * bad input into a null result, and the trailing methods are aliases that only delegate.
 */
package com.draradex.localmodelibraryble.util;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

/**
 * 字符串相关操作
 */

public final class ValueUtils {

    /**
     * 从字符串数组的start位置到end位置的所有字符串拼接为一个字符串
     *
     * @param arr   字符串数组
     * @param start 开始位置
     * @param end   结束位置
     *              0 <= start <=arr.length - 1
     *              0 <= end <=arr.length - 1
     *              start <= end
     * @return 字符串数组中从start位置到end位置的所有字符串组成
     */
    public static String joinRange(String[] arr, int start, int end) {

        // A null or empty arr and a reversed range both give null, but indexes outside the array
        // are not checked and throw ArrayIndexOutOfBoundsException. Example: {"a","b","c"} with
        // 0..1 gives "ab".
        if (isArrayEmpty(arr) || start > end) {
            return null;
        }

        final StringBuilder sb = new StringBuilder();
        while (start <= end) {
            // StringBuilder appends a null element as the text "null".
            sb.append(arr[start]);
            start++;
        }

        return sb.toString();

    }

    /**
     * SparseArray对象 是否为空
     */
    public static boolean isSparseArrayEmpty(SparseArray<String> sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * SparseIntArray对象 是否为空
     */
    public static boolean isSparseIntArrayEmpty(SparseIntArray sparseIntArray) {
        return sparseIntArray == null || sparseIntArray.size() == 0;
    }

    /**
     * 字符串是否为空
     *
     * @param str
     * @return
     */
    public static boolean isStringEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * List 对象是否为空
     *
     * @param list
     * @return
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * byte[] 对象是否为空
     *
     * @param bytes
     * @return
     */
    public static boolean isByteArrayEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * 数组对象是否为空
     *
     * @param obj
     * @return
     */
    public static boolean isArrayEmpty(Object[] obj) {
        return obj == null || obj.length == 0;
    }

    /**
     * 将字符串按固定长度分割为字符串数组
     *
     * @param src   原字符串
     * @param block 分割块的长度
     * @return 以长度切割之后的字符串数组
     */
    public static String[] splitByLength(String src, int block) {

        // The block == 0 test also keeps the modulo and the division below from dividing by zero.
        if (isStringEmpty(src) || block == 0) {
            return null;
        }

        if (src.length() % block > 0) {
            return null;
        }

        // A comma goes after every block but the last, and + index skips the commas already
        // inserted. Example: "ABCDEF" with block 2 gives commaNum 2; inserting at 2 gives
        // "AB,CDEF", then at 5 gives "AB,CD,EF", which splits into AB, CD, EF.
        final int commaNum = src.length() / block - 1;
        StringBuilder builder = new StringBuilder(src);
        for (int index = 0; index < commaNum; index++) {
            builder.insert(block * (index + 1) + index, ",");
        }
        String result = builder.toString();
        return result.split(",");

    }


    /**
     * This and the next three methods are aliases with no logic of their own.
     */
    public static boolean isEmptyString(String str) {
        return isStringEmpty(str);
    }

    public static String[] splitIntoChunks(String src, int block) {
        return splitByLength(src, block);
    }

    public static String[] chunkString(String src, int block) {
        return splitByLength(src, block);
    }

    public static String bytesToSpacedHex(byte[] bytes) {
        return BytesUtil.bytesToSpacedHex(bytes);
    }
}
