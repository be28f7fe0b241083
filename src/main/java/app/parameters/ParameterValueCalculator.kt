package app.parameters

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.util.HexCodec
import com.draradex.solar.baselib.util.formatTwoDigits

/**
 * Adds the options whose bit is set in the first byte of the register value.
 */
fun matchLowByteOptionRanges(classification: Classification, parameter: Parameter) {
    // Cleared first so repeated evaluation does not accumulate values; with no match the list
    // stays empty.
    parameter.values.clear()

    val registers = parameter.getFullRegisterValue(classification.allRegisters)
    // The first two hex characters are the first byte, so the register value needs at least 2
    // characters.
    val binStr = HexCodec.hexToBinary(
        registers.substring(0, 2), parameter.isSigned, parameter.byteLength
    )
    // Each key is a bit position; every set bit adds its option, so several values can result.
    parameter.optionRanges.forEach { range ->
        if (HexCodec.isBitSet(binStr, range.key)) {
            parameter.values.add(range.value.txt + parameter.unit)
        }
    }
}

/**
 * Adds the options whose bit is set in the second byte of the register value.
 */
fun matchHighByteOptionRanges(classification: Classification, parameter: Parameter) {
    parameter.values.clear()

    val registers = parameter.getFullRegisterValue(classification.allRegisters)
    // Hex characters 2 and 3 are the second byte; at least 4 characters are needed.
    val binStr = HexCodec.hexToBinary(
        registers.substring(2, 4), parameter.isSigned, parameter.byteLength
    )
    parameter.optionRanges.forEach { range ->
        val binPos = range.key
        if (HexCodec.isBitSet(binStr, binPos)) {
            parameter.values.add(range.value.txt + parameter.unit)
        }
    }
}

/**
 * Builds a version string from the first byte of the first two registers.
 */
fun calculateVersionFromLowBytes(classification: Classification, parameter: Parameter) {
    parameter.values.clear()

    val regs = parameter.registerAddresses
    // Two register addresses are required. If either register is absent, no value is produced.
    val versionStr1 = classification.allRegisters[regs[0]]
    val versionStr2 = classification.allRegisters[regs[1]]

    if (versionStr1 != null && versionStr2 != null) {
        val major = formatTwoDigits(
            HexCodec.hexToLong(versionStr1.substring(0, 2), false, ByteLength.BYTES_1)
        )
        val minor = HexCodec.hexToLong(versionStr2.substring(0, 2), false, ByteLength.BYTES_1)
        val builder = StringBuilder("V$major")
        // dot before the last character of the formatted first value
        builder.insert(builder.length - 1, ".")
        parameter.values.add(builder.append(".").append(minor).toString())
    }
}

/**
 * Builds a version string from the second byte of the first two registers.
 */
fun calculateVersionFromHighBytes(classification: Classification, parameter: Parameter) {
    parameter.values.clear()

    val regs = parameter.registerAddresses
    val versionStr1 = classification.allRegisters[regs[0]]
    val versionStr2 = classification.allRegisters[regs[1]]

    if (versionStr1 != null && versionStr2 != null) {
        val major = formatTwoDigits(
            HexCodec.hexToLong(versionStr1.substring(2, 4), false, ByteLength.BYTES_1)
        )
        val minor = HexCodec.hexToLong(versionStr2.substring(2, 4), false, ByteLength.BYTES_1)
        val builder = StringBuilder("V$major")
        // dot before the last character of the formatted first value
        builder.insert(builder.length - 1, ".")
        parameter.values.add(builder.append(".").append(minor).toString())
    }
}

/**
 * Builds a version string from both bytes of the first register.
 */
fun calculateVersionFromFirstRegister(classification: Classification, parameter: Parameter) {
    parameter.values.clear()

    val firstRegister = parameter.registerAddresses[0]
    // An absent register leaves the already cleared values empty.
    val version = classification.allRegisters[firstRegister] ?: return

    val major = formatTwoDigits(
        HexCodec.hexToLong(version.substring(0, 2), false, ByteLength.BYTES_1)
    )
    val minor = HexCodec.hexToLong(version.substring(2, 4), false, ByteLength.BYTES_1)
    val builder = StringBuilder("V$major")
    // dot before the last character of the formatted first value
    builder.insert(builder.length - 1, ".")
    parameter.values.add(builder.append(".").append(minor).toString())
}

//1,2,3 => 1 + 2 + 3
fun sumRegisterChunks(classification: Classification, parameter: Parameter) {
    parameter.values.clear()

    val registers = parameter.getFullRegisterValue(classification.allRegisters)

    // Eight hex characters make one 4-byte chunk, read as signed, so negative chunks reduce the
    // sum.
    val chunkSize = 8
    var sum = 0L
    HexCodec
        .splitBySize(registers, chunkSize)
        .forEach { chunk ->
            sum += HexCodec.hexToLong(
                chunk, true, ByteLength.BYTES_4
            )
        }

    parameter.values.add(
        sum.toString()
    )
}

fun matchFirstByteOptionRange(classification: Classification, parameter: Parameter) {
    parameter.values.clear()

    val registers = parameter.getFullRegisterValue(classification.allRegisters)
    // Without this check an empty value would make substring throw.
    if (registers.isEmpty()) return

    // An unsigned single byte gives a key from 0 to 255.
    val key = HexCodec.hexToLong(
        registers.substring(0, 2), false, ByteLength.BYTES_1
    ).toInt()
    parameter.optionRanges.forEach { range ->
        if (key == range.key) {
            parameter.values.add(range.value.txt + parameter.unit)
            // This is a non-local return from the inline forEach, so only the first matching range
            // is added.
            return
        }
    }
}
