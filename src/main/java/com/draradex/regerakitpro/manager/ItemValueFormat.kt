/*
 * Converts between an item's stored hex value (completeCurrentValue) and the strings shown to or
 * entered by the user. getDisplayValues picks a decoder by interaction type and parser rule type
 * and turns the hex into a number, option titles, text or a date string. formatDisplayValue goes
 * the other way and turns typed text, chosen options, a switch state or a Date into a hex write
 * value. Both directions use HexConverter for hex, binary and bit work and apply the item's ratio
 * and bitList, so decoding multiplies by ratio where encoding divides by it. Bit-mapped writes
 * start from the current value, so only the positions in bitList change.
 */
package com.draradex.regerakitpro.manager

import app.util7.HexConverter
import com.draradex.regerakitpro.constant.InteractionType
import com.draradex.regerakitpro.constant.ParserRuleType
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.entity.OptionRangeEntity
import java.math.BigDecimal
import java.math.MathContext
import java.util.Calendar
import java.util.Date

/**
 * 数据项值格式管理
 */


/**
 * 通过值对象，配置信息，计算出最终的显示值
 */
fun getDisplayValues(item: ItemEntity): ArrayList<String> {
    // An empty value returns an empty list before any branch parses it, so no decoder sees an
    // empty hex string.
    if (item.completeCurrentValue.isEmpty()) {
        return ArrayList()
    }
    return when (item.interactionType) {
        // 输入交互---有可能是普通输入，有可能是字符串
        InteractionType.INPUT-> {
            // Only the STRING rule is decoded as text here; every other rule, HEX included, is
            // read as a number by formatRawValue.
            if (item.parserRuleType == ParserRuleType.STRING) {
                getStringValueList(item)
            } else {
                formatRawValue(item)
            }
        }
        // 单选交互
        InteractionType.SINGLE, InteractionType.SWITCH -> getOptionTitleByKey(item)
        // 多选交互
        InteractionType.MULTIPLE,InteractionType.WARNING -> getMatchingOptionTitles(item)
        // 显示交互--取决于规则类型
        InteractionType.SHOW -> {
            when (item.parserRuleType) {
                ParserRuleType.UNSIGNED,ParserRuleType.SIGNED -> formatRawValue(item)
                ParserRuleType.BINARY,ParserRuleType.BIT -> getMatchingOptionTitles(item)
                ParserRuleType.HEX -> getRawValueList(item)
                ParserRuleType.STRING -> getStringValueList(item)
                else -> ArrayList()
            }
        }
        // 时间交互
        InteractionType.DATA1,
        InteractionType.DATA2, InteractionType.DATA3, InteractionType.DATA4,
        InteractionType.DATA5, InteractionType.DATA6, InteractionType.DATA7 -> {
            // All seven date types come here, but parseDateValueParts fills the list only for
            // DATA4 and DATA6; the others give an empty list.
            parseDateValueParts(item)
        }
        else -> ArrayList()
    }
}

/**
 * 通过显示值、选项、日期计算/反转出最终的写值
 */
fun formatDisplayValue(
    item: ItemEntity,
    inputText: String?,
    selectOptions: ArrayList<OptionRangeEntity>?,
    isChecked: Boolean?,
    dateTime: Date?,
): String {
    // Each branch reads only its own argument: inputText for INPUT, selectOptions for SINGLE,
    // TRIGGER and MULTIPLE, isChecked for SWITCH, and dateTime for the date types. The `!!` makes
    // a null inputText or isChecked throw in those branches.
    return when (item.interactionType) {
        // 输入交互
        InteractionType.INPUT-> {
            if (item.parserRuleType != ParserRuleType.STRING && item.parserRuleType != ParserRuleType.HEX) {
                encodeInputValue(item, inputText!!)
            } else {
                encodeTextValue(item, inputText!!)
            }
        }
        // 单选交互
        InteractionType.SINGLE, InteractionType.TRIGGER -> {
            // Only the first selected option is encoded, and a null or empty selection yields "".
            if (selectOptions.isNullOrEmpty()) "" else encodeOptionValue(
                item,
                selectOptions[0]
            )
        }
        // 多选交互
        InteractionType.MULTIPLE -> {
            if (selectOptions == null) "" else combineBitOptions(item, selectOptions)
        }
        // 开关交互
        InteractionType.SWITCH -> encodeSwitchValue(item, isChecked!!)
        // 时间交互
        InteractionType.DATA1,
        InteractionType.DATA2,
        InteractionType.DATA3,
        InteractionType.DATA4,
        InteractionType.DATA5,
        InteractionType.DATA6,
        InteractionType.DATA7,-> {
            if (dateTime == null) "" else formatDateValue(item, dateTime)
        }
        else -> ""
    }
}

/**
 * 将日期值进行封装
 */
fun formatDateValue(
    item: ItemEntity,
    dateTime: Date
): String {
    // Calendar uses the default time zone, so every field is read in local time.
    val now: Calendar = Calendar.getInstance()
    now.time = dateTime
    // 普通日期---年 月 日 时 分 秒
    return when (item.interactionType) {
        InteractionType.DATA4 -> {
            // timeSplitMode.value is the byte width of each field. The year is stored as an offset
            // from 2000 and the zero-based Calendar month gets +1, so 2024-03 is written as the
            // fields 24 and 3.
            val byteLength=item.timeSplitMode.value
            HexConverter.toHex(now[Calendar.YEAR] - 2000L,true,byteLength) +
                    HexConverter.toHex(now[Calendar.MONTH] + 1L,true,byteLength) +
                    HexConverter.toHex(now[Calendar.DAY_OF_MONTH].toLong(),true,byteLength) +
                    HexConverter.toHex(now[Calendar.HOUR_OF_DAY].toLong(),true,byteLength) +
                    HexConverter.toHex(now[Calendar.MINUTE].toLong(),true,byteLength) +
                    HexConverter.toHex(now[Calendar.SECOND].toLong(),true,byteLength)

        }
        // 时间日期---时 分
        InteractionType.DATA6 ->
            HexConverter.toHex(now[Calendar.HOUR_OF_DAY].toLong(),true,item.timeSplitMode.value) +
            HexConverter.toHex(now[Calendar.MINUTE].toLong(),true,item.timeSplitMode.value)

        else -> ""
    }
}

/**
 * 将时间类型的写值解析成日期时间字符串,返回列表为了方便使用下标获取
 */
fun parseDateValueParts(item: ItemEntity): ArrayList<String> {
    val valueList = ArrayList<String>()
    // 将写值拆分成具体的每一项时间数据
    val timeList = HexConverter.splitByWidth(item.completeCurrentValue, item.timeSplitMode.value *2)
    return when (item.interactionType) {
        // 普通日期---显示 年 月 日 时 分 秒
        InteractionType.DATA4 -> {
            // DATA4 needs at least six parts. Adding 2000 to the first part undoes the year offset
            // from formatDateValue.
            valueList.add(
                formatDateTimeParts(
                    HexConverter.hexToLong(timeList[0],true,2).toInt() + 2000,
                    HexConverter.hexToLong(timeList[1],true,2).toInt(),
                    HexConverter.hexToLong(timeList[2],true,2).toInt(),
                    HexConverter.hexToLong(timeList[3],true,2).toInt(),
                    HexConverter.hexToLong(timeList[4],true,2).toInt(),
                    HexConverter.hexToLong(timeList[5],true,2).toInt()
                )
            )
            valueList
        }
        // 时间日期---显示 时 分
        InteractionType.DATA6 -> {
            // Only hour and minute are passed; the other parts keep their -1 default and are left
            // out of the text.
            valueList.add(
                formatDateTimeParts(
                    hour = HexConverter.hexToLong(timeList[0],true,2).toInt(),
                    minute = HexConverter.hexToLong(timeList[1],true,2).toInt()
                )
            )
            valueList
        }
        else -> valueList
    }
}


/**
 * 将年月日时分秒格式化成日期时间字符串，小于0的部分不显示
 */
fun formatDateTimeParts(
    year: Int = -1,
    month: Int = -1,
    day: Int = -1,
    hour: Int = -1,
    minute: Int = -1,
    second: Int = -1
): String {
    // Each part appears only when above -1 and adds its own separator. hour 9 and minute 5 build
    // "09:05:", and the trim below gives "09:05"; all six parts give "2024-03-05 09:05:07".
    val sb = StringBuilder()
    if (year > -1) {
        sb.append(formatTowNumber(year)).append("-")
    }
    if (month > -1) {
        sb.append(formatTowNumber(month)).append("-")
    }
    if (day > -1) {
        sb.append(formatTowNumber(day)).append(" ")
    }
    if (hour > -1) {
        sb.append(formatTowNumber(hour)).append(":")
    }
    if (minute > -1) {
        sb.append(formatTowNumber(minute)).append(":")
    }
    if (second > -1) {
        sb.append(formatTowNumber(second))
    }
    var dateTimeTxt = sb.toString()
    // 结尾有一个横杆，冒号，空格，要去除
    if (dateTimeTxt.endsWith("-")||dateTimeTxt.endsWith(":")||dateTimeTxt.endsWith(" ")) {
        dateTimeTxt = dateTimeTxt.substring(0, dateTimeTxt.length - 1)
    }
    return dateTimeTxt
}

/**
 * Values 0 to 9 become "00" to "09"; larger values are unchanged, so the year 2024 stays "2024".
 */
fun formatTowNumber(str: Int): String {
    return if (str<10) {
        "0$str"
    } else {
        str.toString()
    }
}

/**
 * 获取原始写值
 */
fun getRawValueList(item: ItemEntity) :ArrayList<String> {
    // HEX items are shown as the stored hex string, unchanged, as a single entry.
    val valueList=ArrayList<String>()
    valueList.add(item.completeCurrentValue)
    return valueList
}
/**
 * 通过写值字符串转成选项值
 */
private fun parseCurrentIntValue(item: ItemEntity):Int{
    // With the BIT rule and a non-empty bitList, the bits at the bitList positions are read in
    // list order and packed into a new number, with the first listed bit as the most significant.
    // For example, bitList [4,5] with bit 4 set and bit 5 clear gives "10", which is 2. A leading
    // zero makes an odd length even without changing the value.
    var currentKey: String = item.completeCurrentValue
    // 如果是bit格式，要转成二进制数
    if (item.parserRuleType ==
            ParserRuleType.BIT && item.bitList.isNotEmpty()) {
        // 获取 item.completeCurrentValue 的二进制
        val currentBit=HexConverter.toBinary(item.completeCurrentValue,item.isUnsigned,item.byteLength)
        var subBitValue = ""
        for (bit in item.bitList) {
            subBitValue =subBitValue+ if (HexConverter.getBit(currentBit, bit)) {  "1" } else  "0"
        }
        currentKey=HexConverter.fromBinary(if (subBitValue.length % 2 > 0) {  "0$subBitValue" } else subBitValue,item.isUnsigned,item.byteLength)
    }
    // toInt keeps only the low 32 bits of the Long. A non-bit value is scaled by ratio and
    // truncated, the inverse of encodeOptionValue's division: raw 50 with ratio 0.1 matches key 5.
    val currentValue = HexConverter.hexToLong(currentKey,item.isUnsigned,item.byteLength).toInt()
    return if (item.parserRuleType == ParserRuleType.BIT && item.bitList.isNotEmpty()) currentValue else (currentValue * item.ratio).toInt()
}
/**
 * 获取选项值--获取当前选项key对应的title
 */
fun getOptionTitleByKey(item: ItemEntity, currentKey: Int=parseCurrentIntValue(item)):ArrayList<String>{
    val titles = ArrayList<String>()
    for (info in item.optionRangeList) {
        if (info.key == currentKey) {
            titles.add( info.title.txt)
            break
        }
    }
    return titles
}
/**
 * 获取选项值--获取当前值中已置位的bit对应的title
 */
fun getMatchingOptionTitles(item: ItemEntity):ArrayList<String>{
    val titles = ArrayList<String>()
    // Each option's key is a bit index into the whole value, and bitList is not used. Every option
    // whose bit is set adds its title, in optionRangeList order.
    val binaryKey=HexConverter.toBinary(item.completeCurrentValue,item.isUnsigned,item.byteLength)
    for (info in item.optionRangeList) {
        if (HexConverter.getBit(binaryKey, info.key)) {
            titles.add(info.title.txt)
        }
    }
    return titles

}
/**
 * 将bit类型的已选选项合并成写值，每个选项的key是要置1的bit位
 */
fun combineBitOptions(item: ItemEntity, selectOptions:ArrayList<OptionRangeEntity>):String{
    // Only BIT items can combine options; any other rule returns "" whatever is selected.
    if (item.parserRuleType !=ParserRuleType.BIT){
        return ""
    }
    // Starts from a zero value instead of the current one, so bits that are not selected end up
    // cleared and an empty selection writes zero.
    var writeValue=HexConverter.pad("00",false ,item.byteLength)
    for (option in selectOptions) {
        writeValue=HexConverter.setBit(writeValue,option.key,true)
    }
    return HexConverter.fromBinary(writeValue,item.isUnsigned,item.byteLength)
}

/**
 * 把 HEX 形式的原始数据转成显示字符串：按 item 的规则类型/符号/倍率/小数位格式化
 */
fun formatRawValue(item: ItemEntity, hex:String=item.completeCurrentValue):ArrayList<String>{
    val valueList=ArrayList<String>()
    val currentValue: Long
    if (item.parserRuleType ==
            ParserRuleType.BIT && item.bitList.isNotEmpty()) {
        // 获取 hex 的二进制
        val currentBit=HexConverter.toBinary(hex,item.isUnsigned,item.byteLength)
        var subBitValue = ""
        for (bit in item.bitList) {
            subBitValue =subBitValue+ if (HexConverter.getBit(currentBit, bit)) {  "1" } else  "0"
        }
        // Packs the bitList bits the same way as parseCurrentIntValue, so the bits shown here
        // match the bits an option key is compared with.
        currentValue=HexConverter.hexToLong( HexConverter.fromBinary(if (subBitValue.length % 2 > 0) {
            "0$subBitValue"
        } else subBitValue,item.isUnsigned,item.byteLength),item.isUnsigned,item.byteLength)
    } else {
        // 非bit的时候，直接转成Long
        currentValue=HexConverter.hexToLong( hex,item.isUnsigned,item.byteLength)
    }
    var result=currentValue.toString()

    // 倍率不为1或有小数位时，按小数位格式化
    if (item.ratio != 1.0 || item.decimalPlace > 0) {
        // String.format uses the default locale. Raw 123 with ratio 0.1 and decimalPlace 1 gives
        // "12.3".
        result=String.format("%." + item.decimalPlace + "f", currentValue * item.ratio)
    }
    valueList.add(result)
    return valueList
}

/**
 * 获取字符串原始值
 */
fun getStringValueList(item: ItemEntity) :ArrayList<String> {
    val valueList=ArrayList<String>()
    // The stored hex is decoded back to text, which reverses encodeTextValue's textToHex.
    valueList.add(HexConverter.hexToString(item.completeCurrentValue))
    return valueList
}

/**
 * 通过选项对象找到对应的key，然后写在对应location,再通过写的默认值合并形成新值，也就是写值
 */
fun encodeOptionValue(item: ItemEntity, selectOption: OptionRangeEntity):String{
    // 判断是否是bit，走选项
    if (item.parserRuleType ==ParserRuleType.BIT && item.bitList.isNotEmpty()) {
        // 获取 item.completeCurrentValue 的二进制
        var currentBit=HexConverter.toBinary(item.completeCurrentValue,item.isUnsigned,item.byteLength)
        // The key is written at the item's width, and its last bitList.size binary digits are
        // copied in order to the bitList positions. Key 2 with bitList [4,5] gives "10", which
        // sets bit 4 and clears bit 5. Every other bit keeps its current value.
        val selectBit=HexConverter.toBinary(HexConverter.toHex(selectOption.key.toLong(),item.isUnsigned,item.byteLength),item.isUnsigned,item.byteLength)
        val selectBitValue=selectBit.substring(selectBit.length-item.bitList.size)
        for ((index,bit) in item.bitList.withIndex()) {
            currentBit =
                HexConverter.replaceBit(currentBit, bit, selectBitValue.substring(index,index+1) == "1")
        }
        return HexConverter.fromBinary(currentBit,item.isUnsigned,item.byteLength)
    }else{
        // Dividing by ratio reverses parseCurrentIntValue's scaling, and toLong truncates: key 5
        // with ratio 0.1 writes 50.
        return HexConverter.toHex((selectOption.key.toLong()/item.ratio).toLong(),item.isUnsigned,item.byteLength)
    }
}

/**
 * 通过开关的选择状态，拿到对应的选项对象
 */
fun encodeSwitchValue(item: ItemEntity, on:Boolean):String{
    // optionRangeList needs at least two entries: index 1 is the on option and index 0 is the off
    // option.
    val option=if (on){
        item.optionRangeList[1]
    }else{
        item.optionRangeList[0]
    }
    return encodeOptionValue(item, option)
}

/**
 * 把输入框的值格式化成Hex字符串
 */
fun encodeInputValue(item: ItemEntity, inputNum:String):String {
    // 先通过倍率转成真实值
    val realValue = BigDecimal.valueOf(inputNum.toDouble()).divide(BigDecimal.valueOf(item.ratio), MathContext.DECIMAL64).toLong()
    if (item.parserRuleType ==ParserRuleType.BIT && item.bitList.isNotEmpty()) {
        // 获取 item.completeCurrentValue 的二进制
        val currentBit=HexConverter.toBinary(item.completeCurrentValue,item.isUnsigned,item.byteLength)
        // Merges the scaled value into the current bits the same way encodeOptionValue does, so
        // bits outside bitList are kept.
        val realBit=HexConverter.toBinary(HexConverter.toHex(realValue,item.isUnsigned,item.byteLength),item.isUnsigned,item.byteLength)
        val selectBitValue= realBit.substring(realBit.length-item.bitList.size)
        var resultBit=currentBit
        for ((index,bit) in item.bitList.withIndex()) {
            resultBit  = HexConverter.replaceBit(resultBit, bit, selectBitValue.substring(index,index+1) == "1")
        }
        return HexConverter.fromBinary(resultBit,item.isUnsigned,item.byteLength)
    }else{
        return HexConverter.toHex(realValue,item.isUnsigned,item.byteLength)
    }
}

/**
 * 把字节类型的输入值格式化成Hex字符串 目前有字符串和自定义Hex
 */
fun encodeTextValue(item: ItemEntity, inputText:String):String {
    // HEX input is kept as typed apart from length padding; any other rule turns the text into hex
    // with textToHex.
    if (item.parserRuleType== ParserRuleType.HEX){
        // 此处只判断了字符串长度是否是双数
        return if (inputText.length % 2 != 0) {
            "0$inputText"
        } else {
            // Odd lengths get a leading zero, so "ABC" becomes "0ABC".
            inputText
        }
    }else{
        return HexConverter.textToHex(inputText)
    }
}

/**
 * Takes no input and returns false on every call.
 */
fun isUnsupported():Boolean{
    return false
}
