package com.draradex.regerakit.entity.item

import java.io.Serializable

/**
 * One entry of a model's `<code>_command_list.json`: the register commands of a category
 * (categoryCode set) or of a single item (categoryCode empty, itemCode set).
 */
class CommandGroup : Serializable {
    var categoryCode: String = ""
    var itemCode: String = ""
    val commands = arrayListOf<ExtensionCommandAction>()
}
