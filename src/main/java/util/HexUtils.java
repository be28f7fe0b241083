/*
 * Static conversions between hex text, bytes, binary text and numbers, plus two frame checks: a
 * CRC-16 and a byte-sum checksum. Width handling goes through padLeft, which counts two hex
 * characters per byte. reverseBytes builds on splitFixed, and reverseBinary builds on hexToBinary.
 * Many methods return null, an empty value or 0 for empty input, while malformed digits throw
 * NumberFormatException.
 */
package util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public final class HexUtils {
    /**
     * 返回16进制字符串
     *
     * @param binary
     * @return
     */
    public static String binaryToHex(String binary) {
        if (ValidationUtils.isEmptyString(binary)) {
            return null;
        }
        // Output is lowercase and unpadded, so "00001010" gives "a"; a value above
        // Integer.MAX_VALUE or non-binary characters throw NumberFormatException.
        return Integer.toHexString(Integer.parseInt(binary, 2));
    }

    public static String bytesToHex(byte[] bytes) {
        if (ValidationUtils.isEmptyBytes(bytes)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String temp;
        for (byte b : bytes) {
            // Masking removes sign extension, and a single digit gets a leading 0, so bytes 0x0A
            // and (byte)0xFF give "0AFF".
            temp = Integer.toHexString(b & 0xFF);
            if (temp.length() < 2) {
                sb.append(0);
            }
            sb.append(temp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * int 转为 16进制字符串
     *
     * @param value int值
     * @return
     */
    public static String intToHex(int value) {
        // Pads to 8 characters because padLeft counts 2 per byte: 26 gives "0000001a".
        return padLeft(Integer.toHexString(value), 4);
    }

    /**
     * short 转为 16进制字符串
     *
     * @param value short值
     * @return
     */
    public static String shortToHex(int value) {
        // Masking to 16 bits keeps negative values at 4 digits, so -1 gives "ffff".
        return padLeft(Integer.toHexString(value & 65535), 2);
    }

    public static String longToHex(long value) {
        return padLeft(Long.toHexString(value), 4);
    }

    public static String byteToHex(int value) {
        // Pads to 4 characters, so 10 gives "000a".
        return padLeft(Integer.toHexString(value), 2);
    }

    /**
     * 计算16进制为hex
     *
     * @param bytes
     * @return
     */
    public static String crc16(byte[] bytes) {
        if (ValidationUtils.isEmptyBytes(bytes)) {
            return null;
        }
        // This is the reflected CRC-16 with polynomial 0xA001 and start value 0xFFFF (the Modbus
        // CRC). Each byte is XORed into the low bits, then for each of 8 bits the register shifts
        // right and XORs 0xA001 when the dropped bit was 1.
        int crc = 0xffff;

        for (int i = 0; i < bytes.length; i++) {
            crc = crc ^ (bytes[i] & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // The result is lowercase and unpadded, so a CRC below 0x1000 has fewer than 4 digits.
        return Integer.toHexString(crc);
    }

    /**
     * 计算hex
     *
     * @param row
     * @return
     */
    public static String checksum(String row) {
        if (ValidationUtils.isEmptyString(row)) {
            return null;
        }
        int length = row.length();
        int sum = 0, pos = 0;
        while (pos < length) {
            // The substring end expression also advances pos by two, so each step reads one byte,
            // and row must have even length. For example, "0102FF" sums to 258, and 258 % 256
            // gives "02".
            sum += Integer.parseInt(row.substring(pos, pos = pos + 2), 16);
        }
        String temp = Integer.toHexString(sum % 256);
        if (temp.length() < 2) {
            temp = "0" + temp;
        }
        return temp;
    }

    /**
     * 按照每个bytes都是2个字符的规则在字符串左侧补充上0
     *
     * @param hex   16进制字符串
     * @param bytes number of bytes
     * @return
     */
    public static String padLeft(String hex, int bytes) {
        if (ValidationUtils.isEmptyString(hex)) {
            return null;
        }
        // A zero byte count defaults to 2 bytes; hex already at or over the width is returned
        // unchanged, never truncated.
        if (bytes == 0) {
            bytes = 2;
        }
        StringBuilder builder = new StringBuilder(hex);
        while ((builder.length() < bytes * 2)) {
            builder.insert(0, "0");
        }
        return builder.toString();
    }

    public static String reverseBytes(String hex) {
        if (ValidationUtils.isEmptyString(hex) || hex.length() < 4) {
            return null;
        }
        // Odd-length hex gets one leading zero so it splits into whole bytes, e.g. "12345" becomes
        // "012345" and reverses to "452301".
        if (hex.length() % 2 > 0) {
            hex = padLeft(hex, (hex.length() + 1) / 2);
        }
        String[] array = ValidationUtils.splitFixed(hex, 2);
        if (ValidationUtils.isEmptyArray(array)) {
            return null;
        }
        int length = array.length - 1;
        // Swaps pairs from both ends inward, so "1234AB" becomes "AB3412".
        for (int i = 0; i < length; i++, length--) {
            String temp = array[length];
            array[length] = array[i];
            array[i] = temp;
        }
        StringBuilder builder = new StringBuilder();
        for (String item : array) {
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * 将16进制转为二进制后，左侧补零，补齐bits
     *
     * @param hex  16进制
     * @param bits 期望得到的二进制长度
     * @return
     */
    public static String hexToBinary(String hex, int bits) {
        // An odd bit count gives null, and output longer than bits is kept whole: ("A", 8) gives
        // "00001010" and ("1FF", 8) gives "111111111".
        if (ValidationUtils.isEmptyString(hex) || bits % 2 > 0) {
            return null;
        }
        int intValue = HexUtils.parseHex(hex);
        StringBuilder builder = new StringBuilder(Integer.toBinaryString(intValue));
        if (builder.length() < bits) {
            int count = bits - builder.length();
            for (int i = 0; i < count; i++) {
                builder.insert(0, "0");
            }
        }
        return builder.toString();
    }

    public static String reverseBinary(String hex, int bytes) {
        // The second argument is passed through as the bit width, so ("A", 8) reverses "00001010"
        // into "01010000".
        String binary = hexToBinary(hex, bytes);
        if (ValidationUtils.isEmptyString(binary)) {
            return null;
        }
        return TextUtils.getReverse(binary, 0, binary.length()).toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (ValidationUtils.isEmptyString(hex)) {
            return new byte[0];
        }
        final String LEFT_PADDING_STR = "0";
        int hexLength = hex.length();
        byte[] bytes;
        // An odd length gains a leading 0, so "ABC" reads as bytes 0x0A, 0xBC.
        if (hexLength % 2 == 1) {
            hexLength++;
            bytes = new byte[hexLength / 2];
            hex = LEFT_PADDING_STR + hex;
        } else {
            bytes = new byte[hexLength / 2];
        }
        int pos = 0, i = 0;
        while (pos < hexLength) {
            bytes[i++] = parseHexByte(hex.substring(pos, pos = pos + 2));
        }
        return bytes;
    }

    public static int hexToInt(String hex) {
        // BigInteger accepts any length and intValue keeps the low 32 bits, so "1FFFFFFFF" gives
        // -1; empty text throws NumberFormatException.
        return new BigInteger(hex, 16).intValue();
    }

    public static short hexToShort(String hex) {
        if (ValidationUtils.isEmptyString(hex)) {
            return 0;
        }
        // Parses as an int and then narrows, so "FFFF" gives -1; values above 7FFFFFFF throw
        // NumberFormatException.
        return (short) Integer.valueOf(hex, 16).intValue();
    }

    public static long hexToLong(String hex) {
        return new BigInteger(hex, 16).longValue();
    }

    public static int parseHex(String hex) {
        if (ValidationUtils.isEmptyString(hex)) {
            return 0;
        }
        return Integer.valueOf(hex, 16);
    }

    private static byte parseHexByte(String hex) {
        int value = Integer.parseInt(hex, 16);
        return (byte) value;
    }

    public static String hexToUtf8String(String hex) {
        byte[] bytes = HexUtils.hexToBytes(hex);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String stringToHex(String origin) {
        char[] chars = origin.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char ch : chars) {
            // Each char code is written unpadded, so "AB" gives "4142", but a code below 0x10 adds
            // only one digit.
            builder.append(Integer.toHexString(ch));
        }
        return builder.toString();
    }

    /** A decimal number (a serial number) as hex; text that is not a number throws NumberFormatException. */
    public static String decimalToHex(String decimal) {
        // Negative numbers come out as 16-digit two's complement, while "255" gives "FF".
        return Long.toHexString(Long.parseLong(decimal.trim())).toUpperCase();
    }

    /** A number as written, without surplus zeros. */
    public static String parseValue(String value) {
        // "1.500" gives "1.5" and "100" stays "100", since toPlainString avoids the exponent form
        // that stripping produces.
        return new java.math.BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
    }

    /** A number shown with as many decimals as the ratio has. */
    public static String formatByRatio(String value, double ratio) {
        // A ratio of 0.01 gives the pattern "0.00", so "3.14159" prints as "3.14" with
        // DecimalFormat's half-even rounding and default-locale symbols.
        return new java.text.DecimalFormat(getDecimalPattern(ratio)).format(Double.parseDouble(value));
    }

    public static String getDecimalPattern(double ratio) {
        return ConvertUtils.zeroPattern(ratio);
    }
}
