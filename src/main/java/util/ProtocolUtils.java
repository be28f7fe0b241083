/*
 * A static forwarding layer over app.format.HexUtils: each conversion is one HexUtils call under
 * the name its callers use. hexToDecByRule and decToHexByRule pick that call from a rule;
 * ruleOfDataLen gives the rule for unsigned values. A rule other than ±8, ±16, ±32 or ±64 throws
 * nothing but yields 0 or null, so callers have to test for those.
 */
package util;

import app.format.HexUtils;

/**
 * The three-phase Afore model's hex codec: its callers' names for the conversions that {@link HexUtils}
 * holds. A parser rule is the value's width in bits, negative when signed (8, 16, 32, 64, -8, ...).
 */
public final class ProtocolUtils {
    private ProtocolUtils() {
    }

    /** The unsigned rule of a value {@code dataLen} bytes wide. */
    public static int ruleOfDataLen(int dataLen) {
        // Always unsigned: 1 byte gives 8 and 4 bytes give 32. 3 bytes give 24, a rule that
        // neither ByRule method has a case for.
        return dataLen * 8;
    }

    public static long hexToDecByRule(int rule, String hex) {
        // Unsigned 8 and 16 come back as int and widen to long. Unsigned 32 needs the long to hold
        // values up to 4294967295. The negative cases go to HexUtils' signed readers of the same
        // width.
        switch (rule) {
            case 8:
                return hexToDec8(hex);
            case 16:
                return hexToDec16(hex);
            case 32:
                return hexToDec32(hex);
            case 64:
                return hexToDec64(hex);
            case -8:
                return hexToSignedDec8(hex);
            case -16:
                return hexToSignedDec16(hex);
            case -32:
                return hexToSignedDec32(hex);
            case -64:
                return hexToSignedDec64(hex);
            // An unknown rule yields 0, which cannot be told apart from a decoded zero.
            default:
                return 0;
        }
    }

    public static String decToHexByRule(int rule, long dec) {
        switch (rule) {
            case 8:
                // The 8- and 16-bit encoders take an int, so dec is cast first and only its low 32
                // bits reach them.
                return decToHex8((int) dec);
            case 16:
                return decToHex16((int) dec);
            case 32:
                return decToHex32(dec);
            case 64:
                return decToHex64(dec);
            case -8:
                return signedDecToHex8((int) dec);
            case -16:
                return signedDecToHex16((int) dec);
            case -32:
                // Signed 32 also casts to int, while unsigned 32 keeps the long, so 4294967295
                // passes whole.
                return signedDecToHex32((int) dec);
            case -64:
                return signedDecToHex64(dec);
            default:
                // An unknown rule yields null, not an empty string.
                return null;
        }
    }

    /** Left-pads a hex number with zeros to four bytes. */
    public static String padHex(String hex) {
        // Reads the hex as an unsigned 32-bit value and writes it eight digits wide: "1A" becomes
        // 26, then "0000001A".
        return HexUtils.longToHex32(HexUtils.hexToUnsignedInt(hex));
    }

    public static String intToHex(int dec) {
        // Makes the same HexUtils call as decToHex16, so the result is the 16-bit form, not a full
        // int.
        return HexUtils.intToHex16(dec);
    }

    public static String reverseBytes(String hex) {
        // CrcUtils calls this to put a CRC low byte first, so "ABCD" becomes "CDAB".
        return HexUtils.reverseHexBytes(hex);
    }

    public static String[] splitBytes(String hex) {
        return HexUtils.splitHexBytes(hex);
    }

    public static String calculateChecksum(String hex) {
        return HexUtils.sumChecksum(hex);
    }

    public static String stringToHex(String text) {
        return HexUtils.stringToHex(text);
    }

    public static String hexToString(String hex) {
        return HexUtils.hexToString(hex);
    }

    public static boolean isBitSet(String binary, int position) {
        return HexUtils.testBit(binary, position);
    }

    public static int hexToDec8(String hex) {
        return HexUtils.hexToUnsignedByte(hex);
    }

    public static int hexToDec16(String hex) {
        return HexUtils.hexToUnsignedShort(hex);
    }

    public static long hexToDec32(String hex) {
        return HexUtils.hexToUnsignedInt(hex);
    }

    public static long hexToDec64(String hex) {
        return HexUtils.hexToLong(hex);
    }

    /**
     * The signed readers up to 32 bits fit an int; only the 64-bit one returns long.
     */
    public static int hexToSignedDec8(String hex) {
        return HexUtils.hexToByte(hex);
    }

    public static int hexToSignedDec16(String hex) {
        return HexUtils.hexToShort(hex);
    }

    public static int hexToSignedDec32(String hex) {
        return HexUtils.hexToInt(hex);
    }

    public static long hexToSignedDec64(String hex) {
        return HexUtils.hexToSignedLong(hex);
    }

    public static String decToHex8(int dec) {
        return HexUtils.intToHex8(dec);
    }

    public static String decToHex16(int dec) {
        return HexUtils.intToHex16(dec);
    }

    public static String decToHex32(long dec) {
        return HexUtils.longToHex32(dec);
    }

    public static String decToHex64(long dec) {
        return HexUtils.longToHex64(dec);
    }

    public static String signedDecToHex8(int dec) {
        return HexUtils.byteToHex(dec);
    }

    public static String signedDecToHex16(int dec) {
        return HexUtils.shortToHex(dec);
    }

    public static String signedDecToHex32(int dec) {
        return HexUtils.intToHex(dec);
    }

    public static String signedDecToHex64(long dec) {
        return HexUtils.longToHex(dec);
    }

    /**
     * The signed flag goes to HexUtils unchanged, here and in each binary conversion below.
     */
    public static String hexToBinary8(String hex, boolean signed) {
        return HexUtils.hexToBinary8(hex, signed);
    }

    public static String hexToBinary16(String hex, boolean signed) {
        return HexUtils.hexToBinary16(hex, signed);
    }

    public static String hexToBinary32(String hex, boolean signed) {
        return HexUtils.hexToBinary32(hex, signed);
    }

    public static String hexToBinary64(String hex, boolean signed) {
        return HexUtils.hexToBinary64(hex, signed);
    }

    public static String binaryToHex8(String binary, boolean signed) {
        return HexUtils.binaryToHex8(binary, signed);
    }

    public static String binaryToHex16(String binary, boolean signed) {
        return HexUtils.binaryToHex16(binary, signed);
    }

    public static String binaryToHex32(String binary, boolean signed) {
        return HexUtils.binaryToHex32(binary, signed);
    }

    public static String binaryToHex64(String binary, boolean signed) {
        return HexUtils.binaryToHex64(binary, signed);
    }
}
