package com.draradex.localmodelibraryble.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.List;

public class ByteCodec {

    private static String EMPTY_VALUE = "--";

    private static int HEX_RADIX = 16;

    private static int BINARY_RADIX = 2;


    private static final int BITS_8 = 8;

    private static final int BITS_16 = 16;

    private static final int BITS_32 = 32;

    private static final int BITS_64 = 64;

    /**
     * Converts a hexadecimal string into a byte array. An odd-length input is rounded up to a
     * whole number of bytes.
     *
     * @param hex the hexadecimal string
     * @return the corresponding byte array
     */
    public static byte[] hexToBytes(String hex) {
        if (ValueUtils.isStringEmpty(hex)) {
            return new byte[0];
        }
        int length = hex.length();
        byte[] bytes;
        // Odd length: round the byte count up and prefix the string
        if (length % 2 == 1) {
            length++;
            bytes = new byte[length / 2];
            hex = "0" + hex;
        } else {
            bytes = new byte[length / 2];
        }
        int byteIndex = 0;
        for (int index = 0; index < length; index += 2) {
            String chunk = hex.substring(index, index + 2);
            bytes[byteIndex] = parseHexByte(chunk);
            byteIndex += 1;
        }
        return bytes;
    }


    /**
     * Converts a hexadecimal string to an unsigned int.
     *
     * @param hex the hexadecimal string
     * @return the unsigned int value
     */
    public static int hexToUnsignedShort(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_16));
        return Integer.valueOf(hex, HEX_RADIX);
    }

    /**
     * Converts a hexadecimal string to an unsigned long.
     *
     * @param hex the hexadecimal string
     * @return the unsigned long value
     */
    public static long hexToUnsignedInt(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_32));
        return new BigInteger(hex, HEX_RADIX).longValue();
    }

    /**
     * Converts a hexadecimal string to an unsigned long.
     *
     * @param hex the hexadecimal string
     * @return the unsigned long value
     */
    public static long hexToUnsignedLong(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_64));
        return new BigInteger(hex, HEX_RADIX).longValue();
    }

    /**
     * Converts a hexadecimal string to an unsigned byte.
     *
     * @param hex the hexadecimal string
     * @return the unsigned byte value as an int
     */
    public static int hexToUnsignedByte(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_8));
        return Integer.valueOf(hex, HEX_RADIX);
    }

    public static String hexToText(String hex) {
        byte[] bytes = hexToBytes(hex);
        if (ValueUtils.isByteArrayEmpty(bytes)) {
            return EMPTY_VALUE;
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * Left-pads the string with zeros to the given length; a padded result is upper-cased.
     *
     * @param hex    the hex string to pad
     * @param length final length of the hex string.
     * @return the padded hex string.
     */
    public static String padHex(String hex, int length) {
        if (ValueUtils.isStringEmpty(hex) || length == 0) {
            return EMPTY_VALUE;
        }
        int originalLength = hex.length();
        if (originalLength >= length) {
            //String is long enough; return it unchanged.
            return hex;
        }
        int difference = length - originalLength;
        StringBuilder pad = new StringBuilder(hex);
        for (int i = 0; i < difference; i++) {
            pad.insert(0, "0");
        }
        return pad.toString().toUpperCase();
    }

    /**
     * Reverses the byte order of a hex string, e.g. "ABCD" becomes "CDAB".
     *
     * @param hex the input hex
     * @return the swapped hex
     */
    public static String swapHexBytes(String hex) {
        if (ValueUtils.isStringEmpty(hex)) {
            return EMPTY_VALUE;
        }
        int hexLen = hex.length();
        if (hexLen < 4) {
            hex = ByteCodec.padHex(hex, 4);
        } else if (hexLen % 2 > 0) {
            hex = ByteCodec.padHex(hex, hexLen + 1);
        }
        String[] bytes = ValueUtils.splitByLength(hex, 2);
        if (ValueUtils.isArrayEmpty(bytes)) {
            return EMPTY_VALUE;
        }
        int length = bytes.length - 1;
        String holder;
        for (int i = 0; i < length; i++, length--) {
            holder = bytes[length];
            bytes[length] = bytes[i];
            bytes[i] = holder;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : bytes) {
            stringBuilder.append(s);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Reverses the order of a provided string array. {"A", "B", "C", "D"} becomes {"D", "C", "B", "A"}
     *
     * @param b a String array to be reversed.
     * @return the reversed version of the provided array.
     */
    public static String[] reverseArray(String[] b) {
        if (BytesUtil.isEmptyArray(b)) {
            return null;
        }
        int end = b.length - 1;
        String holder;
        for (int i = 0; i <= end; i++, end--) {
            holder = b[i];
            b[i] = b[end];
            b[end] = holder;
        }
        return b;
    }

    /**
     * Sets or unsets a bit in a binary string.
     *
     * @param binary binary string in which to set the bit.
     * @param bit    bit within the binary string to set or unset.
     * @param isSet  if true, the bit is set to 1; if false, the bit is set to 0.
     * @return the binary string with the bit set.
     */
    public static String setBit(String binary, int bit, boolean isSet) {
        if (ValueUtils.isStringEmpty(binary)) {
            return EMPTY_VALUE;
        }
        if (bit >= 0 && bit <= binary.length() - 1) {
            StringBuilder builder = new StringBuilder(binary);
            int index = binary.length() - bit - 1;
            builder.replace(index, index + 1, isSet ? "1" : "0");
            binary = builder.toString();
        }
        return binary;
    }

    /**
     * Sets or unsets several bits in a binary string.
     *
     * @param binary binary string in which to set the bits.
     * @param bits   bits within the binary string to set or unset.
     * @param isSet  whether or not the bits should be set (1) or unset (0).
     * @return the binary string with the bits set.
     */
    public static String setBits(String binary, List<Integer> bits, List<Boolean> isSet) {
        if (ValueUtils.isStringEmpty(binary)) {
            return EMPTY_VALUE;
        }
        if (bits.size() != isSet.size()) {
            return binary;
        }
        int listSize = bits.size();
        for (int i = 0; i < listSize; i++) {
            if (bits.get(i) > binary.length() - 1) {
                return binary;
            }
        }
        StringBuilder builder = new StringBuilder(binary);
        int index;
        for (int i = 0; i < listSize; i++) {
            index = binary.length() - bits.get(i) - 1;
            builder.replace(index, index + 1, isSet.get(i) ? "1" : "0");
        }
        binary = builder.toString();
        return binary;
    }

    public static String[] splitHexPairs(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        String string = input;
        if ((string.length() % 2) != 0) {
            string = "0" + string;
        }
        String[] arr = new String[string.length() / 2];
        for (int index = 0; index < arr.length; index++) {
            arr[index] = string.substring(2 * index, 2 * index + 2);
        }
        return arr;
    }

    public static String toHexChars(String name) {
        if (TextUtils.isEmpty(name)) {
            return EMPTY_VALUE;
        }
        char[] nameHex = name.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (char chr : nameHex) {
            stringBuilder.append(Integer.toHexString(chr));
        }
        return stringBuilder.toString();
    }

    /**
     * Converts a binary string into a hex string.
     *
     * @param s the input binary string
     * @return the converted hex string
     */
    public static String binaryToHex(String s) {
        if (ValueUtils.isStringEmpty(s)) {
            return EMPTY_VALUE;
        }
        int len = s.length();
        if (len <= 8) {
            return intToHex8(Short.valueOf(s, BINARY_RADIX));
        } else if (len <= 16) {
            return intToHex16(Integer.valueOf(s, BINARY_RADIX));
        } else if (len <= 32) {
            return longToHex32(Long.valueOf(s, BINARY_RADIX));
        } else {
            return EMPTY_VALUE;
        }
    }

    public static String binaryToHexShort(String binary, boolean isSigned) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY_VALUE;
        }
        int intValue = Integer.valueOf(binary, BINARY_RADIX);
        return padHex((isSigned ? shortToHex(intValue) : intToHex16(intValue)), bitsToHexDigits(BITS_16)).toUpperCase();
    }

    public static String binaryToHexInt(String binary, boolean isSigned) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY_VALUE;
        }
        return padHex((isSigned ? intToHex(Long.valueOf(binary, BINARY_RADIX).intValue()) : longToHex32(Long.valueOf(binary, BINARY_RADIX))), bitsToHexDigits(BITS_32)).toUpperCase();
    }

    public static String binaryToHexLong(String binary, boolean isSigned) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY_VALUE;
        }
        long longValue = new BigInteger(binary, BINARY_RADIX).longValue();
        return padHex((isSigned ? longToHex(longValue) : longToHex64(longValue)), bitsToHexDigits(32)).toUpperCase();
    }

    public static String binaryToHexByte(String binary, boolean isSigned) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY_VALUE;
        }
        short shortValue = Short.valueOf(binary, BINARY_RADIX);
        return padHex((isSigned ? byteToHex(shortValue) : intToHex8(shortValue)), bitsToHexDigits(BITS_8)).toUpperCase();
    }

    public static String bytesToHex(byte[] bytes) {
        if (ValueUtils.isByteArrayEmpty(bytes)) {
            return EMPTY_VALUE;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte data : bytes) {
            String hex = Integer.toHexString(data & 255);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString().toUpperCase();
    }


    public static String sumCheck(String data) {
        int len = data.length();
        int sum = 0;
        int begin, end;
        for (begin = 0, end = 2; begin < len; begin = end, end = end + 2) {
            sum = sum + Integer.parseInt(data.substring(begin, end), HEX_RADIX);
        }
        return intToHex8(sum % 256);
    }

    public static String sumCheckHex(String hexData) {
        if (ValueUtils.isStringEmpty(hexData)) {
            return EMPTY_VALUE;
        }
        int hexLen = hexData.length();
        int sumValue = 0;
        int begin, end;
        for (begin = 0, end = 2; begin < hexLen; begin = end, end = end + 2) {
            sumValue = sumValue + Integer.parseInt(hexData.substring(begin, end), HEX_RADIX);
        }
        String checkSum = Integer.toHexString(sumValue % 256);
        if (checkSum.length() < 2) {
            checkSum = "0" + checkSum;
        }
        return checkSum;
    }

    public static String shortToHex(int integer) {
        return padHex((Integer.toHexString(integer & 0xFFFF)), bitsToHexDigits(BITS_16)).toUpperCase();
    }

    public static String intToHex(int integer) {
        return padHex((Integer.toHexString(integer)), bitsToHexDigits(BITS_32)).toUpperCase();
    }

    public static String longToHex(long longValue) {
        return padHex((Long.toHexString(longValue)), bitsToHexDigits(BITS_64)).toUpperCase();
    }

    public static String byteToHex(int integer) {
        return padHex((Integer.toHexString(integer & 0xFF)), bitsToHexDigits(BITS_8)).toUpperCase();
    }

    public static String intToHex16(int integer) {
        return padHex((Integer.toHexString(integer)), bitsToHexDigits(BITS_16)).toUpperCase();
    }

    public static String longToHex32(long longValue) {
        return padHex((Long.toHexString(longValue)), bitsToHexDigits(BITS_32)).toUpperCase();
    }

    public static String longToHex64(long longValue) {
        return padHex((Long.toHexString(longValue)), bitsToHexDigits(BITS_64)).toUpperCase();
    }

    public static String intToHex8(int integer) {
        return padHex((Integer.toHexString(integer)), bitsToHexDigits(BITS_8)).toUpperCase();
    }

    /**
     * Gets an individual bit from a binary string.
     *
     * @param binary binary string from which to obtain a bit
     * @param bit    position of the bit within the binary string
     * @return the value of the specified bit, or 0 if it is out of range
     */
    public static int getBit(String binary, int bit) {
        if (ValueUtils.isStringEmpty(binary)) {
            return 0;
        }
        if (bit < 0 || bit > binary.length() - 1) {
            return 0;
        }
        int index = binary.length() - bit - 1;
        return Integer.parseInt(binary.substring(index, index + 1));
    }

    /**
     * Retrieves a bit from a binary string and returns whether or not it is set.
     *
     * @param binary binary string to test
     * @param bit    position of the bit within the string
     * @return true if the bit at the specified position is set; otherwise false
     */
    public static boolean isBitSet(String binary, int bit) {
        if (TextUtils.isEmpty(binary)) {
            return false;
        }
        if (bit < 0 || bit > binary.length() - 1) {
            return false;
        }
        int index = binary.length() - bit - 1;
        return "1".equals(binary.substring(index, index + 1));
    }

    /**
     * Converts a hex string to a short (two-byte integer).
     *
     * @param hex the hex string to convert
     * @return the two-byte integer representation of the specified hex string
     */
    public static int hexToShort(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_16));
        return Integer.valueOf(hex, HEX_RADIX).shortValue();
    }

    /**
     * Converts a hex string to an integer.
     *
     * @param hex the hex string to convert
     * @return the integer value represented by the hex string
     */
    public static int hexToInt(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_32));
        BigInteger bigInt = new BigInteger(hex, HEX_RADIX);
        return bigInt.intValue();
    }


    /**
     * Converts a hex string to an long.
     *
     * @param hex the hex string to convert
     * @return the long value represented by the hex string
     */
    public static long hexToLong(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_64));
        BigInteger bigInt = new BigInteger(hex, HEX_RADIX);
        return bigInt.longValue();
    }

    /**
     * Converts a hex string to an byte.
     *
     * @param hex the hex string to convert
     * @return the byte value represented by the hex string
     */
    public static int hexToByte(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_8));
        BigInteger bigInt = new BigInteger(hex, HEX_RADIX);
        return bigInt.byteValue();
    }

    /**
     * Converts a pair of hex character (e.g. "A4") to a byte.
     *
     * @param value hex character pair to convert
     * @return byte representation of the pair
     */
    private static byte parseHexByte(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        return (byte) Integer.parseInt(value, HEX_RADIX);
    }

    public static String crc16(byte[] bytes) {
        if (ValueUtils.isByteArrayEmpty(bytes)) {
            return EMPTY_VALUE;
        }
        int crc = 65535;
        for (int i = 0; i < bytes.length; i++) {
            crc ^= bytes[i] & 255;
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 40961;
                } else {
                    crc >>= 1;
                }
            }
        }
        return intToHex16(crc);
    }

    /**
     * Converts a number of bits into hex digits.
     *
     * @param bits the number of bits to convert
     * @return the number of hex digits equal to that number of bits
     */
    private static int bitsToHexDigits(int bits) {
        return (bits / 8) * 2;
    }

    public static String hexToBinary(String hex) {
        if (ValueUtils.isStringEmpty(hex)) {
            return EMPTY_VALUE;
        }
        String binary = hex.length() > 4 ? Long.toBinaryString(hexToUnsignedInt(hex)) : Integer.toBinaryString(hexToUnsignedShort(hex));
        int hexLen = hex.length();
        int decimalBits = (hexLen % 2 > 0) ? (hexLen + 1) / 2 * 8 : hexLen / 2 * 8;
        hex = padHex(binary, decimalBits);
        return hex;
    }

    /**
     * Converts a hex string into a short (16-bit) binary string.
     *
     * @param hex      the hex string
     * @param isSigned defines if the short is a signed value
     * @return the converted binary string
     */
    public static String hexToBinaryShort(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_VALUE;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_16));
        return padHex((Integer.toBinaryString(isSigned ? hexToShort(hex) & 0xFFFF : hexToUnsignedShort(hex))), 16);
    }

    /**
     * Converts a hex string into a four-byte binary string.
     *
     * @param hex      the hex string
     * @param isSigned defines if the int is a signed value
     * @return the converted binary string
     */
    public static String hexToBinaryInt(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_VALUE;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_32));
        return padHex((isSigned ? Integer.toBinaryString(hexToInt(hex)) : Long.toBinaryString(hexToUnsignedInt(hex))), 32);
    }

    /**
     * Converts a hex string into a eight-byte binary string.
     *
     * @param hex      the hex string
     * @param isSigned defines if the long is a signed value
     * @return the converted binary string
     */
    public static String hexToBinaryLong(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_VALUE;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_64));
        return padHex((Long.toBinaryString(isSigned ? hexToLong(hex) : hexToUnsignedLong(hex))), 64);
    }

    /**
     * Converts a hex string into a one-byte binary string.
     *
     * @param hex      the hex string
     * @param isSigned defines if the byte is a signed value
     * @return the converted binary string
     */
    public static String hexToBinaryByte(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_VALUE;
        }
        hex = padHex(hex, bitsToHexDigits(BITS_8));
        return padHex((Integer.toBinaryString(isSigned ? hexToByte(hex) & 0xFF : hexToUnsignedByte(hex))), 8);
    }
}
