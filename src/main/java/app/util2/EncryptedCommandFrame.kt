/*
 * Builds a device command frame in two forms: a hex text frame wrapping the command with length,
 * protocol, a fixed version block, a checksum and an end code, and a separate encrypted byte
 * packet. The constructor strips CRLF pairs, then sets length before the checksum, because the
 * checksum covers the length field. If command changes later, both go stale until updateLength and
 * then updateChecksum run again. The encrypted path reads none of these fields.
 */
package app.util2

import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.draradex.apconfig.A5V2PacketHandler2
import com.draradex.apconfig.HexCodec
import java.util.Locale

class EncryptedCommandFrame(var deviceSN: String, var devicePassword: String, var command: String) {
    val header = "A5"

    var length = ""
    val protocol = "1045"
    var reserved = ""
    val controlCode = "0000"
    var reservedTwo = ""
    val statusCode = "0000"
    val resultCode = "0000"
    val flags = "0000"
    val errorCode = "0000"
    var reservedThree = ""
    var sequence = "00000000"
    var reservedFour = ""
    var reservedFive = ""
    var reservedSix = ""
    var checksum = ""
    val version = "02"
    val reservedSeven = "0000"
    val reservedEight = "00000000"
    val reservedNine = "00000000"
    val reservedTen = "00000000"
    val endCode = "15"

    fun getKeySize(): Int {
        // This is the same value passed as the last argument to A5V2PacketHandler2.buildPacket in
        // encryptPayload.
        return 69
    }

    init {
        if (!TextUtils.isEmpty(command)) {
            command = command.replace("\r\n".toRegex(), "")
        }
        updateLength()
        updateChecksum()
    }

    fun buildBody(): String {
        return version +
            reservedSeven +
            reservedEight +
            reservedNine +
            reservedTen +
            HexCodec.utf8ToHex(command)
    }

    fun reverseBytes(data: ByteArray): ByteArray {
        // Works on a copy, so data is unchanged; mirrored pairs are swapped, so an odd middle byte
        // stays put, e.g. [1,2,3] becomes [3,2,1], and an empty array comes back empty.
        val reversed = data.clone()
        val size = data.size
        for (start in 0 until size / 2) {
            val tempValue = reversed[start]
            reversed[start] = reversed[size - 1 - start]
            reversed[size - 1 - start] = tempValue
        }
        return reversed
    }

    fun encryptPayload(encryptedData: ByteArray, nonce: ByteArray, tag: ByteArray): ByteArray {
        return A5V2PacketHandler2.buildPacket(encryptedData, nonce, tag, deviceSN, 33, 69)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun encryptFrame(): ByteArray? {
        // Takes command and devicePassword directly, not the hex frame built by buildPacket.
        val builder = Frame("01", devicePassword, command)
        val request = builder.buildRequest(devicePassword)
        // A null request gives null here; encryptFrameOrEmpty turns that into an empty array.
        return request?.let {
            encryptPayload(it.ciphertext, it.nonce, it.tag)
        }
    }

    fun buildPacket(): String {
        return length +
            protocol +
            controlCode +
            buildBody()
    }

    fun updateChecksum() {
        // Covers length, protocol, control code and body only; header, checksum and end code are
        // left out.
        checksum = HexCodec.hexSumChecksum(buildPacket())
    }

    // Body length in bytes, written as hex with its byte order reversed
    fun updateLength() {
        // Counts two hex characters per byte; with an empty command the fixed fields give 30
        // characters, so bodySize is 15.
        val bodySize = buildBody().length / 2
        val arrayList = HexCodec.reverseArray(HexCodec.splitEvery(HexCodec.intToHex16(bodySize), 2))
        // On a null or empty result, length keeps its previous value.
        if (arrayList != null && arrayList.isNotEmpty()) {
            val result = StringBuilder()
            for (item in arrayList) {
                result.append(item)
            }
            length = result.toString()
        }
    }

    fun encryptFrameOrEmpty(): ByteArray {
        return encryptFrame() ?: byteArrayOf()
    }

    override fun toString(): String {
        return (header +
            buildPacket() +
            checksum +
            endCode).uppercase(Locale.getDefault())
    }
}
