package app.format;

import android.text.TextUtils;

import java.math.BigInteger;

/**
 * 通讯格式转化工具类。
 */
public final class HexUtils {

    private static final int HEX_CHARS_PER_BYTE = 0x2;
    private static final int BYTE_BITS = 0x8;
    private static final int SHORT_BITS = 0x10;
    private static final int INT_BITS = 0x20;
    private static final int LONG_BITS = 0x40;
    private static final int WORD_BITS = 0x10;
    private static final String EMPTY_STRING = "";

    /**
     * Hex string to 8-bit value
     * <p>{@code hexToByte("01") = 1}</p>
     * <p>{@code hexToByte("15") = 21}</p>
     * <p>{@code hexToByte("f3") = -13}</p>
     * @param hexString HEX string
     * @return (-128 ~ 127)
     */
    public static int hexToByte(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        // padHex only lengthens, so longer input is parsed whole. byteValue keeps the low 8 bits:
        // "f3" is 243 and becomes -13, and "1ff" becomes -1. Non-hex characters throw
        // NumberFormatException.
        hexString = padHex(hexString, hexDigitCount(BYTE_BITS));
        BigInteger bigInteger = new BigInteger(hexString, 16);
        return bigInteger.byteValue();
    }

    /**
     * Hex string to unsigned 16-bit value
     * @param hexString HEX string
     * @return (0 ~ 65535)
     */
    public static int hexToUnsignedShort(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexDigitCount(SHORT_BITS));
        // Input of more than 4 digits is not cut and parses as its full value, for example "10000"
        // gives 65536.
        return Integer.valueOf(hexString, 16);
    }

    /**
     * Hex string to unsigned 32-bit value
     * @param hexString HEX string
     * @return (0 ~ 4294967295)
     */
    public static long hexToUnsignedInt(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0L;
        }
        hexString = padHex(hexString, hexDigitCount(INT_BITS));
        // Eight hex digits always fit a positive long, so "FFFFFFFF" yields 4294967295 rather than
        // -1.
        return new BigInteger(hexString, 16).longValue();
    }

    /**
     * Hex string to long
     * @param hexString HEX string
     * @return long
     */
    public static long hexToLong(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0L;
        }
        hexString = padHex(hexString, hexDigitCount(LONG_BITS));
        BigInteger bigInteger = new BigInteger(hexString,16);
        // longValue keeps the low 64 bits as two's complement, so sixteen F's yield -1.
        return bigInteger.longValue();
    }

    /**
     * Hex string to unsigned 8-bit value
     * @param hexString HEX string
     * @return (0 ~ 255)
     */
    public static int hexToUnsignedByte(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexDigitCount(BYTE_BITS));
        // Integer.valueOf reads the digits as a positive number, so "f3" gives 243.
        return Integer.valueOf(hexString, 16);
    }

    public static String hexToString(String hexString) {
        byte[] bs = hexToBytes(hexString);
        if (bs.length == 0) {
            return EMPTY_STRING;
        }
        // Bytes are decoded with the platform default charset.
        return new String(bs);
    }

    /**
     * Left-pads with zeros up to {@code len} characters; padded results are upper-cased,
     * strings already long enough are returned unchanged.
     */
    private static String padHex(String str, int len) {
        int length = str.length();
        // Input that is already long enough comes back unchanged, case included, so callers that
        // need upper case convert again.
        if (length >= len) {
            return str;
        }
        int count = len - length;
        StringBuilder builder = new StringBuilder(str);
        for (int i = 0; i < count; i++) {
            // One zero is inserted at the front per missing character, so "7" padded to 4 gives
            // "0007".
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Hex string to 16-bit binary string
     * @param hexString HEX string
     * @param isSigned  HEX string is signed
     * @return binary string, at least 16 characters
     */
    public static String hexToBinary16(String hexString, boolean isSigned) {
        if (TextUtils.isEmpty(hexString)){
            return "";
        }

        hexString = padHex(hexString, hexDigitCount(SHORT_BITS));

        int v = isSigned ? hexToShort(hexString) : hexToUnsignedShort(hexString);

        // The mask keeps the low 16 bits, so a signed negative such as "FFFE" yields 16 characters.
        String binary = Integer.toBinaryString(v & 0xffff);
        binary = padHex(binary, SHORT_BITS);

        return binary;
    }

    /**
     * Hex string to byte[]
     * <p>{@code hexToBytes("64FE") = [100, -2]}</p>
     * @param hexString HEX string
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexString) {

        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        }

        byte[] array = null;
        int length = hexString.length();

        // An odd digit count gets a leading '0', so "ABC" becomes [0x0A, 0xBC]. The loop bound
        // uses the original length, which still covers every pair of the padded string.
        if (length % 2 != 0) {
            // 奇数
            hexString = "0" + hexString;
            array = new byte[(length + 0x1) / HEX_CHARS_PER_BYTE];
        } else {
            // 偶数
            array = new byte[length / HEX_CHARS_PER_BYTE];
        }

        String str = null;

        for (int i = 0, index = 0; i < length; i += 2) {
            str = hexString.substring(i, i + 2);
            byte b = parseHexByte(str);
            array[index++] = b;
        }

        return array;
    }

    private static byte parseHexByte(String str) {

        // Parsing as int and then casting keeps the low 8 bits: "FE" is 254 and becomes -2.
        // Non-hex characters throw NumberFormatException.
        int value = Integer.parseInt(str, 16);
        return (byte) value;
    }


    /**
     * Hex string to signed 16-bit value
     * @param hexString HEX string
     * @return (-32768 ~ 32767)
     */
    public static int hexToShort(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexDigitCount(SHORT_BITS));
        int parseInt = Integer.valueOf(hexString, 16);
        // The cast turns bit 15 into the sign, so "FFFE" is 65534 and becomes -2.
        return (short) parseInt;
    }

    /**
     * Hex string to signed 32-bit value
     * <p>{@code hexToInt("ffff64A1") = -39775}</p>
     * @param hexString HEX string
     * @return int
     */
    public static int hexToInt(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }
        hexString = padHex(hexString, hexDigitCount(INT_BITS));
        BigInteger bigInteger = new BigInteger(hexString, 16);
        // intValue keeps the low 32 bits as two's complement, which gives the negative result in
        // the example above.
        return bigInteger.intValue();
    }

    /**
     * Hex string to signed long
     * @param hexString HEX string
     * @return long
     */
    public static long hexToSignedLong(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0L;
        }
        hexString = padHex(hexString, hexDigitCount(LONG_BITS));
        BigInteger bigInteger = new BigInteger(hexString,16);
        return bigInteger.longValue();
    }

    /**
     * Hex string to 8-bit binary string
     * @param hexString HEX string
     * @param isSigned  HEX string is signed
     * @return binary string, at least 8 characters
     */
    public static String hexToBinary8(String hexString, boolean isSigned) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }
        hexString = padHex(hexString, hexDigitCount(BYTE_BITS));
        int bytes = 0;
        if (isSigned) {
            bytes = hexToByte(hexString);
        } else {
            bytes = hexToUnsignedByte(hexString);
        }

        // The mask keeps the low 8 bits, so "FF" signed gives 8 ones.
        String binary = Integer.toBinaryString(bytes & 0xff);

        binary = padHex(binary, BYTE_BITS);
        return binary;
    }

    /**
     * Hex string to 32-bit binary string
     * @param hexString HEX string
     * @param isSigned  HEX string is signed
     * @return e.g. {@code 00000000000000000000000001100101}
     */
    public static String hexToBinary32(String hexString, boolean isSigned) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }

        hexString = padHex(hexString, hexDigitCount(INT_BITS));

        String binary = null;
        if (isSigned) {
            int v = hexToInt(hexString);
            binary = Integer.toBinaryString(v);
        } else {
            // The unsigned path goes through long, so values of 2^31 and above stay positive and
            // print without a sign.
            long v = hexToUnsignedInt(hexString);
            binary = Long.toBinaryString(v);
        }

        binary = padHex(binary, INT_BITS);
        return binary;
    }

    /**
     * Hex string to 64-bit binary string
     * @param hexString HEX string
     * @param isSigned  HEX string is signed
     * @return binary string, 64 characters
     */
    public static String hexToBinary64(String hexString, boolean isSigned) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }

        hexString = padHex(hexString, hexDigitCount(LONG_BITS));

        long v = isSigned ? hexToSignedLong(hexString) : hexToLong(hexString);
        // Long.toBinaryString of a negative value already has 64 digits; padding only fills
        // shorter positive results.
        String binary = Long.toBinaryString(v);

        binary = padHex(binary, LONG_BITS);
        return binary;
    }

    /**
     * 高低字交换
     * <p>{@code reverseHexBytes("20FF") = FF20}</p>
     * @param hexString HEX string
     * @return HEX string
     */
    public static String reverseHexBytes(String hexString) {

        String[] array = splitHexBytes(hexString);
        // Empty input returns null, not an empty string.
        if (array == null || array.length == 0) {
            return null;
        }

        String temp = null;
        int len = array.length;
        // This reverses byte order, not digits: "0A0B0C" gives "0C0B0A". Odd input is left-padded
        // first, so "ABC" gives "BC0A".
        for (int i = 0, last = len - 1; i < last; i++, last--) {
            temp = array[last];
            array[last] = array[i];
            array[i] = temp;
        }

        StringBuilder builder = new StringBuilder();
        for (String str : array) {
            builder.append(str);
        }
        return builder.toString();
    }

    /**
     * Sets the bit counted from the right (0 = last character); out-of-range indexes leave the string unchanged.
     */
    public static String setBit(String binaryString, int trailingBitIndex, boolean value) {
        if (TextUtils.isEmpty(binaryString)) {
            return "";
        }

        if (trailingBitIndex >= 0 && trailingBitIndex <= binaryString.length() - 1) {
            StringBuilder builder = new StringBuilder(binaryString);
            // The index counts from the right, so in "0100" trailing index 2 is string position 1.
            int index = binaryString.length() - 1 - trailingBitIndex;

            String bits = value ? "1" : "0";
            builder.replace(index, index + 1, bits);
            binaryString = builder.toString();

        } else {
            // ignore
        }

        return binaryString;
    }

    /**
     * 将Hex字符串拆分为字节切片
     * <p>{@code("20FF") -> {"20", "FF"} }</p>
     * @param hexString HEX string
     * @return String[]
     */

    public static String[] splitHexBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return null;
        }
        // 将HEX字符串补为偶数
        if (hexString.length() % 2 != 0) {
            hexString = "0" + hexString;
        }

        int len = hexString.length();
        int num = len / HEX_CHARS_PER_BYTE;
        String[] array = new String[num];

        int index = 0;
        // With an even len, end = len - 1 still admits the last pair at i = len - 2.
        for (int i = 0, end = len - 1; i < end; i+=2) {
            array[index++] = hexString.substring(i, i + 2);
        }
        return array;
    }

    /**
     * 字符串转HEX
     * <p>{@code stringToHex("Hello") = 48656c6c6f}</p>
     * @param str 字符串
     * @return HEX 字符串
     */
    public static String stringToHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        char[] chars = str.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char c : chars) {
            // Digits are not zero-padded. Characters below 0x10 give one digit and characters
            // above 0xFF give three or four, so each character's width varies.
            String hex = Integer.toHexString(c);
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Binary to 16-bit hex
     * <p>{@code binaryToHex16("100101", false) = 0025}</p>
     * @param binaryString e.g. {@code "100101"}
     * @param isSigned
     * @return e.g. {@code "0025"}
     */
    public static String binaryToHex16(String binaryString, boolean isSigned) {

        if (TextUtils.isEmpty(binaryString)) {
            return "";
        }

        // Radix 2 reads the bits as a positive number, and the signed path keeps the low 16 bits
        // via shortToHex.
        int intValue = Integer.valueOf(binaryString, 2);
        String hexString = isSigned ? shortToHex(intValue) : intToHex16(intValue);

        hexString = padHex(hexString, hexDigitCount(SHORT_BITS));
        return hexString.toUpperCase();
    }

    /**
     * Binary to hex：32 bits
     * <p>{@code binaryToHex32("100101", false) = 00000025}</p>
     * @param binaryString e.g. {@code "100101"}
     * @param isSigned
     * @return e.g. {@code "00000025"}
     */
    public static String binaryToHex32(String binaryString, boolean isSigned) {

        if (TextUtils.isEmpty(binaryString)) {
            return "";
        }

        String hexString = null;
        if (isSigned) {
            int intValue = Long.valueOf(binaryString, 2).intValue();
            hexString = intToHex(intValue);
        } else {
            // The unsigned path parses as long, so 32-bit strings with the top bit set stay
            // positive.
            long longValue = Long.valueOf(binaryString, 2);
            hexString = longToHex32(longValue);
        }

        hexString = padHex(hexString, hexDigitCount(INT_BITS));
        return hexString.toUpperCase();
    }

    /**
     * Binary to hex：64 bits
     * <p>{@code binaryToHex64("100101", false) = 0000000000000025}</p>
     * @param binaryString e.g. {@code "100101"}
     * @param isSigned
     * @return e.g. {@code "0000000000000025"}
     */
    public static String binaryToHex64(String binaryString, boolean isSigned) {

        if (TextUtils.isEmpty(binaryString)) {
            return "";
        }

        String hexString = null;

        long longValue = new BigInteger(binaryString, 2).longValue();
        hexString = isSigned ? longToHex(longValue) : longToHex64(longValue);

        hexString = padHex(hexString, hexDigitCount(INT_BITS));

        return hexString.toUpperCase();
    }

    /**
     * Binary to hex：8 bits
     * <p>{@code binaryToHex8("100101", false) = 25}</p>
     * @param binaryString e.g. {@code "100101"}
     * @param isSigned
     * @return e.g. {@code "25"}
     */
    public static String binaryToHex8(String binaryString, boolean isSigned) {

        if (TextUtils.isEmpty(binaryString)) {
            return "";
        }

        String hexString = null;

        // Short.valueOf accepts at most 15 significant bits, and byteToHex then keeps the low 8
        // bits.
        short shortValue = Short.valueOf(binaryString, 2);
        hexString = isSigned ? byteToHex(shortValue) : intToHex8(shortValue);

        hexString = padHex(hexString, hexDigitCount(BYTE_BITS));

        return hexString.toUpperCase();
    }


    /**
     * byte to Hex
     * @param bytes
     * @return
     */
    public static String bytesToHex(byte[] bytes) {

        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (byte b : bytes) {
            // Masking with 0xFF prevents sign extension, so -2 gives "fe", not "fffffffe".
            String string = Integer.toHexString(b & 0xFF);
            if (string.length() < 2) {
                string = '0' + string;
            }
            builder.append(string);
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Convert the low 16 bits of a decimal to a 4-digit hex string
     * <p>{@code shortToHex(65535) = FFFF}</p>
     * @param dec (0 ~ 65535)
     * @return String HEX String
     */
    public static String shortToHex(int dec) {

        // Masking keeps the low 16 bits, so -1 gives "FFFF" and 65536 gives "0000".
        dec = dec & 0xFFFF;
        String hexString =  Integer.toHexString(dec);

        hexString = padHex(hexString, hexDigitCount(SHORT_BITS));
        return  hexString.toUpperCase();
    }

    /**
     * Convert decimal to 32-bit hex string
     * {@code intToHex(-120) = FFFFFF88}
     * @param dec (-2147483648 ~ 2147483647)
     * @return String HEX string
     */
    public static String intToHex(int dec) {

        // Negative values come out as the full 32-bit two's complement, 8 digits.
        String hexString =  Integer.toHexString(dec);
        hexString = padHex(hexString, hexDigitCount(INT_BITS));

        return  hexString.toUpperCase();
    }

    /**
     * Convert decimal to 64-bit hex string
     * {@code longToHex(-1) = FFFFFFFFFFFFFFFF}
     * @param dec (-9223372036854775808 ~ 9223372036854775807)
     * @return String HEX string
     */
    public static String longToHex(long dec) {

        String hexString =  Long.toHexString(dec);
        hexString = padHex(hexString, hexDigitCount(LONG_BITS));

        return hexString.toUpperCase();
    }

    /**
     * Convert the low 8 bits of a decimal to a 2-digit hex string
     * <p>{@code byteToHex(-119) = 89}</p>
     * <p>{@code byteToHex(-1) = FF}</p>
     * @param dec (-128 ~ 127)
     * @return e.g. {@code "FF"}
     */
    public static String byteToHex(int dec) {

        dec = dec & 0xFF;
        String hexString = Integer.toHexString(dec);
        hexString = padHex(hexString, hexDigitCount(BYTE_BITS));

        return hexString.toUpperCase();
    }

    /**
     * Convert decimal number to 16-bit hex
     * <p>{@code intToHex16(9876) = 2694}</p>
     * @param dec (0 ~ 65535)
     * @return e.g. {@code "2694"}
     */
    public static String intToHex16(int dec) {

        // There is no mask here, so values above 65535 give more than 4 digits and negatives give
        // 8.
        String hexString =  Integer.toHexString(dec);

        hexString = padHex(hexString, hexDigitCount(SHORT_BITS));
        return hexString.toUpperCase();
    }

    /**
     * Convert decimal number to 32-bit hex
     * {@code longToHex32(12300) = 0000300C}
     * @param dec (0 ~ 4294967295)
     * @return e.g. {@code "0000300C"}
     */
    public static String longToHex32(long dec) {

        String hexString =  Long.toHexString(dec);

        hexString = padHex(hexString, hexDigitCount(INT_BITS));
        return hexString.toUpperCase();
    }

    /**
     * Convert decimal number to 64-bit hex
     * {@code longToHex64(4294967295L) = 00000000FFFFFFFF}
     * @param dec
     * @return e.g. {@code "00000000FFFFFFFF"}
     */
    public static String longToHex64(long dec) {
        String hexString =  Long.toHexString(dec);

        hexString = padHex(hexString, hexDigitCount(LONG_BITS));
        return hexString.toUpperCase();
    }

    /**
     * Convert decimal number to 8-bit hex
     * {@code intToHex8(208) = D0}
     * @param dec
     * @return e.g. {@code "D0"}
     */
    public static String intToHex8(int dec) {

        // There is no mask here, so values above 255 give more than 2 digits and negatives give 8.
        String hexString =  Integer.toHexString(dec);

        hexString = padHex(hexString, hexDigitCount(BYTE_BITS));
        return hexString.toUpperCase();
    }

    /**
     * 判断指定位是否为1
     * @param value       数值
     * @param bitPosition 从右至左为第0位开始
     * @return  boolean
     */
    public static boolean testBit(String value, int bitPosition) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        if (bitPosition < 0 || bitPosition > value.length() - 1) {
            return false;
        }

        // This uses the same right-to-left indexing as setBit; any character other than '1' reads
        // as false.
        int index = value.length() - 1 - bitPosition;
        String b = value.substring(index, index + 0x1);
        return "1".equals(b) ? true : false;
    }

    /**
     * CRC Calculate 16-bit checksum
     * <p>Used in Modbus RTU</p>
     * @param hexString HEX string
     * @return String HEX string
     */
    public static String crc16(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return "";
        }

        byte[] bytes = hexToBytes(hexString);
        if (bytes.length == 0) {
            return "";
        }

        // This is the Modbus CRC-16: start at 0xFFFF, use the reflected polynomial 0xA001, and
        // shift eight times per byte.
        int crc = 0xFFFF;
        for (int i = 0; i < bytes.length; i++) {
            // The 0xFF mask stops a negative byte from setting bits above bit 7 in crc.
            crc ^= bytes[i] & 0xFF;
            for (int j = 0; j < BYTE_BITS; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // The result is the 16-bit value with the high byte first, while Modbus frames carry the
        // CRC low byte first.
        return intToHex16(crc);
    }

    /**
     * Sum of all bytes modulo 256, as a two-digit hex string.
     */
    public static String sumChecksum(String hexString) {

        if (TextUtils.isEmpty(hexString)) {
            return "";
        }
        int sum = 0x0;
        if (hexString.length() % 2 != 0) {
            hexString = "0" + hexString;
        }
        int len = hexString.length();
        // The input is expected as whole bytes (even length), and each pair adds 0 to 255 to the
        // sum.
        for (int i = 0; i < len; i += 2) {
            String str = hexString.substring(i, i + 2);
            int temp = Integer.parseInt(str, 16);
            sum += temp;
        }

        // Only the low byte of the sum is kept, so "0102FF" sums to 258 and gives "02". Output
        // digits are lower case.
        int mod = sum % 256;
        String value = Integer.toHexString(mod);

        value = value.length() < 2 ? "0" + value : value;
        return value;
    }

    /**
     * Hex数字所代表的字符所占的位数
     * <p>length: 16-位 -> {@code HEX.length()=4}</p>
     * <p>length: 32-位 -> {@code HEX.length()=8}</p>
     * @param binaryLen 二进制位数
     * @return
     */
    private static int hexDigitCount(int binaryLen) {
        // 16 bits gives 16 / 8 * 2 = 4 hex digits.
        return binaryLen / BYTE_BITS * HEX_CHARS_PER_BYTE;
    }
}
