/*
 * Parses a Modbus reply given as a list of hex byte strings. Each field is read lazily from a
 * fixed index on first access. If an index is missing, the error is logged and the field becomes
 * an empty string. Function codes 03 and 04 are read as a length byte followed by values; all
 * other codes are read as a register start and count. toString joins the parsed fields back
 * together.
 */
package com.draradex.regerakit.bean.command.modbus

import com.draradex.regerakit.bean.command.AbsBusinessField
import common.core.data.util.LogUtil

/**
 * modbus protocol parsing
 */
open class ReplyModbusField(val dataList: ArrayList<String>): AbsBusinessField(){


    //slaveAddress: 1 byte
    private val slaveAddress: String by lazy{
        // The first entry is the slave address; an empty list leaves this empty.
        var data = ""
        try{
            dataList[0].let{
                data = it
            }
        }catch (e: IndexOutOfBoundsException){
            LogUtil.error("parsing error: slaveAddress no data")
        }
        data
    }

    //functionCode: 1 byte
    private val functionCode: String by lazy{
        var data = ""
        try{
            dataList[1].let{
                data = it
            }
        }catch (e: IndexOutOfBoundsException){
            LogUtil.error("parsing error: functionCode no data")
        }
        data
    }

    /**
     * Function codes 03 and 04 are the read codes; this choice decides which of the later fields
     * are filled.
     */
    override fun isReadCommand(): Boolean {
        return functionCode == "03" || functionCode == "04"
    }

    //DataLength: 1 byte
    private val valueLength: String by lazy{
        var data = ""
        try{
            if(isReadCommand()){
                data = dataList[2]
            }
        }catch (e: IndexOutOfBoundsException){
            LogUtil.error("parsing error: valueLength no data")
        }
        data
    }

    //valueField Optional
    private val valueField: String by lazy{
        var data = ""
        try{
            if(isReadCommand()){
                StringBuilder().let{
                    // Takes every entry from index 3 up to, but not including, the last two, which
                    // are the CRC. For example, 9 entries give indices 3 to 6, so four bytes. The
                    // declared length byte is not checked. With fewer than 6 entries, the range is
                    // empty.
                    for(i in 3 until dataList.size - 2 ){
                        it.append(dataList[i])
                    }
                    data = it.toString()
                }
            }
        }catch (e: IndexOutOfBoundsException){
            LogUtil.error("parsing error: valueField no data")
        }
        data
    }

    //regStartAddress: 2 bytes
    private val regStartAddress: String by lazy{
        var data = ""
        try{
            if(!isReadCommand()){
                // For replies that are not reads, bytes 2 and 3 form the start register.
                data = dataList[2] + dataList[3]
            }
        }catch (e: IndexOutOfBoundsException){
            LogUtil.error("parsing error: regStartAddress no data")
        }
        data
    }

    //regAddressSize: 2 bytes
    private val regAddressSize: String by lazy{
        var data = ""
        try {
            if (!isReadCommand()) {
                data = dataList[4] + dataList[5]
            }
        } catch (e: IndexOutOfBoundsException) {
            LogUtil.error("parsing error: regAddressSize no data")
        }
        data
    }

    //crc: last 2 bytes
    private val crc: String by lazy {
        var data = ""
        try {
            // The CRC is taken only when the field right after the function code was parsed. It is
            // then the last two entries joined.
            if ((isReadCommand() && valueLength.isNotEmpty())
                || (!isReadCommand() && regStartAddress.isNotEmpty())) {
                val size = dataList.size
                data = dataList[size - 2] + dataList[size - 1]
            }
        } catch (e: IndexOutOfBoundsException) {
            LogUtil.error("parsing error: crc no data")
        }
        data
    }

    override fun toString(): String {
        // A read reply gives slave, function, length, values and CRC; any other reply gives slave,
        // function, start, count and CRC.
        return "${slaveAddress}${functionCode}${
            if (isReadCommand()) {
                "${valueLength}${valueField}"
            } else {
                "${regStartAddress}${regAddressSize}"
            }
        }${crc}"
    }
}
