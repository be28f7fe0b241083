/*
 * Encrypts and decrypts strings with AES in ECB, CBC or GCM mode and builds the 16-character keys
 * that encryptPayload and decryptPayload use. With isCustomAppProtocol set, those two take a key
 * from toHexKey(localName), or from deriveKey(realPassword) when the name is empty, and pass it as
 * both key and IV to the CBC methods. The ECB methods let cipher exceptions reach the caller,
 * while the CBC and GCM methods catch them, log to DebugLogBuffer and return null.
 */
package app.ble.util

import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.draradex.bleconfig.HexCodec
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesUtils {
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * There is no key length check here, so a key that is not 16, 24 or 32 ASCII bytes long throws
     * from cipher.init. PKCS5 padding adds 1 to 16 bytes, so 5 input bytes give 16 output bytes
     * and 16 give 32.
     */
    fun encryptAesEcb(data: String?, key: String = "1111111111111111"): ByteArray? {
        if (TextUtils.isEmpty(data)) return null
        val secretKeySpec = SecretKeySpec(key.toByteArray(StandardCharsets.US_ASCII), "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
        return cipher.doFinal(data?.toByteArray(StandardCharsets.US_ASCII))
    }

    fun encryptAesCbc(data: String?, key: String = "1111111111111111", iv: String = "1111111111111111"): ByteArray? {
        if (TextUtils.isEmpty(data)) return null
        // This checks characters, not bytes, so a 16-character key with non-ASCII text encodes to
        // more UTF-8 bytes. The init error that follows becomes null, as does an IV that is not 16
        // bytes.
        if (key.length != 16) return null
        return try {
            val secretKeySpec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec)
            cipher.doFinal(data?.toByteArray(StandardCharsets.UTF_8))
        } catch (ex: Exception) {
            ex.printStackTrace()
            DebugLogBuffer.instance.addLog("CBC encrypt error", 0)
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun encryptAesGcm(data: String?, key: String = "1111111111111111", iv: String = "1111111111111111"): ByteArray? {
        if (TextUtils.isEmpty(data)) return null
        if (key.length != 16) return null
        return try {
            val secretKey = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val iv2 = iv.toByteArray(StandardCharsets.UTF_8)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // doFinal appends the 128-bit tag, so the output is the input length plus 16 with no
            // padding; for example, 5 bytes give 21.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv2))
            cipher.doFinal(data?.toByteArray(StandardCharsets.UTF_8))
        } catch (ex: Exception) {
            ex.printStackTrace()
            DebugLogBuffer.instance.addLog("GCM encrypt error", 0)
            null
        }
    }

    /**
     * Keeps the first 16 of SHA-256's 32 bytes as an AES-128 key, and returns null only when
     * SHA-256 is unavailable.
     */
    fun generateAesKey(password: String): SecretKeySpec? {
        return try {
            val digest = java.security.MessageDigest.getInstance("SHA-256").digest(password.toByteArray(StandardCharsets.UTF_8))
            SecretKeySpec(digest.copyOf(16), "AES")
        } catch (nsaEx: java.security.NoSuchAlgorithmException) {
            nsaEx.printStackTrace()
            null
        }
    }

    // Derive key from the input through an MD5 digest of its inverted hex bytes
    fun deriveKey(input: String?): String {
        if (TextUtils.isEmpty(input)) return "1111111111111111"
        // Only the first 15 characters count, so inputs that share them derive the same key.
        val subInput = if (input!!.length > 15) input.substring(0, 15) else input
        val string = "214028$subInput"
        var hex = HexCodec.utf8ToHex(string)
        if (hex.length % 2 != 0) hex = "0$hex"
        var array = HexCodec.splitIntoChunks(hex, 2)
        if (array != null && array.isNotEmpty()) {
            for (i in array.indices) {
                try {
                    // Inverts each byte as 255 minus its value; for example, "32" gives 255 - 50 =
                    // 205, written "cd". A pair that fails to parse is left unchanged.
                    val diff = Integer.parseInt("FF", 16) - Integer.parseInt(array[i], 16)
                    array[i] = HexCodec.preFormat(Integer.toHexString(diff), 2)
                } catch (e: NumberFormatException) { e.printStackTrace() }
            }
        }
        array = HexCodec.reverseArray(array)
        if (array != null && array.isNotEmpty()) {
            val data = ByteArray(array.size)
            for (i in array.indices) {
                try { data[i] = Integer.parseInt(array[i], 16).toByte() } catch (e: NumberFormatException) { e.printStackTrace() }
            }
            // Unless the digest has exactly 16 entries, hex still holds the hex of the prefixed
            // input from above and is returned as is. It may then not be 16 characters long, and
            // the CBC methods return null for it.
            val digest = StringUtils.digest(data, "MD5")
            if (digest != null && digest.isNotEmpty()) {
                val md5List = Array(digest.size) { "" }
                for (i in digest.indices) {
                    try {
                        // %02X prints a negative byte unsigned, so each value is inverted within
                        // 0..255; for example, 0x0A gives 245, written "f5".
                        val t1 = Integer.parseInt("FF", 16) - Integer.parseInt(String.format("%02X", digest[i]), 16)
                        md5List[i] = HexCodec.preFormat(Integer.toHexString(t1 and 0xFF), 2)
                    } catch (e: NumberFormatException) { e.printStackTrace() }
                }
                if (md5List.size == 16) {
                    val matA = Array(4) { Array(4) { "" } }
                    // The 16 inverted bytes fill a 4x4 grid row by row, and output byte j XORs
                    // column j, that is, entries j, j+4, j+8 and j+12. This gives 8 hex
                    // characters, whose hex form is then padded with '0' or cut to exactly 16.
                    for (i in 0 until 4) matA[i] = arrayOf(md5List[i * 4], md5List[i * 4 + 1], md5List[i * 4 + 2], md5List[i * 4 + 3])
                    val sb = StringBuilder()
                    for (j in 0 until 4) {
                        val colInts = IntArray(4)
                        for (i in 0 until 4) {
                            try { colInts[i] = Integer.parseInt(matA[i][j], 16) } catch (e: NumberFormatException) { e.printStackTrace() }
                        }
                        val result = colInts[0] xor colInts[1] xor colInts[2] xor colInts[3]
                        sb.append(HexCodec.preFormat(Integer.toHexString(result and 0xFF), 2))
                    }
                    val digestCode = sb.toString().lowercase()
                    val normalizedHex = HexCodec.utf8ToHex(digestCode)
                    val key = StringBuilder(normalizedHex)
                    if (key.length < 16) { while (key.length < 16) key.append("0") }
                    if (key.length > 16) { while (key.length > 16) key.deleteCharAt(key.length - 1) }
                    hex = key.toString()
                }
            }
        }
        return hex
    }

    /**
     * A non-empty localName wins over realPassword. A name of fewer than 8 printable ASCII
     * characters gives fewer than 16 hex characters, e.g. "AB" gives "4142", and encryptAesCbc
     * then returns null. With the flag off, data goes out as plain UTF-8 bytes.
     */
    fun encryptPayload(data: String?, realPassword: String?, localName: String?, isCustomAppProtocol: Boolean = false): ByteArray? {
        if (isCustomAppProtocol) {
            if (!TextUtils.isEmpty(localName)) {
                val keyHex = toHexKey(localName)
                return encryptAesCbc(data, keyHex, keyHex)
            }
            val keyHex = deriveKey(realPassword)
            return encryptAesCbc(data, keyHex, keyHex)
        }
        return data?.toByteArray(StandardCharsets.UTF_8)
    }

    /**
     * The empty localName always routes the key choice through deriveKey(realPassword).
     */
    fun encryptPayloadSimple(data: String?, realPassword: String?, isCustomAppProtocol: Boolean = false): ByteArray? =
        encryptPayload(data, realPassword, "", isCustomAppProtocol)

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptAesEcb(data: ByteArray?, key: String = "1111111111111111"): ByteArray? {
        if (data == null || data.isEmpty()) return null
        val secretKeySpec = SecretKeySpec(key.toByteArray(StandardCharsets.US_ASCII), "AES")
        // NoPadding needs a length that is a multiple of 16, or IllegalBlockSizeException reaches
        // the caller. It also leaves any PKCS5 padding bytes in the result.
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
        return cipher.doFinal(data)
    }

    fun decryptAesCbc(data: ByteArray?, key: String = "1111111111111111", iv: String = "1111111111111111"): ByteArray? {
        if (data == null || data.isEmpty()) return null
        if (key.length != 16) return null
        return try {
            val secretKeySpec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
            // The same NoPadding rule applies as in decryptAesEcb, but here a wrong length, key or
            // IV is caught and gives null.
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)
            cipher.doFinal(data)
        } catch (ex: Exception) {
            ex.printStackTrace()
            DebugLogBuffer.instance.addLog("CBC decrypt error", 0)
            null
        }
    }

    // Decrypt symmetric to encryptPayload (no padding removal)
    fun decryptPayload(data: ByteArray?, realPassword: String?, localName: String?, isCustomAppProtocol: Boolean = false): ByteArray? {
        if (isCustomAppProtocol) {
            // Picks the key exactly as encryptPayload does, so its CBC output decrypts here; with
            // the flag off, the bytes pass through unchanged.
            val keyHex = if (!TextUtils.isEmpty(localName)) toHexKey(localName) else deriveKey(realPassword)
            return decryptAesCbc(data, keyHex, keyHex)
        }
        return data
    }

    fun decryptPayloadSimple(data: ByteArray?, realPassword: String?, isCustomAppProtocol: Boolean = false): ByteArray? =
        decryptPayload(data, realPassword, "", isCustomAppProtocol)

    // Hex-encode each character code and keep at most the first 16 characters
    fun toHexKey(input: String?): String {
        if (TextUtils.isEmpty(input)) return ""
        val codes = IntArray(input!!.length)
        for (i in codes.indices) codes[i] = input[i].code
        val sb = StringBuilder()
        // toHexString adds no leading zero, so codes below 16 give one digit. The cut then keeps
        // only the first 16 hex characters, so a 10-letter ASCII name loses its last two letters.
        for (c in codes) sb.append(Integer.toHexString(c))
        while (sb.length > 16) sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun decryptAesGcm(data: ByteArray?, key: String = "1111111111111111", iv: String = "1111111111111111"): ByteArray? {
        if (data == null || data.isEmpty()) return null
        if (key.length != 16) return null
        return try {
            val secretKey = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val iv2 = iv.toByteArray(StandardCharsets.UTF_8)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // doFinal checks the tag at the end of data. A mismatch, data shorter than 16 bytes,
            // or a bad key or IV gives null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv2))
            cipher.doFinal(data)
        } catch (ex: Exception) {
            ex.printStackTrace()
            DebugLogBuffer.instance.addLog("GCM decrypt error", 0)
            null
        }
    }
}
