package com.draradex.configlib.utils;

import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.UUID;

/**
 * Helpers for null-safe emptiness checks, lenient number parsing, array joining and service UUID
 * parsing.
 */
public final class BytesUtil {


    /**
     * int array to String
     *
     * @param array
     * @return String
     */
    public static String intArrayToString(int[] array) {
        return intArrayToStringSeparated(array, true);
    }

    /**
     * int array to String
     *
     * @param array
     * @return String
     */
    public static String intArrayToStringSeparated(int[] array, boolean withSpace) {
        if (array == null || array.length == 0)
            return "";

        int len = array.length;
        StringBuilder builder = new StringBuilder();
        int i;
        for (i = 0; i < len; i++) {
            builder.append(array[i]);
            if (withSpace && i < len - 1)
                builder.append(" ");
        }

        return builder.toString();
    }

    /**
     * 数组每固定元素用特定字符间隔
     *
     * @param src
     * @param separateLen
     * @return
     */
    public static String[] splitEveryN(String src, int separateLen) {

        if (isNullOrEmpty(src) || separateLen == 0)
            return null;

        // Returns null unless the length is an exact multiple of separateLen.
        int remainder = src.length() % separateLen;
        if (remainder > 0)
            return null;

        int diff = src.length() / separateLen - 1;
        StringBuilder sb = new StringBuilder(src);
        int separatePos = separateLen;
        String separator = ",";

        for (int i = 0; i < diff; ++i) {
            // Adding i accounts for the commas already inserted: "518E1002" with n=2 becomes
            // "51,8E,10,02".
            sb.insert(separatePos + i, separator);
            separatePos += separateLen;
        }

        // A comma already present in src also splits there.
        return sb.toString().split(separator);
    }

    /**
     * URL 编码
     *
     * @param str
     * @return
     */
    public static String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * 转义特殊字符
     *
     * @param str
     * @return
     */
    public static String escapeSpecialChars(String str) {
        String[] from = {"\r", "\n", " ", ",", "=", "?"};
        String[] to = {"\\\\0D", "\\\\0A", "\\\\20", "\\\\2C", "\\\\3D", "\\\\3F"};

        if (TextUtils.isEmpty(str)) {
            return str;
        }

        for (int i = 0; i < from.length; i++) {
            // No replacement contains any character from the from list, so the order of
            // replacement cannot double-escape.
            str = str.replace(from[i], to[i]);
        }

        return str;
    }

    /**
     * 从 offset 开始复制 length 个字节，越界时返回 null
     *
     * @param original
     * @param offset
     * @param length
     * @return
     */
    public static byte[] copyOfRange(byte[] original, int offset, int length) {
        // length is a count, not an end index. Returns null when offset + length passes the end.
        if (original == null || original.length < offset + length)
            return null;

        byte[] copy = new byte[length];
        System.arraycopy(original, offset, copy, 0, length);
        return copy;
    }

    /**
     * 拼接数组中 start 到 end（包含）的元素
     *
     * @param source
     * @param start
     * @param end
     * @return
     */
    public static String joinRange(String[] source, int start, int end) {
        if (isArrayEmpty(source) || start > end)
            return null;

        StringBuilder builder = new StringBuilder();
        // end is inclusive. start and end must lie inside source.
        for (; start <= end; start++) {
            builder.append(source[start]);
        }
        return builder.toString();
    }

    /**
     * join array elements with a separator
     *
     * @param source
     * @return
     */
    public static String joinWithSpaces(String[] source) {
        String result = joinStrings(source, true);
        return result;
    }

    /**
     * join array elements with a separator
     *
     * @param source
     * @param withSpace
     * @return
     */
    public static String joinStrings(String[] source, boolean withSpace) {

        if (isArrayEmpty(source))
            return "";

        StringBuilder builder = new StringBuilder();
        int len = source.length;
        int i = 0;

        for (i = 0; i < len; i++) {
            builder.append(source[i]);
            if (withSpace && i < len - 1)
                builder.append(" ");
        }

        return builder.toString();
    }

    /**
     * join array elements with a separator: cast to byte first
     *
     * @param source
     * @return :hex string
     */
    public static String bytesToSpacedHex(byte[] source) {
        String hexStr = bytesToHexString(source, true);
        return hexStr;
    }

    /**
     * join bytes with a separator: cast to byte first
     *
     * @param source
     * @param withSpace
     * @return :hex string
     */
    public static String bytesToHexString(byte[] source, boolean withSpace) {
        if (isByteArrayEmpty(source)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int len = source.length;

        int i = 0;
        String hex;
        for (i = 0; i < len; i++) {
            // Output is lowercase, unlike StringCodec.bytesToHex: {0x0A, (byte) 0xFF} gives "0a
            // ff".
            hex = Integer.toHexString(source[i] & 0xFF);
            hex = StringCodec.padLeftZeros(hex, 2);
            builder.append(hex);
            if (withSpace && i < len - 1)
                builder.append(" ");
        }

        return builder.toString();
    }

    public static double toDouble(String str) {
        return toDoubleOr(str, 0);
    }

    public static double toDoubleOr(String str, double defaultValue) {
        try {
            if (str == null || str.equals("")) {
                return defaultValue;
            }
            return Double.parseDouble(str);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static float toFloat(String str) {
        return toFloatOr(str, 0);
    }

    public static float toFloatOr(String str, float defaultValue) {

        try {
            if (str == null || str.equals("")) {
                return defaultValue;
            }
            return Float.parseFloat(str);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static int toInt(String str) {
        return toIntOr(str, 0);
    }

    public static int toIntOr(String str, int defaultValue) {
        try {
            if (str == null || str.equals("")) {
                return defaultValue;
            }
            // Parsed as a double, then truncated toward zero: "12.9" gives 12, "-1.5" gives -1,
            // "1e3" gives 1000. Values out of range clamp to Integer.MIN_VALUE or
            // Integer.MAX_VALUE.
            double d = Double.valueOf(str).doubleValue();
            return (int) d;
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    public static long toLong(String str) {
        return toLongOr(str, 0);
    }

    public static long toLongOr(String str, long defaultValue) {
        try {
            if (str == null || str.equals("")) {
                return defaultValue;
            }
            double d = Double.valueOf(str).doubleValue();
            return (long) d;
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    /**
     * Check if SparseArray is `Empty`
     *
     * @param array
     * @return true if SparseArray is `Empty`
     */
    public static boolean isSparseArrayEmpty(SparseArray<String> array) {

        boolean isEmpty = array == null || array.size() == 0;
        return isEmpty;
    }

    /**
     * Check if SparseIntArray is `Empty`
     *
     * @param array
     * @return true if SparseIntArray is `Empty`
     */
    public static boolean isSparseIntArrayEmpty(SparseIntArray array) {

        boolean isEmpty = array == null || array.size() == 0;
        return isEmpty;
    }

    /**
     * Check if string is `Empty`
     *
     * @param str
     * @return true if string is `Empty`
     */
    public static boolean isNullOrEmpty(String str) {

        boolean isEmpty = str == null || str.isEmpty();
        return isEmpty;
    }

    /**
     * Check if List is `Empty`
     *
     * @param list
     * @return true if List is `Empty`
     */
    public static boolean isListEmpty(List list) {

        boolean isEmpty = list == null || list.isEmpty();
        return isEmpty;
    }

    /**
     * 数组是否为空
     *
     * @param bytes
     * @return true if byte[] is `Empty`
     */
    public static boolean isByteArrayEmpty(byte[] bytes) {

        boolean isEmpty = bytes == null || bytes.length == 0;
        return isEmpty;
    }


    /**
     * 数组是否为空
     *
     * @param array
     * @return true if Object[] is `Empty`
     */
    public static boolean isArrayEmpty(Object[] array) {

        boolean isEmpty = array == null || array.length == 0;
        return isEmpty;
    }

    /**
     * 判断是否纯数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.equals("")) return false;
        // BigDecimal accepts forms such as "-0.5" and "1e5" but rejects surrounding spaces.
        try {
            //解析成BigDecimal类型，能解析成功，则说明是数字类型。
            //不成功时，会解出异常，返回false
            BigDecimal bigDecimal = new BigDecimal(str);
            bigDecimal.toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是是否有效数值
     *
     * @param str
     * @return
     */
    public static boolean isValidNumber(String str) {
        // Only rejects null, "", "-" and "--". It does not check that the text is numeric.
        return str != null && !str.equals("") && !str.equals("-") && !str.equals("--");
    }

    /**
     * 获取UUID
     *
     * @param data
     * @param currentPos
     * @param dataLength
     * @param uuidLength
     * @param serviceUuids
     * @return
     */
    public static int addUuidsFromBytes(byte[] data, int currentPos, int dataLength, int uuidLength, List<ParcelUuid> serviceUuids) {
        // Reads uuidLength bytes per UUID until dataLength is used up, and returns the position
        // just after the last one read.
        while (dataLength > 0) {
            // If the range passes the end of data, copyOfRange returns null and bytesToParcelUuid
            // throws IllegalArgumentException.
            ParcelUuid uuid = bytesToParcelUuid(copyOfRange(data, currentPos, uuidLength));
            serviceUuids.add(uuid);
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
        return currentPos;
    }

    /**
     * Converts a byte-array representation of a 16bit, 32bit or 128bit UUID into a 128bit ParcelUuid
     * {@link UUID}
     *
     * @param uuidBytes The Byte-representation of the UUID
     * @return The corresponding 128bit ParcelUuid
     */
    public static ParcelUuid bytesToParcelUuid(byte[] uuidBytes) {
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }
        ParcelUuid base = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

        int length = uuidBytes.length;
        // Any length other than 2, 4 or 16 throws IllegalArgumentException.
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        // Construct a 128 bit UUID.
        if (length == 16) {
            // Read little-endian: bytes 8..15 form the most significant half and bytes 0..7 the
            // least.
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long msb = buf.getLong(8);
            long lsb = buf.getLong(0);
            return new ParcelUuid(new UUID(msb, lsb));
        }

        // The 2 bytes (16 bit) or the 4 bytes (32 bit) are read little-endian: {0x34, 0x12} gives
        // 0x1234.
        long shortUuid;
        if (length == 2) {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
        } else {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
            shortUuid += (uuidBytes[2] & 0xFF) << 16;
            shortUuid += (long) (uuidBytes[3] & 0xFF) << 24;
        }
        // The short value is added into bits 32..63 of the base: 0x1234 gives
        // "00001234-0000-1000-8000-00805F9B34FB".
        long msb = base.getUuid().getMostSignificantBits() + (shortUuid << 32);
        long lsb = base.getUuid().getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }

}
