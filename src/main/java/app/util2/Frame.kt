/*
 * Models a device frame as hex-string fields and converts it to and from bytes. buildRequest turns
 * the buildFrameString output into bytes, makes sure they end in CRLF and encrypts them with the
 * AES-GCM helper using the given key hex. The parser reads the reverse direction at fixed offsets:
 * 1 type byte, 2 sequence bytes, 8 serial bytes and 4 checksum bytes, then the payload as UTF-8.
 * Neither path writes or reads reserved or extra.
 */
package app.util2

import android.os.Build
import androidx.annotation.RequiresApi
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt as A5V2AesGcmEncrypt2
import com.draradex.apconfig.HexCodec

class Frame(
    frameType: String = "01", // 0x01
    var serialNumber: String? = "", // Serial number, 8 ASCII characters
    var payload: String? = "" // Content of the data
) {
    var frameType: String? = frameType
    var sequence: String? = "0000" // 2 bytes, hex
    var reserved: String? = "00000000" // 4 bytes reserved, hex
    var extra: String? = "00000000" // 4 bytes extra, hex
    var checksum: String? = "00000000" // 4 bytes checksum, hex

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun buildRequest(aesKeyHex: String?): A5V2AesGcmEncrypt2.EncryptResult? {
        val frameHex: String = this.buildFrameString()

        val frameBytes: ByteArray = A5V2AesGcmEncrypt2.hexToBytes(frameHex)

        // Append CRLF unless the frame already ends with it
        val content = if (frameBytes.size >= 2 &&
            frameBytes[frameBytes.size - 2] == '\r'.code.toByte() &&
            frameBytes[frameBytes.size - 1] == '\n'.code.toByte()
        ) {
            frameBytes
        } else {
            // Bytes 13 and 10 are CR and LF.
            frameBytes + byteArrayOf(13, 10)
        }

        return A5V2AesGcmEncrypt2.encrypt(content, aesKeyHex)
    }

    fun buildFrameString(): String {
        // Only a serial of exactly 8 characters is encoded, and any other one becomes 16 zero hex
        // digits. The serial field therefore stays 8 bytes wide, which is what the parser expects.
        val hexSerial = if (serialNumber != null && serialNumber?.length == 8) {
            serialNumber?.toByteArray(Charsets.US_ASCII)?.let { HexCodec.bytesToHex(it) } ?: "0000000000000000"
        } else {
            "0000000000000000"
        }

        // Order: [frameType] [sequence] [serial] [checksum] [payload]
        return frameType + HexCodec.reverseHexPairs(sequence) +
                hexSerial +
                HexCodec.reverseHexPairs(checksum) +
                HexCodec.utf8ToHex(payload)
    }

    companion object FrameParser {
        /**
         * 从字节数组解析为Frame
         */
        fun parse(data: ByteArray?): Frame? {
            // Fifteen bytes is the fixed header (1 + 2 + 8 + 4), so input of exactly 15 bytes
            // parses with an empty payload.
            if (data == null || data.size < 15) {
                return null
            }
            try {
                val frameData = data
                val frame: Frame = Frame()
                // Frame Type (1 byte)
                frame.frameType = String.format("%02X", frameData[0].toInt() and 0xFF)

                // Sequence (2 bytes)
                val sequenceData = frameData.copyOfRange(1, 3) // 3 is end exclusive
                // The same reverseHexPairs used by buildFrameString is applied here, so the parsed
                // sequence and checksum come out in the form the builder takes.
                frame.sequence = HexCodec.reverseHexPairs(HexCodec.bytesToSpacedHex(sequenceData))

                // Serial number (8 bytes)
                val snBytes = frameData.copyOfRange(3, 11)
                frame.serialNumber = String(snBytes, Charsets.US_ASCII)

                // Checksum (4 bytes)
                val chkData = frameData.copyOfRange(11, 15)
                frame.checksum = HexCodec.reverseHexPairs(HexCodec.bytesToSpacedHex(chkData))

                // Payload
                val dataPart = frameData.copyOfRange(15, frameData.size)
                frame.payload = String(dataPart, Charsets.UTF_8)

                return frame
            } catch (e: Exception) {
                // Any failure while slicing or decoding gives null, the same result as input that
                // is too short.
                return null
            }
        }
    }
}
