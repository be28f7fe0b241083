/*
 * Turns raw register hex into display strings on a Parameter, and encodes user input back into hex
 * for writing. addParameterValue clears parameter.values, then dispatches on the interaction to a
 * reader for plain numbers, single choice, bit-flag multiple choice or time. Each reader fetches
 * the parameter's hex through getFullRegisterValue. The encode functions work the other way and
 * return hex sized by the parameter's byte length and sign.
 */
package com.draradex.solar.baselib.util

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.constant.Interaction
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import java.math.MathContext
import java.util.Date

fun addNormalValue(claRegisters: HashMap<String, String>, parameter: Parameter) {
    val registerValue = parameter.getFullRegisterValue(claRegisters)
    if (parameter.parserRule == ParserRule.ASCII) {
        parameter.values.add(HexCodec.hexToAscii(registerValue))
    } else {
        val originalValue = parameter.getFullRegisterDecValue(registerValue)
        var parsedValue = originalValue.toString()
        // Raw 2345 with ratio 0.1 and one decimal place gives 234.5, using the default locale's
        // decimal separator, before the unit is appended.
        if (parameter.ratio != 1.0 || parameter.decimalPlace > 0) {
            parsedValue = String.format(
                "%." + parameter.decimalPlace + "f",
                originalValue * parameter.ratio
            )
        }
        parameter.values.add("$parsedValue${parameter.unit}")
    }
}

/**
 * Reverse of the numeric display: the input is divided by ratio and the fraction dropped, so 234.5
 * with ratio 0.1 becomes 2345, or 0929 at two bytes. Non-numeric input returns an empty string.
 */
fun encodeScaledValue(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    inputValue: String
): String {
    try {
        val correctlyInputValue = inputValue.toDouble()
        return HexCodec.toHex(
            value = correctlyInputValue.toBigDecimal()
                .divide(parameter.ratio.toBigDecimal(), MathContext.DECIMAL64).toLong(),
            signed = parameter.isSigned,
            byteLength = parameter.byteLength
        )
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        return ""
    }
}

fun addParameterValue(classification: Classification, parameter: Parameter) {
    // Values are cleared first so repeated refreshes do not stack up. Interactions not listed
    // leave the list empty.
    parameter.values.clear()
    val registers = classification.allRegisters
    when (parameter.interaction) {
        Interaction.NORMAL,
        Interaction.NORMAL_READ,
        Interaction.NORMAL_WRITE -> addNormalValue(registers, parameter)
        Interaction.SINGLE_CHOICE,
        Interaction.SINGLE_CHOICE_READ,
        Interaction.SINGLE_CHOICE_WRITE -> addSingleChoiceValue(registers, parameter)
        Interaction.MULTIPLE_CHOICE,
        Interaction.MULTIPLE_CHOICE_READ,
        Interaction.MULTIPLE_CHOICE_WRITE -> addMultipleChoiceValue(registers, parameter)
        Interaction.TIME,
        Interaction.TIME_READ,
        Interaction.TIME_WRITE -> addTimeValue(registers, parameter)
        else -> {}
    }
}

private fun addTimeValue(claRegisters: HashMap<String, String>, parameter: Parameter) {
    val registerValue = parameter.getFullRegisterValue(claRegisters)
    if (registerValue != null) {
        // Needs at least six bytes, one per field, in the order year, month, day, hour, minute,
        // second.
        val byteCount = registerValue.length / 2
        if (byteCount < 6) {
            return
        }
        // one hex byte per date/time field
        val decArray = Array(byteCount) { "" }
        for (i in decArray.indices) {
            decArray[i] = registerValue.substring(i * 2, i * 2 + 2)
        }

        var formatTime = ""

        for (i in decArray.indices) {
            var decValue = HexCodec.hexToLong(
                decArray[i],
                false,
                ByteLength.BYTES_1
            )
            if (i == 0) {
                // The year byte is an offset from 2000.
                decValue += 2000
            }

            // Fields are joined as year-month-day hour:minute:second. Any byte past the sixth is
            // appended with no separator.
            val separator = when (i) {
                0, 1 -> "-"
                2 -> " "
                3, 4 -> ":"
                else -> ""
            }
            formatTime += formatTwoDigits(decValue) + separator
        }

        parameter.values.add(formatTime)
    }
}

/**
 * Pads values under 10 with one zero, so 7 gives 07.
 */
fun formatTwoDigits(value: Long): String {
    return if (value < 10) {
        "0$value"
    } else {
        value.toString()
    }
}

fun encodeTimeValue(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    time: Date
): String {
    return "0000"
}

/**
 * Writes the option's key itself, at the parameter's width and sign.
 */
fun encodeOptionKey(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    selectOption: OptionRange
): String {
    return HexCodec.toHex(
        value = selectOption.key.toLong(),
        signed = parameter.isSigned,
        byteLength = parameter.byteLength
    )
}

fun addSingleChoiceValue(claRegisters: HashMap<String, String>, parameter: Parameter) {
    val registerValue = parameter.getFullRegisterValue(claRegisters)
    val decValue = parameter.getFullRegisterDecValue(registerValue).toInt()
    // Only the first option whose key equals the register's decimal value is shown. No match adds
    // nothing.
    for (option in parameter.optionRanges) {
        if (decValue == option.key) {
            parameter.values.add(option.value.txt + parameter.unit)
            break
        }
    }
}

private fun addMultipleChoiceValue(
    claRegisters: HashMap<String, String>,
    parameter: Parameter
) {
    val registerValue = parameter.getFullRegisterValue(claRegisters)
    val registersBinary = HexCodec.hexToBinary(
        hex = registerValue,
        signed = parameter.isSigned,
        byteLength = parameter.byteLength
    )
    // Each option key is a bit index counted from the least significant bit, and every set bit
    // adds its option. An unsigned 0005 shows the options keyed 0 and 2.
    for (option in parameter.optionRanges) {
        if (HexCodec.isBitSet(registersBinary, option.key)) {
            parameter.values.add(option.value.txt + parameter.unit)
        }
    }
}


/**
 * Starts from a cleared register and sets one bit per selected option key, so keys 0 and 2 at two
 * bytes give 0005. Every unselected bit ends up 0.
 */
fun buildOptionBits(
    allRegisters: HashMap<String, String>,
    parameter: Parameter,
    selectOptions: ArrayList<OptionRange>
): String {
    val registersBinary = "0000"
    var binary = HexCodec.hexToBinary(
        hex = registersBinary,
        signed = false,
        byteLength = parameter.byteLength
    )

    for (option in selectOptions) {
        binary = HexCodec.setBit(binary, option.key, true)
    }

    return HexCodec.binaryToHex(
        binary = binary,
        signed = parameter.isSigned,
        byteLength = parameter.byteLength
    )
}
