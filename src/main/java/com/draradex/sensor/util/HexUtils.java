/*
 * Converts between hex strings, byte arrays and integers; SocketCommandTask uses it to encode
 * commands and hex-encode replies. padLeft is shared by the number formatters and hexToShort.
 */
package com.draradex.sensor.util;

public class HexUtils {

    /**
     * 将2位的16进制字符串（0x00~0xff）转换为字节byte
     */
    private static byte parseHexByte(String hex) {
        if (StringUtils.isEmpty(hex)) {
            return 0x00;
        }

        // The parsed value is cut to a byte, so "ff" gives -1 and "80" gives -128.
        return (byte) Integer.parseInt(hex, 16);
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes positive, and the leading 0 keeps two
            // lower-case digits per byte, so 0x0A gives "0a".
            String binaryString = Integer.toHexString(b & 0xFF);
            if (binaryString.length() < 2) {
                builder.append(0);
            }
            builder.append(binaryString);
        }
        return builder.toString();
    }

    public static String shortToHex(short value) {
        // Big-endian: high byte first, so 0x1234 gives "1234" and -1 gives "ffff".
        byte[] bytes = new byte[2];

        // 最高位
        bytes[0] = (byte) (value >> 8);
        // 最低位
        bytes[1] = (byte) (value);

        return toHexString(bytes);
    }

    /**
     * 将十进制int数值转换为4字符长度的16进制字符串（未满4字符长度，则自动补齐）
     * eg: 1234 -> 04D2
     */
    public static String intToHex(int value) {
        String hexString = Integer.toHexString(value);
        // padLeft only widens, so values above 0xFFFF keep more digits, and -1 gives "FFFFFFFF".
        return padLeft(hexString, 4).toUpperCase();
    }

    /**
     * 将十进制long数值转换为8字符长度的16进制字符串（未满8字符长度，则自动补齐）
     * eg: 1234 -> 000004D2
     */
    public static String longToHex(long value) {
        String hexString = Long.toHexString(value);
        // -1 gives sixteen F characters, since Long.toHexString uses two's complement.
        return padLeft(hexString, 8).toUpperCase();
    }

    /**
     * 将16进制字符串转换为byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        if (StringUtils.isEmpty(hexString)) {
            return null;
        }
        int startIndex = 0;
        byte[] bytes;
        int length = hexString.length();
        // An odd-length string gets a leading 0 first, so "ABC" is read as "0ABC" and gives the
        // bytes 0x0A and 0xBC.
        if (length % 2 == 1) {
            // 奇数
            length += 1;
            bytes = new byte[length / 2];
            hexString = "0" + hexString;
        } else {
            // 偶数
            bytes = new byte[length / 2];
        }

        int byteIndex = 0;
        for (int i = startIndex; i < length; i = i + 2) {
            int endIndex = i + 2;
            String substring = hexString.substring(i, endIndex);
            bytes[byteIndex] = parseHexByte(substring);
            byteIndex += 1;
        }

        return bytes;
    }

    /**
     * 将16进制字符串转换为short
     */
    public static short hexToShort(String hexString) {
        if (StringUtils.isEmpty(hexString)) {
            return 0;
        }
        // Only the first two bytes count: "FFFE" gives -2, and a longer string such as "123456"
        // gives 0x1234.
        byte[] bytes = hexToBytes(padLeft(hexString, 4));
        if (bytes == null) {
            return 0;
        }

        int highByte1 = bytes[0] << 8;
        int lowByte1 = bytes[1] & 255;
        return (short) (highByte1 | lowByte1);
    }

    /**
     * 将16进制字符串转换为int
     */
    public static int hexToInt(String hexString) {
        if (StringUtils.isEmpty(hexString)) {
            return 0;
        }
        // Parses as signed, so input above "7FFFFFFF" throws NumberFormatException, while "-1" is
        // accepted.
        return Integer.valueOf(hexString, 16);
    }

    /**
     * 左边补 0
     */
    public static String padLeft(String text, int targetLength) {
        // Empty text or a zero target gives an empty string. Text that is already long enough
        // keeps its case, and padded text is upper-cased: "4d2" padded to 4 gives "04D2".
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        if (targetLength == 0) {
            return "";
        }
        int textLength = text.length();
        if (textLength >= targetLength) {
            return text;
        }

        int addZeroCount = targetLength - textLength;
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < addZeroCount; i++) {
            builder.insert(0, "0");
        }

        return builder.toString().toUpperCase();
    }
}
