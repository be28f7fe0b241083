/*
 * String helpers for check values and hex fields: a CRC-16 over bytes, an additive checksum over a
 * hex string, left zero padding to a byte count, and reversal of byte order.
 */
package com.draradex.sensor.util;

public class ChecksumUtils {

    /**
     * CRC16校验算法
     */
    public static String crc16(byte[] cmd) {
        if (cmd == null || cmd.length == 0) {
            return "";
        }

        // Reflected CRC-16 with start value 0xFFFF and polynomial 0xA001, the Modbus variant: each
        // byte is XORed into the low end and shifted out bit by bit.
        int crc = 0xFFFF;
        for (int i = 0; i < cmd.length; i++) {
            int curr = cmd[i] & 0x00FF;
            crc = crc ^ curr;
            for (int num = 0; num < 8; num++) {
                if ((crc & 1) != 0) {
                    crc = crc >> 1;
                    // crc=crc^0xa001
                    int val = 0xa001;
                    crc = crc ^ val;
                } else {
                    crc = crc >> 1;
                }
            }
        }

        // The result is lower-case hex with no padding and no byte swap, so 0x0A3F comes back as
        // "a3f".
        return Integer.toHexString(crc);
    }

    /**
     * Checksum校验算法
     */
    public static String checksum(String cmd) {
        if (StringUtils.isEmpty(cmd)) {
            return "";
        }

        int sum = 0;
        int frequency = 2;
        int length = cmd.length();
        int startIndex = 0;
        int endIndex = startIndex;
        // Adds each two-character hex pair and keeps the sum mod 256 as two lower-case hex digits,
        // so the input length must be even. "0102FF" gives 1 + 2 + 255 = 258, and 258 % 256 = 2,
        // so the result is "02".
        for (int i = 0; i < length; i = i + frequency) {
            endIndex += frequency;
            String substring = cmd.substring(startIndex, endIndex);
            System.out.println(substring);
            sum += Integer.parseInt(substring, 16);
            startIndex = endIndex;
        }

        String hexString = Integer.toHexString(sum % 256);
        if (hexString.length() < 2) {
            hexString = "0" + hexString;
        }
        return hexString;
    }

    /**
     * 指定16进制字符串补位到N字节长度
     *
     * @param text      16进制字符串
     * @param byteCount 补位到N字节长度
     * @return eg: 400025 -> 00400025 (补位到4字节长度)
     */
    public static String padHex(String text, int byteCount) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        if (byteCount == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder(text);
        // Text already at or beyond 2 * byteCount characters is returned unchanged; "abc" with
        // byteCount 2 becomes "0abc".
        int targetLength = 2 * byteCount;
        while (builder.length() < targetLength) {
            builder.insert(0, "0");
        }

        return builder.toString();
    }

    /**
     * 字节翻转
     * eg: 0071CE01 -> 01CE7100
     */
    public static String reverseBytes(String hexData) {
        if (StringUtils.isEmpty(hexData)) {
            return null;
        }

        String[] hexPairs = StringUtils.splitByWidth(hexData, 2);
        if (StringUtils.isArrayEmpty(hexPairs)) {
            return null;
        }

        // 首尾字节对换
        int leftIndex = 0;
        int rightIndex = hexPairs.length - 1;
        // The pointers meet in the middle, so an odd pair count keeps its middle pair: "A1B2C3"
        // becomes "C3B2A1".
        while (leftIndex < rightIndex) {
            String temp = hexPairs[rightIndex];
            hexPairs[rightIndex] = hexPairs[leftIndex];
            hexPairs[leftIndex] = temp;

            leftIndex++;
            rightIndex--;
        }

        StringBuilder builder = new StringBuilder();
        for (String p : hexPairs) {
            builder.append(p);
        }
        return builder.toString();
    }
}
