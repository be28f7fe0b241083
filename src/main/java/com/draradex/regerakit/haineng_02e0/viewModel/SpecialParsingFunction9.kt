package com.draradex.regerakit.haineng_02e0.viewModel

import com.draradex.regerakit.entity.item.ExtensionItem

import java.util.HashMap

/**
 * 读取时的特殊解析：转调 [ItemListViewModel.parsingPerioTime]
 */
internal class SpecialParsingFunction9(private val viewModel: ItemListViewModel) :
    (HashMap<String, String>, ExtensionItem) -> String {
    override fun invoke(dataSource: HashMap<String, String>, item: ExtensionItem): String {
        return viewModel.parsingPerioTime(dataSource, item)
    }
}
