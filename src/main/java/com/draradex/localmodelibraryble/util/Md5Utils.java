/*
 * Computes MD5 digests of byte arrays and strings and formats them as lowercase hex. Every public
 * method goes through digest, which returns null for null or empty input and when the algorithm is
 * unavailable. toHex passes that null on.
 */
package com.draradex.localmodelibraryble.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        final int len = bytes.length;
        if (len <= 0) {
            return null;
        }

        // The output has two characters for each byte, so a 16-byte digest gives 32 hex
        // characters.
        char[] buffer = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The byte is sign-extended before >>>, and the mask keeps only the high nibble. For
            // example, byte 0xA5 (-91) yields 0xa and then 5, giving "a5".
            buffer[j++] = HEX_DIGITS[(bytes[i] >>> 4) & 0x0f];
            buffer[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(buffer);
    }

    /**
     * MD5
     */
    public static byte[] md5(final byte[] raw) {
        return digest(raw, "MD5");
    }

    public static String md5HexString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // getBytes() uses the platform default charset, so non-ASCII text hashes according to that
        // charset.
        byte[] bytes = str.getBytes();
        // An empty string returns "" here, whereas md5Hex returns null for an empty array.
        return Md5Utils.md5Hex(bytes);
    }

    public static String md5Hex(byte[] raw) {
        byte[] digest = md5(raw);
        return toHex(digest);
    }

    private static byte[] digest(final byte[] raw, final String algorithm) {
        if (raw != null && raw.length > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                digest.update(raw);
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }
}
