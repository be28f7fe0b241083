/*
 * Encrypts and decrypts payloads with AES-128 in GCM mode, computes HMAC-SHA256 hex strings,
 * splits such strings into a 32-character head and the rest, and records seen values in a bounded
 * UniqueQueue. encrypt and decrypt derive the key the same way: stringToHexBytes turns the key
 * text into hex-digit bytes, then mixKeyWithNonce folds the nonce into them. Decryption therefore
 * needs the exact key text and nonce used to encrypt. Ciphertext, 16-byte tag and nonce travel
 * separately in EncryptResult and are joined again in decrypt.
 */
package com.draradex.localmodelibraryble.a5v2

import androidx.annotation.RequiresApi
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A5V2AesGcmEncrypt with cache（UniqueQueue）
 */
object A5V2AesGcmEncrypt {

    /** The name Java and Kotlin callers reach the object by. */
    @JvmField
    val instance: A5V2AesGcmEncrypt = this

    private const val TAG = "A5V2AesGcmEncrypt"
    private const val TAG_SIZE = 16
    private const val NONCE_SIZE = 12
    private const val KEY_SIZE = 16
    private const val KEY_HEX = "YOUR_HMAC_KEY_HEX"

    data class EncryptResult(val ciphertext: ByteArray, val tag: ByteArray, val nonce: ByteArray) {
        /**
         * These return copies, so a caller can change them without touching the held arrays; the
         * properties themselves return the held arrays.
         */
        fun getCiphertextCopy(): ByteArray = ciphertext.copyOf()
        fun getTagCopy(): ByteArray = tag.copyOf()
        fun getNonceCopy(): ByteArray = nonce.copyOf()

        /**
         * Compares the arrays by content, because a data class would otherwise compare them by
         * reference; hashCode combines the same three content hashes so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as EncryptResult
            if (!ciphertext.contentEquals(other.ciphertext)) return false
            if (!tag.contentEquals(other.tag)) return false
            if (!nonce.contentEquals(other.nonce)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = ciphertext.contentHashCode()
            result = 31 * result + tag.contentHashCode()
            result = 31 * result + nonce.contentHashCode()
            return result
        }
    }

    @RequiresApi(19)
    fun encrypt(coreData: ByteArray, keyString: String?, nonce: ByteArray? = null): EncryptResult? {
        return try {
            // Only a null key text returns null here. Any later failure, such as key text under
            // eight characters, is caught below and also gives null.
            val aesKeyInitial = stringToHexBytes(keyString) ?: return null
            // Without a caller nonce, a fresh random 12-byte one is drawn. A supplied nonce
            // shorter than 12 bytes makes the key mixing throw, so the result is null.
            val nonceBytes = nonce ?: randomNonce()

            val aesKeyFinal = mixKeyWithNonce(aesKeyInitial, nonceBytes)

            val keySpec = SecretKeySpec(aesKeyFinal, "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmSpec = GCMParameterSpec(128, nonceBytes)

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmSpec)
            val combined = cipher.doFinal(coreData)

            // Separation of ciphertext and tag
            val ciphertext = combined.copyOfRange(0, combined.size - TAG_SIZE)
            // doFinal returns the ciphertext followed by the tag: 5 input bytes give 21, which
            // split into 5 and 16. Empty input gives an empty ciphertext and a 16-byte tag.
            val tag = combined.copyOfRange(combined.size - TAG_SIZE, combined.size)
            EncryptResult(ciphertext, tag, nonceBytes)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Calculate HMAC-SHA256:
     * - message = virtualParamterNo (US-ASCII) + data (US-ASCII) + uiSalt (hex -> bytes)
     * - key = KEY_HEX -> bytes
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun computeHmac(virtualParamterNo: String?, data: String?, uiSalt: String?): String {
        if (virtualParamterNo == null || data == null || uiSalt == null) return ""
        val vpnBytes = virtualParamterNo.toByteArray(Charsets.US_ASCII)
        val dataBytes = data.toByteArray(Charsets.US_ASCII)
        val saltBytes = hexToBytes(uiSalt)
        val message = vpnBytes + dataBytes + saltBytes

        val keyBytes = hexToBytes(KEY_HEX) // hex key -> bytes
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(keyBytes, "HmacSHA256"))
        val result = mac.doFinal(message)
        // Lower-case hex, two digits per byte, so the SHA-256 result is 64 characters.
        return result.joinToString("") { String.format("%02x", it) }
    }

    fun hmacSha256Hex(sn: String?, password: String?, nonce: String?): String = computeHmac(sn, password, nonce)

    fun buildKey(sn: String?, password: String?, nonce: String?): String = computeHmac(sn, password, nonce)

    /**
     * Upper-case and space-separated; a negative byte prints as its unsigned value, so -1 gives
     * FF.
     */
    fun toSpacedHex(bytes: ByteArray): String = bytes.joinToString(" ") { "%02X".format(it) }

    fun hexToBytes(hex: String?): ByteArray {
        if (hex.isNullOrEmpty()) return byteArrayOf()
        // Spaces and every "0x" are removed first, so "0x0A 0x1B" and "0a1b" both give {0x0A,
        // 0x1B}. An odd trailing digit is dropped.
        val clean = hex.replace(" ", "").replace("0x", "")
        val len = clean.length / 2
        val out = ByteArray(len)
        for (i in 0 until len) {
            val s = clean.substring(2 * i, 2 * i + 2)
            out[i] = s.toInt(16).toByte()
        }
        return out
    }

    /**
     * Separate the result of hmac: the first 32 characters, followed by the rest.
     */
    fun splitHash(hash: String?): Pair<String, String>? {
        if (hash == null) return null
        if (hash.length < 32) return null
        return Pair(hash.substring(0, 32), hash.substring(32))
    }

    fun parsePair(hash: String?): Pair<String, String>? = splitHash(hash)

    fun splitKeyPair(hash: String?): Pair<String, String>? = splitHash(hash)

    /** The nonce: the first 32 characters of an "+ok=1,<nonce><hmac>" field. */
    fun getPrefix(hash: String?): String = splitHash(hash)?.first ?: ""

    /** The HMAC that follows the nonce. */
    fun getPayload(hash: String?): String = splitHash(hash)?.second ?: ""

    /**
     * Bytes 0 to 11 are the key byte OR the nonce byte, and bytes 12 to 15 are copied, so the AES
     * key is always 16 bytes. For example, key byte 0x36 with nonce byte 0x41 gives 0x77. A null
     * key gives an empty array, which SecretKeySpec rejects.
     */
    private fun mixKeyWithNonce(keyBytes: ByteArray?, nonce: ByteArray): ByteArray {
        if (keyBytes == null) return byteArrayOf()
        val result = ByteArray(KEY_SIZE)
        for (i in 0 until NONCE_SIZE) {
            result[i] = (keyBytes[i].toInt() or nonce[i].toInt()).toByte()
        }
        for (i in NONCE_SIZE until KEY_SIZE) {
            result[i] = keyBytes[i]
        }
        return result
    }

    private fun randomNonce(): ByteArray {
        val nonce = ByteArray(NONCE_SIZE)
        SecureRandom().nextBytes(nonce)
        return nonce
    }

    /**
     * Writes each character's code as at least two lower-case hex digits and returns the UTF-8
     * bytes of that text. The key "ab" becomes "6162", which is 0x36 0x31 0x36 0x32. Only the
     * first 16 bytes reach the AES key, which is the first eight characters when each code fits in
     * two digits.
     */
    private fun stringToHexBytes(input: String?): ByteArray? {
        if (input == null) return null
        val hexString = StringBuilder()
        for (c in input) {
            hexString.append(String.format("%02x", c.code))
        }
        return hexString.toString().toByteArray(Charsets.UTF_8)
    }

    /* ========================= UniqueQueue ========================= */
    /** Maximum number of entries in the cache (can be adjusted externally via setCacheMaxSize). */
    private val cache = UniqueQueue<String>(20)

    val cacheMaxSize: Int get() = cache.getMaxSize()

    fun setCacheMaxSize(newMax: Int) {
        cache.setMaxSize(newMax)
    }

    fun clearCache() { cache.clear() }

    /** A nonce is accepted once: true when it was not seen before. */
    fun containsKey(nonce: String?): Boolean = addToCache(nonce)

    /**
     * Same as containsKey: both go through addToCache, so checking a value also offers it to the
     * cache.
     */
    fun isValidKey(nonce: String?): Boolean = addToCache(nonce)

    /** Adds the value to the cache. */
    fun addToCache(virtualParamterNo: String?): Boolean {
        if (virtualParamterNo == null) return false
        return cache.offer(virtualParamterNo)
    }

    /* ===================== AES-GCM decryption ===================== */
    /**
     * AES-GCM decryption by analogy.
     */
    fun decrypt(
        ciphertext: ByteArray?,
        keyString: String? = null,
        nonce: ByteArray? = null,
        tag: ByteArray? = null,
        aad: ByteArray? = null
    ): ByteArray? {
        if (ciphertext == null) return null
        return try {
            // The nonce must be exactly 12 bytes and the tag exactly 16, while encrypt accepts any
            // nonce of at least 12 bytes.
            if (keyString.isNullOrEmpty() || nonce == null || nonce.size != NONCE_SIZE || tag == null || tag.size != TAG_SIZE) {
                return null
            }
            val aesKeyInitial = stringToHexBytes(keyString)
            val aesKeyFinal = mixKeyWithNonce(aesKeyInitial, nonce)
            val keySpec = SecretKeySpec(aesKeyFinal, "AES")

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmSpec = GCMParameterSpec(128, nonce)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec)

            // AAD must be given before doFinal and must match what was authenticated at
            // encryption. encrypt adds none, so its output decrypts only when aad is null or
            // empty.
            aad?.let { cipher.updateAAD(it) }
            val combined = ciphertext + tag
            // A wrong key, nonce or AAD, or altered data, fails the tag check; the
            // AEADBadTagException that follows is returned as null below.
            cipher.doFinal(combined)
        } catch (e: Exception) {
            null
        }
    }
}
