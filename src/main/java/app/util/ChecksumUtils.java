/*
 * Hex helpers for building checksummed messages: a CRC-16 over raw bytes, a mod-256 sum over a hex
 * string, and zero-padding and group reversal of hex strings. Each method is static and stands
 * alone, and each returns an empty string or null on empty input.
 */
package app.util;

public class ChecksumUtils {
    // CRC-16 with initial value 0xFFFF and reflected polynomial 0xA001
    public static String crc16Hex(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            int crc = 65535;
            for (int i = 0; i < bytes.length; i++) {
                crc ^= bytes[i] & 255;
                for (int j = 0; j < 8; j++) {
                    if ((crc & 1) != 0) {
                        crc = (crc >> 1) ^ 40961;
                    } else {
                        crc >>= 1;
                    }
                }
            }
            // The result is lowercase and not zero-padded, so a CRC of 0x0A3F comes back as "a3f".
            return Integer.toHexString(crc);
        } else {
            return "";
        }
    }

    // Sum of the hex bytes modulo 256, as two hex digits
    public static String hexSumChecksum(String content) {
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        int sum = 0;
        int len = content.length();
        // Reads two characters per step, so content must have even length; a trailing odd
        // character makes substring throw.
        for (int i = 0; i < len; i += 2) {
            String data = content.substring(i, i + 2);
            System.out.println(data);
            sum += Integer.parseInt(data, 16);
        }
        // Example: "01ff02" sums 1+255+2=258, and 258%256=2, which is padded to "02".
        String finalResult = Integer.toHexString(sum % 256);
        if (finalResult.length() < 2) {
            finalResult = "0" + finalResult;
        }
        return finalResult;
    }

    /**
     * Prepends '0' until the string is maxByteCount*2 characters long, e.g. ("abc", 2) gives
     * "0abc". Longer input is returned as is, and empty input or a zero count gives null.
     */
    public static String padHexLeft(String oldStr, int maxByteCount) {
        if (StringUtils.isEmpty(oldStr) || maxByteCount == 0) {
            return null;
        }
        StringBuilder temp = new StringBuilder(oldStr);
        while (temp.length() < maxByteCount * 2) {
            temp.insert(0, "0");
        }
        return temp.toString();
    }


    /**
     * Reverses the order of the pieces StringUtils.split returns for maxByteCount and joins them
     * back; null when data is empty or isArrayEmpty reports the pieces empty.
     */
    public static String reverseHexGroups(String data, int maxByteCount) {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        String[] input = StringUtils.split(data, maxByteCount);
        if (StringUtils.isArrayEmpty(input)) {
            return null;
        }
        int s = input.length - 1;
        // Swaps from both ends toward the middle; with an odd count the middle piece stays put.
        for (int i = 0; i < s; i++, s--) {
            String temp = input[s];
            input[s] = input[i];
            input[i] = temp;
        }
        StringBuilder sb = new StringBuilder();
        for (String str : input) {
            sb.append(str);
        }
        return sb.toString();
    }
}
