/*
 * Attaches value converters to category items once the categories are loaded. The overridden hook
 * walks each category and picks a converter function by the category's string id. It stores that
 * function reference in each chosen item's parsingViewValueFun, and for one item it also sets
 * parsingHexValueFun. Some branches cover every item in a category, others only items whose ids
 * are listed. Unmatched categories and unlisted items keep whatever converters they already had.
 * The imported functions are used under local aliases.
 */
package com.draradex.regerakit.s3202.pro.viewModel

import com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel
import com.draradex.regerakit.input.pro.applyStatusBlockA as specialForBackUp
import com.draradex.regerakit.input.pro.applyStatusBlockB as specialForBattery
import com.draradex.regerakit.input.pro.applyRangeLimitsJ as specialForBatterySet
import com.draradex.regerakit.input.pro.applyStatusBlockF as specialForGenerator
import com.draradex.regerakit.input.pro.applyStatusBlockG as specialForGrid
import com.draradex.regerakit.input.pro.applyStatusBlockH as specialForInverter
import com.draradex.regerakit.input.pro.applyStatusBlockI as specialForMeter
import com.draradex.regerakit.input.pro.applyRangeLimitsC as specialForModeSet
import com.draradex.regerakit.input.pro.applyStatusBlockK as specialForPV
import com.draradex.regerakit.input.pro.formatBlockL as specialForReadPowerFactorAdjust
import com.draradex.regerakit.input.pro.applyStatusBlockM as specialForSolar
import com.draradex.regerakit.input.pro.applyStatusBlockN as specialForSystem
import com.draradex.regerakit.input.pro.applyRangeLimitsO as specialForSystemSet
import com.draradex.regerakit.input.pro.formatValue as specialForWritePowerFactorAdjust
import com.draradex.regerakitpro.entity.CategoryEntity

class MainViewModel: AbsMainProViewModel()
{
    /**
     * Mutates the items of the passed list in place and returns nothing; an empty list, or a
     * category with an empty itemList, leaves nothing changed.
     */
    override fun onCategoriesLoaded(list: ArrayList<CategoryEntity>)
    {
        for(category in list)
        {
            // Ids are matched as exact strings, so "01" would not match "1". Categories 8, 10 and
            // 15, and any id not listed, fall through with no branch, so their items are left
            // untouched.
            when(category.id)
            {
                "1" -> {
                    for(item in category.itemList)
                    {
                        // Item "13" is the one exception in category "1": it is skipped and keeps
                        // its previous parsingViewValueFun, while every other item in the category
                        // gets the solar converter.
                        if(item.id.equals("13"))
                        {
                            continue
                        }
                        item.parsingViewValueFun = ::specialForSolar
                    }
                }
                "2" -> {
                    for(item in category.itemList)
                    {
                        item.parsingViewValueFun = ::specialForBackUp
                    }
                }
                "3" -> {
                    for(item in category.itemList)
                    {
                        item.parsingViewValueFun = ::specialForInverter
                    }
                }
                "4" -> {
                    for(item in category.itemList)
                    {
                        item.parsingViewValueFun = ::specialForBattery
                    }
                }
                "5" -> {
                    for(item in category.itemList)
                    {
                        item.parsingViewValueFun = ::specialForGrid
                    }
                }
                "6" -> {
                    for(item in category.itemList)
                    {
                        item.parsingViewValueFun = ::specialForMeter
                    }
                }
                "7" -> {
                    for(item in category.itemList)
                    {
                        item.parsingViewValueFun = ::specialForPV
                    }
                }
                "9" -> {
                    for(item in category.itemList)
                    {
                        item.parsingViewValueFun = ::specialForSystem
                    }
                }
                "11" -> {
                    for(item in category.itemList)
                    {
                        item.parsingViewValueFun = ::specialForGenerator
                    }
                }
                "12" -> {
                    for(item in category.itemList)
                    {
                        // From here on, branches filter by item id. The `in` check compares
                        // content with equals, so an item whose id is not in the array keeps its
                        // existing converter.
                        val ids: Array<String> = arrayOf("215", "218")
                        if(item.id in ids)
                        {
                            // Only two of the category's items, 215 and 218, receive the system
                            // range-limit converter.
                            item.parsingViewValueFun = ::specialForSystemSet
                        }
                    }
                }
                "13" -> {
                    for(item in category.itemList)
                    {
                        // The six ids run from 228 to 258 in steps of six, e.g. 228, 234, 240; any
                        // id between them, such as 230, is not matched.
                        val ids: Array<String> = arrayOf("228", "234", "240", "246", "252", "258")
                        if(item.id in ids)
                        {
                            item.parsingViewValueFun = ::specialForModeSet
                        }
                    }
                }
                "14" -> {
                    for(item in category.itemList)
                    {
                        // Unlike the previous list, these four ids are not evenly spaced, so each
                        // must be listed explicitly.
                        val ids: Array<String> = arrayOf("264", "266", "269", "279")
                        if(item.id in ids)
                        {
                            item.parsingViewValueFun = ::specialForBatterySet
                        }
                    }
                }
                "16" -> {
                    for(item in category.itemList)
                    {
                        // Item 306 is the only item in this file that gets both a view converter
                        // and a hex converter; other items in category "16" keep their existing
                        // functions.
                        if(item.id.equals("306"))
                        {
                            item.parsingViewValueFun = ::specialForReadPowerFactorAdjust
                            item.parsingHexValueFun = ::specialForWritePowerFactorAdjust
                        }
                    }
                }
            }
        }

    }
}
