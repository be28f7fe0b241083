/*
 * Converts between hex text, binary text, byte arrays and signed or unsigned integers of 8, 16, 32
 * and 64 bits. It also computes a Modbus CRC-16 and an 8-bit additive checksum over hex data. Most
 * conversions first left-pad with '0' through padHex to the width hexLength gives for the bit
 * size. They then parse with BigInteger, Integer or Long, or print with toHexString or
 * toBinaryString. Empty or null input mostly yields 0, "" or an empty array, and non-digit
 * characters raise NumberFormatException from the JDK parsers.
 */
package app.format2;

import android.text.TextUtils;

import java.math.BigInteger;

public final class HexUtils {
    private static final int HEX_CHARS_PER_BYTE = 2;
    private static final int SHORT_BITS = 16;
    private static final int BYTE_BITS = 8;
    private static final int WORD_BITS = 16;
    private static final int INT_BITS = 32;
    private static final int LONG_BITS = 64;
    private static final String EMPTY = "";

    /**
     * Keeps the low 8 bits as a signed value: "7F" gives 127, "80" gives -128, "FF" gives -1, and
     * "1FF" also gives -1.
     */
    public static int hexToSignedByte(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        } else {
            hex = padHex(hex, hexLength(8));
            return (new BigInteger(hex, 16)).byteValue();
        }
    }

    /**
     * Four digits or fewer give 0 to 65535, with "FFFF" giving 65535; longer input is parsed whole
     * by Integer.valueOf.
     */
    public static int hexToUnsignedShort(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        } else {
            hex = padHex(hex, hexLength(16));
            return Integer.valueOf(hex, 16);
        }
    }

    /**
     * BigInteger.longValue keeps the full 32-bit value positive, so "FFFFFFFF" gives 4294967295.
     */
    public static long hexToUnsignedInt(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        } else {
            hex = padHex(hex, hexLength(32));
            return (new BigInteger(hex, 16)).longValue();
        }
    }

    /**
     * Keeps the low 64 bits in a Java long, which is signed. "FFFFFFFFFFFFFFFF" gives -1, and any
     * value from "8000000000000000" up comes back negative.
     */
    public static long hexToUnsignedLong(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        } else {
            hex = padHex(hex, hexLength(64));
            return (new BigInteger(hex, 16)).longValue();
        }
    }

    /**
     * "FF" gives 255 and "A" gives 10.
     */
    public static int hexToUnsignedByte(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        } else {
            hex = padHex(hex, hexLength(8));
            return Integer.valueOf(hex, 16);
        }
    }

    /**
     * Decodes the bytes with the platform default charset, so "414243" gives "ABC".
     */
    public static String hexToString(String hex) {
        byte[] data = hexToBytes(hex);
        return data.length == 0 ? "" : new String(data);
    }

    /**
     * Left-pads with '0' up to length and also serves binary strings. Only a padded result is
     * upper-cased, and input already at or over the length comes back unchanged rather than cut:
     * padHex("a", 4) gives "000A" and padHex("abcd", 4) gives "abcd".
     */
    private static String padHex(String hex, int length) {
        String result = hex;
        int hexLength = hex.length();
        if (hexLength < length) {
            int count = length - hexLength;
            StringBuilder sb = new StringBuilder(hex);

            for(int i = 0; i < count; ++i) {
                sb.insert(0, "0");
            }

            result = sb.toString().toUpperCase();
        }

        return result;
    }

    /**
     * Swaps two-character pairs from the ends inward: "123456" gives "563412". Odd-length "ABC"
     * becomes "0ABC" and then "BC0A", and empty or null input returns null.
     */
    public static String reverseHexBytes(String hex) {
        String[] bytes = splitHexBytes(hex);
        if (bytes != null && bytes.length != 0) {
            // The loop stops at the middle, so each pair is swapped once and the middle pair of an
            // odd count stays in place.
            for(int i = 0; i < bytes.length - 1 - i; ++i) {
                String temp = bytes[bytes.length - 1 - i];
                bytes[bytes.length - 1 - i] = bytes[i];
                bytes[i] = temp;
            }

            StringBuilder result = new StringBuilder();

            for (String aByte : bytes) {
                result.append(aByte);
            }

            return result.toString();
        } else {
            return null;
        }
    }

    /**
     * Index 0 is the rightmost character, so setBit("0000", 1, true) gives "0010"; an index
     * outside the string returns the input unchanged.
     */
    public static String setBit(String binary, int index, boolean bit) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        } else {
            if (index >= 0 && index <= binary.length() - 1) {
                StringBuilder sb = new StringBuilder(binary);
                int pos = binary.length() - 1 - index;
                sb.replace(pos, pos + 1, bit ? "1" : "0");
                binary = sb.toString();
            }

            return binary;
        }
    }

    public static String[] splitHexBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        } else {
            // An odd length gets one leading '0', so every entry has exactly two characters.
            if (hex.length() % 2 != 0) {
                hex = "0" + hex;
            }

            int length = hex.length() / 2;
            String[] bytes = new String[length];

            for(int i = 0; i < length; ++i) {
                int fromIndex = i * 2;
                int toIndex = fromIndex + 2;
                String sub = hex.substring(fromIndex, toIndex);
                bytes[i] = sub;
            }

            return bytes;
        }
    }

    /**
     * Appends each char's code in lowercase hex without padding. "A1" gives "4131", but a tab
     * gives just "9", so the number of digits per char varies.
     */
    public static String textToHex(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            char[] chars = string.toCharArray();
            StringBuilder hex = new StringBuilder();

            for (char c : chars) {
                hex.append(Integer.toHexString(c));
            }

            return hex.toString();
        }
    }

    /**
     * Parses the binary as an int, so it takes up to 31 digits or a leading '-'. "-1" gives "FFFF"
     * when signed, because only the low 16 bits print, and "FFFFFFFF" when unsigned. Sixteen ones
     * give "FFFF" either way.
     */
    public static String binaryToHex16(String binary, boolean signed) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        } else {
            int signedShort = Integer.valueOf(binary, 2);
            String hex = signed ? maskedShortToHex(signedShort) : intToHex16(signedShort);
            hex = padHex(hex, hexLength(16)).toUpperCase();
            return hex;
        }
    }

    /**
     * Parses the binary as a long. Signed keeps the low 32 bits through intValue, while unsigned
     * prints the whole long. Thirty-two ones give "FFFFFFFF" either way, while "-1" gives
     * "FFFFFFFF" signed and sixteen 'F's unsigned.
     */
    public static String binaryToHex32(String binary, boolean signed) {
        return TextUtils.isEmpty(binary) ? "" : padHex(signed ? intToHex32(Long.valueOf(binary, 2).intValue()) : longToHex32(Long.valueOf(binary, 2)), hexLength(32)).toUpperCase();
    }

    public static String binaryToHex64(String binary, boolean signed) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        } else {
            // BigInteger accepts any number of digits, and longValue keeps the low 64 bits.
            long value = (new BigInteger(binary, 2)).longValue();
            String hex = signed ? longToHex64(value) : unsignedLongToHex64(value);
            hex = padHex(hex, hexLength(32)).toUpperCase();
            return hex;
        }
    }

    /**
     * Parses as a short, so it takes up to 15 digits or a leading '-', and signed keeps only the
     * low 8 bits. "-1" gives "FF" signed and "FFFFFFFF" unsigned, while "11111111" gives "FF"
     * either way.
     */
    public static String binaryToHex8(String binary, boolean signed) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        } else {
            short signedByte = Short.valueOf(binary, 2).shortValue();
            String hex = signed ? byteToHex(signedByte) : intToHex8(signedByte);
            hex = padHex(hex, hexLength(8)).toUpperCase();
            return hex;
        }
    }

    /**
     * Each byte is masked to 0..255 before printing so negatives do not sign-extend, and single
     * digits get a leading '0': {0x0A, -1} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            StringBuilder hex = new StringBuilder();

            for (byte singleByte : bytes) {
                int unsignedByte = singleByte & 255;
                String hexByte = Integer.toHexString(unsignedByte);
                if (hexByte.length() < 2) {
                    hexByte = "0" + hexByte;
                }

                hex.append(hexByte);
            }

            return hex.toString().toUpperCase();
        } else {
            return "";
        }
    }

    /**
     * Masks to the low 16 bits: -1 gives "FFFF" and 10 gives "000A".
     */
    public static String maskedShortToHex(int dec) {
        int i = dec & '\uffff';
        return padHex(Integer.toHexString(i), hexLength(16)).toUpperCase();
    }

    /**
     * Negative values print their 32-bit two's complement: -1 gives "FFFFFFFF" and 10 gives
     * "0000000A".
     */
    public static String intToHex32(int dec) {
        return padHex(Integer.toHexString(dec), hexLength(32)).toUpperCase();
    }

    /**
     * Long.toHexString prints negatives as unsigned, so -1 gives sixteen 'F's and 1 gives fifteen
     * zeros followed by "1".
     */
    public static String longToHex64(long dec) {
        String hex = Long.toHexString(dec);
        return padHex(hex, hexLength(64)).toUpperCase();
    }

    /**
     * Masks to the low 8 bits: -1 gives "FF" and 256 gives "00".
     */
    public static String byteToHex(int dec) {
        int bits = dec & 255;
        return padHex(Integer.toHexString(bits), hexLength(8)).toUpperCase();
    }

    /**
     * Pads to four digits without masking, so 255 gives "00FF" and -1 gives "FFFFFFFF".
     */
    public static String intToHex16(int dec) {
        return padHex(Integer.toHexString(dec), hexLength(16)).toUpperCase();
    }

    /**
     * Prints at least eight digits: 255 gives "000000FF", and a value needing more than 32 bits
     * keeps all its digits.
     */
    public static String longToHex32(long dec) {
        return padHex(Long.toHexString(dec), hexLength(32)).toUpperCase();
    }

    /**
     * The long is printed as unsigned, so -1 gives sixteen 'F's.
     */
    public static String unsignedLongToHex64(long dec) {
        return padHex(Long.toHexString(dec), hexLength(64)).toUpperCase();
    }

    /**
     * 10 gives "0A", 300 gives "12C" and -1 gives "FFFFFFFF".
     */
    public static String intToHex8(int dec) {
        return padHex(Integer.toHexString(dec), hexLength(8)).toUpperCase();
    }

    /**
     * Index 0 is the rightmost character, so isBitSet("0100", 2) is true, and an out-of-range
     * index gives false.
     */
    public static boolean isBitSet(String binary, int index) {
        if (TextUtils.isEmpty(binary)) {
            return false;
        } else if (index >= 0 && index <= binary.length() - 1) {
            int pos = binary.length() - 1 - index;
            String c = binary.substring(pos, pos + 1);
            return "1".equals(c);
        } else {
            return false;
        }
    }

    /**
     * Computes the standard CRC-16/MODBUS. It starts at 0xFFFF, XORs each byte into the low bits
     * and shifts right eight times, XORing 0xA001 whenever a 1 drops out. The ASCII digits
     * "123456789", given as hex "313233343536373839", produce "4B37".
     */
    public static String crc16Modbus(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        } else {
            byte[] data = hexToBytes(hex);
            if (data.length == 0) {
                return "";
            } else {
                int crc = 65535;

                for(int i = 0; i < data.length; ++i) {
                    crc ^= data[i] & 255;

                    for(int j = 0; j < 8; ++j) {
                        if ((crc & 1) != 0) {
                            crc = crc >> 1 ^ '\ua001';
                        } else {
                            crc >>= 1;
                        }
                    }
                }

                // Prints the CRC as four uppercase digits, high byte first.
                return intToHex16(crc);
            }
        }
    }

    /**
     * Sums each two-digit hex byte and keeps the total modulo 256 as two lowercase digits: "FF02"
     * sums to 257 and gives "01". The input must have an even length, or the last substring runs
     * past the end.
     */
    public static String checksum8(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        } else {
            int checksum = 0;
            int length = hex.length();

            for(int i = 0; i < length; i += 2) {
                checksum += Integer.parseInt(hex.substring(i, i + 2), 16);
            }

            checksum %= 256;
            String cheksumHex = Integer.toHexString(checksum);
            if (cheksumHex.length() < 2) {
                cheksumHex = "0" + cheksumHex;
            }

            return cheksumHex;
        }
    }

    /**
     * Gives the number of hex digits for a bit width: 8 gives 2, 16 gives 4, 32 gives 8 and 64
     * gives 16.
     */
    private static int hexLength(int bits) {
        return bits / 8 * 2;
    }

    /**
     * The & 0xFFFF turns a negative signed short back into its bit pattern, so "FFFF" gives
     * sixteen ones either way, and "A" gives twelve zeros followed by "1010".
     */
    public static String hexToBinary16(String hex, boolean signed) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        } else {
            hex = padHex(hex, hexLength(16));
            int intValue = signed ? hexToSignedShort(hex) & 0xFFFF : hexToUnsignedShort(hex);
            String binary = Integer.toBinaryString(intValue);
            binary = padHex(binary, 16);
            return binary;
        }
    }

    /**
     * Signed prints the int's two's complement, and unsigned prints the long 0..4294967295. Both
     * are padded to 32 digits, so "1" gives 31 zeros followed by "1".
     */
    public static String hexToBinary32(String hex, boolean signed) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        } else {
            hex = padHex(hex, hexLength(32));
            String binary;
            if (signed) {
                binary = Integer.toBinaryString(hexToSignedInt(hex));
            } else {
                binary = Long.toBinaryString(hexToUnsignedInt(hex));
            }

            binary = padHex(binary, 32);
            return binary;
        }
    }

    /**
     * Long.toBinaryString prints a negative long as all 64 bits, so "FFFFFFFFFFFFFFFF" gives 64
     * ones; shorter results are padded to 64.
     */
    public static String hexToBinary64(String hex, boolean signed) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        } else {
            hex = padHex(hex, hexLength(64));
            long longValue = signed ? hexToSignedLong(hex) : hexToUnsignedLong(hex);
            String binary = Long.toBinaryString(longValue);
            binary = padHex(binary, 64);
            return binary;
        }
    }

    /**
     * The & 0xFF keeps the signed byte's bit pattern, so "FF" gives "11111111" either way.
     */
    public static String hexToBinary8(String hex, boolean signed) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        } else {
            hex = padHex(hex, hexLength(8));
            int intValue = signed ? hexToSignedByte(hex) & 0xFF : hexToUnsignedByte(hex);
            String binary = Integer.toBinaryString(intValue);
            binary = padHex(binary, 8);
            return binary;
        }
    }

    /**
     * The cast keeps the low 8 bits, so "FF" becomes -1 and "7F" stays 127.
     */
    private static byte parseHexByte(String hex) {
        int iByte = Integer.parseInt(hex, 16);
        return (byte)iByte;
    }

    /**
     * Null or empty input gives an empty array, and non-hex characters throw NumberFormatException
     * from parseHexByte.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        } else {
            int length = hex.length();
            byte[] result;
            // An odd length gets a leading '0', and length is bumped to match the longer string,
            // so "ABC" becomes {0x0A, 0xBC}. Without the increment the loop would miss the last
            // digit.
            if (length % 2 == 1) {
                String prefix = "0";
                hex = prefix + hex;
                result = new byte[++length / 2];
            } else {
                result = new byte[length / 2];
            }

            int index = 0;

            for(int i = 0; i < length; i += 2) {
                int fromIndex = i;
                int toIndex = i + 2;
                String hexByte = hex.substring(fromIndex, toIndex);
                byte aByte = parseHexByte(hexByte);
                result[index] = aByte;
                ++index;
            }

            return result;
        }
    }

    /**
     * shortValue keeps the low 16 bits as a signed value: "7FFF" gives 32767, "8000" gives -32768
     * and "FFFF" gives -1.
     */
    public static int hexToSignedShort(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        } else {
            hex = padHex(hex, hexLength(16));
            return Integer.valueOf(hex, 16).shortValue();
        }
    }

    /**
     * intValue keeps the low 32 bits: "FFFFFFFF" gives -1 and "80000000" gives -2147483648.
     */
    public static int hexToSignedInt(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        } else {
            hex = padHex(hex, hexLength(32));
            return (new BigInteger(hex, 16)).intValue();
        }
    }

    /**
     * longValue keeps the low 64 bits as a signed value, so "FFFFFFFFFFFFFFFF" gives -1.
     */
    public static long hexToSignedLong(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        } else {
            hex = padHex(hex, hexLength(64));
            return (new BigInteger(hex, 16)).longValue();
        }
    }
}
