/*
 * Models one device parameter whose raw value is the hex text of its registers, and converts it to
 * display strings and back to hex for writing. parsingValues and setNewValue clear viewValues and
 * then, only when every register has a value, pick a parse routine by interaction; the open parse
 * and encode methods are hooks a subclass can replace. registerValues narrows the joined hex to a
 * bit field when bitIndex is set, and getDecValue decodes it by parserRule and multiplies by
 * ratio. For writing, the getHexFrom* methods encode input, and readSendValues merges a bit-field
 * value back into the current register hex. The shared companion language picks the title language
 * for every item.
 */
package com.draradex.localmode.daqin_b50d.entity

import android.text.TextUtils
import com.bigkoo.pickerview.TimePickerView
import com.draradex.localmodelibraryble.util.BinaryUtils
import app.util6.HexUtils
import app.util6.NumberUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date

open class Item : Serializable {
    var id: Int = 0

    var index = 0             //默认的显示顺序
    /**
     * Rules other than those listed make getDecValue return 0.0 and getHexValue return an empty
     * string.
     */
    var parserRule = 0 //解析规则，0无，8/16/32/64无符号整数位数，负值为有符号整数位数，3字符串
    var registers: List<Register> = emptyList()
    var unit: String? = null
    /**
     * Reading multiplies the decoded raw value by ratio and writing divides by it, so ratio 0.1
     * turns raw 250 into 25.
     */
    var ratio: Double = 1.0
    var optionRanges: List<OptionRange>? = null
    /**
     * Within each group of three, the middle code (2, 5, 8, 11) is treated as read-only by
     * readOnly.
     */
    var interaction = 0         //交互类型 0显示，1-3输入，4-6单选，7-9多选，10-12时间选择
    var isHidden = false
    var isLoading: Boolean = false
    var writeCode: String? = null    //写数据时用
    var readCode: String? = null     //读数据时用
    var invert = false               //倒置
    /**
     * When null, the whole register value is used; otherwise bitCount bits starting at this
     * position form the value.
     */
    var bitIndex: Int? = null
    var bitCount = 1

    var inputRanges: List<InputRange>? = null

    var itemTitle_en: String? = null
    var itemTitle_zh: String? = null

    val itemTitle: String?
        get() = if ("zh".equals(Companion.language, ignoreCase = true)) itemTitle_zh else itemTitle_en

    var viewValues: MutableList<String> = mutableListOf()

    /**
     * Empty string when nothing has been parsed, for example when a register value is missing.
     */
    val viewValue: String
        get() = if (viewValues.isNotEmpty()) {
            viewValues[0]
        } else ""

    val readOnly: Boolean
        get() = when (interaction) {
            11, 8, 5, 2 -> true
            else -> false
        }

    /**
     * With an incomplete register set viewValues stays empty; single choice with no options also
     * adds nothing, while multiple choice is called here even without options.
     */
    fun parsingValues() {
        viewValues.clear()
        if (isCompleteRegister) {
            when (interaction) {
                0 -> {
                    parsingOtherValues() //默认
                }

                1, 2, 3 -> {
                    if (3 == parserRule) {
                        parsingNormalTextValues()
                    } else {
                        parsingNormalValues()
                    }
                }

                4, 5, 6 -> if (!optionRanges.isNullOrEmpty()) {
                    parsingSingleChoiceValues()
                }

                7, 8, 9 -> parsingMultipleChoiceValues()

                10, 11, 12 -> parsingTimeValues()
                else -> parsingOtherValues() //默认
            }
        }
    }

    /**
     * Same dispatch as parsingValues, except multiple choice runs only when optionRanges is
     * non-empty.
     */
    fun setNewValue() {
        viewValues.clear()
        if (isCompleteRegister) {
            when (interaction) {
                0 -> {
                    parsingOtherValues() //默认
                }

                1, 2, 3 -> {
                    if (3 == parserRule) {
                        parsingNormalTextValues()
                    } else {
                        parsingNormalValues()
                    }
                }

                4, 5, 6 -> if (!optionRanges.isNullOrEmpty()) {
                    parsingSingleChoiceValues()
                }

                7, 8, 9 -> if (!optionRanges.isNullOrEmpty()) {
                    parsingMultipleChoiceValues()
                }

                10, 11, 12 -> parsingTimeValues()
                else -> parsingOtherValues() //默认
            }
        }
    }

    fun addViewValue(viewValue: String) {
        viewValues.add(viewValue)
    }

    fun setViewValue(viewValue: String) {
        // Assigns a new list instead of clearing, so a reference to the old list held elsewhere
        // keeps its old contents.
        viewValues = ArrayList<String>() // 清空列表
        viewValues.add(viewValue) // 添加新值
    }

    val singleChoiceKeyIndex: Int
        /**
         * 获取实际的key对应的上标
         */
        get() {
            if (!optionRanges.isNullOrEmpty()) {
                val key = getDecValue(this.registerValues)
                for (i in optionRanges!!.indices) {
                    if (optionRanges!![i].key.toDouble() == key) {
                        return i
                    }
                }
            }
            return 0
        }

    /**
     * Default shows every date and time field; a subclass can return a narrower type.
     */
    open fun getTimePickerViewType(): TimePickerView.Type {
        return TimePickerView.Type.ALL
    }

    /**
     * Bits start..start+bitCount-1 are read upward, then reversed so the highest is written first;
     * bitIndex 2 with bitCount 3 reads bits 2, 3, 4 and emits them in the order 4, 3, 2 as hex. A
     * negative index or count falls back to the full value.
     */
    val registerValues: String
        get() {
            val temp = bitIndex
            if (temp != null) {
                val start = bitIndex ?: return realRegisterValues
                if (start < 0 || bitCount < 0) {
                    return realRegisterValues
                } else {
                    val binString: String? = BinaryUtils.hexToBinary(realRegisterValues)
                    val binList: MutableList<String?> = ArrayList<String?>()
                    for (i in start until start + bitCount) {
                        binList.add((if (HexUtils.getBinaryBit(binString, i)) "1" else "0"))
                    }
                    binList.reverse()
                    val binResult = java.lang.String.join("", binList)
                    return HexUtils.binaryToHex16(binResult, true)
                }
            }
            return realRegisterValues
        }

    /**
     * A value is accepted if it lies inside any one range, bounds included; with ranges [0,10] and
     * [20,30], 15 is out and 20 is in. No ranges means nothing is out of range.
     */
    fun isOutOfInputRange(decValue: Double): Boolean {
        if (!inputRanges.isNullOrEmpty()) {
            for (inputRange in inputRanges!!) {
                if (decValue >= inputRange.min && decValue <= inputRange.max) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Produces one byte each for year minus 2000, month, day, hour, minute and second, the layout
     * parsingTimeValues reads back.
     */
    open fun getHexFromTimeValue(date: Date): String? {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)

        // 提取年、月、日、小时、分钟、秒
        val year = calendar.get(Calendar.YEAR) - 2000
        val month = calendar.get(Calendar.MONTH) + 1 // 注意：月份从0开始
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        return HexUtils.decToHex_U8(year) +
                HexUtils.decToHex_U8(month) +
                HexUtils.decToHex_U8(day) +
                HexUtils.decToHex_U8(hour) +
                HexUtils.decToHex_U8(minute) +
                HexUtils.decToHex_U8(second)
    }

    /**
     * Always encodes the key as 16 bits, whatever parserRule says.
     */
    open fun getHexFromSingleChoiceValue(option: OptionRange): String {
        return HexUtils.decToHex_U16(option.key)
    }

    /**
     * Spaces are removed first; text mode (rule 3) encodes the string itself. Numbers are divided
     * by ratio and truncated by toInt, so "12.5" with ratio 0.5 gives 25, and "3.9" with ratio 1
     * gives 3. Unparseable input, including an empty string, yields "".
     */
    open fun getHexFromInputValue(inputValue: String): String {
        var inputTemp = ""
        val input = inputValue.replace(" ".toRegex(), "")
        if (3 == parserRule) {
            return HexUtils.stringToHex(input)
        }
        try {
            val doubleValue = input.toDouble()
            val value = NumberUtils.safeDivide(doubleValue, ratio).toInt()
            inputTemp = getHexValue(value)
        } catch (e: Exception) {
        }

        return inputTemp
    }

    /**
     * Any register with a null or empty value makes this false; an empty register list counts as
     * complete.
     */
    private val isCompleteRegister: Boolean
        get() {
            for (register in registers) {
                if (TextUtils.isEmpty(register.value)) {
                    return false
                }
            }
            return true
        }

    /**
     * Default accepts every input.
     */
    open fun isFormatError(inputValue: String): Boolean {
        return false
    }


    /**
     * Default adds nothing, so display mode 0 and unknown interaction codes show an empty value
     * unless overridden.
     */
    protected open fun parsingOtherValues() {
    }

    protected open fun parsingNormalValues() {
        val value = this.getDecValue(this.registerValues)
        // A whole-number ratio gives pattern "0", so no decimals are shown; the unit is appended
        // directly after the number.
        val pattern = getPattern(ratio)
        val valueStr = NumberUtils.percentFormat(pattern).format(value) + (unit ?: "")
        viewValues.add(valueStr)
    }

    protected open fun parsingNormalTextValues() {
        val value = HexUtils.hexToString(this.registerValues)
        viewValues.add(value)
    }


    /**
     * Here the key is read as an unsigned 16-bit number with no ratio, unlike
     * singleChoiceKeyIndex. Every option with a matching key is added, so duplicate keys give
     * several entries, and no match shows "--".
     */
    protected open fun parsingSingleChoiceValues() {
        val key = HexUtils.hexToUnsignedShort(this.registerValues)
        var noneMatched = true
        for (selectItem in optionRanges!!) {
            if (selectItem.key == key) {
                noneMatched = false
                viewValues.add(selectItem.value)
            }
        }
        if (noneMatched) {
            viewValues.add("--")
        }
    }

    protected open fun parsingMultipleChoiceValues() {
    }

    protected open fun parsingTimeValues() {
        // Uses the full register hex, not the bit field, and needs at least 12 hex characters or
        // substring throws.
        val timeHex = realRegisterValues

        // Each two-character slice is one byte; the year byte is an offset from 2000.
        val year = HexUtils.hexToUnsignedShort(timeHex.substring(0, 2)) + 2000
        val month = HexUtils.hexToUnsignedShort(timeHex.substring(2, 4))
        val day = HexUtils.hexToUnsignedShort(timeHex.substring(4, 6))

        val hour = HexUtils.hexToUnsignedShort(timeHex.substring(6, 8))
        val minute = HexUtils.hexToUnsignedShort(timeHex.substring(8, 10))
        val second = HexUtils.hexToUnsignedShort(timeHex.substring(10, 12))

        // Builds "yyyy-MM-dd HH:mm:ss"; a slice of 09 shows as 09 and 0C as 12.
        val showTime = StringBuilder()
        showTime.append(year.toString() + "-")
        showTime.append(fillZero(month) + "-")
        showTime.append(fillZero(day))
        showTime.append(" " + fillZero(hour) + ":")
        showTime.append(fillZero(minute) + ":")
        showTime.append(fillZero(second))

        viewValues.add(showTime.toString())
    }

    /**
     * Takes the current full register hex and overwrites bits start..start+bitCount-1 with bits
     * 0..bitCount-1 of hexValue, so other bits in the registers are written back unchanged;
     * bitIndex 4 with bitCount 2 puts hexValue bits 0 and 1 at positions 4 and 5. No bit index
     * returns hexValue untouched.
     */
    fun readSendValues(hexValue: String): String {
        val start = bitIndex ?: return hexValue
        if (start < 0 || bitCount < 0) {
            return hexValue
        } else {
            var binString: String? = BinaryUtils.hexToBinary(realRegisterValues)
            for (i in start until start + bitCount) {
                binString = BinaryUtils.setBitValue(
                    binString,
                    i,
                    BinaryUtils.extractBit(BinaryUtils.hexToBinary(hexValue), i - start) == 1
                )
            }
            return BinaryUtils.binaryToHex(binString)
        }
    }


    /**
     * Width and signedness follow parserRule; rule 3, 0 or any unlisted rule gives "".
     */
    private fun getHexValue(value: Int): String {
        return when (parserRule) {
            8 -> HexUtils.decToHex_U8(value)
            16 -> HexUtils.decToHex_U16(value)
            32 -> HexUtils.decToHex_U32(value.toLong())
            64 -> HexUtils.decToHex_U64(value.toLong())
            -64 -> HexUtils.decToHex_S64(value.toLong())
            -32 -> HexUtils.decToHex_S32(value)
            -8 -> HexUtils.decToHex_S8(value)
            -16 -> HexUtils.decToHex_S16(value)
            else -> ""
        }
    }

    /**
     * Decodes with the width and sign from parserRule, then scales precisely by ratio; parserRule
     * 16 with "00FA" gives 250, and ratio 0.1 makes it 25.0.
     */
    protected fun getDecValue(hex: String?): Double {
        var ret = 0.0

        ret = when (parserRule) {
            8 -> HexUtils.hexToUnsignedByte(hex).toDouble()
            16 -> HexUtils.hexToUnsignedShort(hex).toDouble()
            32 -> HexUtils.hexToUnsignedInt(hex).toDouble()
            64 -> HexUtils.hexToLong(hex).toDouble()
            -64 -> HexUtils.hexToSignedLong(hex).toDouble()
            -32 -> HexUtils.hexToInt(hex).toDouble()
            -8 -> HexUtils.hexToByte(hex).toDouble()
            -16 -> HexUtils.hexToShort(hex).toDouble()
            else -> 0.0
        }
        return NumberUtils.multiplyPrecise(ret, ratio)
    }


    /**
     * Pads values below 10 to two digits, so 7 becomes "07" and 12 stays "12".
     */
    protected fun fillZero(times: Int): String {
        return if (times >= 10) {
            "" + times
        } else {
            "0$times"
        }
    }

    /**
     * Joins register values in list order, or in reverse order when invert is set, so registers
     * "00" and "FA" give "00FA" or "FA00".
     */
    val realRegisterValues: String
        get() {
            val values: MutableList<String?> =
                ArrayList<String?>()
            for (r in registers) {
                values.add(r.value)
            }
            if (invert) {
                values.reverse()
            }
            return java.lang.String.join("", values)
        }

    companion object {

        /**
         * Shared by all items; itemTitle reads it on every access.
         */
        var language: String? = null

        /**
         * A whole ratio such as 10.0 gives "0"; a fractional ratio builds its pattern with
         * NumberUtils.buildZeroPattern.
         */
        @JvmStatic
        fun getPattern(ratio: Double): String {
            if (ratio == Math.rint(ratio)) {
                return "0"
            } else {
                return NumberUtils.buildZeroPattern(ratio)
            }
        }
    }
}
