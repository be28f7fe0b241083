package com.draradex.regerakit.s1e05.pro.viewModel

import com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel
import com.draradex.regerakit.s1e05.pro.specialForReadBasicInformation
import com.draradex.regerakit.s1e05.pro.specialForReadProductionInformation
import com.draradex.regerakit.s1e05.pro.specialForReadRunningInformation
import com.draradex.regerakit.s1e05.pro.specialForReadVersionInformation
import com.draradex.regerakit.s1e05.pro.specialForWriteClearRecord
import com.draradex.regerakit.s1e05.pro.specialForWriteInvTime
import com.draradex.regerakit.s1e05.pro.specialForWriteRunParameter
import com.draradex.regerakit.s1e05.pro.specialForWriteUserProtection
import com.draradex.regerakitpro.entity.CategoryEntity

class MainViewModel: AbsMainProViewModel() {
    /**
     * Categories and items are matched by string id. Any id not listed here keeps whatever parser
     * it already has. Read categories get a view-value parser; write categories get a hex-value
     * parser.
     */
    override fun specialItem(list: ArrayList<CategoryEntity>) {
        list.forEach { category ->
            when(category.id) {
                "1" -> {
                    category.itemList.forEach {
                        it.setParsingViewValueFun(::specialForReadBasicInformation)
                    }
                }
                "2" -> {
                    category.itemList.forEach {
                        // Only items 20 and 21 get the special parser; the rest of category 2 is
                        // left unchanged.
                        if(it.id == "20" || it.id == "21") {
                            it.setParsingViewValueFun(::specialForReadRunningInformation)
                        }
                    }
                }
                "3" -> {
                    category.itemList.forEach {
                        if(it.id == "28") {
                            it.setParsingViewValueFun(::specialForReadProductionInformation)
                        }
                    }
                }
                "4" -> {
                    category.itemList.forEach {
                        if(it.id == "32") {
                            it.setParsingViewValueFun(::specialForReadVersionInformation)
                        }
                    }
                }
                "6" -> {
                    category.itemList.forEach {
                        it.setParsingHexValueFun(::specialForWriteUserProtection)
                    }
                }
                "7" -> {
                    category.itemList.forEach {
                        it.setParsingHexValueFun(::specialForWriteInvTime)
                    }
                }
                "10" -> {
                    category.itemList.forEach {
                        it.setParsingHexValueFun(::specialForWriteRunParameter)
                    }
                }
                "11" -> {
                    category.itemList.forEach {
                        it.setParsingHexValueFun(::specialForWriteClearRecord)
                    }
                }
            }
        }
    }
}
