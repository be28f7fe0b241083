package com.draradex.localmodelibraryble.util;

import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BytesUtil {

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyBytes(byte[] b) {
        return b == null || b.length == 0;
    }

    public static boolean isEmptyArray(Object[] b) {
        return b == null || b.length == 0;
    }

    public static boolean isNullString(String value) {
        return value == null || value.equals("") || value.equals("null");
    }

    public static boolean isNumeric(String value) {
        if (value == null || value.equals("")) {
            return false;
        }
        try {
            new BigDecimal(value).toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isEmptySparseArray(SparseArray<String> sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isEmptySparseIntArray(SparseIntArray sparseIntArray) {
        return sparseIntArray == null || sparseIntArray.size() == 0;
    }

    public static double multiplyDouble(double firstValue, double secondValue) {
        return new BigDecimal("" + firstValue)
                .multiply(new BigDecimal("" + secondValue))
                .setScale(12, BigDecimal.ROUND_DOWN)
                .doubleValue();
    }

    public static long multiplyLong(long min, long val) {
        return new BigDecimal("" + min).multiply(new BigDecimal("" + val))
                .setScale(12, BigDecimal.ROUND_DOWN)
                .longValue();
    }

    /**
     * Appends UUIDs found in byte data.
     *
     * @param value   the byte data
     * @param start   the starting index at which to begin looking for UUIDs
     * @param length  the length of the UUIDs to find, in bytes
     * @param bytes   the number of bytes that signify a valid and provided UUID
     * @param builder the list to which the found UUIDs are added
     *
     * @return the next starting index for searching for other UUIDs in the data
     */
    public static int appendUuidsFromBytes(byte[] value, int start, int length, int bytes, List<ParcelUuid> builder) {
        while (length > 0) {
            byte[] uuidBytes = BytesUtil.subBytes(value, start, bytes);
            ParcelUuid newUuid = BytesUtil.bytesToUuid(uuidBytes);
            builder.add(newUuid);
            start += bytes;
            length -= bytes;
        }
        return start;
    }

    public static long parseDecimal(String value) {
        return parseUnsigned(value, 10);
    }

    public static long parseUnsigned(String value, int radix) {
        if (value == null) {
            return 0;
        }
        int length = value.length();
        if (length <= 0) {
            return 0;
        }
        if (value.charAt(0) == 45) {
            return 0;
        }
        if (length <= 5 || (radix == 10 && length <= 9)) {
            try {
                return Integer.parseInt(value, radix);
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        long result;
        try {
            result = Long.parseLong(value, radix);
        } catch (NumberFormatException ignore) {
            return 0;
        }
        long upper = result & 0xFFFFFFFF00000000L;
        if (0 == upper) {
            return result;
        }

        return 0;
    }

    public static ParcelUuid bytesToUuid(byte[] uuidBytes) {
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }
        ParcelUuid empty = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");
        int length = uuidBytes.length;
        boolean validLength = length == 2 || length == 4
                || length == 16;
        if (!validLength) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        if (length == 16) {
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long msb = buf.getLong(8);
            long lsb = buf.getLong(0);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        // Construct a 128 bit UUID.
        long shortUuid;
        if (length == 2) {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
        } else {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
            shortUuid += (uuidBytes[2] & 0xFF) << 16;
            shortUuid += ((long) (uuidBytes[3] & 0xFF)) << 24;
        }
        long msb = empty.getUuid().getMostSignificantBits() + (shortUuid << 32);
        long lsb = empty.getUuid().getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }

    /**
     * Joins a String array into a single String, with each element separated by a space.
     *
     * @param array the String array
     * @return the joined String, parsed with spaces
     */
    public static String joinWithSpace(String[] array) {
        return joinStrings(array, true);
    }

    public static String joinStrings(String[] array, boolean hasSpace) {
        if (BytesUtil.isEmptyArray(array)) {
            return "";
        }
        int arrayLength = array.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < arrayLength; index++) {
            String s = array[index];
            stringBuilder.append(s);
            if (hasSpace && index < arrayLength - 1) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    public static String bytesToSpacedHex(byte[] bytes) {
        return bytesToHexText(bytes, true);
    }

    public static String bytesToHexText(byte[] bytes, boolean hasSpace) {
        if (BytesUtil.isEmptyBytes(bytes)) {
            return "";
        }
        int arrayLength = bytes.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < arrayLength; index++) {
            String hex = Integer.toHexString(bytes[index] & 0xFF);
            hex = ByteCodec.padHex(hex, 2);
            stringBuilder.append(hex);
            if (hasSpace && index < arrayLength - 1) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Joins an int array into a single String, with each element separated by a space.
     *
     * @param array the int array
     * @return the joined String, parsed with spaces
     */
    public static String intsToSpacedString(int[] array) {
        return joinInts(array, true);
    }

    public static String joinInts(int[] array, boolean hasSpace) {
        if (array == null || array.length == 0) {
            return "";
        }
        int arrayLength = array.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < arrayLength; index++) {
            stringBuilder.append(array[index]);
            if (hasSpace && index < arrayLength - 1) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Splits text into a set of fixed-size multiple elements.
     *
     * @param text   the text to split (e.g. "ABCDEF")
     * @param length the length of each element (e.g. 2)
     * @return a String array of the elements (e.g. ["AB", "CD", "EF"])
     */
    public static String[] splitFixed(String text, int length) {
        if (isEmptyString(text) || length == 0) {
            return null;
        }
        if (text.length() % length > 0) {
            return null;
        }
        int patches = (text.length() / length) - 1;
        StringBuilder stringBuilder = new StringBuilder(text);
        for (int index = 0; index < patches; index++) {
            stringBuilder.insert((index * length) + index + length, ",");
        }
        String newText = stringBuilder.toString();
        return newText.split(",");
    }

    public static double divideDouble(double min, double val) {
        return divideDoubleScaled(min, val, 12);
    }

    public static double divideDoubleScaled(double min, double val, int scaled) {
        if (val == 0.0) {
            return min;
        }
        BigDecimal minDecimal = BigDecimal.valueOf(min);
        BigDecimal valDecimal = BigDecimal.valueOf(val);
        return minDecimal.divide(valDecimal, scaled, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static double divideLong(long min, long val) {
        return divideLongScaled(min, val, 12);
    }

    public static double divideLongScaled(long min, long val, int scaled) {
        if (val == 0.0) {
            return min;
        }
        BigDecimal minDecimal = BigDecimal.valueOf(min);
        BigDecimal valDecimal = BigDecimal.valueOf(val);
        return minDecimal.divide(valDecimal, scaled, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static BigDecimal divideBigDecimal(String value, double val) {
        if (val == 0.0) {
            return new BigDecimal(value);    //val为0时直接返回（不作除法）
        }
        BigDecimal minDecimal = new BigDecimal(value);
        BigDecimal valDecimal = BigDecimal.valueOf(val);
        return minDecimal.divide(valDecimal, 12, RoundingMode.DOWN);
    }

    public static String urlEncode(String keyAndValueStr) {
        if (TextUtils.isEmpty(keyAndValueStr)) {
            return keyAndValueStr;
        }
        try {
            return URLEncoder.encode(keyAndValueStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return keyAndValueStr;
    }

    public static String stripSpecialChars(String input) {//","  "="  "?"
        if (!TextUtils.isEmpty(input)) {
            return input.replace(",", "").replace("=", "").replace("?", "");
        }
        return input;
    }

    /**
     * Returns a subset of a byte array.
     *
     * @param bytes  the original byte array
     * @param offset the offset in the original array from which the sub-array will copy information
     * @param length the length, in bytes, of the sub-array
     * @return the sub-array of the byte array.
     */
    public static byte[] subBytes(byte[] bytes, int offset, int length) {
        if (bytes == null || bytes.length < offset + length) {
            return null;
        }
        byte[] send = new byte[length];
        System.arraycopy(bytes, offset, send, 0, length);
        return send;
    }

    /**
     * @return "--" if the given value is null, empty, equals "null" or "--".
     */
    public static String valueOrDash(String value) {
        return valueOrDefault(value, "--");
    }

    /**
     * @param value        value to be checked
     * @param defaultValue the default value to be applied for the given value, will use "--" if the
     *                     given defaultValue is null.
     * @return the specified default value if the given value is null, empty, equals "null" or "--",
     * the original value otherwise.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        if (defaultValue == null) {
            defaultValue = "--";
        }
        if (value == null || value.equals("") || value.equals("null") || value.equals("--")) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Concatenates the elements of a String array from index i to index j, inclusive.
     *
     * @param array the String array
     * @return the concatenated String
     */
    public static String joinRange(String[] array, int i, int j) {
        if (BytesUtil.isEmptyArray(array) || i > j) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (; i <= j; i++) {
            String s = array[i];
            stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }

    public static double parseDoubleOrZero(String value) {
        return parseDouble(value, 0.00d);
    }

    public static double parseDouble(String value, double defaultDouble) {
        if (value == null || value.equals("")) {
            return defaultDouble;
        } else {
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {

            }
        }
        return defaultDouble;
    }

    public static float parseFloatOrZero(String value) {
        return parseFloat(value, 0.00f);
    }

    public static float parseFloat(String value, float defaultDouble) {
        if (value == null || value.equals("")) {
            return defaultDouble;
        } else {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
            }
        }
        return defaultDouble;
    }

    public static int parseIntOrZero(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultInt) {
        if (value == null || value.equals("")) {
            return defaultInt;
        } else {
            try {
                return Double.valueOf(value).intValue();
            } catch (NumberFormatException e) {
            }
        }
        return defaultInt;
    }

    public static long parseLongOrZero(String value) {
        return parseLong(value, 0);
    }

    public static long parseLong(String value, long defaultLong) {
        if (value == null || value.equals("")) {
            return defaultLong;
        } else {
            try {
                return Double.valueOf(value).longValue();
            } catch (NumberFormatException e) {
            }
        }
        return defaultLong;
    }

    public static int decimalPlaces(double val) {
        if (val == (Math.rint(val))) {
            return 0;
        }
        String valStr = String.valueOf(val);
        if (valStr.contains(".")) {
            int decimalPointIndex = valStr.indexOf(".");
            int dpIndex = BigDecimal.valueOf(val).stripTrailingZeros().scale();
            return Math.max(dpIndex, 0);
        }
        return 0;
    }

    public static String decimalPattern(double val) {
        int decimalPlaces = decimalPlaces(val);
        if (decimalPlaces != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("#.");
            for (int i = 0; i < decimalPlaces; i++) {
                stringBuilder.append("#");
            }
            return stringBuilder.toString();
        }
        return "#";
    }

    public static String zeroPattern(double val) {
        int decimalPlaces = decimalPlaces(val);
        if (decimalPlaces != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("0.");
            for (int i = 0; i < decimalPlaces; i++) {
                stringBuilder.append("0");
            }
            return stringBuilder.toString();
        }
        return "0";
    }

    public static boolean containsPattern(String patternStr) {
        if (TextUtils.isEmpty(patternStr)) {
            return false;
        }
        String input = patternStr;
        String regex = "";
        Pattern pattern = Pattern.compile(regex);   //编译正则表达式成为模式对象
        Matcher matcher = pattern.matcher(input);    //模式对象与字符串进行匹配产生匹配器
        return matcher.find();
    }
}
