/*
 * Converts between hex strings, binary-digit strings, byte arrays and 8-, 16-, 32- and 64-bit
 * integers, and builds spaced command strings, a CRC-16/MODBUS code and an 8-bit sum from hex
 * data. Most conversions first left-pad with zeros to the digit count of the target width through
 * padLeft and bitsToHexDigits. They then parse with Integer, Long or BigInteger and narrow with
 * shortValue, byteValue, intValue or longValue to get signed readings. Empty input mostly yields
 * "", 0, false or null instead of an exception, while characters the parsers reject raise
 * NumberFormatException. Every method is static, and the class holds only constants.
 */
package com.draradex.local.syw.base.util;

import android.text.TextUtils;

import java.math.BigInteger;

public final class HexUtils {

    /**
     * These bit widths feed bitsToHexDigits, which turns them into hex digit counts: 8 → 2, 16 →
     * 4, 32 → 8, 64 → 16.
     */
    private static final int BYTE_BITS = 8;
    private static final int SHORT_BITS = 8 * 2;
    private static final int WORD_BITS = 8 * 2;
    private static final int INT_BITS = 8 * 4;
    private static final int LONG_BITS = 8 * 8;

    private static final int BINARY_RADIX = 2;

    public static String toBinary16(String hex, boolean sign) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }
        hex = padLeft(hex, bitsToHexDigits(SHORT_BITS));
        // Pads to four hex digits, reads the value signed or unsigned, and pads its binary form to
        // 16 digits: "A" unsigned → "000A" → 10 → "0000000000001010".
        return padLeft(Integer.toBinaryString(sign ? hexToSigned16(hex) : hexToUnsigned16(hex)), SHORT_BITS);
    }

    public static String toBinary32(String hex, boolean sign) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }

        hex = padLeft(hex, bitsToHexDigits(INT_BITS));
        // The unsigned reading needs a long, since eight hex digits such as "FFFFFFFF" reach
        // 4294967295, beyond int.
        return padLeft(sign ? Integer.toBinaryString(hexToSigned32(hex)) : Long.toBinaryString(hexToUnsigned32(hex)), INT_BITS);
    }

    public static String toBinary64(String hex, boolean sign) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }

        hex = padLeft(hex, bitsToHexDigits(LONG_BITS));
        return padLeft(Long.toBinaryString(sign ? hexToSigned64(hex) : hexToUnsigned64(hex)), LONG_BITS);
    }

    public static String toBinary8(String hex, boolean sign) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }
        hex = padLeft(hex, bitsToHexDigits(BYTE_BITS));
        return padLeft(Integer.toBinaryString(sign ? hexToSigned8(hex) : hexToUnsigned8(hex)), BYTE_BITS);
    }

    private static byte hexToByte(String s) {
        return (byte) (Integer.parseInt(s, 16));
    }

    public static byte[] hexToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return new byte[]{};
        }

        int length = hexString.length();
        byte[] byteArray;
        // Odd-length input gets a leading zero so the pairs line up from the right: "ABC" becomes
        // "0ABC" and then bytes 0x0A, 0xBC.
        if (length % 2 == 1) {
            hexString = "0" + hexString;
            length++;
            byteArray = new byte[length / 2];
        } else {
            byteArray = new byte[length / 2];
        }
        int j = 0;

        for (int i = 0; i < length; i += 2) {
            // Each pair is parsed as 0 to 255 and cast to byte, so "FF" becomes -1; a non-hex pair
            // throws NumberFormatException.
            byteArray[j] = hexToByte(hexString.substring(i, i + 2));
            j++;
        }

        return byteArray;
    }

    public static int hexToSigned16(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        // shortValue keeps the low 16 bits and reads them as two's complement: "FFFE" → 65534 →
        // -2.
        return Integer.valueOf(padLeft(hex, bitsToHexDigits(SHORT_BITS)), 16).shortValue();
    }

    public static int hexToSigned32(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = padLeft(hex, bitsToHexDigits(INT_BITS));
        // intValue keeps the low 32 bits, so "FFFFFFFF" gives -1.
        return new BigInteger(hex, 16).intValue();
    }

    public static long hexToSigned64(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padLeft(hex, bitsToHexDigits(LONG_BITS));
        return new BigInteger(hex, 16).longValue();
    }

    public static int hexToSigned8(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = padLeft(hex, bitsToHexDigits(BYTE_BITS));
        // byteValue gives -128 to 127, for example "80" → -128.
        return new BigInteger(hex, 16).byteValue();
    }

    public static int hexToUnsigned16(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        // No narrowing here, so "FFFF" stays 65535.
        return Integer.valueOf(padLeft(hex, bitsToHexDigits(SHORT_BITS)), 16);
    }

    public static long hexToUnsigned32(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padLeft(hex, bitsToHexDigits(INT_BITS));
        return new BigInteger(hex, 16).longValue();
    }

    @SuppressWarnings("WeakerAccess")
    public static long hexToUnsigned64(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padLeft(hex, bitsToHexDigits(LONG_BITS));
        return new BigInteger(hex, 16).longValue();
    }

    public static int hexToUnsigned8(String hex) {

        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        return Integer.valueOf(padLeft(hex, bitsToHexDigits(BYTE_BITS)), 16);
    }

    public static String hexToText(String hex) {
        byte[] bytes = hexToBytes(hex);
        if (bytes.length == 0) {
            return "";
        }
        // The bytes are decoded with the platform default charset.
        return new String(bytes);
    }

    private static String padLeft(String s, int n) {
        int sl = s.length();
        // A string already at or past the target length comes back unchanged, never truncated and
        // not uppercased. A shorter one gets zeros in front and is uppercased: ("a", 4) → "000A".
        if (sl >= n) {
            return s;
        }
        int p = n - sl;
        StringBuilder sb = new StringBuilder(s);
        for (int i = 0; i < p; i++) {
            sb.insert(0, "0");
        }

        return sb.toString().toUpperCase();
    }

    public static String reverseHexBytes(String hex) {
        // Reverses byte order, not digit order: "0102A3" → "A30201"; odd input is zero-padded
        // first, so "123" → "2301".
        String[] bytes = splitBytes(hex);
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            String temp = bytes[j];
            bytes[j] = bytes[i];
            bytes[i] = temp;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String aByte : bytes) {
            stringBuilder.append(aByte);
        }
        return stringBuilder.toString();
    }

    public static String setBit(String hex, int i, boolean value) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }
        // The string is handled as binary digits, one character per bit, with bit 0 at the right
        // end: ("0000", 0, true) → "0001". An index outside the string returns it unchanged.
        if (i >= 0 && i <= hex.length() - 1) {
            StringBuilder stringBuilder = new StringBuilder(hex);
            i = hex.length() - 1 - i;
            stringBuilder.replace(i, i + 1, value ? "1" : "0");
            hex = stringBuilder.toString();
        }
        return hex;
    }

    public static String[] splitBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        int bytes = hex.length() / 2;
        String[] arr = new String[bytes];
        for (int i = 0; i < bytes; i++) {
            int start = i * 2;
            int end = start + 2;
            arr[i] = hex.substring(start, end);
        }
        return arr;
    }

    public static String[] splitWords(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        // Pads on the left to a multiple of four digits: "12345" → "00012345" → "0001", "2345".
        if (hex.length() % 4 == 1) {
            hex = "000" + hex;
        } else if (hex.length() % 4 == 2) {
            hex = "00" + hex;
        } else if (hex.length() % 4 == 3) {
            hex = "0" + hex;
        }
        int words = hex.length() / 4;
        String[] arr = new String[words];
        for (int i = 0; i < words; i++) {
            int start = i * 4;
            int end = start + 4;
            arr[i] = hex.substring(start, end);
        }
        return arr;
    }

    public static String textToHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        char[] chars = text.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (char ch : chars) {
            // Digits are lowercase and not padded, so 'A' → "41" but '\n' → "a", and characters
            // above 0xFF give more than two digits; the output is not always an even run of byte
            // pairs.
            stringBuilder.append(Integer.toHexString(ch));
        }
        return stringBuilder.toString();
    }

    /**
     * Radix-2 parse. Digits other than 0 and 1, or a value beyond int range, throw
     * NumberFormatException; the long and short versions below follow the same rule within their
     * own ranges.
     */
    public static int binaryToInt(String binary) throws NumberFormatException {
        if (TextUtils.isEmpty(binary)) {
            return 0;
        }
        return Integer.valueOf(binary, BINARY_RADIX);
    }

    public static long binaryToLong(String binary) throws NumberFormatException {
        if (TextUtils.isEmpty(binary)) {
            return 0;
        }
        return Long.valueOf(binary, BINARY_RADIX);
    }

    public static int binaryToShort(String binary) throws NumberFormatException {
        if (TextUtils.isEmpty(binary)) {
            return 0;
        }
        return Short.valueOf(binary, BINARY_RADIX);
    }

    public static String binaryToHex16(String binary, boolean sign) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        }
        // With sign set, the value is masked to its low 16 bits; without it, the whole int is
        // printed. So "-1" gives "FFFF" with sign and "FFFFFFFF" without.
        int value = binaryToInt(binary);
        String hex = sign ? unsignedToHex16(value) : intToHex16(value);
        hex = HexUtils.padLeft(hex, bitsToHexDigits(SHORT_BITS));
        return hex.toUpperCase();
    }

    public static String binaryToHex32(String binary, boolean sign) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        }
        // The input is parsed as a long, so 32 digits with the top bit set still fit: "1" followed
        // by 31 zeros → 2147483648 → "80000000".
        String hex = sign ? intToHex32((int) binaryToLong(binary)) : longToHex32(binaryToLong(binary));
        hex = HexUtils.padLeft(hex, bitsToHexDigits(INT_BITS));
        return hex.toUpperCase();
    }

    public static String binaryToHex64(String binary, boolean sign) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        }
        // BigInteger parsing followed by longValue keeps the low 64 bits, so a 64-digit input
        // starting with 1 does not overflow.
        long value = new BigInteger(binary, BINARY_RADIX).longValue();
        String hex = sign ? signedLongToHex64(value) : longToHex64(value);
        hex = HexUtils.padLeft(hex, bitsToHexDigits(INT_BITS));
        return hex.toUpperCase();
    }

    public static String binaryToHex8(String binary, boolean sign) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        }
        // Short.valueOf limits input to the short range. With sign set, the value is masked to
        // eight bits, so "-1" gives "FF" with sign and "FFFFFFFF" without.
        int value = binaryToShort(binary);
        String hex = sign ? unsignedToHex8(value) : intToHex8(value);
        hex = HexUtils.padLeft(hex, bitsToHexDigits(BYTE_BITS));
        return hex.toUpperCase();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF drops the sign extension, so byte -1 prints as "ff" rather than
            // "ffffffff". Single digits get a leading zero, so 0x0A → "0A".
            int num = aByte & 0xFF;
            String hexStr = Integer.toHexString(num);
            if (hexStr.length() < 2) {
                hexStr = "0" + hexStr;
            }
            stringBuilder.append(hexStr);
        }
        return stringBuilder.toString().toUpperCase();
    }

    public static String intToBinary16(int value) {
        // padLeft never shortens, so a negative value keeps all 32 binary digits of
        // Integer.toBinaryString instead of 16.
        return padLeft(Integer.toBinaryString(value), SHORT_BITS);
    }

    public static String intToBinary32(int value) {
        return padLeft(Integer.toBinaryString(value), INT_BITS);
    }

    public static String intToBinary8(int value) {
        return padLeft(Integer.toBinaryString(value), BYTE_BITS);
    }

    public static String unsignedToHex16(int value) {
        // Masking keeps the low 16 bits, so -2 → "FFFE"; intToHex16 below has no mask and prints
        // -2 as "FFFFFFFE".
        String binary = Integer.toHexString(value & 0xFFFF);
        return padLeft(binary, bitsToHexDigits(SHORT_BITS)).toUpperCase();
    }

    public static String intToHex32(int value) {
        String binary = Integer.toHexString(value);
        return padLeft(binary, bitsToHexDigits(INT_BITS)).toUpperCase();
    }

    public static String signedLongToHex64(long value) {
        String binary = Long.toHexString(value);
        return padLeft(binary, bitsToHexDigits(LONG_BITS)).toUpperCase();
    }

    public static String unsignedToHex8(int value) {
        String binary = Integer.toHexString(value & 0xFF);
        return padLeft(binary, bitsToHexDigits(BYTE_BITS)).toUpperCase();
    }

    public static String intToHex16(int value) {
        String binary = Integer.toHexString(value);
        return padLeft(binary, bitsToHexDigits(SHORT_BITS)).toUpperCase();
    }

    public static String longToHex32(long value) {
        String binary = Long.toHexString(value);
        return padLeft(binary, bitsToHexDigits(INT_BITS)).toUpperCase();
    }

    public static String longToHex64(long value) {
        String binary = Long.toHexString(value);
        return padLeft(binary, bitsToHexDigits(LONG_BITS)).toUpperCase();
    }

    public static String intToHex8(int value) {
        String binary = Integer.toHexString(value);
        return padLeft(binary, bitsToHexDigits(BYTE_BITS)).toUpperCase();
    }

    public static String joinCommand(String[] commands) {
        if (commands == null || commands.length == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (String command : commands) {
            // Each piece is uppercased and followed by a space; a null piece adds only the space,
            // and trim removes the final one: ["01", "a3"] → "01 A3".
            buffer.append((command == null) ? "" : command.toUpperCase());
            buffer.append(" ");
        }
        return buffer.toString().trim();
    }

    public static String formatCommand(String command) {
        // Splits into bytes first, zero-padding odd input: "0103a" → "00", "10", "3a" → "00 10
        // 3A".
        String[] commands = splitBytes(command);
        return joinCommand(commands);
    }

    public static String joinCommandNoSpace(String[] commands) {
        if (commands == null || commands.length == 0) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (String command : commands) {
            buffer.append((command == null) ? "" : command.toUpperCase());
        }
        return buffer.toString().trim();
    }

    public static boolean getBit(String hex, int i) {
        if (TextUtils.isEmpty(hex)) {
            return false;
        }
        if (i < 0 || i > hex.length() - 1) {
            return false;
        }
        // Same layout as setBit, one character per bit counted from the right: ("0100", 2) → true.
        i = hex.length() - 1 - i;
        String temp = hex.substring(i, i + 1);
        return "1".equals(temp);
    }

    /**
     * 计算CRC16校验码
     *
     * @param data 十六进制数据
     * @return 十六进制校验码
     */
    public static String crc16Modbus(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        byte[] bytes = hexToBytes(data);
        if (bytes.length == 0) {
            return "";
        }
        // CRC-16/MODBUS: start at 0xFFFF, fold in each byte low bit first, and shift right with
        // the reflected polynomial 0xA001. The value never exceeds 16 bits, so the result is
        // always four hex digits, for example "313233343536373839" → "4B37". The string is high
        // byte first; reverseHexBytes gives the low-byte-first order that Modbus frames carry.
        int crc = 0xFFFF;
        for (byte aByte : bytes) {
            crc = (crc ^ (aByte & 0xFF));
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }

        return intToHex16(crc);
    }

    /**
     * 校检和计算(8位)
     *
     * @param data 十六进制数据
     * @return 两位十六进制校验和
     */
    public static String checksum8(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        if (data.length() % 2 != 0) {
            data = "0" + data;
        }
        int len = data.length();
        int cs = 0;// 校检和
        for (int i = 0; i < len; i += 2) {
            // Each pair is added as 0 to 255, and the total is reduced mod 256: "0102FF" → 258 → 2
            // → "02". Unlike most methods here, the digits stay lowercase, so "F00F" → "ff".
            cs += Integer.parseInt(data.substring(i, i + 2), 16);
        }

        String result = Integer.toHexString(cs % 256);
        if (result.length() < 2) {
            result = "0" + result;
        }

        return result;
    }

    private static int bitsToHexDigits(int bits) {
        // Integer division by 8, then doubling: 16 bits → 2 bytes → 4 digits.
        return bits / BYTE_BITS * 2;
    }
}
