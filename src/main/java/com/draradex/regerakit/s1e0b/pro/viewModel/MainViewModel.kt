/*
 * After categories load, attaches custom value converters to selected items, matching first on
 * category id and then on item id. Read-side converters go into parsingViewValueFun as plain
 * function references. Write-side converters go into parsingHexValueFun as ItemEntity extension
 * references. Items that do not match keep whatever converters they already had, and unmatched
 * categories are skipped. Categories 15 and 18 get both directions, while 19 gets only a write
 * converter.
 */
package com.draradex.regerakit.s1e0b.pro.viewModel

import com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel
import com.draradex.regerakit.valuemapping.pro.buildOptionList as specialForReadPowerControlType
import com.draradex.regerakit.valuemapping.pro.fillDefaultValues as specialForReadRatingData
import com.draradex.regerakit.valuemapping.pro.applyDefaultRegister41 as specialForReadRegulationsGrid
import com.draradex.regerakit.valuemapping.pro.formatCurrentValue as specialForReadStatusInformation
import com.draradex.regerakit.valuemapping.pro.formatDateTime as specialForWriteDateTime
import com.draradex.regerakit.valuemapping.pro.toRegisterValue as specialForWritePowerControlType
import com.draradex.regerakit.valuemapping.pro.normalizeRegisterValue as specialForWriteRatingData
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.entity.ItemEntity

class MainViewModel : AbsMainProViewModel() {

    /**
     * 值映射。
     */
    override fun onCategoriesLoaded(list: ArrayList<CategoryEntity>) {
        // The entities are changed in place, so the caller's list holds the converters afterwards.
        // An empty list does nothing, and a repeated category id is simply mapped again.
        for (category in list) {
            // Ids are compared as exact strings, so "1" matches but "01" would not.
            when(category.id){
                   "1"->{
                       for(item in category.itemList){
                           when(item.id){
                               "2"->{
                                   // Only the read side is set, and item 2's parsingHexValueFun is
                                   // left as it was.
                                   item.parsingViewValueFun = ::specialForReadStatusInformation
                               }
                           }
                       }
                   }

                "5"->{
                    for(item in category.itemList){
                        when(item.id){
                            "22","23"->{
                                // This same read converter is also used for items 116 and 117 in
                                // category 15.
                                item.parsingViewValueFun = ::specialForReadRatingData
                            }
                        }
                    }
                }
                "14"->{
                    for(item in category.itemList){
                        when(item.id){
                            "110"->item.parsingViewValueFun = ::specialForReadRegulationsGrid
                        }
                    }
                }
                "15"->{
                    for(item in category.itemList){
                        when(item.id){
                            "116","117"->{
                                item.parsingViewValueFun = ::specialForReadRatingData
                                // Referencing it through ItemEntity:: means the write converter is
                                // an extension function that receives the item as its receiver.
                                item.parsingHexValueFun = ItemEntity::specialForWriteRatingData
                            }
                        }
                    }
                }
                "18"->{
                    for(item in category.itemList){
                        // The match is inverted: item 126 is left untouched, and every other item
                        // in this category gets both converters, for example an item with id 127.
                        when(item.id){
                            "126"->{}
                            else->{ //除"126"外的项都用下面这两个函数映射
                                item.parsingViewValueFun = ::specialForReadPowerControlType
                                item.parsingHexValueFun = ItemEntity::specialForWritePowerControlType
                            }
                        }
                    }
                }
                "19"->{
                    for(item in category.itemList){
                        when(item.id){
                            "145"->{
                                // Only a write converter is set, so item 145 keeps its existing
                                // read-side parsing.
                                item.parsingHexValueFun = ItemEntity::specialForWriteDateTime
                            }
                        }
                    }
                }

                else->{
                }
            }
        }
    }

}
