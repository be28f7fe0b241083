/*
 * Turns raw hex register strings from a shared address-to-hex map into a Parameter's display text
 * or input range, and turns user choices back into hex for writing. Decoders clear
 * parameter.values first and read codes from fixed registers. Range setters pick an entry from
 * InverterInfoResose or PowerInfoResose by group range and item decCode, write inputRanges[0],
 * then call addNormalValue. Option decoders match a code against parameter.optionRanges and show
 * the first hit plus the unit. Encoders read the parameter's current full value, overwrite one
 * 4-bit field or build a new value, and return hex; two of them also change the map or the
 * parameter.
 */
package app.parameters

import com.draradex.local.module.kstar_1214.model.InverterInfoResose
import com.draradex.local.module.kstar_1214.model.PowerInfoResose
import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.util.HexCodec
import com.draradex.solar.baselib.util.addNormalValue
import com.draradex.solar.baselib.util.encodeScaledValue
import com.draradex.solar.baselib.util.formatTwoDigits
import java.util.Calendar
import java.util.Date

/**
 * Sets the input range from the first resource entry that meets two tests: one of its group ranges
 * holds the low byte of register 0BD6, and it lists an item whose decCode equals the low byte of
 * 0BDD. The item's zh title picks a constant minimum. The maximum is register 0C3A, read with
 * signed=false over two bytes, times parameter.ratio, so 0x0898 = 2200 with ratio 0.1 gives about
 * 220.0. A missing or empty 0BD6 or 0BDD, or a missing 0C3A, returns with values cleared and
 * without calling addNormalValue.
 */
fun applyGridRangeWithMaxFromRegister(classification: Classification, parameter: Parameter) {
        // Values are cleared up front, so an early return leaves nothing displayed rather than a
        // stale value.
        parameter.values.clear()
        val groupRegister = classification.allRegisters["0BD6"] ?: return
        if (groupRegister.isEmpty()) return
        val itemRegister = classification.allRegisters["0BDD"] ?: return
        if (itemRegister.isEmpty()) return
        val maxRegister = classification.allRegisters["0C3A"] ?: return
        // This takes the low byte of a 4-character register. An empty register returns above;
        // a non-empty string shorter than 4 characters still throws
        // StringIndexOutOfBoundsException.
        val groupCode = HexCodec.codec.hexToLong(groupRegister.substring(2, 4), false, ByteLength.BYTES_1)
        // Same low-byte read as the group code; the codes are compared as Long against group
        // bounds and as Int against decCode.
        val itemCode = HexCodec.codec.hexToLong(itemRegister.substring(2, 4), false, ByteLength.BYTES_1)
        // Entries are tried in list order; group ranges are inclusive at both ends, and the first
        // containing range ends the inner scan.
        for (item in InverterInfoResose.RESOURCE_LIST) {
            var isSame = false
            for (group in item.group) {
                if (groupCode >= group.start && groupCode <= group.end) {
                    isSame = true
                    break
                }
            }

            if (isSame) {
                var minVoltage = 0.0
                var found = false
                for (responseItem in item.items) {
                    if (itemCode.toInt() == responseItem.decCode) {
                        // The choice rests on title.zh alone: the three listed titles share one
                        // bound, "60Hz" has its own, and every other title falls to the else
                        // branch.
                        when (responseItem.title.zh) {
                            "低压50Hz", "低压50549", "低压60Hz" -> minVoltage = 88.9
                            "60Hz" -> minVoltage = 154.0
                            else -> minVoltage = 161.0
                        }
                        found = true
                        break
                    }
                }
                // Only a model entry with a matching item sets the range
                if (!found) continue
                // inputRanges must already hold at least one element; an empty list throws
                // IndexOutOfBoundsException here.
                parameter.inputRanges[0].min = minVoltage
                parameter.inputRanges[0].max = HexCodec.codec.hexToLong(maxRegister, false, ByteLength.BYTES_2).toDouble() * parameter.ratio
                // Stopping at the first usable entry means list order decides between entries with
                // overlapping group ranges.
                break
            }
        }
        // Runs even when no entry matched, in which case inputRanges[0] keeps whatever bounds it
        // had before.
        addNormalValue(classification.allRegisters, parameter)
    }

    /**
     * Uses the same group/item lookup as applyGridRangeWithMaxFromRegister, but both bounds are
     * fixed pairs chosen by the item's zh title, with no register-derived maximum and no ratio
     * applied. Example: an item titled "60Hz" yields the range 154.0..217.8.
     */
    fun applyGridLimitsByFrequencyCode(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val groupRegister = classification.allRegisters["0BD6"] ?: return
        if (groupRegister.isEmpty()) return
        val itemRegister = classification.allRegisters["0BDD"] ?: return
        if (itemRegister.isEmpty()) return
        val groupCode = HexCodec.codec.hexToLong(groupRegister.substring(2, 4), false, ByteLength.BYTES_1)
        val itemCode = HexCodec.codec.hexToLong(itemRegister.substring(2, 4), false, ByteLength.BYTES_1)
        for (item in InverterInfoResose.RESOURCE_LIST) {
            var isSame = false
            for (group in item.group) {
                if (groupCode >= group.start && groupCode <= group.end) {
                    isSame = true
                    break
                }
            }

            if (isSame) {
                var lowVoltage = 0.0
                var maxVoltage = 0.0
                var found = false
                for (responseItem in item.items) {
                    if (itemCode.toInt() == responseItem.decCode) {
                        when (responseItem.title.zh) {
                            "低压50Hz", "低压50549", "低压60Hz" -> {
                                lowVoltage = 88.9
                                maxVoltage = 125.7
                            }
                            "60Hz" -> {
                                lowVoltage = 154.0
                                maxVoltage = 217.8
                            }
                            else -> {
                                lowVoltage = 161.0
                                maxVoltage = 227.7
                            }
                        }
                        found = true
                        break
                    }
                }
                // A matching group without the item falls through to later entries; nothing is
                // written until an item is found.
                if (!found) continue
                parameter.inputRanges[0].min = lowVoltage
                parameter.inputRanges[0].max = maxVoltage
                break
            }
        }
        addNormalValue(classification.allRegisters, parameter)
    }

    /**
     * Shows the option whose key equals the low byte (characters 2..3) of the parameter's own
     * register value, so a value of "0103" gives code 3. If no key matches, values stays empty. A
     * value shorter than four characters throws from substring.
     */
    fun selectOptionByRegister(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val code = HexCodec.codec.hexToLong(registerValue.substring(2, 4), false, ByteLength.BYTES_1)
        for (option in parameter.optionRanges) {
            if (code.toInt() == option.key) {
                // Only the first matching option is shown, and the unit string is appended
                // directly with no separator.
                parameter.values.add(option.value.txt + parameter.unit)
                break
            }
        }
    }

    /**
     * Tests a single bit, index parameter.id - 1 as HexCodec.isBitSet counts it, and shows the
     * option keyed 1 if set or 0 if clear. A parameter with id 1 reads bit 0, and options with
     * keys other than 0 or 1 can never match.
     */
    fun selectOptionByBitFlag(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        // The register is expanded with the parameter's own signedness and byte length, so the bit
        // index refers to the full value.
        val binary = HexCodec.codec.hexToBinary(registerValue, parameter.isSigned, parameter.byteLength)
        val bitValue = if (HexCodec.codec.isBitSet(binary, parameter.id - 1)) 1 else 0
        for (option in parameter.optionRanges) {
            if (bitValue == option.key) {
                parameter.values.add(option.value.txt + parameter.unit)
                break
            }
        }
    }

    /**
     * Sets only the maximum of inputRanges[0], taken from the maxPower of the PowerInfoResose
     * entry whose decCode equals the low byte of register 0BD6; the minimum is left as it was.
     * Without a matching entry the range is untouched, but addNormalValue still runs.
     */
    fun applyMaxPowerRange(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val mode = classification.allRegisters["0BD6"] ?: return
        if (mode.isEmpty()) return
        val modelCode = HexCodec.codec.hexToLong(mode.substring(2, 4), false, ByteLength.BYTES_1)
        for (item in PowerInfoResose.RESOURCE_LIST) {
            if (modelCode.toInt() == item.decCode) {
                parameter.inputRanges[0].max = item.maxPower.toDouble()
                break
            }
        }
        addNormalValue(classification.allRegisters, parameter)
    }

    // Maps Calendar's Sunday-first day of week to 1 (Monday) .. 7 (Sunday)
    private fun Date.toWeekdayCode(): Int {
        val weekDays = intArrayOf(7, 1, 2, 3, 4, 5, 6)
        val calendar = Calendar.getInstance()
        calendar.time = this
        // Calendar reports 1..7, so the index is 0..6: Sunday (1) gives index 0 and code 7, Monday
        // (2) gives index 1 and code 1; the clamp only guards a value under 1.
        var index = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (index < 0) {
            index = 0
        }
        return weekDays[index]
    }

    /**
     * Copies the low four bits of the selected option's key into bits 4..7 of the parameter's
     * current value, keeps every other bit as read, and returns the result as hex for writing. Key
     * bit 0 lands at bit 4, so key 5 sets bits 4 and 6 and clears bits 5 and 7.
     * parseReversedLowOption walks the same index range 4..7 when decoding.
     */
    fun encodeUpperOptionNibbles(
        allRegisters: HashMap<String, String>,
        parameter: Parameter,
        selectOption: OptionRange
    ): String {
        val currentHex = parameter.getFullRegisterValue(allRegisters)
        var binary = HexCodec.codec.hexToBinary(currentHex, parameter.isSigned, parameter.byteLength)
        // The key is first rendered at the parameter's byte length, so both binary strings have
        // the same width before bits are copied.
        val selectHex = HexCodec.codec.toHex(selectOption.key.toLong(), parameter.isSigned, parameter.byteLength)
        val selectBinary = HexCodec.codec.hexToBinary(selectHex, parameter.isSigned, parameter.byteLength)
        // Key bits above bit 3 are never read, so a key of 17 writes the same field as a key of 1.
        for (i in 4..7) {
            binary = HexCodec.codec.setBit(binary, i, HexCodec.codec.isBitSet(selectBinary, i - 4))
        }
        return HexCodec.codec.binaryToHex(binary, parameter.isSigned, parameter.byteLength)
    }

    /**
     * Builds a date-time write value as ASCII digit text: year minus 2000, month, day, 24-hour
     * hour, minute and second, each through formatTwoDigits, then a one-digit weekday from
     * toWeekdayCode. Kotlin's toByteArray uses UTF-8, so each digit becomes one byte. With two
     * characters per field that is thirteen bytes, or 26 hex digits at two per byte. The trailing
     * "00" brings the result to 28 characters, which splitBySize(..., 4) in parseDateTimeValue
     * would cut into seven groups.
     */
    fun encodeDateTime(allRegisters: HashMap<String, String>, parameter: Parameter, date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.MONTH starts at 0, hence the +1; a time of 14:07:09 contributes "140709" to the
        // text.
        val dateText = formatTwoDigits((calendar.get(Calendar.YEAR) - 2000).toLong()) +
            formatTwoDigits((calendar.get(Calendar.MONTH) + 1).toLong()) +
            formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH).toLong()) +
            formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY).toLong()) +
            formatTwoDigits(calendar.get(Calendar.MINUTE).toLong()) +
            formatTwoDigits(calendar.get(Calendar.SECOND).toLong()) +
            date.toWeekdayCode()
        return HexCodec.codec.bytesToHex(dateText.toByteArray()) + "00"
    }

    /**
     * Works like encodeUpperOptionNibbles but copies key bits 0..3 into bits 0..3 of the current
     * value, so all higher bits keep their read values. parseReversedHighOption walks the same
     * index range 0..3.
     */
    fun encodeLowOptionNibbles(
        allRegisters: HashMap<String, String>,
        parameter: Parameter,
        selectOption: OptionRange
    ): String {
        val currentHex = parameter.getFullRegisterValue(allRegisters)
        var binary = HexCodec.codec.hexToBinary(currentHex, parameter.isSigned, parameter.byteLength)
        val selectHex = HexCodec.codec.toHex(selectOption.key.toLong(), parameter.isSigned, parameter.byteLength)
        val selectBinary = HexCodec.codec.hexToBinary(selectHex, parameter.isSigned, parameter.byteLength)
        for (i in 0..3) {
            binary = HexCodec.codec.setBit(binary, i, HexCodec.codec.isBitSet(selectBinary, i))
        }
        return HexCodec.codec.binaryToHex(binary, parameter.isSigned, parameter.byteLength)
    }

    /**
     * Copies key bits 0..3 into bits 8..11 of the current value, leaving all other bits as read;
     * key bit 0 lands at bit 8. parseReversedMidOption walks the index range 8..11.
     */
    fun encodeMidOptionNibbles(
        allRegisters: HashMap<String, String>,
        parameter: Parameter,
        selectOption: OptionRange
    ): String {
        val currentHex = parameter.getFullRegisterValue(allRegisters)
        var binary = HexCodec.codec.hexToBinary(currentHex, parameter.isSigned, parameter.byteLength)
        val selectHex = HexCodec.codec.toHex(selectOption.key.toLong(), parameter.isSigned, parameter.byteLength)
        val selectBinary = HexCodec.codec.hexToBinary(selectHex, parameter.isSigned, parameter.byteLength)
        for (i in 8..11) {
            binary = HexCodec.codec.setBit(binary, i, HexCodec.codec.isBitSet(selectBinary, i - 8))
        }
        return HexCodec.codec.binaryToHex(binary, parameter.isSigned, parameter.byteLength)
    }

    fun encodeInputValue(
        allRegisters: HashMap<String, String>,
        parameter: Parameter,
        inputValue: String
    ): String {
        val number = inputValue.toDouble()
        // -1.0..-0.8 is stored as its magnitude, 0.8..1.0 offset by 10000
        return when {
            // toLong truncates toward zero rather than rounding, so any fractional part left by
            // the multiplication is dropped.
            number in -1.0..-0.8 ->
                HexCodec.codec.toHex((number * 1000 * -1).toLong(), true, ByteLength.BYTES_2)
            0.8 <= number && number <= 1.0 ->
                HexCodec.codec.toHex((number * 1000 + 10000).toLong(), false, ByteLength.BYTES_2)
            else -> encodeScaledValue(allRegisters, parameter, inputValue)
        }
    }

    /**
     * Writes the newly scaled value into allRegisters under the parameter's first address. It then
     * returns the current values of the six fixed addresses 0C37..0C3C, concatenated in that
     * order, so one write covers the whole block. The new value appears in the result only if
     * registerAddresses[0] is one of those six. The map change persists for later readers of the
     * same map, such as applyGridRangeWithMaxFromRegister (0C3A) and
     * applyVoltageRangeByRegister0C38.
     */
    fun encodeMultiRegisterValue(
        allRegisters: HashMap<String, String>,
        parameter: Parameter,
        inputValue: String
    ): String {
        // The map is updated before the block is read, so the returned string already holds the
        // new value instead of the old one.
        allRegisters[parameter.registerAddresses[0]] =
            encodeScaledValue(allRegisters, parameter, inputValue)
        val stringBuilder = StringBuilder()
        for (address in listOf("0C37", "0C38", "0C39", "0C3A", "0C3B", "0C3C")) {
            stringBuilder.append(allRegisters[address])
        }
        return stringBuilder.toString()
    }

    /**
     * Chooses the target register as a side effect: key 0 rewrites registerAddresses[0] to 0FBF,
     * and any other key to 0FC0, so callers must read the address only after this call. The
     * returned data does not depend on the option. It is parameter.id - 1 encoded at the
     * parameter's signedness and byte length, so id 3 gives the value 2.
     */
    fun encodeSwitchRegisterAddress(
        allRegisters: HashMap<String, String>,
        parameter: Parameter,
        selectOption: OptionRange
    ): String {
        parameter.registerAddresses[0] = if (selectOption.key == 0) "0FBF" else "0FC0"
        return HexCodec.codec.toHex(parameter.id - 1L, parameter.isSigned, parameter.byteLength)
    }

    /**
     * Decodes the field at binary-string positions 8..11 (15 - i for i in 4..7) and shows the
     * matching option. This needs binary to be at least 16 characters long. Each character is
     * inserted at the front in turn, so the four end up in the same order they have in binary: for
     * "0000000010100101" the field is "1010", value 10.
     */
    fun parseReversedLowOption(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val binary = HexCodec.codec.hexToBinary(registerValue, parameter.isSigned, parameter.byteLength)
        val reversed = StringBuilder()
        for (i in 4..7) {
            reversed.insert(0, binary.substring(15 - i, 16 - i))
        }
        // The 4-character field goes back through binaryToHex and hexToLong with the parameter's
        // own signedness and byte length before keys are compared.
        val value = HexCodec.codec.hexToLong(
            HexCodec.codec.binaryToHex(reversed.toString(), parameter.isSigned, parameter.byteLength),
            parameter.isSigned,
            parameter.byteLength
        )
        for (option in parameter.optionRanges) {
            if (value.toInt() == option.key) {
                parameter.values.add(option.value.txt + parameter.unit)
                break
            }
        }
    }

    /**
     * Splits the value into 4-character groups and reads the last two characters of each of the
     * first six as text, not as hex. The year is that pair parsed as decimal plus 2000. Month
     * through second are shown exactly as their two characters appear, so leading zeros stay. The
     * seventh group is decoded whole as the weekday number. Fewer than seven groups throws
     * IndexOutOfBoundsException, and a non-decimal year pair throws NumberFormatException.
     */
    fun parseDateTimeValue(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val segments = HexCodec.codec.splitBySize(registerValue, 4)
        val year = segments[0].substring(2, 4).toInt() + 2000
        val month = segments[1].substring(2, 4)
        val day = segments[2].substring(2, 4)
        val hour = segments[3].substring(2, 4)
        val minute = segments[4].substring(2, 4)
        val second = segments[5].substring(2, 4)
        val weekday = HexCodec.codec.hexToLong(segments[6], parameter.isSigned, parameter.byteLength)
        // Hour, minute and second pairs of 14, 07 and 09 show as "14:07:09", followed by a space
        // and the weekday number.
        parameter.values.add("$year-$month-$day $hour:$minute:$second $weekday")
    }

    /**
     * Uses the same extraction as parseReversedLowOption but at positions 12..15 (15 - i for i in
     * 0..3), the last four characters of binary. For "0000000010100101" the field is "0101", value
     * 5.
     */
    fun parseReversedHighOption(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val binary = HexCodec.codec.hexToBinary(registerValue, parameter.isSigned, parameter.byteLength)
        val reversed = StringBuilder()
        for (i in 0..3) {
            reversed.insert(0, binary.substring(15 - i, 16 - i))
        }
        val value = HexCodec.codec.hexToLong(
            HexCodec.codec.binaryToHex(reversed.toString(), parameter.isSigned, parameter.byteLength),
            parameter.isSigned,
            parameter.byteLength
        )
        for (option in parameter.optionRanges) {
            if (value.toInt() == option.key) {
                parameter.values.add(option.value.txt + parameter.unit)
                break
            }
        }
    }

    /**
     * Delegates with limitKind 3, so both bounds come from the matched item's frequencyLowerLimit
     * scaled by ratio.
     */
    fun applyFrequencyLowerLimit(classification: Classification, parameter: Parameter) {
        applyLimitRange(classification, parameter, 3)
    }

    /**
     * Delegates with limitKind 4, so both bounds come from the matched item's frequencyUpperLimit
     * scaled by ratio.
     */
    fun applyFrequencyUpperLimit(classification: Classification, parameter: Parameter) {
        applyLimitRange(classification, parameter, 4)
    }

    /**
     * Replaces optionRanges with every item of the first InverterInfoResose entry whose group
     * range holds the low byte of register 0BD6. It then shows the option matching the low byte of
     * the parameter's own register. If 0BD6 is missing or empty it returns before clearing, so the
     * previous options remain. If no group matches, the options end up empty and nothing is shown.
     */
    fun loadOptionsFromInverterModel(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val mode = classification.allRegisters["0BD6"] ?: return
        if (mode.isEmpty()) return
        val modelCode = HexCodec.codec.hexToLong(mode.substring(2, 4), false, ByteLength.BYTES_1)
        parameter.optionRanges.clear()
        for (item in InverterInfoResose.RESOURCE_LIST) {
            var sameGroup = false
            for (group in item.group) {
                if (modelCode >= group.start && modelCode <= group.end) {
                    sameGroup = true
                    break
                }
            }
            if (sameGroup) {
                for (option in item.items) {
                    // Each item becomes an option keyed by its decCode with its title as the
                    // value, in list order.
                    parameter.optionRanges.add(OptionRange(option.decCode, option.title))
                }
                break
            }
        }
        // With no options there is nothing to match, so the parameter's own register is not read.
        if (parameter.optionRanges.size == 0) return
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val code = HexCodec.codec.hexToLong(registerValue.substring(2, 4), false, ByteLength.BYTES_1)
        for (option in parameter.optionRanges) {
            if (code.toInt() == option.key) {
                parameter.values.add(option.value.txt + parameter.unit)
                break
            }
        }
    }

    /**
     * Delegates with limitKind 1: voltageLowerLimit, LN or LL table chosen by register 0C32.
     */
    fun applyVoltageLowerLimit(classification: Classification, parameter: Parameter) {
        applyLimitRange(classification, parameter, 1)
    }

    /**
     * Delegates with limitKind 2: voltageUpperLimit, LN or LL table chosen by register 0C32.
     */
    fun applyVoltageUpperLimit(classification: Classification, parameter: Parameter) {
        applyLimitRange(classification, parameter, 2)
    }

    /**
     * Matches options against the high byte (characters 0..1) instead of the low byte, so "0103"
     * gives code 1.
     */
    fun selectOptionByHighByte(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val code = HexCodec.codec.hexToLong(registerValue.substring(0, 2), false, ByteLength.BYTES_1)
        for (option in parameter.optionRanges) {
            if (code.toInt() == option.key) {
                parameter.values.add(option.value.txt + parameter.unit)
                break
            }
        }
    }

    // limitKind: 1/2 voltage lower/upper limit, 3/4 frequency lower/upper limit
    private fun applyLimitRange(
        classification: Classification,
        parameter: Parameter,
        limitKind: Int
    ) {
        // Needs 0BD6, 0BDD and 0C32 present and non-empty; otherwise it returns with values
        // cleared and addNormalValue not called.
        parameter.values.clear()
        val groupRegister = classification.allRegisters["0BD6"] ?: return
        if (groupRegister.isEmpty()) return
        val itemRegister = classification.allRegisters["0BDD"] ?: return
        if (itemRegister.isEmpty()) return
        val modeRegister = classification.allRegisters["0C32"] ?: return
        if (modeRegister.isEmpty()) return
        val groupCode = HexCodec.codec.hexToLong(groupRegister.substring(2, 4), false, ByteLength.BYTES_1)
        val itemCode = HexCodec.codec.hexToLong(itemRegister.substring(2, 4), false, ByteLength.BYTES_1)
        // 0C32 is read as a whole two-byte value, and only 0 (LN) and 1 (LL) select a voltage
        // table.
        val modeCode = HexCodec.codec.hexToLong(modeRegister, false, ByteLength.BYTES_2)
        for (item in InverterInfoResose.RESOURCE_LIST) {
            var sameGroup = false
            for (group in item.group) {
                if (groupCode >= group.start && groupCode <= group.end) {
                    sameGroup = true
                    break
                }
            }
            if (sameGroup) {
                var minValue = 0.0
                var maxValue = 0.0
                var found = false
                for (responseItem in item.items) {
                    if (itemCode.toInt() == responseItem.decCode) {
                        // For kinds 1 and 2 with a mode other than 0 or 1 no branch runs, yet
                        // found is still set, so the range becomes 0.0..0.0.
                        when {
                            (limitKind == 1 || limitKind == 2) && modeCode.toInt() == 0 -> {
                                val limit = if (limitKind == 1) responseItem.voltageLowerLimit else responseItem.voltageUpperLimit
                                minValue = limit.LN.min.toDouble()
                                maxValue = limit.LN.max.toDouble()
                            }
                            (limitKind == 1 || limitKind == 2) && modeCode.toInt() == 1 -> {
                                val limit = if (limitKind == 1) responseItem.voltageLowerLimit else responseItem.voltageUpperLimit
                                minValue = limit.LL.min.toDouble()
                                maxValue = limit.LL.max.toDouble()
                            }
                            limitKind == 3 -> {
                                minValue = responseItem.frequencyLowerLimit.min.toDouble()
                                maxValue = responseItem.frequencyLowerLimit.max.toDouble()
                            }
                            limitKind == 4 -> {
                                minValue = responseItem.frequencyUpperLimit.min.toDouble()
                                maxValue = responseItem.frequencyUpperLimit.max.toDouble()
                            }
                        }
                        found = true
                        break
                    }
                }
                if (!found) continue
                // Unlike the fixed-constant functions, table limits are multiplied by ratio: a
                // table minimum of 2000 with ratio 0.1 gives about 200.0.
                parameter.inputRanges[0].min = minValue * parameter.ratio
                parameter.inputRanges[0].max = maxValue * parameter.ratio
                break
            }
        }
        addNormalValue(classification.allRegisters, parameter)
    }

    /**
     * Extracts positions 4..7 of binary (15 - i for i in 8..11) in the same left-to-right order.
     * For "0000101000000000" the field is "1010", value 10.
     */
    fun parseReversedMidOption(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val binary = HexCodec.codec.hexToBinary(registerValue, parameter.isSigned, parameter.byteLength)
        val reversed = StringBuilder()
        for (i in 8..11) {
            reversed.insert(0, binary.substring(15 - i, 16 - i))
        }
        val value = HexCodec.codec.hexToLong(
            HexCodec.codec.binaryToHex(reversed.toString(), parameter.isSigned, parameter.byteLength),
            parameter.isSigned,
            parameter.byteLength
        )
        for (option in parameter.optionRanges) {
            if (value.toInt() == option.key) {
                parameter.values.add(option.value.txt + parameter.unit)
                break
            }
        }
    }

    /**
     * Uses the group/item lookup of applyGridLimitsByFrequencyCode with a two-way choice: a
     * title.zh of exactly "60Hz" gives 60.2..65.0, and every other title gives 50.2..55.0. No
     * ratio is applied.
     */
    fun applyFrequencyRangeByModel(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val groupRegister = classification.allRegisters["0BD6"] ?: return
        if (groupRegister.isEmpty()) return
        val itemRegister = classification.allRegisters["0BDD"] ?: return
        if (itemRegister.isEmpty()) return
        val groupCode = HexCodec.codec.hexToLong(groupRegister.substring(2, 4), false, ByteLength.BYTES_1)
        val itemCode = HexCodec.codec.hexToLong(itemRegister.substring(2, 4), false, ByteLength.BYTES_1)
        for (item in InverterInfoResose.RESOURCE_LIST) {
            var sameGroup = false
            for (group in item.group) {
                if (groupCode >= group.start && groupCode <= group.end) {
                    sameGroup = true
                    break
                }
            }
            if (sameGroup) {
                var minValue = 0.0
                var maxValue = 0.0
                var found = false
                for (responseItem in item.items) {
                    if (itemCode.toInt() == responseItem.decCode) {
                        if (responseItem.title.zh == "60Hz") {
                            minValue = 60.2
                            maxValue = 65.0
                        } else {
                            minValue = 50.2
                            maxValue = 55.0
                        }
                        found = true
                        break
                    }
                }
                if (!found) continue
                parameter.inputRanges[0].min = minValue
                parameter.inputRanges[0].max = maxValue
                break
            }
        }
        addNormalValue(classification.allRegisters, parameter)
    }

    /**
     * Splits the value into 2-character bytes, decodes each with signed=false as one byte, and
     * appends it in decimal through formatTwoDigits. For example, "0C1F" gives 12 and 31, shown as
     * "1231".
     */
    fun parseAsciiBytes(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val segments = HexCodec.codec.splitBySize(registerValue, 2)
        val result = StringBuilder()
        for (segment in segments) {
            result.append(
                formatTwoDigits(
                    HexCodec.codec.hexToLong(segment, false, ByteLength.BYTES_1)
                )
            )
        }
        parameter.values.add(result.toString())
    }

    /**
     * Picks a voltage band from the ratedPower of the PowerInfoResose entry whose decCode equals
     * the low byte of 0BD6; only the first matching entry is used. The bands are inclusive and
     * have gaps: a rating of 3.0 gives 150.0..450.0. A rating such as 1.8, 7.0 or 300.0 falls in
     * no band and sets the range to 0.0..0.0.
     */
    fun applyRatedPowerVoltageRange(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val mode = classification.allRegisters["0BD6"] ?: return
        if (mode.isEmpty()) return
        val modelCode = HexCodec.codec.hexToLong(mode.substring(2, 4), false, ByteLength.BYTES_1)
        for (item in PowerInfoResose.RESOURCE_LIST) {
            if (modelCode.toInt() != item.decCode) continue
            var minValue = 0.0
            var maxValue = 0.0
            when {
                item.ratedPower.toDouble() in 1.0..1.5 -> {
                    minValue = 100.0
                    maxValue = 450.0
                }
                item.ratedPower.toDouble() in 2.0..5.0 -> {
                    minValue = 150.0
                    maxValue = 450.0
                }
                item.ratedPower.toDouble() in 10.0..150.0 -> {
                    minValue = 250.0
                    maxValue = 900.0
                }
                item.ratedPower.toDouble() in 175.0..250.0 -> {
                    minValue = 650.0
                    maxValue = 1450.0
                }
            }
            parameter.inputRanges[0].min = minValue
            parameter.inputRanges[0].max = maxValue
            break
        }
        // Called whether or not an entry matched, so without a match the earlier bounds stay.
        addNormalValue(classification.allRegisters, parameter)
    }

    /**
     * Decodes the two bands written by encodeInputValue. With ratio 0.001 and decimalPlace 3, 900
     * shows "-0.900" plus the unit and 10900 shows "0.900". Values outside both bands, including
     * 1001..10799, are left to addNormalValue.
     */
    fun formatSignedPowerValue(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val powerValue = HexCodec.codec.hexToLong(registerValue, parameter.isSigned, parameter.byteLength)
        // 800..1000 holds a negative value's magnitude, 10800..11000 a positive value offset by 10000
        when (powerValue) {
            in 800L..1000L -> {
                // The pattern is built from decimalPlace, so decimalPlace 2 gives "%.2f"; the
                // minus sign is added as text because the stored number is a magnitude.
                val text = "%.${parameter.decimalPlace}f".format(powerValue * parameter.ratio)
                parameter.values.add("-$text${parameter.unit}")
            }
            in 10800L..11000L -> {
                val text = "%.${parameter.decimalPlace}f".format((powerValue - 10000).toDouble() * parameter.ratio)
                parameter.values.add(text + parameter.unit)
            }
            else -> addNormalValue(classification.allRegisters, parameter)
        }
    }

    /**
     * Shows only the first two characters, the high byte, read with signed=true and followed by
     * the unit. The low byte is ignored and no option lookup happens.
     */
    fun parseSignedByteValue(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val registerValue = parameter.getFullRegisterValue(classification.allRegisters)
        val value = HexCodec.codec.hexToLong(registerValue.substring(0, 2), true, ByteLength.BYTES_1)
        parameter.values.add(value.toString() + parameter.unit)
    }

    /**
     * Uses the group/item lookup of applyGridRangeWithMaxFromRegister with the roles swapped. The
     * minimum comes from register 0C38, read with signed=false over two bytes, times ratio. The
     * maximum is a constant chosen by the item's zh title. A missing 0C38 returns before any
     * lookup.
     */
    fun applyVoltageRangeByRegister0C38(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val groupRegister = classification.allRegisters["0BD6"] ?: return
        if (groupRegister.isEmpty()) return
        val itemRegister = classification.allRegisters["0BDD"] ?: return
        if (itemRegister.isEmpty()) return
        val minRegister = classification.allRegisters["0C38"] ?: return
        val groupCode = HexCodec.codec.hexToLong(groupRegister.substring(2, 4), false, ByteLength.BYTES_1)
        val itemCode = HexCodec.codec.hexToLong(itemRegister.substring(2, 4), false, ByteLength.BYTES_1)
        for (item in InverterInfoResose.RESOURCE_LIST) {
            var isSame = false
            for (group in item.group) {
                if (groupCode >= group.start && groupCode <= group.end) {
                    isSame = true
                    break
                }
            }
            if (isSame) {
                var maxVoltage = 0.0
                var found = false
                for (responseItem in item.items) {
                    if (itemCode.toInt() == responseItem.decCode) {
                        when (responseItem.title.zh) {
                            "低压50Hz", "低压50549", "低压60Hz" -> maxVoltage = 165.1
                            "60Hz" -> maxVoltage = 286.0
                            else -> maxVoltage = 299.0
                        }
                        found = true
                        break
                    }
                }
                if (!found) continue
                // 0C38 holding 0x04B0 = 1200 with ratio 0.1 gives a minimum of about 120.0.
                parameter.inputRanges[0].min = HexCodec.codec.hexToLong(minRegister, false, ByteLength.BYTES_2).toDouble() * parameter.ratio
                parameter.inputRanges[0].max = maxVoltage
                break
            }
        }
        addNormalValue(classification.allRegisters, parameter)
    }

    /**
     * Uses the group/item lookup with both bounds fixed by title.zh: the three listed titles give
     * 128.3..165.1, "60Hz" gives 222.2..286.0, and all others give 232.3..299.0. These maxima
     * equal the constants applyVoltageRangeByRegister0C38 uses.
     */
    fun applyVoltageRangeByModelTable(classification: Classification, parameter: Parameter) {
        parameter.values.clear()
        val groupRegister = classification.allRegisters["0BD6"] ?: return
        if (groupRegister.isEmpty()) return
        val itemRegister = classification.allRegisters["0BDD"] ?: return
        if (itemRegister.isEmpty()) return
        val groupCode = HexCodec.codec.hexToLong(groupRegister.substring(2, 4), false, ByteLength.BYTES_1)
        val itemCode = HexCodec.codec.hexToLong(itemRegister.substring(2, 4), false, ByteLength.BYTES_1)
        for (item in InverterInfoResose.RESOURCE_LIST) {
            var isSame = false
            for (group in item.group) {
                if (groupCode >= group.start && groupCode <= group.end) {
                    isSame = true
                    break
                }
            }
            if (isSame) {
                var minVoltage = 0.0
                var maxVoltage = 0.0
                var found = false
                for (responseItem in item.items) {
                    if (itemCode.toInt() == responseItem.decCode) {
                        when (responseItem.title.zh) {
                            "低压50Hz", "低压50549", "低压60Hz" -> {
                                minVoltage = 128.3
                                maxVoltage = 165.1
                            }
                            "60Hz" -> {
                                minVoltage = 222.2
                                maxVoltage = 286.0
                            }
                            else -> {
                                minVoltage = 232.3
                                maxVoltage = 299.0
                            }
                        }
                        found = true
                        break
                    }
                }
                if (!found) continue
                parameter.inputRanges[0].min = minVoltage
                parameter.inputRanges[0].max = maxVoltage
                break
            }
        }
        // Runs even when no entry matched, leaving the earlier bounds in place.
        addNormalValue(classification.allRegisters, parameter)
    }
