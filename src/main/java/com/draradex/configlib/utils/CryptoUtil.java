/*
 * Provides AES encryption and decryption in CBC and GCM modes, plus two ways of turning text into
 * the 16-character key those ciphers need. Every cipher helper rejects empty input and keys whose
 * length is not 16 characters, and turns any cipher failure into a logged null result. toHexKey
 * hex-encodes a sign key, while deriveKey scrambles a fallback key through inversion, reversal,
 * MD5 and a column XOR. The four wrapper methods pick one of these and pass the same string to the
 * CBC helpers as both key and IV.
 */
package com.draradex.configlib.utils;

import android.text.TextUtils;

import com.draradex.configlib.help.DebugLogger2;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * <p>
     * 使用 AES CBC 解密，向量为默认向量
     * 加密填充方式为 NoPadding
     *
     * @param content 需要解密的内容
     * @return 解密后的数据
     */
    public static byte[] decryptAes(byte[] content) {
        // Uses the class's default key and IV constants, so it only reverses data encrypted with
        // that same pair.
        return decryptAesCbc(content, DEFAULT_AES_KEY, DEFAULT_AES_IV);
    }

    /**
     * <p>
     * 使用 AES CBC 解密
     * 加密填充方式为 NoPadding
     *
     * @param content 需要解密的数据
     * @param key     加密所用的密钥字符串，长度必须为16为
     * @param iv      加密向量
     * @return 解密后的数据
     */
    public static byte[] decryptAesCbc(byte[] content, String key, String iv) {
        if (content == null || content.length == 0) {
            return null;
        }
        // A null key throws NullPointerException here, because this check sits outside the try
        // block; the test counts characters, not bytes.
        if (key.length() != 16) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            // The IV string must encode to exactly 16 bytes; any other size makes init throw, and
            // the catch turns that into null.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            // With NoPadding the input length must be a multiple of 16, otherwise doFinal throws
            // and null is returned; any padding the sender added stays in the output, which is
            // exactly as long as the input.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            byte[] decryptContent = cipher.doFinal(content);
            return decryptContent;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger2.getInstance().log("decrypt error");
            return null;
        }
    }

    /**
     * <p>
     * 使用 AES CBC 加密填充方式为
     * PKCS5PADDING 向量为默认向量
     *
     * @param str 需要加密的字符串
     * @return 加密后的数据
     */
    public static byte[] encryptAes(String str) {
        return encryptAesCbc(str, DEFAULT_AES_KEY, DEFAULT_AES_IV);
    }

    /**
     * <p>
     * 使用 AES CBC 加密填充方式为 PKCS5PADDING
     *
     * @param str 需要加密的字符串
     * @param key 加密所用的密钥字符串，长度必须为16为
     * @param iv  加密向量
     * @return 加密后的数据
     */
    public static byte[] encryptAesCbc(String str, String key, String iv) {
        // An empty or null plaintext returns null without touching the cipher.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (key.length() != 16) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte plaintext encrypts to 16 bytes
            // and a 16-byte one to 32.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            byte[] datas = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger2.getInstance().log("encrypt error");
        }
        return null;
    }


    public static String toHexKey(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int length = text.length();
        int[] ascii = new int[length];
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // Stores each UTF-16 code unit as an int, so the hex below is built from character
            // codes, not UTF-8 bytes.
            ascii[i] = c;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < length; ++i) {
            // a的ascii码为：97，通过与16进制字符串构建器进行转换，得到其16进制
            String hex = Integer.toHexString(ascii[i]);
            // Each code is appended in lowercase without padding, so codes below 0x10 add a single
            // digit and codes above 0xFF add three or four.
            sb.append(hex);
        }

        // Keeps only the first 16 hex digits, so "abcdefghij" gives "6162636465666768". At least
        // eight plain ASCII characters are needed to reach 16, and a shorter result is rejected by
        // the cipher helpers' length check.
        while (sb.length() > 16) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * 使用密钥保护的返回，构建密钥
     */
    public static String deriveKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Only the first 15 characters of the key are used before the fixed six-character
            // prefix is added.
            if (key.length() > 15) {
                key = key.substring(0, 15);
            }
            key = "214028" + key;
            key = StringCodec.stringToHex(key);
            // A leading zero keeps the hex string even, so it splits cleanly into two-digit byte
            // values.
            if (key.length() % 2 != 0) {
                key = "0" + key;
            }

            String[] keys = StringCodec.splitHexBytes(key);

            if (keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    try {
                        int value = Integer.parseInt("FF", 16);
                        // Inverts each byte as 255 minus its value, so "3a" becomes "c5"; inputs
                        // stay within 0 to 255, so the result never goes negative.
                        int result = value - Integer.parseInt(keys[i], 16);
                        keys[i] = StringCodec.padLeftZeros(Integer.toHexString(result), 2);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The inverted bytes are reversed before hashing, so the MD5 input runs from the last
            // byte of the prefixed key to the first.
            keys = StringCodec.reverseArray(keys);

            if (keys != null && keys.length > 0) {
                byte[] bytes = new byte[keys.length];
                for (int i = 0; i < keys.length; i++) {
                    try {
                        bytes[i] = (byte) Integer.parseInt(keys[i], 16);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                byte[] digest = Md5Utils.md5(bytes);


                keys = new String[0];
                if (digest != null && digest.length > 0) {
                    keys = new String[digest.length];
                    for (int i = 0; i < digest.length; i++) {
                        try {
                            int value = Integer.parseInt("FF", 16);
                            // Formatting and re-parsing gives the unsigned value, 0 to 255, of
                            // each digest byte, which is then inverted the same way as before.
                            int md5Value = Integer.parseInt(String.format("%02X", digest[i] & 0xFF), 16);
                            int result = value - md5Value;
                            keys[i] = StringCodec.padLeftZeros(Integer.toHexString(result & 0xFF), 2);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // MD5 produces 16 bytes, which supplies the 16 entries the 4 by 4 matrix below
                // needs.
                if (keys != null && keys.length == 16) {
                    // 按行组成 4x4 矩阵
                    String[][] matrix = new String[4][4];
                    for (int i = 0; i < 4; i++) {
                        String[] row = new String[4];
                        int offset = i * 4;
                        row[0] = keys[offset];
                        row[1] = keys[offset + 1];
                        row[2] = keys[offset + 2];
                        row[3] = keys[offset + 3];
                        matrix[i] = row;
                    }

                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < matrix.length; i++) {
                        String[] line = matrix[i];

                        if (matrix.length == 4) {
                            // 计算校验码
                            int[] numbers = new int[line.length];
                            // Gathers column i, not row i: numbers holds matrix[0][i] through
                            // matrix[3][i].
                            for (int j = 0; j < matrix.length; j++) {
                                try {
                                    int number = Integer.parseInt(matrix[j][i], 16);
                                    numbers[j] = number;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            // XORs the column into one byte; for example 0x01, 0x02, 0x04 and 0x08
                            // give 0x0f. The four columns produce 8 hex digits in total.
                            int result = numbers[0] ^ numbers[1] ^ numbers[2];
                            result = result ^ numbers[3];
                            String resultHex = Integer.toHexString(result & 0xFF);
                            resultHex = StringCodec.padLeftZeros(resultHex, 2);
                            builder.append(resultHex);
                        }
                    }

                    String keyResult = builder.toString();
                    keyResult = keyResult.toLowerCase();
                    keyResult = StringCodec.stringToHex(keyResult);
                    StringBuilder label = new StringBuilder(keyResult);
                    // Forces the result to exactly 16 characters, padding with '0' or cutting from
                    // the end, so it passes the cipher helpers' length check.
                    while (label.length() < 16) {
                        label.append("0");
                    }
                    while (label.length() > 16) {
                        label.deleteCharAt(label.length() - 1);
                    }

                    keyResult = label.toString();
                    key = keyResult;
                }
            }
        } else {
            // An empty or null key falls back to the default key constant.
            key = DEFAULT_AES_KEY;
        }
        return key;
    }

    public static byte[] encryptWithFallbackKey(String data, String fallbackKey, String signKey) {
        // A non-empty signKey takes priority and fallbackKey is then ignored; the chosen
        // 16-character string serves as both the AES key and the IV.
        String key = TextUtils.isEmpty(signKey) ? deriveKey(fallbackKey) : toHexKey(signKey);
        return encryptAesCbc(data, key, key);
    }

    public static byte[] decryptWithFallbackKey(byte[] content, String fallbackKey, String signKey) {
        String key = TextUtils.isEmpty(signKey) ? deriveKey(fallbackKey) : toHexKey(signKey);
        return decryptAesCbc(content, key, key);
    }

    public static byte[] encryptWithDerivedKey(String data, String fallbackKey) {
        // Always derives from fallbackKey, and the derived string again doubles as key and IV.
        String key = deriveKey(fallbackKey);
        return encryptAesCbc(data, key, key);
    }

    public static byte[] decryptWithDerivedKey(byte[] content, String fallbackKey) {
        String key = deriveKey(fallbackKey);
        return decryptAesCbc(content, key, key);
    }

    public static byte[] encryptAesGcm(String plaintext, String key, String iv) {
        if (TextUtils.isEmpty(plaintext)) {
            return null;
        }
        if (key.length() != 16) {
            return null;
        }
        try {
            // Step 1: 构建 AES-GCM 密钥
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

            byte[] ivBytes = iv.getBytes(StandardCharsets.UTF_8);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag is appended to the ciphertext, so the output is 16 bytes longer than
            // the UTF-8 plaintext; the nonce is the UTF-8 bytes of iv.
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, ivBytes); // 128-bit tag
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmSpec);
            byte[] datas = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger2.getInstance().log("encrypt error");
        }
        return null;
    }

    public static byte[] decryptAesGcm(byte[] ciphertext, String key, String iv) {
        if (ciphertext == null || ciphertext.length == 0) {
            return null;
        }
        if (key.length() != 16) {
            return null;
        }
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

            byte[] ivBytes = iv.getBytes(StandardCharsets.UTF_8);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec spec = new GCMParameterSpec(128, ivBytes);
            // Decryption checks the tag held in the last 16 bytes; a wrong key, a wrong IV or
            // altered data makes doFinal throw, and the caller gets null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

            byte[] decipheredText = cipher.doFinal(ciphertext);
            return decipheredText;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger2.getInstance().log("decrypt error");
        }
        return null;
    }

    // AES 密钥（128 位）
    private static final String DEFAULT_AES_KEY = "1111111111111111";
    /**
     * Used as the IV, together with the key constant above, by encryptAes and decryptAes;
     * deriveKey also returns the key constant for empty input.
     */
    private static final String DEFAULT_AES_IV = "1111111111111111";

    private SecretKeySpec generateAesKey(String enterpriseSecret) {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(enterpriseSecret.getBytes(StandardCharsets.UTF_8)); // 设置种子密钥
            keyGen.init(128, secureRandom);
            Key skey = keyGen.generateKey();
            return new SecretKeySpec(skey.getEncoded(), "AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
