/*
 * Parses a reply, held as a list of hex byte strings, using the request's isRead flag to choose
 * the layout: read replies give slave, function code, length byte, data and two trailing bytes;
 * others give extended address, start register and register count. Each field is computed lazily
 * and becomes an empty string when an index is out of range.
 */
package com.draradex.lib.localmodetool.bean.command

import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.util.hexToDec

class RModbus (private val sendModbus: SModbus, private val hexBytes:ArrayList<String>) {

    val slave by lazy {
        try {
            hexBytes[0]
        }catch (e: IndexOutOfBoundsException){
            ""
        }
    }
    val funCode by lazy {
        try {
            hexBytes[1]
        }catch (e: IndexOutOfBoundsException){
            ""
        }
    }
    private val valueLen by lazy {
        try {
            if(!sendModbus.isRead)
                return@lazy ""
            hexBytes[2]
        }catch (e: IndexOutOfBoundsException){
            ""
        }
    }
    val value by lazy {
        try {
            if(!sendModbus.isRead)
                return@lazy ""
            val builder = StringBuilder()
            // Data runs from index 3 to size-3, skipping the last two bytes; with fewer than six
            // bytes the range is empty. Example: 7 bytes give indexes 3..4.
            for (i in 3..(hexBytes.size - 3)){
                builder.append(hexBytes[i])
            }
            return@lazy builder.toString()
        }catch (e: IndexOutOfBoundsException){
            ""
        }
    }
    private val extendedAddress by lazy {
        try {
            if(sendModbus.isRead)
                return@lazy ""
            var temp = ""
            // extendedAddressSize shifts every later field; zero means no extended bytes and the
            // start register at index 2.
            val size = sendModbus.extendedAddressSize
            if(size > 0) {
                val builder = StringBuilder()
                for (i in 0 until size) {
                    builder.append(hexBytes[2 + i])
                }
                temp= builder.toString()
            }
            return@lazy temp
        }catch (e: IndexOutOfBoundsException){
            ""
        }
    }
    private val regStart by lazy {
        try {
            if(sendModbus.isRead)
                return@lazy ""
            val size = sendModbus.extendedAddressSize
            return@lazy hexBytes[2 + size] + hexBytes[3 + size]
        }catch (e: IndexOutOfBoundsException){
            ""
        }
    }
    private val regSize by lazy {
        try {
            if(sendModbus.isRead)
                return@lazy ""
            val size = sendModbus.extendedAddressSize
            return@lazy hexBytes[4 + size] + hexBytes[5 + size]
        }catch (e: IndexOutOfBoundsException){
            ""
        }
    }
    private val crc16 by lazy {
        try {
            // Returns empty when the length byte or start register is missing, so toString omits
            // the last two bytes for short replies.
            if(sendModbus.isRead && valueLen.isEmpty())
                return@lazy ""
            if(!sendModbus.isRead && regStart.isEmpty())
                return@lazy ""
            return@lazy hexBytes[hexBytes.size - 2] + hexBytes[hexBytes.size - 1]
        }catch (e: IndexOutOfBoundsException){
            ""
        }
    }
    //拼接回复中的全部字节
    val replyContent by lazy {
        try {
            val builder = StringBuilder()
            for (i in 0..hexBytes.size - 1){
                builder.append(hexBytes[i])
            }
            return@lazy builder.toString()
        }catch (e: IndexOutOfBoundsException){
            ""
        }
    }

    fun getOriginData(): ArrayList<String> {
        return hexBytes
    }

    fun isValidReply(): Boolean {
        if(slave.isEmpty() || funCode.isEmpty())
            return false

        if(sendModbus.isRead && (valueLen.isEmpty() || value.isEmpty()))
            return false

        // Sensor 013E skips the slave and function code comparison, case-insensitively.
        val funCodeMatch = ((BasicManager.sensor.equals("013E",true))||(sendModbus.slave+sendModbus.funCode) == (slave + funCode))

        if(sendModbus.isRead) {
            // The requested register count times two must equal the reply's length byte, and the
            // data must hold at least that many bytes.
            val regSizeInt = hexToDec(sendModbus.regSize,true,2) * 2
            val valueLenInt = hexToDec(valueLen, true,1)
            val valueLength = value.length / 2
            return funCodeMatch && regSizeInt == valueLenInt && valueLength >= valueLenInt
        }
        return funCodeMatch
    }

    override fun toString(): String {
        // Read replies rebuild as slave, function code, length, data and trailing bytes; others as
        // slave, function code, address fields and trailing bytes.
        val start = if(sendModbus.isRead) valueLen + value else extendedAddress + regStart + regSize
        return slave+funCode+start+crc16
    }
}
