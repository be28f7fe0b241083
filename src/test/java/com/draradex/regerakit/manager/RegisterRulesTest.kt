package com.draradex.regerakit.manager

import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerakit.entity.item.ExtensionItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** The kit's register rules: Modbus frames with their CRC, values scaled from registers and back. */
class RegisterRulesTest {

    private fun item(json: String): ExtensionItem =
        Gson().fromJson("""{"itemCode":"9","title":{"en":"x"},$json}""", ExtensionItem::class.java)

    @Test
    fun modbusFramesCarryCountAndCrc() {
        // a read names the register count; a single write (06) has none; the CRC goes low byte first
        assertEquals("0103000C000605CB", ModbusFixedCommand(functionCode = "03", startAddress = "000C", endAddress = "0011").toString())
        assertEquals("0106000E004BA83E", ModbusFixedCommand(functionCode = "06", startAddress = "000E", endAddress = "000E", valueField = "004B").toString())
    }

    @Test
    fun registerValuesAreScaledSignedAndOrdered() {
        val regs = mapOf("0001" to "FF38", "0002" to "3412", "0003" to "0001", "0004" to "86A0")
        assertEquals("-20.0", parsingViewValueOfInputNum(regs, item(""""parserRuleType":"4","ratio":0.1,"decimalPlace":1,"currentAddresses":["0001"]""")))
        assertEquals("65336", parsingViewValueOfInputNum(regs, item(""""parserRuleType":"3","currentAddresses":["0001"]""")))
        assertEquals("4660", parsingViewValueOfInputNum(regs, item(""""parserRuleType":"3","byteOrderType":"1","currentAddresses":["0002"]""")))
        assertEquals("100000", parsingViewValueOfInputNum(regs, item(""""parserRuleType":"5","currentAddresses":["0003","0004"]""")))
        // a register the reply did not fill shows the placeholder
        assertEquals("--", parsingViewValueOfInputNum(regs, item(""""parserRuleType":"3","currentAddresses":["0009"]""")))
    }

    @Test
    fun enteredNumbersAreEncodedByRatioAndWidth() {
        assertEquals("00EB", encodeNumberValue(emptyMap(), item(""""parserRuleType":"3","ratio":0.1,"currentAddresses":["0001"]"""), 23.5))
        assertEquals("FFFB", encodeNumberValue(emptyMap(), item(""""parserRuleType":"4","currentAddresses":["0001"]"""), -5.0))
        assertEquals("000186A0", encodeNumberValue(emptyMap(), item(""""parserRuleType":"5","currentAddresses":["0003","0004"]"""), 100000.0))
    }

    @Test
    fun aOneByteWriteKeepsTheSiblingByteOfASwappedRegister() {
        // register 0002 "3412" low byte first reads as 12 (first byte) and 34 (second byte)
        val regs = mapOf("0002" to "3412")
        assertEquals("3405", encodeNumberValue(regs, item(""""parserRuleType":"3","byteOrderType":"1","useByteType":1,"currentAddresses":["0002"]"""), 5.0))
        assertEquals("0512", encodeNumberValue(regs, item(""""parserRuleType":"3","byteOrderType":"1","useByteType":2,"currentAddresses":["0002"]"""), 5.0))
    }
}
