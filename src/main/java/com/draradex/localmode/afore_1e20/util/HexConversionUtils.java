/*
 * Static facade in which each method forwards its arguments to one HexUtils method and returns the
 * result; hexToText is the only one that adds work of its own. The suffix picks the HexUtils
 * method and the return type, e.g. hexToDec_U32 calls hexToUnsignedInt and returns a long.
 */
package com.draradex.localmode.afore_1e20.util;

import app.format.HexUtils;

/**
 * The 1E20 model's hex codec: its callers' names for the conversions that {@link HexUtils} holds.
 * A bit index counts from the right of the binary text.
 */
public final class HexConversionUtils {
    /**
     * Private constructor: the class holds only static methods and is never instantiated.
     */
    private HexConversionUtils() {
    }

    public static String bytesToHex(byte[] bytes) {
        return HexUtils.bytesToHex(bytes);
    }

    public static String hexToText(String hex) {
        // String.trim drops leading and trailing characters up to U+0020, such as spaces and NULs,
        // so padding around the decoded text is removed.
        return HexUtils.hexToString(hex).trim();
    }

    public static boolean getBitValue(String binary, int index) {
        return HexUtils.testBit(binary, index);
    }

    /**
     * Strings are immutable, so the changed binary text comes back only as the result; callers
     * must use the returned value.
     */
    public static String setBitValue(String binary, int index, boolean value) {
        return HexUtils.setBit(binary, index, value);
    }

    public static String hexToBinary_32(String hex, boolean signed) {
        return HexUtils.hexToBinary32(hex, signed);
    }

    public static String binaryToHex_16(String binary, boolean signed) {
        return HexUtils.binaryToHex16(binary, signed);
    }

    public static String binaryToHex_32(String binary, boolean signed) {
        return HexUtils.binaryToHex32(binary, signed);
    }

    public static int hexToDec_U8(String hex) {
        return HexUtils.hexToUnsignedByte(hex);
    }

    /**
     * Fits an int because the largest unsigned 16-bit value, 65535, is far below
     * Integer.MAX_VALUE.
     */
    public static int hexToDec_U16(String hex) {
        return HexUtils.hexToUnsignedShort(hex);
    }

    /**
     * Returned as long because an unsigned 32-bit value can reach 4294967295, above
     * Integer.MAX_VALUE.
     */
    public static long hexToDec_U32(String hex) {
        return HexUtils.hexToUnsignedInt(hex);
    }

    public static long hexToDec_U64(String hex) {
        return HexUtils.hexToLong(hex);
    }

    public static int hexToDec_S8(String hex) {
        return HexUtils.hexToByte(hex);
    }

    public static int hexToDec_S16(String hex) {
        return HexUtils.hexToShort(hex);
    }

    public static int hexToDec_S32(String hex) {
        return HexUtils.hexToInt(hex);
    }

    public static long hexToDec_S64(String hex) {
        return HexUtils.hexToSignedLong(hex);
    }

    public static String decToHex_U8(int dec) {
        return HexUtils.intToHex8(dec);
    }

    public static String decToHex_U16(int dec) {
        return HexUtils.intToHex16(dec);
    }

    public static String decToHex_U32(long dec) {
        return HexUtils.longToHex32(dec);
    }

    public static String decToHex_U64(long dec) {
        return HexUtils.longToHex64(dec);
    }

    public static String decToHex_S8(int dec) {
        return HexUtils.byteToHex(dec);
    }

    public static String decToHex_S16(int dec) {
        return HexUtils.shortToHex(dec);
    }

    public static String decToHex_S32(int dec) {
        return HexUtils.intToHex(dec);
    }

    public static String decToHex_S64(long dec) {
        return HexUtils.longToHex(dec);
    }
}
