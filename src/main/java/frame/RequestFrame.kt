/*
 * Builds a hex command frame around a Modbus payload: start code A5, a two-byte length, command
 * code, reserved bytes, the encoded serial number, a header of version, reserved and three time
 * fields followed by the Modbus text, then a checksum and end code 15. The full frame is assembled
 * only when modbusField.type is 0; otherwise toString and toBytes carry the Modbus text alone.
 */
package frame

import com.draradex.regerabusinesskit.model.command.BaseCommand2
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerakit.constant.ByteLengthType
import cyvefen.HexCodec

/**
 * 请求帧
 */
class RequestFrame(private val serialNumber: String, val modbusField: ModbusFixedCommand) : BaseCommand2() {

    private val startCode = "A5"
    private var dataLengthField = ""
    private var commandCode = "1045"
    private val reserved1 = "0000"
    private var encodedSerialNo = ""
    private val protocolVersion = "02"
    private val reserved2 = "0000"
    private val timeFieldA = "00000000"
    private val timeFieldB = "00000000"
    private val timeFieldC = "00000000"

    private var checksumField = ""
    private val endCode = "15"

    init {
        // 类型为 0 时才组装完整帧
        if (modbusField.type == 0) {
            // Order matters: the checksum covers the length and serial fields, so both must be
            // filled first.
            computeLength()
            encodeSerialNo()
            computeChecksum()
        }
    }

    private fun buildHeader(): String {
        return protocolVersion + reserved2 + timeFieldA + timeFieldB + timeFieldC + modbusField.toString()
    }

    private fun buildBody(): String {
        return dataLengthField + commandCode + reserved1 + encodedSerialNo + buildHeader()
    }

    private fun computeChecksum() {
        checksumField = HexCodec.byteSumChecksum(buildBody())
    }

    private fun computeLength() {
        // Counts header bytes: 30 fixed hex characters (15 bytes) plus the Modbus text, halved;
        // the byte pairs from toHex are then put in reverse order.
        dataLengthField = HexCodec.splitHexBytes(HexCodec.toHex(buildHeader().length / 2L, false, ByteLengthType.Length2))
            .reversed()
            .joinToString(separator = "")
    }

    private fun encodeSerialNo() {
        // serialNumber must be decimal digits, since toLong throws otherwise; its four bytes are
        // likewise reversed.
        encodedSerialNo = HexCodec.splitHexBytes(HexCodec.toHex(serialNumber.toLong(), false, ByteLengthType.Length4))
            .reversed()
            .joinToString(separator = "")
    }

    override fun toBytes(): ByteArray = HexCodec.hexToBytes(toString())

    override fun toString(): String {
        if (modbusField.type == 0) {
            return startCode + buildBody() + checksumField + endCode
        }
        return modbusField.toString()
    }
}
