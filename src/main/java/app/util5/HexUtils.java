package app.util5;

public class HexUtils {
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Bytes to Hex-String
     *
     * @param bytes byte[] 待转换数组
     * @return String -- hex representation of bytes array, null if invalid input is given.
     */
    public static String bytesToHex(byte[] bytes) {

        // Null and empty input both return null, never an empty string.
        if (null == bytes) {
            return null;
        }

        int length = bytes.length;
        if (length <= 0) {
            return null;
        }

        int i, j, k;
        // two hex-chars per byte.
        char[] hex = new char[length << 1];
        for (i = 0, j = 0; i < length; ++i) {
            // k holds the sign-extended byte; >>> followed by the 0x0F mask keeps only the upper
            // nibble, so byte -1 gives "FF".
            k = bytes[i];
            hex[j++] = hexDigits[(k >>> 4) & 0x0F]; // upper nibble
            hex[j++] = hexDigits[k & 0x0F];       // lower nibble
        }
        return new String(hex);
    }

    /**
     * @param bytes byte[] 待转换数组
     * @param format format applied to each byte
     * @return String .
     */
    public static String formatBytes(byte[] bytes, String format) {
        // The format is applied per byte, e.g. "%02X"; a null array throws NullPointerException.
        StringBuffer bf = new StringBuffer();
        for (int i = 0, length = bytes.length; i < length; ++i) {
            bf.append(String.format(format, bytes[i]));
        }
        return bf.toString();
    }

    /**
     * Any char outside 0-9 and A-F maps to -1, so callers uppercase first.
     */
    private static byte hexCharToByte(char ch) {
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }

    /**
     * Accepts uppercase digits only; anything else throws IllegalArgumentException.
     */
    private static int hexCharToInt(char ch) {
        if (ch >= '0' && ch <= '9') {
            return ch - '0';
        }
        if (ch >= 'A' && ch <= 'F') {
            return ch - 'A' + 10;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Hex-String to Bytes
     *
     * @param hex String 待转换字符串
     * @return byte[] -- parsed byte[] who's length would be one half of the hex-string's
     * length.
     */
    public static byte[] hexToBytes(String hex) {

        if (StringUtils.isBlank(hex)) {
            return null;
        }

        /** first, pad the hex string to an even length. */
        int i, len = hex.length();

        // Odd length gets a leading zero, so "ABC" parses as 0x0A, 0xBC.
        if (len % 2 != 0) {
            len += 1;
            hex = "0" + hex;
        }

        /** retrieve hex chars and verify them, populating new byte array. */
        char[] hexchars = hex.toUpperCase().toCharArray();
        byte[] results = new byte[len >> 1];

        // Each pass consumes two chars (i++ plus i += 1), and i >> 1 is the output index.
        for (i = 0; i < len; i++) {
            /** two steps to process each PAIR of hex-chars into a single new byte. */
            results[i >> 1] = (byte) (hexCharToInt(hexchars[i]) << 4 | hexCharToInt(hexchars[i + 1]));
            i += 1;
        }

        return results;
    }



    /**
     * 十六进制字符串解析成字节数列
     *
     * @param str 待解析十六进制字符串
     * @return 十六进制中的字节数列
     */

    public static byte[] parseHex(String str) {
        // Odd length is not padded here: the last char is ignored, so "ABC" gives the single byte
        // 0xAB.
        if (str == null || str.equals("")) {
            return null;
        }
        str = str.toUpperCase();
        int iLen = str.length() / 2;
        char[] sArr = str.toCharArray();

        byte[] bArr = new byte[iLen];
        for (int i = 0; i < iLen; i++) {
            int index = i * 2;

            int h = hexCharToByte(sArr[index]);
            h = h << 4;

            int l = hexCharToByte(sArr[index + 1]);
            byte e = (byte) (h | l);
            bArr[i] = e;
        }
        return bArr;
    }

    /**
     * 基本类型byte[]数组转换为包装类型Byte[]数组
     *
     * @param bytes 待转换数组
     * @return 转换完成的Byte[]数组
     */
    public static Byte[] boxBytes(byte[] bytes) {
        Byte[] byteBox = new Byte[bytes.length];

        int index = 0;
        for (byte b : bytes) {
            byteBox[index++] = b;
        }
        return byteBox;
    }

    /**
     * 包装类型Byte[]数组转换为基本类型byte[]数组
     *
     * @param bytesBox 待转换 Byte[]数组
     * @return 转换完成的 byte[]数组
     */
    public static byte[] unboxBytes(Byte[] bytesBox) {
        byte[] bytes = new byte[bytesBox.length];

        for (int i = 0; i < bytesBox.length; i++) {
            // A null element throws NullPointerException on unboxing.
            bytes[i] = bytesBox[i];
        }
        return bytes;
    }
}
