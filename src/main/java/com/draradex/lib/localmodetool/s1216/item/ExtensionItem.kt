/*
 * Describes one configurable parameter: scaling, units, read/write mode, sign and byte order for
 * parsing, address lists, suggested options, display values and bit positions, serializable
 * through both kotlinx.serialization and java.io.
 */
package com.draradex.lib.localmodetool.s1216.item

import com.draradex.lib.localmodetool.constant.ByteOrderType
import com.draradex.lib.localmodetool.constant.InteractionType
import com.draradex.lib.localmodetool.constant.ParseType
import com.draradex.lib.localmodetool.constant.ReadWriteType
import java.io.Serializable

@kotlinx.serialization.Serializable
open class ExtensionItem : Serializable {
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemCode: String

    lateinit var title: ExtensionTitle
    var ratio: Double = 1.0 // 系数
    var decimalPlace: Int = 0
    var unit: String = "" // 单位
    var readWriteType: ReadWriteType = ReadWriteType.READ_WRITE //类型，读、读写
    val interactionType: InteractionType = InteractionType.INPUT_NUM // 控件类型，输入、选择
    var parseType: ParseType = ParseType.UNSIGNED // 数据展示 signed，有符号，unsigned，无符号
    var byteOrderType: ByteOrderType = ByteOrderType.H_L // 字节序

    // 当前line
    val currentAddresses = arrayListOf<String>()

    // 其他line
    val auxiliaryAddresses = arrayListOf<String>()

    // 推荐值
    val options = arrayListOf<ExtensionItemOption>()

    // 显示值
    val viewValues = arrayListOf<String>()

    // Integer bit array
    val bitList = arrayListOf<Int>()
    var useByteType: Int = 0

    // Year offset, defaults to 2000
    var diffInYear = 2000

    /**
     * Computed once on first access, so a later change to parseType is not reflected; any type
     * other than SIGNED counts as unsigned.
     */
    val unsigned by lazy { parseType != ParseType.SIGNED }
}
