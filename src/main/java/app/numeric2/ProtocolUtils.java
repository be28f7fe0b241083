package app.numeric2;

/**
 * The 830C model's hex codec: its callers' names for the conversions that {@link app.format.HexUtils} holds.
 * Words are 4 hex digits (toHex, intToHex), serial numbers 8 (longToHex).
 */
public final class ProtocolUtils {
    private ProtocolUtils() {
    }

    public static int hexToInt(String hex) {
        return app.format.HexUtils.hexToInt(hex);
    }

    public static int parseHex(String hex) {
        return app.format.HexUtils.hexToInt(hex);
    }

    public static int toIntValue(String hex) {
        return app.format.HexUtils.hexToInt(hex);
    }

    /** A register's value as decimal text. */
    public static String parseHexValue(String hex) {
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

    public static String reverseBytes(String hex) {
        return app.format.HexUtils.reverseHexBytes(hex);
    }

    public static String[] splitBytes(String hex) {
        return app.format.HexUtils.splitHexBytes(hex);
    }

    public static byte[] hexStringToBytes(String hex) {
        return app.format.HexUtils.hexToBytes(hex);
    }

    public static String bytesToHexString(byte[] bytes) {
        return app.format.HexUtils.bytesToHex(bytes);
    }

    public static String hexToAscii(String hex) {
        return app.format.HexUtils.hexToString(hex);
    }

    public static String calculateCrc(String hex) {
        return app.format.HexUtils.crc16(hex);
    }

    public static String calculateChecksum(String hex) {
        return app.format.HexUtils.sumChecksum(hex);
    }

    public static String setBit(String binary, int position, boolean value) {
        return app.format.HexUtils.setBit(binary, position, value);
    }

    public static boolean isBitSet(String binary, int position) {
        return app.format.HexUtils.testBit(binary, position);
    }

    public static int hexToDecS8(String hex) {
        return app.format.HexUtils.hexToByte(hex);
    }

    public static int hexToDecU8(String hex) {
        return app.format.HexUtils.hexToUnsignedByte(hex);
    }

    public static int hexToDecS16(String hex) {
        return app.format.HexUtils.hexToShort(hex);
    }

    public static int hexToDecU16(String hex) {
        return app.format.HexUtils.hexToUnsignedShort(hex);
    }

    public static int hexToDecS32(String hex) {
        return app.format.HexUtils.hexToInt(hex);
    }

    public static long hexToDecU32(String hex) {
        return app.format.HexUtils.hexToUnsignedInt(hex);
    }

    public static long hexToDecS64(String hex) {
        return app.format.HexUtils.hexToSignedLong(hex);
    }

    public static long hexToDecU64(String hex) {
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

    /** An option's decimal value as one register word. */
    public static String toRegisterValue(String dec) {
        return app.format.HexUtils.intToHex16(Integer.parseInt(dec.trim()));
    }
}
