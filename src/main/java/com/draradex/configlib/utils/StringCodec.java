/*
 * Converts between hex strings, binary-digit strings, fixed-width integers and byte arrays, and
 * computes byte-sum and CRC-16 checksums. Most parsers left-pad the input with padLeftZeros to the
 * digit count hexDigitCount derives from a bit width, parse it with Integer or BigInteger, then
 * narrow it to the target width. Formatters go the other way and emit uppercase hex padded to a
 * minimum width. The radix fields are only read, and helpers are shared with BytesUtil both ways:
 * emptiness checks and splitEveryN come from there, while its hex formatting calls padLeftZeros.
 */
package com.draradex.configlib.utils;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class StringCodec {

    private static int hexRadix = 16;
    private static int binaryRadix = 2;
    public static final String EMPTY = "";

    /**
     * 16进制转 16位整数
     *
     * @param hexStr
     * @return
     */
    public static int hex16ToShort(String hexStr) {

        if (TextUtils.isEmpty(hexStr))
            return 0;

        // Pads to 4 digits, parses as an int, then keeps the low 16 bits with sign extension, so
        // "FFFF" gives -1 and "8000" gives -32768.
        hexStr = padLeftZeros(hexStr, hexDigitCount(Integer.SIZE / 2));
        return Integer.valueOf(hexStr, hexRadix).shortValue();
    }

    /**
     * Bit widths fed to hexDigitCount: 8, 16, 32 and 64 bits become 2, 4, 8 and 16 hex digits.
     */
    private static final int BITS_8 = Byte.SIZE;//8 
    private static final int BITS_16 = Short.SIZE;//16
    private static final int BITS_32 = Integer.SIZE;//32
    private static final int BITS_64 = Long.SIZE;//64 

    /**
     * 16进制转 32位整数
     *
     * @param hexStr
     * @return int
     */
    public static int hex32ToInt(String hexStr) {

        if (TextUtils.isEmpty(hexStr))
            return 0;

        hexStr = padLeftZeros(hexStr, hexDigitCount(Integer.SIZE));
        // BigInteger.intValue keeps the low 32 bits instead of throwing on overflow, so "FFFFFFFF"
        // gives -1.
        return new BigInteger(hexStr, hexRadix).intValue();
    }

    /**
     * 16进制转 64位整数
     *
     * @param hexStr
     * @return
     */
    public static long hex64ToLongBig(String hexStr) {

        if (TextUtils.isEmpty(hexStr))
            return 0;

        hexStr = padLeftZeros(hexStr, hexDigitCount(BITS_64));

        // longValue keeps the low 64 bits, so "FFFFFFFFFFFFFFFF" gives -1.
        return new BigInteger(hexStr, hexRadix).longValue();
    }

    /**
     * 8位整数
     *
     * @param hexStr
     * @return
     */
    public static int hex8ToByte(String hexStr) {

        if (TextUtils.isEmpty(hexStr))
            return 0;

        hexStr = padLeftZeros(hexStr, hexDigitCount(BITS_8));
        // byteValue sign-extends the low 8 bits: "FF" gives -1 and "7F" gives 127.
        return new BigInteger(hexStr, hexRadix).byteValue();
    }

    public static int hex16ToInt(String hexStr) {

        if (TextUtils.isEmpty(hexStr))
            return 0;

        hexStr = padLeftZeros(hexStr, hexDigitCount(BITS_16));
        // Unsigned result: "FFFF" gives 65535; a value beyond the int range makes Integer.valueOf
        // throw NumberFormatException.
        return Integer.valueOf(hexStr, hexRadix);
    }


    public static long hex32ToLong(String hexStr) {

        if (TextUtils.isEmpty(hexStr))
            return 0;

        hexStr = padLeftZeros(hexStr, hexDigitCount(BITS_32));
        // The 32-bit value stays unsigned inside a long, so "FFFFFFFF" gives 4294967295.
        return new BigInteger(hexStr, hexRadix).longValue();
    }

    /**
     * 16进制转 64位长整数
     *
     * @param hexStr
     * @return
     */
    public static long hex64ToLong(String hexStr) {

        if (TextUtils.isEmpty(hexStr))
            return 0;

        hexStr = padLeftZeros(hexStr, hexDigitCount(BITS_64));

        return new BigInteger(hexStr, hexRadix).longValue();
    }

    /**
     * 8位无符号整数
     *
     * @param hexStr
     * @return
     */
    public static int hex8ToInt(String hexStr) {

        if (TextUtils.isEmpty(hexStr))
            return 0;

        hexStr = padLeftZeros(hexStr, hexDigitCount(BITS_8));

        // Unsigned result: "FF" gives 255.
        return Integer.valueOf(hexStr, hexRadix);
    }

    /**
     * hex to string UTF-8
     *
     * @param hex :308430D81E002C00260E 307200019B550004010A25000000000000000000000000000000
     * @return
     */
    public static String hexToUtf8String(String hex) {
        byte[] bytes = hexToBytes(hex);
        if (BytesUtil.isByteArrayEmpty(bytes)) {
            return EMPTY;
        }

        // Bytes that are not valid UTF-8 are decoded to the replacement character rather than
        // failing.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 左边补零
     *
     * @param str
     * @param length :补充之后字符的总长度
     * @return
     */
    public static String padLeftZeros(String str, int length) {

        String result = EMPTY;

        // An empty input or a length of 0 yields "" rather than the input.
        if (TextUtils.isEmpty(str) || length == 0)
            return result;

        int len = str.length();
        // Never truncates: a string already at or past the target length is returned unchanged, so
        // ("A", 4) gives "000A" but ("12345", 4) gives "12345".
        if (len >= length)
            return str;

        int diff = length - len;
        StringBuilder stringBuilder = new StringBuilder(str);

        for (int i = 0; i < diff; ++i) {
            stringBuilder.insert(0, "0");
        }

        return stringBuilder.toString();
    }

    /**
     * 每2个字符反转
     *
     * @param str
     * @return :反转后的字符串
     * original: 518E,1002,0001,DCBA
     * reverse: 8E51,0210,0100,ABDC
     */
    public static String reverseHexPairs(String str) {

        if (TextUtils.isEmpty(str))
            return "";

        int len = str.length();
        // Short input is widened to 4 digits so at least two pairs are swapped: "1" becomes "0001"
        // and then "0100".
        if (len < 4) { // 原始字可能是一个字节
            str = padLeftZeros(str, 4);
        } else if (len % 2 > 0) { // 奇数，补一个0
            // An odd length of 4 or more gets one leading zero: "12345" becomes "012345" and then
            // "452301".
            str = padLeftZeros(str, len + 1);
        }

        // The padding above guarantees an even length, which splitEveryN requires or it returns
        // null.
        String[] values = BytesUtil.splitEveryN(str, 2);

        if (BytesUtil.isArrayEmpty(values))
            return "";

        values = reverseArray(values);
        StringBuilder builder = new StringBuilder();

        for (String st : values) {
            builder.append(st);
        }
        return builder.toString().toUpperCase();
    }

    /**
     * 数组首尾对调
     *
     * @param array
     * @return
     */
    public static String[] reverseArray(String[] array) {

        // Swaps in place and returns the same array, so the caller's array is changed; an empty or
        // null array gives null.
        if (BytesUtil.isArrayEmpty(array))
            return null;

        int low = 0;
        int high = array.length - 1;
        while (low <= high) {
            String temp = array[low];
            array[low] = array[high];
            array[high] = temp;
            low++;
            high--;
        }

        return array;
    }

    /**
     * 根据 index 设置 bit位：从最低位开始
     *
     * @param str
     * @param index
     * @param unset
     * @return
     */
    public static String setBitAt(String str, int index, boolean unset) {
        if (TextUtils.isEmpty(str))
            return EMPTY;

        int len = str.length();
        if (index < 0 || index > len - 1)
            return str;

        StringBuilder builder = new StringBuilder(str);

        // Index 0 is the rightmost character. With ("0000", 1, true) the target is position 2,
        // giving "0010"; a true flag writes "1", false writes "0".
        int replaceIndex = len - 1 - index;
        builder.replace(replaceIndex, replaceIndex + 1, unset ? "1" : "0");

        return builder.toString();
    }

    /**
     * 根据 index 设置 bit位：从最低位开始
     *
     * @param str
     * @param indexes
     * @param unsets
     * @return
     */
    public static String setBits(String str, List<Integer> indexes, List<Boolean> unsets) {

        if (TextUtils.isEmpty(str))
            return EMPTY;

        // Each index pairs with the flag at the same position, so lists of different sizes leave
        // str unchanged.
        if (indexes.size() != unsets.size())
            return str;

        int size = indexes.size();
        //防止越界
        for (int i = 0; i < size; ++i) {
            int index = indexes.get(i);
            int len = str.length();
            if (index > len - 1) {
                return str;
            }
        }

        StringBuilder builder = new StringBuilder(str);

        // Changes are applied in list order, so for a repeated index the later flag wins.
        for (int i = 0; i < size; ++i) {
            int index = indexes.get(i);
            int len = str.length();
            int replaceIndex = len - 1 - index;
            builder.replace(replaceIndex, replaceIndex + 1, unsets.get(i) ? "1" : "0");
        }

        return builder.toString();
    }

    /**
     * 根据2个字符分组
     *
     * @param hex
     * @return
     */
    public static String[] splitHexBytes(String hex) {

        if (TextUtils.isEmpty(hex))
            return null;

        int remainder = hex.length() % 2;
        if (remainder != 0) {
            // An odd length gets a leading zero: "ABC" splits into "0A" and "BC".
            hex = "0" + hex; // 字符串长度必须是偶数
        }

        int size = hex.length() / 2;
        String[] hexBytes = new String[size];
        int start, end;

        for (int i = 0; i < size; i++) {
            start = 2 * i;
            end = start + 2;
            hexBytes[i] = hex.substring(start, end);
        }

        return hexBytes;
    }

    /**
     * String To hex
     *
     * @param str
     * @return
     */
    public static String stringToHex(String str) {

        if (TextUtils.isEmpty(str))
            return "";

        char[] charArr = "0123456789ABCDEF".toCharArray();
        StringBuilder builder = new StringBuilder("");
        // Encodes with the platform default charset, so non-ASCII characters can span several
        // bytes.
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            // Masks the high nibble and shifts it down to an index from 0 to 15, so each byte
            // becomes two digits, high nibble first: 'A' (0x41) gives "41".
            bit = (bs[i] & 0x0f0) >> 4;
            builder.append(charArr[bit]);
            bit = bs[i] & 0x0f;
            builder.append(charArr[bit]);
        }

        return builder.toString().trim();
    }

    /**
     * 根据值的长度确定hex还是long hex
     *
     * @param value : 二进制字符串
     * @return
     */
    public static String hexFromNumber(String value) {
        if (TextUtils.isEmpty(value))
            return "";

        int len = value.length();
        String hex = "";
        // The input is a binary-digit string whose length picks the width: up to 8 digits gives 2
        // hex digits, up to 16 gives 4, up to 32 gives 8, and longer input gives "". For example,
        // "1010" gives "0A".
        if (len <= 8) {
            hex = intToHex8(Short.valueOf(value, binaryRadix));
        } else if (len <= 16) {
            hex = intToHex16(Integer.valueOf(value, binaryRadix));
        } else if (len <= 32) {
            hex = longToHex32(Long.valueOf(value, binaryRadix));
        }
        return hex;
    }

    /**
     * 把他转化成长度为4的 16位，有符号的数据，自动补0
     *
     * @param value
     * @param hasSign :是否有符号
     * @return
     */
    public static String formatHex16(String value, boolean hasSign) {
        if (TextUtils.isEmpty(value))
            return "";

        int bitsRadix = BITS_16;

        int val = Integer.valueOf(value, binaryRadix);

        // hasSign keeps only the low 16 bits, so "-1" gives "FFFF", while the other branch gives
        // "FFFFFFFF"; for "1010" both give "000A".
        String hex = hasSign ? intToHex16Masked(val) : intToHex16(val);
        hex = padLeftZeros(hex, hexDigitCount(bitsRadix))
                .toUpperCase();
        return hex;
    }

    /**
     * 把他转化成长度为8的 32位数据，自动补0
     *
     * @param value
     * @param isUnsigned :是否是无符号整数
     * @return
     */
    public static String formatHex32(String value, boolean isUnsigned) {
        if (TextUtils.isEmpty(value))
            return "";

        int bitsRadix = BITS_32;
        String hex = EMPTY;
        // The unsigned branch formats the whole long, while the signed branch first narrows it to
        // an int; thirty-two 1 digits give "FFFFFFFF" either way.
        if (isUnsigned) {
            hex = longToHex32(Long.valueOf(value, binaryRadix));
        } else {
            hex = intToHex32(Long.valueOf(value, binaryRadix).intValue());
        }

        hex = padLeftZeros(hex, hexDigitCount(bitsRadix));
        return hex;
    }

    /**
     * 把他转化成长度为16的 64数据，自动补0
     *
     * @param value
     * @param hasSign :是否有符号
     * @return
     */
    public static String formatHex64(String value, boolean hasSign) {

        if (TextUtils.isEmpty(value))
            return "";

        int bitsRadix = Integer.SIZE;

        // Parses binary as a long; both helpers apply Long.toHexString with a 16-digit minimum, so
        // "-1" gives sixteen F digits.
        long val = Long.valueOf(value, binaryRadix);
        String hex = hasSign ? longToHex64(val) : longToHex64Padded(val);
        hex = padLeftZeros(hex, hexDigitCount(bitsRadix)).toUpperCase();

        return hex;
    }

    /**
     * 把他转化成长度为2的 8数据，自动补0
     *
     * @param value
     * @param hasSing :是否有符号
     * @return
     */
    public static String formatHex8(String value, boolean hasSing) {
        if (TextUtils.isEmpty(value))
            return "";

        int bitsRadix = Byte.SIZE;

        short val = Short.valueOf(value, binaryRadix);
        // With hasSing the value is cut to its low 8 bits, so "-1" gives "FF", while intToHex8
        // gives "FFFFFFFF".
        String hex = hasSing ? intToHex8Masked(val) : intToHex8(val);
        hex = padLeftZeros(hex, hexDigitCount(bitsRadix)).toUpperCase();

        return hex;
    }

    /**
     * convert Bytes to HexString
     *
     * @param cmd
     * @return
     */
    public static String bytesToHex(byte[] cmd) {

        if (BytesUtil.isByteArrayEmpty(cmd))
            return "";

        StringBuilder builder = new StringBuilder();
        String hex = "";

        for (byte command : cmd) {
            // Masking with 0xFF makes negative bytes print as 80 to FF; {0x0A, (byte) 0xFF} gives
            // "0AFF" with no separators.
            hex = Integer.toHexString(command & 0xFF);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            builder.append(hex);
        }

        return builder.toString().toUpperCase();
    }

    /**
     * sum checksum
     *
     * @param hex
     * @return
     */
    public static String sumChecksum(String hex) {
        // Adds every byte pair and keeps the sum modulo 256 as two uppercase digits: "01FF02" sums
        // to 258 and gives "02"; an empty string gives "00".
        int sum = 0;
        int checked = 0xFF;
        String checksum = "";

        // Read as one byte per pair; an odd length gets a leading zero.
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        int len = hex.length();
        int start, end;
        for (start = 0; start < len; start += 2) {
            end = start + 2;
            sum += Integer.parseInt(hex.substring(start, end), hexRadix);
        }

        checksum = sum % (checked + 1) + "";
        checksum = intToHex8(Integer.valueOf(checksum));

        return checksum;
    }

    /**
     * 把 int转化为 16进制
     *
     * @param value
     * @return 返回大写字符串
     */
    public static String intToHex16Masked(int value) {
        // Keeps the low 16 bits, so -1 gives "FFFF" and 0x12345 gives "2345".
        String hex = Integer.toHexString(value & 0xFFFF);
        hex = padLeftZeros(hex, hexDigitCount(BITS_16)).toUpperCase();
        return hex;
    }

    /**
     * Int 转成 32位 HEX
     *
     * @param value
     * @return
     */
    public static String intToHex32(int value) {
        // toHexString treats the int as unsigned, so -1 gives "FFFFFFFF" and 10 gives "0000000A".
        String hex = Integer.toHexString(value);
        hex = padLeftZeros(hex, hexDigitCount(BITS_32)).toUpperCase();
        return hex;
    }

    /**
     * long 转hex
     *
     * @param value
     * @return
     */
    public static String longToHex64(long value) {
        // Negative values print as 16 two's-complement digits: -1 gives sixteen F digits.
        String hex = Long.toHexString(value);
        hex = padLeftZeros(hex, hexDigitCount(BITS_64)).toUpperCase();
        return hex;
    }

    /**
     * @param value
     * @return 2位 00格式
     */
    public static String intToHex8Masked(int value) {
        // Keeps the low 8 bits, so 0x1FF gives "FF".
        String hex = Integer.toHexString(value & 0xFF);
        hex = padLeftZeros(hex, hexDigitCount(BITS_8)).toUpperCase();
        return hex;
    }

    /**
     * @param value
     * @return
     */
    public static String intToHex16(int value) {
        // No mask is applied, so 4 digits is only a minimum: 0x12345 gives "12345".
        String hex = Integer.toHexString(value);
        hex = padLeftZeros(hex, hexDigitCount(BITS_16)).toUpperCase();
        return hex;
    }


    /**
     * long 转hex
     *
     * @param value
     * @return
     */
    public static String longToHex32(long value) {
        // Eight digits is a minimum; larger or negative longs keep all their digits.
        String hex = Long.toHexString(value);
        hex = padLeftZeros(hex, hexDigitCount(BITS_32)).toUpperCase();
        return hex;
    }

    /**
     * 长整数 转成 16进制
     *
     * @param value
     * @return
     */
    public static String longToHex64Padded(long value) {
        String hex = Long.toHexString(value);
        hex = padLeftZeros(hex, hexDigitCount(BITS_64)).toUpperCase();
        return hex;
    }

    /**
     * hex to 8 bit hex
     *
     * @param value
     * @return
     */
    public static String intToHex8(int value) {
        // Two digits is a minimum: 10 gives "0A" and 256 gives "100".
        String hex = Integer.toHexString(value);
        hex = padLeftZeros(hex, hexDigitCount(BITS_8)).toUpperCase();
        return hex;
    }

    /**
     * 根据 index 返回bit的值：从最低位开始
     *
     * @param str   : 二进制 字符串
     * @param index ：从最低位开始
     * @return
     */
    public static int getBitAt(String str, int index) {
        if (TextUtils.isEmpty(str))
            return 0;

        int len = str.length();
        if (index < 0 || index > len - 1)
            return 0;

        // Index 0 is the rightmost character: ("0100", 2) reads position 1 and returns 1. An empty
        // string or an out-of-range index gives 0.
        int startIndex = len - 1 - index;
        String sst = str.substring(startIndex, startIndex + 1);
        return Integer.parseInt(sst);
    }

    /**
     * CRC_16
     *
     * @param bytes
     * @return
     */
    public static String crc16(byte[] bytes) {

        if (BytesUtil.isByteArrayEmpty(bytes))
            return "";

        // Initial value 0xFFFF, reflected polynomial 0xA001 and no final XOR are the CRC-16/MODBUS
        // parameters. The value stays within 16 bits and is printed high byte first as 4 uppercase
        // digits.
        int crc = 0xFFFF;          // initial value
        int length = bytes.length;

        for (int i = 0; i < length; i++) {
            // The 0xFF mask stops negative bytes from setting bits above the low 8.
            crc ^= (bytes[i] & 0xFF);//与FF

            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ 0xA001;//多项式
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return intToHex16(crc);
    }

    /**
     * 把 2个hex 求和，转化成2个字符组成的校验码
     *
     * @param command :指令
     * @return
     */
    public static String checksumHexByte(String command) {
        // Uses the same modulo-256 byte sum as sumChecksum, but the result is lowercase and an
        // empty command gives "": "0A0B" sums to 21 and gives "15".
        if (TextUtils.isEmpty(command))
            return "";

        int sum = 0;
        String checksum = "";
        int checked = 0xFF;

        if (command.length() % 2 != 0) {
            command = "0" + command;
        }
        int len = command.length();
        int start, end;
        for (start = 0; start < len; start += 2) {
            end = start + 2;
            sum += Integer.parseInt(command.substring(start, end), hexRadix);
        }

        checksum = Integer.toHexString(sum % (checked + 1));
        if (checksum.length() < 2) {
            checksum = "0" + checksum;
        }

        return checksum;
    }

    /**
     * 根据数据的类型定义扩展长度
     *
     * @param dataLen : an integer
     * @return int
     */
    private static int hexDigitCount(int dataLen) {
        // Two hex digits per 8 bits: 16 gives 4 and 64 gives 16.
        return dataLen / Byte.SIZE * 2;
    }

    /**
     * hex to Binary single: 需要根据 dataType
     *
     * @param hex
     * @return
     */
    public static String hexToBinaryString(String hex) {

        if (TextUtils.isEmpty(hex))
            return EMPTY;

        String binaryString = "";
        int len = hex.length();
        // More than 4 digits are parsed through the 32-bit unsigned path; 4 or fewer go through
        // the 16-bit one.
        if (len > 4) {
            binaryString = Long.toBinaryString(hex32ToLong(hex));
        } else {
            binaryString = Integer.toBinaryString(hex16ToInt(hex));
        }

        len = hex.length();
        // Pads to 8 bits for each byte of input, rounding an odd digit count up: "A" gives
        // "00001010", and a 5-digit input gives at least 24 bits.
        len = len % 2 > 0 ? len + 1 : len;
        return padLeftZeros(binaryString, len / 2 * Byte.SIZE);
    }

    /**
     * to Binary single: hex to Binary
     *
     * @param hex
     * @param hasSign :是否包含符号
     * @return
     */
    public static String hex16ToBinary(String hex, boolean hasSign) {

        if (TextUtils.isEmpty(hex))
            return EMPTY;

        int dataLength = BITS_16;

        String val = EMPTY;
        int digitCount = hexDigitCount(dataLength);
        hex = padLeftZeros(hex, digitCount);//补位

        if (hasSign) {
            // The mask undoes the sign extension from hex16ToShort, so "FFFF" gives sixteen 1s
            // rather than 32.
            val = Integer.toBinaryString(hex16ToShort(hex) & 0xFFFF);
        } else {
            val = Integer.toBinaryString(hex16ToInt(hex));
        }

        val = padLeftZeros(val, dataLength);
        return val;
    }

    /**
     * to Binary
     *
     * @param hex
     * @param hasSign : 是否包含 符号
     * @return
     */
    public static String hex32ToBinary(String hex, boolean hasSign) {

        if (TextUtils.isEmpty(hex))
            return EMPTY;

        int dataLength = BITS_32;

        String val = "";
        int digitCount = hexDigitCount(dataLength);
        hex = padLeftZeros(hex, digitCount);//补位

        if (hasSign) {
            // A negative int prints all 32 two's-complement bits, so both branches give "1" and
            // then 31 zeros for "80000000".
            val = Integer.toBinaryString(hex32ToInt(hex));
        } else {
            val = Long.toBinaryString(hex32ToLong(hex));
        }

        val = padLeftZeros(val, dataLength);
        return val;
    }

    /**
     * to Binary
     *
     * @param hex
     * @param hasSign : 是否是有符号数据
     * @return
     */
    public static String hex64ToBinary(String hex, boolean hasSign) {

        if (TextUtils.isEmpty(hex))
            return EMPTY;

        int dataLength = BITS_64;
        String val = EMPTY;

        int digitCount = hexDigitCount(dataLength);
        hex = padLeftZeros(hex, digitCount);//补位

        if (hasSign) {
            // Long.toBinaryString prints a negative long as 64 bits, so "FFFFFFFFFFFFFFFF" gives
            // sixty-four 1s.
            val = Long.toBinaryString(hex64ToLongBig(hex));
        } else {
            val = Long.toBinaryString(hex64ToLong(hex));
        }

        val = padLeftZeros(val, dataLength);
        return val;
    }

    /**
     * to Binary
     *
     * @param hex
     * @param hasSign :是否有符号
     * @return
     */
    public static String hex8ToBinary(String hex, boolean hasSign) {

        if (TextUtils.isEmpty(hex))
            return EMPTY;

        int dataLength = BITS_8;

        String val = EMPTY;
        int digitCount = hexDigitCount(dataLength);
        hex = padLeftZeros(hex, digitCount);//补位

        if (hasSign) {
            // hex8ToByte turns "FF" into -1, and the mask brings it back to 255, so the result is
            // "11111111" and not 32 ones.
            val = Integer.toBinaryString(hex8ToByte(hex) & 0xFF);
        } else {
            val = Integer.toBinaryString(hex8ToInt(hex));
        }

        val = padLeftZeros(val, dataLength);
        return val;
    }

    /**
     * Hex to Single Byte
     *
     * @param hexByte :hex的单字节数字
     * @return byte
     */
    private static byte parseHexByte(String hexByte) {
        if (TextUtils.isEmpty(hexByte))
            return 0;

        // The cast wraps 128 to 255 into negative bytes: "FF" gives -1.
        return (byte) Integer.parseInt(hexByte, hexRadix);
    }

    /**
     * Hex to Bytes array
     *
     * @param hex
     * @return byte[]
     */
    public static byte[] hexToBytes(String hex) {

        if (TextUtils.isEmpty(hex))
            return new byte[0];

        int len = hex.length();
        String substring = "";
        byte[] bytes;
        int cursor, bytesCount;// 起始游标

        // An odd length gets a leading zero and the array size is rounded up: "ABC" gives {0x0A,
        // (byte) 0xBC}.
        if (len % 2 == 1) {
            len += 1;
            bytes = new byte[len / 2];
            hex = "0" + hex;
        } else {
            bytes = new byte[len / 2];
        }

        bytesCount = 0;// 字节数据

        for (cursor = 0; cursor < len; cursor += 2) {
            substring = hex.substring(cursor, cursor + 2);
            bytes[bytesCount] = parseHexByte(substring);//hex -> byte
            ++bytesCount;
        }

        return bytes;
    }

}
