/*
 * Bundles a category code, an optional title, its items, its generated command actions and a
 * string map of registers; the collections start empty and are filled in place, never replaced.
 */
package com.draradex.lib.localmodetool.s1216.item

import java.io.Serializable

@kotlinx.serialization.Serializable
class TabCategory : Serializable {
    /** 类别编码 */
    lateinit var categoryCode: String

    /** 类别标题 */
    var title: ExtensionTitle? = null

    /** 所有的数据项 */
    val items: ArrayList<ExtensionItem> = ArrayList()

    /** 生成的指令集合 */
    val commands: ArrayList<ExtensionCommandAction> = ArrayList()

    /** 所有寄存器 */
    val allRegisters: HashMap<String, String> = HashMap()

    companion object {
        const val FLOW_CATEGORY_CODE = "-1"

        /** 故障类别编码 */
        const val FAULT_CATEGORY_CODE = "-2"
    }
}
