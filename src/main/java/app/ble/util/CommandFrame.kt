/*
 * Builds a version-01 command frame as one uppercase hex string: the command text becomes the
 * payload after fixed zero fields, a length and a timestamp field are derived, and a checksum is
 * computed from everything between header and end code. The constructor runs updateLength,
 * updateTimestamp and updateChecksum in that order because the checksum reads both derived fields,
 * so after changing command or deviceSn they must be rerun the same way.
 */
package app.ble.util

import android.text.TextUtils
import com.draradex.bleconfig.HexCodec
import java.util.Locale

class CommandFrame(deviceSN: String, command: String) {
    val header = "A5"
    var length = ""
    val deviceType = "1045"
    val vendor = "0000"
    var timestamp = ""
    val version = "01"
    val flags = "0000"
    val sequence = "00000000"
    val nonce = "00000000"
    val padding = "00000000"
    var checksum = ""
    val endCode = "15"
    var deviceSn = ""
    var command = ""

    init {
        this.deviceSn = deviceSN
        // Removes every CRLF pair from the command, while an empty command is kept as it is.
        this.command = if (TextUtils.isEmpty(command)) command else command.replace("\r\n".toRegex(), "")
        updateLength()
        updateTimestamp()
        updateChecksum()
    }

    fun buildPayload(): String =
        version + flags + sequence + nonce + padding + HexCodec.utf8ToHex(command)

    fun buildFrame(): String = length + deviceType + vendor + timestamp + buildPayload()

    fun updateChecksum() {
        checksum = HexCodec.calculateChecksum(buildFrame())
    }

    // Payload length in bytes, as little-endian hex
    fun updateLength() {
        // With an empty command the fixed fields give 30 hex characters, so 15 bytes; if the
        // chunks come back null or empty, length keeps its previous value.
        val payloadLength = buildPayload().length / 2
        val split = HexCodec.splitIntoChunks(HexCodec.IntToHex(payloadLength), 2)
        val parts = HexCodec.reverseArray(split)
        if (parts != null && parts.isNotEmpty()) {
            val sb = StringBuilder()
            for (p in parts) sb.append(p)
            length = sb.toString()
        }
    }

    fun updateTimestamp() {
        val timestampLong = StringUtils.toLongOr(deviceSn)
        val split = HexCodec.splitIntoChunks(HexCodec.i2Hex32Long(timestampLong), 2)
        val parts = HexCodec.reverseArray(split)
        if (parts != null && parts.isNotEmpty()) {
            val sb = StringBuilder()
            for (p in parts) sb.append(p)
            timestamp = sb.toString()
        }
    }

    fun toBytes(): ByteArray = HexCodec.hexToBytes(toString())

    override fun toString(): String =
        (header + buildFrame() + checksum + endCode).uppercase(Locale.getDefault())
}
