/*
 * Builds an unencrypted command frame as an uppercase hex string and as bytes. Its packet places a
 * field taken from the serial number before the body. For that reason the constructor runs
 * updateLength and updateTimestamp before updateChecksum, which reads both fields. Changing
 * command or deviceSN later needs the same calls again in that order.
 */
package app.util2

import android.text.TextUtils
import com.draradex.apconfig.HexCodec
import java.util.Locale

class PlainCommandFrame(var deviceSN: String, var command: String) {
    val header = "A5"

    var length = ""
    val protocol = "1045"
    val controlCode = "0000"
    var timestamp = ""
    val version = "01"
    val reserved = "0000"
    val sequence = "00000000"
    val sequenceTwo = "00000000"
    val sequenceThree = "00000000"
    var checksum = ""
    val endCode = "15"

    init {
        if (!TextUtils.isEmpty(command)) {
            command = command.replace("\r\n".toRegex(), "")
        }
        updateLength()
        updateTimestamp()
        updateChecksum()
    }

    fun buildBody(): String {
        return version +
            reserved +
            sequence +
            sequenceTwo +
            sequenceThree +
            HexCodec.utf8ToHex(command)
    }

    fun buildPacket(): String {
        return length +
            protocol +
            controlCode +
            timestamp +
            buildBody()
    }

    fun updateChecksum() {
        checksum = HexCodec.hexSumChecksum(buildPacket())
    }

    // Body length in bytes, written as hex with its byte order reversed
    fun updateLength() {
        // The fixed fields come to 30 hex characters, so an empty command gives bodySize 15.
        val bodySize = buildBody().length / 2
        val arrayList = HexCodec.reverseArray(HexCodec.splitEvery(HexCodec.intToHex16(bodySize), 2))
        if (arrayList != null && arrayList.isNotEmpty()) {
            val result = StringBuilder()
            for (item in arrayList) {
                result.append(item)
            }
            length = result.toString()
        }
    }

    // Numeric serial number, written as hex with its byte order reversed
    fun updateTimestamp() {
        // A serial that does not parse as a number gets the fallback value from
        // parseLongOrDefault.
        val timestampValue = StringUtils.parseLongOrDefault(deviceSN)
        val arrayList = HexCodec.reverseArray(HexCodec.splitEvery(HexCodec.longToHex32(timestampValue), 2))
        // On a null or empty result, timestamp keeps its previous value, which is empty on first
        // use, so the checksum then leaves it out.
        if (arrayList != null && arrayList.isNotEmpty()) {
            val result = StringBuilder()
            for (item in arrayList) {
                result.append(item)
            }
            timestamp = result.toString()
        }
    }

    fun toBytes(): ByteArray? {
        // Converts the uppercased hex text, so the bytes include the header, the checksum and the
        // end code.
        return HexCodec.hexStringToBytes(toString())
    }

    override fun toString(): String {
        return (header +
            buildPacket() +
            checksum +
            endCode).uppercase(Locale.getDefault())
    }
}
