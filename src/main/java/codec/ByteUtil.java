/*
 * Static helpers that convert between hexadecimal strings, byte arrays, numbers and bit strings.
 * Each pair of hex digits is read as one byte, high digit first, and padding and byte-order
 * reversal are done on the hex text itself. Several methods return null or 0 for empty input
 * instead of throwing, so callers must check results. hexToBinary relies on ChecksumUtils.leftPad,
 * and reverseBinary builds on hexToBinary.
 */
package codec;

import android.text.TextUtils;

import app.util.StringUtils;

public class ByteUtil {

    /**
     * Masking each byte with 0xFF keeps negative values to two digits, e.g. (byte) -1 gives "ff"
     * and 0x05 gives "05"; output is lowercase, and null or empty input gives null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    private static byte hexDigitValue(char c) {
        // The lookup string holds only uppercase digits, so callers upper-case their text first,
        // as hexToBytes does.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Empty text gives 0; otherwise the value is parsed in radix 16 and truncated to a byte, so
     * "FF" becomes 255 and then -1.
     */
    private static byte hexToByte(String s) {
        if (StringUtils.isEmpty(s)) {
            return 0;
        }
        return (byte) Integer.parseInt(s, 0x10);
    }

    /**
     * 把HexString转换成正常的字符串
     */
    public static String hexToString(String s) {
        StringBuilder sb = new StringBuilder();
        // Steps two characters at a time and stops before a lone trailing character, so "4142"
        // yields "AB" and a fifth digit would be ignored.
        for (int i = 0; i < s.length() - 1; i += 2) {
            // 2位长度代表一个字节
            String hexStr = s.substring(i, i + 2);
            int decimal = Integer.parseInt(hexStr, 16);
            sb.append((char) decimal);
        }
        return sb.toString();
    }

    public static String stringToHex(String s) {
        char[] ss = s.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char s1 : ss) {
            // Each char becomes its code point in hex without zero padding, e.g. 'A' gives "41".
            sb.append(Integer.toHexString(s1));
        }
        return sb.toString();
    }

    public static String longToHex(long value) {
        // Pads to at least 8 digits and upper-cases, so 255 gives "000000FF", while a negative
        // value yields all 16 digits.
        return padLeft(Long.toHexString(value), 8).toUpperCase();
    }

    public static String shortToHex(short s) {
        // High byte first, then low byte: 0x1A2B gives "1a2b" and -1 gives "ffff".
        byte[] value = new byte[]{(byte) (s >> 8), (byte) (s)};
        return bytesToHex(value);
    }

    public static String intToHex(int s) {
        return Integer.toHexString(s);
    }

    public static String hexToBinary(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        int source = ByteUtil.hexToInt(str);
        // leftPad counts bytes, so width 8 means 16 characters: "0F" becomes 15, then "1111", then
        // "0000000000001111".
        return ChecksumUtils.leftPad(Integer.toBinaryString(source), 8);
    }

    /**
     * 高低位反转
     */
    public static String reverseBinary(String str) {
        str = hexToBinary(str);
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        // Reverses the whole padded bit string, so "01" becomes "1000000000000000".
        return TextUtils.getReverse(str, 0, str.length()).toString();
    }

    public static byte[] hexToBytes(String s) {
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        // Upper-casing lets hexDigitValue find lowercase digits; with odd length the last
        // character is dropped by the integer division.
        s = s.toUpperCase();
        int l = s.length() / 2;
        char[] hc = s.toCharArray();
        byte[] b = new byte[l];
        for (int i = 0; i < l; ++i) {
            // & binds tighter than |, so the low digit is masked and ORed into the shifted high
            // digit: "0A1F" gives {0x0A, 0x1F}.
            b[i] = (byte) (hexDigitValue(hc[2 * i]) << 4 | hexDigitValue(hc[2 * i + 1]) & 0xFF);
        }
        return b;
    }

    public static byte[] parseHexBytes(String hexString) {
        if (StringUtils.isEmpty(hexString)) {
            return null;
        }
        int len = hexString.length();
        byte[] bytes = null;
        // Odd-length input gains a leading zero, so "ABC" becomes {0x0A, 0xBC}.
        if (len % 2 == 1) {
            len++;
            hexString = "0" + hexString;
            bytes = new byte[len / 2];
        } else {
            bytes = new byte[len / 2];
        }
        int index = 0;
        for (int i = 0; i < len; i += 2) {
            //两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个进制字节
            String value = hexString.substring(i, i + 2);
            bytes[index] = hexToByte(value);
            index++;
        }

        return bytes;
    }

    public static short hexToShort(String value) {
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        // Parsed as int and then truncated, so "FFFF" gives 65535 and then -1.
        int source = Integer.valueOf(value, 16);
        return (short) source;
    }

    public static int hexToInt(String value) {
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        // Empty text gives 0; any other text that Integer.valueOf cannot parse throws
        // NumberFormatException.
        return Integer.valueOf(value, 16);
    }

    /**
     * Returns s unchanged when it already has n or more characters; upper-cases only when padding
     * was added.
     */
    private static String padLeft(String s, int n) {
        int length = s.length();
        if (length >= n) {
            return s;
        }
        int padding = n - length;
        StringBuilder padStrings = new StringBuilder(s);
        for (int i = 0; i < padding; i++) {
            padStrings.insert(0, "0");
        }
        return padStrings.toString().toUpperCase();
    }

    /**
     * 按两位一组反转字符串的顺序
     */
    public static String reverseHexBytes(String s) {
        // Swaps pairs from both ends inward, so "1A2B3C" becomes "3C2B1A"; odd input is
        // zero-padded first, so "ABC" becomes "BC0A".
        String[] ss = splitHexPairs(s);
        if (ss == null || ss.length == 0) {
            return null;
        }
        for (int i = 0, j = ss.length - 1; i < j; i++, j--) {
            String temp;
            temp = ss[j];
            ss[j] = ss[i];
            ss[i] = temp;
        }
        StringBuilder sb = new StringBuilder();
        for (String s1 : ss) {
            sb.append(s1);
        }
        return sb.toString();
    }

    public static String[] splitHexPairs(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // The leading zero keeps the pairs aligned to the right end of the value.
        if (s.length() % 2 != 0) {
            s = "0" + s;
        }
        int len = s.length() / 2;
        String[] ss = new String[len];
        for (int i = 0; i < len; i++) {
            ss[i] = s.substring(i * 2, i * 2 + 2);
        }
        return ss;
    }
}
