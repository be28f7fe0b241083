/*
 * Splits a received Modbus frame, given as a list of string entries, into named fields. The
 * constructor fills each field in turn from fixed positions chosen by isRead. Each setter catches
 * a missing index, logs it and leaves the field empty, so a short list yields blanks rather than
 * an exception. scopeOfCRC rebuilds the checked entries, and setCRC copies the received check
 * entries.
 */
package com.draradex.solar.baselib.model.command.modbus

import com.draradex.solar.baselib.LocalLogger

class ReplyModbus(private val datas: ArrayList<String>, var isRead: Boolean) : AbsModbus() {

    //读用
    lateinit var valueLength: String
        private set //写不用
    lateinit var valueField: String
        private set //写不用

    //写用
    lateinit var addressSize: String
        private set //读不用
    lateinit var startAddress: String
        private set //读不用

    init {
        setSlaveAddress()
        setFunctionCode()
        setValueLength()
        setValueField()
        setStartAddress()
        setAddressSize()
    }

    private fun setAddressSize() {
        addressSize = try {
            if (isRead) {
                ""
            } else {
                // Write layout: slave, function, two start-address entries, two size entries, then
                // two CRC entries.
                datas[4] + datas[5]
            }
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"AddressSize\"")
            ""
        }
    }

    private fun setFunctionCode() {
        functionCode = try {
            datas[1]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"FunctionCode\"")
            ""
        }
    }

    private fun setSlaveAddress() {
        slaveAddress = try {
            datas[0]
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"SlaveAddress\"")
            ""
        }
    }

    private fun setStartAddress() {
        startAddress = try {
            if (isRead) {
                ""
            } else {
                datas[2] + datas[3]
            }
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"StartAddress\"")
            ""
        }
    }

    private fun setValueField() {
        valueField = try {
            if (isRead) {
                val stringBuilder = StringBuilder()
                // Values sit between the length entry and the last two CRC entries, so with 7
                // entries the range is 3..4. With fewer than 6 entries the range is empty and the
                // result is "" without an exception.
                for (i in 3..datas.size - 3) {
                    stringBuilder.append(datas[i])
                }
                stringBuilder.toString()
            } else {
                ""
            }
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"ValueField\"")
            ""
        }
    }

    private fun setValueLength() {
        valueLength = try {
            if (isRead) {
                datas[2]
            } else {
                ""
            }
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"ValueLength\"")
            ""
        }
    }

    /**
     * Not called from init, so crc stays empty until a caller runs this after construction. It
     * takes the last two entries, for example indices 5 and 6 of a 7-entry list, and only when the
     * current mode's parsed field is non-empty.
     */
    override fun setCRC() {
        crc = try {
            if ((isRead && valueLength.isNotEmpty())
                || (!isRead && startAddress.isNotEmpty())
            ) {
                val crcIndex = datas.size - 2
                datas[crcIndex] + datas[crcIndex + 1]
            } else {
                ""
            }
        } catch (e: IndexOutOfBoundsException) {
            LocalLogger.logError("parsing error: no data in \"CRC\"")
            ""
        }
    }

    /**
     * Covers every entry before the CRC. isRead is mutable, but the fields were parsed for the
     * mode set at construction.
     */
    override val scopeOfCRC: String
        get() =
            slaveAddress + functionCode +
                    (if (isRead) valueLength + valueField else startAddress + addressSize)
}
