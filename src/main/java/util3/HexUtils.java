/*
 * Converts between hex, binary, byte-array, text and numeric forms, and computes a CRC16 and an
 * 8-bit sum over hex input. Most conversions first left-pad with '0' through padHex to the hex
 * width of the target type, sized by bitsToHexLength, then parse with Integer, Long or BigInteger.
 * Signed variants let the narrowing to byte, short, int or long read the top bit as the sign,
 * while unsigned variants keep the value in a wider type. Empty or null input mostly gives 0, an
 * empty string, an empty array or null instead of throwing, but non-hex characters still raise
 * NumberFormatException.
 */
package util3;

import android.text.TextUtils;

import java.math.BigInteger;

/**
 * 16进制有关的类
 */

@SuppressWarnings("unused")
public final class HexUtils {

    private static final int PAIR_LENGTH = 2;  // 2个16进制数正好可以构成1个byte的数据, 因此2个16进制字符长度等于1个byte的长度(即8bit)
    private static final int EIGHT_BIT = 8;  // 数据位为8bit的相关计算
    private static final int SIXTEEN_BIT = 16;  // 数据位为16bit的相关计算
    private static final int THIRTY_TWO_BIT = 32;  // 数据位为32bit的相关计算
    private static final int SIXTY_FOUR_BIT = 64;  // 数据位为64bit的相关计算

    private static final String EMPTY_STRING = "";

    /**
     * 将补码形式的16进制字符, 按照byte类型来解析
     */
    public static int hexToSignedByte(String hexString) {
        // Pads to 2 digits and keeps the low 8 bits: "FF" gives -1 and "7F" gives 127. "1FF" is
        // not trimmed by padHex, but byteValue still keeps only FF, so it also gives -1.
        if (TextUtils.isEmpty(hexString)) return (byte) 0;
        hexString = padHex(hexString, bitsToHexLength(EIGHT_BIT));
        return new BigInteger(hexString, SIXTEEN_BIT).byteValue();
    }

    /**
     * 将补码形式的16进制字符, 按照short类型来解析
     */
    public static int hexToSignedShort(String hexString) {
        if (TextUtils.isEmpty(hexString)) return (short) 0;
        // Integer.valueOf reads the padded text as a positive int, then shortValue keeps the low
        // 16 bits, so "FFFF" gives -1 and "8000" gives -32768.
        return Integer.valueOf(padHex(hexString, bitsToHexLength(SIXTEEN_BIT)), SIXTEEN_BIT).shortValue();
    }

    /**
     * 将补码形式的16进制字符, 转换为int
     */
    public static int hexToInt(String hexString) {
        if (TextUtils.isEmpty(hexString)) return 0;
        hexString = padHex(hexString, bitsToHexLength(THIRTY_TWO_BIT));
        // BigInteger avoids the overflow Integer.parseInt would hit from 80000000 up, and intValue
        // keeps the low 32 bits, so "FFFFFFFF" gives -1.
        return new BigInteger(hexString, SIXTEEN_BIT).intValue();
    }

    /**
     * 将补码形式的16进制字符, 转换为long
     */
    public static long hexToSignedLong(String hexString) {
        if (TextUtils.isEmpty(hexString)) return 0L;
        hexString = padHex(hexString, bitsToHexLength(SIXTY_FOUR_BIT));
        // longValue keeps the low 64 bits, so sixteen F's give -1 and "FF" gives 255.
        return new BigInteger(hexString, SIXTEEN_BIT).longValue();
    }



    /**
     * 将原码形式的16进制字符, 按照byte类型来解析
     */
    public static int hexToUnsignedByte(String hexString) {
        if (TextUtils.isEmpty(hexString)) return 0;
        // No narrowing happens, so "FF" gives 255, and longer input such as "1FF" gives 511 rather
        // than staying within a byte.
        return Integer.valueOf(padHex(hexString, bitsToHexLength(EIGHT_BIT)), SIXTEEN_BIT);
    }

    /**
     * 将原码形式的16进制字符, 按照short类型来解析
     */
    public static int hexToUnsignedShort(String hexString) {
        if (TextUtils.isEmpty(hexString)) return 0;
        // "FFFF" gives 65535, but hex above 7FFFFFFF exceeds int range and Integer.valueOf throws
        // NumberFormatException.
        return Integer.valueOf(padHex(hexString, bitsToHexLength(SIXTEEN_BIT)), SIXTEEN_BIT);
    }

    /**
     * 将原码形式的16进制字符, 转换为int
     */
    public static long hexToUnsignedInt(String hexString) {
        if (TextUtils.isEmpty(hexString)) return 0L;
        hexString = padHex(hexString, bitsToHexLength(THIRTY_TWO_BIT));
        // Parsed with BigInteger and widened to long, so "FFFFFFFF" gives 4294967295 instead of
        // -1.
        return new BigInteger(hexString, SIXTEEN_BIT).longValue();
    }

    /**
     * 将原码形式的16进制字符, 转换为long
     */
    public static long hexToUnsignedLong(String hexString) {
        if (TextUtils.isEmpty(hexString)) return 0L;
        hexString = padHex(hexString, bitsToHexLength(SIXTY_FOUR_BIT));
        return new BigInteger(hexString, SIXTEEN_BIT).longValue();
    }

    /**
     * 将16进制字符串按字节解析后转换为字符串
     */
    public static String hexToString(String hex) {
        // hexToBytes returns an empty array for null or empty input, so one length check covers
        // both. Bytes are decoded with the platform default charset, so "4142" gives "AB".
        byte[] bytes = hexToBytes(hex);
        if (bytes.length == 0) return EMPTY_STRING;
        return new String(bytes);
    }



    /**
     * 将没有负数的16进制字符串, 使其位数等于数据类型的位数
     * @param hexString 16进制字符串
     * @param digits    数据类型所占的16进制数
     */
    private static String padHex(String hexString, int digits) {
        int length = hexString.length();
        // Input already at or over the width comes back unchanged, including its case; only padded
        // results are upper-cased.
        if (length >= digits) return hexString;
        int appendNum = digits - length;  // 还需要在16进制前面添加的数量
        StringBuilder stringBuilder = new StringBuilder(hexString);
        for (int i = 0; i < appendNum; i++) {
            // EMPTY_STRING+0 is the one-character string "0". It is inserted at index 0 once per
            // missing digit, so "F" with width 4 becomes "000F".
            stringBuilder.insert(0, EMPTY_STRING+0);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * 16进制字节逆序(使高低字节反转)
     * 10 22 33 --> 33 22 10
     */
    public static String reverseHexBytes(String hex) {
        // Odd-length input gains a leading zero in splitHexBytes before reversing, so "12345"
        // splits into 01 23 45 and returns "452301".
        String[] hexBytes = HexUtils.splitHexBytes(hex);
        // Null or empty input returns null, not an empty string.
        if (hexBytes == null || hexBytes.length == 0) return null;
        int start = 0;
        int end = hexBytes.length-1;
        // Swaps pairs from both ends toward the middle; with an odd count the middle pair stays in
        // place.
        while (start < end) {
            String temp = hexBytes[end];
            hexBytes[end] = hexBytes[start];
            hexBytes[start] = temp;
            start++;
            end--;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : hexBytes) sb.append(s);
        return sb.toString();
    }

    /**
     * 设置指定位的值是0还是1
     * @param binaryString 二进制字符串
     * @param index 位索引(从右端0开始数起)
     * @param isOne 要设置的值
     */
    public static String setBinaryBit(String binaryString, int index, boolean isOne) {
        if (TextUtils.isEmpty(binaryString)) return EMPTY_STRING;
        // An index outside the string returns the input unchanged.
        if (index < 0 || index > binaryString.length()-1) return binaryString;
        StringBuilder stringBuilder = new StringBuilder(binaryString);
        // The index counts from the right: for "1000" with index 0 the position is 3, so setting
        // it to one gives "1001".
        int position = binaryString.length()-1-index;
        stringBuilder.replace(position, position+1, isOne ? "1" : "0");
        return stringBuilder.toString();
    }

    /**
     * 以字节为单位切割一串16进制字符串
     * @param hex 16进制字符串
     * @return 每个字节对应的16进制数组
     */
    public static String[] splitHexBytes(String hex) {
        if (TextUtils.isEmpty(hex)) return null;
        int length = hex.length();
        // 一个16进制字符占4bit(因为2个16进制刚好组成一个字节byte的大小,即8个bit), 因此这里要对2求余
        if (length % 2 != 0) hex = 0+hex;
        // Pairs are taken left to right after padding, so "ABC" becomes "0ABC" and splits into
        // "0A" and "BC". The characters are not checked to be hex.
        int pairLength = hex.length() / 2;
        String[] bytes = new String[pairLength];
        for (int i = 0; i < pairLength; i++) {
            bytes[i] = hex.substring(i*2, (i+1)*2);
        }
        return bytes;
    }

    /**
     * 将字符串转换为16进制字符串
     */
    public static String stringToHex(String value) {
        if (TextUtils.isEmpty(value)) return EMPTY_STRING;
        // Works per UTF-16 char, not per encoded byte. Two-digit results skip padHex's
        // upper-casing, so "z" gives "7a" while a tab gives "09".
        char[] charArray = value.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (char chr : charArray) {
            // Each char is padded to two digits, so "A" gives "41" and a tab gives "09"; chars
            // above 0xFF still give three or four digits.
            String hex = padHex(Integer.toHexString(chr), bitsToHexLength(EIGHT_BIT));
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    /**
     * 将二进制字符串转换为16进制(一般来说2个16进制数正好可以构成1byte的大小, 即short占2个字节)
     * @param binaryString 二进制
     * @param isSigned 是否是补码
     */
    public static String binaryToHexShort(String binaryString, boolean isSigned) {
        if (TextUtils.isEmpty(binaryString)) return EMPTY_STRING;
        // Integer.valueOf with radix 2 reads the text as a positive number, so 16 ones give 65535.
        int temp = Integer.valueOf(binaryString, 2);
        // The signed branch masks to the low 16 bits and the other keeps all bits, so the 17-bit
        // "10000000000000001" (65537) gives "0001" signed and "10001" unsigned.
        String hex = isSigned ? unsignedShortToHex(temp) : intToPaddedShortHex(temp);
        // 补码转16进制, 位数等于数据类型的位数(因为:如果不加处理, 当首位为0的时候, 高位0会丢失, 导致最终的16进制位数不足)
        hex = padHex(hex, bitsToHexLength(SIXTEEN_BIT));
        return hex.toUpperCase();
    }

    /**
     * 将二进制字符串转换为16进制
     * @param binaryString 二进制
     * @param isSigned 是否是补码
     */
    public static String binaryToHexInt(String binaryString, boolean isSigned) {
        if (TextUtils.isEmpty(binaryString)) return EMPTY_STRING;
        String hex;
        if (isSigned) {
            // Long.valueOf accepts 32 set bits that Integer.valueOf would reject, and intValue
            // then keeps the low 32 bits, so 32 ones give "FFFFFFFF".
            hex = intToHex(Long.valueOf(binaryString, 2).intValue());
        } else {
            // The long keeps every parsed bit, so input wider than 32 bits gives more than 8
            // digits.
            hex = longToPaddedIntHex(Long.valueOf(binaryString, 2));
        }
        // 补码转16进制, 位数等于数据类型的位数(因为: 如果不加处理, 当首位为0的时候, 高位0会丢失, 导致最终的16进制位数不足)
        hex = padHex(hex, bitsToHexLength(THIRTY_TWO_BIT));
        return hex.toUpperCase();
    }

    /**
     * 将二进制字符串转换为16进制
     * @param binaryString 二进制
     * @param isSigned 是否是补码
     */
    public static String binaryToHexLong(String binaryString, boolean isSigned) {
        if (TextUtils.isEmpty(binaryString)) return EMPTY_STRING;
        // BigInteger parses any number of bits, and longValue keeps the low 64.
        long temp = new BigInteger(binaryString, 2).longValue();
        String hex = isSigned ? longToHex(temp) : longToPaddedLongHex(temp);
        // 补码转16进制, 位数等于数据类型的位数(因为: 如果不加处理, 当首位为0的时候, 高位0会丢失, 导致最终的16进制位数不足)
        hex = padHex(hex, bitsToHexLength(THIRTY_TWO_BIT));
        return hex.toUpperCase();
    }

    /**
     * 将二进制字符串转换为16进制(一般来说2个16进制数正好可以构成1byte的大小, 即byte占2个字节)
     * @param binaryString 二进制
     * @param isSigned 是否是补码
     */
    public static String binaryToHexByte(String binaryString, boolean isSigned) {
        if (TextUtils.isEmpty(binaryString)) return EMPTY_STRING;
        // Short.valueOf takes up to 15 significant bits. The signed branch masks to 8 bits and the
        // other keeps them all, so "100000001" (257) gives "01" signed and "101" unsigned.
        short temp = Short.valueOf(binaryString, 2);
        String hex = isSigned ? unsignedByteToHex(temp) : intToPaddedByteHex(temp);
        // 补码转16进制, 位数等于数据类型的位数(因为: 如果不加处理, 当首位为0的时候, 高位0会丢失, 导致最终的16进制位数不足)
        hex = padHex(hex, bitsToHexLength(EIGHT_BIT));
        return hex.toUpperCase();
    }



    /**
     * 将字节数组转换为16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return EMPTY_STRING;
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF turns negative bytes into 0..255, so (byte) -1 gives "ff" rather than eight
            // f's. Single digits get a leading zero, so 10 gives "0a", which becomes "0A" once the
            // result is upper-cased.
            String s = Integer.toHexString(b & 0xFF);
            if (s.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(s);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * 将无符号的integer整型转换为16进制字符串(2个16进制字符对应1字节的大小,即一个short大小)
     */
    public static String unsignedShortToHex(int value) {
        // The mask keeps the low 16 bits: -1 gives "FFFF" and 0x12345 gives "2345".
        return padHex(Integer.toHexString(value & 0xFFFF), bitsToHexLength(SIXTEEN_BIT)).toUpperCase();
    }

    /**
     * 将无符号的integer整型转换为16进制字符串
     */
    public static String intToHex(int value) {
        // Negatives print in two's complement, so -1 gives "FFFFFFFF", while 255 pads to
        // "000000FF".
        return padHex(Integer.toHexString(value), bitsToHexLength(THIRTY_TWO_BIT)).toUpperCase();
    }

    /**
     * 将无符号long整型转换为16进制字符串
     */
    public static String longToHex(long value) {
        // -1 gives sixteen F's, and 255 pads to "00000000000000FF".
        return padHex(Long.toHexString(value), bitsToHexLength(SIXTY_FOUR_BIT)).toUpperCase();
    }

    /**
     * 将无符号无符号的2个16进制字符, 按照byte类型来转换为16进制字符串
     */
    public static String unsignedByteToHex(int value) {
        // The mask keeps the low 8 bits: -1 gives "FF" and 0x1AB gives "AB".
        return padHex(Integer.toHexString(value & 0xFF), bitsToHexLength(EIGHT_BIT)).toUpperCase();
    }

    /**
     * 将integer转换为16进制(2个16进制字符对应1字节的大小,即一个short大小)
     */
    public static String intToPaddedShortHex(int value) {
        // Nothing is masked, so values above 0xFFFF keep every digit and -1 gives "FFFFFFFF".
        return padHex(Integer.toHexString(value), bitsToHexLength(SIXTEEN_BIT)).toUpperCase();
    }

    /**
     * 将long转换为16进制字符
     */
    public static String longToPaddedIntHex(long value) {
        // Pads to 8 digits only: 255 gives "000000FF", and a negative long gives 16 digits.
        return padHex(Long.toHexString(value), bitsToHexLength(THIRTY_TWO_BIT)).toUpperCase();
    }

    /**
     * 将long转换为16进制字符
     */
    public static String longToPaddedLongHex(long value) {
        return padHex(Long.toHexString(value), bitsToHexLength(SIXTY_FOUR_BIT)).toUpperCase();
    }

    /**
     * 将integer转换为16进制(2个16进制数正好可以构成1byte的大小, 即short占2个字节)
     */
    public static String intToPaddedByteHex(int value) {
        // 10 gives "0A", and values above 0xFF keep all their digits.
        return padHex(Integer.toHexString(value), bitsToHexLength(EIGHT_BIT)).toUpperCase();
    }



    /**
     * 检测指定位是否为1
     * @param hex 二进制字符串
     * @param index 位索引(从右端0开始数起)
     */
    public static boolean isBitSet(String hex, int index) {
        // Expects a string of '0' and '1' characters, with index 0 as the rightmost one; an index
        // out of range gives false.
        if (TextUtils.isEmpty(hex) || index < 0 || index > hex.length()-1) return false;
        // For "0100" with index 2 the position is 1, which holds '1', so the result is true.
        int position = hex.length()-1-index;
        return "1".equals(hex.substring(position, position + 1));
    }


    /**
     * 计算CRC16校验码
     * @param hex 16进制字符串
     */
    public static String crc16(String hex) {
        if (TextUtils.isEmpty(hex)) return EMPTY_STRING;
        // Odd-length hex gains a leading zero inside hexToBytes before the bytes are checked.
        byte[] bytes = HexUtils.hexToBytes(hex);
        if (bytes.length == 0) return EMPTY_STRING;
        // 校验码初始值为0XFFFF
        int crc = 0XFFFF;
        // crc stays within 16 bits, because it starts at 0xFFFF, each XOR touches only the low 8
        // bits and shifts only go right. The returned hex therefore always has four digits, high
        // byte first.
        for (int i = 0; i < bytes.length; i++) {
            // 异或byte字节
            crc ^= (bytes[i] & 0XFF);
            // Processes the 8 bits of each byte low bit first: when the bit shifted out is 1, the
            // shifted value is XORed with 0xA001.
            for (int j = 0; j < 8; j++) {
                if ((crc & 0X1) != 0) {
                    // 右移并异或预设值0XA001
                    crc = (crc>>1) ^ 0XA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        // 转成16进制(不足位补0, 补码形式)
        return intToPaddedShortHex(crc);
    }

    /**
     * 计算8位累加和校验码
     * @param hex 16进制字符串
     */
    public static String checksum8(String hex) {
        if (TextUtils.isEmpty(hex)) return EMPTY_STRING;
        final int length = hex.length();
        int cd = 0;
        // Expects an even number of hex digits and adds each two-character pair as a value from 0
        // to 255.
        for (int i = 0; i < length; i += 2) {
            cd += Integer.parseInt(hex.substring(i, i+2), 16);
        }
        // Only the low byte of the sum is kept, so 0xFF + 0x02 = 0x101 gives "01". The result
        // stays lowercase, for example "0a".
        String result = Integer.toHexString(cd % 256);
        if (result.length() < 2) result = "0"+result;
        return result;
    }



    /**
     * 将字节长度转换为十六进制的长度 (1个字节转2个16进制字符)
     */
    private static int bitsToHexLength(int bits) {
        // Two hex digits per 8 bits: 8 gives 2, 16 gives 4, 32 gives 8 and 64 gives 16.
        return (bits / EIGHT_BIT) * PAIR_LENGTH;
    }



    /**
     * 16进制字符串直接转换为二进制字符串(左侧补0至数据类型的位数)
     * @param hex 16进制字符串
     * @param isSigned 是否是补码
     */
    public static String hexToBinaryShort(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) return EMPTY_STRING;
        // 补码转二进制, 位数等于数据类型的位数 (因为16进制字符串转换为原码10进制后再转二进制时, 若首位为0是会丢失高位0的)
        hex = padHex(hex, bitsToHexLength(SIXTEEN_BIT));
        int decimal = isSigned ? HexUtils.hexToSignedShort(hex) : HexUtils.hexToUnsignedShort(hex);
        // The signed value is masked back to 16 bits so -1 prints as sixteen ones, not thirty-two.
        // padHex then pads with '0' to 16 characters, so "0F" ends as "0000000000001111".
        String binaryString = Integer.toBinaryString(isSigned ? decimal & 0xFFFF : decimal);
        // 补码转二进制, 位数等于数据类型的位数 (因为16进制字符串转换为原码10进制后再转二进制时, 若首位为0是会丢失高位0的)
        return padHex(binaryString, SIXTEEN_BIT);
    }

    /**
     * 16进制字符串直接转换为二进制字符串(左侧补0至数据类型的位数)
     * @param hex 16进制字符串
     * @param isSigned 是否是补码
     */
    public static String hexToBinaryInt(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) return EMPTY_STRING;
        hex = padHex(hex, bitsToHexLength(THIRTY_TWO_BIT));
        // Integer.toBinaryString already gives 32 digits for negatives. The unsigned path goes
        // through long, so "FFFFFFFF" becomes 4294967295 and also prints 32 ones.
        String binaryString = isSigned ? Integer.toBinaryString(HexUtils.hexToInt(hex))
                : Long.toBinaryString(HexUtils.hexToUnsignedInt(hex));
        // 补码转二进制, 位数等于数据类型的位数 (因为16进制字符串转换为原码10进制后再转二进制时, 若首位为0是会丢失高位0的)
        return padHex(binaryString, THIRTY_TWO_BIT);
    }

    /**
     * 16进制字符串直接转换为二进制字符串(左侧补0至数据类型的位数)
     * @param hex 16进制字符串
     * @param isSigned 是否是补码
     */
    public static String hexToBinaryLong(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) return EMPTY_STRING;
        hex = padHex(hex, bitsToHexLength(SIXTY_FOUR_BIT));
        // "FF" pads to 16 hex digits and parses to 255, then comes back as 56 zeros followed by
        // eight ones.
        long temp = isSigned ? HexUtils.hexToSignedLong(hex) : HexUtils.hexToUnsignedLong(hex);
        String binaryString = Long.toBinaryString(temp);
        // 补码转二进制, 位数等于数据类型的位数 (因为16进制字符串转换为原码10进制后再转二进制时, 若首位为0是会丢失高位0的)
        return padHex(binaryString, SIXTY_FOUR_BIT);
    }

    /**
     * 16进制字符串直接转换为二进制字符串(按照byte的类型来解析), (一般来说2个16进制数正好可以构成1byte的大小)
     * @param hex 16进制字符串
     * @param isSigned 是否是补码
     */
    public static String hexToBinaryByte(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) return EMPTY_STRING;
        hex = HexUtils.padHex(hex, bitsToHexLength(EIGHT_BIT));
        int temp = isSigned ? HexUtils.hexToSignedByte(hex) : HexUtils.hexToUnsignedByte(hex);
        // Signed parsing turns "FF" into -1, so masking with 0xFF restores 11111111 before padding
        // to 8 characters.
        String binaryString = Integer.toBinaryString(isSigned ? temp & 0xFF : temp);
        // 补码转二进制, 位数等于数据类型的位数 (因为16进制字符串转换为原码10进制后再转二进制时, 若首位为0是会丢失高位0的)
        return padHex(binaryString, EIGHT_BIT);
    }



    /**
     * 将2个16进制的字符转换为byte类型(一一对应)
     */
    private static byte parseHexByte(String hex) {
        // The cast wraps 80..FF into negatives, so "FF" becomes (byte) -1.
        return (byte) Integer.parseInt(hex, 16);
    }

    /**
     * 将16进制字符串转换成字节数组
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) return new byte[0];
        byte[] bytes;
        int length = hex.length();
        // 一个16进制字符占4bit(因为2个16进制刚好组成一个字节byte的大小,即8个bit), 因此这里要对2求余
        if (length % 2 == 1) {
            // Odd length gets a leading zero, so "ABC" gives {0x0A, (byte) 0xBC}, and length grows
            // by one to match the padded string.
            bytes = new byte[(length+1) / PAIR_LENGTH];
            hex = 0+hex;
            length += 1;
        } else {
            bytes = new byte[length / PAIR_LENGTH];
        }
        // i walks the string two characters at a time while j indexes the output byte.
        for (int i = 0, j = 0; i < length; i += 2, j++) {
            bytes[j] = parseHexByte(hex.substring(i, i + 2));
        }
        return bytes;
    }

}
