package d2;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * The single-phase Afore model's hex codec. Values are two's
 * complement of the given width (8, 16, 32, 48 or 64 bits), hex in upper case, high byte first; a bit
 * index counts from the right of the binary text. A width given as dataLen counts bytes.
 */
public final class ValueConverter {
    private ValueConverter() {
    }

    private static BigInteger parse(String hex) {
        return hex == null || hex.trim().isEmpty() ? BigInteger.ZERO : new BigInteger(hex.trim(), 16);
    }

    private static long toDec(String hex, int bits, boolean signed) {
        BigInteger v = parse(hex);
        if (signed && v.testBit(bits - 1)) {
            v = v.subtract(BigInteger.ONE.shiftLeft(bits));
        }
        return v.longValue();
    }

    private static String pad(String s, int len) {
        StringBuilder b = new StringBuilder();
        for (int i = s.length(); i < len; i++) {
            b.append('0');
        }
        return b.append(s).toString();
    }

    private static String toHex(long value, int bits) {
        BigInteger v = BigInteger.valueOf(value).and(BigInteger.ONE.shiftLeft(bits).subtract(BigInteger.ONE));
        return pad(v.toString(16).toUpperCase(), bits / 4);
    }

    private static String toBinary(String hex, int bits) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        BigInteger v = parse(hex).and(BigInteger.ONE.shiftLeft(bits).subtract(BigInteger.ONE));
        return pad(v.toString(2), bits);
    }

    private static String binaryToHex(String binary, int bits) {
        if (binary == null || binary.isEmpty()) {
            return null;
        }
        return pad(new BigInteger(binary, 2).toString(16).toUpperCase(), bits / 4);
    }

    /** Unsigned value of the hex. */
    public static int hexToInt(String hex) {
        return (int) toDec(hex, 32, false);
    }

    public static int hexToSignedDec8(String hex) {
        return (int) toDec(hex, 8, true);
    }

    public static int hexToDec16(String hex) {
        return (int) toDec(hex, 16, false);
    }

    public static int hexToSignedDec16(String hex) {
        return (int) toDec(hex, 16, true);
    }

    public static long hexToDec32(String hex) {
        return toDec(hex, 32, false);
    }

    public static int hexToSignedDec32(String hex) {
        return (int) toDec(hex, 32, true);
    }

    public static long hexToDec48(String hex) {
        return toDec(hex, 48, false);
    }

    public static long hexToSignedDec48(String hex) {
        return toDec(hex, 48, true);
    }

    public static long hexToDec64(String hex) {
        return toDec(hex, 64, false);
    }

    public static long hexToSignedDec64(String hex) {
        return toDec(hex, 64, true);
    }

    /** Value of the hex by a parser rule: its size is the width in bits, a negative rule is signed. */
    public static long hexToDecByRule(int parserRule, String hex) {
        int bits = Math.abs(parserRule);
        if (bits != 8 && bits != 16 && bits != 32 && bits != 48 && bits != 64) {
            return hexToInt(hex);
        }
        return toDec(hex, bits, parserRule < 0);
    }

    public static String decToHex8(int dec) {
        return toHex(dec, 8);
    }

    public static String signedDecToHex8(int dec) {
        return toHex(dec, 8);
    }

    public static String decToHex16(int dec) {
        return toHex(dec, 16);
    }

    public static String signedDecToHex16(int dec) {
        return toHex(dec, 16);
    }

    public static String decToHex32(long dec) {
        return toHex(dec, 32);
    }

    public static String signedDecToHex32(int dec) {
        return toHex(dec, 32);
    }

    public static String decToHex48(long dec) {
        return toHex(dec, 48);
    }

    public static String signedDecToHex48(long dec) {
        return toHex(dec, 48);
    }

    public static String decToHex64(long dec) {
        return toHex(dec, 64);
    }

    public static String signedDecToHex64(long dec) {
        return toHex(dec, 64);
    }

    public static String hexToBinary8(String hex, boolean signed) {
        return toBinary(hex, 8);
    }

    public static String hexToBinary16(String hex, boolean signed) {
        return toBinary(hex, 16);
    }

    public static String hexToBinary32(String hex, boolean signed) {
        return toBinary(hex, 32);
    }

    public static String hexToBinary48(String hex, boolean signed) {
        return toBinary(hex, 48);
    }

    public static String hexToBinary64(String hex, boolean signed) {
        return toBinary(hex, 64);
    }

    public static String hexToBinaryOfLen(String hex, int dataLen, boolean signed) {
        return toBinary(hex, dataLen * 8);
    }

    public static String binaryToHex8(String binary, boolean signed) {
        return binaryToHex(binary, 8);
    }

    public static String binaryToHex16(String binary, boolean signed) {
        return binaryToHex(binary, 16);
    }

    public static String binaryToHex32(String binary, boolean signed) {
        return binaryToHex(binary, 32);
    }

    public static String binaryToHex48(String binary, boolean signed) {
        return binaryToHex(binary, 48);
    }

    public static String binaryToHex64(String binary, boolean signed) {
        return binaryToHex(binary, 64);
    }

    public static String binaryToHexOfLen(String binary, int dataLen, boolean signed) {
        return binaryToHex(binary, dataLen * 8);
    }

    /** Whether bit {@code index} (from the right) is set. */
    public static boolean isBitSet(String binary, int index) {
        int at = binary.length() - 1 - index;
        return at >= 0 && at < binary.length() && binary.charAt(at) == '1';
    }

    public static String setBit(String binary, int index, boolean set) {
        int at = binary.length() - 1 - index;
        if (at < 0 || at >= binary.length()) {
            return binary;
        }
        return binary.substring(0, at) + (set ? '1' : '0') + binary.substring(at + 1);
    }

    /** Text from its bytes in hex, without trailing NULs. */
    public static String hexToString(String hex) {
        if (hex == null || hex.isEmpty()) {
            return "";
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int x = 0; x < bytes.length; x++) {
            bytes[x] = (byte) Integer.parseInt(hex.substring(x * 2, x * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.US_ASCII).replace("\u0000", "").trim();
    }

    public static String stringToHex(String text) {
        StringBuilder b = new StringBuilder();
        for (byte x : text.getBytes(StandardCharsets.US_ASCII)) {
            b.append(decToHex8(x & 0xFF));
        }
        return b.toString();
    }

    /** The hex split into bytes; null when there is none. */
    public static String[] splitBytes(String hex) {
        if (hex == null || hex.length() < 2) {
            return null;
        }
        String[] out = new String[hex.length() / 2];
        for (int x = 0; x < out.length; x++) {
            out[x] = hex.substring(x * 2, x * 2 + 2);
        }
        return out;
    }

    /** Left-pads with zeros to {@code length} characters. */
    public static String padHex(String hex, int length) {
        return pad(hex, length);
    }

    /** The bytes in reverse order (little-endian from big-endian). */
    public static String reverseBytes(String hex) {
        String[] bytes = splitBytes(hex);
        if (bytes == null) {
            return hex;
        }
        StringBuilder b = new StringBuilder();
        for (int x = bytes.length - 1; x >= 0; x--) {
            b.append(bytes[x]);
        }
        return b.toString();
    }

    /** The sum of the bytes, modulo 256. */
    public static String calculateChecksum(String hex) {
        int sum = 0;
        String[] bytes = splitBytes(hex);
        for (int x = 0; bytes != null && x < bytes.length; x++) {
            sum += Integer.parseInt(bytes[x], 16);
        }
        return decToHex8(sum & 0xFF);
    }

    /** Modbus CRC-16 (polynomial A001, start FFFF), high byte first. */
    public static String calculateCrc16(String hex) {
        int crc = 0xFFFF;
        String[] bytes = splitBytes(hex);
        for (int x = 0; bytes != null && x < bytes.length; x++) {
            crc ^= Integer.parseInt(bytes[x], 16);
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return decToHex16(crc);
    }
}
