/*
 * Serializable command step with a start and end address, read and write function codes (default
 * Read03 and Write06), and a value to write.
 */
package com.draradex.regerakit.entity.item

import com.draradex.regerakit.constant.FunctionCodeType

import java.io.Serializable

class ExtensionCommandAction : Serializable {
    val startAddress = ""
    val endAddress = ""
    var readCode = FunctionCodeType.Read03
    var writeCode = FunctionCodeType.Write06
    var writeValue = ""
}
