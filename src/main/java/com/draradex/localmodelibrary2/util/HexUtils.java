/*
 * Converts between hex text, binary digit strings, numbers and byte arrays, and computes a CRC-16
 * and an additive checksum. Most converters left-pad their input with zeros to the digit count of
 * a fixed width through padLeft and hexLength, then parse or format at that width. Bit strings are
 * indexed from the right, so bit 0 is the last character in setBit, setBits and getBit. Signed and
 * unsigned variants differ in whether the parsed value is narrowed to a Java type, which turns a
 * set top bit into a negative number.
 */
package com.draradex.localmodelibrary2.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.List;

public final class HexUtils {
    private static int RADIX_HEX = 16;
    private static int RADIX_BINARY = 2;
    private static final int BYTE_BITS = 8;
    private static final int SHORT_BITS = BYTE_BITS * 2;
    private static final int INT_BITS = BYTE_BITS * 4;
    private static final int LONG_BITS = BYTE_BITS * 8;

    /**
     * intValue keeps only the low 32 bits, so "FFFFFFFF" gives -1 and so does "1FFFFFFFF". Padding
     * adds only leading zeros and never changes the parsed value.
     */
    public static int hexToInt32(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }
        int result = 0;
        String padLeftStr = padLeft(src, hexLength(INT_BITS));
        result = new BigInteger(padLeftStr, RADIX_HEX).intValue();
        return result;
    }

    /**
     * Works like hexToInt32 at 64 bits, so sixteen F digits give -1.
     */
    public static long hexToLong64(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }
        long result = 0l;
        String padLeftStr = padLeft(src, hexLength(LONG_BITS));
        result = new BigInteger(padLeftStr, RADIX_HEX).longValue();
        return result;
    }

    /**
     * The low 8 bits are read as a signed byte, so "FF" gives -1 and "7F" gives 127.
     */
    public static int hexToByte(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }
        int result = 0;
        String padLeftStr = padLeft(src, hexLength(BYTE_BITS));
        result = new BigInteger(padLeftStr, RADIX_HEX).byteValue();
        return result;
    }

    /**
     * No narrowing happens, so "FFFF" gives 65535. A value above Integer.MAX_VALUE, such as
     * "FFFFFFFF", makes Integer.valueOf throw NumberFormatException.
     */
    public static int hexToInt16(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }
        int result = 0;
        String contentPrefixStr = padLeft(src, hexLength(SHORT_BITS));
        result = Integer.valueOf(contentPrefixStr, RADIX_HEX);
        return result;
    }

    /**
     * The 32-bit value is kept unsigned in a long, so "FFFFFFFF" gives 4294967295 rather than -1.
     */
    public static long hexToLong32(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0L;
        }
        long result = 0L;
        String contentPrefixStr = padLeft(src, hexLength(INT_BITS));
        result = new BigInteger(contentPrefixStr, RADIX_HEX).longValue();
        return result;
    }

    public static long hexToUnsignedLong(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }
        long result = 0l;
        String padLeftStr = padLeft(src, hexLength(LONG_BITS));
        result = new BigInteger(padLeftStr, RADIX_HEX).longValue();
        return result;
    }

    /**
     * The full parsed value is kept, so "FF" gives 255 where hexToByte gives -1.
     */
    public static int hexToUnsignedByte(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }
        int result = 0;
        String contentPrefixStr = padLeft(src, hexLength(BYTE_BITS));
        result = Integer.valueOf(contentPrefixStr, RADIX_HEX);
        return result;
    }

    /**
     * An odd-length input gets a leading zero nibble in hexToBytes. Empty input yields an empty
     * string.
     */
    public static String hexToUtf8(String src) {
        byte[] bytes = hexToBytes(src);
        if (CollectionUtils.isEmpty(bytes)) {
            return "";
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * Prepends zeros up to length, so padLeft("a", 4) gives "000A". The result is uppercased only
     * when padding happened. A string already at least length long comes back unchanged and is
     * never truncated. An empty source or a length of 0 gives "".
     */
    public static String padLeft(String source, int length) {
        if (CollectionUtils.isEmpty(source) || length == 0) {
            return "";
        }
        int sourceLength = source.length();
        if (sourceLength < length) {
            StringBuilder contentBuilder = new StringBuilder(source);
            int pad = length - sourceLength;
            for (int i = 0; i < pad; i++) {
                contentBuilder.insert(0, "0");
            }
            source = contentBuilder.toString().toUpperCase();
        }
        return source;
    }

    /**
     * Inputs shorter than four digits are padded to four, and longer odd lengths are padded to the
     * next even length. The width-2 pieces are then put in reverse order, so "1234" becomes
     * "3412".
     */
    public static String reverseBytes(String src) {
        if(CollectionUtils.isEmpty(src)) {
            return "";
        }
        int strLength = src.length();
        if (strLength < 4) {
            src = padLeft(src, 4);
        } else {
            if (strLength % 2 > 0) {
                strLength += 1;
                src = padLeft(src, strLength);
            }
        }
        String[] hexDataArray = CollectionUtils.splitByWidth(src, 2);
        if (CollectionUtils.isEmpty(hexDataArray)) {
            return "";
        }
        // Swaps pieces from both ends toward the middle. With an odd count the middle piece stays
        // where it is.
        for (int i = 0, j = hexDataArray.length - 1; i < j; i++, j--) {
            String temp = hexDataArray[j];
            hexDataArray[j] = hexDataArray[i];
            hexDataArray[i] = temp;
        }

        StringBuilder resultBuilder = new StringBuilder();
        for (String data : hexDataArray) {
            resultBuilder.append(data);
        }
        return resultBuilder.toString().toUpperCase();
    }

    /**
     * For "0000", bit 1 with write true gives idx 2 and the result "0010". A bit outside
     * 0..length-1 returns src unchanged.
     */
    public static String setBit(String src, int bit, boolean write) {
        if (CollectionUtils.isEmpty(src)) {
            return "";
        }
        if (bit < 0 || bit > (src.length() - 1)) {
            return src;
        }
        StringBuilder contentBuilder = new StringBuilder(src);
        int idx = src.length() - 1 - bit;
        String replacedContent = write ? "1" : "0";
        contentBuilder.replace(idx, idx + 1, replacedContent);
        src = contentBuilder.toString();
        return src;
    }

    /**
     * Every position is checked before anything is written. A bit past the last index, or bits and
     * writes of different sizes, returns src with no change at all. Positions count from the right
     * as in setBit, and a repeated position ends with its last write.
     */
    public static String setBits(String src, List<Integer> bits, List<Boolean> writes) {
        if (CollectionUtils.isEmpty(src)) {
            return "";
        }

        int bitSize = bits.size();
        if (bitSize != writes.size()) {
            return src;
        }
        int srcLength = src.length() - 1;
        for (int i = 0; i < bitSize; i++) {
            if (bits.get(i) > srcLength) {
                return src;
            }
        }
        StringBuilder resultBuilder = new StringBuilder(src);
        for (int i = 0; i < bitSize; i++) {
            int idx = src.length() - 1 - bits.get(i);
            String replacedContent = writes.get(i) ? "1" : "0";
            resultBuilder.replace(idx, idx + 1, replacedContent);
        }
        return resultBuilder.toString();
    }

    /**
     * "ABC" gives ["0A", "BC"]. Empty input gives null rather than an empty array.
     */
    public static String[] splitHexBytes(String contentText) {
        if (TextUtils.isEmpty(contentText)) {
            return null;
        }
        // 补齐数据，按照字节排副
        if (contentText.length() % 2 != 0) {
            contentText = "0" + contentText;
        }
        String[] dataArray = new String[contentText.length() / 2];
        for (int i = 0; i < dataArray.length; i++) {
            dataArray[i] = contentText.substring(i * 2, i * 2 + 2);
        }
        return dataArray;
    }

    /**
     * Each char's code is written in lowercase hex without padding, so "AB" gives "4142". A char
     * below 0x10 gives a single digit, and a char above 0xFF gives more than two.
     */
    public static String stringToHex(String contentText) {
        if (TextUtils.isEmpty(contentText)) {
            return "";
        }
        String result = ""; // 存储结果的字符串
        char[] charArray = contentText.toCharArray();
        StringBuilder hexDataBuilder = new StringBuilder();
        for (int i = 0; i < charArray.length; i++) {
            hexDataBuilder.append(Integer.toHexString(charArray[i]));
        }
        result = hexDataBuilder.toString();
        return result;
    }

    /**
     * The output width follows the count of binary digits. Up to 8 digits give 2 hex digits, up to
     * 16 give 4, up to 32 give 8, and longer input gives "". For example "101" parses to 5 and
     * becomes "05".
     */
    public static String normalizeHex(String src) {
        if (CollectionUtils.isEmpty(src)) {
            return "";
        }
        String result = "";
        int digit = src.length();
        if (digit <= BYTE_BITS) {
            int short2Byte = Short.valueOf(src, RADIX_BINARY);
            result = intToHex8(short2Byte);
        } else if (digit <= SHORT_BITS) {
            int int16 = Integer.valueOf(src, RADIX_BINARY);
            result = intToHex16(int16);
        } else if (digit <= INT_BITS) {
            long int32 = Long.valueOf(src, RADIX_BINARY);
            result = longToHex32(int32);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * "1010" parses to 10 and gives "000A" in either branch. The signed branch masks to 16 bits
     * first.
     */
    public static String convertHex16(String src, boolean signed) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        int decimal16 = Integer.valueOf(src, RADIX_BINARY);
        String hex16Text = signed ? shortToHex16(decimal16) : intToHex16(decimal16);
        hex16Text = padLeft(hex16Text, hexLength(SHORT_BITS));
        return hex16Text.toUpperCase();
    }

    /**
     * With thirty-two 1 digits, the signed branch narrows the value to the int -1 and the unsigned
     * branch keeps 4294967295. Both format as "FFFFFFFF".
     */
    public static String convertHex32(String src, boolean signed) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        String hex32Text = "";
        hex32Text = signed ? intToHex32(Long.valueOf(src, RADIX_BINARY).intValue())
                : longToHex32(Long.valueOf(src, RADIX_BINARY));
        hex32Text = padLeft(hex32Text, hexLength(INT_BITS));
        return hex32Text.toUpperCase();
    }

    /**
     * BigInteger parses binary of any length, and longValue keeps its low 64 bits before
     * formatting as sixteen hex digits.
     */
    public static String convertHex64(String src, boolean signed) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        long hex64 = new BigInteger(src, RADIX_BINARY).longValue();
        String hex64Text = signed ? longToHex64(hex64) : longToHex64Unsigned(hex64);
        hex64Text = padLeft(hex64Text, hexLength(INT_BITS));
        return hex64Text.toUpperCase();
    }

    /**
     * Binary input is parsed into a short, so more than 16 digits throws NumberFormatException.
     * For values 0 to 255 both branches give the same two digits, for example "11111111" gives
     * "FF".
     */
    public static String convertHex8(String src, boolean signed) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        String hex8Text = "";
        short byteData = Short.valueOf(src, RADIX_BINARY);
        hex8Text = signed ? unsignedByteToHex(byteData) : intToHex8(byteData);
        hex8Text = padLeft(hex8Text, hexLength(BYTE_BITS));
        return hex8Text.toUpperCase();
    }

    /**
     * 返回字节数组的十六进制，十六进制的字母为大写
     */
    public static String bytesToHex(byte[] data) {
        if (CollectionUtils.isEmpty(data)) {
            return "";
        }
        StringBuilder hexBuilder = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff stops sign extension, so byte -1 gives "ff" and not "ffffffff".
            // The zero prefix keeps every byte at exactly two digits.
            String temp = Integer.toHexString(b & 0xff);
            if (temp.length() < 2) {
                temp = "0" + temp;
            }
            hexBuilder.append(temp);
        }
        return hexBuilder.toString().toUpperCase();
    }

    /**
     * Masks to the low 16 bits, so -1 gives "FFFF" and not eight digits.
     */
    public static String shortToHex16(int src) {
        String hexStr = "";
        hexStr = Integer.toHexString(src & 0xFFFF);
        hexStr = padLeft(hexStr, hexLength(SHORT_BITS));
        return hexStr.toUpperCase();
    }

    /**
     * Integer.toHexString writes a negative int as its 32-bit two's complement, so -1 gives
     * "FFFFFFFF".
     */
    public static String intToHex32(int src) {
        String hexStr = "";
        hexStr = Integer.toHexString(src);
        hexStr = padLeft(hexStr, hexLength(INT_BITS));
        return hexStr.toUpperCase();
    }

    public static String longToHex64(long src) {
        String hexStr = "";
        hexStr = Long.toHexString(src);
        hexStr = padLeft(hexStr, hexLength(LONG_BITS));
        return hexStr.toUpperCase();
    }

    public static String unsignedByteToHex(int src) {
        String hexStr = "";
        hexStr = Integer.toHexString(src & 0b11111111);
        hexStr = padLeft(hexStr, hexLength(BYTE_BITS));
        return hexStr.toUpperCase();
    }

    /**
     * There is no mask, so a value above 0xFFFF or a negative one yields more than four digits,
     * since padLeft never truncates.
     */
    public static String intToHex16(int src) {
        String hexStr = "";
        hexStr = Integer.toHexString(src);
        hexStr = padLeft(hexStr, hexLength(SHORT_BITS));
        return hexStr.toUpperCase();
    }

    /**
     * A long above 0xFFFFFFFF or a negative one yields more than eight digits.
     */
    public static String longToHex32(long src) {
        String hexStr = "";
        hexStr = Long.toHexString(src);
        hexStr = padLeft(hexStr, hexLength(INT_BITS));
        return hexStr.toUpperCase();
    }

    public static String longToHex64Unsigned(long src) {
        String hexStr = "";
        hexStr = Long.toHexString(src);
        hexStr = padLeft(hexStr, hexLength(LONG_BITS));
        return hexStr.toUpperCase();
    }

    public static String intToHex8(int src) {
        String hexStr = "";
        hexStr = Integer.toHexString(src);
        hexStr = padLeft(hexStr, hexLength(BYTE_BITS));
        return hexStr.toUpperCase();
    }

    /**
     * The character is counted from the right and parsed as a number, so "0100" with bit 2 gives
     * 1. An out-of-range bit gives 0, and a non-digit character makes parseInt throw
     * NumberFormatException.
     */
    public static int getBit(String src, int bit) {
        if (CollectionUtils.isEmpty(src)) {
            return 0;
        }
        int result = 1;
        if (bit < 0 || bit > (src.length() - 1)) {
            return 0;
        }
        String bitResult = src.substring(src.length() - 1 - bit, src.length() - bit);
        result = Integer.parseInt(bitResult);
        return result;
    }

    /**
     * Uses the reflected polynomial 0xA001, initial value 0xFFFF and no final XOR, which are the
     * CRC-16/MODBUS parameters. Each byte is XORed into the low end and then shifted out one bit
     * at a time. The result is four uppercase hex digits with the high byte first. Empty input
     * gives "" rather than "FFFF".
     */
    public static String crc16(byte[] src) {
        if (CollectionUtils.isEmpty(src)) {
            return "";
        }
        int crc = 0xFFFF;

        for (int i = 0; i < src.length; i++) {
            // The 0xFF mask maps a negative byte to 0..255, so its sign does not spread into the
            // upper bits of crc.
            int temp = (src[i] & 0xFF);
            crc ^= temp;
            for (int j = 0; j < BYTE_BITS; j++) {
                if ((crc & 0x0001) != 0) {
                    crc >>= 1;
                    crc ^= 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return intToHex16(crc);
    }

    /**
     * Adds every two-digit hex byte and keeps the sum modulo 256, so "01FF" sums to 256 and gives
     * "00". The result is two lowercase digits. An odd-length src makes the last substring call
     * throw StringIndexOutOfBoundsException.
     */
    public static String checksum(String src) {
        if (CollectionUtils.isEmpty(src)) {
            return "";
        }
        int size = src.length();
        int cs = 0;
        for (int i = 0; i < size; i += 2) {
            cs += Integer.parseInt(src.substring(i, i + 2), RADIX_HEX);
        }

        cs %= (1 << BYTE_BITS);
        String checkSumHex = Integer.toHexString(cs);
        if (checkSumHex.length() < 2) {
            checkSumHex = "0" + checkSumHex;
        }
        return checkSumHex;
    }

    /**
     * Gives the hex digits needed for a width, two per byte, so 32 bits give 8.
     */
    private static int hexLength(int bits) {
        return bits / BYTE_BITS * 2;
    }

    /**
     * Up to four hex digits are parsed through hexToInt16, and longer input through hexToLong32.
     * The binary text is then padded to 8 digits per byte, with an odd digit count rounded up. For
     * example "A" parses to 10, counts as one byte and gives "00001010".
     */
    public static String hexToBinary(String hexStr) {
        if (CollectionUtils.isEmpty(hexStr)) {
            return "";
        }
        String binaryResult = "";
        if (hexStr.length() > 4) {
            binaryResult = Long.toBinaryString(hexToLong32(hexStr));
        } else {
            binaryResult = Integer.toBinaryString(hexToInt16(hexStr));
        }

        int digit = hexStr.length();
        if (digit % 2 > 0) {
            digit += 1;
        }
        int desDigit = digit / 2 * BYTE_BITS;
        binaryResult = padLeft(binaryResult, desDigit);
        return binaryResult;
    }

    /**
     * 十六进制转二进制（共16位）
     */
    public static String hexToBinary16(String hexText, boolean signed) {
        if (TextUtils.isEmpty(hexText)) {
            return "";
        }
        String binaryText = "";
        hexText = padLeft(hexText, hexLength(SHORT_BITS));
        // Both branches give the same bits: the signed path masks the negative short back to 16
        // bits, so "FFFF" becomes 65535.
        binaryText = signed ? Integer.toBinaryString(hexToShort(hexText) & 0xFFFF) :
                Integer.toBinaryString(hexToInt16(hexText));
        binaryText = padLeft(binaryText, SHORT_BITS);
        return binaryText;
    }

    /**
     * 十六进制转二进制（共32位）
     */
    public static String hexToBinary32(String hexText, boolean signed) {
        if (TextUtils.isEmpty(hexText)) {
            return "";
        }
        String binaryText = "";
        hexText = padLeft(hexText, hexLength(INT_BITS));
        // Integer.toBinaryString already prints a negative int as 32 two's-complement digits, so
        // the signed path matches the unsigned long path.
        binaryText = signed ? Integer.toBinaryString(hexToInt32(hexText)) :
                Long.toBinaryString(hexToLong32(hexText));
        binaryText = padLeft(binaryText, INT_BITS);
        return binaryText;
    }

    /**
     * 十六进制转二进制（共64位）
     */
    public static String hexToBinary64(String hexText, boolean signed) {
        if (TextUtils.isEmpty(hexText)) {
            return "";
        }
        String binaryText = "";
        hexText = padLeft(hexText, hexLength(LONG_BITS));
        binaryText = signed ? Long.toBinaryString(hexToLong64(hexText)) :
                Long.toBinaryString(hexToUnsignedLong(hexText));
        binaryText = padLeft(binaryText, LONG_BITS);
        return binaryText;
    }

    /**
     * 十六进制转二进制（共8位）
     */
    public static String hexToBinary8(String hexText, boolean signed) {
        if (TextUtils.isEmpty(hexText)) {
            return "";
        }
        String binaryText = "";
        hexText = padLeft(hexText, hexLength(BYTE_BITS));
        // The signed byte is masked back to 0..255, so "FF" prints as "11111111" and not as 32
        // digits.
        binaryText = signed ? Integer.toBinaryString(hexToByte(hexText) & 0xFF) :
                Integer.toBinaryString(hexToUnsignedByte(hexText));
        binaryText = padLeft(binaryText, BYTE_BITS);
        return binaryText;
    }

    /**
     * Narrows to 16 bits, so "8000" gives -32768 and "FFFF" gives -1. A value above
     * Integer.MAX_VALUE makes Integer.valueOf throw NumberFormatException.
     */
    public static int hexToShort(String hexText) {
        int result = 0;
        if (TextUtils.isEmpty(hexText)) {
            return 0;
        }
        String hexStr = padLeft(hexText, HexUtils.hexLength(SHORT_BITS));
        result = Integer.valueOf(hexStr, RADIX_HEX).shortValue();
        return result;
    }


    /**
     * The cast keeps the low 8 bits, so "FF" gives -1.
     */
    private static byte parseByte(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0x00;
        }
        return (byte) Integer.parseInt(hexStr, RADIX_HEX);
    }

    /**
     * Each two-digit pair becomes one byte, and a zero is prefixed to odd lengths, so "ABC" gives
     * {0x0A, 0xBC}. Empty input gives a zero-length array, and a non-hex digit makes parseInt
     * throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hexStr) {
        byte[] result;
        if (CollectionUtils.isEmpty(hexStr)) {
            result = new byte[0];
        } else {
            int size = hexStr.length();
            // size is rounded up together with the prefix, so the array length and the loop bound
            // both match the padded string.
            if (size % 2 == 1) {
                size += 1;
                result = new byte[size / 2];
                hexStr = "0" + hexStr;
            } else {
                result = new byte[size / 2];
            }

            int j = 0;
            for (int i = 0; i < size; i += 2) {
                result[j] = parseByte(hexStr.substring(i, i + 2));
                j++;
            }
        }
        return result;
    }
}
