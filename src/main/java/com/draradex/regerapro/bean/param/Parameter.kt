/*
 * Describes one register-backed parameter and converts between its raw hex and display text.
 * Register values live per address in allRegisterMap, and getFullValue joins them in
 * currentAddressList order. sortHex then reorders the bytes by byteOrderType, and currentValue
 * cuts the result to one byte when hexPartType asks for it. parseViewValue chooses numeric
 * formatting or an option lookup from interactionType, and both paths start from currentValue.
 */
package com.draradex.regerapro.bean.param

import app.codec2.binaryToHex
import app.codec2.formatHex
import app.codec2.getBit
import app.codec2.hexToBinary
import app.codec2.hexToLong
import app.codec2.splitByWidth
import com.draradex.regerakitpro.constant.ByteOrderType
import com.draradex.regerakitpro.constant.FunctionCode
import com.draradex.regerakitpro.constant.HexValuePartType as HexPartType
import com.draradex.regerakitpro.constant.InteractionType
import com.draradex.regerakitpro.constant.ParserRuleType
import com.draradex.regerakitpro.constant.TimeSplitMode
import java.io.Serializable
import java.math.BigDecimal
import java.math.MathContext

/**
 * 参数基础类。
 *
 * 职责：封装一个参数的寄存器定义、读写功能码、展示样式、解析规则以及单位/精度等元信息，
 * 负责把寄存器原始的 Hex 字组合值解析为 UI 可直接展示的字符串与处理用户输入。
 *
 * 核心属性：
 * - [id] 参数的唯一 ID
 * - [title] 参数的多语言标题对象（[Title]）
 * - [currentAddressList] / [auxiliaryAddressList] 当前与辅助寄存器地址列表（用于组合完整值）
 * - [readCode] / [writeCode] 读写对应的功能码（见 FunctionCode）
 * - [byteLength] 寄存器字节长度
 * - [interactionType] UI 展示/交互样式
 * - [hexPartType] 解析字节时使用的部分（高/低/全部）
 * - [byteOrderType] 字节序
 * - [parserRuleType] 是否有符号/位/无符号
 * - [ratio] 比例（用于将整型值乘以比例 得到 UI 会对外显示的值）
 * - [decimalPlace] 小数位数（用于格式化输出）
 *
 * 主要功能：
 * - 合并/排序寄存器原始 Hex（支持高/低/全部）以得到可用于解析的完整值（见 [getFullValue] / [currentValue]）
 * - 将组合后的 Hex 解析为 UI 展示文本（[parseViewValue]、[parseInputNumParam]、[parseSingleParam]、[parseMultipleParam]）
 * - 将用户输入或选择转换回 Hex 原始形式（[parseInputNumParam_]、[parseSingleParam_]）
 *
 * 子类扩展说明：
 * - 子类可根据具体参数的语义重写相应的方法（例如 [parseSingleParam_]），
 *   或在转换逻辑中使用 [bitList]（位解析）和 [optionRangeList] 来满足特殊行为。
 */
open class Parameter : Serializable {

    /**
     * 是否是特殊参数
     */
    val isSpecial = false

    /**
     * 参数的唯一ID
     */
    val id: String = ""

    /**
     * 多语言标题
     */
    val title: Title = Title()

    /**
     * 当前地址字符串列表
     */
    val currentAddressList = ArrayList<String>()

    /**
     * 辅助地址字符串列表
     */
    val auxiliaryAddressList = ArrayList<String>()

    /**
     * 所有地址对应的寄存器值
     */
    val allRegisterMap by lazy {
        // Puts an empty-string entry under every current and auxiliary address, and an address in
        // both lists gets one entry. The map is built on first access, so addresses added to
        // either list afterwards get no entry.
        HashMap<String, String>().apply {
            currentAddressList.forEach {
                put(it, "")
            }
            auxiliaryAddressList.forEach {
                put(it, "")
            }
        }
    }

    var readCode = FunctionCode.NONE

    var writeCode = FunctionCode.NONE

    /**
     * byte 长度。
     */
    val byteLength = 0

    /**
     * 输入框类型参数的小数点位数
     * 0-没有小数点。
     */
    var decimalPlace = 0

    /**
     * 参数的交互方式。
     */
    val interactionType = InteractionType.SHOW

    /**
     * 时间参数的切分方式。
     */
    var timeSplitMode = TimeSplitMode.SPLIT_BYTE1

    /**
     * 字节序：高低 byte 互换则发送的修改为l_h，高低 word 互换则发送的修改为hl。
     */
    val byteOrderType = ByteOrderType.H_L

    /**
     * 解析规则。
     */
    val parserRuleType = ParserRuleType.UNSIGNED

    /**
     * 比例：10则将接收到的参数 x10。
     */
    var ratio = 1.0

    /**
     * 参数单位
     */
    var unit = ""

    /**
     * 取字的前半、后半或者整个字。
     */
    val hexPartType = HexPartType.ALL

    /**
     * 位解析时使用的位列表
     */
    val bitList = ArrayList<Int>()

    /**
     * 参数最小，最大限制
     */
    val inputRangeList = ArrayList<InputRange>()

    /**
     * 可选范围。
     * */
    val optionRangeList = ArrayList<OptionRange>()

    /**
     * 获取全部地址字符串组合而来的寄存器完整十六进制字符串
     *
     * @return 如果值为空则返回空字符串
     */
    fun getFullValue(needSort: Boolean = true): String {
        val sb = StringBuilder()
        for (address in currentAddressList) {
            // If any current address lacks a value, the whole result is empty, so a value that has
            // only partly arrived is not returned.
            if (allRegisterMap[address].isNullOrEmpty()) {
                return ""
            }
            sb.append(allRegisterMap[address])
        }
        val fullValue = sb.toString()
        // Passing false gives the registers in address order, without byte reordering.
        return if (!needSort) {
            fullValue

        } else {
            sortHex(fullValue)
        }
    }

    /**
     * 获取处理之后的值，用于解析使用
     *
     * @return 处理切分[HexPartType]后的值
     */
    val currentValue: String
        get() {
            val data = getFullValue()
            if (data.isEmpty()) {
                return data
            }
            // HIGH and LOW take the first or second byte (2 hex chars) of the sorted word. Both need
            // at least 4 hex chars.
            return when (hexPartType) {
                HexPartType.HIGH -> data.substring(0, 2)
                HexPartType.LOW -> data.substring(2, 4)
                else -> data
            }
        }

    /**
     * 根据[parserRuleType]判断是否是无符号数
     */
    val unsigned: Boolean
        get() = parserRuleType != ParserRuleType.SIGNED

    /**
     * 根据[HexPartType]获取实际要解析的字节长度
     */
    protected open val parseByteLength: Int
        get() {
            // HIGH or LOW selects a single byte, so the parse width is 1 whatever byteLength says.
            return if (hexPartType == HexPartType.ALL) {
                byteLength
            } else {
                1
            }
        }

    /**
     * 数值乘以比例后按[decimalPlace]位小数转为字符串
     *
     * @param data 需要通过比例转化的值，长整型
     * @return 转化之后的字符串
     */
    protected fun inputNumByRatio(data: Long): String {
        // Example: data 123, ratio 0.1 and decimalPlace 1 give "12.3". String.format uses the
        // default locale, so the decimal separator may be a comma.
        return String.format("%." + decimalPlace + "f", data * ratio)
    }

    /**
     * 根据配置表的值进行相应的解析，一般用于[InteractionType.INPUT]或者[InteractionType.SHOW]带有输入框的。
     *
     * @return 处理后用于显示的字符串
     */
    protected open fun parseInputNumParam(): String {
        val currentValue = this.currentValue
        if (currentValue.isEmpty()) {
            return ""
        }
        return inputNumByRatio(
            hexToLong(
                currentValue,
                unsigned,
                parseByteLength
            )
        )
    }

    /**
     * 通过UI上的字符串获取处理后的Hex字符串。
     * 如果需对[inputNum]再进行进一步判断，则可在子类中进行重写。
     *
     * @param inputNum UI上的字符串
     * @return 处理后的Hex字符串
     */
    protected open fun parseInputNumParam_(inputNum: String): String {
        return formatHex(
            BigDecimal.valueOf(inputNum.toDouble()).divide(BigDecimal.valueOf(ratio), MathContext.DECIMAL64).toLong(),
            unsigned,
            parseByteLength
        )
    }

    /**
     * 多选类型参数显示
     */
    protected open fun parseMultipleParam(): String {
        // Uses the same key lookup as parseSingleParam. The first option whose key matches
        // supplies the title, and no match gives an empty string.
        val singleParamKey = singleParamKey()
        for (range in optionRangeList) {
            if (range.key == singleParamKey) {
                return range.title.text
            }
        }
        return ""
    }

    /**
     * 根据配置表的值进行相应的解析。
     *
     * @return 单选或者多选框中显示的文字
     */
    protected open fun parseSingleParam(): String {
        val singleParamKey = singleParamKey()
        for (range in optionRangeList) {
            if (range.key == singleParamKey) {
                return range.title.text
            }
        }
        return ""
    }

    /**
     * 使用用户选择的选项转换为Hex字符串，默认返回空字符串。
     *
     * @param option 用户选择的选项
     * @return 相应的Hex数据
     */
    protected open fun parseSingleParam_(option: OptionRange): String {
        // Subclasses must override this for a selection to produce any hex.
        return ""
    }

    /**
     * 根据[interactionType]来判断是从哪一个解析方向
     */
    open fun parseViewValue(): ArrayList<String> {
        val result = ArrayList<String>()
        // An empty current value gives an empty list. Any non-empty value gives exactly one entry,
        // which may itself be an empty string.
        if (currentValue.isEmpty()) {
            return result
        }
        // SHOW displays option titles when options are configured and otherwise formats the
        // number. Interaction types not listed here give an empty string.
        val value = when (interactionType) {
            InteractionType.INPUT -> parseInputNumParam()
            InteractionType.SHOW -> {
                if (optionRangeList.isNotEmpty()) {
                    parseSingleParam()
                } else {
                    parseInputNumParam()
                }
            }
            InteractionType.SINGLE -> parseSingleParam()
            else -> ""
        }
        result.add(value)
        return result
    }

    /**
     * 获取单选框的Key
     *
     * @return 如果当前值为空，则返回Key值-1，否则返回String转化的Int
     */
    protected open fun singleParamKey(): Int {
        var target = currentValue
        if (target.isEmpty()) {
            // -1 stands for "no value" and matches no option unless one is configured with key -1.
            return -1
        }
        // For BIT parsing, the bits named in bitList are gathered into a new number. Each bit is
        // prepended, so the first listed bit becomes the least significant. Example: for bitList
        // [3, 5], where getBit reports true for 3 and false for 5, the binary string is "01" and
        // the key is 1.
        if (parserRuleType == ParserRuleType.BIT && bitList.isNotEmpty()) {
            val result = StringBuilder()
            val binaryString = hexToBinary(target, unsigned, parseByteLength)
            bitList.forEach {
                result.insert(0, if (getBit(binaryString, it)) "1" else "0")
            }
            target = binaryToHex(result.toString(), unsigned, parseByteLength)
        }
        // The Long is narrowed to Int so it can be compared with OptionRange.key.
        return hexToLong(target, unsigned, parseByteLength).toInt()
    }

    /**
     * 字节序处理。
     *
     * @param hex 需要进行字节顺序处理的十六进制值
     * @return 根据byteOrderType处理之后的值
     */
    protected fun sortHex(hex: String): String {
        val result = StringBuilder()
        // L_H reverses the order of 2-char bytes, so "1234ABCD" becomes "CDAB3412". HL reverses
        // the order of 4-char words, so "1234ABCD" becomes "ABCD1234". LH keeps the word order but
        // swaps the two parts that splitByWidth returns for each word. Any other order type, H_L
        // included, returns the input unchanged.
        when (byteOrderType) {
            ByteOrderType.L_H -> {
                splitByWidth(hex, 2).forEach {
                    result.insert(0, it)
                }
                return result.toString()
            }
            ByteOrderType.HL -> {
                splitByWidth(hex, 4).forEach {
                    result.insert(0, it)
                }
                return result.toString()
            }
            ByteOrderType.LH -> {
                splitByWidth(hex, 4).forEach {
                    val parts = splitByWidth(it)
                    result.append(parts[1]).append(parts[0])
                }
                return result.toString()
            }
            else -> return hex
        }
    }

}
