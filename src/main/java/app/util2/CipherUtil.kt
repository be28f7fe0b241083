/*
 * Performs AES encryption and decryption in ECB, CBC and GCM modes and builds the key strings they
 * use. Keys come from deriveKey, which turns an SSID into 16 characters through inversion, MD5 and
 * XOR folding, or from toHexKey, which hex-encodes a device password. encryptTextWithIv and
 * decryptBytesWithIv choose between those keys and use the same string as CBC key and IV. The CBC
 * and GCM helpers log failures and return null, while the ECB helpers let exceptions reach the
 * caller.
 */
package app.util2

import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.draradex.apconfig.HexCodec
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CipherUtil {
    /**
     * Sixteen characters, so as the default key and IV it gives the 16 bytes that AES-128 and a
     * CBC IV need.
     */
    private const val DEFAULT_SSID = "1111111111111111"

    /**
     * Derives a 16-character key from the SSID; falls back to [DEFAULT_SSID] when it is empty.
     */
    fun deriveKey(ssid: String?): String {
        if (TextUtils.isEmpty(ssid)) {
            return DEFAULT_SSID
        }
        // Only the first 15 characters are used; TextUtils.isEmpty above already caught null, so
        // the !! does not throw.
        val trimmed = if (ssid!!.length > 15) ssid.substring(0, 15) else ssid
        var key = HexCodec.utf8ToHex("214028$trimmed")
        // An odd-length string gets a leading 0 so that it splits into whole two-character pairs.
        if (key.length % 2 != 0) {
            key = "0$key"
        }
        var pairs = HexCodec.splitEvery(key, 2)
        if (pairs != null && pairs.isNotEmpty()) {
            for (i in pairs.indices) {
                try {
                    val value = pairs[i].toInt(16)
                    // Each pair is read as a hex byte and replaced by 0xFF minus it, e.g. 41
                    // becomes be; a pair that fails to parse is left as it was.
                    pairs[i] = HexCodec.padLeft((0xFF - value).toString(16), 2)
                } catch (ignored: NumberFormatException) {
                    ignored.printStackTrace()
                }
            }
        }
        pairs = HexCodec.reverseArray(pairs)
        if (pairs != null && pairs.isNotEmpty()) {
            val rawBytes = ByteArray(pairs.size)
            for (i in pairs.indices) {
                try {
                    rawBytes[i] = pairs[i].toInt(16).toByte()
                } catch (ignored: NumberFormatException) {
                    ignored.printStackTrace()
                }
            }
            val digest = StringUtils.digest(rawBytes, "MD5")
            if (digest != null && digest.isNotEmpty()) {
                val invertedHash = arrayOfNulls<String>(digest.size)
                for (i in digest.indices) {
                    try {
                        // %02X renders a negative byte as its unsigned value, so -1 gives FF,
                        // which inverts to 0, and 0x3C inverts to 0xC3.
                        val inverted = 0xFF - String.format("%02X", digest[i]).toInt(16)
                        invertedHash[i] = HexCodec.padLeft(
                            Integer.toHexString(inverted and 0xFF),
                            2
                        )
                    } catch (ignored: NumberFormatException) {
                        ignored.printStackTrace()
                    }
                }
                // The 16 MD5 bytes fill a 4x4 matrix row by row, so entry [row][col] holds hash
                // index row*4+col.
                if (invertedHash.size == 16) {
                    val matrix = Array(4) { Array(4) { "" } }
                    for (row in 0..3) {
                        for (col in 0..3) {
                            matrix[row][col] = invertedHash[row * 4 + col] ?: ""
                        }
                    }
                    val derived = StringBuilder()
                    // Each column's four entries are XORed, e.g. 0x12 xor 0x34 xor 0x56 xor 0x78 =
                    // 0x08, so the four columns give eight hex characters.
                    for (i in 0..3) {
                        val column = arrayOfNulls<Int>(matrix[i].size)
                        for (j in 0..3) {
                            try {
                                column[j] = matrix[j][i].toInt(16)
                            } catch (ignored: NumberFormatException) {
                                ignored.printStackTrace()
                            }
                        }
                        // An entry that failed to parse stays null and counts as 0.
                        val xorValue = ((column[0] ?: 0) xor (column[1] ?: 0) xor (column[2]
                            ?: 0) xor (column[3] ?: 0))
                        derived.append(
                            HexCodec.padLeft(
                                Integer.toHexString(xorValue and 0xFF),
                                2
                            )
                        )
                    }
                    // The eight lowercase characters pass through utf8ToHex again, and the result
                    // is cut or right-padded with 0 to exactly 16 characters, the length the CBC
                    // and GCM helpers require.
                    key = HexCodec.utf8ToHex(derived.toString().lowercase(Locale.ROOT))
                    while (key.length < 16) {
                        key += "0"
                    }
                    while (key.length > 16) {
                        key = key.substring(0, key.length - 1)
                    }
                }
            }
        }
        // If the pairs or the digest are empty, or the digest is not 16 entries long, this is
        // still the hex string built at the start, whose length need not be 16.
        return key
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. The key's US-ASCII bytes must number 16, 24 or 32, or init
     * throws InvalidKeyException; nothing is caught here.
     */
    fun encryptAesEcb(plainText: String?, key: String = DEFAULT_SSID): ByteArray? {
        if (TextUtils.isEmpty(plainText)) {
            return null
        }
        val secret = SecretKeySpec(key.toByteArray(StandardCharsets.US_ASCII), "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING")
        cipher.init(1, secret)
        return cipher.doFinal(plainText?.toByteArray(StandardCharsets.US_ASCII))
    }

    /**
     * PKCS5 padding rounds the output up to the next multiple of 16, so 5 bytes of text give 16
     * and 16 give 32. Empty text, a key not 16 characters long, or any exception, such as an IV
     * whose UTF-8 bytes are not 16 long, gives null.
     */
    fun encryptAesCbc(
        plainText: String?,
        key: String = DEFAULT_SSID,
        vector: String = DEFAULT_SSID
    ): ByteArray? {
        if (TextUtils.isEmpty(plainText)) {
            return null
        }
        return try {
            if (key.length != 16) {
                return null
            }
            val secret = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(vector.toByteArray(StandardCharsets.UTF_8))
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(1, secret, ivSpec)
            cipher.doFinal(plainText?.toByteArray(StandardCharsets.UTF_8))
        } catch (exception: Exception) {
            exception.printStackTrace()
            DebugLogger2.getInstance().addLog("CBC encrypt error", 0)
            null
        }
    }

    /**
     * Without useCbc the text is only UTF-8 encoded, not encrypted. With it, a non-empty device
     * password goes through toHexKey, otherwise the key comes from deriveKey(ssid).
     */
    fun encryptTextWithIv(
        plainText: String?,
        ssid: String?,
        devicePassword: String?,
        useCbc: Boolean = false
    ): ByteArray? {
        return if (useCbc) {
            if (!TextUtils.isEmpty(devicePassword)) {
                val key = toHexKey(devicePassword)
                encryptAesCbc(plainText, key, key)
            } else {
                val key = deriveKey(ssid)
                encryptAesCbc(plainText, key, key)
            }
        } else {
            plainText?.toByteArray(StandardCharsets.UTF_8)
        }
    }

    fun encryptText(plainText: String?, ssid: String?, useCbc: Boolean = false): ByteArray? {
        return encryptTextWithIv(plainText, ssid, "", useCbc)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Mode 2 is Cipher.DECRYPT_MODE. With NoPadding the data length must be a multiple of 16, and
     * padding added by encryptAesEcb stays in the returned bytes.
     */
    fun decryptAesEcb(data: ByteArray?, key: String = DEFAULT_SSID): ByteArray? {
        if (data == null || data.size == 0) {
            return null
        }
        val secret = SecretKeySpec(key.toByteArray(StandardCharsets.US_ASCII), "AES")
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(2, secret)
        return cipher.doFinal(data)
    }

    fun decryptAesCbc(
        data: ByteArray?,
        key: String = DEFAULT_SSID,
        vector: String = DEFAULT_SSID
    ): ByteArray? {
        if (data == null || data.size == 0) {
            return null
        }
        return try {
            if (key.length != 16) {
                return null
            }
            val secret = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(vector.toByteArray(StandardCharsets.UTF_8))
            // NoPadding leaves the PKCS5 padding from encryptAesCbc in the output, and data that
            // is not whole 16-byte blocks ends in the catch and gives null.
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            cipher.init(2, secret, ivSpec)
            cipher.doFinal(data)
        } catch (exception: Exception) {
            exception.printStackTrace()
            DebugLogger2.getInstance().addLog("CBC decrypt error", 0)
            null
        }
    }

    fun decryptBytesWithIv(
        data: ByteArray?,
        ssid: String?,
        devicePassword: String?,
        useCbc: Boolean = false
    ): ByteArray? {
        // Returns the bytes untouched when useCbc is false, and otherwise picks key and IV exactly
        // as encryptTextWithIv does, so the two sides agree.
        if (!useCbc) {
            return data
        }
        val key = if (TextUtils.isEmpty(devicePassword)) {
            deriveKey(ssid)
        } else {
            toHexKey(devicePassword)
        }
        return decryptAesCbc(data, key, key)
    }

    fun decryptBytes(data: ByteArray?, ssid: String?, useCbc: Boolean = false): ByteArray? {
        return decryptBytesWithIv(data, ssid, "", useCbc)
    }

    /**
     * Appends each character's code in hex without zero padding and keeps at most 16 digits, e.g.
     * abcdefgh gives 6162636465666768. A short password such as abc gives 616263, which the CBC
     * helpers reject with null.
     */
    fun toHexKey(devicePassword: String?): String {
        if (TextUtils.isEmpty(devicePassword)) {
            return ""
        }
        val builder = StringBuilder()
        val password = devicePassword!!
        for (element in password) {
            builder.append(Integer.toHexString(element.code))
        }
        while (builder.length > 16) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    /**
     * The IV is the vector's UTF-8 bytes, and the output carries a 128-bit tag after the encrypted
     * text; empty text, a key not 16 characters long, or any exception gives null.
     */
    @RequiresApi(api = 19)
    fun encryptAesGcm(
        plainText: String?,
        key: String = DEFAULT_SSID,
        vector: String = DEFAULT_SSID
    ): ByteArray? {
        if (TextUtils.isEmpty(plainText)) {
            return null
        }
        return try {
            if (key.length != 16) {
                return null
            }
            val secretKey = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val iv = vector.toByteArray(StandardCharsets.UTF_8)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(1, secretKey, GCMParameterSpec(128, iv))
            cipher.doFinal(plainText?.toByteArray(StandardCharsets.UTF_8))
        } catch (exception: Exception) {
            exception.printStackTrace()
            DebugLogger2.getInstance().addLog("GCM encrypt error", 0)
            null
        }
    }

    /**
     * doFinal checks the GCM tag, so altered data or a different key or IV throws there and the
     * catch returns null.
     */
    @RequiresApi(api = 19)
    fun decryptAesGcm(
        data: ByteArray?,
        key: String = DEFAULT_SSID,
        vector: String = DEFAULT_SSID
    ): ByteArray? {
        if (data == null || data.size == 0) {
            return null
        }
        return try {
            if (key.length != 16) {
                return null
            }
            val secretKey = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val iv = vector.toByteArray(StandardCharsets.UTF_8)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(2, secretKey, GCMParameterSpec(128, iv))
            cipher.doFinal(data)
        } catch (exception: Exception) {
            exception.printStackTrace()
            DebugLogger2.getInstance().addLog("GCM decrypt error", 0)
            null
        }
    }

    /**
     * Generates a 128-bit AES key from a SHA1PRNG seeded with the seed's UTF-8 bytes; only
     * NoSuchAlgorithmException is caught, so a null seed throws from the !!.
     */
    fun createSeededKey(seed: String?): SecretKeySpec? {
        return try {
            val keyGenerator = KeyGenerator.getInstance("AES")
            val secureRandom = SecureRandom.getInstance("SHA1PRNG")
            secureRandom.setSeed(seed!!.toByteArray(StandardCharsets.UTF_8))
            keyGenerator.init(128, secureRandom)
            SecretKeySpec(keyGenerator.generateKey().encoded, "AES")
        } catch (exception: NoSuchAlgorithmException) {
            exception.printStackTrace()
            null
        }
    }
}
