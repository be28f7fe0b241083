package app.numeric3;

/**
 * The 8306 model's hex codec: its callers' names for the conversions that {@link app.format.HexUtils} holds.
 * Words are 4 hex digits (toHex, intToHex), serial numbers 8 (longToHex).
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static int hexToInt(String hex) {
        return app.format.HexUtils.hexToInt(hex);
    }

    public static int parseHex(String hex) {
        return app.format.HexUtils.hexToInt(hex);
    }

    public static int hexToNumber(String hex) {
        return app.format.HexUtils.hexToInt(hex);
    }

    /** A register's value as decimal text. */
    public static String parseHexString(String hex) {
        return String.valueOf(app.format.HexUtils.hexToUnsignedInt(hex));
    }

    public static String toHex(int dec) {
        return app.format.HexUtils.intToHex16(dec);
    }

    public static String intToHex(int dec) {
        return app.format.HexUtils.intToHex16(dec);
    }

    public static String longToHex(long dec) {
        return app.format.HexUtils.longToHex32(dec);
    }

    public static String toLittleEndian(String hex) {
        return app.format.HexUtils.reverseHexBytes(hex);
    }

    public static String[] splitBytes(String hex) {
        return app.format.HexUtils.splitHexBytes(hex);
    }

    public static byte[] hexToBytes(String hex) {
        return app.format.HexUtils.hexToBytes(hex);
    }

    public static String bytesToHex(byte[] bytes) {
        return app.format.HexUtils.bytesToHex(bytes);
    }

    public static String hexToAscii(String hex) {
        return app.format.HexUtils.hexToString(hex);
    }

    public static String crc16(String hex) {
        return app.format.HexUtils.crc16(hex);
    }

    public static String checksum(String hex) {
        return app.format.HexUtils.sumChecksum(hex);
    }

    public static String setBit(String binary, int position, boolean value) {
        return app.format.HexUtils.setBit(binary, position, value);
    }

    public static boolean isBitSet(String binary, int position) {
        return app.format.HexUtils.testBit(binary, position);
    }

    public static int hexToDec8Signed(String hex) {
        return app.format.HexUtils.hexToByte(hex);
    }

    public static int hexToDec8Unsigned(String hex) {
        return app.format.HexUtils.hexToUnsignedByte(hex);
    }

    public static int hexToDec16Signed(String hex) {
        return app.format.HexUtils.hexToShort(hex);
    }

    public static int hexToDec16Unsigned(String hex) {
        return app.format.HexUtils.hexToUnsignedShort(hex);
    }

    public static int hexToDec32Signed(String hex) {
        return app.format.HexUtils.hexToInt(hex);
    }

    public static long hexToDec32Unsigned(String hex) {
        return app.format.HexUtils.hexToUnsignedInt(hex);
    }

    public static long hexToDec64Signed(String hex) {
        return app.format.HexUtils.hexToSignedLong(hex);
    }

    public static long hexToDec64Unsigned(String hex) {
        return app.format.HexUtils.hexToLong(hex);
    }

    public static String decToHexS8(int dec) {
        return app.format.HexUtils.byteToHex(dec);
    }

    public static String decToHexU8(int dec) {
        return app.format.HexUtils.intToHex8(dec);
    }

    public static String decToHexS16(int dec) {
        return app.format.HexUtils.shortToHex(dec);
    }

    public static String decToHexU16(int dec) {
        return app.format.HexUtils.intToHex16(dec);
    }

    public static String decToHexS32(int dec) {
        return app.format.HexUtils.intToHex(dec);
    }

    public static String decToHexU32(long dec) {
        return app.format.HexUtils.longToHex32(dec);
    }

    public static String decToHexS64(long dec) {
        return app.format.HexUtils.longToHex(dec);
    }

    public static String decToHexU64(long dec) {
        return app.format.HexUtils.longToHex64(dec);
    }

    public static String hexToBinary8(String hex, boolean signed) {
        return app.format.HexUtils.hexToBinary8(hex, signed);
    }

    public static String hexToBinary16(String hex, boolean signed) {
        return app.format.HexUtils.hexToBinary16(hex, signed);
    }

    public static String hexToBinary32(String hex, boolean signed) {
        return app.format.HexUtils.hexToBinary32(hex, signed);
    }

    public static String hexToBinary64(String hex, boolean signed) {
        return app.format.HexUtils.hexToBinary64(hex, signed);
    }

    public static String binaryToHex8(String binary, boolean signed) {
        return app.format.HexUtils.binaryToHex8(binary, signed);
    }

    public static String binaryToHex16(String binary, boolean signed) {
        return app.format.HexUtils.binaryToHex16(binary, signed);
    }

    public static String binaryToHex32(String binary, boolean signed) {
        return app.format.HexUtils.binaryToHex32(binary, signed);
    }

    public static String binaryToHex64(String binary, boolean signed) {
        return app.format.HexUtils.binaryToHex64(binary, signed);
    }
}
