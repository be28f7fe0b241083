/*
 * Encrypts and decrypts byte arrays and strings with AES-128-CBC. The public wrappers pass the
 * same 16-character string as both key and IV. That string comes from one of three places: the
 * fixed default, deriveKey applied to a pairing key, or encodeHexKey applied to an explicit key,
 * which wins over the pairing key when it is non-empty. Encryption adds PKCS5 padding, but
 * decryption uses NoPadding, so decrypted output still ends with its padding bytes for the caller
 * to handle. Empty input, a key that is not 16 characters long, or a cipher exception all give
 * null instead of an exception.
 */
package com.draradex.localmodelibraryble.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128-CBC 通用工具类
 */
public class AesUtils {

    /**
     * 使用默认密钥，忽略 AES CBC PKCS5Padding。
     */
    public static byte[] decryptDefault(byte[] encryptData) {
        // The same 16-character string serves as both key and IV, so its UTF-8 bytes give the
        // 16-byte key and the 16-byte IV.
        String key = "1111111111111111";

        byte[] decodedData = decryptAes(encryptData, key, key);
        return decodedData;
    }

    /**
     * 使用 KEY、IV、AES CBC NoPadding，忽略 AES CBC PKCS5Padding。
     */
    public static byte[] decryptAes(byte[] encryptData, String key, String iv) {
        // Null or empty ciphertext returns null before any key is checked or any cipher is built.
        if (encryptData == null || encryptData.length == 0) {
            return null;
        }
        byte[] decodedData = null;

        // 检查 key 是否符合 AES-128 标准 (对于 AES-128，key 的长度应该是 16)
        if (key.length() != 16) {
            // The length is counted in characters, but the key bytes come from UTF-8, so a
            // non-ASCII character gives more than 16 bytes and fails inside the try, which returns
            // null. A null key throws on the length check, before the try.
            return null;
        }

        try {
            // 3. 创建 AES 密钥
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

            // 4. 创建 IV (初始化向量)
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));

            // 5. 解密
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding"); // CBC 模式不解 padding
            // The IV string is not length-checked here. An IV whose bytes are not 16 long makes
            // init throw, and the catch turns that into a null result.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // With NoPadding, the ciphertext length must be a multiple of 16. For example, 32
            // bytes in gives 32 bytes out, with the PKCS5 padding still included. Any other length
            // makes doFinal throw, so the method returns null.
            decodedData = cipher.doFinal(encryptData);

        } catch (Exception e) {
            // The exception is only printed, so decodedData stays null and null is returned.
            e.printStackTrace();
        }
        return decodedData;
    }

    /**
     * 使用动态密钥，忽略 AES CBC PKCS5Padding。
     */
    public static byte[] decryptWithKey(byte[] encryptData, String pairingKey) {
        // 3. 创建 AES 密钥
        String key = deriveKey(pairingKey);
        // An empty pairing key derives the default key, so in that case this gives the same result
        // as decryptDefault.
        byte[] decodedData = decryptAes(encryptData, key, key);
        return decodedData;
    }

    /**
     * 使用动态密钥，忽略 AES CBC PKCS5Padding。
     */
    public static byte[] decryptWithDerivedKey(byte[] encryptData, String pairingKey, String key) {
        byte[] decodedData;
        String aesKey = "";
        // A non-empty explicit key takes precedence, and the pairing key is then ignored. For
        // example, key "ABCDEFGH" becomes the key string "4142434445464748".
        if (TextUtils.isEmpty(key)) {
            aesKey = deriveKey(pairingKey);
        } else {
            aesKey = encodeHexKey(key);
        }
        decodedData = decryptAes(encryptData, aesKey, aesKey);
        return decodedData;
    }

    /**
     * 使用默认密钥，使用 AES CBC PKCS5Padding。
     */
    public static byte[] encryptDefault(String text) {
        String key = "1111111111111111";
        byte[] encryptBytes = encryptAes(text, key, key);
        return encryptBytes;
    }

    /**
     * A device's default password (4 bytes, 8 hex digits) from its serial number. The derivation is
     * not in this tree, so no password is made: null, which NativeNavigateModule resolves as "".
     */
    public static byte[] encryptSerialNumber(String serialNumber) {
        return null;
    }

    /**
     * 使用 data、KEY、IV，使用 AES CBC PKCS5Padding。
     */
    public static byte[] encryptAes(String inputText, String key, String iv) {
        byte[] encryptData = null;
        // TextUtils.isEmpty also covers null, so null or "" text returns null.
        if (TextUtils.isEmpty(inputText)) {
            return null;
        }
        // 检查 key 是否符合 AES-128 标准 (对于 AES-128，key 的长度应该是 16)
        if (key.length() != 16) {
            return null;
        }

        try {
            // 3. 创建 AES 密钥
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

            // 4. 创建 IV (初始化向量)
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));

            // 5. 加密
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // PKCS5 padding always adds 1 to 16 bytes. Five bytes of UTF-8 text encrypt to 16
            // bytes, and exactly 16 bytes encrypt to 32.
            encryptData = cipher.doFinal(inputText.getBytes(StandardCharsets.UTF_8));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    /**
     * 使用默认密钥，使用 AES CBC PKCS5Padding。
     */
    public static byte[] encryptBytesDefault(byte[] plainBytes) {
        String key = "1111111111111111";
        byte[] encryptBytes = encryptBytes(plainBytes, key, key);
        return encryptBytes;
    }

    /**
     * 使用 data、KEY、IV，使用 AES CBC PKCS5Padding。
     */
    public static byte[] encryptBytes(byte[] plainBytes, String key, String iv) {
        byte[] encryptData = null;
        // Null or empty plaintext returns null, so an empty array is never encrypted into a single
        // block of padding.
        if (plainBytes == null || plainBytes.length == 0) {
            return null;
        }
        // 检查 key 是否符合 AES-128 标准 (对于 AES-128，key 的长度应该是 16)
        if (key.length() != 16) {
            return null;
        }

        try {
            // 3. 创建 AES 密钥
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

            // 4. 创建 IV (初始化向量)
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));

            // 5. 加密
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // The output length follows the same rule as encryptAes: the input length rounded up
            // to the next multiple of 16, plus one extra block when the input is already a
            // multiple of 16.
            encryptData = cipher.doFinal(plainBytes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    /**
     * 加密动态密钥，使用 AES CBC PKCS5Padding。
     */
    public static byte[] encryptWithKey(String text, String pairingKey) {
        // 3. 创建 AES 密钥
        String key = deriveKey(pairingKey);
        byte[] encryptData = encryptAes(text, key, key);
        return encryptData;
    }

    /**
     * 加密动态密钥，使用 AES CBC PKCS5Padding。
     */
    public static byte[] encryptWithDerivedKey(String text, String pairingKey, String key) {
        byte[] encryptData;
        String aesKey = "";
        // The precedence is the same as in decryptWithDerivedKey, so data encrypted here decrypts
        // there when given the same pairing key and key.
        if (TextUtils.isEmpty(key)) {
            aesKey = deriveKey(pairingKey);
        } else {
            aesKey = encodeHexKey(key);
        }
        encryptData = encryptAes(text, aesKey, aesKey);
        return encryptData;
    }

    //AES/CBC/PKCS5Padding
    public static byte[] encryptBytesWithKey(byte[] plainBytes, String pairingKey) {
        // 3. 创建 AES 密钥
        String key = deriveKey(pairingKey);
        byte[] encryptData = encryptBytes(plainBytes, key, key);
        return encryptData;
    }

    //AES/CBC/PKCS5Padding
    public static byte[] encryptBytesWithDerivedKey(byte[] plainBytes, String pairingKey, String key) {
        byte[] encryptData;
        String aesKey = "";
        // Same key choice as encryptWithDerivedKey, applied to raw bytes instead of the UTF-8
        // bytes of a string.
        if (TextUtils.isEmpty(key)) {
            aesKey = deriveKey(pairingKey);
        } else {
            aesKey = encodeHexKey(key);
        }
        encryptData = encryptBytes(plainBytes, aesKey, aesKey);
        return encryptData;
    }

    private SecretKeySpec createKeySpec(String pairingKey) {
        try {
            KeyGenerator gen = KeyGenerator.getInstance("AES");
            SecureRandom ranGen = SecureRandom.getInstance("SHA1PRNG");
            ranGen.setSeed(pairingKey.getBytes(StandardCharsets.UTF_8));
            gen.init(128, ranGen);
            return new SecretKeySpec(gen.generateKey()
                    .getEncoded(), "AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    //AES-128 密钥衍生算法
    public static String deriveKey(String pairingKey) {
        // Derives the 16-character key string in these steps: hex-convert the prefix plus the
        // pairing key, invert each byte, reverse the byte order, take MD5, invert the digest
        // bytes, fold them to 4 bytes by column XOR, hex-convert the hex text of those bytes
        // again, then pad or cut the result to 16 characters. An empty pairing key returns the
        // default key.
        if (TextUtils.isEmpty(pairingKey)) {
            return "1111111111111111";
        }

        String newPairingKey;
        // Only the first 15 characters are kept, so two pairing keys that share those 15
        // characters derive the same key.
        if (pairingKey.length() > 15) {
            newPairingKey = pairingKey.substring(0, 15);
        } else {
            newPairingKey = pairingKey;
        }

        String inputData = "214028";
        inputData += newPairingKey;

        inputData = ByteCodec.toHexChars(inputData);
        // A leading "0" keeps the length even, so that splitHexPairs produces whole two-digit
        // bytes.
        if (inputData.length() % 2 != 0) {
            inputData = "0" + inputData;
        }

        String[] inputDataArray = ByteCodec.splitHexPairs(inputData);

        if (inputDataArray != null && inputDataArray.length > 0) {
            for (int i = 0; i < inputDataArray.length; i++) {
                int xor = 0xFF;
                try {
                    int data = Integer.parseInt(inputDataArray[i], 16);//按十六进制转
                    // Subtracting from 0xFF inverts the byte. For example, pair "3a" (58) becomes
                    // 197, written "c5". padHex keeps a small result such as "f" at two digits,
                    // "0f".
                    data = xor - data;
                    String temp = Integer.toHexString(data);
                    String temp2 = ByteCodec.padHex(temp, 2);
                    inputDataArray[i] = temp2;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // The inverted bytes are hashed in reverse order.
        String[] inputDataArray2 = ByteCodec.reverseArray(inputDataArray);

        if (inputDataArray2 != null && inputDataArray2.length > 0) {
            byte[] inputByteArray = new byte[inputDataArray2.length];
            for (int i = 0; i < inputDataArray2.length; i++) {
                try {
                    // A pair that fails to parse leaves 0 in that byte position.
                    inputByteArray[i] = (byte) Integer.parseInt(inputDataArray2[i], 16);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // MD5 gives 16 bytes for non-empty input. If it returned null, the method would return
            // the even-length hex string built above instead of a derived key.
            byte[] md5ByteArray = Md5Utils.md5(inputByteArray);

            if (md5ByteArray != null && md5ByteArray.length > 0) {
                String[] md5Array = new String[md5ByteArray.length];
                for (int i = 0; i < md5ByteArray.length; i++) {
                    int xor = 0xFF;
                    try {
                        // Each digest byte is masked to 0..255 and then inverted in the same way
                        // as the input bytes.
                        String ff = String.format("%02X", md5ByteArray[i] & 0xFF);//&0xFF 可以实现一个字节的无符号
                        int data = Integer.parseInt(ff, 16);//按十六进制转
                        data = xor - data;
                        String temp = Integer.toHexString(data & 0xFF);//&0xFF 可以实现一个字节的无符号
                        String temp2 = ByteCodec.padHex(temp, 2);
                        md5Array[i] = temp2;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // 16 字节结果排成 4x4 矩阵，逐列异或得到 4 字节
                if (md5Array.length == 16) {
                    // Row i holds digest bytes 4i to 4i+3.
                    String[][] mat = new String[4][4];
                    for (int i = 0; i < 4; i++) {
                        String[] item = new String[4];
                        for (int j = 0; j < 4; j++) {
                            item[j] = md5Array[i * 4 + j];
                        }
                        mat[i] = item;
                    }

                    StringBuilder result = new StringBuilder();
                    for (int i = 0; i < mat.length; i++) {
                        String[] strings = mat[i];
                        int[] ints;
                        if (mat.length == 4) {
                            ints = new int[strings.length];
                            for (int j = 0; j < mat.length; j++) {
                                try {
                                    // The indices are mat[j][i], so the inner loop collects column
                                    // i across the four rows.
                                    int array = Integer.parseInt(mat[j][i], 16);//按十六进制转
                                    ints[j] = array;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // For example, column bytes 0x01, 0x02, 0x04 and 0x08 XOR to 0x0f,
                            // which is appended as "0f". The four columns give 8 hex characters.
                            int fouh = ints[0] ^ ints[1] ^ ints[2] ^ ints[3];
                            result.append(ByteCodec.padHex(Integer.toHexString(fouh & 0xFF), 2));
                        }
                    }

                    // The 8 lowercase hex characters are passed through toHexChars once more
                    // before being fitted to the key length.
                    String ketStr = ByteCodec.toHexChars(result.toString().toLowerCase());

                    StringBuilder keyHexStr = new StringBuilder(ketStr);
                    // The result is padded with '0' or cut to exactly 16 characters, the length
                    // that decryptAes and encryptAes require.
                    while (keyHexStr.length() < 16) {
                        keyHexStr.append("0");
                    }
                    while (keyHexStr.length() > 16) {
                        keyHexStr.deleteCharAt(keyHexStr.length() - 1);
                    }

                    inputData = keyHexStr.toString();
                }
            }
        }

        return inputData;
    }

    public static String encodeHexKey(String oldKey) {
        // An empty key returns "", which then fails the 16-character check in the cipher methods,
        // so they return null.
        if (TextUtils.isEmpty(oldKey)) {
            return "";
        }
        int[] key = new int[oldKey.length()];
        for (int i = 0; i < oldKey.length(); i++) {
            int temp = oldKey.charAt(i); //字符按ASCII值转int
            key[i] = temp;
        }
        StringBuilder keyHexStr = new StringBuilder();
        for (int item : key) {
            // Integer.toHexString adds no zero padding. 'A' (65) gives "41", but a character below
            // 16 gives one digit, and one above 255 gives more than two.
            keyHexStr.append(Integer.toHexString(item));
        }

        // The string is only cut, never padded. "ABCDEFGH" gives exactly "4142434445464748", while
        // "AB12" gives "41423132", only 8 characters, which the cipher methods reject.
        while (keyHexStr.length() > 16) {
            keyHexStr.deleteCharAt(keyHexStr.length() - 1);
        }

        return keyHexStr.toString();
    }

}
