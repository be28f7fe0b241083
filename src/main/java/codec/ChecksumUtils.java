/*
 * Checksum and padding helpers working on bytes or hex text: a CRC-16 over a byte array, a
 * one-byte additive sum over hex pairs, left zero-padding to a byte width, and reversal of
 * fixed-size groups. Results are plain hex strings without a prefix. Empty input yields an empty
 * string or null, depending on the method.
 */
package codec;

import app.util.StringUtils;

public class ChecksumUtils {

    public static String crc16(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        // Reflected CRC-16 as used by Modbus: init 0xFFFF, polynomial 0xA001 (0x8005
        // bit-reversed), shifting right once per bit; the result is lowercase hex without leading
        // zeros, so a CRC of 0x0A12 prints as "a12".
        int crc = 0xFFFF;// initial value
        int polynomial = 0xA001;// poly value reversed 0x8005
        int i, j;
        for (i = 0; i < bytes.length; i++) {
            crc ^= ((int) bytes[i] & 0xFF);// crc^byte;
            for (j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ polynomial;//0xA001
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return Integer.toHexString(crc);
    }

    public static String sumChecksum(String s) {
        if (StringUtils.isEmpty(s)) {
            return "";
        }
        int r = 0;
        // Odd input is padded in front, so "102" is read as the pairs "01" and "02".
        if (s.length() % 2 != 0) {
            s = "0" + s;
        }
        for (int i = 0, length = s.length(); i < length; i += 2) {
            String temp = s.substring(i, i + 2);
            System.out.println(temp);
            r += Integer.parseInt(temp, 16);
        }
        // Keeps only the low byte of the sum: "0102FF" gives 1 + 2 + 255 = 258, 258 % 256 = 2, and
        // so "02".
        String out = Integer.toHexString(r % 256);
        if (out.length() < 2) {
            out = "0" + out;
        }
        return out;
    }

    /**
     * byteLength counts bytes, so the target is 2 * byteLength characters; longer input is left
     * unchanged, and empty input or a zero width gives null.
     */
    public static String leftPad(String s, int byteLength) {
        if (StringUtils.isEmpty(s) || byteLength == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < byteLength * 2) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    /**
     * 对指定步长的字符串进行高低位反转
     */
    public static String reverseGroups(String str,int spanLength) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        // Groups come from StringUtils.split with spanLength; the group order is reversed and
        // rejoined while characters inside each group keep their order.
        String[] ss = StringUtils.split(str, spanLength);
        if (StringUtils.isEmptyArray(ss)) {
            return null;
        }
        for (int i = 0, j = ss.length - 1; i < j; i++, j--) {
            String temp;
            temp = ss[j];
            ss[j] = ss[i];
            ss[i] = temp;
        }
        StringBuilder sb = new StringBuilder();
        for (String s1 : ss) {
            sb.append(s1);
        }
        return sb.toString();
    }
}
