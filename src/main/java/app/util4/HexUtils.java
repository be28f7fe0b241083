/*
 * Converts between hex text, bytes, binary digit strings and numeric values, and computes a CRC-16
 * and an additive checksum over hex input. Most converters first left-pad the input with padZeros
 * to the field width (2, 4, 8 or 16 hex digits, or 8 to 64 binary digits), then parse or format it
 * and return upper-case hex or zero-padded binary. Empty input gives "", 0, null or an empty array
 * instead of throwing. hexToBytes is the shared byte decoder behind hexToString and crc16, and
 * splitHexBytes backs reverseHexBytes.
 */
package app.util4;

import android.text.TextUtils;

import java.math.BigInteger;

public final class HexUtils {
    private static final int BYTE_BITS = 8;
    private static final int SHORT_BITS = 16;
    private static final int INT_BITS = 32;
    private static final int LONG_BITS = 64;
    private static final int HEX_RADIX = 16;
    private static final int RADIX_BINARY = 2;
    private static final String EMPTY_STRING = "";
    /**
     * Parses as an int, then narrows, so "FF" becomes 255 and then the byte -1; a two-digit input
     * always fits before narrowing.
     */
    private static byte hexToByte(String hexByte) {
        // transform to byte
        return (byte) Integer.parseInt(hexByte, HEX_RADIX);
    }

    /**
     * left-pads with "0" up to the given length; only a padded result is upper-cased
     */
    private static String padZeros(String srcHex, int size) {
        int hexLen = srcHex.length();
        // Input already at or beyond the target length is returned untouched, keeping its case,
        // and is never truncated.
        if (hexLen >= size) {
            return srcHex;
        }
        int newLen = size - hexLen;
        StringBuilder newHex = new StringBuilder(srcHex);
        for (int i = 0; i < newLen; i++) {
            newHex.insert(0, "0");
        }
        return newHex.toString().toUpperCase();
    }

    /**
     * transform string like 0x0102030405 to 0x0504030201
     */
    public static String reverseHexBytes(String hex) {
        // Splitting left-pads an odd-length input, so "10203" becomes [01,02,03] and reverses to
        // "030201".
        String[] strs = splitHexBytes(hex);
        if (strs != null && strs.length != 0) {
            // Swaps from both ends toward the middle; with an odd count the middle pair stays in
            // place.
            for (int i = 0, j = strs.length - 1; i < j; i++, j--) {
                String temp = strs[j];
                strs[j] = strs[i];
                strs[i] = temp;
            }
            StringBuilder builder = new StringBuilder();
            for (String str : strs) {
                builder.append(str);
            }
            return builder.toString();
        }
        // Reached for empty input, because splitHexBytes then returns null.
        return null;
    }

    /**
     * set the character at the given index, counted from the right starting at 0, to "1" or "0"
     */
    public static String setBitInHex(String hex, int bit2Index, boolean isSet2One) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_STRING;
        }
        // An index outside 0..length-1 leaves the string unchanged rather than throwing.
        if (bit2Index >= 0 && bit2Index <= hex.length() - 1) {
            StringBuilder sb = new StringBuilder(hex);
            // Converts the right-based index to a left-based one: for "0000" and index 0, position
            // 3 (the last character) is replaced.
            int hexIndex = hex.length() - 1 - bit2Index;
            sb.replace(hexIndex, hexIndex + 1, (isSet2One ? "1" : "0"));
            hex = sb.toString();
        }
        return hex;
    }

    /**
     * 拆分十六进制形式的数据，按照字节划分到数组里面,比如000F2A拆分后为
     * [00,0F,2A]
     */
    public static String[] splitHexBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            // An odd length gets a leading zero so the last pair is complete: "F2A" becomes
            // "0F2A", giving [0F,2A].
            hex = "0" + hex;
        }
        int len = hex.length() / 2;
        String[] strs = new String[len];
        for (int i = 0; i < len; i++) {
            int j = i * 2;
            String str = hex.substring(j, j + 2);
            strs[i] = str;
        }
        return strs;
    }


    public static String stringToHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return EMPTY_STRING;
        }
        char[] chars = str.toCharArray();
        StringBuilder buder = new StringBuilder();
        for (char aChar : chars) {
            // Each char code is appended without padding, so codes below 0x10 give one digit and
            // codes above 0xFF give more than two; "AB" gives "4142".
            buder.append(Integer.toHexString(aChar));
        }
        return buder.toString();
    }

    /**
     * hex --> string built from its bytes
     */
    public static String hexToString(String hex) {
        byte[] data = hexToBytes(hex);
        if (data.length == 0) {
            return EMPTY_STRING;
        }
        // The bytes are decoded with the platform default charset.
        return new String(data);
    }

    /**
     * binary short @return
     * hex -->short
     */
    public static String binaryToHexShort(String binary, boolean reverse) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY_STRING;
        }
        // Integer.valueOf throws NumberFormatException on characters other than 0 and 1. Example:
        // "1010" gives 10, which formats as "a" and is padded to "000A".
        int shortRet = Integer.valueOf(binary, RADIX_BINARY);
        String hex = reverse ? unsignedShortToHex(shortRet) : intToHexShort(shortRet);
        return padZeros(hex, SHORT_BITS / BYTE_BITS * 2).toUpperCase();
    }

    /**
     * binary int return
     * hex--> int
     */
    public static String binaryToHexInt(String binary, boolean reverse) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY_STRING;
        }
        // With reverse, the value is parsed as a long and narrowed to int, so 32 ones gives
        // "FFFFFFFF"; the long branch takes the full 32.
        String value = reverse ? intToHex((int) Long.parseLong(binary, RADIX_BINARY)) :
                longToHexInt(Long.valueOf(binary, RADIX_BINARY));
        return padZeros(value, INT_BITS / BYTE_BITS * 2).toUpperCase();
    }


    /**
     * binary int @return
     * hex--> long value
     */
    public static String binaryToHexLong(String binary, boolean reverse) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY_STRING;
        }
        // BigInteger accepts up to 64 digits, and longValue keeps the low 64 bits, so a set top
        // bit yields a negative long instead of a parse error.
        long longValue = new BigInteger(binary, RADIX_BINARY).longValue();
        String value = reverse ? longToHex(longValue) : longToHexWide(longValue);
        return padZeros(value, INT_BITS / BYTE_BITS * 2).toUpperCase();
    }

    /**
     * binary byte @return
     * hex--> byte
     */
    public static String binaryToHexByte(String binary, boolean reverse) {
        if (TextUtils.isEmpty(binary)) {
            return EMPTY_STRING;
        }
        // Short.valueOf rejects values above 32767. "11111111" gives 255, which formats as "FF" on
        // either branch.
        short byteValue = Short.valueOf(binary, RADIX_BINARY);
        String ret = reverse ? unsignedByteToHex(byteValue) : intToHexByte(byteValue);
        return padZeros(ret, BYTE_BITS / BYTE_BITS * 2).toUpperCase();
    }

    /**
     * bytes to hex string
     */
    public static String bytesToHex(byte[] data) {
        if (data == null || data.length == 0)
            return EMPTY_STRING;
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aData : data) {
            // The mask maps signed bytes to 0..255, so -1 prints as "ff" rather than "ffffffff".
            int v = aData & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values get a leading zero: 0x0A gives "a", then "0a", then upper-cased
            // "0A".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * unsigned short --> hex
     */
    public static String unsignedShortToHex(int shortValue) {
        // Masking keeps only the low 16 bits: -1 gives "ffff", returned as "FFFF".
        String hex = Integer.toHexString(shortValue & 0xFFFF);
        hex = padZeros(hex, SHORT_BITS / BYTE_BITS * 2);
        return hex.toUpperCase();
    }

    /**
     * int --> hex
     */
    public static String intToHex(int intValue) {
        // A negative int prints as full 8-digit two's complement, -1 as "FFFFFFFF"; a small value
        // is padded, 255 as "000000FF".
        String hex = Integer.toHexString(intValue);
        hex = padZeros(hex, INT_BITS / BYTE_BITS * 2);
        return hex.toUpperCase();
    }

    /**
     * long --> hex
     */
    public static String longToHex(long longValue) {
        String hex = Long.toHexString(longValue);
        hex = padZeros(hex, LONG_BITS / BYTE_BITS * 2);
        return hex.toUpperCase();
    }

    /**
     * unsigned byte --> hex
     */
    public static String unsignedByteToHex(int byteValue) {
        String hex = Integer.toHexString(byteValue & 0xFF);
        hex = padZeros(hex, BYTE_BITS / BYTE_BITS * 2);
        return hex.toUpperCase();
    }

    /**
     * int --> hex
     */
    public static String intToHexShort(int intValue) {
        String hex = Integer.toHexString(intValue);
        hex = padZeros(hex, SHORT_BITS / BYTE_BITS * 2);
        return hex.toUpperCase();
    }

    /**
     * long --> hex
     */
    public static String longToHexInt(long longValue) {
        String hex = Long.toHexString(longValue);
        hex = padZeros(hex, INT_BITS / BYTE_BITS * 2);
        return hex.toUpperCase();
    }

    /**
     * long --> hex
     */
    public static String longToHexWide(long longValue) {
        String hex = Long.toHexString(longValue);
        hex = padZeros(hex, LONG_BITS / BYTE_BITS * 2);
        return hex.toUpperCase();
    }

    /**
     * int --> hex
     */
    public static String intToHexByte(int intValue) {
        // padZeros never truncates, so a value above 0xFF yields more than two digits.
        String hex = Integer.toHexString(intValue);
        hex = padZeros(hex, BYTE_BITS / BYTE_BITS * 2);
        return hex.toUpperCase();
    }

    /**
     * @param hex            the source string
     * @param indexFromRight index counted from the right, starting at 0
     * @return whether the character at that index is "1"
     */
    public static boolean isBitSet(String hex, int indexFromRight) {
        if (TextUtils.isEmpty(hex) || indexFromRight < 0 || indexFromRight > hex.length() - 1) {
            return false;
        }
        // Uses the same right-based indexing as setBitInHex: for "0100" and index 2, position 1
        // holds "1", so the result is true.
        int i = hex.length() - 1 - indexFromRight;
        String ret = hex.substring(i, i + 1);
        return "1".equals(ret);
    }

    /**
     * @param hex the data as a hex string
     * @return CRC-16 (initial value 0xFFFF, polynomial 0xA001) as hex
     */
    public static String crc16(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_STRING;
        }
        byte[] data = hexToBytes(hex);
        if (data.length == 0) {
            return EMPTY_STRING;
        }
        // Reflected CRC-16. Each byte is XORed into the low bits and then shifted right eight
        // times, with 0xA001 XORed in whenever the bit shifted out was 1. crc stays within 16 bits
        // because it starts there and only shifts right.
        int crc = 0XFFFF;
        for (int i = 0; i < data.length; i++) {
            crc ^= (data[i] & 0XFF);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0X01) != 0) {
                    crc = (crc >> 1) ^ 0XA001;
                } else
                    crc >>= 1;
            }
        }
        // Formatted as a four-digit number with the high byte first; no byte swap is applied.
        return intToHexShort(crc);
    }

    /**
     * @param hex the data as a hex string
     * @return 校验码
     */
    public static String checksumByte(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_STRING;
        }
        int sum = 0;
        int length = hex.length();
        // Pairs are summed as unsigned values: "0102FF" gives 1 + 2 + 255 = 258.
        for (int i = 0; i < length; i += 2) {
            String ret = hex.substring(i, i + 2);
            sum += Integer.parseInt(ret, HEX_RADIX);
        }
        // 258 % 256 = 2, formatted as "2" and padded to "02"; this result stays lower-case.
        String str = Integer.toHexString(sum % 256);
        if (str.length() < 2)
            str = "0" + str;
        return str;
    }

    /**
     * hex --> binary short String
     */
    public static String hexToBinaryShort(String hex, boolean reverse) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_STRING;
        }
        hex = padZeros(hex, SHORT_BITS / BYTE_BITS * 2);
        // The reverse branch parses a signed short and masks it back to 0..65535: "FFFF" gives -1,
        // then 65535, then sixteen ones.
        int shortRet = reverse ? parseShort(hex) & 0xFFFF : parseUnsignedShort(hex);
        return padZeros(Integer.toBinaryString(shortRet), SHORT_BITS);
    }

    /**
     * hex --> binary String
     */
    public static String hexToBinaryInt(String hex, boolean reverse) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_STRING;
        }
        hex = padZeros(hex, INT_BITS / BYTE_BITS * 2);
        // Integer.toBinaryString prints a negative int in 32-bit two's complement, so "FFFFFFFF"
        // gives -1 and thirty-two ones; the long branch parses it as 4294967295, which gives the
        // same digits.
        String value = reverse ? Integer.toBinaryString(parseInteger(hex)) :
                Long.toBinaryString(parseUnsignedInt(hex));
        return padZeros(value, INT_BITS);
    }


    /**
     * hex --> binary long String
     */
    public static String hexToBinaryLong(String hex, boolean reverse) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_STRING;
        }
        hex = padZeros(hex, LONG_BITS / BYTE_BITS * 2);
        // longValue keeps the low 64 bits, so "FFFFFFFFFFFFFFFF" becomes -1, and
        // Long.toBinaryString prints 64 ones.
        String value = reverse ? Long.toBinaryString(parseLong(hex)) :
                Long.toBinaryString(parseLongWide(hex));
        return padZeros(value, LONG_BITS);
    }

    /**
     * hex --> binary byte String
     */
    public static String hexToBinaryByte(String hex, boolean reverse) {
        if (TextUtils.isEmpty(hex)) {
            return EMPTY_STRING;
        }
        hex = padZeros(hex, BYTE_BITS / BYTE_BITS * 2);
        // "80" parses to the signed byte -128; masking gives 128, printed as "10000000".
        String value = reverse ? Integer.toBinaryString(parseByte(hex) & 0xFF) :
                Integer.toBinaryString(parseUnsignedByte(hex));
        return padZeros(value, BYTE_BITS);
    }

    /**
     * transform string like "12345" to bytes[0x01,0x23,0x45]
     */
    public static byte[] hexToBytes(String b) {
        // empty,return
        if (TextUtils.isEmpty(b)) {
            return new byte[0];
        }
        // hex len
        int len = b.length();

        byte[] abytes;
        // An odd length is rounded up with a leading zero: "12345" (length 5) becomes "012345", a
        // 3-byte array holding 0x01, 0x23, 0x45.
        if (len % 2 == 1) {
            len++;
            abytes = new byte[len / 2];
            b = "0" + b;
        } else {
            abytes = new byte[len / 2];
        }
        int num = 0;
        for (int i = 0; i < len; ) {
            int j = i + 2;
            String ret = b.substring(i, j);
            // A non-hex pair makes hexToByte throw NumberFormatException, which is not caught
            // here.
            abytes[num] = hexToByte(ret);
            i = j;
            num++;
        }
        return abytes;
    }

    /**
     * hex --> signed short value
     */
    public static int parseShort(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str = padZeros(str, SHORT_BITS / BYTE_BITS * 2);
        // shortValue narrows to 16 bits: "FFFF" gives 65535 and then -1, and "8000" gives -32768.
        return Integer.valueOf(str, HEX_RADIX).shortValue();
    }

    /**
     * hex --> unsigned short value
     */
    public static int parseUnsignedShort(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str = padZeros(str, SHORT_BITS / BYTE_BITS * 2);
        // No narrowing is done, so "FFFF" gives 65535; input longer than four digits is not cut
        // down first.
        return Integer.valueOf(str, HEX_RADIX);
    }

    /**
     * hex --> signed byte value
     */
    public static int parseByte(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str = padZeros(str, BYTE_BITS / BYTE_BITS * 2);
        // byteValue keeps only the low 8 bits: "FF" gives -1.
        return new BigInteger(str, HEX_RADIX).byteValue();
    }

    /**
     * hex --> unsigned byte value
     */
    public static int parseUnsignedByte(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str = padZeros(str, BYTE_BITS / BYTE_BITS * 2);
        return Integer.valueOf(str, HEX_RADIX);
    }

    public static int parseInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str = padZeros(str, INT_BITS / BYTE_BITS * 2);
        // intValue keeps only the low 32 bits: "FFFFFFFF" gives -1.
        return new BigInteger(str, HEX_RADIX).intValue();
    }

    /**
     * hex --> unsigned int value
     */
    public static long parseUnsignedInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str = padZeros(str, INT_BITS / BYTE_BITS * 2);
        // A long holds the full unsigned range, so "FFFFFFFF" gives 4294967295.
        return new BigInteger(str, HEX_RADIX).longValue();
    }

    /**
     * hex --> long value
     */
    public static long parseLongWide(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str = padZeros(str, LONG_BITS / BYTE_BITS * 2);
        return new BigInteger(str, HEX_RADIX).longValue();
    }

    public static long parseLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str = padZeros(str, LONG_BITS / BYTE_BITS * 2);
        return new BigInteger(str, HEX_RADIX).longValue();
    }

}
