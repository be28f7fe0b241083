/*
 * Wraps a command for encrypted sending: splitFrames builds a CoreDataFrame with the device
 * password as key and the command as payload, encrypts it, passes ciphertext, nonce and tag to
 * buildPackets, and wraps each returned chunk in its own EncryptedFrame. Each frame also keeps a
 * version-02 plain header built like CommandFrame, but buildFrame carries no timestamp, and length
 * is set before the checksum that covers it.
 */
package app.ble.util

import android.text.TextUtils
import com.draradex.bleconfig.A5V2PacketHandler2
import com.draradex.bleconfig.HexCodec
import java.util.Locale

class EncryptedFrame(deviceSN: String, devicePassword: String, command: String) {
    val header = "A5"
    var deviceSn = ""
    var devicePassword: String = ""
    var command = ""
    var length = ""
    val deviceType = "1045"
    val vendor = "0000"
    var checksum = ""
    val version = "02"
    val flags = "0000"
    val sequence = "00000000"
    val nonce = "00000000"
    val timestamp = "00000000"
    val endCode = "15"
    var encryptedPayload: ByteArray? = ByteArray(0)

    init {
        this.deviceSn = deviceSN
        this.devicePassword = devicePassword
        this.command = if (TextUtils.isEmpty(command)) command else command.replace("\r\n".toRegex(), "")
        updateLength()
        updateChecksum()
    }

    /**
     * Initialised after the init block, so it would read 0 if used there; only encrypt reads it.
     */
    val fixedSize: Int = 69
    fun buildPayload(): String =
        version + flags + sequence + nonce + timestamp + HexCodec.utf8ToHex(command)

    fun buildFrame(): String = length + deviceType + vendor + buildPayload()

    fun updateChecksum() {
        checksum = HexCodec.calculateChecksum(buildFrame())
    }

    // Payload length in bytes, as little-endian hex
    fun updateLength() {
        val payloadLength = buildPayload().length / 2
        val split = HexCodec.splitIntoChunks(HexCodec.IntToHex(payloadLength), 2)
        val parts = HexCodec.reverseArray(split)
        if (parts != null && parts.isNotEmpty()) {
            val sb = StringBuilder()
            for (p in parts) sb.append(p)
            length = sb.toString()
        }
    }

    override fun toString(): String =
        (header + buildFrame() + checksum + endCode).uppercase(Locale.getDefault())

    fun reverse(data: ByteArray): ByteArray {
        // Works on a copy and leaves data untouched; for [1, 2, 3] it returns [3, 2, 1], with the
        // middle byte of an odd length staying in place.
        val reversed = data.copyOf()
        val len = data.size
        for (i in 0 until len / 2) {
            val temp = reversed[i]
            reversed[i] = reversed[len - 1 - i]
            reversed[len - 1 - i] = temp
        }
        return reversed
    }

    fun encrypt(iv: ByteArray?, aad: ByteArray?, ciphertextWithTag: ByteArray?): ByteArray? {
        // This only assembles a packet from parts that are already encrypted, and any null
        // argument throws at the !! checks.
        val packet = A5V2PacketHandler2.buildPacket(iv!!, aad!!, ciphertextWithTag!!, deviceSn, 0x21, fixedSize)
        return packet
    }

    fun isValid(): Boolean = true

    // Encrypts the command and splits the result into one frame per packet
    fun splitFrames(): List<EncryptedFrame>? {
        val dataFrame = CoreDataFrame("01", devicePassword, command)
        val result = dataFrame.toPacket(devicePassword) ?: return null
        val chunks = A5V2PacketHandler2.buildPackets(result.ciphertext, result.nonce, result.tag, deviceSn)
        val frames = ArrayList<EncryptedFrame>()
        for (i in chunks.indices) {
            // Chunk frames are built with an empty command, so their length and checksum describe
            // an empty payload, and toString never includes encryptedPayload.
            val frame = EncryptedFrame(deviceSn, devicePassword, "")
            frame.encryptedPayload = chunks[i]
            frames.add(frame)
        }
        return frames.toList()
    }
}
