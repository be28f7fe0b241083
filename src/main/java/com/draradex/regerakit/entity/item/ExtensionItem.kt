/*
 * Serializable definition of one configurable item: its code, localized title and access mode, how
 * raw register values are parsed, and the register addresses, input ranges, options, bits,
 * commands and view values attached to it.
 */
package com.draradex.regerakit.entity.item

import com.draradex.regerakit.constant.ByteOrderType
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.constant.InteractionType
import com.draradex.regerakit.constant.ParserRuleType
import com.draradex.regerakit.constant.ReadWriteType

import java.io.Serializable

open class ExtensionItem : Serializable {
    /**
     * itemCode and title are lateinit, so reading either before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemCode: String
    var decimalPlace = 0
    var useByteType = 0
    lateinit var title: ExtensionTitle
    var readWriteType: ReadWriteType = ReadWriteType.ReadAndWrite
    val interactionType: InteractionType = InteractionType.InputNum
    // Parser properties
    var parserRuleType: ParserRuleType = ParserRuleType.Unsigned16
    var byteOrderType: ByteOrderType = ByteOrderType.HighToLow16
    var ratio: Double = 1.0
    var unit = ""
    /**
     * The setter is private and nothing here calls it, so outside code cannot set this flag
     * directly.
     */
    var specialParser: Boolean = false
        private set

    // 主动读取的寄存器地址
    val currentAddresses = arrayListOf<String>()

    // 媒介读取的寄存器地址。
    val auxiliaryAddresses = arrayListOf<String>()
    val defaultShow = true
    val inputRanges = arrayListOf<ExtensionItemInputRange>()
    val options = arrayListOf<ExtensionItemOption>()
    val bitList = arrayListOf<Int>()
    var dateTimeType = DateTimeType.YearMonthDayHourMinuteSecound
    var diffInYear = 2000
    val commands = arrayListOf<ExtensionCommandAction>()
    val viewValues = arrayListOf<String>()
}
