/*
 * Once categories load, this view model attaches value functions to their items, matching on
 * category and item id strings. Categories 1 to 4 get parsingViewValueFun and categories 6, 7, 10
 * and 11 get parsingHexValueFun. The imported helpers are renamed on import and passed as function
 * references.
 */
package com.draradex.regerakit.s1e05.pro.viewModel

import com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel
import com.draradex.regerakit.s1e05.pro.getOptionTitles as specialForReadBasicInformation
import com.draradex.regerakit.s1e05.pro.getHourValue as specialForReadProductionInformation
import com.draradex.regerakit.s1e05.pro.refreshHideFlag as specialForReadRunningInformation
import com.draradex.regerakit.s1e05.pro.getTValue as specialForReadVersionInformation
import com.draradex.regerakit.s1e05.pro.buildValue as specialForWriteClearRecord
import com.draradex.regerakit.s1e05.pro.buildDateValue as specialForWriteInvTime
import com.draradex.regerakit.s1e05.pro.buildCompositeValue as specialForWriteRunParameter
import com.draradex.regerakit.s1e05.pro.buildSegmentedValue as specialForWriteUserProtection
import com.draradex.regerakitpro.entity.CategoryEntity

class MainViewModel: AbsMainProViewModel() {
    /**
     * The loaded entities are changed in place. Ids are compared as exact strings, so "01" matches
     * no branch. Categories with any other id keep their existing functions, and a repeated
     * category id gets the same treatment each time.
     */
    override fun onCategoriesLoaded(list: ArrayList<CategoryEntity>) {
        list.forEach { category ->
            when(category.id) {
                "1" -> {
                    // Every item in category 1 gets the same function, whatever its id.
                    category.itemList.forEach {
                        it.parsingViewValueFun = (::specialForReadBasicInformation)
                    }
                }
                "2" -> {
                    category.itemList.forEach {
                        // Only items 20 and 21 are changed. The other items in category 2 keep
                        // their current function.
                        if(it.id == "20" || it.id == "21") {
                            it.parsingViewValueFun = (::specialForReadRunningInformation)
                        }
                    }
                }
                "3" -> {
                    category.itemList.forEach {
                        // Items 28 and 32 are the only items touched in categories 3 and 4.
                        if(it.id == "28") {
                            it.parsingViewValueFun = (::specialForReadProductionInformation)
                        }
                    }
                }
                "4" -> {
                    category.itemList.forEach {
                        if(it.id == "32") {
                            it.parsingViewValueFun = (::specialForReadVersionInformation)
                        }
                    }
                }
                "6" -> {
                    category.itemList.forEach {
                        // Categories 6, 7, 10 and 11 set the hex function on every item and leave
                        // parsingViewValueFun unchanged.
                        it.parsingHexValueFun = (::specialForWriteUserProtection)
                    }
                }
                "7" -> {
                    category.itemList.forEach {
                        it.parsingHexValueFun = (::specialForWriteInvTime)
                    }
                }
                "10" -> {
                    category.itemList.forEach {
                        it.parsingHexValueFun = (::specialForWriteRunParameter)
                    }
                }
                "11" -> {
                    category.itemList.forEach {
                        it.parsingHexValueFun = (::specialForWriteClearRecord)
                    }
                }
            }
        }
    }
}
