/*
 * Parses a received frame by rendering its bytes as hex, splitting that into tokens with
 * splitCommand and reading each field from fixed token positions: start, two-token length, control
 * code and serial number, four-token device SN, frame type, status, three four-token time fields,
 * then the Modbus payload, checksum and end taken from the tail. Each loader re-splits toString on
 * its own and sets one property, so none depends on another. A missing position is logged and
 * stored as an empty string.
 */
package frame

import com.draradex.regerabusinesskit.model.command.CommandBase
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser
import cyvefen.HexCodec
import cyvefen.Logger

/**
 * 响应帧
 */
class ResponseFrame(bytes: ByteArray, private val strict: Boolean) : CommandBase(bytes) {

    lateinit var start: String
        private set
    lateinit var dataLength: String
        private set
    lateinit var controlCode: String
        private set
    lateinit var serialNo: String
        private set
    lateinit var deviceSN: String
        private set
    lateinit var frameType: String
        private set
    lateinit var statusCode: String
        private set
    lateinit var deliveryTime: String
        private set
    lateinit var powerOnTime: String
        private set
    lateinit var offsetTime: String
        private set
    lateinit var modbusField: ModbusFrameParser
        private set
    lateinit var checksum: String
        private set
    lateinit var end: String
        private set

    init {
        // Every lateinit property must be assigned here, because reading an unset one throws.
        loadStart()
        loadDataLength()
        loadControlCode()
        loadSerialNo()
        loadDeviceSN()
        loadFrameType()
        loadStatusCode()
        loadDeliveryTime()
        loadPowerOnTime()
        loadOffsetTime()
        loadModbusField()
        loadChecksum()
        loadEnd()
    }

    private fun loadSerialNo() {
        val strArray = splitCommand(toString())
        serialNo = try {
            strArray[5] + strArray[6]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"SerialNo\"")
            ""
        }
    }

    private fun loadStart() {
        val strArray = splitCommand(toString())
        start = try {
            strArray[0]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"Start\"")
            ""
        }
    }

    private fun loadStatusCode() {
        val strArray = splitCommand(toString())
        statusCode = try {
            strArray[12]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"StatusCode\"")
            ""
        }
    }

    /**
     * Inclusive on both ends, so joinRange(13, 16) joins four tokens; a missing token throws to
     * the caller's catch, and the partial text is dropped.
     */
    private fun ArrayList<String>.joinRange(startIndex: Int, end: Int): String = StringBuilder().apply {
        for (i in startIndex..end) {
            append(this@joinRange[i])
        }
    }.toString()

    private fun loadChecksum() {
        val strArray = splitCommand(toString())
        checksum = try {
            // Checksum and end are counted from the tail, so on a frame shorter than the fixed
            // layout they can land on the same tokens as header fields; an empty token list gives
            // index -2 and the empty-string fallback.
            strArray[strArray.size - 2]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"Checksum\"")
            ""
        }
    }

    private fun loadControlCode() {
        val strArray = splitCommand(toString())
        controlCode = try {
            strArray[3] + strArray[4]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"ControlCode\"")
            ""
        }
    }

    private fun loadDataLength() {
        val strArray = splitCommand(toString())
        dataLength = try {
            strArray[1] + strArray[2]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"DataLength\"")
            ""
        }
    }

    private fun loadDeliveryTime() {
        val strArray = splitCommand(toString())
        deliveryTime = try {
            // Tokens 13 to 16; tokens 17 to 20 and 21 to 24 hold the power-on and offset times.
            strArray.joinRange(13, 16)
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"DeliveryTime\"")
            ""
        }
    }

    private fun loadDeviceSN() {
        val strArray = splitCommand(toString())
        deviceSN = try {
            StringBuilder().apply {
                // until 11 stops before index 11, so tokens 7 to 10 are read.
                for (i in 7 until 11) {
                    append(strArray[i])
                }
            }.toString()
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"DeviceSN\"")
            ""
        }
    }

    private fun loadEnd() {
        val strArray = splitCommand(toString())
        end = try {
            strArray[strArray.size - 1]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"End\"")
            ""
        }
    }

    private fun loadFrameType() {
        val strArray = splitCommand(toString())
        frameType = try {
            strArray[11]
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"FrameType\"")
            ""
        }
    }

    private fun loadModbusField() {
        val strArray = splitCommand(toString())
        val modbusList = ArrayList<String>()
        // The payload is every token from index 25 up to, but not including, the last two; with 27
        // tokens or fewer the range is empty and the parser gets an empty list, with nothing
        // logged since this loader has no try.
        for (i in 25 until strArray.size - 2) {
            modbusList.add(strArray[i])
        }
        val receiveModbusList = ArrayList<String>()
        // The parser receives a separate copy of the slice, together with the strict flag from the
        // constructor.
        receiveModbusList.addAll(modbusList)
        modbusField = ModbusFrameParser(receiveModbusList, strict)
    }

    private fun loadOffsetTime() {
        val strArray = splitCommand(toString())
        offsetTime = try {
            strArray.joinRange(21, 24)
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"OffsetTime\"")
            ""
        }
    }

    private fun loadPowerOnTime() {
        val strArray = splitCommand(toString())
        powerOnTime = try {
            strArray.joinRange(17, 20)
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("parsing error: no data in \"PowerOnTime\"")
            ""
        }
    }

    override fun toString(): String {
        return HexCodec.bytesToHex(bytes)
    }
}
