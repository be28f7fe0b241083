/*
 * Builds and parses the inner frame that gets encrypted: one type byte, a two-byte serial, an
 * eight-byte key, a four-byte checksum, then the payload text. toPacket turns buildFrameString
 * into bytes, makes sure they end in CRLF and hands them to A5V2AesGcmEncrypt2 with a password,
 * while CoreDataParser reads the same 15-byte header layout back from raw bytes. sequence and
 * status are never written into the frame.
 */
package app.ble.util

import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt as A5V2AesGcmEncrypt2
import com.draradex.bleconfig.HexCodec
import java.nio.charset.StandardCharsets

class CoreDataFrame(frameType: String = "01", key: String? = "", payload: String? = "") {
    var type: String? = "01"
    var serialNumber: String? = "0000"
    var key: String? = null
    var sequence: String? = "00000000"
    var status: String? = "00000000"
    var payload: String? = ""
    var checksum: String? = "00000000"

    init {
        type = frameType
        this.key = key
        this.payload = payload
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun toPacket(pwd: String?): A5V2AesGcmEncrypt2.EncryptResult? {
        val plain = buildFrameString()
        var dataBytes = A5V2AesGcmEncrypt2.hexToBytes(plain)
        // The plaintext must end with CRLF before encryption
        if (dataBytes.size < 2 || dataBytes[dataBytes.size - 2] != '\r'.code.toByte() || dataBytes[dataBytes.size - 1] != '\n'.code.toByte()) {
            // Runs when there are fewer than two bytes or the last two are not CR and LF, so a
            // frame already ending in CRLF is not extended twice.
            dataBytes = dataBytes + "\r\n".toByteArray()
        }
        Log.d("BLE Config", "data length: ${dataBytes.size}")
        return A5V2AesGcmEncrypt2.encrypt(dataBytes, pwd)
    }

    fun buildFrameString(): String {
        // The key is used only when it is exactly 8 characters long, giving 16 hex characters;
        // otherwise 8 zero bytes keep the field at its fixed width, so a 6-character password
        // yields all zeros.
        val keyHex = if (key.isNullOrEmpty() || key!!.length != 8) {
            "0000000000000000"
        } else {
            HexCodec.bytesToHex(key!!.toByteArray(StandardCharsets.US_ASCII)) ?: "0000000000000000"
        }
        return type + HexCodec.swapHexBytes(serialNumber) + keyHex + HexCodec.swapHexBytes(checksum) + HexCodec.utf8ToHex(payload)
    }

    class CoreDataParser {
        fun parse(bytes: ByteArray?): CoreDataFrame? {
            if (bytes == null) {
                Log.e("A5V2CoreData", "parseFromBytes: \u8f93\u5165\u6570\u636e\u4e3a\u7a7a")
                return null
            }
            // 15 is the fixed header, 1 type + 2 serial + 8 key + 4 checksum bytes, so a 15-byte
            // input parses with an empty payload.
            if (bytes.size < 15) {
                Log.e(
                    "A5V2CoreData",
                    "parseFromBytes: \u6570\u636e\u957f\u5ea6\u4e0d\u8db3\uff0c\u6700\u5c0f\u9700\u898115\u5b57\u8282\uff0c\u5b9e\u9645" +
                        bytes.size + "\u5b57\u8282"
                )
                return null
            }
            // Any exception while slicing or decoding is logged and turned into null, the same
            // result as the two checks above.
            return try {
                val frame = CoreDataFrame()
                frame.type = String.format("%02X", bytes[0].toInt() and 0xFF)
                frame.serialNumber = HexCodec.swapHexBytes(HexCodec.run { (bytes.copyOfRange(1, 3)).toSpacedHexString() })
                frame.key = String(bytes.copyOfRange(3, 11), StandardCharsets.US_ASCII)
                frame.checksum = HexCodec.swapHexBytes(HexCodec.run { (bytes.copyOfRange(11, 15)).toSpacedHexString() })
                val payloadBytes = bytes.copyOfRange(15, bytes.size)
                frame.payload = String(payloadBytes, StandardCharsets.UTF_8)
                HexCodec.run { (payloadBytes).toSpacedHexString() }
                frame
            } catch (e: Exception) {
                Log.e("A5V2CoreData", "parseFromBytes \u89e3\u6790\u5931\u8d25", e)
                null
            }
        }
    }

    companion object {
        val parser: CoreDataParser = CoreDataParser()
    }
}
