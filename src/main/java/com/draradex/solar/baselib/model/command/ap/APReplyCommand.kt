/*
 * Parses one AP reply frame into named hex fields during construction. toString renders the raw
 * bytes as an uppercase hex string. Each setter splits that string again into a list of byte
 * strings and takes its field from fixed positions: header slots at indices 0 to 24, a Modbus
 * section, then the checksum and end byte counted from the tail. When a field's positions are
 * missing, the setter logs it and sets the field to an empty string.
 */
package com.draradex.solar.baselib.model.command.ap

import com.draradex.solar.baselib.LocalLogger
import com.draradex.solar.baselib.model.command.AbsReplyCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.util.HexCodec
import java.util.Locale

class APReplyCommand(bytes: ByteArray, private val isRead: Boolean) : AbsReplyCommand(bytes) {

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
    lateinit var modbusField: ReplyModbus
        private set
    lateinit var checksum: String
        private set
    lateinit var end: String
        private set

    /**
     * The setters run here so every lateinit property is assigned before a caller reads it; none
     * reads another's result, so their order does not matter.
     */
    init {
        setStart()
        setDataLength()
        setControlCode()
        setSerialNo()
        setDeviceSN()
        setFrameType()
        setStatusCode()
        setDeliveryTime()
        setPowerOnTime()
        setOffsetTime()
        setModbusField()
        setChecksum()
        setEnd()
    }


    private fun setChecksum() {
        val index = 1

        val pseudoByteList = getPseudoByteList(toString())

        checksum = try {
            // The +index and -index cancel, giving the second-to-last entry, e.g. index 28 of 30.
            // With fewer than two entries the index is negative and the field falls back to empty.
            pseudoByteList[pseudoByteList.size - 2 + index - index]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"Checksum\"")
            ""
        }
    }

    private fun setControlCode() {

        val pseudoByteList = getPseudoByteList(toString())

        controlCode = try {
            pseudoByteList[3] + pseudoByteList[4]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"ControlCode\"")
            ""
        }
    }

    private fun setDataLength() {

        val pseudoByteList = getPseudoByteList(toString())

        dataLength = try {
            // Header slots are joined pairs: dataLength is entries 1-2, controlCode 3-4 and
            // serialNo 5-6.
            pseudoByteList[1] + pseudoByteList[2]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"DataLength\"")
            ""
        }
    }

    private fun setDeliveryTime() {

        val pseudoByteList = getPseudoByteList(toString())
        deliveryTime = try {
            // Entries 13 to 16 inclusive; powerOnTime and offsetTime take the next two four-entry
            // blocks.
            splitArrayByFourSize(13, 16, pseudoByteList)
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"DeliveryTime\"")
            ""
        }
    }

    private fun setDeviceSN() {

        val pseudoByteList = getPseudoByteList(toString())

        deviceSN = try {
            StringBuilder().run {
                // Runs from 7 up to but not including 11, so entries 7 to 10; if any is missing,
                // the partly built string is discarded and the field becomes empty.
                for (i in 4 + 3 until 11) run {
                    append(pseudoByteList[i])
                }
                toString()
            }
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"DeviceSN\"")
            ""
        }
    }

    private fun setEnd() {

        val pseudoByteList = getPseudoByteList(toString())

        end = try {
            // The last entry at any frame length; an empty list throws and the field falls back to
            // empty.
            pseudoByteList[pseudoByteList.size - 1]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"End\"")
            ""
        }
    }

    private fun setFrameType() {

        val pseudoByteList = getPseudoByteList(toString())

        frameType = try {
            pseudoByteList[12 - 1]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"FrameType\"")
            ""
        }
    }

    private fun setModbusField() {

        val pseudoByteList = getPseudoByteList(toString())

        // bytes between the frame header and the checksum/end bytes
        val slaveAddress = java.util.ArrayList<String>().also {
            // Runs from entry 25 up to but not including the checksum slot, so entries 25, 26 and
            // 27 of a 30-entry frame. With 27 or fewer entries the range is empty and no exception
            // occurs, so ReplyModbus gets an empty list.
            for (i in 26 - 1 until pseudoByteList.size - 2) run {
                it.add(pseudoByteList[i])
            }
        }

        val replyModbus = java.util.ArrayList<String>().also {
            it.addAll(slaveAddress)
        }

        // A copy of the collected entries goes to ReplyModbus together with isRead.
        modbusField = ReplyModbus(replyModbus, isRead)
    }

    private fun setOffsetTime() {

        val pseudoByteList = getPseudoByteList(toString())

        offsetTime = try {
            splitArrayByFourSize(21, 24, pseudoByteList)
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"OffsetTime\"")
            ""
        }
    }

    private fun setPowerOnTime() {

        val pseudoByteList = getPseudoByteList(toString())

        powerOnTime = try {
            splitArrayByFourSize(17, 20, pseudoByteList)
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"PowerOnTime\"")
            ""
        }
    }

    private fun setSerialNo() {

        val pseudoByteList = getPseudoByteList(toString())

        serialNo = try {
            pseudoByteList[5] + pseudoByteList[6]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"SerialNo\"")
            ""
        }
    }

    private fun setStart() {

        val pseudoByteList = getPseudoByteList(toString())

        start = try {
            pseudoByteList[0]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"Start\"")
            ""
        }
    }

    private fun setStatusCode() {

        val pseudoByteList = getPseudoByteList(toString())

        statusCode = try {
            pseudoByteList[13 - 1]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"StatusCode\"")
            ""
        }
    }

    /**
     * Joins list[from] through list[to], both ends inclusive; an index out of range throws
     * IndexOutOfBoundsException, and each caller turns that into an empty field.
     */
    private fun splitArrayByFourSize(from: Int, to: Int, list: java.util.ArrayList<String>): String {

        return StringBuilder().also {
            for (i in from until to + 1) run {
                it.append(list[i])
            }
        }.toString()
    }

    override fun toString(): String {


        // Uppercased with the default locale; every setter reads this string through
        // getPseudoByteList, which splits only when it is non-empty.
        return HexCodec.codec.bytesToHex(bytes).uppercase(Locale.getDefault())
    }


}
