package com.draradex.solar.baselib

import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.constant.Interaction
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.CommandGroup
import com.draradex.solar.baselib.entity.item.InputRange
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.entity.item.Title
import com.draradex.solar.baselib.model.BaseModel
import com.draradex.solar.baselib.model.ModelCallback
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.ap.APSendCommand
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.at.ATSendCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LoggerDevice
import standin.LoggerStandIn

/** The rules the local-control item lists (kstar 1214) rest on: frames over the logger's Wi-Fi and BLE, and value parsing. */
@RunWith(RobolectricTestRunner::class)
class ItemReadRulesTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startLogger() = LoggerStandIn.start()

        @AfterClass @JvmStatic
        fun restoreRegisters() = LoggerDevice.reload()
    }

    /** Sends one Modbus frame in an A5 frame through BaseModel, as the view models do over AP, and parses the reply. */
    private fun sendOverAp(modbus: SendModbus, isRead: Boolean): APReplyCommand {
        Device.communicationMode = CommunicationMode.AP
        Device.sn = LoggerDevice.SN
        var reply: ByteArray? = null
        BaseModel().send(APSendCommand(Device.sn, modbus), object : ModelCallback<APSendCommand, APReplyCommand> {
            override fun isValidReplyCommand(sendCommand: APSendCommand, replyCommand: APReplyCommand) = true
            override fun replyFailed(failedCode: Int) {}
            override fun replySuccess(bytes: ByteArray) { reply = bytes }
            override fun sendFailed(command: APSendCommand, failedCode: Int) {}
            override fun sendSuccess(command: APSendCommand) {}
        })
        return APReplyCommand(reply!!, isRead)
    }

    @Test
    fun apReadAndWriteReachTheLoggersRegisters() {
        val read = sendOverAp(SendModbus(functionCode = "03", startAddress = "0008", endAddress = "000A"), true)
        assertEquals("01" + "03" + "06", read.modbusField.slaveAddress + read.modbusField.functionCode + read.modbusField.valueLength)
        assertEquals(arrayListOf("0010", "0E10", "0064"), read.getValueArray(read.modbusField.valueField))

        // function 10 carries the register count and byte count before the value
        val write = SendModbus(functionCode = "10", startAddress = "0012", endAddress = "0012", valueField = "0005")
        assertEquals("011000120001020005", write.scopeOfCRC)
        val ack = sendOverAp(write, false)
        assertEquals("0012" + "0001", ack.modbusField.startAddress + ack.modbusField.addressSize)
        val back = sendOverAp(SendModbus(functionCode = "03", startAddress = "0012", endAddress = "0012"), true)
        assertEquals("0005", back.modbusField.valueField)
    }

    @Test
    fun bleAtTextCarriesTheModbusFrameAndTheReplyIsParsedAfterTheEqualsSign() {
        val send = ATSendCommand(SendModbus(functionCode = "03", startAddress = "0000", endAddress = "0001"))
        assertEquals("AT+INVDATA=8,010300000002C40B\n", send.toString())
        val reply = ATReplyCommand("+ok=0103040002010591CB\r\n".toByteArray(), true)
        assertEquals("+OK", reply.start)
        assertEquals("00020105", reply.modbusField.valueField)
    }

    @Test
    fun parameterValuesFollowTheirRuleRatioAndOptions() {
        val voltage = Parameter(title = Title(en = "Grid voltage"), registerAddresses = arrayListOf("0000"),
            ratio = 0.1, decimalPlace = 1, unit = "V", inputRanges = arrayListOf(InputRange(max = 270.0, min = 180.0)))
        val mode = Parameter(registerAddresses = arrayListOf("0001"), interaction = Interaction.SINGLE_CHOICE,
            optionRanges = arrayListOf(OptionRange(1, Title(en = "Off")), OptionRange(2, Title(en = "On"))))
        val flags = Parameter(registerAddresses = arrayListOf("0002"), interaction = Interaction.MULTIPLE_CHOICE_READ,
            optionRanges = arrayListOf(OptionRange(0, Title(en = "A")), OptionRange(1, Title(en = "B")), OptionRange(2, Title(en = "C"))))
        val offset = Parameter(registerAddresses = arrayListOf("0003"), parserRule = ParserRule.S16)
        val cls = Classification(commandGroups = arrayListOf(CommandGroup("0000", "0003")), parameters = arrayListOf(voltage, mode, flags, offset))
        cls.allRegisters.putAll(mapOf("0000" to "0898", "0001" to "0002", "0002" to "0005", "0003" to "FFF6"))
        cls.parameters.forEach { it.parsingValuesFun(cls, it) }

        assertEquals(listOf("220.0V"), voltage.values)
        assertEquals(listOf("On"), mode.values)
        assertEquals(listOf("A", "C"), flags.values)
        assertEquals(listOf("-10"), offset.values)
        assertFalse(flags.isWriteEnable)
        // inputs: scaled back by the ratio, ranges inclusive; option keys and bits encoded
        assertEquals("01F4", voltage.parsingHexByNormalFun(cls.allRegisters, voltage, "50"))
        assertFalse(voltage.isOutOfInputRange("270"))
        assertTrue(voltage.isOutOfInputRange("270.1"))
        assertEquals("0001", mode.parsingHexBySingleChoiceFun(cls.allRegisters, mode, mode.optionRanges[0]))
        assertEquals("0006", flags.parsingHexByMultipleChoiceFun(cls.allRegisters, flags, arrayListOf(flags.optionRanges[1], flags.optionRanges[2])))
    }
}
