/*
 * Serializable tab or menu node that can nest sub-menus of its own type. It groups items,
 * commands, passwords and a register map under a category code.
 */
package com.draradex.regerakit.entity.item

import java.io.Serializable

class TabCategory : Serializable {
    companion object {
        /**
         * Reserved category codes with fixed values.
         */
        const val FLOW_CATEGORY_CODE = "-1"
        const val DEBUG_CATEGORY_CODE = "0"
        const val FAULT_CATEGORY_CODE = "-2"
    }

    lateinit var categoryCode: String
    var title: ExtensionTitle? = null
    val iconName: String = "debugging_tool"
    var passwords: ArrayList<String> = arrayListOf()
    val secondaryMenuList = arrayListOf<TabCategory>()
    val items = arrayListOf<ExtensionItem>()
    val commands = arrayListOf<ExtensionCommandAction>()
    val allRegisters = hashMapOf<String, String>()
}
