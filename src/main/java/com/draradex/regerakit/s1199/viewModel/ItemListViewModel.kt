/*
 * Filters the selected tab's item list by register values before publishing it.
 * refreshItemListValue sends category codes 2, 5 and 16 to their own filters and all other codes
 * to the base class. Each filter decodes its registers from hex, collects the items whose
 * condition fails and posts a new TabCategory with only the remaining items. selectCategory must
 * be set first, because its code and allRegisters drive the filters.
 */
package com.draradex.regerakit.s1199.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import cyvefen.HexCodec

class ItemListViewModel : com.draradex.regerabusinesskit.viewModel.ItemListViewModel {
    constructor(app: Application) : super(app)

    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // Codes are compared as strings, so a code of "02" would go to the base class.
        when (selectCategory.categoryCode) {
            "2" -> filterForCategory2(menuList)
            "5" -> filterForCategory5(menuList)
            "16" -> filterForCategory16(menuList)
            else -> super.refreshItemListValue(menuList)
        }
    }

    private fun filterForCategory2(menuList: ArrayList<TabCategory>) {
        val remainItems = ArrayList<ExtensionItem>()
        // Only the first category is read: an empty list throws IndexOutOfBoundsException, and any
        // later categories are left out of the result.
        val category = menuList[0]
        remainItems.addAll(category.items)

        // Items are hidden depending on the value of register 2115
        val deleteItems = ArrayList<ExtensionItem>()
        // A missing or empty register falls back to "FFFF" instead of failing, so the !! only runs
        // on a non-empty value.
        val rValue2115 =
            if (selectCategory.allRegisters["2115"].isNullOrEmpty()) "FFFF" else selectCategory.allRegisters["2115"]!!
        val b = HexCodec.hexToLong(rValue2115, true, ByteLengthType.Length2).toInt()
        for (item in category.items) {
            // A non-numeric itemCode throws NumberFormatException here.
            val itemIntValue = item.itemCode.toInt()
            // Example: b = 0 keeps items 22–25 and 44–46 and hides 35–38 and 41–43; b = 1 or 2
            // does the reverse; any other b hides both sets. Items outside these ranges always
            // stay.
            if ((itemIntValue in 22..25) || (itemIntValue in 44..46)) {
                if (b != 0) deleteItems.add(item)
            } else if ((itemIntValue in 35..38) || (itemIntValue in 41..43)) {
                if (b != 1 && b != 2) deleteItems.add(item)
            }
        }
        remainItems.removeAll(deleteItems.toSet())

        // Only the items are carried over; the other fields of the original category stay at
        // TabCategory's defaults.
        val category2 = TabCategory()
        category2.items.addAll(remainItems)
        val remainMenuItems = ArrayList<TabCategory>()
        remainMenuItems.add(category2)
        itemListValueLiveData.value = remainMenuItems
    }

    private fun filterForCategory16(menuList: ArrayList<TabCategory>) {
        val remainItems = ArrayList<ExtensionItem>()
        val category = menuList[0]
        remainItems.addAll(category.items)

        // Items are hidden depending on the value of register 2115
        val deleteItems = ArrayList<ExtensionItem>()
        val rValue2115 =
            if (selectCategory.allRegisters["2115"].isNullOrEmpty()) "FFFF" else selectCategory.allRegisters["2115"]!!
        val b = HexCodec.hexToLong(rValue2115, true, ByteLengthType.Length2).toInt()
        for (item in category.items) {
            val itemIntValue = item.itemCode.toInt()
            // Items 243 and 244 show only when b is 1 or 2; every other item stays.
            if ((itemIntValue in 243..244)) {
                if (b != 1 && b != 2) deleteItems.add(item)
            }
        }
        remainItems.removeAll(deleteItems.toSet())

        val category16 = TabCategory()
        category16.items.addAll(remainItems)
        val remainMenuItems = ArrayList<TabCategory>()
        remainMenuItems.add(category16)
        itemListValueLiveData.value = remainMenuItems
    }

    private fun filterForCategory5(menuList: ArrayList<TabCategory>) {
        val remainItems = ArrayList<ExtensionItem>()
        val category = menuList[0]
        remainItems.addAll(category.items)

        // Items are hidden depending on the values of registers 2207 and 2115
        val deleteItems = ArrayList<ExtensionItem>()
        val rValue2207 =
            if (selectCategory.allRegisters["2207"].isNullOrEmpty()) "FFFF" else selectCategory.allRegisters["2207"]!!
        val b2207 = HexCodec.hexToLong(rValue2207, true, ByteLengthType.Length2).toInt()
        val rValue2115 =
            if (selectCategory.allRegisters["2115"].isNullOrEmpty()) "FFFF" else selectCategory.allRegisters["2115"]!!
        val b2115 = HexCodec.hexToLong(rValue2115, true, ByteLengthType.Length2).toInt()
        for (item in category.items) {
            val itemIntValue = item.itemCode.toInt()
            // Example: with b2207 = 1 and b2115 = 0, this group and items 70, 77, …, 105 stay,
            // while 69, 76, …, 104 are hidden; when b2207 is not 1, all three groups are hidden.
            if ((itemIntValue in 64..68) || (itemIntValue in 71..75) || (itemIntValue in 78..82)
                || (itemIntValue in 85..89) || (itemIntValue in 92..96) || (itemIntValue in 99..103)
                || itemIntValue == 106
            ) {
                if (b2207 != 1) deleteItems.add(item)
            } else if (itemIntValue == 69 || itemIntValue == 76 || itemIntValue == 83
                || itemIntValue == 90 || itemIntValue == 97 || itemIntValue == 104
            ) {
                // && binds tighter than ||, so the item is kept only when b2115 is 1 or 2 and
                // b2207 is 1.
                if (b2115 != 1 && b2115 != 2 || b2207 != 1) deleteItems.add(item)
            } else if (itemIntValue == 70 || itemIntValue == 77 || itemIntValue == 84
                || itemIntValue == 91 || itemIntValue == 98 || itemIntValue == 105
            ) {
                if (b2115 != 0 || b2207 != 1) deleteItems.add(item)
            }
        }
        remainItems.removeAll(deleteItems.toSet())

        val category5 = TabCategory()
        category5.items.addAll(remainItems)
        val remainMenuItems = ArrayList<TabCategory>()
        remainMenuItems.add(category5)
        itemListValueLiveData.value = remainMenuItems
    }

    override fun specialParsingItemsOfRead(): HashMap<String, ((HashMap<String, String>, ExtensionItem) -> String)> {
        // Returns a new, empty map on each call, so no item code has an entry here.
        return hashMapOf<String, (HashMap<String, String>, ExtensionItem) -> String>()
    }
}
