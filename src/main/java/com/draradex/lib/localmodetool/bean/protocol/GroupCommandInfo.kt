package com.draradex.lib.localmodetool.bean.protocol

/**
 * Plain class, not a data class, so instances compare by identity rather than by field values.
 */
class GroupCommandInfo(
    /**
     * 功能码 01 02 03 04 05 06 0f 10
     */
    val funCode: String,
    /**
     * 读寄存器 起始地址
     */
    val resStartAddress: String,
    /**
     * 读寄存器 数量
     */
    val regEndAddress: String
) {
}
