/*
 * Models one device parameter as a run of consecutive registers, combining its configured protocol
 * fields with values and settings filled in at run time. `registerMap` and `uniRegisterMap` are
 * built lazily, from `regStartAddress`/`byteLen` and from `addressUniList`. Each is keyed by an
 * address prefixed with `extendedAddress`, so these inputs must be set before first access; later
 * changes are not picked up. `clearAllValue` blanks the register map, the value list and any
 * auxiliary parameters. `orgConValue` runs the register contents through a chain of
 * `ParamValueHelper` steps.
 */
package com.draradex.lib.localmodetool.bean.protocol

import com.draradex.lib.localmodetool.bean.rule.AddressUni
import com.draradex.lib.localmodetool.bean.rule.AlgorithmInfo
import com.draradex.lib.localmodetool.bean.rule.AssignInfo
import com.draradex.lib.localmodetool.bean.rule.BroadcastInfo
import com.draradex.lib.localmodetool.bean.rule.FixedSendInfo
import com.draradex.lib.localmodetool.bean.rule.ParamInfo
import com.draradex.lib.localmodetool.bean.rule.Root
import com.draradex.lib.localmodetool.bean.rule.SelectTime
import com.draradex.lib.localmodetool.bean.rule.SlaveAddress
import com.draradex.lib.localmodetool.constant.ByteOrderType
import com.draradex.lib.localmodetool.constant.InteractionType
import com.draradex.lib.localmodetool.constant.ParseType
import com.draradex.lib.localmodetool.constant.ReadWriteType
import com.draradex.lib.localmodetool.helper.ParamValueHelper
import com.draradex.lib.localmodetool.util.decToHex
import com.draradex.lib.localmodetool.util.hexToDec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the constructor properties take part in the generated `equals`, `hashCode`, `copy` and
 * component functions, so two instances that differ only in body state such as `values` or `title`
 * compare equal.
 */
@Serializable
data class ProtocolParam(
    val code: String = "", // 参数编码
    @SerialName("addr")
    val regStartAddress: String = "", // 16进制的寄存器起始地址
    val byteLen: Int = 0, // 字节长度。byteLen/2=寄存器数量
    val parseType: ParseType = ParseType.UNSIGNED,
    @SerialName("byteEm")
    val byteOrderType: ByteOrderType = ByteOrderType.H_L, // 字节序
    @SerialName("multiple")
    var ratio: Double = 0.0, // 系数
    @SerialName("decimalLen")
    var decimalPlace: Int = 0, // 精度（小数点位数）
    var unit: String = "",
    @SerialName("rfunc")
    val readCode: String = "", // 读功能码
    @SerialName("wfunc")
    val writeCode: String = "", // 写功能码
    @SerialName("rwFlag")
    var readWriteType: ReadWriteType = ReadWriteType.READ_WRITE,
    @SerialName("inputType")
    val interactionType: InteractionType = InteractionType.INPUT_NUM,
    val valueRange: String = "", // 值范围
    val applyByte: String = "", // 字节使用范围，如1-32,44-50
) : java.io.Serializable {

    var title: String = ""

    val auxParams = arrayListOf<ProtocolParam>()

    var isAux: Boolean = false// 本身是否为辅助参数

    val values = arrayListOf<String>()

    /**
     * The stored field is returned only for interaction types other than these two cases.
     * `TIME_SELECT_MH_QUANTUM` with exactly two values joins them with a dash, so `["8","12"]`
     * gives `"8-12"`. `MULTIPLE` joins all values with newlines, so `["1","3"]` gives `"1\n3"`,
     * and an empty list gives `""`.
     */
    var value: String = ""
        get() = when {
            interactionType == InteractionType.TIME_SELECT_MH_QUANTUM && values.size == 2 -> values[0] + "-" + values[1]
            interactionType == InteractionType.MULTIPLE -> {
                val valueBuilder = StringBuilder()
                values.forEach {
                    valueBuilder.append(it).append("\n")
                }
                var value1 = valueBuilder.toString()
                // The builder ends with a newline whenever `values` is non-empty, so only that
                // single final separator is cut off.
                if (value1.endsWith("\n")) {
                    value1 = value1.substring(0, value1.length - 1)
                }
                value1
            }

            else -> field
        }

    /**
     * 原始配置
     * */
    val defInputRanges = arrayListOf<InputRange>()

    /**
     * 当前筛选的可配置数据
     * */
    val inputRangeList = arrayListOf<InputRange>()

    /**
     * 原始配置
     * */
    val defOptionRangeList = arrayListOf<OptionRange>()

    /**
     * 当前筛选的可配置数据
     * */
    val optionRangeList = arrayListOf<OptionRange>()

    var diffInYear = 0// 年度差异

    var show: Boolean = true

    val specialRules = arrayListOf<Root>()

    var selectTime: SelectTime? = null

    var paramInfo: ParamInfo? = null

    // 强制成功
    var forcedSuccess = false
    val slaveAddressList = arrayListOf<SlaveAddress>()
    var writeAddress: String = ""// 写入的功能地址
    var crcLeft = true// crc校验排列方向，true=校验靠左，false=校验靠右
    val fixedSendInfoList = arrayListOf<FixedSendInfo>()//固定发送设置

    val addressUniList = arrayListOf<AddressUni>()

    val continuousReadList = arrayListOf<String>()// 连续读取的参数code
    val continuousSetList = arrayListOf<String>()// 连续设置的参数code

    var dataOpt: String = ""// 读取数据后的算法

    var readDataOpt: AlgorithmInfo? = null
    var setDataOpt: AlgorithmInfo? = null

    var dataOptFactor: String = ""// 加工因子

    val readDataOptFactorList = arrayListOf<AlgorithmInfo>()
    val setDataOptFactorList = arrayListOf<AlgorithmInfo>()

    val readDisplayQkList = arrayListOf<String>()// 读取显示的寄存器名称code

    var broadcastSend: BroadcastInfo? = null
    var defRatio: Double = 0.0
    var defDecimalPlace: Int = 0
    var defUnit: String = ""
    val deleteStringList = arrayListOf<String>() //截取字符串
    var assign: AssignInfo? = null
    var intervalMinute: Int = 1 //轮训参数时间差间隔
    var extendedAddress: String = ""//扩展地址，拼接在寄存器地址前

    /**
     * 清空所有值
     * */
    fun clearAllValue() {
        // 清空 register 的 value
        registerMap.forEach {
            // Reassigning an existing key does not change the map's structure, so updating while
            // iterating does not throw. Reading `registerMap` here also builds it if it has not
            // been built yet.
            registerMap[it.key] = ""
        }

        values.clear()
        value = ""

        if (!isAux) {// 辅助参数本身不再处理辅助参数
            auxParams.forEach {
                it.clearAllValue()
            }
        }
    }

    /**
     * Integer division drops an odd byte: a `byteLen` of 5 gives 2 registers, and 0 or 1 gives
     * none.
     */
    val registerSize: Int by lazy { byteLen / 2 }

    val registerMap: LinkedHashMap<String, String> by lazy {
        val registerMap = linkedMapOf<String, String>()

        // Walks consecutive addresses from the start address. For a start of 0x10 and a `byteLen`
        // of 6, the keys are the hex forms of 0x10, 0x11 and 0x12, each prefixed with
        // `extendedAddress`, and each value starts out empty.
        var address = hexToDec(regStartAddress, true, 2)
        for (index in 0 until registerSize) {
            // The first pass keeps the start address unchanged; each later pass moves one register
            // up.
            address += if (index == 0) 0 else 1
            val realAddressHex = decToHex(address, true, 2)
            registerMap[parseRealAddress(realAddressHex)] = ""
        }
        registerMap
    }

    /**
     * Every parse type except `SIGNED` counts as unsigned.
     */
    val unsigned: Boolean by lazy { parseType != ParseType.SIGNED }

    val isSwitchInteraction: Boolean by lazy {
        when (interactionType) {
            InteractionType.SWITCH -> true
            else -> false
        }
    }

    val needOptionRange: Boolean by lazy {
        when (interactionType) {
            InteractionType.SINGLE,
            InteractionType.MULTIPLE,
            InteractionType.SWITCH,
            InteractionType.RADIO_BUTTON,
            InteractionType.TRIGGER,
                -> true

            else -> false
        }
    }

    /**
     * Turns 1-based inclusive ranges into 0-based byte indices, without duplicates and in order of
     * first appearance. For example, `"1-3,2-4"` gives `[0,1,2,3]`. A lone number, a non-numeric
     * bound, a start below 1 or an end before its start makes that piece be ignored. Text after a
     * second dash is also ignored.
     */
    val applyByteList: List<Int> by lazy {
        val set = linkedSetOf<Int>()
        if (applyByte.isNotEmpty()) {
            applyByte.split(",").forEach {
                val intRange = it.split("-")
                if (intRange.size >= 2) {
                    val startValue = intRange[0].toIntOrNull()
                    val endValue = intRange[1].toIntOrNull()
                    if (startValue != null && endValue != null && startValue >= 1 && endValue >= startValue) {
                        for (value in startValue..endValue) {
                            set.add(value - 1)
                        }
                    }
                }
            }
        }
        set.toList()
    }

    /**
     * Gives the count of selected bytes, or `byteLen` when nothing valid was parsed. For example,
     * `"1-32,44-50"` gives 32 + 7 = 39.
     */
    val applyByteLen: Int by lazy {
        if (applyByteList.isNotEmpty()) {
            applyByteList.size
        } else {
            byteLen
        }
    }

    /**
     * Adds every address from `start` to `end` inclusive for each entry, and skips entries whose
     * start exceeds their end. Because the end check comes before the increment, a range with
     * equal bounds adds exactly one key. `addressUniList` must be filled before first access.
     */
    val uniRegisterMap: LinkedHashMap<String, String> by lazy {
        val uniRegisterMap = linkedMapOf<String, String>()

        if (addressUniList.isNotEmpty()) {
            addressUniList.forEach {
                val startAddress = it.start
                val endAddress = it.end
                if (startAddress <= endAddress) {
                    var address = startAddress
                    do {
                        val realAddressHex = decToHex(address, true, 2)
                        uniRegisterMap[parseRealAddress(realAddressHex)] = ""
                        if (address == endAddress) {
                            break
                        }
                        address += 1
                    } while (true)
                }
            }
        }

        uniRegisterMap
    }

    /**
     * Computed anew on each read and not cached. Register values go through ordering and then read
     * parsing; an empty result at either stage yields `""`.
     */
    val orgConValue: String
        get() {
            val from = ParamValueHelper.getRegValue(this)
            return if (from.isNotEmpty()) {
                // parse order data
                val value0 = ParamValueHelper.regValueByOrder(this, from)
                if (value0.isNotEmpty()) {
                    ParamValueHelper.regValueByParse4Read(this, value0, true)
                } else {
                    value0
                }
            } else {
                ""
            }
        }

    // @formatter:off

    fun isContainAddress(address: String) = isContainAddress(hexToDec(address, true, 2))

    /**
     * Uses a half-open range measured from the unprefixed start address. With a start of 0x10 and
     * 3 registers, 0x10 to 0x12 are contained and 0x13 is not. A parameter with no registers
     * contains nothing.
     */
    fun isContainAddress(l: Long): Boolean {
        val startAddress = hexToDec(regStartAddress, true, 2)
        val endAddress = startAddress + registerSize
        return l >= startAddress && l < endAddress
    }

    fun parseAddressIndex(address: String, emptyStr: Boolean = true): Int {
        return parseAddressIndex(hexToDec(address, true, 2), emptyStr)
    }

    /**
     * Returns the register offset from the start, so 0x12 with a start of 0x10 gives 2. An address
     * outside the range gives -1, and passing `false` for `emptyStr` always gives -1.
     */
    fun parseAddressIndex(l: Long, emptyStr: Boolean = true): Int {
        val startAddress = hexToDec(regStartAddress, true, 2)
        return if (emptyStr) {
            if (isContainAddress(l)) {
                (l - startAddress).toInt()
            } else {
                -1
            }
        } else {
            -1
        }
    }

    /**
     * Plain string concatenation. Both register maps use this prefixed form as their key, so
     * lookups into them must apply it as well.
     */
    fun parseRealAddress(address: String) = extendedAddress + address

    override fun toString() =
        "code=$code, title=$title, address=${parseRealAddress(regStartAddress)}, size=$registerSize"
    // @formatter:on
}
