/*
 * Converts between byte arrays, numbers, text and hex strings. Byte-to-hex output is lowercase
 * with two digits per byte. Hex parsing goes either through Integer.parseInt per pair
 * (hexToBytesPadded, which left-pads odd input) or through a digit table after upper-casing
 * (hexToBytes, which drops an odd last digit). splitHexBytes feeds reverseHexBytes for byte-order
 * swaps.
 */
package app.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

public class HexUtils {
    /**
     * Narrows the parsed pair to a byte, so "ff" gives 255 and then -1; empty input gives 0.
     */
    private static byte hexToByte(String hexString) {
        if (StringUtils.isEmpty(hexString)) {
            return 0;
        }
        return (byte) Integer.parseInt(hexString, 16);
    }

    /**
     * Masks each byte with 255 to drop sign extension and pads single digits, e.g. {0x0A, -1}
     * gives "0aff"; null or empty input gives null.
     */
    public static String bytesToHex(byte[] rfidBytes) {
        if ((rfidBytes != null) && (rfidBytes.length != 0)) {
            String tempstr = "";
            StringBuilder sbstr = new StringBuilder();
            for (Byte b : rfidBytes) {
                tempstr = Integer.toHexString((b & 255));
                if (tempstr.length() < 2) {
                    sbstr.append(0);
                }
                sbstr.append(tempstr);
            }
            return sbstr.toString();
        } else {
            return null;
        }
    }

    // Value of an upper-case hex digit, -1 for any other character
    private static byte hexCharValue(char hex) {
        return (byte) "0123456789ABCDEF".indexOf(hex);
    }

    public static String hexToText(String hexedString) {
        // Returns the input unchanged when it is null or empty; otherwise it decodes the bytes as
        // UTF-8.
        byte[] messageBytes = hexToBytesPadded(hexedString);
        if (messageBytes == null) {
            return hexedString;
        }
        return new String(messageBytes, StandardCharsets.UTF_8);
    }

    public static String textToHex(String text) {
        char[] hexed_data = text.toCharArray();

        StringBuilder return_hexed_data = new StringBuilder();
        for (char datum : hexed_data) {
            // Each char becomes its hex code with no padding, so the width varies: "A\n" gives
            // "41a".
            String hexedChar = Integer.toHexString(datum);
            return_hexed_data.append(hexedChar);
        }

        return return_hexed_data.toString();
    }

    public static String longToHex(long number) {
        // Pads to at least eight digits, then upper-cases, e.g. 255 gives "000000FF"; negative
        // values give all sixteen digits.
        return padLeft(Long.toHexString(number), 8).toUpperCase();
    }

    public static String shortToHex(short number) {
        // Splits the short into its high byte, then its low byte, so the result is always four
        // lowercase digits, e.g. 258 gives "0102".
        return bytesToHex(new byte[]{(byte) (number >> 8), (byte) (number & 255)});
    }

    public static String intToHex(int number) {
        // Lowercase, unpadded, and two's complement for negatives, so -1 gives "ffffffff".
        return Integer.toHexString(number);
    }

    public static byte[] hexToBytes(String hexedString) {
        if (StringUtils.isEmpty(hexedString)) {
            return null;
        }
        // Upper-casing lets lowercase digits match the table in hexCharValue.
        String upperHexedString = hexedString.toUpperCase();
        char[] message = upperHexedString.toCharArray();
        // Integer division drops an odd trailing digit, e.g. "ABC" gives the single byte 0xAB.
        int size = upperHexedString.length() / 2;
        byte[] messageBytes = new byte[size];
        for (int i = 0; i < messageBytes.length; i++) {
            int index = i * 2;
            // The high digit is shifted into the upper nibble and the low digit is ORed into the
            // lower one.
            byte b = (byte) ((hexCharValue(message[index]) << 4) | hexCharValue(message[index + 1]));
            messageBytes[i] = b;
        }
        return messageBytes;
    }

    public static byte[] hexToBytesPadded(String hex) {
        if (StringUtils.isEmpty(hex)) {
            return null;
        }
        String tempHexStr = hex;
        int strLen = hex.length();
        int size = 0;
        // An odd length gets a leading zero, e.g. "abc" becomes "0abc" and then the bytes 0x0a,
        // 0xbc.
        if (strLen % 2 == 1) {
            size = (strLen + 1) / 2;
            tempHexStr = "0" + hex;
        } else {
            size = strLen / 2;
        }
        byte[] messageBytes = new byte[size];
        int j = 0;
        // Bounded by the unpadded length: for odd input the last start index is strLen-1, whose
        // pair ends exactly at the end of the padded string.
        for (int i = 0; i < strLen; i += 2) {
            messageBytes[j] = hexToByte(tempHexStr.substring(i, i + 2));
            j++;
        }
        return messageBytes;
    }

    public static short hexToShort(String hexString) {
        if (StringUtils.isEmpty(hexString)) {
            return 0;
        }
        // Parsed as an int, then narrowed to 16 bits, so "ffff" gives -1 and "10001" gives 1;
        // empty input gives 0.
        return Integer.valueOf(hexString, 16).shortValue();
    }

    public static int hexToInt(String hexString) {
        if (StringUtils.isEmpty(hexString)) {
            return 0;
        }
        // Integer parsing is signed, so values above 7fffffff, such as "ffffffff", throw
        // NumberFormatException.
        return Integer.valueOf(hexString, 16).intValue();
    }

    /**
     * Upper-cases only when padding was added; a string that is already long enough comes back as
     * is.
     */
    private static String padLeft(String src, int len) {
        int diff = len - src.length();
        if (diff > 0) {
            StringBuilder sb = new StringBuilder(src);
            for (int i = 0; i < diff; i++) {
                sb.insert(0, "0");
            }
            String result = sb.toString();
            return result.toUpperCase();
        }
        return src;
    }

    public static String reverseHexBytes(String hex) {
        // Example: "0102ab" splits into 01, 02, ab and rejoins as "ab0201". Odd input is first
        // left-padded, so "abc" gives "bc0a".
        String[] len = splitHexBytes(hex);
        if (len == null || len.length == 0){
            return null;
        }
        int s = len.length -1;
        for (int i = 0; i < s; i++, s--){
            String temp = len[s];
            len[s] = len[i];
            len[i] = temp;
        }
        StringBuilder sb = new StringBuilder();
        for (String str : len) {
            sb.append(str);
        }
        return sb.toString();
    }

    public static String[] splitHexBytes(String hex) {
        // Uses Android TextUtils for the empty check, so null and "" both return null.
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        int len = hex.length() / 2;
        String[] results = new String[len];
        for (int i = 0; i < len; i++) {
            int position = i * 2;
            results[i] = hex.substring(position, position + 2);
        }
        return results;
    }
}
