/*
 * Builds one Classification with four Parameters on registers 0000 to 0003 and puts hex words into
 * its shared allRegisters map. Each parameter then parses its own display value from that map, so
 * the registers must be filled first. The test checks the strings shown and the hex words that
 * typed or chosen input encodes to.
 */
package com.draradex.solar.baselib

import com.draradex.solar.baselib.constant.Interaction
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.CommandGroup
import com.draradex.solar.baselib.entity.item.InputRange
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.entity.item.Title
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the local-control item lists (kstar 1214) rest on: value parsing and input encoding. */
@RunWith(RobolectricTestRunner::class)
class ItemReadRulesTest {

    @Test
    fun parameterValuesFollowTheirRuleRatioAndOptions() {
        // 0x0898 is 2200; times the ratio 0.1 at one decimal place, with the unit added, it shows
        // as "220.0V". Inputs from 180 to 270 are allowed.
        val voltage = Parameter(title = Title(en = "Grid voltage"), registerAddresses = arrayListOf("0000"),
            ratio = 0.1, decimalPlace = 1, unit = "V", inputRanges = arrayListOf(InputRange(max = 270.0, min = 180.0)))
        // The register holds 2, which matches the key of the option "On".
        val mode = Parameter(registerAddresses = arrayListOf("0001"), interaction = Interaction.SINGLE_CHOICE,
            optionRanges = arrayListOf(OptionRange(1, Title(en = "Off")), OptionRange(2, Title(en = "On"))))
        // 0x0005 has bits 0 and 2 set, so it lists the options keyed 0 and 2 ("A", "C"). This
        // read-only kind is also expected to be not writable.
        val flags = Parameter(registerAddresses = arrayListOf("0002"), interaction = Interaction.MULTIPLE_CHOICE_READ,
            optionRanges = arrayListOf(OptionRange(0, Title(en = "A")), OptionRange(1, Title(en = "B")), OptionRange(2, Title(en = "C"))))
        // Under S16, FFF6 is read as a signed 16-bit word, which is -10 and not 65526.
        val offset = Parameter(registerAddresses = arrayListOf("0003"), parserRule = ParserRule.S16)
        // One command group from 0000 to 0003 spans all four registers.
        val cls = Classification(commandGroups = arrayListOf(CommandGroup("0000", "0003")), parameters = arrayListOf(voltage, mode, flags, offset))
        cls.allRegisters.putAll(mapOf("0000" to "0898", "0001" to "0002", "0002" to "0005", "0003" to "FFF6"))
        // Each parameter gets the classification, for its register map, and itself.
        cls.parameters.forEach { it.parsingValuesFun(cls, it) }

        assertEquals(listOf("220.0V"), voltage.values)
        assertEquals(listOf("On"), mode.values)
        assertEquals(listOf("A", "C"), flags.values)
        assertEquals(listOf("-10"), offset.values)
        assertFalse(flags.isWriteEnable)
        // inputs: scaled back by the ratio, ranges inclusive; option keys and bits encoded
        assertEquals("01F4", voltage.parsingHexByNormalFun(cls.allRegisters, voltage, "50"))
        // The range is inclusive: 270 is the max and is accepted, while 270.1 is just over it.
        assertFalse(voltage.isOutOfInputRange("270"))
        assertTrue(voltage.isOutOfInputRange("270.1"))
        // Choosing "Off" writes its key 1 as a four-digit hex word.
        assertEquals("0001", mode.parsingHexBySingleChoiceFun(cls.allRegisters, mode, mode.optionRanges[0]))
        // The keys 1 and 2 become bits 1 and 2: 2 + 4 = 6, so the word is "0006".
        assertEquals("0006", flags.parsingHexByMultipleChoiceFun(cls.allRegisters, flags, arrayListOf(flags.optionRanges[1], flags.optionRanges[2])))
    }

    @Test
    fun aDecimalInputIsWrittenAsTheValueTyped() {
        // The input is scaled back by the ratio: 49.9 / 0.1 should be 499, which is 0x01F3.
        val frequency = Parameter(registerAddresses = arrayListOf("0000"), ratio = 0.1, decimalPlace = 1, unit = "Hz")
        // 49.9 / 0.1 is 498.99999999999994 in doubles: the register must get 499, not 498
        assertEquals("01F3", frequency.parsingHexByNormalFun(hashMapOf(), frequency, "49.9"))
    }
}
