/*
 * Serializable category node holding a title, passwords, address ranges read in one pass, child
 * categories, items and a register map keyed by address.
 */
package com.draradex.regerakitpro.entity

import com.draradex.regerakitpro.constant.ReadWriteType
import java.io.Serializable

class CategoryEntity : Serializable {
    val iconName = "debugging_tool"
    val title = TitleEntity("", "", "", "")
    var id = ""//调试分类哪个列表是 0
    val readWriteType = ReadWriteType.READ_WRITE //读写 / 读 / 写
    var hide = false
    val passwordList = ArrayList<String>()

    val readCommandList = ArrayList<CategoryReadEntity>()

    val childCategoryList = ArrayList<CategoryEntity>()
    val itemList = ArrayList<ItemEntity>()


    val allRegisterMap = HashMap<String, String>()

    /**
     * True when no child categories exist; the items then form a single flat list.
     */
    val isSingleList: Boolean
        get() = childCategoryList.isEmpty()

    companion object {
        const val DEBUG_CATEGORY_CODE = "0"

    }

}
