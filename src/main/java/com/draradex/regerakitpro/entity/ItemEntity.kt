/*
 * Describes one register-backed item: its current and auxiliary addresses, function codes, parsing
 * settings, ranges and unit. Register values live in a lazily built map keyed by address.
 * completeCurrentValue joins the current addresses' values and reorders them by byteOrderType. The
 * read/write mode comes from the function codes, and formatting goes through replaceable function
 * references.
 */
package com.draradex.regerakitpro.entity

import com.draradex.regerakitpro.constant.ByteOrderType
import com.draradex.regerakitpro.constant.FunctionCode
import com.draradex.regerakitpro.constant.InteractionType
import com.draradex.regerakitpro.constant.ParserRuleType
import com.draradex.regerakitpro.constant.ReadWriteType
import com.draradex.regerakitpro.constant.TimeSplitMode
import com.draradex.regerakitpro.manager.isUnsupported
import com.draradex.regerakitpro.manager.formatDisplayValue as parsingItemHexValue
import com.draradex.regerakitpro.manager.getDisplayValues as parsingItemViewValue
import util.split
import util.splitByWidth
import java.io.Serializable
import java.util.Date
import kotlin.reflect.KFunction1
import kotlin.reflect.KFunction5

class ItemEntity : Serializable {
    var id = ""
    val title = TitleEntity("", "", "", "")

    var byteLength = 4
    val currentAddressList = ArrayList<String>()

    val auxiliaryAddressList = ArrayList<String>()//附加地址集
    var readCode = FunctionCode.NONE.value
    var writeCode = FunctionCode.NONE.value


    var block = ""
    //交互形式
    val interactionType: InteractionType = InteractionType.INPUT

    //拆分方式
    var timeSplitMode = TimeSplitMode.SPLIT_BYTE1

    //字节顺序
    val byteOrderType = ByteOrderType.H_L

    //解析规则
    val parserRuleType: ParserRuleType = ParserRuleType.UNSIGNED

    //比例系数
    var ratio: Double = 1.0

    var decimalPlace = 0

    //单位
    var unit: String = ""


    val bitList = ArrayList<Int>()

    //输入范围
    val inputRangeList = ArrayList<InputRangeEntity>()

    //选项范围
    val optionRangeList = ArrayList<OptionRangeEntity>()


    val isSpecial = false //是否特殊处理
    /**
     * Computed once at construction, so later changes to other fields never refresh it.
     */
    var hide = isUnsupported()

    //当前地址和附加地址 -> 寄存器值，初始为空串
    val allRegisterMap: HashMap<String, String> by lazy {
        // Runs on first access only, so addresses added to either list later get no key; an
        // address in both lists keeps one entry.
        val map = HashMap<String, String>()
        currentAddressList.forEach { address -> map[address] = "" }
        auxiliaryAddressList.forEach { address -> map[address] = "" }
        map
    }


    var valueList = ArrayList<String>()

    /**
     * Defaults to the imported getDisplayValues; reassigning it swaps the function used for this
     * item.
     */
    var parsingViewValueFun: KFunction1<ItemEntity, ArrayList<String>> = ::parsingItemViewValue//解析用

    var parsingHexValueFun: KFunction5<ItemEntity, String?, ArrayList<OptionRangeEntity>?, Boolean?, Date?, String> = ::parsingItemHexValue

    fun inputRangeTxt(): String {
        // Each range is written as min-max followed by u, and the final u is cut, so
        // (0.0,10.0),(20.0,30.0) gives 0.0-10.0u20.0-30.0.
        if (inputRangeList.size == 0) return ""
        val sb = StringBuilder()
        inputRangeList.forEach {
            sb.append("${it.min}").append("-").append("${it.max}").append("u")
        }
        return sb.substring(0, sb.length - 1)
    }

    val completeCurrentValue: String get() {

        // Until every current address holds a non-empty value, the result is an empty string.
        if (currentAddressList.any { allRegisterMap[it].isNullOrEmpty() }) return ""

        val sb = StringBuilder()
        currentAddressList.forEach {
            sb.append(allRegisterMap[it])
        }
        var result = sb.toString()
        when (byteOrderType) {
            ByteOrderType.H_L -> {
            }

            ByteOrderType.L_H, ByteOrderType.HL -> {
                val sb = StringBuilder()
                // Prepending each piece reverses their order, with 2-char pieces for L_H and
                // 4-char pieces for HL, so A1,B2,C3,D4 becomes D4C3B2A1 under L_H.
                result.splitByWidth(if (byteOrderType == ByteOrderType.L_H) 2 else 4).forEach {
                    sb.insert(0, it)
                }
                result = sb.toString()

            }

            ByteOrderType.LH -> {
                val sb = StringBuilder()//用双字节把单字节拆开，然后左右反转，以字面显示
                // Each 4-char group is split and its two parts are appended second first, while
                // the groups keep their original order.
                result.splitByWidth(4).forEach { bigHex ->
                    split(bigHex).let {
                        sb.append(it[1]).append(it[0])
                    }
                }
                result = sb.toString()
            }
        }
        return result

    }

    /**
     * True for every parser rule except SIGNED.
     */
    val isUnsigned get() = parserRuleType != ParserRuleType.SIGNED


    fun readWriteType(): ReadWriteType {
        // Only a read code gives READ and only a write code gives WRIYE; both codes, or neither,
        // give READ_WRITE.
        return if (readCode != FunctionCode.NONE.value && writeCode == FunctionCode.NONE.value) {
            ReadWriteType.READ
        } else if (readCode == FunctionCode.NONE.value && writeCode != FunctionCode.NONE.value) {
            ReadWriteType.WRIYE
        } else {
            ReadWriteType.READ_WRITE
        }
    }



}
