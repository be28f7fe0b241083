/*
 * Computes MD5 digests and renders them as lowercase hex, passing data through md5String, md5Hex,
 * md5 and getDigest and then toHexString. Null or empty input yields "" from md5String and null
 * from the byte-array methods.
 */
package com.draradex.configlib.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    /**
     * Each byte becomes two characters, so the string is twice the array length; null or empty
     * gives null. Masking avoids sign extension: byte 0xAB (-85) gives index 10 then 11, i.e.
     * "ab".
     */
    private static String toHexString(byte[] b) {
        if (b == null) return null;
        final int l = b.length;
        if (l <= 0) return null;
        char[] out = new char[l << 1];
        int i, j;
        for (i = 0, j = 0; i < l; i++) {
            out[j++] = HEX_DIGITS[(0xF0 & b[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & b[i]];
        }
        return new String(out);
    }

    public static byte[] md5(byte[] data) {
        return getDigest(data, "MD5");
    }


    public static String md5String(String arg) {
        if (TextUtils.isEmpty(arg)) return "";
        // getBytes uses the platform default charset, so non-ASCII text hashes according to that
        // charset.
        return md5Hex(arg.getBytes());
    }


    public static String md5Hex(byte[] arg) {
        return toHexString(md5(arg));
    }


    /**
     * Returns null for null or empty data and when the algorithm is unavailable.
     */
    private static byte[] getDigest(byte[] data, String algorithm) {
        if (data == null || data.length <= 0) return null;

        byte[] rtnData = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data);
            rtnData = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return rtnData;
    }
}
