/*
 * ParserHelper converts values for one ProtocolParam in both directions. On the read side,
 * parseValue dispatches on interactionType to a parser. The parser takes the register hex from
 * ParamValueHelper.getRegValue, optionally replaces it with an assign-rule value, and writes
 * display text into param.value or param.values. On the set side, the public overloads turn a
 * chosen option, typed input or a Date into a hex string. Most of them go through decToHex,
 * ParamValueHelper.parseHexValueByApplyByteList, formatHexString and
 * ParamValueHelper.regValueByOrder. The only state is the wrapped param: read parsers mutate it,
 * and related parameters are looked up through param.auxParams.
 */
package com.draradex.lib.localmodetool.helper

import com.draradex.lib.localmodetool.bean.protocol.OptionRange
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.bean.rule.AlgorithmInfo
import com.draradex.lib.localmodetool.bean.rule.AlgorithmRule
import com.draradex.lib.localmodetool.bean.rule.AssignInfo
import com.draradex.lib.localmodetool.bean.rule.RuleOpt
import com.draradex.lib.localmodetool.bean.rule.SelectTime
import com.draradex.lib.localmodetool.bean.rule.readDisplayRegularComputation
import com.draradex.lib.localmodetool.constant.InteractionType
import com.draradex.lib.localmodetool.constant.ParseType
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.util.binaryToHex
import com.draradex.lib.localmodetool.util.decToHex
import com.draradex.lib.localmodetool.util.hexToBinary
import com.draradex.lib.localmodetool.util.hexToDec
import com.draradex.lib.localmodetool.util.hexToText
import com.draradex.lib.localmodetool.util.isBitTrue
import com.draradex.lib.localmodetool.util.isMatchBit
import com.draradex.lib.localmodetool.util.isMatchBitList
import com.draradex.lib.localmodetool.util.parseBitInfoByKey
import com.draradex.lib.localmodetool.util.setBit
import com.draradex.lib.localmodetool.util.setBitList
import com.draradex.lib.localmodetool.util.splitHex
import com.draradex.lib.localmodetool.util.textToHex
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 将十六进制寄存器数据转为经过逻辑处理且带有具体意义的数据
 */
class ParserHelper(val param: ProtocolParam) {

    // ----------------------------------------------------------------- 解析日期时间 -----------------------------------------------------------------

    fun parseDateTime() {
        // An empty register means nothing has been read yet, so param.value keeps whatever it held
        // before.
        val regValue = ParamValueHelper.getRegValue(param)
        if (regValue.isEmpty()) {
            return
        }
        // A param without a readCode is treated as unreadable here, and the method returns before
        // any decoding.
        if (param.readCode.isEmpty()) {
            return
        }

        LogUtil.i("$regValue")

        val interactionType = param.interactionType
        val selectTime = param.selectTime

        // Stays empty unless one of the selectTime branches below succeeds. An empty value falls
        // through to the generic byte layouts further down.
        var parseValue = ""

        // TIME_3
        if (selectTime == SelectTime.TIME3) {
            // TIME3 packs the time as hour * 100 + minute in one number, e.g. hex 05DC = 1500
            // gives hour 15 and minute 0. When ratio is neither 0 nor 1, the raw number is scaled
            // first, so ratio 0.1 on raw 15000 also gives 1500.
            if (interactionType == InteractionType.TIME_SELECT_HM
            ) {
                // 解析：00-1708 Hex ---> DateTime
                regValue.toIntOrNull(16)?.let { decValue ->
                    val realValue = if (param.ratio != 0.0 && param.ratio != 1.0) {
                        (decValue * param.ratio).toInt()
                    } else decValue

                    val hour = String.format("", realValue / 100)
                    val minute = String.format("", realValue % 100)

                    // The minute goes through parseMinute4Interval so it snaps up to the
                    // configured step before the "HH:MM" text is built.
                    parseValue = combinationDateTime(
                        hour = hour,
                        minute = parseMinute4Interval(minute, param.intervalMinute)
                    )
                }
            }
        }
        // TIME_4
        else if (selectTime == SelectTime.TIME4) {
            // TIME4 stores minutes since midnight, so 930 splits into 930 / 60 = 15 hours and 930
            // % 60 = 30 minutes. Ratio scaling is the same as in TIME3.
            if (interactionType == InteractionType.TIME_SELECT_HM
            ) {
                // 解析：00-1708 Hex ---> DateTime
                regValue.toIntOrNull(16)?.let { decValue ->
                    val realValue = if (param.ratio != 0.0 && param.ratio != 1.0) {
                        (decValue * param.ratio).toInt()
                    } else decValue

                    val hour = String.format("", realValue / 60)
                    val minute = String.format("", realValue % 60)

                    parseValue = combinationDateTime(
                        hour = hour,
                        minute = parseMinute4Interval(minute, param.intervalMinute)
                    )
                }
            }
        }
        // TIME_40
        else if (selectTime == SelectTime.TIME40) {
            // TIME40 holds Unix seconds in 4 bytes. The value is formatted in GMT, so the text
            // matches the wall time that the TIME40 branch of parseDateTime(Date) encoded; for
            // example, 0 shows as 1970-01-01 00:00:00.
            if (interactionType == InteractionType.TIME_SELECT_YMDHMS
            ) {
                // 解析：Unix时间 dec -> DateTime
                val value = hexToDec(regValue, true, 4)

                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone("GMT")

                // Date takes milliseconds, hence the multiplication of the stored seconds by 1000.
                val date = Date(value * 1000)
                parseValue = sdf.format(date)
            }
        }
        // TIME_41
        else {
            // TIME41 places each field at byte positions that paramInfo gives as "start,end"
            // strings. Each field is read independently by parseSelectTime41.
            val paramInfo = param.paramInfo
            if (selectTime == SelectTime.TIME41
                && (interactionType == InteractionType.TIME_SELECT_YMDHMS || interactionType == InteractionType.TIME_SELECT_YMDHMSW)
                && paramInfo != null
            ) {
                val dvValue = if (paramInfo.dv.isNullOrEmpty()) "FF" else paramInfo.dv

                // With yearOffset, the stored year is relative to 2000, e.g. byte 18 hex = 24
                // becomes 2024. Without it, the stored number is the full year.
                val year = parseSelectTime41(regValue, paramInfo.year, if (paramInfo.yearOffset) 2000 else 0)
                val month = parseSelectTime41(regValue, paramInfo.month, 0)
                val day = parseSelectTime41(regValue, paramInfo.day, 0)
                val hour = parseSelectTime41(regValue, paramInfo.hour, 0)
                var minute = parseSelectTime41(regValue, paramInfo.minute, 0)
                val second = parseSelectTime41(regValue, paramInfo.second, 0)
                // A field whose position string is malformed or out of range comes back as "".
                // combinationDateTime then drops it together with its separator.
                val weekDay = parseSelectTime41(regValue, paramInfo.weekDay, 0)

                minute = parseMinute4Interval(minute, param.intervalMinute)

                // Only TIME_SELECT_YMDHMSW appends the weekday; TIME_SELECT_YMDHMS stops at
                // seconds.
                parseValue = when (interactionType) {
                    InteractionType.TIME_SELECT_YMDHMSW -> combinationDateTime(year, month, day, hour, minute, second, weekDay)
                    else -> combinationDateTime(year, month, day, hour, minute, second)
                }
            }
        }
        // A result from any selectTime branch wins and ends the method, so the generic layouts are
        // only tried when that result is empty.
        if (parseValue.isNotEmpty()) {
            param.value = parseValue
            return
        }

        // The weekday layout is handled entirely by parseYMDHMSW, which range-checks the fields.
        // If it rejects them, param.value is left as it was.
        if (interactionType == InteractionType.TIME_SELECT_YMDHMSW) {
            parseValue = parseYMDHMSW(regValue)
            if (parseValue.isNotEmpty()) {
                param.value = parseValue
            }
            return
        }
        // Number of fields each generic layout expects; unsupported interaction types stop here.
        val splitNum = when (interactionType) {
            InteractionType.TIME_SELECT_YMD -> 3
            InteractionType.TIME_SELECT_MD -> 2
            InteractionType.TIME_SELECT_HM -> 2
            InteractionType.TIME_SELECT_YMDHMS -> 6
            else -> 0
        }
        if (splitNum == 0) {
            return
        }

        // If byteLen has room for two bytes per field, each field is four hex characters,
        // otherwise two. For example, YMDHMS with byteLen 12 uses 4 (12 >= 6 * 2), and with
        // byteLen 6 uses 2.
        val splitStep = if (param.byteLen >= splitNum * 2) 4 else 2
        val list = splitHex(regValue, splitStep)
            .map {
                // HEX shows the hex digits as written, so 24 hex reads as "24". STRING decodes
                // each piece as text. Any other parse type decodes the piece as a number and
                // zero-pads it below 10.
                when (param.parseType) {
                    ParseType.HEX -> it
                    ParseType.STRING -> hexToText(it)
                    else -> fillZeroInDateTime(hexToDec(it, true, splitNum / 2))
                }
            }
            .toMutableList()
        // Too few pieces for the layout leaves param.value unchanged rather than indexing past the
        // list.
        if (splitNum > list.size) {
            return
        }

        parseValue = when (interactionType) {
            InteractionType.TIME_SELECT_YMDHMS -> {
                val year = list[0]
                val month = list[1]
                val day = list[2]
                val hour = list[3]
                // Only the minute is snapped to the interval; the other fields are used as
                // decoded.
                val minute = parseMinute4Interval(list[4], param.intervalMinute)
                val second = list[5]
                combinationDateTime(year, month, day, hour, minute, second)
            }
            InteractionType.TIME_SELECT_YMDHMSW -> {
                val year = list[0]
                val month = list[1]
                val day = list[2]
                val hour = list[3]
                val minute = parseMinute4Interval(list[4], param.intervalMinute)
                val second = list[5]
                val week = list[6]
                combinationDateTime(year, month, day, hour, minute, second, week)
            }
            InteractionType.TIME_SELECT_YMD -> {
                val year = list[0]
                val month = list[1]
                val day = list[2]
                combinationDateTime(year, month, day)
            }
            InteractionType.TIME_SELECT_MD -> {
                val month = list[0]
                val day = list[1]
                // Month and day only, so the result has the form "MM-DD".
                combinationDateTime(month, day)
            }
            InteractionType.TIME_SELECT_HM -> {
                val hour = list[0]
                val minute = parseMinute4Interval(list[1], param.intervalMinute)
                // Named arguments leave year, month and day empty, so combinationDateTime yields
                // "HH:MM".
                combinationDateTime(hour = hour, minute = minute)
            }
            else -> ""
        }
        if (parseValue.isEmpty()) {
            return
        }

        param.value = parseValue
    }

    /**
     * Reads one field for TIME41. value is "start,end" with 1-based, inclusive byte positions;
     * e.g. "1,2" on register "07E8..." selects "07E8", which decodes to 2024. Any parse error, a
     * start below 1 or an end past the data gives "".
     */
    private fun parseSelectTime41(regValue: String, value: String, diff: Int = 0): String {
        try {
            val splitList = splitHex(regValue, 2)
            val split = value.split(",")
            if (split.size > 1) {
                val startIndex = split[0].toInt()
                val endIndex = split[1].toInt()
                val count = endIndex - startIndex + 1

                var selectedHex = ""
                // Both bounds must fall inside splitList, where each entry is one byte (two hex
                // characters), because positions are converted with i - 1.
                if (startIndex >= 1 && count >= 1 && splitList.size >= endIndex) {
                    if (startIndex == endIndex) {
                        selectedHex = splitList[startIndex - 1]
                    } else if (startIndex <= endIndex) {
                        for (i in startIndex..endIndex) {
                            selectedHex += splitList[i - 1]
                        }
                    }
                }
                if (selectedHex.isNotEmpty()) {
                    val decValue = when (param.parseType) {
                        // For HEX the selected digits are read as a decimal number, so "24"
                        // becomes 24. A piece containing hex letters throws, and the catch returns
                        // "".
                        ParseType.HEX -> selectedHex.toLong()
                        else -> hexToDec(selectedHex, true, count)
                    }
                    // diff (the 2000 year offset or 0) is added after decoding, and the sum is
                    // zero-padded when below 10.
                    return fillZeroInDateTime(decValue + diff)
                }
            }
        } catch (ignore: Exception) {

        }
        return ""
    }

    /**
     * Rounds a minute up to the next multiple of intervalMinute, capped at 60. With interval 15,
     * minute 7 gives r = 7 and becomes 15, and minute 50 becomes 60. An interval of 1 or less, or
     * a non-numeric minute, returns the input unchanged.
     */
    private fun parseMinute4Interval(minute: String, intervalMinute: Int): String {
        if (intervalMinute > 1) {
            minute.toIntOrNull()?.let { m ->
                val r = m % intervalMinute
                val c = if (r == 0) m else m + (intervalMinute - r)
                // 不能超过60分钟
                return fillZeroInDateTime(c.coerceAtMost(60).toLong())
            }
        }
        return minute
    }

    /**
     * 解析：年、月、日、时、分、秒、星期
     * */
    private fun parseYMDHMSW(regValue: String): String {
        // Stays empty when the layout or the decoded values are not accepted, and the caller
        // treats empty as "no value".
        var parseValue = ""

        // byteLen 6 or 8 means one byte per field and 12 or 14 means two. The larger size of each
        // pair has room for a stored weekday.
        val splitStep = when (param.byteLen) {
            6, 8 -> 1
            12, 14 -> 2
            else -> 0
        }
        if (splitStep == 0) {
            return parseValue
        }

        var year = 0
        var month = 0
        var day = 0
        var hour = 0
        var minute = 0
        var second = 0
        var week = 0

        // Each piece spans splitStep bytes, i.e. splitStep * 2 hex characters.
        val list = splitHex(regValue, splitStep * 2)
        when (param.parseType) {
            ParseType.HEX -> {
                // diff
                year = list[0].toInt() + param.diffInYear
                month = list[1].toInt()
                day = list[2].toInt()
                hour = list[3].toInt()
                minute = list[4].toInt()
                second = list[5].toInt()
                // With only six pieces there is no stored weekday, so it is derived from the
                // decoded date.
                week = if (list.size == 6) {
                    weekByDate(combinationDateTime(year.toString(), month.toString(), day.toString()))
                } else {
                    list[6].toInt()
                }
            }
            // STRING fills nothing, so every field stays 0. The year check below then fails and ""
            // is returned.
            ParseType.STRING -> {

            }
            else -> {
                // diff
                year = (hexToDec(list[0], true, splitStep) + param.diffInYear).toInt()
                month = hexToDec(list[1], true, splitStep).toInt()
                day = hexToDec(list[2], true, splitStep).toInt()
                hour = hexToDec(list[3], true, splitStep).toInt()
                minute = hexToDec(list[4], true, splitStep).toInt()
                second = hexToDec(list[5], true, splitStep).toInt()
                week = if (list.size == 6) {
                    weekByDate(combinationDateTime(year.toString(), month.toString(), day.toString()))
                } else {
                    hexToDec(list[6], true, splitStep).toInt()
                }
            }
        }

        // Basic range check on the fields. The weekday is not checked, and day 31 is accepted for
        // every month.
        if (year >= 1900
            && (month in 1..12)
            && (day in 1..31)
            && (hour in 0..23)
            && (minute in 0..59)
            && (second in 0..59)
        ) {
            // Fields are not zero-padded here, e.g. "2024-3-5 8:7:6 2".
            parseValue = combinationDateTime(
                year.toString(),
                month.toString(),
                day.toString(),
                hour.toString(),
                minute.toString(),
                second.toString(),
                week.toString()
            )
        }

        return parseValue
    }

    /**
     * 周一 - 周天
     * @date 时间
     * 返回 1 - 7
     * */
    private fun weekByDate(date: Date): Int {
        // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. After subtracting 1, it
        // indexes this table, so Sunday maps to 7 and Monday to 1.
        val array = intArrayOf(7, 1, 2, 3, 4, 5, 6)

        val calendar = Calendar.getInstance()
        calendar.time = date

        var w = calendar.get(Calendar.DAY_OF_WEEK) - 1
        // Clamps a negative index so the array lookup cannot go below 0.
        if (w < 0) {
            w = 0
        }
        return array[w]
    }

    /**
     * 周一 - 周天
     * @string 时间 格式 yyyy-MM-dd
     * 返回 1 - 7
     * */
    private fun weekByDate(string: String): Int {
        // Parses the "year-month-day" text built by combinationDateTime. An unparseable date
        // returns 0 instead of throwing.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        try {
            sdf.parse(string)?.let {
                return weekByDate(it)
            }
        } catch (e: Exception) {

        }
        return 0
    }

    /**
     * Pads values below 10 with one leading zero: 7 becomes "07", while 12 stays "12".
     */
    private fun fillZeroInDateTime(value: Long): String {
        return if (value < 10) {
            "0$value"
        } else {
            "$value"
        }
    }

    /**
     * 将格式化后的日期、时间拼接
     * */
    private fun combinationDateTime(
        year: String = "",
        month: String = "",
        day: String = "",
        hour: String = "",
        minute: String = "",
        second: String = "",
        week: String = ""
    ): String {
        // Each non-empty part is appended with its own separator and empty parts are skipped
        // entirely. For example, year "2024", month "03", day "05" gives "2024-03-05 " before
        // trimming.
        val sb = StringBuilder()
        if (year.isNotEmpty()) {
            sb.append(year)
            sb.append("-")
        }
        if (month.isNotEmpty()) {
            sb.append(month)
            sb.append("-")
        }
        if (day.isNotEmpty()) {
            sb.append(day)
            sb.append(" ")
        }
        if (hour.isNotEmpty()) {
            sb.append(hour)
            sb.append(":")
        }
        if (minute.isNotEmpty()) {
            sb.append(minute)
            sb.append(":")
        }
        if (second.isNotEmpty()) {
            sb.append(second)
            sb.append(" ")
        }
        if (week.isNotEmpty()) {
            sb.append(week)
            sb.append(" ")
        }
        // Every part appends exactly one separator, so removing one trailing "-", ":" or " " is
        // enough to end cleanly on the last part.
        return sb.toString().run {
            if (endsWith("-") || endsWith(":") || endsWith(" ")) {
                substring(0, length - 1)
            } else {
                this
            }
        }
    }

    // ----------------------------------------------------------------- parseValue: START -----------------------------------------------------------------

    fun parseValue() {
        // Interaction types not listed leave param untouched.
        when (param.interactionType) {
            InteractionType.INPUT_NUM -> parseInputNum()
            InteractionType.INPUT_TEXT -> parseInputText()
            InteractionType.SINGLE,
            InteractionType.SWITCH,
            InteractionType.RADIO_BUTTON -> parseSingle()
            InteractionType.MULTIPLE -> parseMultiple()
            InteractionType.TIME_SELECT_YMDHMSW,
            InteractionType.TIME_SELECT_YMDHMS,
            InteractionType.TIME_SELECT_YMD,
            InteractionType.TIME_SELECT_MD,
            InteractionType.TIME_SELECT_HM -> parseDateTime()
            InteractionType.TIME_SELECT_MH_QUANTUM -> parseTimeQuantum()
            else -> Unit
        }
    }

    /**
     * SINGLE / SWITCH / RADIO_BUTTON
     * */
    fun parseSingle() {
        // Picks the option whose key matches the register and stores its title in param.value.
        // When nothing matches, param.value keeps its previous content.
        val regValue = ParamValueHelper.getRegValue(param)
        var regValueByApplyByteList = ParamValueHelper.getRegValueByApplyByteList(param, regValue)
        // An assign rule can replace the read data. Its decimal result, computed from related
        // parameters, is encoded with decToHex at width 2 and used instead of the register value.
        param.assign?.let { assign ->
            val hexValue = parseAssignValue(assign)
            LogUtil.i("赋值十进制值=$hexValue")
            if (!hexValue.isNullOrEmpty()) {
                hexValue.toLongOrNull()?.let {
                    regValueByApplyByteList = decToHex(it, param.unsigned, 2) // 字
                }
            }
        }

        // 赋值
        if (param.assign == null) {
            // 判断：未读取到数据
            if (regValueByApplyByteList.isEmpty()) {
                return
            }
            // Without an assign rule, both read data and a readCode are required. With a rule, the
            // register may be empty, because the assigned value stands in for it.
            if (param.readCode.isEmpty()) {
                return
            }
        }
        // A rule flagged notRead still requires a non-empty value, for example when the rule
        // produced nothing numeric and the register was empty.
        if (param.assign?.notRead == true) {
            // 判断：未读取到数据
            if (regValueByApplyByteList.isEmpty()) {
                return
            }
        }

        LogUtil.i("$regValueByApplyByteList")

        val parseType = param.parseType
        // Options are tried in list order, and the first match returns.
        for (optionRange in param.optionRangeList) {
            if (parseType == ParseType.BIT) {
                LogUtil.i("${optionRange.key},${optionRange.title}")

                // BitInfo
                val bitInfo = parseBitInfoByKey(optionRange.key)
                // Keys that parseBitInfoByKey cannot turn into bit info are skipped. For the
                // others, the option matches when the selected bits of the binary string equal the
                // key's bit values.
                bitInfo?.let { info ->
                    val binaryString = hexToBinary(regValueByApplyByteList, param.unsigned, param.byteLen)
                    val b = if (info.bitList.isNotEmpty()) {
                        isMatchBitList(binaryString, info.valueList, info.bitList)
                    } else {
                        isMatchBit(binaryString, info.value, info.startBit, info.endBit)
                    }
                    if (b) {
                        param.value = optionRange.title
                        return
                    }
                }
            } else {
                // 地址单位
                if (param.addressUniList.isNotEmpty() && optionRange.key.contains("/")) {
                    val decValue = hexToDec(
                        regValueByApplyByteList,
                        param.unsigned,
                        param.byteLen
                    ).toInt().toString()
                    val sb = StringBuilder().apply {
                        append(decValue)
                    }

                    param.addressUniList.forEach {
                        val uniValue = ParamValueHelper.getUniRegValue(param, it)
                        // A unit with no read value adds nothing, so the built key is shorter and
                        // will not match a key that expects that unit.
                        if (uniValue.isNotEmpty()) {
                            val decValue1 = hexToDec(
                                uniValue,
                                param.unsigned,
                                (it.addressSize * 2).toInt()
                            ).toInt().toString()

                            sb.append("/")
                            sb.append(decValue1)
                        }
                    }

                    val key = sb.toString()
                    if (key == optionRange.key) {
                        param.value = optionRange.title
                        return
                    }
                } else {
                    // Plain numeric keys are compared with the decoded integer, and keys that are
                    // not integers never match.
                    val decValue = hexToDec(
                        regValueByApplyByteList,
                        param.unsigned,
                        param.byteLen
                    ).toInt()
                    optionRange.key.toIntOrNull()?.let {
                        if (it == decValue) {
                            param.value = optionRange.title
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * MULTIPLE
     * */
    fun parseMultiple() {
        // Collects every option whose bits are set into param.values, in optionRangeList order.
        // The assign and no-data checks work as in parseSingle.
        val regValue = ParamValueHelper.getRegValue(param)
        var regValueByApplyByteList = ParamValueHelper.getRegValueByApplyByteList(param, regValue)
        param.assign?.let { assign ->
            val hexValue = parseAssignValue(assign)
            LogUtil.i("赋值十进制值=$hexValue")
            if (!hexValue.isNullOrEmpty()) {
                hexValue.toLongOrNull()?.let {
                    regValueByApplyByteList = decToHex(it, param.unsigned, 2) // 字
                }
            }
        }

        // 赋值
        if (param.assign == null) {
            // 判断：未读取到数据
            if (regValueByApplyByteList.isEmpty()) {
                return
            }
            if (param.readCode.isEmpty()) {
                return
            }
        }
        if (param.assign?.notRead == true) {
            // 判断：未读取到数据
            if (regValueByApplyByteList.isEmpty()) {
                return
            }
        }

        LogUtil.i("$regValueByApplyByteList")

        // The list is only cleared after the data checks pass, so an early return keeps the
        // previous selections.
        param.values.clear()

        val parseType = param.parseType
        // 原二进制字符串（独立赋值）
        val originalString = hexToBinary(regValueByApplyByteList, param.unsigned, param.byteLen)
        for (optionRange in param.optionRangeList) {
            if (parseType == ParseType.BIT) {
                // BitInfo
                val bitInfo = parseBitInfoByKey(optionRange.key)
                bitInfo?.let { info ->
                    val b = if (info.bitList.isNotEmpty()) {
                        isMatchBitList(originalString, info.valueList, info.bitList)
                    } else {
                        isMatchBit(originalString, info.value, info.startBit, info.endBit)
                    }

                    if (b) {
                        param.values.add(optionRange.title)
                    }
                }
            } else {
                try {
                    // Outside BIT mode the key is a bit index tested with isBitTrue. A non-numeric
                    // key throws and that option is simply skipped.
                    if (isBitTrue(
                            originalString,
                            optionRange.key.toInt()
                        )
                    ) {
                        param.values.add(optionRange.title)
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * 时间段：开始时间、结束时间
     * */
    fun parseTimeQuantum() {
        // Reads a start and an end time into param.values[0] and [1] as "HH:MM". For example,
        // byteLen 4 with "081E1100" splits into 08, 1E, 11, 00, giving "08:30" and "17:00".
        val regValue = ParamValueHelper.getRegValue(param)
        if (regValue.isEmpty()) {
            return
        }
        if (param.readCode.isEmpty()) {
            return
        }

        LogUtil.i("$regValue")

        // byteLen 4 means one byte per field (two hex characters) and byteLen 8 means two bytes
        // (four characters). Any other length leaves values untouched.
        val splitStep = when (param.byteLen) {
            4 -> 2
            8 -> 4
            else -> return
        }
        val list = splitHex(regValue, splitStep)
        // Start hour, start minute, end hour and end minute must all be present.
        if (list.size < 4) {
            return
        }

        param.values.run {
            clear()
            val first = when (param.parseType) {
                // HEX shows the raw pieces, STRING decodes them as text, and other types decode
                // numbers and zero-pad them.
                ParseType.HEX -> {
                    "${list[0]}:${list[1]}"
                }
                ParseType.STRING -> {
                    "${hexToText(list[0])}:${hexToText(list[1])}"
                }
                else -> {
                    val hour = hexToDec(list[0], true, splitStep / 2).run {
                        fillZeroInDateTime(this)
                    }
                    val minute = hexToDec(list[1], true, splitStep / 2).run {
                        fillZeroInDateTime(this)
                    }
                    "$hour:$minute"
                }
            }
            add(first)
            val second = when (param.parseType) {
                ParseType.HEX -> {
                    "${list[2]}:${list[3]}"
                }
                ParseType.STRING -> {
                    "${hexToText(list[2])}:${hexToText(list[3])}"
                }
                else -> {
                    val hour = hexToDec(list[2], true, splitStep / 2).run {
                        fillZeroInDateTime(this)
                    }
                    val minute = hexToDec(list[3], true, splitStep / 2).run {
                        fillZeroInDateTime(this)
                    }
                    "$hour:$minute"
                }
            }
            add(second)
        }
    }

    /**
     * SWITCH
     */
    fun parseSwitch(openState: Boolean): String {
        // Chooses the key for the on or off state. With at least two options, option 0 or option 1
        // is picked depending on the titles tested below. With fewer options the key is simply "1"
        // or "0".
        var ss = "0"
        if (param.optionRangeList.size > 1) {
            ss = if (openState) {
                val optionRange0 = param.optionRangeList[0]
                if (optionRange0.title == "") {
                    optionRange0.key
                } else {
                    param.optionRangeList[1].key
                }
            } else {
                val optionRange1 = param.optionRangeList[1]
                if (optionRange1.title == "OFF") {
                    optionRange1.key
                } else {
                    param.optionRangeList[0].key
                }
            }
        } else {
            ss = if (openState) "1" else "0"
        }

        // In BIT mode the key's bits are written into the current register bits, so bits outside
        // the key keep their read state. An empty register is treated as "0".
        val value = if (param.parseType == ParseType.BIT) {
            val regValue = ParamValueHelper.getRegValue(param)
            val regValueByApplyByteList = ParamValueHelper.getRegValueByApplyByteList(param, regValue)

            // BitInfo
            val bitInfo = parseBitInfoByKey(ss)
            bitInfo?.let { info ->
                val originalString = hexToBinary(
                    if (regValueByApplyByteList.isEmpty()) "0" else regValueByApplyByteList,
                    param.unsigned,
                    param.byteLen
                )
                val finalString = if (info.bitList.isNotEmpty()) {
                    setBitList(originalString, info.valueList, info.bitList)
                } else {
                    setBit(originalString, info.value, info.startBit, info.endBit)
                }

                // The merged binary string becomes the number to encode. If the key has no bit
                // info, the key itself is parsed as a number and a non-numeric key throws.
                finalString.toLong(2)
            } ?: ss.toLong()
        } else {
            ss.toLong()
        }
        // Encoded at applyByteLen, placed by parseHexValueByApplyByteList, then cut to byteLen * 2
        // hex characters by formatHexString before regValueByOrder arranges it.
        val hexValue = decToHex(value, param.unsigned, param.applyByteLen)
        val zeroFill4 = formatHexString(
            ParamValueHelper.parseHexValueByApplyByteList(param, hexValue),
            param.byteLen * 2
        )

        return ParamValueHelper.regValueByOrder(param, zeroFill4)
    }

    /**
     * 触发：取第一个选项
     * */
    fun parseTrigger(): String {
        // A trigger always writes the first option's key, so the list must hold at least one
        // option or this index throws.
        val optionRange = param.optionRangeList[0]
        val value = if (param.parseType == ParseType.BIT) {
            val regValue = ParamValueHelper.getRegValue(param)
            val regValueByApplyByteList = ParamValueHelper.getRegValueByApplyByteList(param, regValue)

            LogUtil.i("$regValueByApplyByteList")

            // 历史值
            val historyValue = if (regValueByApplyByteList.isEmpty()) {
                "0"
            } else regValueByApplyByteList

            // BitInfo
            val bitInfo = parseBitInfoByKey(optionRange.key)
            // Same bit merge as in parseSwitch: the read value (or "0" when nothing was read)
            // supplies the untouched bits.
            bitInfo?.let { info ->
                val originalString = hexToBinary(historyValue, param.unsigned, param.byteLen)
                val finalString = if (info.bitList.isNotEmpty()) {
                    setBitList(originalString, info.valueList, info.bitList)
                } else {
                    setBit(originalString, info.value, info.startBit, info.endBit)
                }

                finalString.toLong(2)
            } ?: optionRange.key.toLong()
        } else {
            optionRange.key.toLong()
        }

        val hexValue = decToHex(value, param.unsigned, param.applyByteLen)

        val zeroFill4 = formatHexString(
            ParamValueHelper.parseHexValueByApplyByteList(param, hexValue),
            param.byteLen * 2
        )

        return ParamValueHelper.regValueByOrder(param, zeroFill4)
    }

    /**
     * INPUT_NUM
     * */
    fun parseInputNum() {
        // After the shared assign and no-data checks, display sources are tried in order:
        // readDataOpt, then readDataOptFactorList, then readDisplayQkList, then the plain parsed
        // text. The first non-empty result is stored after parseDeleteString.
        val regValue = ParamValueHelper.getRegValue(param)
        var regValueByApplyByteList = ParamValueHelper.getRegValueByApplyByteList(param, regValue)
        param.assign?.let { assign ->
            val hexValue = parseAssignValue(assign)
            LogUtil.i("赋值十进制值=$hexValue")
            if (!hexValue.isNullOrEmpty()) {
                hexValue.toLongOrNull()?.let {
                    regValueByApplyByteList = decToHex(it, param.unsigned, 2) // 字
                }
            }
        }

        // 赋值
        if (param.assign == null) {
            // 判断：未读取到数据
            if (regValueByApplyByteList.isEmpty()) {
                return
            }
            if (param.readCode.isEmpty()) {
                return
            }
        }
        if (param.assign?.notRead == true) {
            // 判断：未读取到数据
            if (regValueByApplyByteList.isEmpty()) {
                return
            }
        }

        // Parsed once and reused by both algorithm steps and the fallback. showDefaultValue is
        // passed as true.
        val toText = ParamValueHelper.regValueByParse4Read(param, regValueByApplyByteList, showDefaultValue = true)

        // readDataOpt
        if (param.readDataOpt != null) {
            val parseValue = parseDataOptValue(toText, param.readDataOpt)
            if (!parseValue.isNullOrEmpty()) {
                val parseValue2 = parseDeleteString(parseValue, param.deleteStringList)
                param.value = parseValue2
                return
            }
        }

        // readDataOptFactorList
        if (param.readDataOptFactorList.isNotEmpty()) {
            val parseValue = parseDataOptValue4List(
                toText,
                param.readDataOptFactorList
            )
            if (!parseValue.isNullOrEmpty()) {
                val parseValue2 = parseDeleteString(parseValue, param.deleteStringList)
                param.value = parseValue2
                return
            }
        }

        // readDisplayQkList
        if (param.readDisplayQkList.isNotEmpty()) {
            // This step works on the raw hex rather than on the parsed text used by the algorithm
            // steps.
            val parseValue = readDisplayRegularComputation(
                param.readDisplayQkList,
                regValueByApplyByteList
            )
            if (parseValue.isNotEmpty()) {
                val parseValue2 = parseDeleteString(parseValue, param.deleteStringList)
                param.value = parseValue2
                return
            }
        }

        // If even the fallback is empty, param.value is not overwritten.
        val parseValue = parseDeleteString(toText, param.deleteStringList)
        if (parseValue.isNotEmpty()) {
            param.value = parseValue
        }
    }

    /**
     * INPUT_TEXT
     * */
    fun parseInputText() {
        // Same order of sources as parseInputNum. The fallback, however, uses the raw hex: as is
        // for HEX, decoded as text otherwise.
        val regValue = ParamValueHelper.getRegValue(param)
        var regValueByApplyByteList = ParamValueHelper.getRegValueByApplyByteList(param, regValue)
        param.assign?.let { assign ->
            val hexValue = parseAssignValue(assign)
            LogUtil.i("赋值十进制值=$hexValue")
            if (!hexValue.isNullOrEmpty()) {
                hexValue.toLongOrNull()?.let {
                    regValueByApplyByteList = decToHex(it, param.unsigned, 2) // 字
                }
            }
        }

        // 赋值
        if (param.assign == null) {
            // 判断：未读取到数据
            if (regValueByApplyByteList.isEmpty()) {
                return
            }
            if (param.readCode.isEmpty()) {
                return
            }
        }
        if (param.assign?.notRead == true) {
            // 判断：未读取到数据
            if (regValueByApplyByteList.isEmpty()) {
                return
            }
        }

        // readDataOpt
        if (param.readDataOpt != null) {
            // Unlike parseInputNum, the parsed text is computed again for each algorithm step.
            val parseValue = parseDataOptValue(
                ParamValueHelper.regValueByParse4Read(param, regValueByApplyByteList, showDefaultValue = true),
                param.readDataOpt
            )
            if (!parseValue.isNullOrEmpty()) {
                val parseValue2 = parseDeleteString(parseValue, param.deleteStringList)
                param.value = parseValue2
                return
            }
        }

        // readDataOptFactorList
        if (param.readDataOptFactorList.isNotEmpty()) {
            val parseValue = parseDataOptValue4List(
                ParamValueHelper.regValueByParse4Read(param, regValueByApplyByteList, showDefaultValue = true),
                param.readDataOptFactorList
            )
            if (!parseValue.isNullOrEmpty()) {
                val parseValue2 = parseDeleteString(parseValue, param.deleteStringList)
                param.value = parseValue2
                return
            }
        }

        // readDisplayQkList
        if (param.readDisplayQkList.isNotEmpty()) {
            val parseValue = readDisplayRegularComputation(
                param.readDisplayQkList,
                regValueByApplyByteList
            )
            if (parseValue.isNotEmpty()) {
                val parseValue2 = parseDeleteString(parseValue, param.deleteStringList)
                param.value = parseValue2
                return
            }
        }

        // Deletion positions count hex characters of the raw value, because deletion happens
        // before text decoding.
        val parseValue = parseDeleteString(regValueByApplyByteList, param.deleteStringList)
        param.value = when (param.parseType) {
            ParseType.HEX -> parseValue
            else -> hexToText(parseValue)
        }
    }

    // ----------------------------------------------------------------- parseValue: END -----------------------------------------------------------------

    // ----------------------------------------------------------------- readDataOpt START -----------------------------------------------------------------

    private fun parseDataOptValue(value: String, readDataOpt: AlgorithmInfo?): String? {
        // Builds an AlgorithmRule, collects the values of the parameters it references, and
        // applies the rule to value read as a Double. A non-numeric value or any failure returns
        // null, which lets the caller fall through to its next source.
        readDataOpt?.let {
            try {
                val algorithmRule = AlgorithmRule(readDataOpt)
                val relatedValueMap = parseRelatedValueMap(algorithmRule.getParameterCodeList())
                algorithmRule.getValue(value.toDouble(), relatedValueMap)?.let { v -> return v }
            } catch (e: Exception) {

            }
        }
        return null
    }

    /**
     * @useValueAsAlias 为 true 时将 value 作为规则判断的别名值
     * */
    private fun parseDataOptValue4List(
        value: String,
        list: List<AlgorithmInfo>,
        useValueAsAlias: Boolean = false
    ): String? {
        // The first AlgorithmInfo whose conditions hit decides the result. Its value is returned
        // even when null, so later entries are not tried after a hit.
        if (list.isNotEmpty()) {
            list.forEach { algorithmInfo ->
                // 进行规则判断
                val isHit = isRulesHit(
                    param.auxParams,
                    algorithmInfo,
                    param,
                    if (useValueAsAlias) value else null
                )
                LogUtil.e("【EFFECT】处理 parseDataOptValue4List 命中？ => $isHit")

                if (isHit) {
                    return parseDataOptValue(value, algorithmInfo)
                }
            }
        }
        return null
    }

    /**
     * 解析 字符串规则 等
     * */
    private fun parseDeleteString(
        string: String,
        ruleList: List<String>
    ): String {
        // Each rule has the form "[s,e],[hit|nhit],[v1,v2,...]" with 1-based, inclusive character
        // positions. For example, "ABC123" with "[1,3],[hit],[ABC]" sees "ABC" at positions 1 to
        // 3, deletes them and returns "123". With no rules, or on any parse error, the string
        // comes back unchanged.
        if (ruleList.isEmpty()) {
            return string
        }
        try {
            val indexSet = mutableSetOf<Int>()
            ruleList.forEach { rule ->
                if (rule.startsWith("[") && rule.endsWith("]")) {
                    // After trimming the outer brackets, the three parts are separated by "],["
                    // and rules with fewer parts are ignored. The position part must hold exactly
                    // two numbers.
                    val split = rule.trimStart('[').trimEnd(']').split("],[")
                    if (split.size < 3) {
                        return@forEach
                    }

                    var startIndex: Int
                    var endIndex: Int
                    val logic = split[1] // 判断
                    val needFillList0 = split[0].split(',') // 0-10
                    if (needFillList0.size != 2) {
                        return@forEach
                    }
                    startIndex = needFillList0[0].toInt() - 1
                    endIndex = needFillList0[1].toInt() - 1

                    // Only "hit" and "nhit" are acted on. hit deletes the range when it equals any
                    // listed value; nhit deletes it when it equals none of them.
                    val isHit = logic == "hit"

                    if (endIndex - startIndex + 1 > 0) {
                        if (startIndex >= 0) {
                            val b = logic == "hit" || logic == "nhit"
                            if (b) {
                                // A range reaching past the end of the string skips the rule, so
                                // substring cannot throw here.
                                if (string.length <= endIndex) {
                                    return@forEach
                                }
                                val substring = string.substring(startIndex, endIndex + 1)
                                val condition = split[2] // 目标
                                val valueList = condition.split(',') // 点
                                // Starting from !isHit means an nhit rule deletes unless some
                                // listed value matches, while a hit rule deletes only after a
                                // match.
                                var isHitTarget = !isHit
                                for (value in valueList) {
                                    if (isHit) {
                                        if (value == substring) {
                                            isHitTarget = true
                                            break
                                        }
                                    } else {
                                        if (value == substring) {
                                            isHitTarget = false
                                            break
                                        }
                                    }
                                }
                                if (isHitTarget) {
                                    if (startIndex <= endIndex) {
                                        for (i in startIndex..endIndex) {
                                            indexSet.add(i)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every rule is tested against the original string, and all chosen positions are
            // merged in a set, so overlapping rules delete each character once.
            if (indexSet.isNotEmpty()) {
                // Deleting from the highest index down keeps the lower indices valid while
                // characters are removed.
                val deleteIndexList = indexSet.toList().sortedDescending()
                val sb = StringBuilder(string)
                deleteIndexList.forEach {
                    if (it in 0..string.length - 1) {
                        sb.deleteCharAt(it)
                    }
                }
                return sb.toString()
            }
        } catch (e: Exception) {

        }
        return string
    }

    // ----------------------------------------------------------------- readDataOpt END -----------------------------------------------------------------

    /**
     * 解析 relatedParameters > parseList
     * 重新构造相关联项的 Map
     * */
    private fun parseRelatedValueMap(list: Set<String>): HashMap<String, Double> {
        // Maps each referenced code to the numeric display value of its parameter. An entry "a,b"
        // looks up code b but is stored under the full entry, which is the key the rules use.
        val relatedValueMap = hashMapOf<String, Double>()

        if (list.isNotEmpty()) {
            list.forEach {
                // 4013,3031...
                val key = if (it.contains(",")) {
                    val split = it.split(",")
                    split[1]
                } else {
                    it
                }
                // Parameters are searched only in param.auxParams. Codes not found there, or
                // without read data, are left out of the map.
                val paramByCode = SpecialRuleManager.findProtocolParamByCode(key, param.auxParams)
                paramByCode?.let { param ->
                    // Hex 值
                    val regValue = ParamValueHelper.getRegValue(param)
                    if (regValue.isNotEmpty()) {
                        val byApplyByteList = ParamValueHelper.regValueByOrder(param, regValue)
                        if (byApplyByteList.isNotEmpty()) {
                            // 解析转化后的值
                            val parseValue = ParamValueHelper.regValueByParse4Read(
                                param,
                                byApplyByteList,
                                showDefaultValue = true
                            )
                            if (parseValue.isNotEmpty()) {
                                // A non-numeric display value throws here. The exception reaches
                                // parseDataOptValue or parseAssignValue, which catch it and return
                                // null.
                                relatedValueMap[it] = parseValue.toDouble()
                            }
                        }
                    }
                }
            }
        }
        return relatedValueMap
    }

    // ----------------------------------------------------------------- assignParameter START -----------------------------------------------------------------

    /**
     * 返回十进制值
     * */
    private fun parseAssignValue(assignInfo: AssignInfo?): String? {
        // Returns the decimal text that the assign rule computes from its related values, or null
        // when the rule throws.
        assignInfo?.let {
            try {
                val relatedValueMap = parseRelatedValueMap(assignInfo.parameterCodeList)
                return assignInfo.getAssignValue(relatedValueMap)
            } catch (e: Exception) {

            }
        }
        return null
    }

    // ----------------------------------------------------------------- assignParameter END -----------------------------------------------------------------

    /**
     * 当前项是否命中规则
     * */
    private fun isRulesHit(
        curRelatedParamList: List<ProtocolParam>,
        item: AlgorithmInfo,
        currParam: ProtocolParam? = null,
        aliasValue: String? = null
    ): Boolean {
        // all takes precedence over any, which takes precedence over notList. With none of them,
        // the item never hits.
        val ruleOpt = when {
            item.all != null -> RuleOpt.ALL
            item.any != null -> RuleOpt.ANY
            item.notList != null -> RuleOpt.NOT
            else -> null
        }
        if (ruleOpt == null) {
            LogUtil.e("【EFFECT】处理 未匹配到 all / any / not")
            return false
        }
        LogUtil.e("【EFFECT】处理 当前匹配规则 ==>> $ruleOpt")

        // Uses the same precedence as ruleOpt so the list and the mode always come from the same
        // field.
        val conditionList = item.all ?: item.any ?: item.notList ?: return false
        // An empty condition list counts as a hit for every mode.
        if (conditionList.isEmpty()) {
            return true
        }

        val handleList = SpecialRuleManager.handleRulesByCondition(
            curRelatedParamList,
            conditionList,
            currParam,
            aliasValue
        )
        LogUtil.e("$handleList")

        // For handleList [true, false], ALL gives false, ANY gives true and NOT gives false. An
        // empty list gives true for ALL and NOT and false for ANY.
        return when (ruleOpt) {
            RuleOpt.ALL -> {
                if (handleList.isEmpty()) {
                    return true
                }

                handleList.forEach {
                    if (it.not()) {
                        return false
                    }
                }
                true
            }
            RuleOpt.ANY -> {
                if (handleList.isEmpty()) {
                    return false
                }

                handleList.forEach {
                    if (it) {
                        return true
                    }
                }
                false
            }
            RuleOpt.NOT -> {
                // 与 all 取反即可
                // 数组为空，表示 循环控制一直不命中
                if (handleList.isEmpty()) {
                    return true
                }

                handleList.forEach {
                    if (it) {
                        return false
                    }
                }
                true
            }
        }
    }

    // ----------------------------------------------------------------- Set Value: START -----------------------------------------------------------------

    /**
     * SINGLE / SWITCH / RADIO_BUTTON
     */
    fun parseSingle(item: OptionRange): String {
        // Encodes a selected option for writing. BIT keys are merged into the current register
        // bits, and keys with "/" produce one hex value per register joined with commas.
        val parseType = param.parseType
        val zeroFillByteLengthNum = param.byteLen * 2 // 补0
        val value = if (parseType == ParseType.BIT) {
            val regValue = ParamValueHelper.getRegValue(param)

            LogUtil.i("$regValue")

            // BitInfo
            item.key
                .let { key ->
                    val bitInfo = parseBitInfoByKey(key)
                    bitInfo?.let { info ->
                        val originalString = hexToBinary(
                            if (regValue.isEmpty()) "0" else regValue,
                            param.unsigned,
                            param.byteLen
                        )
                        val finalString = if (info.bitList.isNotEmpty()) {
                            setBitList(originalString, info.valueList, info.bitList)
                        } else {
                            setBit(originalString, info.value, info.startBit, info.endBit)
                        }

                        finalString.toLong(2)
                    } ?: key.toLong()
                }
        } else {
            // For example, key "3/1" with one address unit gives the ordered hex of 3 at byteLen,
            // a comma, then the hex of 1 at the unit width. Units beyond the key's parts get "0".
            if (param.addressUniList.isNotEmpty() && item.key.contains("/")) {
                val keyList = item.key.split("/")
                var topValue = keyList[0]

                val topHexValue = ParamValueHelper.regValueByOrder(
                    param,
                    decToHex(topValue.toLong(), param.unsigned, param.byteLen)
                )
                val sb = StringBuilder().apply {
                    append(topHexValue)
                }

                // 处理地址位
                param.addressUniList.forEachIndexed { index, param ->
                    val value = if (keyList.size > (index + 1)) {
                        keyList[index + 1]
                    } else {
                        "0"
                    }
                    val hexValue = ParamValueHelper.regValueByOrder(
                        this.param,
                        decToHex(value.toLong(), this.param.unsigned, (param.addressSize * 2).toInt())
                    )
                    sb.append(",")
                    sb.append(hexValue)
                }

                // This return skips parseHexValueByApplyByteList and formatHexString, which the
                // numeric path applies below.
                return sb.toString()
            } else {
                item.key.toLong()
            }
        }

        // Encoded at applyByteLen, then placed by parseHexValueByApplyByteList, cut to byteLen * 2
        // hex characters, and ordered.
        val hexValue = decToHex(value, param.unsigned, param.applyByteLen)
        val zeroFill5 = formatHexString(
            ParamValueHelper.parseHexValueByApplyByteList(param, hexValue),
            zeroFillByteLengthNum
        )

        return ParamValueHelper.regValueByOrder(param, zeroFill5)
    }

    /**
     * MULTIPLE
     * */
    fun parseMultiple(selectOptions: ArrayList<OptionRange>): String {
        // Starts from zeros, four hex characters per register, so bits of unselected options end
        // up cleared rather than kept from the read value.
        val sb = StringBuilder().apply {
            for (i in 0 until param.registerSize) {
                append("0000")
            }
        }
        var binaryString = "${sb}"
        binaryString = hexToBinary(binaryString, param.unsigned, param.byteLen)

        val parseType = param.parseType
        val zeroFillByteLengthNum = param.byteLen * 2 // 补0
        selectOptions.forEach {
            LogUtil.i("当前二进制字符串=$binaryString")

            // BIT keys set their bit pattern, and other keys are bit indexes switched on. Keys
            // that fail to parse are skipped without stopping the loop.
            if (parseType == ParseType.BIT) {
                // BitInfo
                val bitInfo = parseBitInfoByKey(it.key)
                bitInfo?.let { info ->
                    binaryString = if (info.bitList.isNotEmpty()) {
                        setBitList(binaryString, info.valueList, info.bitList)
                    } else {
                        setBit(binaryString, info.value, info.startBit, info.endBit)
                    }
                }
            } else {
                try {
                    binaryString = setBit(
                        binaryString,
                        it.key.toInt(),
                        true
                    )
                } catch (e: Exception) {

                }
            }
        }

        // The binary string goes back to hex at applyByteLen, then through the same placement,
        // truncation and ordering as the other setters.
        val hexValue = binaryToHex(binaryString, param.unsigned, param.applyByteLen)
        val zeroFill5 = formatHexString(
            ParamValueHelper.parseHexValueByApplyByteList(param, hexValue),
            zeroFillByteLengthNum
        )

        return ParamValueHelper.regValueByOrder(param, zeroFill5)
    }

    /**
     * Concatenates the start and end times, each as hour then minute. A byteLen other than 4 or 8
     * makes both halves empty, so the result is "".
     */
    fun parseTimeQuantum(startTime: Date, endTime: Date): String {
        try {
            val startH = timeToHex(startTime)
            val endH = timeToHex(endTime)
            return "$startH$endH"
        } catch (e: IndexOutOfBoundsException) {

        }
        return ""
    }

    private fun timeToHex(time: Date): String {
        // 4 bytes in total means one byte per field and 8 means two bytes.
        val splitByEachRegister = when (param.byteLen) {
            4 -> 1
            8 -> 2
            else -> return ""
        }

        val calendar = Calendar.getInstance()
        calendar.time = time
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        // HEX writes the decimal digits as hex text (17 becomes "17"). STRING encodes the
        // two-digit text. Other types store the number, so 17 becomes 11 hex.
        val hHex = if (param.parseType == ParseType.HEX) {
            fillZeroInDateTime(hour.toLong())
        } else if (param.parseType == ParseType.STRING) {
            textToHex(fillZeroInDateTime(hour.toLong()), splitByEachRegister)
        } else {
            decToHex(hour.toLong(), true, splitByEachRegister)
        }

        val mHex = if (param.parseType == ParseType.HEX) {
            fillZeroInDateTime(calendar.get(Calendar.MINUTE).toLong())
        } else if (param.parseType == ParseType.STRING) {
            textToHex(fillZeroInDateTime(calendar.get(Calendar.MINUTE).toLong()), splitByEachRegister)
        } else {
            decToHex(calendar.get(Calendar.MINUTE).toLong(), true, splitByEachRegister)
        }

        return "$hHex$mHex"
    }

    /**
     * 更新 41
     * */
    private fun updateSelectTime41(regValue: String, value: String, tempValue: String): String {
        // Writes tempValue into the 1-based byte positions "start,end" of regValue; this is the
        // inverse of parseSelectTime41. For example, "FFFFFFFF" with "1,2" and "7E8" is padded to
        // "07E8" and yields "07E8FFFF". On a parse error, the input comes back unchanged.
        var regValue1 = regValue
        try {
            val splitList = splitHex(regValue, 2).toMutableList()
            val split = value.split(",")
            if (split.size > 1) {
                val startIndex = split[0].toInt()
                val endIndex = split[1].toInt()

                var tempValue1 = tempValue
                // Left-pads with zeros to exactly two hex characters per byte in the range. A
                // longer tempValue is not padded, and only its leading bytes are written.
                val zeroSize = (endIndex - startIndex + 1) * 2 - tempValue1.length
                if (zeroSize > 0) {
                    for (i in 0 until zeroSize) {
                        tempValue1 = "0${tempValue1}"
                    }
                }
                val tempSplitList = splitHex(tempValue1, 2)

                if (startIndex >= 1 && endIndex - startIndex + 1 >= 1 && splitList.size >= endIndex) {
                    if (startIndex == endIndex) {
                        splitList[startIndex - 1] = tempSplitList[0]
                    } else if (startIndex <= endIndex) {
                        for (i in startIndex..endIndex) {
                            splitList[i - 1] = tempSplitList[i - startIndex]
                        }
                    }
                }
            }

            // The joined result has the same number of bytes as the input; only the targeted
            // positions change.
            regValue1 = splitList.joinToString("")
        } catch (ignore: Exception) {

        }
        return regValue1
    }

    @Throws(ParseException::class)
    fun parseDateTime(date: Date): String {
        val interactionType = param.interactionType
        val selectTime = param.selectTime

        // Bytes per field for the generic encoding. Unsupported byte lengths or interaction types
        // return "" before any date work is done.
        val byteLength = when (interactionType) {
            InteractionType.TIME_SELECT_YMDHMSW -> { // 年、月、日、时、分、秒、星期
                when (param.byteLen) {
                    6, 8 -> 1
                    12, 14 -> 2
                    else -> return ""
                }
            }
            InteractionType.TIME_SELECT_YMDHMS -> {
                param.byteLen / 6
            }
            InteractionType.TIME_SELECT_YMD -> {
                when (param.byteLen) {
                    3, 4 -> 1
                    6 -> 2
                    else -> return ""
                }
            }
            InteractionType.TIME_SELECT_MD,
            InteractionType.TIME_SELECT_HM -> {
                param.byteLen / 2
            }
            else -> {
                return ""
            }
        }

        val calendar = Calendar.getInstance()
        calendar.time = date

        // TIME_3
        if (selectTime == SelectTime.TIME3) {
            if (interactionType == InteractionType.TIME_SELECT_HM
            ) {
                val hour = calendar[Calendar.HOUR_OF_DAY]
                val minute = calendar[Calendar.MINUTE]
                // TIME3 encodes 15:30 as 1530. A ratio other than 0 or 1 divides the number (ratio
                // 0.1 gives 15300), which undoes the multiplication on the read side.
                val decValue = hour * 100 + minute
                val realValue = if (param.ratio != 0.0 && param.ratio != 1.0) {
                    (decValue / param.ratio).toInt()
                } else decValue

                return decToHex(realValue.toLong(), true, 2)
            }
        }
        // TIME_4
        else if (selectTime == SelectTime.TIME4) {
            if (interactionType == InteractionType.TIME_SELECT_HM
            ) {
                val hour = calendar[Calendar.HOUR_OF_DAY]
                val minute = calendar[Calendar.MINUTE]
                // TIME4 encodes 15:30 as 15 * 60 + 30 = 930 minutes, with the same ratio handling.
                val decValue = hour * 60 + minute
                val realValue = if (param.ratio != 0.0 && param.ratio != 1.0) {
                    (decValue / param.ratio).toInt()
                } else decValue

                return decToHex(realValue.toLong(), true, 2)
            }
        }
        // TIME_40
        else if (selectTime == SelectTime.TIME40) {
            if (interactionType == InteractionType.TIME_SELECT_YMDHMS
            ) {
                // 屏幕默认时区
                val sdfNow = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                sdfNow.timeZone = TimeZone.getDefault()
                // 更换时区
                val strDate = sdfNow.format(calendar.time)
                sdfNow.timeZone = TimeZone.getTimeZone("GMT")
                val date1 = sdfNow.parse(strDate)!!
                // 真实时间戳
                val unixDec = date1.time / 1000

                return decToHex(unixDec, true, 4)
            }
        }
        // Holds seven encoded fields in the order year, month, day, hour, minute, second, weekday.
        // The TIME41 writer and the generic slice below both index into it.
        val list = arrayListOf<String>()

        val showYear = calendar[Calendar.YEAR]
        val paramInfo = param.paramInfo
        val yearOffset = paramInfo?.yearOffset ?: false
        // TIME41 with yearOffset stores the year minus 2000 in one byte (2024 becomes 24).
        // Otherwise the numeric encoding uses two bytes for the year, whatever byteLength is.
        val year = if (selectTime == SelectTime.TIME41 && yearOffset) {
            showYear - 2000
        } else {
            showYear
        }
        if (param.parseType == ParseType.HEX) {
            list.add(fillZeroInDateTime(year.toLong()))
        } else if (param.parseType == ParseType.STRING) {
            list.add(textToHex(fillZeroInDateTime(year.toLong()), byteLength))
        } else {
            list.add(decToHex(year.toLong(), true, if (selectTime == SelectTime.TIME41 && yearOffset) 1 else 2))
        }

        // Calendar.MONTH counts from 0, so 1 is added to store January as 1.
        val month = calendar[Calendar.MONTH] + 1
        if (param.parseType == ParseType.HEX) {
            list.add(fillZeroInDateTime(month.toLong()))
        } else if (param.parseType == ParseType.STRING) {
            list.add(textToHex(fillZeroInDateTime(month.toLong()), byteLength))
        } else {
            list.add(decToHex(month.toLong(), true, byteLength))
        }

        val day = calendar[Calendar.DATE]
        if (param.parseType == ParseType.HEX) {
            list.add(fillZeroInDateTime(day.toLong()))
        } else if (param.parseType == ParseType.STRING) {
            list.add(textToHex(fillZeroInDateTime(day.toLong()), byteLength))
        } else {
            list.add(decToHex(day.toLong(), true, byteLength))
        }

        val hour = calendar[Calendar.HOUR_OF_DAY]
        if (param.parseType == ParseType.HEX) {
            list.add(fillZeroInDateTime(hour.toLong()))
        } else if (param.parseType == ParseType.STRING) {
            list.add(textToHex(fillZeroInDateTime(hour.toLong()), byteLength))
        } else {
            list.add(decToHex(hour.toLong(), true, byteLength))
        }

        val minute = calendar[Calendar.MINUTE]
        if (param.parseType == ParseType.HEX) {
            list.add(fillZeroInDateTime(minute.toLong()))
        } else if (param.parseType == ParseType.STRING) {
            list.add(textToHex(fillZeroInDateTime(minute.toLong()), byteLength))
        } else {
            list.add(decToHex(minute.toLong(), true, byteLength))
        }

        val second = calendar[Calendar.SECOND]
        if (param.parseType == ParseType.HEX) {
            list.add(fillZeroInDateTime(second.toLong()))
        } else if (param.parseType == ParseType.STRING) {
            list.add(textToHex(fillZeroInDateTime(second.toLong()), byteLength))
        } else {
            list.add(decToHex(second.toLong(), true, byteLength))
        }

        // Weekday is 1 for Monday through 7 for Sunday, the same mapping the read side produces.
        val weekDay = weekByDate(date)
        if (param.parseType == ParseType.HEX) {
            list.add(fillZeroInDateTime(weekDay.toLong()))
        } else if (param.parseType == ParseType.STRING) {
            list.add(textToHex(fillZeroInDateTime(weekDay.toLong()), byteLength))
        } else {
            list.add(decToHex(weekDay.toLong(), true, byteLength))
        }

        // TIME_41
        if (selectTime == SelectTime.TIME41
            && (
                    interactionType == InteractionType.TIME_SELECT_YMDHMS
                            || interactionType == InteractionType.TIME_SELECT_YMDHMSW
                    )
            && paramInfo != null
        ) {
            // Builds a base image of registerSize registers from the current register value. Each
            // register is four hex characters, and missing or empty ones are filled with dvValue
            // twice. With no read data, dv "FF" and 4 registers, the base is "FFFF" four times.
            val dvValue = if (paramInfo.dv.isNullOrEmpty()) "FF" else paramInfo.dv

            val splitList = splitHex(ParamValueHelper.getRegValue(param), 4)
            val sb = StringBuilder()
            for (i in 0 until param.registerSize) {
                if (splitList.size > i) {
                    val item = splitList[i]
                    if (item.isNotEmpty()) {
                        sb.append(item)
                    } else {
                        sb.append(dvValue)
                        sb.append(dvValue)
                    }
                } else {
                    sb.append(dvValue)
                    sb.append(dvValue)
                }
            }

            var tempHexValue = "${sb}"
            // Each field is written at its own configured positions, so bytes not covered by any
            // field keep their read or default content.
            tempHexValue = updateSelectTime41(tempHexValue, paramInfo.year, list[0])
            tempHexValue = updateSelectTime41(tempHexValue, paramInfo.month, list[1])
            tempHexValue = updateSelectTime41(tempHexValue, paramInfo.day, list[2])
            tempHexValue = updateSelectTime41(tempHexValue, paramInfo.hour, list[3])
            tempHexValue = updateSelectTime41(tempHexValue, paramInfo.minute, list[4])
            tempHexValue = updateSelectTime41(tempHexValue, paramInfo.second, list[5])
            if (interactionType == InteractionType.TIME_SELECT_YMDHMSW) {
                tempHexValue = updateSelectTime41(tempHexValue, paramInfo.weekDay, list[6])
            }

            return tempHexValue
        }

        // Selects which encoded fields are sent: YMD uses 0..2, MD 1..2, HM 3..4 and YMDHMS 0..5.
        // For YMDHMSW, byteLen 12 stops at 5 and drops the weekday, while other lengths include
        // index 6.
        val index = when (interactionType) {
            InteractionType.TIME_SELECT_YMD -> {
                Pair(0, 2)
            }
            InteractionType.TIME_SELECT_MD -> {
                Pair(1, 2)
            }
            InteractionType.TIME_SELECT_HM -> {
                Pair(3, 4)
            }
            InteractionType.TIME_SELECT_YMDHMS -> {
                Pair(0, 5)
            }
            InteractionType.TIME_SELECT_YMDHMSW -> {
                val index = if (param.byteLen == 12) {
                    5
                } else {
                    6
                }
                Pair(0, index)
            }
            else -> {
                Pair(0, 0)
            }
        }
        val timeList = arrayListOf<String>()
        if (index.first <= index.second) {
            for (i in index.first..index.second) {
                timeList.add(list[i])
            }
        }

        // Fields are concatenated without separators.
        return timeList.joinToString("")
    }

    /**
     * Converts typed numeric input to register hex. setDataOpt is tried first, then
     * setDataOptFactorList, and finally the plain conversion.
     */
    fun parseInputNum(inputValue: String): String {
        val hexValue = ParamValueHelper.regValueByParse4Set(param, inputValue)
        val zeroFillByteLengthNum = param.byteLen * 2 // 补0

        // setDataOpt
        if (param.setDataOpt != null) {
            // The algorithm receives the hex decoded back to a decimal string at applyByteLen.
            val parseValue = parseDataOptValue(
                hexToDec(hexValue, param.unsigned, param.applyByteLen).toString(),
                param.setDataOpt
            )
            if (!parseValue.isNullOrEmpty()) {
                // Algorithm results are turned into a Long through Double, so a fractional part is
                // dropped. Unlike the fallback, these returns do not go through regValueByOrder.
                val decValue = parseValue.toDouble().toLong()
                val hexValue = decToHex(decValue, param.unsigned, param.applyByteLen)
                if (hexValue.isNotEmpty()) {
                    val zeroFill3 = formatHexString(
                        ParamValueHelper.parseHexValueByApplyByteList(param, hexValue),
                        zeroFillByteLengthNum
                    )
                    return zeroFill3
                }
            }
        }

        // setDataOptFactorList
        if (param.setDataOptFactorList.isNotEmpty()) {
            val parseValue = parseDataOptValue4List(
                hexToDec(hexValue, param.unsigned, param.applyByteLen).toString(),
                param.setDataOptFactorList,
                true
            )
            if (!parseValue.isNullOrEmpty()) {
                val decValue = parseValue.toDouble().toLong()
                val hexValue = decToHex(decValue, param.unsigned, param.applyByteLen)
                if (hexValue.isNotEmpty()) {
                    val zeroFill3 = formatHexString(
                        ParamValueHelper.parseHexValueByApplyByteList(param, hexValue),
                        zeroFillByteLengthNum
                    )
                    return zeroFill3
                }
            }
        }

        // Fallback when neither algorithm produced a value: place, cut to byteLen * 2 and order
        // the converted input.
        val zeroFill2 = formatHexString(
            ParamValueHelper.parseHexValueByApplyByteList(param, hexValue),
            zeroFillByteLengthNum
        )
        return ParamValueHelper.regValueByOrder(param, zeroFill2)
    }

    /**
     * Works like parseInputNum for the algorithm steps. The fallback, however, encodes the raw
     * input text itself rather than the converted hex.
     */
    fun parseInputText(inputValue: String): String {
        val hexValue = ParamValueHelper.regValueByParse4Set(param, inputValue)
        val zeroFillByteLengthNum = param.byteLen * 2 // 补0

        // setDataOpt
        if (param.setDataOpt != null) {
            val parseValue = parseDataOptValue(
                hexToDec(hexValue, param.unsigned, param.applyByteLen).toString(),
                param.setDataOpt
            )
            if (!parseValue.isNullOrEmpty()) {
                val decValue = parseValue.toDouble().toLong()
                val hexValue = decToHex(decValue, param.unsigned, param.applyByteLen)
                if (hexValue.isNotEmpty()) {
                    val zeroFill3 = formatHexString(
                        ParamValueHelper.parseHexValueByApplyByteList(param, hexValue),
                        zeroFillByteLengthNum
                    )
                    return zeroFill3
                }
            }
        }

        // setDataOptFactorList
        if (param.setDataOptFactorList.isNotEmpty()) {
            val parseValue = parseDataOptValue4List(
                hexToDec(hexValue, param.unsigned, param.applyByteLen).toString(),
                param.setDataOptFactorList,
                true
            )
            if (!parseValue.isNullOrEmpty()) {
                val decValue = parseValue.toDouble().toLong()
                val hexValue = decToHex(decValue, param.unsigned, param.applyByteLen)
                if (hexValue.isNotEmpty()) {
                    val zeroFill3 = formatHexString(
                        ParamValueHelper.parseHexValueByApplyByteList(param, hexValue),
                        zeroFillByteLengthNum
                    )
                    return zeroFill3
                }
            }
        }

        val inputValue1 = when (param.parseType) {
            ParseType.HEX -> {
                // HEX input is used as typed, with one leading zero when its length is odd, so
                // "ABC" becomes "0ABC".
                if (inputValue.length % 2 != 0) {
                    "0$inputValue"
                } else inputValue
            }
            else -> textToHex(inputValue, param.applyByteLen)
        }
        val zeroFill2 = formatHexString(
            ParamValueHelper.parseHexValueByApplyByteList(param, inputValue1),
            zeroFillByteLengthNum
        )
        return ParamValueHelper.regValueByOrder(param, zeroFill2)
    }

    // ----------------------------------------------------------------- Set Value: END -----------------------------------------------------------------

    private fun formatHexString(hex: String, len: Int): String {
        // Keeps only the first len characters, e.g. "12345678" with len 4 gives "1234". Shorter
        // strings are returned unpadded.
        var value = hex
        // 取前面
        if (value.length > len) {
            value = value.substring(0, len)
        }
        return value
    }
}
