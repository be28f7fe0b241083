/*
 * Builds the hex-string request frame for a register read or write and appends a CRC over it. The
 * constructor works out the word count from the address range, then the byte count from the value
 * field, and only then the CRC, which is taken over the assembled frame. toString assembles the
 * frame again, adds that CRC and uppercases the result.
 */
package app.modbus

import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.FunctionCodeType
import cyvefen.Checksum
import cyvefen.HexCodec

class FrameBuilder(
    private val isRead: Boolean,
    private val functionCode: FunctionCodeType,
    private val startAddress: String,
    private val endAddress: String,
    private val valueField: String = ""
) {
    private val transactionId = "01"

    var wordCount = ""
    var byteCount = ""
    var crc = ""

    /**
     * Order matters: buildFrame reads wordCount and byteCount, so calculateCrc must run last. The
     * CRC is fixed here and is not recomputed if these public fields are reassigned later.
     */
    init {
        calculateWordCount()
        calculateByteCount()
        calculateCrc()
    }

    private fun buildFrame(): String {
        val frame = StringBuilder()
        frame.append(transactionId)
        frame.append(functionCode)
        frame.append(startAddress)
        // a single-register write (06) carries no word count
        if (isRead || functionCode != FunctionCodeType.Write06) {
            frame.append(wordCount)
        }
        if (!isRead) {
            if (functionCode != FunctionCodeType.Write06) frame.append(byteCount)
            frame.append(valueField)
        }
        return frame.toString()
    }

    private fun calculateWordCount() {
        val addressStart = HexCodec.hexToLong(startAddress, false, ByteLengthType.Length2)
        val addressEnd = HexCodec.hexToLong(endAddress, false, ByteLengthType.Length2)
        // The range is inclusive, so start 0010 and end 0013 give 4 words.
        wordCount = HexCodec.toHex(addressEnd - addressStart + 1, false, ByteLengthType.Length2)
    }

    private fun calculateCrc() {
        val frame = buildFrame()
        crc = Checksum.crc16(frame)
    }

    private fun calculateByteCount() {
        if (!isRead) {
            // The byte count stays empty for reads and for an empty value field. An 8-character
            // value field gives 4 bytes.
            if (valueField.isNotEmpty()) {
                // 将十六进制字符串的字符长度除以2来得到字节数
                byteCount = HexCodec.toHex((valueField.length / 2).toLong(), false, ByteLengthType.Length1)
            }
        }
    }

    override fun toString(): String {
        return "${buildFrame()}$crc".uppercase()
    }
}
