package app.util6;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigInteger;

/**
 * Hex 工具类
 */
public final class HexUtils {

    private final static int RADIX_BINARY = 2;
    private final static int RADIX_HEX = 16;

    private final static int BYTE_BITS = 8;
    private final static int SHORT_BITS = 16;
    private final static int INT_BITS = 32;
    private final static int LONG_BITS = 64;

    private final static String EMPTY = "";

    // ---------- 字符串与字节数组转换 ----------
    /**
     * Hex 字符串转字符串
     * @param hexByteArray Hex 字符串
     * @return 字符串
     */
    public static String hexToString(@Nullable String hexByteArray) {
        byte[] bytes = hexToBytes(hexByteArray);

        if (bytes.length == 0) {
            return EMPTY;
        }
        // Bytes are decoded with the platform default charset.
        return new String(bytes);
    }

    /**
     * Hex 字符串转字节数组
     * @param hexString 字符串
     * @return 字节数组
     */
    @NonNull
    public static byte[] hexToBytes(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        }
        // Odd length gets a leading "0": "ABC" becomes "0ABC" and yields {0x0A, 0xBC}. A non-hex
        // character makes parseHexByte throw NumberFormatException, and "FF" is stored as -1.
        if (hexString.length() % 2 == 1) {
            hexString = "0" + hexString;

            byte[] bytes = new byte[hexString.length() / 2];
            int bytesPos = 0;
            int strPos = 0;

            while (strPos < hexString.length()) {
                String strPart = hexString.substring(strPos, strPos + 2);
                byte value = parseHexByte(strPart);
                bytes[bytesPos++] = value;
                strPos += 2;
            }
            return bytes;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        int bytesPos = 0;
        int strPos = 0;

        while (strPos < hexString.length()) {
            String strPart = hexString.substring(strPos, strPos + 2);
            byte value = parseHexByte(strPart);
            bytes[bytesPos++] = value;
            strPos += 2;
        }
        return bytes;
    }

    /**
     * 字符串转 Hex 字符串
     * @param string 字符串
     * @return Hex 字符串
     */
    public static String stringToHex(@Nullable String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        char[] charArray = string.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char c : charArray) {
            // Digits are not padded to a fixed width and stay lower case: 'A' gives "41", a tab
            // gives "9", '中' gives "4e2d".
            builder.append(Integer.toHexString(c));
        }
        return builder.toString();
    }

    // ---------- 二进制字符串转 Hex 字符串 ----------

    /**
     * 二进制字符串转 Hex 字符串（至少 4 位）
     * @param binaryString 二进制字符串
     * @param signed true 时取低 16 位表示
     * @return Hex 字符串
     */
    public static String binaryToHex16(@Nullable String binaryString, boolean signed) {
        if (TextUtils.isEmpty(binaryString)) {
            return "";
        }
        // Integer.valueOf throws NumberFormatException for non-binary digits or values past int
        // range. A leading '-' is accepted: "-1" gives "FFFF" when signed and "FFFFFFFF"
        // otherwise, since only the signed branch masks to 16 bits.
        int value = Integer.valueOf(binaryString, RADIX_BINARY);
        return padHex(signed ? unsignedShortToHex(value) : intToHex16(value), hexWidth(SHORT_BITS)).toUpperCase();
    }

    /**
     * 二进制字符串转 Hex 字符串（至少 8 位）
     * @param binaryString 二进制字符串
     * @param signed true 时按 int 解析，否则按 long 解析
     * @return Hex 字符串
     */
    public static String binaryToHex32(@Nullable String binaryString, boolean signed) {
        if (TextUtils.isEmpty(binaryString)) {
            return "";
        }
        // The signed branch parses as int, so "-1" gives "FFFFFFFF". The other branch parses as
        // long, where "-1" gives sixteen F's and large positive values widen past 8 digits.
        return padHex(signed ? intToHex32(Long.valueOf(binaryString, RADIX_BINARY).intValue())
            : longToHex32(Long.valueOf(binaryString, RADIX_BINARY)), hexWidth(INT_BITS)).toUpperCase();
    }

    /**
     * 二进制字符串按 long 解析后转 Hex 字符串
     * @param binaryString 二进制字符串
     * @param signed 选择转换方式
     * @return Hex 字符串
     */
    public static String binaryToHex64(@Nullable String binaryString, boolean signed) {
        if (TextUtils.isEmpty(binaryString)) {
            return "";
        }
        // Both branches come back 16 digits wide: "101" gives "0000000000000005".
        long value = new BigInteger(binaryString, RADIX_BINARY).longValue();
        return padHex(signed ? longToHex64(value) : longToPaddedHex64(value), hexWidth(INT_BITS)).toUpperCase();
    }

    /**
     * 二进制字符串转 Hex 字符串（至少 2 位）
     * @param binaryString 二进制字符串
     * @param signed true 时取低 8 位表示
     * @return Hex 字符串
     */
    public static String binaryToHex8(@Nullable String binaryString, boolean signed) {
        if (TextUtils.isEmpty(binaryString)) {
            return "";
        }
        // Short.valueOf limits input to -32768..32767. The signed branch keeps the low 8 bits:
        // "100000001" gives "01" and "-1" gives "FF". The other branch gives "101" and "FFFFFFFF"
        // for those inputs.
        short value = Short.valueOf(binaryString, RADIX_BINARY);
        return padHex(signed ? unsignedByteToHex(value) : intToHex8(value), hexWidth(BYTE_BITS)).toUpperCase();
    }

    // ---------- Hex 字符串与字节进制表示转换 ----------
    /**
     * Hex 字符串转二进制字符串
     * @param hexString Hex字符串，如 "0121"
     * @param signed 指示 Hex 字符串是否表示一个有符号数，true 表示有符号
     * @return 二进制字符串，如 "0000000100100001"
     */
    @NonNull
    public static String hexToBinary16(@Nullable String hexString, boolean signed) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }

        final int width = hexWidth(SHORT_BITS);

        // padHex only left-fills with '0' and never truncates, so input longer than 4 digits is
        // passed on whole.
        hexString = padHex(hexString, width);
        if (signed) {
            int value = hexToShort(hexString);
            String binary = Integer.toBinaryString(value & 0xffff);
            return padHex(binary, SHORT_BITS);
        } else {
            int value = hexToUnsignedShort(hexString);
            String binary = Integer.toBinaryString(value);
            return padHex(binary, SHORT_BITS);
        }
    }

    /**
     * Hex 字符串转二进制字符串
     * @param hexString Hex字符串，如 "0000012A"
     * @param signed 指示 Hex 字符串是否表示一个有符号数，true 表示有符号
     * @return 二进制字符串，如 "00000000000000000000000100101010"
     */
    @NonNull
    public static String hexToBinary32(@Nullable String hexString, boolean signed) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }
        final int width = hexWidth(INT_BITS);

        hexString = padHex(hexString, width);
        if (signed) {
            int value = hexToInt(hexString);
            String binary = Integer.toBinaryString(value);
            return padHex(binary, INT_BITS);
        } else {
            // Reads into a long, so "FFFFFFFF" gives 4294967295 and thirty-two ones.
            long value = hexToUnsignedInt(hexString);
            String binary = Long.toBinaryString(value);
            return padHex(binary, INT_BITS);
        }
    }

    /**
     * Hex 字符串转二进制字符串
     * @param hexString Hex字符串，如 "0000000000000121"
     * @param signed 指示 Hex 字符串是否表示一个有符号数，true 表示有符号
     * @return 二进制字符串，如 "0000000000000000000000000000000000000000000000000000000100100001"
     */
    @NonNull
    public static String hexToBinary64(@Nullable String hexString, boolean signed) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }
        final int width = hexWidth(LONG_BITS);
        hexString = padHex(hexString, width);

        if (signed) {
            long value = hexToSignedLong(hexString);
            // Long.toBinaryString of a negative value is already 64 characters; positive values
            // are left-filled to 64.
            String binary = Long.toBinaryString(value);
            return padHex(binary, LONG_BITS);
        } else {
            long value = hexToLong(hexString);
            String binary = Long.toBinaryString(value);
            return padHex(binary, LONG_BITS);
        }
    }

    /**
     * Hex 字符串转二进制字符串
     * @param hexString Hex字符串，如 "21"
     * @param signed 指示 Hex 字符串是否表示一个有符号数，true 表示有符号
     * @return 二进制字符串，如 "00100001"
     */
    @NonNull
    public static String hexToBinary8(@Nullable String hexString, boolean signed) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }
        final int width = hexWidth(BYTE_BITS);

        hexString = padHex(hexString, width);
        if (signed) {
            int value = hexToByte(hexString);
            String binary = Integer.toBinaryString(value & 0xff);
            return padHex(binary, BYTE_BITS);
        } else {
            int value = hexToUnsignedByte(hexString);
            String binary = Integer.toBinaryString(value);
            return padHex(binary, BYTE_BITS);
        }
    }

    // ---------- Hex 字符串与字节编码（10进制表示）转换 ----------

    /**
     * 两位 Hex 字符串转为一个字节
     * @param hexString 两位 Hex 字符串，如 "FF" 返回 -1
     * @return 字节值
     */
    private static byte parseHexByte(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        // The cast keeps the low 8 bits, so "1FF" also gives -1; non-hex characters throw
        // NumberFormatException.
        return (byte) Integer.parseInt(hexString, 16);
    }

    /**
     * Hex 字符串转有符号字节值
     * @param hexString Hex字符串，如 "FF" => -1
     * @return 字节值（以 int 返回）
     */
    public static int hexToByte(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexWidth(BYTE_BITS));
        // byteValue keeps the low 8 bits as two's complement: "80" gives -128 and "1FF" gives -1.
        return new BigInteger(hexString, 16).byteValue();
    }

    /**
     * Hex 字符串转 short 十进制表示
     * @param hexString Hex字符串，如 "0001" => 1
     * @return short 值（以 int 返回）
     */
    public static int hexToShort(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexWidth(SHORT_BITS));
        // Integer.valueOf throws past 0x7FFFFFFF. shortValue then keeps the low 16 bits: "8000"
        // gives -32768 and "1FFFF" gives -1.
        return Integer.valueOf(hexString, 16).shortValue();
    }

    /**
     * Hex 字符串转正十进制数值
     * @param hexString Hex字符串，如 "0001" => 1
     * @return 十进制数值
     */
    public static int hexToUnsignedShort(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexWidth(SHORT_BITS));
        // Not masked to 16 bits: "12345" gives 74565. Input past 0x7FFFFFFF throws
        // NumberFormatException.
        return Integer.valueOf(hexString, 16);
    }

    /**
     * Hex 字符串转int十进制表示
     * @param hexString Hex字符串，如 "00000001" => 1
     * @return int int值
     */
    public static int hexToInt(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexWidth(INT_BITS));
        // intValue keeps the low 32 bits: "FFFFFFFF" gives -1 and "80000000" gives -2147483648.
        return new BigInteger(hexString, 16).intValue();
    }

    /**
     * Hex 字符串转正 long 数值
     * @param hexString Hex 字符串，如 "FBDE2023" => 4227134243
     * @return 十进制数值
     */
    public static long hexToUnsignedInt(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexWidth(INT_BITS));
        // Up to 8 digits the long is never negative: "FFFFFFFF" gives 4294967295. Longer input is
        // not masked.
        return new BigInteger(hexString, 16).longValue();
    }

    /**
     * Hex 字符串转 long 数值
     * @param hexString Hex 字符串，如 "FBDE2023" => 4227134243
     * @return long 值
     */
    public static long hexToLong(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexWidth(LONG_BITS));
        // longValue keeps the low 64 bits as two's complement, so "FFFFFFFFFFFFFFFF" gives -1.
        return new BigInteger(hexString, 16).longValue();
    }

    /**
     * Hex 字符串转 long 值
     * @param hexString Hex 字符串，如 "FBDE2023" => 4227134243
     * @return long 值
     */
    public static long hexToSignedLong(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexWidth(LONG_BITS));
        return new BigInteger(hexString, 16).longValue();
    }

    /**
     * Hex 字符串转正十进制数值
     * @param hexString Hex字符串，如 "FF" => 255
     * @return 十进制数值
     */
    public static int hexToUnsignedByte(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexWidth(BYTE_BITS));

        // Not masked: "FF" gives 255 and "1FF" gives 511.
        return Integer.valueOf(hexString, 16);
    }

    /**
     * 字节数组 => Hex 字符串表示
     * @param bytes 字节数组
     * @return Hex 字符串
     */
    public static String bytesToHex(@Nullable byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        int bt;
        for (byte b : bytes) {
            // Masking stops sign extension: byte -1 becomes 255 and prints "ff" rather than
            // "ffffffff".
            bt = b & 0xFF;
            String strTemp = Integer.toHexString(bt);
            // Values below 0x10 get a leading "0", so every byte is exactly two characters: {0x0A,
            // -1} gives "0AFF".
            if (strTemp.length() < 2) {
                strTemp = 0 + strTemp;
            }
            str.append(strTemp);
        }
        return str.toString().toUpperCase();
    }

    // ---------- 其它 ----------

    /**
     * Hex 字符串头部补 0，使成 width 位表示
     * @param hexString Hex 字符串，如 "1234" 需要 6 位表示
     * @param width int 宽度
     * @return String
     */
    private static String padHex(@Nullable String hexString, int width) {
        // Works on any string, which is why the binary converters reuse it with bit counts as
        // width. Empty input or zero width gives "".
        if (TextUtils.isEmpty(hexString) || width == 0) {
            return "";
        }
        int len = hexString.length();
        // Never truncates, and a wide-enough string comes back unchanged, case included. With
        // width 6, "1234" gives "001234"; with width 2 it stays "1234".
        if (len >= width) {
            return hexString;
        }

        int delta = width - len;
        StringBuilder s = new StringBuilder(hexString);

        for (int i = 0; i < delta; i++) {
            s.insert(0, "0"); // 在头部插入
        }
        return s.toString().toUpperCase();
    }

    /**
     * Hex 字节倒序：如 "05A2" => "A205"
     * @param str 需倒序的 Hex 字符串
     * @return String
     */
    public static String reverseHexBytes(@Nullable String str) {
        // Odd length gets a leading "0" before the swap: "5A2" gives "A205". Empty input gives
        // null, not "".
        String[] strs = splitHexBytes(str);
        if (strs == null || strs.length == 0) {
            return null;
        }
        int startIndex = 0;
        int endIndex = strs.length - 1;
        while (startIndex < endIndex) {
            String temp = strs[endIndex];
            strs[endIndex] = strs[startIndex];
            strs[startIndex] = temp;
            ++startIndex;
            --endIndex;
        }
        StringBuilder s = new StringBuilder();
        for (String str1 : strs) {
            s.append(str1);
        }
        return s.toString();
    }

    /**
     * 字符串重置指定位的 0/1
     * @param binaryValue 二进制字符串
     * @param index int 索引
     * @param one boolean one = true 位设为 1，otherwise 0
     */
    public static String setBinaryBit(@Nullable String binaryValue, int index, boolean one) {
        if (TextUtils.isEmpty(binaryValue)) {
            return "";
        }
        // index counts from the rightmost character, so index 0 is the last digit. An out-of-range
        // index returns the input unchanged. "0100" with index 0 and one=true gives "0101".
        // Characters are not checked to be 0 or 1.
        if (index < 0 || index > binaryValue.length() - 1) {
            return binaryValue;
        } else {
            StringBuilder builder = new StringBuilder(binaryValue);
            // index 从右往左计，换算为字符串中的位置
            index = binaryValue.length() - 1 - index;
            builder.replace(index, index + 1, one ? "1" : "0");

            return builder.toString();
        }
    }

    /**
     * 返回二进制某位值
     * @param binaryValue 二进制
     * @param index int 索引
     * @return boolean false 为 0 值
     */
    public static boolean getBinaryBit(@Nullable String binaryValue, int index) {
        // Same right-to-left indexing: "0100" with index 2 gives true; an out-of-range index gives
        // false.
        if (TextUtils.isEmpty(binaryValue) || index < 0 || index > binaryValue.length() - 1) {
            return false;
        }
        // index 从右往左计，换算为字符串中的位置
        index = binaryValue.length() - 1 - index;
        return "1".equals(binaryValue.substring(index, index + 1));
    }

    /**
     * 位宽转为 Hex 字符数（每字节 2 个字符）
     * @param bitWidth 位宽度
     * @return Hex 字符数
     */
    private static int hexWidth(int bitWidth) {
        // 8 bits give 2 digits, 16 give 4, and 64 give 16; widths that are not a multiple of 8
        // round down.
        return (bitWidth / BYTE_BITS) * 2;
    }

    /**
     * Hex 字符串分割为字节
     * @param strFrame 字符串如 "05A2FFC4" => ["05", "A2", "FF", "C4"]
     * @return 分割后字节
     */
    public static String[] splitHexBytes(@Nullable String strFrame) {
        if (TextUtils.isEmpty(strFrame)) {
            return null;
        }
        // "5A2" gives ["05", "A2"]; empty input gives null.
        if (strFrame.length() % 2 != 0) {
            strFrame = "0" + strFrame; // 头部补 0
        }
        String[] strings = new String[strFrame.length() / 2];

        for (int i = 0; i < strings.length; i++) {
            int pos = i * 2;
            strings[i] = strFrame.substring(pos, pos + 2);
        }
        return strings;
    }

    // ---------- 校验 ----------
    /**
     * Hex 字符串和校验（和即 sum）
     * @param hexString Hex 字符串（不做任何转换）
     * @return 低字节取十六进制字符串
     */
    public static String sumChecksumHex(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }
        if (hexString.length() % 2 != 0) {
            hexString = "0" + hexString;
        }
        int len = hexString.length();
        int sum = 0;
        // An odd length gets a leading zero above. Each byte is 0..255, so the sum stays
        // non-negative and % 256 is its low byte.
        for (int i = 0; i < len; i += 2) {
            // 逐字节累加
            String sub = hexString.substring(i, i + 2);
            sum += Integer.parseInt(sub, 16);
        }
        // 取低字节
        int lowAsciiWord = sum % 256;
        // Lower case, unlike the other converters. "0102FF" sums to 258, which gives 2 and then
        // "02"; a low byte of 0xAB gives "ab".
        String hex = Integer.toHexString(lowAsciiWord);
        if (hex.length() < 2) {
            return "0" + hex;
        }
        return hex;
    }

    /**
     * 使用 CRC16 多项式 {@code X16 + X15 + X2 + 1}
     * @param hexString Hex 字符串
     * @return CRC 值的 Hex 字符串（至少 4 位）
     */
    public static String crc16Hex(@Nullable String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }
        byte[] bt = hexToBytes(hexString);
        if (bt.length == 0) {
            return "";
        }
        // Initial value 0xFFFF, reflected polynomial 0xA001 (0x8005 bit-reversed), no final XOR;
        // these are the CRC-16/MODBUS parameters. Odd-length input gets a leading "0" from
        // hexToBytes.
        int crc = 0xffff;
        int len = bt.length;
        for (int i = 0; i < len; i++) {
            // 取无符号字节值
            crc = crc ^ (bt[i] & 0xff);
            for (int j = 0; j < 8; j++) {
                // crc never exceeds 0xFFFF, so >> shifts in zeros and the result always fits 4
                // digits.
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xa001; // 1010_0000_0000_0001
                } else {
                    crc = (crc >> 1);
                }
            }
        }
        // Printed most significant byte first; reverseHexBytes gives the low-byte-first order.
        return intToHex16(crc);
    }

    // ---------- 十进制数转 Hex 字符串（指定位宽） ----------

    /**
     * int => 至少 4 位 Hex 字符串
     * @param value int
     * @return Hex 字符串
     */
    public static String intToHex16(int value) {
        // Not masked, so the result has at least 4 digits: 0x12345 gives "12345" and -1 gives
        // "FFFFFFFF".
        final int width = hexWidth(SHORT_BITS);
        String hex = Integer.toHexString(value);
        return padHex(hex, width).toUpperCase();
    }

    /**
     * int 低 16 位 => 4 位 Hex 字符串
     * @param value int
     * @return Hex 字符串
     */
    public static String unsignedShortToHex(int value) {
        final int width = hexWidth(SHORT_BITS);
        // Masked to 16 bits: -1 gives "FFFF" and 0x12345 gives "2345".
        String hex = Integer.toHexString(value & 0xffff);
        return padHex(hex, width).toUpperCase();
    }

    /**
     * int => 至少 2 位 Hex 字符串
     * @param value int
     * @return Hex 字符串
     */
    public static String intToHex8(int value) {
        final int width = hexWidth(BYTE_BITS);
        // Not masked: 0x1FF gives "1FF" and -1 gives "FFFFFFFF".
        String hex = Integer.toHexString(value);
        return padHex(hex, width).toUpperCase();
    }

    /**
     * int 低 8 位 => 2 位 Hex 字符串
     * @param value int
     * @return Hex 字符串
     */
    public static String unsignedByteToHex(int value) {
        final int width = hexWidth(BYTE_BITS);
        // -1 and 0x1FF both give "FF".
        String hex = Integer.toHexString(value & 0xff);
        return padHex(hex, width).toUpperCase();
    }

    /**
     * int => 8 位 Hex 字符串（负数为补码表示）
     * @param value int
     * @return Hex 字符串
     */
    public static String intToHex32(int value) {
        final int width = hexWidth(INT_BITS);
        // Integer.toHexString gives at most 8 digits, so the result is exactly 8: -1 gives
        // "FFFFFFFF".
        String hex = Integer.toHexString(value);
        return padHex(hex, width).toUpperCase();
    }

    /**
     * long => 至少 8 位 Hex 字符串
     * @param value long
     * @return Hex 字符串
     */
    public static String longToHex32(long value) {
        final int width = hexWidth(INT_BITS);
        // Negative values give 16 digits: -1 gives sixteen F's.
        String hex = Long.toHexString(value);
        return padHex(hex, width).toUpperCase();
    }

    /**
     * long => 16 位 Hex 字符串
     * @param value long
     * @return Hex 字符串
     */
    public static String longToPaddedHex64(long value) {
        final int width = hexWidth(LONG_BITS);
        // Long.toHexString gives at most 16 digits, so the result is exactly 16.
        String hex = Long.toHexString(value);
        return padHex(hex, width).toUpperCase();
    }

    /**
     * long => 16 位 Hex 字符串
     * @param value long
     * @return Hex 字符串
     */
    public static String longToHex64(long value) {
        final int width = hexWidth(LONG_BITS);
        String hex = Long.toHexString(value);
        return padHex(hex, width).toUpperCase();
    }

    // The names daqin_b50d's items call: a decimal value as hex of the rule's width, unsigned (U) or two's
    // complement (S).
    public static String decToHex_U8(int value) {
        return intToHex8(value);
    }

    public static String decToHex_U16(int value) {
        return intToHex16(value);
    }

    public static String decToHex_U32(long value) {
        return longToHex32(value);
    }

    public static String decToHex_U64(long value) {
        return longToHex64(value);
    }

    public static String decToHex_S8(int value) {
        return unsignedByteToHex(value);
    }

    public static String decToHex_S16(int value) {
        return unsignedShortToHex(value);
    }

    public static String decToHex_S32(int value) {
        return intToHex32(value);
    }

    public static String decToHex_S64(long value) {
        return longToHex64(value);
    }
}
