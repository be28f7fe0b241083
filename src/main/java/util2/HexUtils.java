/*
 * Converts between hex strings, binary strings, byte arrays and fixed-width integers, and computes
 * a CRC-16 and an 8-bit sum checksum over hex input. Most parsers left-pad their input with zeros
 * to the type's width through padHex before parsing, and most formatters pad their output the same
 * way and upper-case it. Empty or null input generally gives an empty string, zero, an empty array
 * or null rather than an exception, but malformed digits still throw NumberFormatException from
 * the JDK parsers.
 */
package util2;

import android.text.TextUtils;

import java.math.BigInteger;

public final class HexUtils{
    private static final int BYTE_BITS = 8;
    private static final int SHORT_BITS = 16;
    private static final int INT_BITS = 32;
    private static final int LONG_BITS = 64;
    private static final int HEX_RADIX = 16;
    private static final int BINARY_RADIX = 2;

    private static final String EMPTY = "";

    /**
     * Hex digits needed for a bit width: 8 gives 2, 16 gives 4, 32 gives 8 and 64 gives 16.
     */
    private static int hexDigitCount(int bits) {
        return (bits / 8) * 2;
    }

    /**
     * Parses two hex digits, and values from 0x80 to 0xFF wrap to negative bytes, so "FF" gives
     * -1.
     */
    private static byte parseHexByte(String hex) {
        return (byte) Integer.parseInt(hex, HEX_RADIX);
    }

    /**
     * Input already at or beyond the length is returned as is, without upper-casing, while padded
     * output is upper-cased. Example: "a" with length 4 gives "000A", but "abcd" stays "abcd".
     */
    private static String padHex(String hex, int length) {
        int currentLength = hex.length();
        if (currentLength >= length) {
            return hex;
        }

        int padCount = length - currentLength;
        StringBuilder builder = new StringBuilder(hex);
        for (int i = 0; i < padCount; i++) {
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Bit indexes count from the right end of the string, so index 0 is the last character; for
     * "0100", index 2 is true. An out-of-range index or empty input gives false.
     */
    public static boolean isBitSet(String binaryString, int bitIndex) {
        if (TextUtils.isEmpty(binaryString) || bitIndex < 0 || bitIndex > binaryString.length() - 1) {
            return false;
        }

        int reversedIndex = binaryString.length() - 1 - bitIndex;
        return "1".equals(binaryString.substring(reversedIndex, reversedIndex + 1));
    }

    /**
     * Uses the same right-to-left indexing as isBitSet, and an out-of-range index returns the
     * input unchanged. Example: "0000" with index 1 and true gives "0010".
     */
    public static String setBitAt(String binaryString, int bitIndex, boolean value) {
        if (TextUtils.isEmpty(binaryString)) {
            return EMPTY;
        }

        if (bitIndex >= 0 && bitIndex <= binaryString.length() - 1) {
            StringBuilder builder = new StringBuilder(binaryString);
            int reversedIndex = binaryString.length() - 1 - bitIndex;
            builder.replace(reversedIndex, reversedIndex + 1, value ? "1" : "0");
            binaryString = builder.toString();
        }
        return binaryString;
    }

    /**
     * Each char is appended as its lowercase hex code without padding, so "A" gives "41", a tab
     * gives "9" and "中" gives "4e2d".
     */
    public static String stringToHex(String input) {
        if (TextUtils.isEmpty(input)) {
            return EMPTY;
        }

        char[] chars = input.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char ch : chars) {
            builder.append(Integer.toHexString(ch));
        }
        return builder.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }

        int length = hex.length();
        byte[] output;
        // An odd-length string gets a leading zero, so "ABC" becomes the bytes 0x0A and 0xBC.
        if (length % 2 == 1) {
            output = new byte[(length + 1) / 2];
            hex = "0" + hex;
        } else {
            output = new byte[length / 2];
        }

        int index = 0;
        // length is still the pre-padding length, yet the loop covers the padded string: for
        // "ABC", i takes 0 and 2, reading "0A" and "BC".
        for (int i = 0; i < length; i += 2) {
            output[index] = parseHexByte(hex.substring(i, i + 2));
            index++;
        }
        return output;
    }

    /**
     * Returns the unsigned value, and input longer than two digits is not truncated, so "1FF"
     * gives 511.
     */
    public static int hexToByte(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        String padded = padHex(hex, hexDigitCount(8));
        return Integer.valueOf(padded, HEX_RADIX);
    }

    /**
     * Unsigned parse after padding to four digits, so "FFFF" gives 65535.
     */
    public static int hexToShort(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        String padded = padHex(hex, hexDigitCount(16));
        return Integer.valueOf(padded, HEX_RADIX);
    }

    /**
     * BigInteger.byteValue keeps only the low 8 bits, so "FF" gives -1 and "80" gives -128.
     */
    public static int hexToSignedByte(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        String padded = padHex(hex, hexDigitCount(8));
        return new BigInteger(padded, HEX_RADIX).byteValue();
    }

    /**
     * shortValue keeps the low 16 bits, so "FFFF" gives -1 and "8000" gives -32768.
     */
    public static int hexToSignedShort(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        String padded = padHex(hex, hexDigitCount(16));
        return Integer.valueOf(padded, HEX_RADIX).shortValue();
    }

    /**
     * BigInteger accepts "FFFFFFFF", which Integer.parseInt would reject as out of range, and
     * intValue then keeps the low 32 bits, giving -1.
     */
    public static int hexToSignedInt(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        String padded = padHex(hex, hexDigitCount(32));
        return new BigInteger(padded, HEX_RADIX).intValue();
    }

    /**
     * longValue keeps the low 64 bits, so sixteen F digits give -1.
     */
    public static long hexToSignedLong(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        }

        String padded = padHex(hex, hexDigitCount(64));
        return new BigInteger(padded, HEX_RADIX).longValue();
    }

    /**
     * The value is parsed as a positive BigInteger and returned as a long, so "FFFFFFFF" gives
     * 4294967295.
     */
    public static long hexToUnsignedInt(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        }

        String padded = padHex(hex, hexDigitCount(32));
        return new BigInteger(padded, HEX_RADIX).longValue();
    }

    /**
     * A value above Long.MAX_VALUE comes back with the same 64 bits read as a negative long, so
     * sixteen F digits give -1.
     */
    public static long hexToUnsignedLong(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        }

        String padded = padHex(hex, hexDigitCount(64));
        return new BigInteger(padded, HEX_RADIX).longValue();
    }

    /**
     * Reverses the byte order by swapping two-digit pairs from both ends, so "0A1B2C" gives
     * "2C1B0A". Odd input is first zero-padded by splitHexBytes, and empty input returns null.
     */
    public static String reverseHexBytes(String hex) {
        String[] parts = splitHexBytes(hex);
        if (parts != null && parts.length != 0) {
            int start = 0;
            int end = parts.length - 1;
            while (start < end) {
                String temp = parts[end];
                parts[end] = parts[start];
                parts[start] = temp;
                start++;
                end--;
            }

            StringBuilder builder = new StringBuilder();
            for (String part : parts) {
                builder.append(part);
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Splits into two-digit strings after padding odd input on the left, so "ABC" gives ["0A",
     * "BC"]. Empty input returns null, not an empty array.
     */
    public static String[] splitHexBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }

        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }

        int count = hex.length() / 2;
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            int index = i * 2;
            result[i] = hex.substring(index, index + 2);
        }
        return result;
    }

    /**
     * The bytes are decoded with the platform default charset.
     */
    public static String hexToString(String hex) {
        byte[] bytes = hexToBytes(hex);
        return bytes.length == 0 ? EMPTY : new String(bytes);
    }

    public static String crc16(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY;
        }

        byte[] bytes = hexToBytes(hex);
        if (bytes.length == 0) {
            return EMPTY;
        }

        // Reflected CRC-16 that starts at 0xFFFF, then for each bit shifts right and XORs 0xA001
        // (40961) whenever the bit shifted out was 1.
        int crc = 65535;
        for (byte value : bytes) {
            // value & 255 maps the signed byte to 0-255 before it is mixed into the low byte.
            crc ^= value & 255;
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 40961;
                } else {
                    crc >>= 1;
                }
            }
        }
        // crc never exceeds 0xFFFF, so shortToHex always yields exactly four upper-case digits.
        return shortToHex(crc);
    }

    /**
     * Adds all bytes and keeps the low 8 bits as two lowercase hex digits; for example "FF02" sums
     * to 257, which gives "01".
     */
    public static String sumChecksum(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY;
        }

        int sum = 0;
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        int length = hex.length();
        for (int i = 0; i < length; i += 2) {
            sum += Integer.parseInt(hex.substring(i, i + 2), HEX_RADIX);
        }

        String result = Integer.toHexString(sum % 256);
        return result.length() < 2 ? "0" + result : result;
    }

    public static String hexToBinary8(String hex, boolean signed) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY;
        }

        String padded = padHex(hex, hexDigitCount(8));
        // For two-digit input both branches give the same pattern, because & 0xFF turns the signed
        // byte back into 0-255; "A5" gives "10100101".
        String binary = Integer.toBinaryString(signed ? hexToSignedByte(padded) & 0xFF : hexToByte(padded));
        return padHex(binary, 8);
    }

    public static String hexToBinary16(String hex, boolean signed) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY;
        }

        String padded = padHex(hex, hexDigitCount(16));
        // & 0xFFFF removes the sign extension so the result stays 16 bits; "8001" gives
        // "1000000000000001".
        String binary = Integer.toBinaryString(signed ? hexToSignedShort(padded) & 0xFFFF : hexToShort(padded));
        return padHex(binary, 16);
    }

    public static String hexToBinary32(String hex, boolean signed) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY;
        }

        String padded = padHex(hex, hexDigitCount(32));
        // Integer.toBinaryString already prints a negative int as 32 two's-complement bits, so no
        // mask is needed, and the unsigned path uses a long to keep 4294967295 positive.
        String binary = signed
                ? Integer.toBinaryString(hexToSignedInt(padded))
                : Long.toBinaryString(hexToUnsignedInt(padded));
        return padHex(binary, 32);
    }

    public static String hexToBinary64(String hex, boolean signed) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY;
        }

        String padded = padHex(hex, hexDigitCount(64));
        // Long.toBinaryString prints a negative long as its 64-bit two's complement, so both paths
        // give the same bits.
        String binary = Long.toBinaryString(signed ? hexToSignedLong(padded) : hexToUnsignedLong(padded));
        return padHex(binary, 64);
    }

    public static String binaryToHex8(String binary, boolean signed) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY;
        }

        int value = Short.valueOf(binary, BINARY_RADIX).shortValue();
        // The signed branch keeps only the low byte, so "100000001" gives "01", while the unsigned
        // branch keeps every digit and gives "101".
        String hex = signed ? byteToHex(value) : intToHex8(value);
        String padded = padHex(hex, hexDigitCount(8));
        return padded.toUpperCase();
    }

    public static String binaryToHex16(String binary, boolean signed) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY;
        }

        int value = Integer.valueOf(binary, BINARY_RADIX);
        // The signed branch masks to 16 bits through intToHex16, and the unsigned branch prints
        // every digit through shortToHex; both turn "11111111" into "00FF".
        String hex = signed ? intToHex16(value) : shortToHex(value);
        String padded = padHex(hex, hexDigitCount(16));
        return padded.toUpperCase();
    }

    public static String binaryToHex32(String binary, boolean signed) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY;
        }

        // A 32-bit pattern with the top bit set parses as a positive long and the signed branch
        // narrows it to int, so "1" followed by 31 zeros gives "80000000" either way.
        String hex = signed
                ? intToHex32(Long.valueOf(binary, BINARY_RADIX).intValue())
                : longToHex32(Long.valueOf(binary, BINARY_RADIX));
        String padded = padHex(hex, hexDigitCount(32));
        return padded.toUpperCase();
    }

    public static String binaryToHex64(String binary, boolean signed) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY;
        }

        // BigInteger accepts all 64 digits and longValue keeps the low 64 bits, so a leading 1
        // yields a negative long that Long.toHexString still prints as 16 digits.
        long value = new BigInteger(binary, BINARY_RADIX).longValue();
        String hex = signed ? longToHex64(value) : longToFullHex(value);
        String padded = padHex(hex, hexDigitCount(32));
        return padded.toUpperCase();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return EMPTY;
        }

        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 keeps negative bytes to two digits, so -1 prints as "FF" and not
            // "FFFFFFFF".
            String hex = Integer.toHexString(b & 255);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            builder.append(hex);
        }
        return builder.toString().toUpperCase();
    }

    public static String byteToHex(int value) {
        // Keeps only the low 8 bits, so 300 gives "2C".
        return padHex(Integer.toHexString(value & 255), hexDigitCount(8)).toUpperCase();
    }

    public static String shortToHex(int value) {
        // No mask is applied: values up to 0xFFFF give four digits, but -1 gives "FFFFFFFF".
        return padHex(Integer.toHexString(value), hexDigitCount(16)).toUpperCase();
    }

    /** A signed 16-bit value in 4 digits (two's complement), so -1 gives "FFFF". */
    public static String signedShortToHex(int value) {
        return intToHex16(value);
    }

    public static String intToHex8(int value) {
        // Pads to two digits without masking, so 256 gives "100".
        return padHex(Integer.toHexString(value), hexDigitCount(8)).toUpperCase();
    }

    public static String intToHex16(int value) {
        // Masks to 16 bits, so -2 gives "FFFE".
        return padHex(Integer.toHexString(value & 65535), hexDigitCount(16)).toUpperCase();
    }

    public static String intToHex32(int value) {
        // Integer.toHexString treats the int as unsigned, so negative values print as eight
        // two's-complement digits.
        return padHex(Integer.toHexString(value), hexDigitCount(32)).toUpperCase();
    }

    public static String longToFullHex(long value) {
        // Pads to 16 digits, and negative values already give 16 digits from Long.toHexString.
        return padHex(Long.toHexString(value), hexDigitCount(64)).toUpperCase();
    }

    public static String longToHex32(long value) {
        // Pads to eight digits only, so a value above 0xFFFFFFFF keeps all its digits; 0x100000000
        // gives "100000000".
        return padHex(Long.toHexString(value), hexDigitCount(32)).toUpperCase();
    }

    public static String longToHex64(long value) {
        return padHex(Long.toHexString(value), hexDigitCount(64)).toUpperCase();
    }
}
