/*
 * Static helpers for strings, emptiness checks and number parsing, including stripQuotes and
 * isListEmpty, which SensorNetUtils uses. They check WEP key text against InputConstants, strip
 * surrounding quotes from SSIDs and build access-point names from MAC text. They also parse
 * non-negative numbers in a given radix to a long, with 0 or -1 as the fallback value.
 */
package com.draradex.sensor.util;

import android.text.TextUtils;
import android.util.SparseArray;

import constants.InputConstants;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    /**
     * True only when the key has exactly InputConstants.wepKeyLength characters and each character
     * is listed in InputConstants.wepKeyChars; null or empty input gives false.
     */
    public static boolean isWepKey(String keyStr) {
        if (!TextUtils.isEmpty(keyStr) && InputConstants.wepKeyLength == keyStr.length()) {
            for (int i = 0; i < keyStr.length(); i++) {
                if (!isWepKeyChar(keyStr.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isWepKeyChar(char c) {
        return InputConstants.wepKeyChars.contains(String.valueOf(c));
    }

    /**
     * Removes a single pair of surrounding double quotes, so quoted ab becomes ab. A lone quote
     * character is kept as is, and null becomes an empty string.
     */
    public static String stripQuotes(String string) {
        if (string == null) return "";

        if (string.length() >= 2 && string.startsWith("\"") && string.endsWith("\"")) {
            return string.substring(1, string.length() - 1);
        }
        return string;
    }

    public static String toApSsid(String macText) {
        return applyPrefix(macText, "AP_");
    }

    /**
     * An empty prefix falls back to AP_, and one leading 0 is dropped; for example, 0A1B gives
     * AP_A1B.
     */
    public static String applyPrefix(String macText, String prefix) {
        if (TextUtils.isEmpty(macText)) {
            return "";
        }
        if (TextUtils.isEmpty(prefix)) {
            prefix = "AP_";
        }
        if (macText.startsWith("0")) {
            return prefix + macText.substring(1);
        }
        return prefix + macText;

    }


    /**
     * Joins arr[start] through arr[end] inclusive with no separator; {a, b, c} from 0 to 1 gives
     * ab. An end below start gives an empty string.
     */
    public static String join(String[] arr, int start, int end) {
        if (start == end) {
            return arr[start];
        }
        StringBuilder str = new StringBuilder();
        for (int i = start; i < end + 1; i++) {
            str.append(arr[i]);
        }
        return str.toString();
    }

    public static boolean isSparseArrayEmpty(SparseArray mArray) {
        return mArray == null || mArray.size() == 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static long parseDecimal(String decimal) {
        return parseRadix(decimal, 10);
    }

    public static long parseRadix(String radixStr, int radix) {
        return parseRadixOrDefault(radixStr, radix, false);
    }

    /**
     * defaultValue selects the fallback: true gives -1, false gives 0. Null, empty, negative or
     * unparsable text returns that fallback.
     */
    public static long parseRadixOrDefault(String radixStr, int radix, boolean defaultValue) {
        long value;
        int defaultInt = defaultValue ? -1 : 0;
        if (radixStr == null) {
            return defaultInt;
        }
        int length = radixStr.length();
        if (length <= 0) {
            return defaultInt;
        }
        if (radixStr.charAt(0) == '-') {
            return defaultInt;
        }
        // Up to five digits in any radix Java accepts, or up to nine decimal digits, always fit in
        // an int, so the cheaper int parse is used for them.
        if (length <= 5 || (radix == 10 && length <= 9)) {
            try {
                value = Integer.parseInt(radixStr, radix);
                return value;
            } catch (NumberFormatException e) {
                return defaultInt;
            }
        }
        try {
            value = Long.parseLong(radixStr, radix);
        } catch (NumberFormatException e) {
            return defaultInt;
        }
        // only values that fit into an unsigned 32-bit integer are accepted
        if ((value & ~0xffffffffL) != 0L) {
            // For example, hex 100000000 parses to 4294967296, which sets bit 32, so the fallback
            // is returned.
            return defaultInt;
        }
        return value;
    }

    public static long parseDecimalOrDefault(String decimal, boolean defaultValue) {
        return parseRadixOrDefault(decimal, 10, defaultValue);
    }

    /**
     * Deletes every match of regex and then trims the result; null or empty input or regex returns
     * null rather than the input.
     */
    public static String removeRegex(String input, String regex) {
        if (isEmpty(input) || isEmpty(regex)) {
            return null;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("").trim();
    }

    /**
     * Cuts the string into pieces of exactly width characters; abcdef with width 2 gives ab, cd,
     * ef. Returns null for empty input, zero width, or a length that is not a multiple of width.
     */
    public static String[] splitByWidth(String string, int width) {
        if (isEmpty(string)) {
            return null;
        }
        int count = width;
        if (count == 0) {
            return null;
        }
        if (string.length() % count > 0) {  //非固定宽度字符串
            return null;
        }
        int segmentCount = (string.length() / count) - 1;
        StringBuilder sb = new StringBuilder(string);
        for (int i = 0; i < segmentCount; i++) {
            // Each earlier insert shifts later positions by one, which is what the added i
            // corrects for; with width 2 the commas go in at 2 and then 5.
            sb.insert(((i + 1) * count) + i, ",");
        }
        return sb.toString().split(",");
    }

    /**
     * Drops trailing zeros after the decimal point, then a dot left at the end, and leaves
     * scientific notation alone; 2.50 prints as 2.5 and 3.0 as 3.
     */
    public static String formatNumber(double number) {
        String s = String.valueOf(number);
        if (s.indexOf(".") > 0 && s.indexOf("E") < 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;

    }
}
