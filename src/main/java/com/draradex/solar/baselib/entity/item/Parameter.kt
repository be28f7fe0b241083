/*
 * Describes one device value stored across one or more registers: how users interact with it,
 * which inputs are allowed, and how its raw hex is parsed. The transient function fields hold
 * replaceable encoders and a value parser, with helper functions as defaults. getFullRegisterValue
 * joins the register hex in registerAddresses order, and getFullRegisterDecValue converts that
 * string using the signedness and width that parserRule implies. Range text and range checks only
 * apply to the NORMAL and NORMAL_WRITE interactions.
 */
package com.draradex.solar.baselib.entity.item

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.constant.Interaction
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.util.HexCodec
import com.draradex.solar.baselib.util.addParameterValue
import com.draradex.solar.baselib.util.buildOptionBits
import com.draradex.solar.baselib.util.encodeOptionKey
import com.draradex.solar.baselib.util.encodeScaledValue
import com.draradex.solar.baselib.util.encodeTimeValue
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Parameter(
    var title: Title = Title(),
    var registerAddresses: ArrayList<String> = arrayListOf(),
    var interaction: Interaction = Interaction.NORMAL,
    var optionRanges: ArrayList<OptionRange> = arrayListOf(),
    var inputRanges: ArrayList<InputRange> = arrayListOf(),
    var parserRule: ParserRule = ParserRule.U16,
    var ratio: Double = 1.0,
    var decimalPlace: Int = 0,
    var unit: String = "",
) {

    @Transient
    var id = 1

    @Transient
    var index = 0

    @Transient
    var loading = false

    val isSigned: Boolean
        get() = when (parserRule) {
            ParserRule.S8 -> true
            ParserRule.S16 -> true
            ParserRule.S32 -> true
            else -> false
        }

    @Transient
    val values = arrayListOf<String>()

    /**
     * Rounds to decimalPlace digits in the default locale, so decimalPlace 2 turns 3.14159 into
     * "3.14".
     */
    private fun reservedDecimalPlace(value: Double): String = String.format("%.${decimalPlace}f", value)

    val inputRangesInView: String
        get() {
            if (interaction == Interaction.NORMAL || interaction == Interaction.NORMAL_WRITE) {
                val sb = StringBuilder()
                inputRanges.forEach {
                    // Each range becomes "min~max," so ranges 0..10 and 20..30 with decimalPlace 1
                    // give "0.0~10.0,20.0~30.0" once the last comma is cut.
                    sb.append("${reservedDecimalPlace(it.min)}~${reservedDecimalPlace(it.max)}").append(",")
                }
                // Drop the trailing separator; nothing to drop when there are no ranges
                return if (sb.isEmpty()) "" else sb.substring(0, sb.length - 1)
            }
            return ""
        }

    val isWriteEnable: Boolean
        get() = when (interaction) {
            Interaction.NORMAL_READ -> false
            Interaction.SINGLE_CHOICE_READ -> false
            Interaction.MULTIPLE_CHOICE_READ -> false
            Interaction.TIME_READ -> false
            else -> true
        }

    val isLable: Boolean
        get() = parserRule == ParserRule.NO_PARSING

    /**
     * Any rule not listed here, such as NO_PARSING, falls back to two bytes.
     */
    val byteLength: ByteLength
        get() = when (parserRule) {
            ParserRule.S8 -> ByteLength.BYTES_1
            ParserRule.S16 -> ByteLength.BYTES_2
            ParserRule.S32 -> ByteLength.BYTES_4
            ParserRule.U8 -> ByteLength.BYTES_1
            ParserRule.U16 -> ByteLength.BYTES_2
            ParserRule.U32 -> ByteLength.BYTES_4
            else -> ByteLength.BYTES_2
        }

    /**
     * These encoder and parser fields are mutable and are not serialized, so a caller can swap in
     * another implementation for this one parameter.
     */
    @Transient
    var parsingValuesFun: (Classification, Parameter) -> Unit = ::addParameterValue

    @Transient
    var parsingHexByNormalFun: (HashMap<String, String>, Parameter, input: String) -> String = ::encodeScaledValue

    @Transient
    var parsingHexBySingleChoiceFun: (HashMap<String, String>, Parameter, OptionRange) -> String = ::encodeOptionKey

    @Transient
    var parsingHexByMultipleChoiceFun: (HashMap<String, String>, Parameter, optionRanges: ArrayList<OptionRange>) -> String = ::buildOptionBits

    @Transient
    var parsingHexByTimeFun: (HashMap<String, String>, Parameter, input: Date) -> String = ::encodeTimeValue

    /**
     * The hex is expected to be the joined string from getFullRegisterValue.
     */
    fun getFullRegisterDecValue(hex: String): Long = HexCodec.hexToLong(hex, isSigned, byteLength)

    @Throws(NumberFormatException::class)
    fun isOutOfInputRange(inputValue: String): Boolean {
        // Choice, time and read-only interactions always count as out of range.
        if (interaction != Interaction.NORMAL && interaction != Interaction.NORMAL_WRITE) {
            return true
        }
        // Input that is not a number throws instead of returning true.
        val value = inputValue.toDouble()
        inputRanges.forEach {
            // Both bounds are inclusive, and a match in any single range is enough. For example,
            // with range 0..10 the input 10 passes. With no ranges, every value is out of range.
            if (value >= it.min && value <= it.max) {
                return false
            }
        }
        return true
    }

    fun getFullRegisterValue(allRegisters: HashMap<String, String>): String {
        val sb = StringBuilder()
        registerAddresses.forEach { i ->
            val hex = allRegisters[i]
            // One missing or empty register makes the whole result empty, so a partial value is
            // never returned.
            if (hex.isNullOrEmpty()) {
                return ""
            }
            sb.append(hex)
        }
        return sb.toString()
    }

}
