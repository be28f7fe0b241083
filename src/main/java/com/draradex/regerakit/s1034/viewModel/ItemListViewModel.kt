/*
 * Decides which items the list shows, and how item 137 is read, from register values held in the
 * selected category. refreshItemListValue picks a filter by the selected category's code. Each
 * filter copies categories from the incoming list, gathers the items to drop into a separate list,
 * removes them from a copy and publishes the result to itemListValueLiveData.
 * specialParsingItemsOfRead returns a map that sends item 137 to parsingReactValue, which rewrites
 * the item's address, ratio, unit and range from register 4958 before the shared parser runs.
 */
package com.draradex.regerakit.s1034.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import cyvefen.HexCodec
import java.util.ArrayList
import java.util.HashMap

class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        // The choice is made on the selected tab's code as a string; any code other than "9", "12"
        // or "14" goes to the base handling unchanged.
        when (selectCategory.categoryCode) {
            "9" -> {
                filterCategory9Items(menuList)
            }
            "12" -> {
                filterCategory12Items(menuList)
            }
            "14" -> {
                filterCategory14Items(menuList)
            }
            else -> {
                super.refreshItemListValue(menuList)
            }
        }
    }

    /**
     * 按3546的值筛选前9个分组的项目
     */
    private fun filterCategory9Items(list: ArrayList<TabCategory>) {
        // Indexes 0..8 are read directly, so menuList must hold at least nine categories. Each
        // copy takes only code and title from its source and then receives the items that survive.
        val newList = ArrayList<TabCategory>()

        var singleMultiple = selectCategory.allRegisters["3546"]
        if (singleMultiple == null) {
            // A missing register counts as "0000". That is neither "0001", "0002" nor "0004", so
            // items 65..96 of groups 1..7 and every item of groups 8 and 9 are dropped.
            singleMultiple = "0000"
        }
        for (index in 0 until 9) {
            val category = TabCategory()
            category.categoryCode = list[index].categoryCode
            category.title = list[index].title
            //需要筛选的项目
            val itemsExtra = ArrayList<ExtensionItem>()
            itemsExtra.addAll(list[index].items)
            val removeList = ArrayList<ExtensionItem>()
            for (item in list[index].items) {
                // The category code must parse as an integer. Codes outside 1..9 match no branch
                // and keep all their items. A group whose items are all removed is still added,
                // just empty.
                when (category.categoryCode.toInt()) {
                    in 1..7 -> {
                        //3546为0001时为并机
                        val parallel = singleMultiple == "0001"
                        // Item codes are parsed only for groups 1..7 and must be numeric there.
                        val itemNumber = item.itemCode.toInt()
                        if (itemNumber in 65..96) {
                            if (!parallel) {
                                //项目65~96非并机时不显示
                                removeList.add(item)
                            }
                        }
                    }
                    8 -> {
                        if (singleMultiple != "0002") {
                            //第8组仅在3546为0002时显示
                            removeList.add(item)
                        }
                    }
                    9 -> {
                        if (singleMultiple != "0004") {
                            //第9组仅在3546为0004时显示
                            removeList.add(item)
                        }
                    }
                }
            }
            //过滤掉需要剔除的项目
            itemsExtra.removeAll(removeList.toSet())
            //合并剔除以后的项目和原有项目
            category.items.addAll(itemsExtra)

            newList.add(category)
        }
        // Replaces the published list as a whole with the nine filtered copies.
        itemListValueLiveData.value = newList
    }

    /**
     * 按3562的值筛选第一个分组的项目
     */
    private fun filterCategory14Items(list: ArrayList<TabCategory>) {
        val newList = ArrayList<TabCategory>()

        val typeHex = selectCategory.allRegisters["3562"] ?: "0000"
        // The decoded value picks which band of items 144..155 stays visible.
        val type = HexCodec.hexToLong(typeHex, true, ByteLengthType.Length2).toInt()

        val category = TabCategory()
        val reserveCategory = list[0]
        //需要筛选的项目
        val itemsExtra = ArrayList<ExtensionItem>()
        itemsExtra.addAll(reserveCategory.items)
        val removeList = ArrayList<ExtensionItem>()
        // Each type keeps one band. Type 2 keeps 145..149 and drops 144 and 150..155. Items
        // outside 144..155 are never removed, and a type outside 1..3 drops the whole band.
        reserveCategory.items.forEach { item ->
            val itemNumber = item.itemCode.toInt()
            if (itemNumber == 144 && type != 1) {
                //项目144仅在类型为1时显示
                removeList.add(item)
            }

            if (itemNumber in 145..149 && type != 2) {
                //项目145~149仅在类型为2时显示
                removeList.add(item)
            }

            if (itemNumber in 150..155 && type != 3) {
                //项目150~155仅在类型为3时显示
                removeList.add(item)
            }
        }
        //过滤掉需要剔除的项目
        itemsExtra.removeAll(removeList.toSet())
        //合并剔除以后的项目和原有项目
        category.items.addAll(itemsExtra)

        newList.add(category)
        // Only one category, built from list[0], is published, however many categories the list
        // holds.
        itemListValueLiveData.value = newList
    }

    /**
     * 按4958的值筛选第一个分组的项目
     */
    private fun filterCategory12Items(list: ArrayList<TabCategory>) {
        val newList = ArrayList<TabCategory>()

        val typeHex = selectCategory.allRegisters["4958"] ?: "0000"
        // The type is kept as a Long here, hence the 4L..6L range below.
        val type = HexCodec.hexToLong(typeHex, true, ByteLengthType.Length2)

        val category = TabCategory()
        val reserveCategory = list[0]
        //需要筛选的项目
        val itemsExtra = ArrayList<ExtensionItem>()
        itemsExtra.addAll(reserveCategory.items)
        val removeList = ArrayList<ExtensionItem>()
        reserveCategory.items.forEach { item ->
            if (item.itemCode == "137" && type in 4L..6L) {
                //4958为4~6时不显示项目137
                removeList.add(item)
            }
        }
        //过滤掉需要剔除的项目
        itemsExtra.removeAll(removeList.toSet())
        //合并剔除以后的项目和原有项目
        category.items.addAll(itemsExtra)

        newList.add(category)
        itemListValueLiveData.value = newList
    }


    // 根据4958的值切换读取地址、倍率、单位与输入范围后解析
    private fun parsingReactValue(map: HashMap<String, String>, item: ExtensionItem): String {
        // Matches the raw register text, unlike the filters, which decode it. A null or any other
        // string, such as "0004", lands in else. The item needs at least one entry in
        // currentAddresses and in inputRanges.
        when (map["4958"]) {
            "0000", "0001" -> {
                item.currentAddresses[0] = "4959"
                item.ratio = 1.0
                item.decimalPlace = 0
                item.unit = "Var"
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 65535.0
            }
            "0002", "0003" -> {
                // For "0002", item 137 reads address 495C with ratio 0.001, three decimals, no
                // unit and input range 0.8..1.0.
                item.currentAddresses[0] = "495C"
                item.ratio = 0.001
                item.decimalPlace = 3
                item.unit = ""
                item.inputRanges[0].min = 0.8
                item.inputRanges[0].max = 1.0
            }
            else -> {
                // The fallback keeps address 4959 but sets the input range to 0.0..0.0.
                item.currentAddresses[0] = "4959"
                item.ratio = 1.0
                item.decimalPlace = 0
                item.unit = ""
                item.inputRanges[0].min = 0.0
                item.inputRanges[0].max = 0.0
            }
        }
        // The item is modified in place, so these settings stay on it after this call returns.
        return parsingViewValueOfInputNum(map, item)
    }

    override fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val extensionItemSpecialRead = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        // The key is the item code, and the bound reference runs parsingReactValue on this view
        // model for item 137.
        extensionItemSpecialRead["137"] = ::parsingReactValue
        return extensionItemSpecialRead
    }

}
